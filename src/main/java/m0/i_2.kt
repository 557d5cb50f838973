/*
 * The private constructor makes a the only instance reachable outside this class.
 */
package m0

class i_2 private constructor() {
    companion object {
        // The one empty instance.
        @JvmField
        val a = i_2()
    }
}

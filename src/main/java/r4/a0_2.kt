/*
 * Owns one z_2 queue in a, fixed for the object's whole life.
 */
package r4

class a0_2 {
    @JvmField
    val a = z_2()
}

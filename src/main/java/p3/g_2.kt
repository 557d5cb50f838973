/*
 * Owns one f_2 in k, created with the object and never swapped.
 */
package p3

class g_2 {
    @JvmField
    val k = f_2()
}

/*
 * Holds a mutable h4.h_2 in r, null until set.
 */
package p3

class f_2 {
    @JvmField
    var r: h4.h_2? = null
}

/*
 * Holds a mutable h4.h_2 sink in a, null until set.
 */
package r3

class c {
    @JvmField
    var a: h4.h_2? = null
}

/*
 * Declares w, which handles call and reports back through result.
 */
package h4

interface n {
    fun w(call: a2.j_2, result: g4.l_2)
}

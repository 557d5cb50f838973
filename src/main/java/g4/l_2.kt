/*
 * Implementers receive each call's outcome through d or through b.
 */
package g4

// A method call's result: d on success, b when the method is not implemented.
interface l_2 {
    fun d(result: Any?)
    fun b()
}

/*
 * Declares p, and r, which takes an int code with optional data.
 */
package p2

interface c {
    fun p()
    fun r(code: Int, data: Any?)
}

/*
 * Declares a, which accepts one value that may be null.
 */
package k3

interface c0_2 {
    fun a(value: Any?)
}

/*
 * A fun interface, so a lambda can serve as the listener; a receives the error.
 */
package j0

// The audio event listener.
fun interface w_2 {
    fun a(error: Exception)
}

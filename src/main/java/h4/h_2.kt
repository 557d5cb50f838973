/*
 * A fun interface, so a Kotlin lambda can implement it.
 */
package h4

// Receives one event.
fun interface h_2 {
    fun a(event: Any?)
}

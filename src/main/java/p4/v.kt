/*
 * a returns whatever collector.a returns and suspends for as long as that call does.
 */
package p4

import p5.d_2

// Passes each value on to collector.
class v(private val collector: d_2, role: Int) : d_2 {
    override suspend fun a(value: Any?) = collector.a(value)
}

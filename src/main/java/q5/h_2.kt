/*
 * Each a call checks its state before forwarding, so a wrapper kept past n, or an emission from
 * another context, fails with IllegalStateException and never reaches collector.
 */
package q5

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import p5.d_2

// Passes values on to collector while they come from the context it collects in; n() ends it.
class h_2(private val collector: d_2, private val context: CoroutineContext) : d_2 {
    private var released = false

    override suspend fun a(value: Any?) {
        check(!released) { "Emission after the collector was released" }
        val emitContext = coroutineContext
        // Whole contexts are compared, so even an added CoroutineName fails this check.
        check(emitContext == context) { "Emitted in $emitContext, but collected in $context" }
        collector.a(value)
    }

    fun n() {
        released = true
    }
}

/*
 * a enqueues and then drains; calling E after setting j flushes whatever waited.
 */
package r4

import app.bridge.MultiRoleAdapter

// An event queue: events wait until an adapter is attached, then go to the sink it wraps, in order.
class z_2 {
    @JvmField
    var j: MultiRoleAdapter? = null

    private val queue = ArrayDeque<Any?>()

    fun a(event: Any?) {
        queue.addLast(event)
        E()
    }

    fun E() {
        while (queue.isNotEmpty()) {
            // j is read on each pass, so clearing it stops delivery and leaves the remaining
            // events queued.
            val attached = j ?: return
            (attached.delegate as h4.h_2).a(queue.removeFirst())
        }
    }
}

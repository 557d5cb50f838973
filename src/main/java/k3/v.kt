/*
 * a is a static factory, so Java can call it without Companion.
 */
package k3

// A map in insertion order.
class v : LinkedHashMap<Any?, Any?>() {
    companion object {
        @JvmStatic
        fun a(): v = v()
    }
}

/*
 * Argument checks that throw at once: c rejects a null key first, then a null value, and names
 * both in the message; d rejects a negative n.
 */
package k3

object r_2 {
    @JvmStatic
    fun c(key: Any?, value: Any?) {
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }

    @JvmStatic
    fun d(name: String, n: Int) {
        if (n < 0) throw IllegalArgumentException("$name cannot be negative but was: $n")
    }
}

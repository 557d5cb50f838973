/*
 * Implements c0_2 by appending each value to this ArrayList.
 */
package k3

// Holds its values in the order they were added.
class f0_2(expectedSize: Int) : ArrayList<Any?>(expectedSize), c0_2 {
    override fun a(value: Any?) {
        add(value)
    }
}

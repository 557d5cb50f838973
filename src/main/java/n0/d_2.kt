/*
 * A LinkedHashMap that exposes all three settings; with accessOrder true, entries are ordered by
 * access.
 */
package n0

class d_2(initialCapacity: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<Any?, Any?>(initialCapacity, loadFactor, accessOrder)

/*
 * A HashMap sized by initialCapacity that adds no behavior of its own.
 */
package g3

class b_2<K, V>(initialCapacity: Int) : HashMap<K, V>(initialCapacity)

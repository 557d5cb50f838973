/*
 * Holds a single value b, which may be null and can be reassigned.
 */
package a0

class e0_2(@JvmField var b: Any?)

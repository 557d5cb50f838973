/*
 * a(index) throws ArrayIndexOutOfBoundsException for any index outside 0 until a.
 */
package x0

import a0.z0_2

// Track groups: a is how many, a(i) is group i.
class s1_2(private vararg val groups: z0_2?) {
    @JvmField
    val a: Int = groups.size

    fun a(index: Int): z0_2? = groups[index]
}

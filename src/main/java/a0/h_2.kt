/*
 * Every reader of a shares one UUID instance, built when h_2 first loads.
 */
package a0

import java.util.UUID

object h_2 {
    // The nil UUID: all bits zero.
    @JvmField
    val a: UUID = UUID(0L, 0L)
}

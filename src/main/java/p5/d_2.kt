/*
 * Declares a, a suspending call that receives one value, possibly null.
 */
package p5

interface d_2 {
    suspend fun a(value: Any?)
}

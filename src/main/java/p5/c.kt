/*
 * Declares h, a suspending call that takes a d_2 collector.
 */
package p5

interface c {
    suspend fun h(collector: d_2)
}

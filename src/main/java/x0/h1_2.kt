/*
 * Extends i1_2, so one callback object receives both k and o.
 */
package x0

// The period callback: k when a child asks to continue loading, o once the period is prepared.
interface h1_2 : i1_2 {
    fun o(period: j1)
}

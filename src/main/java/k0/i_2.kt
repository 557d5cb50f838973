/*
 * Declares Long queries over times, offsets and rates; n maps a track id to an l0.j_2, and q
 * answers a flag.
 */
package k0

interface i_2 {
    fun z(t: Long): Long
    fun f(offset: Long, rate: Long): Long
    fun e(offset: Long, rate: Long): Long
    fun b(posUs: Long): Long
    fun j(timeUs: Long, rate: Long): Long
    fun B(timeUs: Long, rate: Long): Long
    fun m(defaultTimeUs: Long, value: Long): Long
    fun u(): Long
    fun n(trackId: Long): l0.j_2
    fun q(): Boolean
}

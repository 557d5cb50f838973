/*
 * Declares start, flush and shutdown, plus two ways to queue input: d plain, and a with g0.a_2
 * crypto info.
 */
package q0

import android.os.Bundle

interface l_2 {
    fun start()
    fun flush()
    fun shutdown()
    fun i()
    fun d(index: Int, size: Int, presentationTimeUs: Long, flags: Int)
    fun a(index: Int, cryptoInfo: g0.a_2, presentationTimeUs: Long, flags: Int)
    fun c(param: Bundle)
}

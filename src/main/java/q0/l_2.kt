package q0

import android.os.Bundle

interface l_2 {
    fun start()
    fun flush()
    fun shutdown()
    fun i()
    fun d(trackId: Int, sampleSize: Int, index: Long, flags: Int)
    fun a(trackId: Int, sourcePacket: g0.a_2, index: Long, flags: Int)
    fun c(param: Bundle)
}

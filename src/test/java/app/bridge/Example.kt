/*
 * Runs the adapter once per role and prints each input beside its outcome, without asserting
 * anything. Order matters: buffers are queued before output is read, children are prepared before
 * the merge, and the looper is idled before the audio listener runs.
 */
package app.bridge

import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.net.Inet4Address
import kotlinx.coroutines.runBlocking
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// One short run of every job, playing the part of Android and the libraries that hand the adapter its objects.
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // The int supplies CSeq, and the two lines come out under the names Transport and Range.
        val request = MultiRoleAdapter(2, "Player/1.0", "5F3A9C")
        request.addHeaders(listOf("transport: RTP/AVP;unicast", "Range: npt=0-"))
        println("RTSP CSeq 2, UA, session, 2 lines -> ${(request.delegate as MultiRoleAdapter).delegate}")

        val index = MultiRoleAdapter(2, l0.j_2())
        println("DASH index -> segmentNum(5) ${index.z(5)}, firstSegment(0, 7) ${index.f(0, 7)}, explicit ${index.q()}")

        val codec = Hosts.codec()
        val input = MultiRoleAdapter(3, codec)
        input.d(codec.dequeueInputBuffer(0), 16, 1000L, 0)
        input.a(codec.dequeueInputBuffer(0), g0.a_2(), 2000L, 0)
        input.c(Bundle())
        val info = MediaCodec.BufferInfo()
        codec.dequeueOutputBuffer(info, 0) // first the output format, then the buffer
        // info now holds the plain buffer, 16 bytes at 1000us, copied across by the decoder.
        codec.dequeueOutputBuffer(info, 0)
        println("codec input 16 bytes at 1000us, a secure buffer -> codec output ${info.size} bytes at ${info.presentationTimeUs}us")

        val receiver = Hosts.receiver()
        MultiRoleAdapter(4, receiver).r(1, null)
        println("install result 1 -> broadcast result code ${receiver.resultCode}")

        val session = MultiRoleAdapter(5, m0.c(IllegalStateException("provisioning failed")))
        // getCodec returns the m0.c itself, so its cause is the IllegalStateException passed in.
        println("DRM error session -> uuid ${session.getUuid()}, version ${session.getVersion()}, ${session.getCodec().cause}")

        val calls = ArrayList<String>()
        val children = arrayOf(n0.t_2(), n0.t_2())
        val merging = MultiRoleAdapter(6, Hosts.period(children, calls))
        children[0].R = x0.s1_2(a0.z0_2(), a0.z0_2())
        // Called after each child's R is set; only the second call, once both children are
        // prepared, tells the callback.
        merging.releaseSources()
        children[1].R = x0.s1_2(a0.z0_2())
        merging.releaseSources()
        // Passing the merged period in adds "continue loading" after "prepared".
        merging.k(merging.delegate as n0.k_2)
        // B holds 3 groups: child 0's two, then child 1's one.
        println("children of 2 and 1 groups -> $calls, ${(merging.delegate as n0.k_2).B!!.a} groups")

        MultiRoleAdapter(7, WebSettingsBoundaryInterface { println("setPaymentEnabled(true) -> WebView setting $it") }).setPaymentEnabled(true)

        val provider = MultiRoleAdapter(8, Hosts.factory(arrayOf("PAYMENT_REQUEST")))
        // getStatics and the converter are proxies whose toString goes to the factory's handlers.
        println("WebView provider -> ${provider.g().toList()}, ${provider.getStatics()}, ${provider.getWebkitToCompatConverter()}")

        val renderer = j0.n0_2(j0.v_2(Handler(Looper.getMainLooper())) { println("audio sink error -> listener gets ${it.message}") })
        // The error is logged at once; the listener runs only when the main looper is next idled.
        MultiRoleAdapter(9, renderer).onAudioSinkError(IllegalStateException("write failed"))
        shadowOf(Looper.getMainLooper()).idle()

        val owner = r4.a0_2()
        owner.a.a("buffering")
        val events = MultiRoleAdapter(10, owner)
        // Attaching delivers the queued "buffering" first; "ended", sent after detach, stays
        // queued and is not printed.
        events.attach { println("buffering, attach, playing, detach, ended -> sink gets $it") }
        owner.a.a("playing")
        events.detach()
        owner.a.a("ended")

        val view = a2.j_2(0)
        view.k = w3.p(Hosts.context)
        MultiRoleAdapter(11, view).updateCursor("text")
        println("cursor text -> pointer icon type ${(view.k as w3.p).pointerIcon.type}")

        val local = Hosts.localAddress()
        // The fake Wi-Fi uses the machine's real address, so the interface-based answers line up.
        val wifi = MultiRoleAdapter(12, Hosts.wifi(local.address as Inet4Address))
        println("Wi-Fi HomeNet, 02:00:00:00:00:01 on $local -> ${Hosts.wifiMethods.zip(Hosts.answers(wifi, Hosts.wifiMethods))}")

        val collected = ArrayList<Any?>()
        val upstream: suspend (p5.d_2) -> Unit = { it.a("first"); it.a("second") }
        // Role 13 wraps the emitting lambda and role 15 wraps that; h runs it and feeds collected.
        runBlocking { MultiRoleAdapter(15, MultiRoleAdapter(13, upstream)).h(Hosts.collector(collected)) }
        println("upstream emits first, second -> $collected")

        val manifest = """<SmoothStreamingMedia MajorVersion="2" MinorVersion="0" Duration="40"><StreamIndex Type="video" Name="v">""" +
            """<QualityLevel Bitrate="350000"/><c t="0" d="20"/><c d="20"/></StreamIndex></SmoothStreamingMedia>"""
        // The manifest has no IsLive or TimeScale, so it is not live and keeps the scale 10000000;
        // the untimed second chunk starts at 20.
        println("$manifest -> " + MultiRoleAdapter(29).l(Uri.parse("https://media.example/Manifest"), f0.j_2(manifest.byteInputStream())))
    }
}

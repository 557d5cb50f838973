/*
 * Checks each adapter role against exact expected values. Every test builds the adapter from a
 * role number and the object it fronts, then compares answers, recorded calls or ShadowLog
 * entries. The SecureInput shadow, registered through @Config, replaces MediaCodec's shadow in
 * every test here, so secure input can be inspected. Posted work runs only when a test idles the
 * main looper.
 */
package app.bridge

import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PointerIcon
import java.io.IOException
import java.io.InputStream
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaCodec
import org.xmlpull.v1.XmlPullParserException

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MultiRoleAdapterTest.SecureInput::class])
class MultiRoleAdapterTest {
    // Robolectric's codec takes secure input and keeps no trace of it: this one keeps it.
    @Implements(MediaCodec::class)
    class SecureInput : ShadowMediaCodec() {
        /**
         * Null until a secure buffer is queued; after that it holds the index, offset, crypto
         * info, time and flags.
         */
        var queued: List<Any>? = null

        @Implementation
        fun native_queueSecureInputBuffer(index: Int, offset: Int, info: MediaCodec.CryptoInfo, timeUs: Long, flags: Int) {
            queued = listOf(index, offset, info, timeUs, flags)
        }
    }

    @Test
    fun dashIndex() {
        val segment = l0.j_2()
        val index = MultiRoleAdapter(2, segment)
        assertEquals(
            listOf(1L, 7L, 0L, 0L, 0L, 1L, -9223372036854775807L, 0L, segment, true),
            listOf(index.z(5), index.f(3, 7), index.e(3, 7), index.b(4), index.j(4, 7), index.B(4, 7), index.m(4, 7), index.u(), index.n(0), index.q()),
        )
    }

    @Test
    fun codecInput() {
        val codec = Hosts.codec()
        val input = MultiRoleAdapter(3, codec)
        // Sends 16 bytes at 1000us through d; the copying decoder gives the output the same size
        // and time.
        input.d(codec.dequeueInputBuffer(0), 16, 1000L, 0)
        val info = MediaCodec.BufferInfo()
        codec.dequeueOutputBuffer(info, 0) // the output format comes first
        assertTrue(codec.dequeueOutputBuffer(info, 0) >= 0)
        assertEquals(16 to 1000L, info.size to info.presentationTimeUs)
        val packet = g0.a_2()
        val secureIndex = codec.dequeueInputBuffer(0)
        // a must pass offset 0 and the packet's own CryptoInfo instance, which the shadow records.
        input.a(secureIndex, packet, 2000L, MediaCodec.BUFFER_FLAG_KEY_FRAME)
        assertEquals(listOf(secureIndex, 0, packet.i, 2000L, MediaCodec.BUFFER_FLAG_KEY_FRAME), Shadow.extract<SecureInput>(codec).queued)
    }

    @Test
    fun drmErrorSession() {
        val error = m0.c(IllegalStateException("provisioning failed"))
        val session = MultiRoleAdapter(5, error)
        // Expected: the nil UUID, version 1, the error itself as codec, no config, and i_2.a for a
        // keyed state.
        val answers = listOf(session.getUuid(), session.getVersion(), session.getCodec(), session.getConfig(), session.resolveState(a0.e0_2("key")))
        assertEquals(listOf(UUID(0, 0), 1, error, null, m0.i_2.a), answers)
        // A state whose b is null throws NullPointerException instead.
        assertThrows(NullPointerException::class.java) { session.resolveState(a0.e0_2(null)) }
    }

    @Test
    fun mergedTrackGroups() {
        val calls = ArrayList<String>()
        val children = arrayOf(n0.t_2(), n0.t_2())
        val period = Hosts.period(children, calls)
        val merging = MultiRoleAdapter(6, period)
        val groups = List(3) { a0.z0_2() }
        // Child 1 is prepared first, so this single releaseSources call leaves the callback
        // untouched.
        children[1].R = x0.s1_2(groups[2])
        merging.releaseSources()
        assertEquals(listOf<String>(), calls)
        children[0].R = x0.s1_2(groups[0], groups[1])
        merging.releaseSources()
        merging.k(period)
        assertEquals(listOf("prepared", "continue loading"), calls)
        val merged = period.B!!
        // Merged groups follow child order, not preparation order: child 0's two groups, then
        // child 1's.
        assertEquals(groups, List(merged.a) { merged.a(it) })
    }

    @Test
    fun audioSinkError() {
        val delivered = ArrayList<Exception>()
        val error = IllegalStateException("AudioTrack write failed")
        // With a handler, logging happens now, but delivery waits for the looper.
        MultiRoleAdapter(9, j0.n0_2(j0.v_2(Handler(Looper.getMainLooper())) { delivered += it })).onAudioSinkError(error)
        assertEquals(listOf<Exception>(), delivered)
        shadowOf(Looper.getMainLooper()).idle()
        // A null handler still logs but never delivers, so delivered ends with just one error.
        MultiRoleAdapter(9, j0.n0_2(j0.v_2(null) { delivered += it })).onAudioSinkError(error)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(error), delivered)
        val logged = ShadowLog.getLogsForTag("MediaCodecAudioRenderer").map { listOf(it.type, it.msg, it.throwable) }
        assertEquals(List(2) { listOf(Log.ERROR, "Audio sink error", error) }, logged)
    }

    /**
     * Role 29 parses the stream as a SmoothStreaming manifest under the given Uri.
     */
    private fun parse(input: InputStream) = MultiRoleAdapter(29).l(Uri.parse("https://media.example/Manifest"), f0.j_2(input))

    @Test
    fun smoothStreamingManifest() {
        // Two untimed chunks of 20, then t=50, give starts 0, 20 and 50; IsLive "TRUE" counts as
        // true, and the missing TimeScale becomes 10000000.
        val manifest = parse(
            ("""<SmoothStreamingMedia MajorVersion="2" MinorVersion="1" Duration="60" IsLive="TRUE">""" +
                """<StreamIndex Type="audio" Name="en"><QualityLevel Bitrate="128000"/><c d="20"/><c d="20"/><c t="50" d="10"/></StreamIndex>""" +
                """<StreamIndex Type="video"/></SmoothStreamingMedia>""").byteInputStream(),
        )
        // The video StreamIndex has no Name and no children, so it gets null and empty lists.
        val streams = listOf(w0.c.Stream("audio", "en", listOf(128000), listOf(0L, 20L, 50L)), w0.c.Stream("video", null, listOf(), listOf()))
        assertEquals(w0.c(2, 1, 10000000L, 60L, true, streams), manifest)
        // A cut-off document surfaces as m0_2 wrapping the parser's XmlPullParserException.
        val malformed = assertThrows(a0.m0_2::class.java) { parse("<SmoothStreamingMedia".byteInputStream()) }
        assertTrue(malformed.cause is XmlPullParserException)
        val readError = IOException("read failed")
        // Uses assertSame, not just the type check, because m0_2 is itself an IOException: a read
        // error must pass through unwrapped.
        assertSame(readError, assertThrows(IOException::class.java) { parse(object : InputStream() { override fun read(): Int = throw readError }) })
    }

    @Test
    fun requestHeaders() {
        // The int 1 becomes the first CSeq value; the user agent is trimmed, and "5F" becomes the
        // Session.
        val request = MultiRoleAdapter(1, " Player/1 ", "5F")
        // "cseq" is renamed CSeq and its value added after 1; values keep any later colons, as in
        // 12:34; a name not on the list keeps its spelling; a line without a colon is dropped.
        request.addHeaders(listOf("cseq: 2", "Session: 12:34", "x-vendor:on", "no colon here"))
        val headers = mapOf("User-Agent" to listOf("Player/1"), "CSeq" to listOf("1", "2"), "Session" to listOf("5F", "12:34"), "x-vendor" to listOf("on"))
        assertEquals(headers, (request.delegate as MultiRoleAdapter).delegate)
        // A null session adds no Session header, which leaves only User-Agent and CSeq 1.
        assertEquals(headers - "Session" - "x-vendor" + ("CSeq" to listOf("1")), (MultiRoleAdapter(1, "Player/1", null).delegate as MultiRoleAdapter).delegate)
    }

    @Test
    fun profileInstallResult() {
        val receiver = Hosts.receiver()
        val installer = MultiRoleAdapter(4, receiver)
        val cause = IOException("disk full")
        // r copies each code, whatever it is, into the receiver's result code.
        val codes = listOf(1 to null, 7 to cause, 99 to null).map { (code, data) -> installer.r(code, data); receiver.resultCode }
        // p logs one diagnostic of its own.
        installer.p()
        assertEquals(listOf(1, 7, 99), codes)
        val logged = ShadowLog.getLogsForTag("ProfileInstaller").map { listOf(it.type, it.msg, it.throwable) }
        assertEquals(
            listOf(listOf(Log.DEBUG, "RESULT_INSTALL_SUCCESS", null), listOf(Log.ERROR, "RESULT_IO_EXCEPTION", cause), listOf(Log.DEBUG, "", null),
                listOf(Log.DEBUG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED", null)),
            logged,
        )
    }

    @Test
    fun webView() {
        val settings = ArrayList<Boolean>()
        MultiRoleAdapter(7, WebSettingsBoundaryInterface { settings += it }).setPaymentEnabled(true)
        val provider = MultiRoleAdapter(8, Hosts.factory(arrayOf("PAYMENT_REQUEST")))
        val answers = listOf(provider.g().toList(), provider.getStatics().toString(), provider.getWebkitToCompatConverter().toString())
        // The proxies' toString runs through Hosts.factory's handlers, which is why the answer is
        // "statics toString".
        assertEquals(listOf(listOf(true), listOf("PAYMENT_REQUEST"), "statics toString", "converter toString"), listOf(settings) + answers)
    }

    @Test
    fun eventSinks() {
        val sink = h4.h_2 { }
        val plugin = p3.g_2()
        val handler = r3.c()
        // Role 14 attaches to plugin.k.r and role 19 to handler.a; each run reads both fields
        // after attach and again after detach.
        val held = listOf(14 to plugin, 19 to handler).flatMap { (role, holder) ->
            val adapter = MultiRoleAdapter(role, holder)
            adapter.attach(sink)
            val attached = listOf(plugin.k.r, handler.a)
            adapter.detach()
            attached + listOf(plugin.k.r, handler.a)
        }
        // Role 14 gives sink, null, then null, null; role 19 gives null, sink, then null, null.
        assertEquals(listOf(sink, null, null, null, null, sink, null, null), held)
        val owner = r4.a0_2()
        val received = ArrayList<Any?>()
        owner.a.a("buffering")
        val events = MultiRoleAdapter(10, owner)
        events.attach { received += it }
        owner.a.a("playing")
        events.detach()
        owner.a.a("ended")
        assertEquals(listOf("buffering", "playing"), received)
    }

    @Test
    fun mouseCursor() {
        val owner = a2.j_2(0)
        val view = w3.p(Hosts.context)
        owner.k = view
        val cursors = MultiRoleAdapter(11, owner)
        val types = listOf("grab", "resizeDownLeft", "unknown").map { cursors.updateCursor(it); view.pointerIcon.type }
        // "unknown" falls back to the arrow.
        assertEquals(listOf(PointerIcon.TYPE_GRAB, PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW, PointerIcon.TYPE_ARROW), types)
    }

    @Test
    fun wifiInfo() {
        val local = Hosts.localAddress()
        val address = local.address as Inet4Address
        // The machine's own IPv6 address with its %zone suffix cut off, or null if it has none.
        val ipv6 = NetworkInterface.getByInetAddress(address).interfaceAddresses.map { it.address }
            .firstOrNull { it is Inet6Address && !it.isLoopbackAddress }?.hostAddress?.substringBefore('%')
        // Derives the mask from the prefix length: 24 gives -1 shl 8, which is 255.255.255.0.
        val mask = InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(-1 shl (32 - local.networkPrefixLength)).array()).hostAddress
        val ip = address.hostAddress
        assertEquals(
            listOf("\"HomeNet\"", "02:00:00:00:00:01", ip, ipv6, mask, local.broadcast.hostAddress, ip, "not implemented"),
            Hosts.answers(MultiRoleAdapter(12, Hosts.wifi(address)), Hosts.wifiMethods),
        )
    }

    @Test
    fun flows() = runBlocking {
        val collected = ArrayList<Any?>()
        val upstream: suspend (p5.d_2) -> Unit = { it.a(1); it.a(2) }
        // Role 13 wraps the lambda and role 15 wraps that again; both values pass through in
        // order.
        MultiRoleAdapter(15, MultiRoleAdapter(13, upstream)).h(Hosts.collector(collected))
        val otherContext: suspend (p5.d_2) -> Unit = { withContext(CoroutineName("other")) { it.a(3) } }
        // Emitting inside withContext changes the context, so collection fails with
        // IllegalStateException and 3 never arrives.
        assertTrue(runCatching { MultiRoleAdapter(13, otherContext).h(Hosts.collector(collected)) }.exceptionOrNull() is IllegalStateException)
        // The collector is released after collection, also when the upstream throws.
        var leaked: p5.d_2? = null
        val completes: suspend (p5.d_2) -> Unit = { leaked = it }
        val throws: suspend (p5.d_2) -> Unit = { leaked = it; throw IOException("upstream failed") }
        for (ending in listOf(completes, throws)) {
            runCatching { MultiRoleAdapter(13, ending).h(Hosts.collector(collected)) }
            assertTrue(runCatching { leaked!!.a(4) }.exceptionOrNull() is IllegalStateException)
        }
        // Only 1 and 2 arrived; 3 and 4 were rejected before reaching collected.
        assertEquals(listOf(1, 2), collected)
    }
}

/*
 * Builds the Android and library objects the adapter expects on Robolectric shadows, plus helpers
 * that drive the adapter and gather its answers. The sample callbacks and collectors write into
 * lists the caller owns, and tests compare those lists afterwards.
 */
package app.bridge

import android.content.BroadcastReceiver
import android.content.Context
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.wifi.WifiManager
import androidx.profileinstaller.ProfileInstallReceiver
import java.lang.reflect.InvocationHandler
import java.net.Inet4Address
import java.net.InterfaceAddress
import java.net.NetworkInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowWifiInfo

// What Android and the libraries hand the adapter, for the example and the tests.
object Hosts {
    /**
     * A getter read again on each use, so it follows the application Robolectric set up for the
     * running test.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Method names in the order in which answers returns their results.
     */
    val wifiMethods = listOf("wifiName", "wifiBSSID", "wifiIPAddress", "wifiIPv6Address", "wifiSubmask", "wifiBroadcast", "wifiGatewayAddress", "wifiFrequency")

    // A started decoder that copies its input to its output.
    fun codec(): MediaCodec {
        val mime = MediaFormat.MIMETYPE_AUDIO_RAW
        // Registers a decoder whose 64-byte buffers copy input to output; createDecoderByType
        // below finds it by this type.
        ShadowMediaCodec.addDecoder(mime, ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
        val codec = MediaCodec.createDecoderByType(mime)
        codec.configure(MediaFormat.createAudioFormat(mime, 44100, 2), null, null, 0)
        // Started so that input buffers can be dequeued.
        codec.start()
        return codec
    }

    // The receiver of an ordered broadcast, its result pending.
    fun receiver(): ProfileInstallReceiver {
        val receiver = ProfileInstallReceiver()
        // A pending result marked ordered, so setResultCode has somewhere to keep the code.
        receiver.setPendingResult(BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0))
        return receiver
    }

    fun factory(features: Array<String>) = object : WebViewProviderFactoryBoundaryInterface {
        override val supportedFeatures = features
        // Answers every proxied method, toString included, with a prefix and the method's name.
        override val statics = InvocationHandler { _, method, _ -> "statics " + method.name }
        override val webkitToCompatConverter = InvocationHandler { _, method, _ -> "converter " + method.name }
    }

    // The first IPv4 address of this machine's own that is not loopback.
    fun localAddress(): InterfaceAddress = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.interfaceAddresses }
        .first { !it.address.isLoopbackAddress && it.address is Inet4Address }

    // Wi-Fi connected to HomeNet on address, whose DHCP server is address too.
    fun wifi(address: Inet4Address): m2.d0_2 {
        val wifiManager = context.getSystemService(WifiManager::class.java)!!
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("HomeNet")
        shadowOf(info).setBSSID("02:00:00:00:00:01")
        // The IP answer comes from this address.
        shadowOf(info).setInetAddress(address)
        shadowOf(wifiManager).setConnectionInfo(info)
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        val link = LinkProperties()
        // The same address serves as the DHCP server, so the gateway answer equals the IP.
        link.setDhcpServerAddress(address)
        shadowOf(connectivityManager).setLinkProperties(connectivityManager.activeNetwork, link)
        return m2.d0_2(wifiManager, connectivityManager)
    }

    // Each method's answer, as a method channel passes it back.
    fun answers(adapter: MultiRoleAdapter, methods: List<String>): List<Any?> {
        val answers = ArrayList<Any?>()
        val result = object : g4.l_2 {
            override fun d(result: Any?) { answers += result }
            override fun b() { answers += "not implemented" }
        }
        // One call object is reused; only its method name k changes on each turn.
        val call = a2.j_2(0)
        for (method in methods) {
            call.k = method
            // Only answers given during w are counted, since the list is returned right after the
            // loop.
            adapter.w(call, result)
        }
        return answers
    }

    // A merged period of children whose callback notes each call.
    fun period(children: Array<n0.t_2>, calls: MutableList<String>) = n0.k_2(children, object : x0.h1_2 {
        override fun k(sourceSpec: x0.j1) { calls += "continue loading" }
        override fun o(period: x0.j1) { calls += "prepared" }
    })

    fun collector(values: MutableList<Any?>) = object : p5.d_2 {
        override suspend fun a(value: Any?) { values += value }
    }
}

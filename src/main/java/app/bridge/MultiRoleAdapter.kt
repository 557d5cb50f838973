/*
 * Behaves as one of many unrelated helpers, chosen by the role number and the object held in
 * delegate; most methods cast delegate to the type that role implies and forward the call to it.
 * Roles 7, 10, 12, 23 and 29 build their own delegate, while other roles need one passed in, and
 * calling a method whose cast does not match delegate throws ClassCastException. Header building
 * goes through role 23: its delegate is a nested role-5 adapter whose own delegate becomes a k3.v
 * map on the first addHeader call. Other methods report profile-install results, merge media
 * timelines, queue MediaCodec input, answer Wi-Fi queries, map cursor names, wrap WebView boundary
 * objects, run suspend collection and parse XML.
 */
package app.bridge

import a0.z0_2
import android.media.MediaCodec
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.PointerIcon
import android.view.PointerIcon.*
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.util.UUID
import kotlin.coroutines.coroutineContext
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import x0.i1_2
import x0.j1
import x0.s1_2

// 全局多功能适配器
class MultiRoleAdapter(@JvmField var role: Int, @JvmField var delegate: Any?) :
    k0.i_2,
    i1_2,
    p2.c,
    p5.c,
    q0.l_2,
    h4.n,
    u2.l_2,
    b1.r_2 {

    // role 决定创建哪种 delegate
    constructor(role: Int) : this(role, null) {
        // Only these five roles build a delegate here; any other role leaves delegate null until a
        // caller assigns it.
        when (role) {
            7 -> delegate = Any()
            10 -> delegate = n0.d_2(5, 1.0f, false)
            12 -> delegate = SparseArray<Any>()
            // The nested role-5 adapter is the header container that addHeader casts to; its own
            // delegate stays null until the first header arrives.
            23 -> delegate = MultiRoleAdapter(5)
            // A failure to create the factory is rethrown unchecked, so a role-29 adapter never
            // exists without a factory.
            29 -> delegate = try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
        }
    }

    // 请求头: User-Agent, CSeq, 可选 Session
    constructor(cSeq: Int, userAgent: String, session: String?) : this(23) {
        // Delegating to this(23) first makes delegate the nested header adapter before addHeader
        // casts it. Headers are added in the order User-Agent, CSeq, then Session only when it is
        // non-null; for example cSeq 3 is stored as the string "3".
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cSeq.toString())
        if (session != null) {
            addHeader("Session", session)
        }
    }

    companion object {
        @JvmStatic
        fun createPlaceholder(input: b0.k_2): m0.b_2 {
            a2.j_2(4)
            HashMap<Any, Any>()
            throw NullPointerException()
        }
    }

    /**
     * These overrides ignore their arguments and return fixed values, except f, which echoes rate
     * back.
     */
    override fun z(t: Long): Long = 1L
    override fun f(offset: Long, rate: Long): Long = rate
    override fun e(offset: Long, rate: Long): Long = 0L
    override fun b(posUs: Long): Long = 0L
    override fun j(timeUs: Long, rate: Long): Long = 0L
    override fun B(timeUs: Long, rate: Long): Long = 1L
    override fun flush() = Unit
    override fun shutdown() = Unit
    override fun start() = Unit
    override fun m(defaultTimeUs: Long, value: Long): Long = -9223372036854775807L
    override fun i() = Unit

    fun getUuid(): UUID = a0.h_2.a
    fun getVersion(): Int = 1
    /**
     * Throws ClassCastException unless delegate is an m0.c.
     */
    fun getCodec(): m0.c = delegate as m0.c
    override fun p() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    override fun u(): Long = 0L
    override fun n(trackId: Long): l0.j_2 = delegate as l0.j_2
    fun getConfig(): m0.j_2? = null

    /**
     * The !! throws NullPointerException when item.b is null; otherwise the result is the constant
     * m0.i_2.a whatever the item holds.
     */
    fun resolveState(item: a0.e0_2): m0.i_2 {
        item.b!!
        return m0.i_2.a
    }

    override fun q(): Boolean = true

    // 安装结果: 记录日志并设置广播结果码
    override fun r(code: Int, data: Any?) {
        // Codes without a name, such as 0 or 9, log an empty message but still set the result
        // code.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level and cast data to Throwable, so for them data must be
        // null or a Throwable; for example code 7 logs RESULT_IO_EXCEPTION together with the
        // exception passed in.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    fun onStateChanged(event: m0.e_2) = Unit
    fun onDataChanged(event: m0.e_2) = Unit

    fun releaseSources() {
        val mergedSource = delegate as n0.k_2
        // A counts pending calls; each call decrements it, and only the call that brings it to
        // zero or below builds the combined timeline.
        if (--mergedSource.A > 0) return
        // The first pass adds up each child's R.a count so the array can be sized. The second pass
        // copies entries in child order; for example children with 2 and 3 entries fill slots 0-1
        // and then 2-4 of a 5-slot array.
        var totalPeriods = 0
        for (source in mergedSource.C) {
            source.f()
            totalPeriods += source.R.a
        }
        val timelines = arrayOfNulls<z0_2>(totalPeriods)
        var currentPeriod = 0
        for (source in mergedSource.C) {
            source.f()
            for (j in 0 until source.R.a) {
                source.f()
                timelines[currentPeriod++] = source.R.a(j)
            }
        }
        // B is replaced before callback z is notified, so the callback sees the new combined
        // value.
        mergedSource.B = s1_2(*timelines)
        val callback = mergedSource.z
        callback.o(mergedSource)
    }

    override fun k(sourceSpec: j1) {
        val mergedSource = delegate as n0.k_2
        // The callback gets the merged source itself, not the sourceSpec argument.
        mergedSource.z.k(mergedSource)
    }

    fun setPaymentEnabled(enabled: Boolean) {
        (delegate as WebSettingsBoundaryInterface).setPaymentRequestEnabled(enabled)
    }

    fun onAudioSinkError(e: Exception) {
        val logTag = "MediaCodecAudioRenderer"
        d0.a_2.f(logTag, "Audio sink error", e)
        val eventDispatcher = (delegate as j0.n0_2).R0
        // The error is delivered on the dispatcher's handler a; when a is null, the log line is
        // the only effect.
        eventDispatcher.a?.post(Runnable {
            eventDispatcher.b.a(e)
        })
    }

    fun attach(r: h4.h_2) {
        // Roles 14 and 19 store r directly on their delegate. Every other role treats delegate as
        // r4.a0_2, wraps r in a new role-21 adapter on the owner's selector, and calls E so the
        // selector reacts.
        if (role == 14) {
            val plugin = delegate as p3.g_2
            plugin.k.r = r
            return
        }
        if (role == 19) {
            val handler = delegate as r3.c
            handler.a = r
            return
        }
        val owner = delegate as r4.a0_2
        val trackSelection = MultiRoleAdapter(21, r)
        val trackSelector = owner.a
        trackSelector.j = trackSelection
        trackSelector.E()
    }

    fun detach() {
        // Mirrors attach: it clears the same field, and on the default path it nulls j and then
        // calls E.
        if (role == 14) {
            val plugin = delegate as p3.g_2
            plugin.k.r = null
            return
        }
        if (role == 19) {
            val handler = delegate as r3.c
            handler.a = null
            return
        }
        val owner = delegate as r4.a0_2
        val trackSelector = owner.a
        trackSelector.j = null
        trackSelector.E()
    }

    // 按名称设置系统鼠标指针
    fun updateCursor(kind: String) {
        // The object in k must be both a j4.a_2 and a w3.p, because it is cast to each.
        val view = (delegate as a2.j_2).k as j4.a_2
        val basicCursor = TYPE_ARROW
        // The name-to-type table is built once and cached in the static a2.j_2.m, then reused by
        // later calls. Several names share a type: resizeLeft, resizeRight and resizeLeftRight all
        // give the horizontal double arrow, and forbidden and noDrop both give TYPE_NO_DROP.
        if (a2.j_2.m == null) {
            val cursors = g3.b_2<String, Int>(0)
            cursors.put("alias", TYPE_ALIAS)
            val moveCursor = TYPE_ALL_SCROLL
            cursors.put("allScroll", moveCursor)
            cursors.put("basic", basicCursor)
            cursors.put("cell", TYPE_CELL)
            cursors.put("click", TYPE_HAND)
            cursors.put("contextMenu", TYPE_CONTEXT_MENU)
            cursors.put("copy", TYPE_COPY)
            val forbiddenCursor = TYPE_NO_DROP
            cursors.put("forbidden", forbiddenCursor)
            cursors.put("grab", TYPE_GRAB)
            cursors.put("grabbing", TYPE_GRABBING)
            cursors.put("help", TYPE_HELP)
            cursors.put("move", moveCursor)
            cursors.put("none", TYPE_NULL)
            cursors.put("noDrop", forbiddenCursor)
            cursors.put("precise", TYPE_CROSSHAIR)
            cursors.put("text", TYPE_TEXT)
            val resizeColumnCursor = TYPE_HORIZONTAL_DOUBLE_ARROW
            cursors.put("resizeColumn", resizeColumnCursor)
            val resizeRowCursor = TYPE_VERTICAL_DOUBLE_ARROW
            cursors.put("resizeDown", resizeRowCursor)
            val resizeUpRightCursor = TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW
            cursors.put("resizeDownLeft", resizeUpRightCursor)
            val resizeUpLeftCursor = TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW
            cursors.put("resizeDownRight", resizeUpLeftCursor)
            cursors.put("resizeLeft", resizeColumnCursor)
            cursors.put("resizeLeftRight", resizeColumnCursor)
            cursors.put("resizeRight", resizeColumnCursor)
            cursors.put("resizeRow", resizeRowCursor)
            cursors.put("resizeUp", resizeRowCursor)
            cursors.put("resizeUpDown", resizeRowCursor)
            cursors.put("resizeUpLeft", resizeUpLeftCursor)
            cursors.put("resizeUpRight", resizeUpRightCursor)
            cursors.put("resizeUpLeftDownRight", resizeUpLeftCursor)
            cursors.put("resizeUpRightDownLeft", resizeUpRightCursor)
            cursors.put("verticalText", TYPE_VERTICAL_TEXT)
            cursors.put("wait", TYPE_WAIT)
            cursors.put("zoomIn", TYPE_ZOOM_IN)
            cursors.put("zoomOut", TYPE_ZOOM_OUT)
            a2.j_2.m = cursors
        }
        // Unknown names fall back to TYPE_ARROW, so for example "spin" shows the basic arrow.
        val cursorType = a2.j_2.m.getOrDefault(kind, basicCursor) as Int
        view.setPointerIcon(PointerIcon.getSystemIcon((view as w3.p).context, cursorType))
    }

    fun addHeader(name: String, value: String) {
        val headers = delegate as MultiRoleAdapter
        // The name is trimmed and passed through t0.n.a before it is used as the map key; the
        // value is only trimmed.
        val headerName = t0.n.a(name.trim())
        val headerValue = value.trim()
        k3.r_2.c(headerName, headerValue)
        // The map is created lazily on the nested adapter's delegate when the first header is
        // added.
        var map = headers.delegate as k3.v?
        if (map == null) {
            map = k3.v.a()
            headers.delegate = map
        }
        // Each name keeps a list of values, so a repeated name appends instead of replacing;
        // adding CSeq twice leaves two entries.
        var values = map.get(headerName) as k3.c0_2?
        if (values == null) {
            k3.r_2.d("expectedSize", 4)
            values = k3.f0_2(4)
            var target = headers.delegate as k3.v?
            if (target == null) {
                target = k3.v.a()
                headers.delegate = target
            }
            target.put(headerName, values)
        }
        values.a(headerValue)
    }

    // 每行 "名称: 值"
    fun addHeaders(lines: List<*>) {
        for (i in 0 until lines.size) {
            // Every element must be a String, or the cast throws.
            val line = lines[i] as String
            // The line splits at its first colon, dropping one optional whitespace character after
            // it, and lines without a colon are skipped. For example "Session: 12;timeout=60"
            // gives name Session and value 12;timeout=60, and any later colons stay in the value.
            val parts = line.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
        }
    }

    // Wi-Fi 信息查询
    @Throws(SocketException::class, UnknownHostException::class)
    override fun w(call: a2.j_2, result: g4.l_2) {
        val wifiProvider = delegate as m2.d0_2
        val wifiManager = wifiProvider.j as WifiManager
        // call.k names the query; a name that matches no branch ends in result.b() at the bottom.
        val method = call.k as String
        var address: String? = null
        when (method) {
            "wifiBroadcast" -> {
                // Finds the interface that owns the address from D and reports its first
                // non-loopback broadcast address, or null when none has one.
                val interfaceAddresses = NetworkInterface.getByInetAddress(InetAddress.getByName(wifiProvider.D()))
                    .interfaceAddresses
                for (interfaceAddress in interfaceAddresses) {
                    if (!interfaceAddress.address.isLoopbackAddress && interfaceAddress.broadcast != null) {
                        address = interfaceAddress.broadcast.hostAddress
                        break
                    }
                }
                result.d(address)
                return
            }
            "wifiName" -> {
                val connectionInfo: WifiInfo = wifiManager.connectionInfo
                result.d(connectionInfo.ssid)
                return
            }
            "wifiIPv6Address" -> {
                for (interfaceAddress in NetworkInterface.getByInetAddress(InetAddress.getByName(wifiProvider.D()))
                    .interfaceAddresses) {
                    val inetAddress = interfaceAddress.address
                    // Only non-loopback IPv6 addresses count, and the scope suffix is cut off, so
                    // fe80::1%wlan0 becomes fe80::1.
                    if (inetAddress.isLoopbackAddress || inetAddress !is Inet6Address) {
                        continue
                    }
                    val hostAddress = inetAddress.hostAddress ?: continue
                    // 去掉 "%" 后的接口标识
                    address = hostAddress.split("%")[0]
                    break
                }
                result.d(address)
                return
            }
            "wifiSubmask" -> {
                val hostAddress: InetAddress = InetAddress.getByName(wifiProvider.D())
                // Stays empty and is reported as "" when the interface has no non-loopback IPv4
                // address.
                var subnetMask: String = ""
                for (interfaceAddress in NetworkInterface.getByInetAddress(hostAddress).interfaceAddresses) {
                    if (interfaceAddress.address.isLoopbackAddress || interfaceAddress.address !is Inet4Address) {
                        continue
                    }
                    // 由前缀长度生成掩码
                    var shift = interfaceAddress.networkPrefixLength - 1
                    var mask = Int.MIN_VALUE
                    while (shift > 0) {
                        mask = mask shr 1
                        shift--
                    }
                    val maskAddress = InetAddress.getByName(
                        "${(mask shr 24) and 0xff}.${(mask shr 16) and 0xff}.${(mask shr 8) and 0xff}.${mask and 0xff}"
                    )
                    if (maskAddress != null) {
                        subnetMask = maskAddress.hostAddress
                        break
                    }
                }
                result.d(subnetMask)
                return
            }
            "wifiBSSID" -> {
                val connectionInfo: WifiInfo = wifiManager.connectionInfo
                result.d(connectionInfo.bssid)
                return
            }
            "wifiGatewayAddress" -> {
                // From API level S, the address is the active network's DHCP server address.
                // Earlier versions format the dhcpInfo gateway int with d0_2.C, and either path
                // reports null when the data is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val connectivityManager = wifiProvider.k
                    val linkProperties = connectivityManager?.getLinkProperties(connectivityManager.activeNetwork)
                    if (linkProperties != null) {
                        val dhcpServerAddress = linkProperties.dhcpServerAddress
                        if (dhcpServerAddress != null) {
                            address = dhcpServerAddress.hostAddress
                        }
                    }
                } else {
                    val dhcpInfo = wifiManager.dhcpInfo
                    val gateway: Int? = dhcpInfo?.gateway
                    if (gateway != null) {
                        address = m2.d0_2.C(gateway)
                    }
                }
                result.d(address)
                return
            }
            "wifiIPAddress" -> {
                result.d(wifiProvider.D())
                return
            }
        }
        result.b()
    }

    override fun g(): Array<String> = (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    /**
     * The raw boundary objects are passed through v5.a_2.e with their interface class before being
     * cast back to that interface.
     */
    override fun getStatics(): StaticsBoundaryInterface = v5.a_2.e(StaticsBoundaryInterface::class.java, (delegate as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface = v5.a_2.e(WebkitToCompatConverterBoundaryInterface::class.java, (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface

    override suspend fun h(collector: p5.d_2) {
        // Role 15 forwards to another p5.c with the collector wrapped by p4.v. Other roles run
        // delegate as a suspend block against a q5.h_2 bound to the current coroutine context, and
        // n runs in finally even on exception or cancellation.
        if (role == 15) {
            (delegate as p5.c).h(p4.v(collector, 0))
            return
        }
        val safeCollector = q5.h_2(collector, coroutineContext)
        try {
            (delegate as suspend (p5.d_2) -> Unit)(safeCollector)
        } finally {
            safeCollector.n()
        }
    }

    /**
     * Queues an encrypted input buffer at offset 0 using the crypto info's i field.
     */
    override fun a(index: Int, cryptoInfo: g0.a_2, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.i, presentationTimeUs, flags)
    }

    override fun d(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun c(param: Bundle) {
        (delegate as MediaCodec).setParameters(param)
    }

    @Throws(IOException::class)
    override fun l(uri: Uri, stream: f0.j_2): Any? {
        try {
            // Each call gets a fresh parser from the shared factory. Passing a null encoding lets
            // the parser detect the encoding itself, and w0.g_2 is built from the URI string.
            val xmlPullParser = (delegate as XmlPullParserFactory).newPullParser()
            xmlPullParser.setInput(stream, null)
            return w0.g_2(uri.toString()).e(xmlPullParser)
        } catch (e: XmlPullParserException) {
            // An IOException carried in the exception's detail is rethrown as is, so callers see
            // I/O failures directly; other parse failures go through a0.m0_2.b.
            if (e.detail is IOException) {
                throw e.detail as IOException
            }
            throw a0.m0_2.b(null, e)
        }
    }
}

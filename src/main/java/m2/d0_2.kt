/*
 * D reads the Wi-Fi address through the managers and C renders the int, so 0x0100A8C0 becomes
 * 192.168.0.1.
 */
package m2

import android.net.ConnectivityManager
import android.net.wifi.WifiManager

class d0_2(@JvmField val j: WifiManager?, @JvmField val k: ConnectivityManager?) {
    // The Wi-Fi IPv4 address, or null when the connection has none.
    fun D(): String? {
        // A missing manager or connection info reads as 0, the same as an unset address, so both
        // give null.
        val ipAddress = j?.connectionInfo?.ipAddress ?: 0
        return if (ipAddress == 0) null else C(ipAddress)
    }

    companion object {
        // An IPv4 address held low byte first, as dotted text.
        @JvmStatic
        fun C(address: Int): String =
            "${address and 0xff}.${(address shr 8) and 0xff}.${(address shr 16) and 0xff}.${(address shr 24) and 0xff}"
    }
}

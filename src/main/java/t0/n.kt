/*
 * a scans the list in order and returns the first entry equal to name ignoring case, otherwise
 * name itself, so "cseq" becomes "CSeq" while "x-vendor" stays as given.
 */
package t0

/**
 * A matched name always takes the list's spelling, whatever the case of the input, so
 * "www-authenticate" gives "WWW-Authenticate".
 */
object n {
    // The RTSP header names of RFC 2326 section 12, and RTCP-Interval.
    private val names = listOf(
        "Accept", "Accept-Encoding", "Accept-Language", "Allow", "Authorization", "Bandwidth",
        "Blocksize", "Cache-Control", "Conference", "Connection", "Content-Base", "Content-Encoding",
        "Content-Language", "Content-Length", "Content-Location", "Content-Type", "CSeq", "Date",
        "Expires", "From", "Host", "If-Match", "If-Modified-Since", "Last-Modified", "Location",
        "Proxy-Authenticate", "Proxy-Require", "Public", "Range", "Referer", "Retry-After", "Require",
        "RTCP-Interval", "RTP-Info", "Scale", "Speed", "Server", "Session", "Timestamp", "Transport",
        "Unsupported", "User-Agent", "Vary", "Via", "WWW-Authenticate",
    )

    // The standard form of a header name, matched ignoring case; any other name unchanged.
    @JvmStatic
    fun a(name: String): String = names.firstOrNull { it.equals(name, ignoreCase = true) } ?: name
}

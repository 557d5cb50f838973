/*
 * Walks the parser's events and acts only on start tags; the root and each StreamIndex hold live
 * lists, so later elements keep filling them.
 */
package w0

import org.xmlpull.v1.XmlPullParser

// Reads a SmoothStreamingMedia document.
class g_2(private val baseUri: String) {
    fun e(parser: XmlPullParser): c {
        var manifest: c? = null
        // Shared by reference, so streams read after the root still reach the manifest.
        val streams = ArrayList<c.Stream>()
        // Replaced at each StreamIndex; levels or chunks that come before the first StreamIndex
        // fill lists no stream holds, and they are lost.
        var bitrates = ArrayList<Int>()
        var startTimes = ArrayList<Long>()
        var lastDuration = 0L
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "SmoothStreamingMedia" -> manifest = c(
                    parser.long("MajorVersion", null).toInt(),
                    parser.long("MinorVersion", null).toInt(),
                    parser.long("TimeScale", 10000000L),
                    parser.long("Duration", null),
                    parser.getAttributeValue(null, "IsLive").toBoolean(),
                    streams,
                )
                "StreamIndex" -> {
                    bitrates = ArrayList()
                    startTimes = ArrayList()
                    lastDuration = 0L
                    streams.add(c.Stream(parser.getAttributeValue(null, "Type"), parser.getAttributeValue(null, "Name"), bitrates, startTimes))
                }
                "QualityLevel" -> bitrates.add(parser.long("Bitrate", null).toInt())
                "c" -> {
                    // A chunk without t starts where the one before it ends.
                    startTimes.add(parser.long("t", (startTimes.lastOrNull() ?: 0L) + lastDuration))
                    // Only the next chunk uses this value: d=20, d=20, t=50 gives starts 0, 20 and
                    // 50.
                    lastDuration = parser.long("d", 0L)
                }
            }
        }
        // Without a root tag, this throws instead of returning a manifest.
        return manifest ?: throw a0.m0_2.b("No SmoothStreamingMedia in $baseUri", null)
    }

    private fun XmlPullParser.long(name: String, default: Long?): Long {
        // A null default makes the attribute required; text that is not a whole number throws
        // m0_2.
        val value = getAttributeValue(null, name) ?: return default ?: throw a0.m0_2.b("Missing $name", null)
        return value.toLongOrNull() ?: throw a0.m0_2.b("Bad $name: $value", null)
    }
}

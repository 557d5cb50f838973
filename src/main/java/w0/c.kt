package w0

// A SmoothStreaming manifest.
data class c(
    val majorVersion: Int,
    val minorVersion: Int,
    val timeScale: Long,
    val duration: Long,
    val isLive: Boolean,
    val streams: List<Stream>,
) {
    // One StreamIndex: its type, name, the bitrates of its quality levels and its chunks' start times.
    data class Stream(val type: String?, val name: String?, val bitrates: List<Int>, val chunkStartTimes: List<Long>)
}

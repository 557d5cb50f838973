/*
 * Owns one MediaCodec.CryptoInfo in i, created with the object and never replaced.
 */
package g0

import android.media.MediaCodec

class a_2 {
    @JvmField
    val i = MediaCodec.CryptoInfo()
}

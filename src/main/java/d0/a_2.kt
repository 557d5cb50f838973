/*
 * Logs message with throwable at error priority under tag through android.util.Log.
 */
package d0

import android.util.Log

object a_2 {
    @JvmStatic
    fun f(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}

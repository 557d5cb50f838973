/*
 * Declares l, which takes a Uri with its stream and returns any object.
 */
package b1

import android.net.Uri

interface r_2 {
    fun l(uri: Uri, stream: f0.j_2): Any?
}

/*
 * As an IOException it reaches IOException handlers; b is its static factory.
 */
package a0

import java.io.IOException

// A parse failure.
class m0_2(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic
        fun b(message: String?, cause: Throwable?): m0_2 = m0_2(message, cause)
    }
}

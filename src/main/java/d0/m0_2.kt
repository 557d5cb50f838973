package d0

import android.os.Build

object m0_2 {
    @JvmField
    val a_3: Int = Build.VERSION.SDK_INT
}

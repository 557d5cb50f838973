package j0

import android.os.Handler

// Delivers audio events to b on handler a.
class v_2(@JvmField val a: Handler?, @JvmField val b: w_2)

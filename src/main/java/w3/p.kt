package w3

import android.content.Context
import android.view.View

// The app's view.
class p(context: Context) : View(context), j4.a_2

/*
 * Matches View.setPointerIcon, so a View subclass implements it without overriding anything.
 */
package j4

import android.view.PointerIcon

interface a_2 {
    fun setPointerIcon(pointerIcon: PointerIcon?)
}

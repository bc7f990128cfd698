/*
 * Routes each touch to one of three targets chosen by kind, casting target to the matching type: 0
 * expects a SearchView, 1 a SearchFragment, and any other value a d_2. Every branch returns false,
 * so the event is never consumed and the view still runs its own touch handling.
 */
package app.ui.touch

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import com.google.android.material.search.SearchView
import com.google.android.material.textfield.d_2
import com.renvarex.vodrama.ui.search.SearchFragment

class TouchHandler(
    val kind: Int,
    val target: Any?
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val view = target as SearchView
                // The keyboard is dismissed on touch only when the SearchView's soft input mode is
                // ADJUST_NOTHING.
                if (view.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) view.clearFocusAndHideKeyboard()
                false
            }

            1 -> {
                val fragment = target as SearchFragment

                if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                    fragment.onTouchMove()
                }
                false
            }

            else -> {
                val layout = target as d_2
                if (event.action == MotionEvent.ACTION_UP) {
                    // On release, m is cleared only when the time since o is negative or over 300
                    // ms. Then u() runs, m becomes true and o is restamped, so two releases 200 ms
                    // apart leave m true when u() runs for the second.
                    val delta = SystemClock.uptimeMillis() - layout.o
                    if (delta < 0 || delta > 300) {
                        layout.m = false
                    }
                    layout.u()
                    layout.m = true
                    layout.o = SystemClock.uptimeMillis()
                }
                false
            }
        }
    }
}

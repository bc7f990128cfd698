/*
 * The caller owns the Ref.BooleanRef, which is cleared on ACTION_DOWN and set on the first
 * ACTION_MOVE, so SearchFragment.hideKeyboard runs once per gesture.
 */
package com.renvarex.vodrama.ui.search

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

// Hides the keyboard once per drag gesture
class SearchDragTouchListener(
    private val dragging: Ref.BooleanRef,
    private val fragment: SearchFragment
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> dragging.element = false
            MotionEvent.ACTION_MOVE -> {
                if (!dragging.element) {
                    dragging.element = true
                    fragment.hideKeyboard()
                }
            }
        }
        // Never consumes the event, so the view still scrolls.
        return false
    }
}

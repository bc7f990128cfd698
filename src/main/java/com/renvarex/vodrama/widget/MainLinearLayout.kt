/*
 * Copies every touch event that reaches this layout into dispatchFlow before normal dispatch, and
 * leaves the handling itself unchanged.
 */
package com.renvarex.vodrama.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 把收到的触摸事件（副本）发到 dispatchFlow，供叠在其上的图层同步按压
 */
class MainLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val dispatchFlow: MutableSharedFlow<MotionEvent>? = MutableSharedFlow(extraBufferCapacity = 64)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A copy is sent because the framework can recycle ev after dispatch; tryEmit never
        // suspends the UI thread.
        dispatchFlow?.tryEmit(MotionEvent.obtain(ev))
        return super.dispatchTouchEvent(ev)
    }
}

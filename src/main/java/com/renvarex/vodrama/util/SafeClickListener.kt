/*
 * Wraps a view callback in a class usable as a click function.
 */
package com.renvarex.vodrama.util

import android.view.View

/**
 * 将点击事件转发给 [onSafeClick]。
 */
class SafeClickListener(private val onSafeClick: (View) -> Unit) : (View) -> Unit {

    override fun invoke(v: View) {
        onSafeClick(v)
    }
}

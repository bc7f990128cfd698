package com.renvarex.vodrama.ui.view.popup

import androidx.lifecycle.e_2
import androidx.lifecycle.t_2

/**
 * Acts only on onResume, calling b(this) on the owner's lifecycle before the callback. Other
 * events do nothing.
 */
class ResumeOnceObserver(private val callback: () -> Unit) : e_2 {
    override fun onResume(owner: t_2) {
        owner.lifecycle.b(this)
        callback.invoke()
    }
    override fun onCreate(owner: t_2) = Unit
    override fun onStart(owner: t_2) = Unit
    override fun onPause(owner: t_2) = Unit
    override fun onStop(owner: t_2) = Unit
    override fun onDestroy(owner: t_2) = Unit
}

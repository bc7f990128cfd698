package com.renvarex.vodrama.ui.view.popup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Acts only on onResume, removing itself from the owner's lifecycle before the callback. Other
 * events do nothing.
 */
class ResumeOnceObserver(private val callback: () -> Unit) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        callback.invoke()
    }
    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onStart(owner: LifecycleOwner) = Unit
    override fun onPause(owner: LifecycleOwner) = Unit
    override fun onStop(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) = Unit
}

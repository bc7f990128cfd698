/*
 * Rereads the root window insets after being posted and passes the larger of the navigation-bar
 * and system-bar bottom insets to the activity. Only mode 0 does any work.
 */
package com.renvarex.vodrama.ui.view.main

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import kotlin.math.max

/**
 * 底部栏内边距补算任务收口类。
 */
class BottomBarPaddingTask(
    val view: View,
    val activity: MainActivity,
    val mode: Int
) : Runnable {

    override fun run() {
        val restoredInsets = if (mode == 0) ViewCompat.getRootWindowInsets(view) else null
        // With no root insets, both bottoms become 0. For example, navigation 0 and system 48
        // gives a bottom inset of 48.
        val navigationBottom = restoredInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        val systemBottom = restoredInsets
            ?.getInsets(WindowInsetsCompat.Type.systemBars())
            ?.bottom
            ?: 0
        if (mode != 0) {
            return
        }
        val bottomInset = max(
            navigationBottom,
            systemBottom
        )
        activity.updateBottomInset(view, bottomInset)
    }
}

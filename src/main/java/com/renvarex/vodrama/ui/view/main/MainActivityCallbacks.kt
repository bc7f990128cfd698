/*
 * Serves MainActivity as both a window-insets listener and an activity-result callback, with mode
 * picking the expected result. Mode 1 handles a drama detail result by posting a bottom inset
 * check. Mode 2 passes a notification permission result to the guide and reports the switch state.
 * Other modes report the switch state after a page returns. The insets listener pads the sides,
 * sends the bottom inset to the activity and posts a recheck.
 */
package com.renvarex.vodrama.ui.view.main

import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.renvarex.vodrama.push.pushNotifyGuideHelper
import com.renvarex.vodrama.push.pushTracker
import com.renvarex.vodrama.ui.view.drama.DramaDetailVideoOutput

import kotlin.math.max

/**
 * MainActivity 的页面结果回调与窗口 inset 监听。
 */
class MainActivityCallbacks(
    val activity: MainActivity,
    val mode: Int
) : OnApplyWindowInsetsListener, ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        activity.run {
            when (mode) {
                1 -> {
                    // The cast accepts null but throws if a result of another type arrives for
                    // this mode.
                    val videoOutput = result as DramaDetailVideoOutput?
                    postBottomInsetCheck()
                }

                2 -> {
                    val systemGranted = result as Boolean?
                    // 系统通知权限申请回调：交给引导逻辑处理后补发通知开关状态
                    pushNotifyGuideHelper.onSystemNotifyPermissionResult(systemGranted)
                    pushTracker.checkAndTrackSwitchStatus(NotificationManagerCompat.from(this).areNotificationsEnabled())
                }

                else -> {
                    val activityResult = result as ActivityResult?
                    // 页面返回后补发通知开关状态
                    pushTracker.checkAndTrackSwitchStatus(NotificationManagerCompat.from(this).areNotificationsEnabled())
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        activity.run {
            // 左右留出系统栏 inset，底部 inset 交给底部常驻层处理
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Example: a navigation bottom of 0 and a system bottom of 48 give 48.
            val bottomInset = max(navigationBars.bottom, systemBars.bottom)
            view.setPadding(systemBars.left, 0, systemBars.right, 0)
            updateBottomInset(view, bottomInset)
            // Posts a mode-0 task that reads the root insets again after the current message has
            // run.
            view.post(BottomBarPaddingTask(view, this, 0))
        }
        // The insets are returned unchanged, so they are not consumed.
        return insets
    }
}

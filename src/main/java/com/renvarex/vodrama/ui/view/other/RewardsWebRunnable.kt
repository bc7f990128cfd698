/*
 * Runs on the UI thread for the rewards page in one of two modes. Mode 0 drives the notification
 * reward task; any other mode stops the page's pull-to-refresh spinner. The notification path
 * either completes the task, opens the app's system settings, or asks for the permission. A stored
 * flag makes sure the in-app request happens only once.
 */
package com.renvarex.vodrama.ui.view.other

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.renvarex.vodrama.databinding.ActivityRewardsWebViewBinding
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import androidx.core.app.NotificationManagerCompat

class RewardsWebRunnable(private val activity: RewardsWebViewActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    // With notifications already on, the task is completed using the same type 3
                    // and index 5 that the bridge matched on.
                    activity.viewModelLazy.value.completeRewardTask(3, 5)
                } else if (Build.VERSION.SDK_INT < 33 ||
                    CommonUtils.hasPermission("android.permission.POST_NOTIFICATIONS") ||
                    KvStoreUtil.getBoolean(activity.notificationPermissionAskedKey, false)
                ) {
                    // Permission can no longer be requested in-app, so open the app's settings page
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.setData(Uri.fromParts("package", activity.packageName, null))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        activity.settingsLauncher.launch(intent)
                    } catch (_: Exception) {
                        activity.startActivity(intent)
                    }
                } else {
                    // Ask for the notification permission only once
                    KvStoreUtil.putValue(activity.notificationPermissionAskedKey, true)
                    activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }
            else -> {
                activity.binding.swipeRefresh.setRefreshing(false)
            }
        }
    }
}

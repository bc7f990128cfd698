/*
 * Runs deferred actions for RewardsFragment, selected by kind. Kind 0 either completes the
 * notification reward task or leads the user to enable notifications. Any other kind stops the
 * swipe refresh spinner.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil

class RewardsRunnable(fragment: RewardsFragment, kind: Int) : Runnable {

    val kind = kind
    val fragment = fragment

    override fun run() {
        when (kind) {
            0 -> {
                val context = fragment.context
                // A fragment with no context counts as having notifications off, and the inner
                // null check then makes this run do nothing.
                val isNotificationEnabled = if (context == null) false else NotificationManagerCompat.from(context).areNotificationsEnabled()
                if (isNotificationEnabled) {
                    fragment.viewModel.completeRewardTask(3, 5)
                } else {
                    val ctx = fragment.context
                    if (ctx != null) {
                        // On API 33 and later the runtime permission dialog is shown only once.
                        // The asked flag is stored before launching, so later runs that still lack
                        // the permission go straight to the app details settings screen.
                        if (Build.VERSION.SDK_INT >= 33) {
                            if (!CommonUtils.hasPermission("android.permission.POST_NOTIFICATIONS")) {
                                val hasAsked = KvStoreUtil.getBoolean(fragment.postNotificationAskedKey, false)
                                if (!hasAsked) {
                                    KvStoreUtil.putValue(fragment.postNotificationAskedKey, true)
                                    fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                                    return
                                }
                            }
                        }
                        run {
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                                data = Uri.fromParts("package", ctx.packageName, null)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            // If the settings launcher throws, the same intent is started directly
                            // from the context. That path returns no activity result, so this
                            // listener's result callback is not triggered.
                            try {
                                fragment.openNotificationSettingsLauncher.launch(intent)
                                return
                            } catch (e: Exception) {
                                ctx.startActivity(intent)
                                return
                            }
                        }
                    }
                }
            }
            else -> {
                fragment.binding.swipeRefresh.isRefreshing = false
            }
        }
    }
}

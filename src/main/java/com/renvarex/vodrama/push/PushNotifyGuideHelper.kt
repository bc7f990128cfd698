/*
 * Decides when to ask the user to turn on notifications, by two routes: the Android 13+ runtime
 * POST_NOTIFICATIONS dialog, raised at most once per process from app start or after a drama
 * plays, and a custom guide dialog queued through the shared popup dispatcher and shown again no
 * sooner than 30 days later. Volatile in-memory flags hold the per-process limits, while the
 * guide's last-shown time and the first-open marker are stored through CommonUtils. Launching the
 * system dialog sets an awaiting flag; the permission result, or a stale timer armed when the host
 * resumes, clears it and later drains the dispatcher queue. noteAppOpened should run at startup
 * before the app-start request, since the first-install flag it sets is what blocks that request.
 */
package com.renvarex.vodrama.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renvarex.vodrama.ui.view.popup.ActivityPopupManagerHolder
import com.renvarex.vodrama.ui.view.popup.ConflictPolicy
import com.renvarex.vodrama.ui.view.popup.PopupDispatcher
import com.renvarex.vodrama.ui.view.popup.PopupDispatcherHolder
import com.renvarex.vodrama.ui.view.popup.PopupRequest
import com.renvarex.vodrama.ui.view.popup.PopupSessionImpl
import com.renvarex.vodrama.util.CommonUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import java.util.Objects

/**
 * Private constructor; the only way in is the lazy, synchronized instance below.
 */
class PushNotifyGuideHelper private constructor() {

    companion object {
        private const val TAG = "PushNotifyGuide"
        private const val TRACE = "PopupNotifyTrace"
        /**
         * Gap between clearing the awaiting state and running settlePresentRunnable, so the queue
         * resumes 350 ms after the result instead of inside the callback.
         */
        private const val SETTLE_PRESENT_DELAY_MS = 350L
        /** 系统权限回调未送达时，超时自动清除等待状态 */
        private const val STALE_AWAITING_CLEAR_MS = 1_500L
        /**
         * Boolean flag read only by migrateLegacyGuideFlag, which replaces it with the timestamp
         * key.
         */
        private const val KEY_GUIDE_SHOWN_LEGACY = "jpush_notify_guide_2shown"
        /**
         * Epoch milliseconds of the last guide display; 0 or absent means it was never shown.
         */
        private const val KEY_GUIDE_SHOWN_AT = "jpush_notify_guide_shown_at"
        /** 引导弹窗间隔：30天 */
        private const val GUIDE_INTERVAL_MS = 30L * 24 * 60 * 60 * 1000
        /** 标记用户已打开过 App */
        private const val KEY_APP_OPENED = "jpush_notify_sys_perm_app_opened"
        private const val DIALOG_TAG = "PushNotifyGuideDialog"
        /** 统一弹窗系统 requestId（用于队列去重） */
        const val REQUEST_ID = "push_notify_guide"

        /** 单例入口 */
        val instance: PushNotifyGuideHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushNotifyGuideHelper() }
    }

    /** 本进程是否已拉起过系统通知权限弹窗（进程内不再重复拉起） */
    @Volatile
    private var systemNotifyDialogLaunchedThisProcess: Boolean = false

    /** 本进程是否已因剧集播放成功拉起过系统权限弹窗 */
    @Volatile
    private var dramaReturnDialogLaunchedThisProcess: Boolean = false

    /** 首次安装（或卸载重装）后的首次启动 */
    @Volatile
    private var firstInstallLaunch: Boolean = false

    /** 剧集播放成功后待拉起系统权限弹窗，等队列空闲后处理 */
    @Volatile
    private var dramaPlaySucceededPending: Boolean = false

    /** 拉起系统「允许通知」弹窗后、结果回调前为 true */
    @Volatile
    private var awaitingSystemNotifyPermissionResult: Boolean = false

    /**
     * Read-only view of the awaiting flag for code outside this class.
     */
    val isAwaitingSystemNotifyPermissionResult: Boolean
        get() = awaitingSystemNotifyPermissionResult

    /**
     * Both runnables run on the main thread; every post is preceded by removeCallbacks, so at most
     * one copy of each is pending.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Drains the dispatcher queue so popups can present again, then notifies the activity popup
     * manager that the permission flow has settled.
     */
    private val settlePresentRunnable = Runnable {
        PopupDispatcher.dumpState(PopupDispatcherHolder.popupDispatcher)
        PopupDispatcherHolder.popupDispatcher.drainQueue()
        ActivityPopupManagerHolder.activityPopupManager.value.onNotifyPermissionSettled()
    }

    /** 权限回调丢失时兜底：恢复队列调度 */
    private val staleAwaitingClearRunnable = Runnable {
        // If the real result already arrived, the flag is false and the timer does nothing.
        if (!awaitingSystemNotifyPermissionResult) return@Runnable
        PopupDispatcher.dumpState(PopupDispatcherHolder.popupDispatcher)
        // Reuses the normal result path with null, so a lost callback still clears the flag and
        // schedules the queue drain.
        onSystemNotifyPermissionResult(granted = null)
    }

    /**
     * 标记剧集播放成功；本进程尚未因此拉起过系统权限弹窗时置为待拉起，
     * 由 [tryRequestSystemPermissionAfterDrama] 在队列空闲时处理。
     */
    fun markDramaPlaySucceeded() {
        // Once the post-drama dialog has launched in this process, later plays never set pending
        // again; repeated calls are no-ops.
        if (dramaReturnDialogLaunchedThisProcess) return
        if (dramaPlaySucceededPending) return
        dramaPlaySucceededPending = true
    }

    /**
     * 记录 App 是否为首次打开
     */
    fun noteAppOpened() {
        // Only the very first call, before the key was ever written, sees false and reaches the
        // lines below.
        if (CommonUtils.getBool(KEY_APP_OPENED, false)) {
            return // 非首次打开
        }
        // Kept only in memory, so it stays true for the rest of this process and makes
        // tryRequestSystemPermission decline unless ignoreFirstInstall is true.
        firstInstallLaunch = true
        CommonUtils.putValue(KEY_APP_OPENED, true)
    }

    /** 兼容旧版 key→new key，并将旧已弹标记统一转为“已弹=记录时间戳” */
    private fun migrateLegacyGuideFlag() {
        // Acts only while the legacy flag is set; an existing timestamp is kept, otherwise now is
        // stored, which starts a fresh 30-day wait. Removing the legacy key makes this run once.
        if (!CommonUtils.getBool(KEY_GUIDE_SHOWN_LEGACY, false)) return
        val shownAt = CommonUtils.getLong(KEY_GUIDE_SHOWN_AT, 0L)
        if (shownAt <= 0L) {
            CommonUtils.putValue(KEY_GUIDE_SHOWN_AT, System.currentTimeMillis())
        }
        CommonUtils.removeValue(KEY_GUIDE_SHOWN_LEGACY)
    }

    /**
     * 系统通知是否已开启
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        // Checks the app-wide notification switch only; per-channel settings are not considered.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * 引导条件：1.完全关闭了通知 2.记录距上次弹出是否>=30天
     */
    fun canShowCustomGuide(context: Context): Boolean {
        // 1) 系统通知已开启则不需要弹
        if (areNotificationsEnabled(context)) return false
        // Migrating first makes a legacy shown flag count as a timestamp in the read below.
        migrateLegacyGuideFlag()
        // Reads the store directly and throws IllegalStateException when CommonUtils.mmkv is null.
        val mmkv = CommonUtils.mmkv
            ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        // Example: shownAt 0 gives true; shown 10 days ago is 864,000,000 ms, below 2,592,000,000,
        // so false; exactly 30 days ago gives true.
        val shownAt = mmkv.decodeLong(KEY_GUIDE_SHOWN_AT, 0L)
        // 2) 首次弹出，或距上次弹出已>=30天
        return if (shownAt <= 0L) true else (System.currentTimeMillis() - shownAt) >= GUIDE_INTERVAL_MS
    }

    /**
     * 标记引导已展示（时间戳）
     */
    fun markGuideShown() {
        // Called from both guide buttons, so either one restarts the 30-day interval.
        CommonUtils.putValue(KEY_GUIDE_SHOWN_AT, System.currentTimeMillis())
        CommonUtils.removeValue(KEY_GUIDE_SHOWN_LEGACY)
    }

    /**
     * 尝试请求系统通知权限
     * @param ignoreFirstInstall true 时忽略首次安装限制
     * @return true 表示已拉起系统权限弹窗，false 表示条件不满足
     */
    fun tryRequestSystemPermission(
        activity: androidx.fragment.app.FragmentActivity,
        requestPermissionLauncher: ActivityResultLauncher<String>,
        ignoreFirstInstall: Boolean = false
    ): Boolean {
        // Declines during the first-install launch, after an earlier launch in this process, for a
        // finishing activity, or when the device state rules the dialog out.
        if (!ignoreFirstInstall && firstInstallLaunch) return false
        if (systemNotifyDialogLaunchedThisProcess) return false
        if (activity.isFinishing || activity.isDestroyed) return false
        if (!canRequestSystemNotifyDialog(activity)) return false

        // Set before launching, so a second call in this process returns false whatever the user
        // chose.
        systemNotifyDialogLaunchedThisProcess = true
        // Sets the awaiting flag and cancels any stale timer from an earlier cycle.
        markSystemNotifyPermissionLaunched()
        requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        PopupDispatcher.dumpState(PopupDispatcherHolder.popupDispatcher)
        return true
    }

    /**
     * 剧集播放成功后，在弹窗队列空闲时尝试拉起系统通知权限弹窗。
     * 队列正在展示弹窗、或有待处理的推送跳转时不拉起。
     */
    fun tryRequestSystemPermissionAfterDrama(
        activity: androidx.fragment.app.FragmentActivity,
        requestPermissionLauncher: ActivityResultLauncher<String>,
    ): Boolean {
        // A busy queue, a pending push jump or a finishing activity returns false but leaves
        // pending set for a later retry; an earlier launch or an ineligible device clears it.
        if (PopupDispatcherHolder.popupDispatcher.currentPopup != null) return false
        if (!dramaPlaySucceededPending) return false
        if (dramaReturnDialogLaunchedThisProcess) {
            dramaPlaySucceededPending = false
            return false
        }
        // 有待处理的推送跳转时先不拉起
        if (pushJumpCoordinator.hasPending()) return false
        if (activity.isFinishing || activity.isDestroyed) return false
        if (!canRequestSystemNotifyDialog(activity)) {
            dramaPlaySucceededPending = false
            return false
        }
        dramaPlaySucceededPending = false
        dramaReturnDialogLaunchedThisProcess = true
        // Also blocks tryRequestSystemPermissionOnAppStart for the rest of this process.
        systemPermissionRequestedThisProcess = true
        markSystemNotifyPermissionLaunched()
        requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        return true
    }

    /**
     * 本进程内首次调用、且队列空闲时，尝试拉起一次系统权限弹窗
     */
    fun tryRequestSystemPermissionOnAppStart(
        activity: androidx.fragment.app.FragmentActivity,
        requestPermissionLauncher: ActivityResultLauncher<String>
    ): Boolean {
        // Defers to a pending post-drama request, a pending push jump and a showing popup, none of
        // which use up the one app-start attempt.
        if (systemPermissionRequestedThisProcess) return false
        if (dramaPlaySucceededPending) return false
        if (pushJumpCoordinator.hasPending()) return false
        if (PopupDispatcherHolder.popupDispatcher.currentPopup != null) {
            PopupDispatcher.dumpState(PopupDispatcherHolder.popupDispatcher)
            return false
        }
        // Set before delegating, so even when tryRequestSystemPermission declines, for example on
        // the first-install launch, this path is not retried in this process.
        systemPermissionRequestedThisProcess = true
        return tryRequestSystemPermission(activity, requestPermissionLauncher)
    }
    /** 标记本进程已请求过系统通知权限（不持久化，每个进程周期各一次） */
    @Volatile
    private var systemPermissionRequestedThisProcess: Boolean = false

    /**
     * True only if notifications are off, the device runs API 33 or later, where
     * POST_NOTIFICATIONS is a runtime permission, and it is not yet granted.
     */
    private fun canRequestSystemNotifyDialog(activity: androidx.fragment.app.FragmentActivity): Boolean {
        if (areNotificationsEnabled(activity)) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        if (CommonUtils.hasPermission(android.Manifest.permission.POST_NOTIFICATIONS)) return false
        return true
    }

    /**
     * Cancels a stale timer from an earlier cycle so only a resume after this launch arms it.
     */
    private fun markSystemNotifyPermissionLaunched() {
        awaitingSystemNotifyPermissionResult = true
        mainHandler.removeCallbacks(staleAwaitingClearRunnable)
        PopupDispatcher.dumpState(PopupDispatcherHolder.popupDispatcher)
    }

    /**
     * 宿主从系统设置/权限弹窗返回 [Lifecycle.State.RESUMED] 后调用；
     * 兜底：若回调未送达也在超时后恢复队列。
     */
    fun onHostResumedAfterPossiblePermission() {
        // Called on every resume but a no-op unless awaiting; each resume restarts the 1.5 s
        // timer.
        if (!awaitingSystemNotifyPermissionResult) return
        mainHandler.removeCallbacks(staleAwaitingClearRunnable)
        mainHandler.postDelayed(staleAwaitingClearRunnable, STALE_AWAITING_CLEAR_MS)
    }

    /**
     * 系统通知权限请求结果回调：清除等待状态，并延后恢复队列调度
     */
    fun onSystemNotifyPermissionResult(@Suppress("UNUSED_PARAMETER") granted: Boolean? = null) {
        // Removing settlePresentRunnable before posting merges several results into one drain 350
        // ms after the last.
        awaitingSystemNotifyPermissionResult = false
        mainHandler.removeCallbacks(staleAwaitingClearRunnable)
        PopupDispatcher.dumpState(PopupDispatcherHolder.popupDispatcher)
        mainHandler.removeCallbacks(settlePresentRunnable)
        mainHandler.postDelayed(settlePresentRunnable, SETTLE_PRESENT_DELAY_MS)
    }

    /**
     * 打开通知设置页
     */
    fun openAppNotificationSettings(
        activity: androidx.fragment.app.FragmentActivity,
        openSettingsLauncher: ActivityResultLauncher<Intent>? = null,
    ) {
        // If launching fails, falls back to the app details page; runCatching ignores a failure of
        // that too.
        val intent = buildNotificationSettingsIntent(activity)
        try {
            if (openSettingsLauncher != null) {
                openSettingsLauncher.launch(intent)
            } else {
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            e.message
            // 降级：打开应用详情页
            runCatching {
                val detailIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivity(detailIntent)
            }
        }
    }

    private fun buildNotificationSettingsIntent(context: Context): Intent {
        // API 26+ opens the app's notification page with EXTRA_APP_PACKAGE; older versions open
        // the app details page.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            }
        }
    }

    /**
     * 展示通知引导弹窗：通过统一弹窗队列调度（入队待展示）
     * @return true 调度成功，false 条件不满足
     */
    fun showTheaterGuideDialog(
        activity: androidx.fragment.app.FragmentActivity,
        onEnableOpenSettings: () -> Unit,
    ): Boolean {
        if (activity.isFinishing || activity.isDestroyed) return false
        if (!canShowCustomGuide(activity)) return false
        // Declines if a guide request is already queued.
        if (PopupDispatcherHolder.popupDispatcher.isQueued(REQUEST_ID)) return false
        // present returns false without showing when the host is not a FragmentActivity, is
        // finishing, its state is saved, or a dialog with this tag already exists.
        val req = PopupRequest(
            id = REQUEST_ID,
            priority = 20,
            policy = ConflictPolicy.ENQUEUE,
            present = present@{ host, session ->
                val act = host as? FragmentActivity ?: return@present false
                if (act.isFinishing || act.isDestroyed) return@present false
                val fm = act.supportFragmentManager
                if (fm.isStateSaved) return@present false
                if (fm.findFragmentByTag(DIALOG_TAG) != null) return@present false

                val dialog = PushNotifyGuideDialogFragment.newInstance()
                val helper = this
                val onEnableAction = onEnableOpenSettings
                // Both buttons record the timestamp and dismiss; only the enable button then runs
                // the caller's action.
                dialog.onEnableClick = {
                    helper.markGuideShown()
                    dialog.dismissAllowingStateLoss()
                    onEnableAction.invoke()
                }
                dialog.onCloseClick = {
                    helper.markGuideShown()
                    dialog.dismissAllowingStateLoss()
                }
                // Showing before adding the observer ties the dispatcher session's end to this
                // dialog's destruction.
                dialog.show(fm, DIALOG_TAG)
                dialog.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) = Unit
                    override fun onStart(owner: LifecycleOwner) = Unit
                    override fun onResume(owner: LifecycleOwner) = Unit
                    override fun onPause(owner: LifecycleOwner) = Unit
                    override fun onStop(owner: LifecycleOwner) = Unit
                    override fun onDestroy(owner: LifecycleOwner) {
                        // 弹窗销毁后在主线程结束本次弹窗会话
                        val sessionImpl = session as PopupSessionImpl
                        val dispatcher = sessionImpl.dispatcher
                        // On the main thread the session ends at once; otherwise the dismissal is
                        // posted to the dispatcher's handler.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            dispatcher.dismissSession(sessionImpl)
                        } else {
                            dispatcher.handler.post { dispatcher.dismissSession(sessionImpl) }
                        }
                    }
                })
                true
            },
            onRejected = { reason ->
                Objects.toString(reason)
            },
        )
        // Returns the dispatcher's acceptance; the guide timestamp is written only by the button
        // callbacks above.
        val accepted = PopupDispatcherHolder.popupDispatcher.submit(req)
        return accepted
    }

}

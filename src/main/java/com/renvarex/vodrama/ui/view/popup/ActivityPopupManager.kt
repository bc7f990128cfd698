/*
 * Decides, each time the app returns to the foreground, whether to show a paid activity popup, and
 * hands it to the shared popup dispatcher under the "activity_retain" id. The lifecycle callbacks
 * count started activities to spot hot starts. scheduleResolve folds triggers into one coroutine,
 * resolveAndShowIfNeeded checks the user and the blocking screens, and tryPrepareAndEnqueueOne
 * loads the image, rechecks limits and cooldowns, and submits a PopupRequest. Show counts and
 * timestamps come from MMKV entries keyed per activity and trace, falling back to a JSON record
 * under one preference key. The boolean flags are shared state checked before each step starts,
 * and prepare must run before any callbacks arrive.
 */
package com.renvarex.vodrama.ui.view.popup

import android.app.Activity
import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Process

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.manager.UserManager
import com.renvarex.vodrama.ui.SplashActivity
import com.renvarex.vodrama.ui.model.PopupBean
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.util.MMKVUtil

import org.greenrobot.eventbus.EventBus
import app.common.AppContextHolder
import event.PlayerEvent
import com.renvarex.vodrama.net.NetRepository

import java.util.Objects

import kotlin.LazyThreadSafetyMode
import kotlin.text.Regex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Shows the activity popup on hot start, respecting per-config display limits and cooldowns.
 */
class ActivityPopupManager : Application.ActivityLifecycleCallbacks {

    /**
     * Resolved from Koin lazily, on first access rather than at construction.
     */
    internal val netRepository: NetRepository by org.koin.java.KoinJavaComponent.inject(NetRepository::class.java)

    /**
     * Main.immediate runs a launched block at once, up to its first suspension, when the caller is
     * already on the main thread. SupervisorJob keeps one failing child from cancelling the
     * others.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    internal val paySession = ActivityPopupPaySession(scope)

    internal var hasStarted = false
    /**
     * Counts activities that are started but not yet stopped. A change from 0 to 1 means the app
     * came back to the foreground.
     */
    internal var startedCount = 0
    /**
     * False until the first foreground start after process launch has been seen. That start is the
     * cold start, and it is skipped.
     */
    internal var firstStartDone = false
    /**
     * True from the moment a schedule coroutine is requested until it begins running. It stops a
     * burst of triggers from queuing several resolves.
     */
    internal var hasScheduled = false
    internal var isResolving = false
    internal var isPreparing = false
    /**
     * Checked before resolving, enqueuing or resuming after the permission prompt. Once it is
     * true, those paths return early until resetSession clears it.
     */
    internal var didShow = false
    internal var scheduleJob: Job? = null
    internal var pendingJob: Job? = null
    internal var popupDialog: ActivityPopupDialog? = null

    /** Registers, once, the manager (returns to the foreground) and the popup dispatcher (resumes, destroys); MainActivity calls it on entering. */
    fun prepare() {
        // Makes registration happen once. Registering twice would count each start twice, so the
        // count would never return to 0 and no later hot start would be seen.
        if (hasStarted) return
        hasStarted = true
        AppContextHolder.getApp().registerActivityLifecycleCallbacks(this)
        AppContextHolder.getApp().registerActivityLifecycleCallbacks(PopupDispatcherHolder.get())
    }

    fun trigger(reason: String) = scheduleResolve(reason)

    companion object {
        @JvmStatic
        fun get(): ActivityPopupManager = instance

        /** A new main-screen session may show the popup again. */
        fun resetSession() {
            instance.didShow = false
        }

        // Synchronized lazy init gives one shared instance even if first accessed from several
        // threads.
        val instance: ActivityPopupManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityPopupManager()
        }
        // Captures the digits after "aid_" at the start of a record key, so "aid_12_t_abc" gives
        // "12".
        private val AID_PATTERN = Regex("^aid_(\\d+)")
        private const val PAY_SCOPE = "activity_retain"
        private const val PRIO_RETAIN = 10
        private const val RETAIN_TIMEOUT_MS = 30_000L
        // MMKV key holding one JSON object whose fields are record keys from buildKey, each
        // mapping to a record with count, lastShowAt and lastTraceId.
        private const val PREF_KEY_NEW = "activity_popup_display_record_v3"
    }

    override fun onActivityCreated(activity: Activity, bs: Bundle?) {}
    /**
     * Switching activities starts B before A stops, so the count goes 1→2→1 and never reads 0.
     * Only a start from 0 counts as a return to the foreground.
     */
    override fun onActivityStarted(activity: Activity) {
        val previous = startedCount
        val isHotStart = previous == 0
        startedCount = previous + 1
        if (!isHotStart) return
        // Skip the very first onStart after process launch (cold start); later returns
        // to the foreground count as hot starts.
        if (!firstStartDone) { firstStartDone = true; return }
        describeState()
        scheduleResolve("hotStart:${activity.javaClass.simpleName}")
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        val next = startedCount - 1
        // Clamped so that a stop whose start was never counted cannot push the count to -1. At -1
        // the next start would read -1 rather than 0 and miss a hot start.
        startedCount = if (next < 0) 0 else next
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Only the dialog owned by the destroyed activity is torn down. Dismissal is wrapped
        // because that activity's window is going away.
        if (popupDialog?.ownerActivity == activity) {
            popupDialog?.setLoading(false)
            runCatching {
                popupDialog?.cancelAndDismiss()
            }
        }
    }

    internal fun scheduleResolve(reason: String) {
        describeState()
        // Returns early if the popup was already shown this session, or if the dispatcher already
        // holds or shows the request.
        if (didShow) return
        if (PopupDispatcherHolder.get().isQueued(PAY_SCOPE)) { PopupDispatcher.dumpState(PopupDispatcherHolder.get()); return }
        // Starts a new schedule only when nothing is resolving, preparing or scheduled. Triggers
        // that arrive while busy are dropped.
        if (!isResolving && !isPreparing && !hasScheduled) {
            hasScheduled = true
            scheduleJob?.cancel()

            scheduleJob = scope.launch {
                // Cleared as soon as the coroutine runs, so a trigger after this point can
                // schedule again.
                hasScheduled = false
                resolveAndShowIfNeeded(reason)
            }
            return
        }
        popupDialog?.isShowing
    }

    internal fun resolveAndShowIfNeeded(reason: String) {
        describeState()
        if (didShow) return
        if (PopupDispatcherHolder.get().isQueued(PAY_SCOPE)) {
            PopupDispatcher.dumpState(PopupDispatcherHolder.get())
        } else if (!isResolving && !isPreparing && getBlockingScreen() == null) {
            // Falls back to 0 when there is no user info, so only a logged-in user with a positive
            // id goes on.
            val uid = (UserManagerProvider.userManager.sessionHandler.userInfo?.id) ?: 0
            if (uid > 0) {
                // Set before launch so that calls overlapping this one see it. The finally block
                // clears it even if resolveAndShow throws or is cancelled.
                isResolving = true
                scope.launch {
                    try {
                        resolveAndShow(uid, reason)
                    } finally {
                        isResolving = false
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the dispatcher accepts the request. A missing default good, a blank
     * image URL, a failed image load, a show that already happened, a request already queued, or a
     * block reason each return false before anything is submitted.
     */
    suspend fun tryPrepareAndEnqueueOne(bean: PopupBean, recordKey: String): Boolean {
        val defaultGoods = bean.defaultAlipayGood()
        if (defaultGoods == null) {
            bean.popupCode
            bean.priority
            return false
        }
        val popupUrl = bean.imageUrl
        bean.popupCode
        bean.priority
        defaultGoods.id
        popupUrl.isBlank()
        if (popupUrl.isBlank()) {
            bean.popupCode
            return false
        }

        // Suspends while Glide fetches the image on the IO dispatcher.
        val popupDrawable = loadPopupImage(popupUrl)
        if (popupDrawable == null) {
            bean.popupCode
            return false
        }

        // The user may have started another flow while the image was loading.
        if (didShow || PopupDispatcherHolder.get().isQueued(PAY_SCOPE)) return false

        // Limits are read from storage again here, after the image load has suspended.
        if (getBlockReason(bean, recordKey) != null) {
            return false
        }

        bean.popupCode
        bean.priority
        PopupDispatcher.dumpState(PopupDispatcherHolder.get())
        // The outcome is the dispatcher's decision. On rejection, onRejected clears both busy
        // flags so a later trigger can try again.
        val accepted = PopupDispatcherHolder.get().submit(
            PopupRequest(
                id = PAY_SCOPE,
                priority = PRIO_RETAIN,
                // 展示、频次复核、购买与关闭都在 PresentPopupAction 里
                present = PresentPopupAction(this, bean, defaultGoods, popupDrawable, recordKey),
                onRejected = { _ ->
                    isResolving = false
                    isPreparing = false
                },
            )
        )
        bean.popupCode
        bean.priority
        PopupDispatcher.dumpState(PopupDispatcherHolder.get())
        return accepted
    }

    /**
     * Returns a reason string, or null when the popup may show. For example, limit 3 with count 3
     * is blocked. Cooldown 3600 with the last show 600 s ago is blocked with remaining=3000s.
     */
    internal fun getBlockReason(bean: PopupBean, recordKey: String): String? {
        val showCount = getShowCount(bean, recordKey)
        val lastShowAt = getLastShowAt(bean, recordKey)
        val cooldownSec = bean.displayCooldownSeconds
        bean.activityId
        bean.popupCode
        bean.displayLimit
        bean.traceId

        val countKey = buildCountKey(bean.activityId, bean.traceId)
        val tsKey = buildTimestampKey(bean.activityId, bean.traceId)

        if (bean.displayLimit <= 0) {
            bean.displayLimit
        }
        // Limit check: displayLimit <= 0 means unlimited; otherwise cap this popup config.
        val displayLimitValue = bean.displayLimit
        if (displayLimitValue > 0 && showCount >= displayLimitValue) {
            return "displayLimit hit key=$recordKey activityId=${bean.activityId} count=$showCount limit=$displayLimitValue"
        }
        if (cooldownSec > 0L && lastShowAt > 0L) {
            // Uses epoch seconds, matching the unit that the timestamps are stored in.
            val elapsed = (System.currentTimeMillis() / 1000) - lastShowAt
            if (elapsed < cooldownSec) {
                return "cooldown key=$recordKey activityId=${bean.activityId} remaining=${cooldownSec - elapsed}s elapsed=${elapsed}s cooldownSec=$cooldownSec lastShowAt=$lastShowAt"
            }
        }

        bean.activityId
        bean.displayLimit
        bean.traceId
        return null
    }

    fun recordShow(bean: PopupBean, recordKey: String) {
        val countBefore = getShowCount(bean, recordKey)
        val lastShowAt = getLastShowAt(bean, recordKey)
        getRecordFor(recordKey).optString("lastTraceId", "")
        val nowSec = System.currentTimeMillis() / 1000
        // Gives -1 when no earlier show is recorded, so isCooldown stays false.
        val elapsedSincePrevShowSec = if (lastShowAt > 0L) nowSec - lastShowAt else -1L
        val cooldownSec = bean.displayCooldownSeconds
        if (bean.displayLimit > 0) {
            bean.displayLimit
        }
        val isCooldown = cooldownSec > 0L && lastShowAt > 0L && elapsedSincePrevShowSec >= 0L && elapsedSincePrevShowSec < cooldownSec
        val countKey = buildCountKey(bean.activityId, bean.traceId)
        val tsKey = buildTimestampKey(bean.activityId, bean.traceId)
        // Same prefix as the count key but without the traceId suffix. For example,
        // "activity_popup_v3_cnt_12" versus "activity_popup_v3_cnt_12_abc".
        val globalActivityCountKey = "activity_popup_v3_cnt_${bean.activityId}"

        bean.activityId
        bean.displayLimit
        bean.traceId
        MMKVUtil.hasKey(countKey)
        MMKVUtil.hasKey(countKey)
        MMKVUtil.hasKey(tsKey)
        // Reset the per-activity counter that is not keyed by traceId.
        if (MMKVUtil.hasKey(globalActivityCountKey)) MMKVUtil.putValue(globalActivityCountKey, 0)
    }

    internal fun getShowCount(bean: PopupBean, recordKey: String): Int {
        val countKey = buildCountKey(bean.activityId, bean.traceId)
        // A per-key MMKV entry takes precedence. Otherwise the JSON record's "count" is used,
        // which is 0 when absent.
        if (requireMmkv().containsKey(countKey)) return requireMmkv().decodeInt(countKey, 0)
        return getRecordFor(recordKey).optInt("count", 0)
    }

    internal fun getLastShowAt(bean: PopupBean, recordKey: String): Long {
        val tsKey = buildTimestampKey(bean.activityId, bean.traceId)
        // Same precedence as getShowCount: the MMKV timestamp first, then the record's
        // "lastShowAt", then 0.
        return if (requireMmkv().containsKey(tsKey)) requireMmkv().decodeLong(tsKey, 0L) else getRecordFor(recordKey).optLong("lastShowAt", 0L)
    }

    internal fun buildCountKey(activityId: Int, traceId: String): String {
        return "activity_popup_v3_cnt_${activityId}_${traceId}"
    }

    internal fun buildTimestampKey(activityId: Int, traceId: String): String {
        return "activity_popup_v3_ts_${activityId}_${traceId}"
    }

    fun buildKey(bean: PopupBean): String? {
        // Returns null for a non-positive activity id or an empty traceId. For example, 12 and
        // "abc" give "aid_12_t_abc".
        if (bean.activityId <= 0) return null
        if (bean.traceId.isEmpty()) return null
        return "aid_${bean.activityId}_t_${bean.traceId}"
    }

    internal fun getRecordFor(recordKey: String): JSONObject {
        // An empty key yields an empty record, so counts and timestamps read as 0.
        if (recordKey.isEmpty()) return JSONObject()
        val root = loadRecords()
        return root.optJSONObject(recordKey) ?: JSONObject()
    }

    internal fun loadRecords(): JSONObject {
        val raw = requireMmkv().decodeString(PREF_KEY_NEW, "") ?: ""
        if (raw.isBlank()) return JSONObject()
        // Corrupt stored JSON is treated as no records rather than thrown.
        return runCatching { JSONObject(raw) }.getOrElse { JSONObject() }
    }

    internal fun requireMmkv(): MMKV {
        // Every storage read goes through here. It throws if MMKVUtil.mmkv is null.
        return MMKVUtil.mmkv ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
    }

    /**
     * Walks every record key, parses the activity id and trace id from it, and reads the matching
     * per-key MMKV values and record fields.
     */
    fun pruneStaleRecords() {
        val raw = requireMmkv().decodeString(PREF_KEY_NEW, "") ?: ""
        val root = loadRecords()
        val iter = root.keys()

        // Force snapshot to process all keys
        val keys = iter.asSequence().toList()
        Process.myPid()
        raw.isBlank()
        keys.size
        keys.toString()
        keys.forEach { key ->
            val obj = root.optJSONObject(key) ?: return@forEach

            // For "aid_12_t_abc" this gives aid 12 and tid "abc". A key with no "aid_" prefix
            // gives aid 0, and one without "_t_" gives an empty tid, so neither reaches the MMKV
            // reads.
            val aid = AID_PATTERN.find(key)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 0
            val tid = key.substringAfter("_t_", "")
            if (aid > 0 && tid.isNotEmpty()) {
                val tkey = buildCountKey(aid, tid)
                if (requireMmkv().containsKey(tkey)) requireMmkv().decodeInt(buildCountKey(aid, tid), 0)
                val tsKey = buildTimestampKey(aid, tid)
                if (requireMmkv().containsKey(tsKey)) requireMmkv().decodeLong(buildTimestampKey(aid, tid), 0L)
            }
            obj.optInt("count", 0)
            obj.optLong("lastShowAt", 0L)
            obj.optString("lastTraceId", "")
        }
    }

    internal fun getBlockingScreen(): String? {
        // Checked in order, and the first match is returned. Null means nothing blocks the popup.
        if (UserManager.isYoungApp()) return "teen_mode"
        if (UserManagerProvider.userManager.networkClient.isBrowseOnly) return "explore_only"
        val top = ActivityTracker.currentActivity ?: return "no_top_activity"
        if (top is SplashActivity) return "top_splash"
        if (top is ModeContainerActivity) return "top_mode_container"
        return null
    }

    /** Started on the main thread once the popup shows: the same dialog still open after the retain window is closed. */
    fun startRetainTimeout() {
        val dialog = popupDialog ?: return
        // The identity check keeps an older timer from dismissing a newer dialog. The delay is
        // cancelled along with the scope.
        scope.launch { delay(RETAIN_TIMEOUT_MS); if (popupDialog === dialog && dialog.isShowing) dialog.dismiss() }
    }

    /**
     * Reports the popup event (type 200001).
     */
    fun reportEvent() {
        val reportBean = PlayerEvent(200001, null, 6)
        EventBus.getDefault().post(reportBean)
    }

    /**
     * Loads the popup image.
     *
     * @param imgUrl The image URL to load
     * @return BitmapDrawable ready for display, or null on failure
     */
    private suspend fun loadPopupImage(imgUrl: String): BitmapDrawable? {
        return runCatching {
            // Glide's submit returns a future whose get blocks, so it is read on the IO
            // dispatcher. A drawable that is not a BitmapDrawable fails the cast and, like any
            // load error, becomes null.
            val future = Glide.with(AppContextHolder.appContext())
                .asDrawable()
                .load(imgUrl)
                .submit()
            withContext(Dispatchers.IO) {
                future.get() as BitmapDrawable
            }
        }.getOrElse { e ->
            e.message
            null
        }
    }

    /**
     * Resumes popup resolution once the notification permission prompt has settled.
     * Waits until the top activity is resumed before resolving.
     */
    fun onNotifyPermissionSettled() {
        popupDialog?.isShowing
        PopupDispatcherHolder.get().isQueued(PAY_SCOPE)
        PopupDispatcher.dumpState(PopupDispatcherHolder.get())
        if (didShow) return
        if (popupDialog?.isShowing == true) return
        // A request already queued is drained rather than resolved again.
        if (PopupDispatcherHolder.get().isQueued(PAY_SCOPE)) { PopupDispatcherHolder.get().drainQueue(); return }
        if (isResolving || isPreparing) return

        val run = {
            resolveAndShowIfNeeded("settled:postPermission")
        }

        // If the top activity is not yet resumed, the resolve is handed to an observer on its
        // lifecycle. A null top activity, or one that is not a LifecycleOwner, resolves right
        // away.
        val top = ActivityTracker.currentActivity as? LifecycleOwner
        if (top != null && !top.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            Objects.toString(top.lifecycle.currentState)
            top.lifecycle.addObserver(ResumeOnceObserver(run))
        } else {
            run()
        }
    }

    /**
     * One-line debug snapshot of the popup state.
     */
    fun describeState(): String {
        // Calling this also queries the dispatcher and dumps its state, as do the entry points
        // that call it.
        val dialogShowing = popupDialog?.isShowing == true
        return "didShow=$didShow dialogShowing=$dialogShowing " +
            "isResolving=$isResolving isPreparing=$isPreparing hasScheduled=$hasScheduled " +
            "queuedOrShowing=${PopupDispatcherHolder.get().isQueued(PAY_SCOPE)} " +
            "host=${ActivityTracker.currentActivity?.javaClass?.simpleName} " +
            PopupDispatcher.dumpState(PopupDispatcherHolder.get())
    }
}

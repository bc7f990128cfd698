/*
 * Turns a push-notification click into an in-app jump. The click's extras are parsed into a
 * PushJumpPayload, repeat clicks are filtered out, the payload is stored as JSON in the MMKV
 * key-value store, and a main-thread runnable then brings the main screen forward.
 * bringMainAndConsume opens play, web or VIP targets directly when a suitable screen is already
 * alive. Otherwise MainActivity calls consumeIfNeeded, which reads the stored payload, removes it
 * and runs execute. Teen mode, browse-only mode and compliance mode are checked on every
 * consumption path; they drop the pending jump and either queue a toast or switch tabs.
 * Click-dedup and toast state are plain fields on the singleton, changed both by callers and by
 * runnables posted to the main looper.
 */
package com.renvarex.vodrama.push

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.base.manager.DevPushH5DebugHelper
import com.renvarex.vodrama.base.manager.UserManager
import com.renvarex.vodrama.ui.SplashActivity
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.convertToDramaItem
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.drama.DramaDetailVideoInput
import com.renvarex.vodrama.ui.view.main.DramaTab
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.MainTabRegistry
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity
import com.renvarex.vodrama.util.CommonUtils
import launcher.ActivityLauncher
import app.common.jumpDramaDetailById
import app.res.StringResourceIds
import web.WebPageLauncher
import org.json.JSONObject

/**
 * 推送跳转编排：
 * 1) 用户点推送（任意页）→ 落盘待执行跳转
 * 2) 拉起 / 前置主页
 * 3) 主页可交互后统一消费并跳转
 */
class PushJumpCoordinator private constructor() {

    companion object {
        private const val TAG = "PushJumpCoordinator"
        /**
         * Holds the JSON written by PushJumpPayload.toExtrasJson; an absent or blank value means
         * no jump is waiting.
         */
        private const val KEY_PENDING_EXTRAS = "jpush_pending_jump_extras"
        /**
         * Launch-intent extra read and then stripped by takeJMessageExtra.
         */
        private const val KEY_JMESSAGE_EXTRA = "JMessageExtra"
        /**
         * Shared window for click dedup and toast throttling; clicks at uptime 10000 and 11200 ms
         * are 1200 apart, so the second one is compared against the first.
         */
        private const val CLICK_DEDUP_MS = 1500L

        /**
         * Reason strings passed to discardPending by the intercept paths.
         */
        const val REASON_TEEN_MODE = "teen_mode"
        const val REASON_BROWSE_ONLY = "browse_only"
        const val REASON_COMPLIANCE = "compliance"

        /** 推送来源页类型，用于区分 JPush 点击 */
        const val FROM_PAGE_TYPE_PUSH = "push"

        /** 开发调试：推送 web 页实际打开的 mock 页面（file://） */
        private const val DEV_DEBUG_PUSH_H5_MOCK = "file:///android_asset/h5_res/Fan_IapCashierMock.html"

        /**
         * One process-wide instance, created under a lock on first access.
         */
        val instance: PushJumpCoordinator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PushJumpCoordinator()
        }
    }

    /**
     * Work posted here runs on the main thread, after the current message has finished.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Uptime of the last accepted click; it starts at 0, so a first click normally falls outside
     * the window.
     */
    private var lastClickAt = 0L
    private var lastClickKey = ""
    /** 上次点击的消息 key：有 msgId 时按 msgId 去重；无 msgId 时按 clickTargetKey */
    private var lastClickMsgKey = ""
    /**
     * Target key of the last accepted click, used when either click lacks a message id.
     */
    private var lastClickTargetKey = ""
    /**
     * String resource id of a toast waiting to be shown; 0 means none is queued.
     */
    private var pendingTipRes = 0
    /**
     * Uptime of the last toast actually shown, used to throttle repeats.
     */
    private var lastSpecialModeTipAt = 0L

    /**
     * Throws instead of returning false when the store is not initialized.
     */
    fun hasPending(): Boolean {
        val mmkv = CommonUtils.mmkv
            ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        return !(mmkv.decodeString(KEY_PENDING_EXTRAS, "") ?: "").isBlank()
    }

    /**
     * The order matters: interceptSpecialMode may discard the pending value, so the value is read
     * again after that check.
     */
    fun consumeIfNeeded(activity: MainActivity) {
        if (!hasPending()) return
        val appContext = activity.applicationContext
        if (interceptSpecialMode(appContext)) return

        val mmkv = CommonUtils.mmkv
            ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        val raw = mmkv.decodeString(KEY_PENDING_EXTRAS, "") ?: ""
        if (raw.isBlank()) return
        val store = CommonUtils.mmkv
            ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        // The key is removed before execute runs, so a second call, for example from another
        // lifecycle callback, finds nothing and cannot replay the jump.
        store.removeValueForKey(KEY_PENDING_EXTRAS)

        // The debug rewrite is applied here as well, because the stored JSON is the normalized
        // payload, which could otherwise be reclassified.
        val payload = normalizeDevDebugWeb(PushJumpPayload.parse(raw), raw)
        execute(activity, payload)
    }

    /**
     * A payload that is already stored wins over the launch intent's message. The intent extra is
     * stripped in either case, so re-delivery of the same intent does nothing.
     */
    fun consumeLaunchIntentIfNeeded(activity: MainActivity, intent: Intent?) {
        if (intent == null) return
        val raw = takeJMessageExtra(intent) ?: return
        if (hasPending()) {
            consumeIfNeeded(activity)
            return
        }
        val (extras, messageId) = parseJMessageExtra(raw)
        onPushClick(activity, extras, messageId)
    }

    /** 启动页阶段：从启动 Intent 取出推送数据，已有待执行跳转时不再处理。 */
    fun consumeLaunchIntentFromSplash(context: Context, intent: Intent?) {
        if (intent == null) return
        val raw = takeJMessageExtra(intent) ?: return
        // Unlike the MainActivity variant, this only records the click; onPushClick then stores it
        // and posts bringMainAndConsume.
        if (hasPending()) return
        val (extras, messageId) = parseJMessageExtra(raw)
        onPushClick(context, extras, messageId)
    }

    /** 用户点击推送：落盘 + 拉起主页 */
    fun onPushClick(context: Context?, extras: String?, msgId: String? = null) {
        // A null context is ignored without any effect.
        if (context == null) return
        val payload = normalizeDevDebugWeb(PushJumpPayload.parse(extras, msgId), extras)
        // Duplicates are dropped before tracking and saving, so a double tap neither reports twice
        // nor overwrites the stored jump.
        if (shouldSkipDuplicateClick(payload)) return

        pushTracker.trackClicked(payload.msgId, payload)
        // Storing first lets the jump survive when MainActivity does not exist yet; it is then
        // picked up through consumeIfNeeded.
        savePending(payload)
        // The application context is captured so the posted work does not hold the calling
        // activity.
        mainHandler.post { bringMainAndConsume(context.applicationContext) }
    }

    /**
     * Removes the key and syncs at once so the persisted state matches immediately.
     */
    fun discardPending(reason: String) {
        CommonUtils.removeValue(KEY_PENDING_EXTRAS)
        CommonUtils.syncKv()
    }

    /**
     * Only queues a toast and leaves any pending jump alone; teen mode takes priority over
     * browse-only.
     */
    fun noteLauncherReentryWhileSpecialMode() {
        when {
            UserManager.isYoungApp() -> queueSpecialModeTip(StringResourceIds.push_jump_exit_teen_mode)
            UserManager.instance.networkClient.isBrowseOnly -> queueSpecialModeTip(StringResourceIds.push_jump_exit_browse_mode)
        }
    }

    /**
     * allowOnModePage=true lets the toast show even with no current activity, a finishing one, or
     * the splash screen.
     */
    fun flushSpecialModeTip() {
        mainHandler.post { tryFlushSpecialModeTip(allowOnModePage = true) }
    }

    /**
     * Each branch that opens or reuses a screen reports page arrival; HOME does nothing because
     * the main screen is already the destination.
     */
    private fun execute(activity: MainActivity, payload: PushJumpPayload) {
        when (payload.jumpType) {
            PushJumpPayload.JumpType.PLAY_PAGE -> {
                if (tryDeliverPlayToExistingDetail(activity.applicationContext, payload)) {
                    pushTracker.trackPageArrive(payload.msgId, payload)
                    return
                }
                // targetId is passed as the raw string; the activity supplies its
                // rewardTaskLauncher.
                jumpDramaDetailById(payload.targetId, activity.rewardTaskLauncher, false, from = "push")
                pushTracker.trackPageArrive(payload.msgId, payload)
            }
            PushJumpPayload.JumpType.WEB_PAGE -> openWebPage(activity.applicationContext, payload)
            PushJumpPayload.JumpType.VIP_PAGE -> openVipPage(activity.applicationContext, payload)
            PushJumpPayload.JumpType.HOME -> Unit
        }
    }

    /**
     * Reads the stored value without removing it. Each branch removes it only when it handles the
     * jump itself. A play jump with no open detail page, a web jump with no main screen or a blank
     * URL, a VIP jump with no main screen, and HOME all fall through to the main-screen path
     * below.
     */
    private fun bringMainAndConsume(appContext: Context) {
        if (interceptSpecialMode(appContext)) return

        val raw = CommonUtils.getString(KEY_PENDING_EXTRAS, "")
        if (!raw.isNullOrBlank()) {
            val payload = normalizeDevDebugWeb(PushJumpPayload.parse(raw), raw)
            // 优先投递到已打开的短剧详情页；网页/会员页在主页存在时直接打开，其余交给主页消费。
            val hasMain = findMainActivity() != null
            when (payload.jumpType) {
                PushJumpPayload.JumpType.PLAY_PAGE ->
                    if (tryDeliverPlayToExistingDetail(appContext, payload)) {
                        CommonUtils.removeValue(KEY_PENDING_EXTRAS)
                        pushTracker.trackPageArrive(payload.msgId, payload)
                        return
                    }
                PushJumpPayload.JumpType.WEB_PAGE ->
                    if (hasMain && payload.targetUrl.isNotBlank()) {
                        CommonUtils.removeValue(KEY_PENDING_EXTRAS)
                        openWebPage(appContext, payload)
                        return
                    }
                PushJumpPayload.JumpType.VIP_PAGE ->
                    if (hasMain) {
                        CommonUtils.removeValue(KEY_PENDING_EXTRAS)
                        openVipPage(appContext, payload)
                        return
                    }
                PushJumpPayload.JumpType.HOME -> Unit
            }
        }

        // With no live MainActivity nothing more happens here; the stored value waits for a later
        // consumeIfNeeded.
        val activity = findMainActivity() ?: return
        bringMainToFront(appContext)
        // Consumption runs on a later main-thread turn, after the reorder intent has been issued.
        mainHandler.post { consumeIfNeeded(activity) }
    }

    /**
     * Checks run in the order teen, browse-only, compliance. The first two intercept even when
     * nothing is pending, while compliance intercepts only if a jump is stored. A true result
     * tells the caller to stop.
     */
    private fun interceptSpecialMode(appContext: Context): Boolean {
        when {
            UserManager.isYoungApp() -> {
                discardPending(REASON_TEEN_MODE)
                queueSpecialModeTip(StringResourceIds.push_jump_exit_teen_mode)
                bringModeContainerToFront(appContext)
                return true
            }
            UserManager.instance.networkClient.isBrowseOnly -> {
                discardPending(REASON_BROWSE_ONLY)
                queueSpecialModeTip(StringResourceIds.push_jump_exit_browse_mode)
                bringModeContainerToFront(appContext)
                return true
            }
            UserManager.instance.logoutHandler.isComplianceMode() -> {
                if (!hasPending()) return false
                discardPending(REASON_COMPLIANCE)
                openComplianceHome(appContext)
                return true
            }
        }
        return false
    }

    private fun queueSpecialModeTip(resId: Int) {
        pendingTipRes = resId
        mainHandler.post { tryFlushSpecialModeTip(allowOnModePage = false) }
    }

    /**
     * The toast is shown only on a live, non-splash activity unless forced. A second tip within
     * 1500 ms is cleared rather than deferred: a tip at 5000 followed by one at 5800 gives 800 <
     * 1500, so the second is dropped.
     */
    private fun tryFlushSpecialModeTip(allowOnModePage: Boolean) {
        if (pendingTipRes == 0) return
        val current = ActivityTracker.currentActivity
        val canShow = current != null &&
            !current.isFinishing &&
            current !is SplashActivity
        // The tip stays queued here so a later flushSpecialModeTip can show it.
        if (!canShow && !allowOnModePage) return

        val now = SystemClock.uptimeMillis()
        if (now - lastSpecialModeTipAt < CLICK_DEDUP_MS) {
            pendingTipRes = 0
            return
        }
        lastSpecialModeTipAt = now
        val resId = pendingTipRes
        pendingTipRes = 0
        CommonUtils.showToast(resId)
    }

    /**
     * NEW_TASK is required when starting from an application context; REORDER_TO_FRONT moves an
     * existing instance forward instead of creating another one.
     */
    private fun bringMainToFront(appContext: Context) {
        appContext.startActivity(
            Intent(appContext, MainActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                )
            },
        )
    }

    /** 将已打开的模式容器页带到前台 */
    private fun bringModeContainerToFront(appContext: Context) {
        // Nothing is launched unless a live ModeContainerActivity is already tracked.
        val shell = ActivityTracker.activityStack.any {
            it is ModeContainerActivity && !it.isFinishing && !it.isDestroyed
        }
        if (!shell) return
        appContext.startActivity(
            Intent(appContext, ModeContainerActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                )
            },
        )
    }

    /**
     * Searches from the end of the tracked stack and returns the first MainActivity that is
     * neither finishing nor destroyed.
     */
    private fun findMainActivity(): MainActivity? =
        ActivityTracker.activityStack
            .asReversed()
            .firstOrNull { it is MainActivity && !it.isFinishing && !it.isDestroyed } as? MainActivity

    /**
     * Without a live main screen, the compliance path opens nothing, but the pending jump has
     * already been discarded.
     */
    private fun openComplianceHome(appContext: Context) {
        val activity = findMainActivity() ?: return
        bringMainToFront(appContext)
        mainHandler.post { openComplianceHomeOn(activity) }
    }

    private fun openComplianceHomeOn(activity: MainActivity) {
        // Rechecked because the activity may have died between the post and this run.
        if (activity.isFinishing || activity.isDestroyed) return
        // Falls back to tab 0 when DramaTab is not registered, since indexOf then returns a
        // negative value.
        val tabIndex = MainTabRegistry.instance.indexOf(DramaTab::class)
        activity.switchTab(if (tabIndex >= 0) tabIndex else 0)
    }

    /**
     * Only checks that some live detail activity exists; any one will do.
     */
    private fun tryDeliverPlayToExistingDetail(appContext: Context, payload: PushJumpPayload): Boolean {
        ActivityTracker.activityStack.firstOrNull {
            it is DramaDetailActivity && !it.isFinishing && !it.isDestroyed
        } ?: return false
        // A non-numeric id returns false so the caller falls back: "123" becomes 123, while "abc"
        // gives null and then false.
        val shortPlayId = payload.targetId.toIntOrNull() ?: return false
        // Only the id is set; name, URL and cover are left empty.
        val firstDrama = DramaBean().apply {
            id = shortPlayId
            dramaName = ""
            url = ""
            dramaCover = ""
        }
        val dramaList = arrayListOf(firstDrama.convertToDramaItem())
        val videoInputs = DramaDetailVideoInput(
            dramaItems = dramaList,
            currentDramaIndex = 0,
            continuesPlayback = false,
            isTf = false,
            tfScene = null,
            tfTrackId = null,
            fromPageKey = "",
            fromPageType = FROM_PAGE_TYPE_PUSH,
        )
        // The detail activity is relaunched with reorder flags and a single-item input starting at
        // index 0, tagged with the push source.
        appContext.startActivity(
            Intent(appContext, DramaDetailActivity::class.java).apply {
                putExtra("extra_input", videoInputs)
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                )
            },
        )
        return true
    }

    private fun openWebPage(appContext: Context, payload: PushJumpPayload) {
        val url = resolvePushWebUrl(payload.targetUrl)
        val current = ActivityTracker.currentActivity
        // If the front web page already shows the same resolved URL, nothing is opened, but
        // arrival is still reported.
        if (current is WebViewActivity && !current.isFinishing && !current.isDestroyed) {
            val currentUrl = current.intent?.getStringExtra("extra_url").orEmpty()
            if (currentUrl.isNotBlank() && currentUrl == url) {
                pushTracker.trackPageArrive(payload.msgId, payload)
                return
            }
        }
        WebPageLauncher.open(
            context = appContext,
            title = "",
            url = url,
            source = FROM_PAGE_TYPE_PUSH,
        )
        pushTracker.trackPageArrive(payload.msgId, payload)
    }

    /** 开发推送调试开启时，web_page 指向 mock 页面 */
    private fun normalizeDevDebugWeb(
        payload: PushJumpPayload,
        extras: String?,
    ): PushJumpPayload {
        // When the debug flag is off, the payload passes through unchanged.
        if (!DevPushH5DebugHelper.isCashierLoginEnabled) return payload
        // The raw extras are checked as well, so a payload whose JSON says jump_type "web_page" is
        // redirected even if parsing classified it otherwise.
        val isWebPage = payload.jumpType == PushJumpPayload.JumpType.WEB_PAGE ||
            extrasIndicateWebPage(extras)
        if (!isWebPage) return payload
        return payload.copy(
            jumpType = PushJumpPayload.JumpType.WEB_PAGE,
            targetUrl = DEV_DEBUG_PUSH_H5_MOCK,
        )
    }

    private fun resolvePushWebUrl(targetUrl: String): String =
        if (DevPushH5DebugHelper.isCashierLoginEnabled) {
            DEV_DEBUG_PUSH_H5_MOCK
        } else {
            targetUrl
        }

    /**
     * Blank or malformed JSON yields false instead of throwing.
     */
    private fun extrasIndicateWebPage(extras: String?): Boolean {
        if (extras.isNullOrBlank()) return false
        return runCatching {
            JSONObject(extras.trim())
                .optString("jump_type")
                .trim() == "web_page"
        }.getOrDefault(false)
    }

    private fun openVipPage(appContext: Context, payload: PushJumpPayload) {
        val current = ActivityTracker.currentActivity
        // A live recharge screen at the front is reused and only arrival is reported.
        if (current is VipRechargeActivity && !current.isFinishing && !current.isDestroyed) {
            pushTracker.trackPageArrive(payload.msgId, payload)
            return
        }
        ActivityLauncher.start(appContext) {
            putExtra("from_page_type_key", FROM_PAGE_TYPE_PUSH)
        }
        pushTracker.trackPageArrive(payload.msgId, payload)
    }

    /**
     * HOME payloads are not stored; instead any older pending jump is cleared, so a later consume
     * cannot run a stale one. Other types overwrite whatever was stored before.
     */
    private fun savePending(payload: PushJumpPayload) {
        if (payload.jumpType == PushJumpPayload.JumpType.HOME) {
            val mmkv = CommonUtils.mmkv
                ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
            mmkv.removeValueForKey(KEY_PENDING_EXTRAS)
            val store = CommonUtils.mmkv
                ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
            store.sync()
            return
        }
        CommonUtils.putValue(KEY_PENDING_EXTRAS, PushJumpPayload.toExtrasJson(payload))
        CommonUtils.syncKv()
    }

    private fun takeJMessageExtra(intent: Intent): String? {
        // A blank extra is treated as absent. Removing it means a reprocessed intent returns null.
        val raw = intent.getStringExtra(KEY_JMESSAGE_EXTRA)?.takeIf { it.isNotBlank() } ?: return null
        intent.removeExtra(KEY_JMESSAGE_EXTRA)
        return raw
    }

    /**
     * msg_id is preferred over messageId. Extras come from n_extras, then extras, using an
     * object's JSON text or a non-blank string as is; otherwise the whole raw text is used when it
     * carries jump_type at the top level. {"messageId":"42","jump_type":"web_page"} gives (raw,
     * "42"). Any parse error gives (null, null).
     */
    private fun parseJMessageExtra(raw: String): Pair<String?, String?> =
        runCatching {
            val root = JSONObject(raw)
            val messageId = root.optString("msg_id").takeIf { it.isNotBlank() }
                ?: root.optString("messageId").takeIf { it.isNotBlank() }
            val extras = when {
                root.has("n_extras") -> root.opt("n_extras").let {
                    if (it is JSONObject) it.toString() else root.optString("n_extras").takeIf { s -> s.isNotBlank() }
                }
                root.has("extras") -> root.opt("extras").let {
                    if (it is JSONObject) it.toString() else root.optString("extras").takeIf { s -> s.isNotBlank() }
                }
                root.has("jump_type") -> raw
                else -> null
            }
            Pair<String?, String?>(extras, messageId)
        }.getOrDefault(Pair(null, null))

    /** 按消息稳定 key 去重：短时间内连点只处理第一次 */
    private fun shouldSkipDuplicateClick(payload: PushJumpPayload): Boolean {
        // The message key is "msg:<id>", or empty when the id is blank.
        val messageKey = payload.msgId.trim().ifEmpty { null }?.let { "msg:$it" }.orEmpty()
        val targetKey = clickTargetKey(payload)
        val now = SystemClock.uptimeMillis()
        // Outside the window the click is accepted and the window restarts from it.
        if (now - lastClickAt >= CLICK_DEDUP_MS) {
            lastClickMsgKey = messageKey
            lastClickTargetKey = targetKey
            lastClickKey = messageKey.ifEmpty { targetKey }
            lastClickAt = now
            return false
        }

        // Message keys are compared only when both clicks have one; otherwise target keys are
        // compared, and an empty target key never matches. Clicks with msg 1 at 1000 and msg 2 at
        // 1800 differ, so the second is accepted and becomes the new reference.
        val duplicate = if (messageKey.isNotEmpty() && lastClickMsgKey.isNotEmpty()) {
            messageKey == lastClickMsgKey
        } else {
            targetKey.isNotEmpty() && targetKey == lastClickTargetKey
        }
        if (duplicate) return true

        lastClickMsgKey = messageKey
        lastClickTargetKey = targetKey
        lastClickKey = messageKey.ifEmpty { targetKey }
        lastClickAt = now
        return false
    }

    /**
     * VIP and HOME use constant keys, so two such clicks without message ids inside the window are
     * treated as duplicates.
     */
    private fun clickTargetKey(payload: PushJumpPayload): String =
        when (payload.jumpType) {
            PushJumpPayload.JumpType.PLAY_PAGE -> payload.targetId.trim().ifEmpty { null }?.let { "play:$it" }.orEmpty()
            PushJumpPayload.JumpType.WEB_PAGE -> payload.targetUrl.trim().ifEmpty { null }?.let { "web:$it" }.orEmpty()
            PushJumpPayload.JumpType.VIP_PAGE -> "vip"
            PushJumpPayload.JumpType.HOME -> "home"
        }
}

/*
 * Decides whether each popup request is shown now, queued or rejected, and keeps at most one popup
 * shown through currentPopup. currentPopup is cleared by dismissSession, by destruction of its
 * host activity, or when present returns false or throws; each clearing leads to drainQueue.
 * drainQueue presents queued requests in order until one is shown or a block reason appears. The
 * lifecycle overrides fire only after this instance is registered with the Application, and a
 * resumed activity then posts a drain so that requests parked behind a splash or non-resumed
 * screen are retried.
 */
package com.renvarex.vodrama.ui.view.popup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.manager.UserManager
import com.renvarex.vodrama.push.pushJumpCoordinator
import com.renvarex.vodrama.push.pushNotifyGuideHelper
import com.renvarex.vodrama.ui.SplashActivity
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import java.util.ArrayDeque
import kotlin.LazyThreadSafetyMode

/**
 * Top-level shortcut to the same singleton that companion.instance holds.
 */
val popupDispatcher: PopupDispatcher by lazy { PopupDispatcher.instance }

/**
 * 全局弹窗调度器。
 *
 * **全局唯一**：同一时刻最多一个通过本调度器展示的弹窗；其余请求按优先级排队（数值越小优先级越高）。
 *
 * 调度语义：
 * - 同一 id 已在展示或排队时拒绝（[PopupRejectReason.Duplicate]）；
 * - 存在可重试的阻塞原因（如 push 跳转待处理、等待系统通知权限结果、顶部为 Splash 或未 resumed）时入队，待条件解除后再展示；
 *   其他阻塞原因直接拒绝（[PopupRejectReason.Blocked]）；
 * - 所有方法须在主线程调用。
 */
class PopupDispatcher : Application.ActivityLifecycleCallbacks {

    /**
     * Main-looper handler used for the deferred drains posted below.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept in ascending priority order by insertByPriority, with requests of equal priority in
     * arrival order.
     */
    private val pendingQueue = ArrayDeque<PopupRequest>()
    internal var currentPopup: ActivePopup? = null
    private var dispatching = false

    /**
     * Returns true when the request is presented or queued and false when it is rejected. When a
     * popup is already showing, the request is queued without checking any block reason.
     */
    fun submit(request: PopupRequest): Boolean {
        ensureMainThread()

        // The duplicate check covers both the shown popup and every queued request.
        if (request.id == currentPopup?.request?.id || pendingQueue.any { it.id == request.id }) {
            request.onRejected?.invoke(PopupRejectReason.Duplicate)
            return false
        }

        if (currentPopup == null) {
            blockReason()?.let { reason ->
                if (reason.isRetryableReason()) {
                    insertByPriority(request)
                    return true
                }
                request.onRejected?.invoke(PopupRejectReason.Blocked)
                return false
            }
            return presentNow(request)
        }

        insertByPriority(request)
        return true
    }

    /**
     * Returns false for rejection, re-queueing and failed presentation alike, so callers cannot
     * tell these apart from the return value.
     */
    private fun presentNow(request: PopupRequest): Boolean {
        val host = ActivityTracker.currentActivity
        val lifecycleOwner = host as? LifecycleOwner
        if (host == null || host.isFinishing || host.isDestroyed) {
            request.onRejected?.invoke(PopupRejectReason.PresentFailed)
            return false
        }

        blockReason()?.let { reason ->
            if (reason.isRetryableReason()) {
                insertByPriority(request)
                return false
            }
            request.onRejected?.invoke(PopupRejectReason.Blocked)
            return false
        }

        // A host that is not yet resumed gets the request re-queued, and a drain is retried after
        // 200 ms.
        if (lifecycleOwner != null && !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            insertByPriority(request)
            handler.postDelayed({ drainQueue() }, 200L)
            return false
        }

        // currentPopup is set before present runs, so a dismiss or submit made from inside present
        // already sees this popup.
        val session = PopupSessionImpl(this, request.id)
        val active = ActivePopup(request = request, session = session, host = host)
        currentPopup = active

        // An exception thrown by present is treated as a failed presentation.
        val presented = runCatching { request.present(host, session) }.getOrElse { throwable ->
            throwable.message
            false
        }

        if (!presented) {
            // Cleared only if still current, because present may already have dismissed this
            // session itself.
            if (currentPopup == active) {
                active.finished = true
                currentPopup = null
            }
            request.onRejected?.invoke(PopupRejectReason.PresentFailed)
            handler.post { drainQueue() }
            return false
        }

        return true
    }

    /**
     * Does nothing while a popup is shown. It stops at the first block reason and leaves the
     * remaining requests queued for the next resume or dismiss.
     */
    fun drainQueue() {
        ensureMainThread()
        if (currentPopup != null) return

        while (pendingQueue.isNotEmpty()) {
            val blockReason = blockReason()
            if (blockReason != null) {
                return
            }
            val next = pendingQueue.removeFirst()
            if (presentNow(next)) return
        }
    }

    /**
     * A request goes before the first item with a strictly larger priority. Queue priorities
     * [1,3,3] plus a new 2 give [1,2,3,3], while a new 3 lands after the existing 3s.
     */
    private fun insertByPriority(request: PopupRequest) {
        if (pendingQueue.isEmpty()) {
            pendingQueue.addLast(request)
            return
        }

        val tempList = ArrayList(pendingQueue)
        pendingQueue.clear()
        var inserted = false

        for (item in tempList) {
            if (!inserted && request.priority < item.priority) {
                pendingQueue.addLast(request)
                inserted = true
            }
            pendingQueue.addLast(item)
        }

        if (!inserted) {
            pendingQueue.addLast(request)
        }
    }

    fun isQueued(requestId: String): Boolean {
        return currentPopup?.request?.id == requestId || pendingQueue.any { it.id == requestId }
    }

    /**
     * Matches the current popup by session identity or request id. The finished flag makes a
     * second dismiss a no-op, and the drain here runs inline rather than being posted.
     */
    fun dismissSession(session: PopupListener) {
        ensureMainThread()
        val active = currentPopup ?: return
        if (active.session !== session && active.session.requestId != (session as PopupSessionImpl).requestId) return
        if (active.finished) return
        active.finished = true
        currentPopup = null
        drainQueue()
    }

    /**
     * Posted rather than run inline, so the drain happens in a later main-loop message after this
     * callback returns.
     */
    override fun onActivityResumed(activity: Activity) {
        handler.post { drainQueue() }
    }

    /**
     * Reacts only to destruction of the host that owns the shown popup; other activities are
     * ignored.
     */
    override fun onActivityDestroyed(activity: Activity) {
        val active = currentPopup ?: return
        if (active.host !== activity) return

        if (active.finished) return
        active.finished = true
        currentPopup = null
        handler.post { drainQueue() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    /**
     * Debug snapshot such as "current=a finished=false queue=b, c block=null top=MainActivity".
     */
    fun dumpState(): String {
        val currentId = currentPopup?.request?.id
        val currentFinished = currentPopup?.finished
        val queue = dumpQueueIds()
        val block = blockReason()
        val top = ActivityTracker.currentActivity?.javaClass?.simpleName
        return "current=$currentId finished=$currentFinished queue=$queue block=$block top=$top"
    }

    fun dumpQueueIds(): String = pendingQueue.joinToString { it.id }

    /**
     * Checks run in a fixed order and the first match wins; for example, a pending push jump with
     * a splash on top reports "push_pending". teen_mode, explore_only and top_mode_container are
     * not retryable, so submit rejects under them.
     */
    private fun blockReason(): String? {
        val userManager = UserManagerProvider.getUserManager()
        if (UserManager.isYoungApp()) {
            return "teen_mode"
        }

        if (userManager.networkClient.isBrowseOnly) {
            return "explore_only"
        }
        if (pushJumpCoordinator.hasPending()) {
            return "push_pending"
        }

        if (pushNotifyGuideHelper.isAwaitingSystemNotifyPermissionResult) {
            return "system_notify_permission_pending"
        }
        val top = ActivityTracker.currentActivity ?: return "no_top_activity"
        if (top.isFinishing || top.isDestroyed) {
            return "top_finishing_or_destroyed:${top.javaClass.simpleName}"
        }
        if (top is SplashActivity) {
            return "top_splash"
        }
        if (top is ModeContainerActivity) {
            return "top_mode_container"
        }
        val lifecycleOwner = top as? LifecycleOwner
        if (lifecycleOwner != null && !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return "top_not_resumed:${top.javaClass.simpleName}:${lifecycleOwner.lifecycle.currentState}"
        }
        return null
    }

    // 可重试的阻塞原因：请求入队，待条件解除后再展示
    private fun String.isRetryableReason(): Boolean {
        // Prefix matching is needed because those two reasons carry a class name and lifecycle
        // state after the colon.
        return this == "system_notify_permission_pending" ||
            this == "push_pending" ||
            this == "top_splash" ||
            this == "no_top_activity" ||
            startsWith("top_not_resumed") ||
            startsWith("top_finishing_or_destroyed")
    }

    /**
     * check throws IllegalStateException when called from any thread other than the main looper's
     * thread.
     */
    private fun ensureMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "PopupDispatcher must be called on main thread"
        }
    }

    companion object {
        /**
         * Created once under a lock on first access, whether through instance, get() or the
         * top-level popupDispatcher.
         */
        val instance: PopupDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PopupDispatcher()
        }

        fun get(): PopupDispatcher = instance

        fun dumpState(dispatcher: PopupDispatcher): String = dispatcher.dumpState()
    }
}

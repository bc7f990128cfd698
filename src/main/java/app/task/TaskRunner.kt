/*
 * Runs one of many small deferred jobs as a Runnable, choosing the job by the integer taskId and
 * casting the single target field to the type that job needs. The secondary constructors fix the
 * id: the RetryAction constructor uses 15, and the Any constructor uses 16 and builds an h from an
 * Activity or Fragment. run() switches on taskId, and cases 21 and 22 hand off to private helpers
 * that drain shared queues under their owners' locks. Case 12 installs a new runner with id 11
 * that wraps this one, so those two ids work as a pair. The lifecycle methods at the end act only
 * on an h target, and onDestroy sets target to null, so later calls skip their work.
 */
package app.task

import android.app.Activity
import android.os.Build
import android.os.Message
import android.os.Messenger
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.b0_2
import com.alipay.sdk.app.PayResultActivity
import com.bytedance.android.monitor.webview.WebViewMonitorHelper
import com.bytedance.applog.store.kv.IKVStore
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.OSUtils
import com.gyf.immersionbar.d_2
import com.gyf.immersionbar.h
import com.renvarex.vodrama.databinding.ActivityLoginBinding
import com.renvarex.vodrama.ui.view.drama.dialog.EpisodeSelectDialog
import com.renvarex.vodrama.ui.view.login.LoginActivity
import java.io.File
import java.util.LinkedList
import java.util.UUID
import java.util.WeakHashMap
import sdk.stats.DeprecatedFileCleaner
import sdk.stats.OaidController
import sdk.stats.OaidModel
import sdk.stats.SdkReference
import sdk.vendor.ExtendedOaidResult
import app.callback.CallbackDispatcher
import app.callback.CallbackRecord
import app.callback.CallbackScheduler
import app.crash.CrashHandlerMonitor
import app.crashlog.CrashLogger
import app.drawable.StatefulDrawable
import app.drawer.DrawerDragCallback
import app.drawer.DrawerLayoutParams
import app.event.StatEvent
import app.frame.FrameMonitor
import app.identity.CallbackAdapter
import app.launcher.ActivityLauncher
import app.loader.DeferredLoader
import app.log.DefaultLogger
import app.messaging.MessageDispatcher
import app.messaging.PendingMessage
import app.pending.PendingChange
import app.retry.RetryAction
import app.scheduler.TaskScheduler
import app.sheet.SettlingTracker
import app.stats.EventRecorder
import app.update.UpdateScheduler
import app.util.SystemUtils
import app.viewtrack.ActivityViewRegistry

/**
 * taskId picks the branch in run(), and target must be an instance of the type that branch casts
 * to, or run() throws ClassCastException.
 */
class TaskRunner(val taskId: Int, var target: Any?) : Runnable {

    /**
     * Binds a RetryAction to id 15, so run() calls invoke() on it.
     */
    constructor(target: RetryAction) : this(15, target as Any)

    /**
     * Always uses id 16 with a null target, then sets target to an h built from an Activity, an
     * androidx Fragment or a platform Fragment. Any other argument leaves target null, which case
     * 16 and the lifecycle methods treat as nothing to do.
     */
    constructor(target: Any) : this(16, null) {
        if (target is Activity) {
            if (this.target == null) {
                this.target =
                    h(
                        target
                    )
            }
        } else if (target is Fragment) {
            if (this.target == null) {
                this.target =
                    if (target is DialogFragment) h(
                        target
                    )
                    else h(
                        target
                    )
            }
        } else if (target is android.app.Fragment && this.target == null) {
            this.target =
                if (target is android.app.DialogFragment) h(
                    target
                )
                else h(
                    target
                )
        }
    }

    override fun run() {
        // An id that matches no branch falls to else, which only casts target and so throws unless
        // it is a WebViewMonitorHelper.
        when (taskId) {
            0 -> (target as DragHelper).setDragState(0)
            1 -> (target as PendingChange).commit(true)
            2 -> {
                val liveData = target as b0_2
                // Reads f and replaces it with b0_2.k while holding the monitor of field a, so a
                // value stored after this point is kept for a later run; h is then called with the
                // old value outside the lock.
                val value = synchronized(liveData.a) {
                    val pending = liveData.f
                    liveData.f = b0_2.k
                    pending
                }
                liveData.h(value)
            }

            3 -> {
                val record = target as androidx.media.a_2
                val client = record.b
                // The entry is keyed by the binder of the client's Messenger, so client.a must be
                // a Messenger or the cast throws before anything is removed.
                record.d.b.remove((client.a as Messenger).getBinder())
            }

            4 -> (target as DeferredLoader).load()
            5 -> {
                val sdk = target as SdkReference
                // isApiUnavailable is checked before each engine call; when getConfig is
                // unavailable the config counts as null and nothing is flushed.
                val currentConfig = if (sdk.isApiUnavailable("getConfig")) null else sdk.engine.config

                // Flushes only when a config exists, is not closed, and enter_background_not_send
                // is false or absent, since getBoolean falls back to false.
                if (currentConfig != null && !currentConfig.closed &&
                    !currentConfig.preferences.getBoolean("enter_background_not_send", false)
                ) {
                    val sdk2 = target as SdkReference
                    if (!sdk2.isApiUnavailable("flush")) {
                        // The time is taken before flush and passed to reportSdkEvent together
                        // with the api_usage and flush names.
                        val cur = SystemClock.elapsedRealtime()
                        sdk2.engine.flush(true, null)
                        SystemUtils.reportSdkEvent(sdk2.reporter(), "api_usage", "flush", cur)
                    }
                }
            }

            6 -> {
                val adapter = target as CallbackAdapter
                // When the activity reference yields null, the whole task is skipped.
                val activity = (adapter.callbackOwner as ActivityViewRegistry).currentActivity.reference.get() as Activity?
                if (activity != null) {
                    val registry = adapter.callbackOwner as ActivityViewRegistry
                    try {
                        val views = registry.activityViews.get(activity) as WeakHashMap<View?, Any?>?
                        if (views != null) {
                            for (entry in views.entries) {
                                val (v, tag) = entry
                                if (tag == null) {
                                    throw NullPointerException()
                                }
                                throw ClassCastException()
                            }
                        }
                    } catch (error: Throwable) {
                        // Any Throwable raised while looking up or walking the views is logged
                        // through the owner's logger and goes no further.
                        registry.owner.logger.log(7, "Run task failed", error)
                    }
                }
            }

            7 -> {
                DefaultLogger.getLogger().log(1, null, "Oaid#init switch thread", *arrayOfNulls(0))

                // The cache read, provider query and cache write all happen while job.lock is
                // held, so two initializations cannot interleave their reads and writes of the
                // stored model.
                val job = target as OaidController
                val adapter = job.cache
                val lock = job.lock

                DefaultLogger.getLogger().log(1, null, "Oaid#initOaid", *arrayOfNulls(0))

                lock.lock()
                try {
                    DefaultLogger.getLogger().log(1, null, "Oaid#initOaid exec", *arrayOfNulls(0))
                    val cachedModel = adapter.loadCachedOaid()
                    DefaultLogger.getLogger().log(1, null, "Oaid#initOaid fetch={}", cachedModel)

                    // A cached model is published to currentOaid first, so readers see the old
                    // value until a fresh one has been fetched.
                    if (cachedModel != null) {
                        OaidController.currentOaid = cachedModel.toOaid()
                    }

                    val start = SystemClock.elapsedRealtime()
                    val context = job.context
                    val provider = job.provider
                    // A null provider or a null result leaves both oaid and trackLimited null, and
                    // then no new model is built below.
                    val result = if (provider != null) provider.query(context) else null
                    val oaid: String?
                    val trackLimited: Boolean?
                    if (result != null) {
                        oaid = result.oaid
                        trackLimited = result.trackLimited
                        // Only an ExtendedOaidResult carries extra data; in every other case
                        // providerExtra keeps its earlier value, and that value is still saved
                        // into the model.
                        if (result is ExtendedOaidResult) {
                            job.providerExtra = result.extra
                        }
                    } else {
                        oaid = null
                        trackLimited = null
                    }

                    val fetchedOaid = Pair(oaid, trackLimited)
                    // The duration covers only the provider query, measured on the elapsedRealtime
                    // clock.
                    val duration = SystemClock.elapsedRealtime() - start

                    var newModel: OaidModel? = null
                    if (fetchedOaid.first != null) {
                        // The cached localId is reused so the id stays the same across fetches;
                        // with no cache, or an empty id, a random UUID string is used instead.
                        val useMainProcessId = if (cachedModel != null) cachedModel.localId as String? else null
                        val useAppToken =
                            if (TextUtils.isEmpty(useMainProcessId)) UUID.randomUUID()
                                .toString() else useMainProcessId
                        // fetchCount goes up by one on each successful fetch. With no cache spt
                        // starts at -1, and any value of 0 or below becomes 1; a cached 4 becomes
                        // 5.
                        var spt = if (cachedModel != null) cachedModel.fetchCount as Int else -1
                        if (spt <= 0) {
                            spt = 1
                        } else {
                            spt++
                        }
                        newModel = OaidModel(
                            fetchedOaid.first as String,
                            useAppToken,
                            fetchedOaid.second,
                            duration,
                            System.currentTimeMillis(),
                            spt,
                            job.providerExtra,
                            0
                        )
                        // The model is stored as a JSON string under the key oaid in the IKVStore
                        // held by the cache adapter.
                        val json = newModel.toJson()
                        val jsonStr = json.toString()
                        (adapter.target as IKVStore).putString("oaid", jsonStr)
                    }

                    // currentOaid is replaced only when the provider returned an OAID; otherwise
                    // the cached value published above stays.
                    if (newModel != null) {
                        OaidController.currentOaid = newModel.toOaid()
                    }
                    DefaultLogger.getLogger().log(1, null, "Oaid#initOaid oaidModel={}", newModel)
                } finally {
                    // The unlock sits in finally, so a failing provider or store write cannot
                    // leave the lock held.
                    lock.unlock()

                    val callbacks = OaidController.pendingCallbacks()
                    if (callbacks != null && callbacks.isNotEmpty()) {
                        com.ss.ttvideoengine.a_2.s(callbacks[0])
                        throw NullPointerException()
                    }
                }
            }

            8 -> {
                // Deletes six fixed .dat files, named openudid, clientudid, serial_number,
                // sim_serial_number, udid and device_id, from every directory the cleaner lists.
                val cleaner = target as DeprecatedFileCleaner
                var pathIndex = 0
                // An exception outside the per-file try, for example while reading directories,
                // ends the whole cleanup silently.
                try {
                    val directories = cleaner.directories
                    while (pathIndex < directories.size) {
                        val fileNames = arrayOf(
                            "openudid",
                            "clientudid",
                            "serial_number",
                            "sim_serial_number",
                            "udid",
                            "device_id"
                        )
                        var nameIndex = 0
                        // The loop bound is the literal 6, which matches the length of fileNames.
                        while (nameIndex < 6) {
                            val fileName = fileNames[nameIndex]
                            // Each file has its own try, so one failure is logged and the
                            // remaining names and directories are still processed; null or empty
                            // directory entries are skipped.
                            try {
                                val directory = directories[pathIndex] as String?
                                if (!TextUtils.isEmpty(directory)) {
                                    val pathBuilder =
                                        ActivityLauncher.pathBuilder(directory as String)
                                    val separator = File.separator
                                    // The path is the builder from pathBuilder with the separator,
                                    // the name and .dat appended, and the file is deleted only if
                                    // it exists.
                                    pathBuilder.append(separator).append(fileName).append(".dat")
                                    val path = pathBuilder.toString()
                                    val file = File(path)
                                    if (file.exists()) {
                                        file.delete()
                                    }
                                }
                            } catch (e: Exception) {
                                DefaultLogger.getLogger().logError(
                                    null,
                                    "DeprecatedFileCleaner execute failed",
                                    e,
                                    *arrayOfNulls(0)
                                )
                            }
                            nameIndex++
                        }
                        pathIndex++
                    }
                } catch (ignore: Exception) {
                }
            }

            9 -> {
                // 在触边一侧预览抽屉，并取消子视图的触摸
                val callback = target as DrawerDragCallback
                // The peek position comes from dragger.edgeSize. For a left drawer it is -width +
                // edgeSize, so a 300 px drawer with a 20 px edge slides to -280. For a right
                // drawer it is layout width - edgeSize, so 1080 - 20 gives 1060.
                val stickyVal = callback.dragger.edgeSize
                val gravity = callback.absGravity
                val isStartOpen = gravity == Gravity.LEFT
                val drawerLayout = callback.drawerLayout
                val targetDrawer: View?
                val targetPoint: Int
                if (isStartOpen) {
                    targetDrawer = drawerLayout.d(Gravity.LEFT)
                    targetPoint = (if (targetDrawer != null) -targetDrawer.width else 0) + stickyVal
                } else {
                    targetDrawer = drawerLayout.d(Gravity.RIGHT)
                    targetPoint = drawerLayout.width - stickyVal
                }

                if (targetDrawer != null) {
                    // Peeks only while the drawer sits further off screen than the peek position:
                    // its left edge is below targetPoint on the left side or above it on the
                    // right.
                    val shouldPeek = if (isStartOpen) {
                        targetDrawer.left < targetPoint
                    } else {
                        targetDrawer.left > targetPoint
                    }

                    if (shouldPeek && drawerLayout.g(targetDrawer) == 0) {
                        val params = targetDrawer.layoutParams as DrawerLayoutParams
                        callback.dragger.smoothSlideViewTo(targetDrawer, targetPoint, targetDrawer.top)
                        params.isPeeking = true
                        drawerLayout.invalidate()

                        // The drawer on the opposite side is passed to b with true before the
                        // children's touches are cancelled.
                        val other = drawerLayout.d(if (gravity == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT)
                        other?.let { drawerLayout.b(it, true) }

                        // Field r makes sure the cancel is sent only once, because it is set to
                        // true after the children have received the event.
                        if (!drawerLayout.r) {
                            val cur = SystemClock.uptimeMillis()
                            // Action 3 is MotionEvent.ACTION_CANCEL. One event goes to every child
                            // and is recycled afterwards, because obtain() takes it from a shared
                            // pool.
                            val motionEvent = MotionEvent.obtain(cur, cur, 3, 0f, 0f, 0)
                            val childCount = drawerLayout.childCount
                            for (childIndex in 0 until childCount) {
                                drawerLayout.getChildAt(childIndex).dispatchTouchEvent(motionEvent)
                            }
                            motionEvent.recycle()
                            drawerLayout.r = true
                        }
                    }
                }
            }

            10 -> (target as ScrollablePager).setScrollState(0)
            11 -> try {
                // Here target is the id-12 runner created in case 12, so the monitor is reached
                // through target.target; any Throwable is dropped so it does not leave the frame
                // callback.
                FrameMonitor.doFrame((target as TaskRunner).target as FrameMonitor)
            } catch (ignored: Throwable) {
            }

            12 -> {
                // 通过反射接入 Choreographer 以接收帧回调
                val monitor = target as FrameMonitor
                try {
                    // The new id-11 runner wraps this runner, which is why case 11 unwraps target
                    // twice to reach the monitor.
                    monitor.frameCallback =
                        TaskRunner(
                            11,
                            this
                        )
                    // Each Choreographer field is read first with readField and, when that gives
                    // null, again with readHiddenField.
                    monitor.choreographerLock = FrameMonitor.readField(monitor, monitor.choreographer, "mLock")
                    if (monitor.choreographerLock == null) {
                        monitor.choreographerLock = FrameMonitor.readHiddenField(monitor, monitor.choreographer, "mLock")
                    }
                    monitor.callbackQueues =
                        FrameMonitor.readField(monitor, monitor.choreographer, "mCallbackQueues") as Array<Any?>?
                    if (monitor.callbackQueues == null) {
                        monitor.callbackQueues =
                            FrameMonitor.readHiddenField(monitor, monitor.choreographer, "mCallbackQueues") as Array<Any?>?
                    }
                    // The frame info array is found by SDK level: on 28 it is mFrameInfo inside
                    // mFrameInfo through the hidden reader, above 28 it is frameInfo inside
                    // mFrameInfo, and below 28 readField is used for both steps.
                    monitor.frameInfo = when {
                        Build.VERSION.SDK_INT == 28 -> FrameMonitor.readHiddenField(
                            monitor,
                            FrameMonitor.readHiddenField(
                                monitor,
                                monitor.choreographer,
                                "mFrameInfo"
                            ),
                            "mFrameInfo"
                        ) as LongArray?

                        (Build.VERSION.SDK_INT > 28) -> FrameMonitor.readHiddenField(
                            monitor,
                            FrameMonitor.readHiddenField(
                                monitor,
                                monitor.choreographer,
                                "mFrameInfo"
                            ),
                            "frameInfo"
                        ) as LongArray?

                        else -> FrameMonitor.readField(
                            monitor,
                            FrameMonitor.readField(monitor, monitor.choreographer, "mFrameInfo"),
                            "mFrameInfo"
                        ) as LongArray?
                    }
                    // addCallbackLocked(long, Object, Object) is looked up on the class of the
                    // first callback queue and left null if it is not found. If no queues were
                    // read, the !! throws, the outer catch absorbs it, and no frame callback is
                    // added.
                    val cls = monitor.callbackQueues!![0]!!.javaClass
                    val parameterTypes = arrayOf<Class<*>>(java.lang.Long.TYPE, Any::class.java, Any::class.java)
                    monitor.addCallbackMethod = try {
                        cls.getDeclaredMethod("addCallbackLocked", *parameterTypes).also {
                            it.isAccessible = true
                        }
                    } catch (ignored: Exception) {
                        null
                    }
                    monitor.addFrameCallback(monitor.frameCallback)
                } catch (ignore: Exception) {
                }
            }

            13 -> {
                val tracker = target as SettlingTracker
                // isPosted is cleared before anything else, so it ends up false even when neither
                // branch below runs.
                tracker.isPosted = false
                val behavior = tracker.behavior
                val dragHelper = behavior.O
                // While the helper in behavior.O still reports settling, the tracker continues
                // toward targetState; otherwise, only when behavior.N is 2, behavior.O is called
                // with targetState.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (behavior.N == 2) {
                    behavior.O(tracker.targetState)
                }
            }

            14 -> {
                val requestManager = target as com.bumptech.glide.m_2
                requestManager.c.e(requestManager)
            }

            15 -> (target as RetryAction).invoke()
            16 -> {
                // A null target, left by an unsupported constructor argument or by onDestroy,
                // makes this case do nothing.
                val bar = target as h?
                if (bar != null) {
                    val activity = bar.a
                    if (activity != null) {
                        com.gyf.immersionbar.a_2(activity)
                        throw NullPointerException()
                    }
                }
            }

            17 -> (target as EpisodeSelectDialog).dismiss()
            18 -> {
                val loginActivity = target as LoginActivity
                val binding = loginActivity.binding
                // Both focus calls run before the keyboard is requested.
                binding.edtLoginPhone.requestFocusFromTouch()
                binding.edtLoginPhone.requestFocus()
                // The keyboard is requested with SHOW_IMPLICIT, and the request is skipped when no
                // InputMethodManager is returned.
                val inputMethodManager = loginActivity.getSystemService(
                    InputMethodManager::class.java)
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(binding.edtLoginPhone, InputMethodManager.SHOW_IMPLICIT)
                }
            }

            19 -> (target as PayResultActivity).finish()
            20 -> {
                val scheduler = target as UpdateScheduler
                // isPending is already false by the time update() runs.
                scheduler.isPending = false
                scheduler.update()
            }

            21 -> drainMessageQueues()
            22 -> dispatchPendingCallbacks()
            23 -> (target as CallbackScheduler).flush(true)
            24 -> {
                val drawable = target as StatefulDrawable
                drawable.refreshState(true)
                drawable.invalidateSelf()
            }

            25 -> {
                CrashLogger.log("Recheck uncaught exception handler.")
                val monitor = target as CrashHandlerMonitor
                // Reinstalls the handler and posts recheckTask after 30000 ms at most three times:
                // counts 0, 1 and 2 each reinstall, and at 3 only the log line runs.
                val count = monitor.recheckCount
                if (count < 3) {
                    monitor.recheckCount = count + 1
                    monitor.installHandler()
                    TaskScheduler.getInstance().postDelayed(monitor.recheckTask, 30000L)
                }
            }

            26 -> {
                val recorder = target as EventRecorder
                // The init event gets the current wall-clock time, a duration of -1 and an empty
                // extra string.
                val event = StatEvent()
                event.name = "init"
                event.setTimestamp(System.currentTimeMillis())
                event.duration = -1L
                event.extra = ""
                recorder.record(event)
            }

            27 -> (target as com.alipay.sdk.m.c0.d_2).a_5.finish()
            28 -> (target as View).isEnabled = true
            else -> target as WebViewMonitorHelper
        }
    }

    /**
     * Every front-queue message is sent with sendMessageAtFrontOfQueue before any pending message
     * is scheduled. The emptiness check runs outside the lock and each poll runs inside it; when
     * handler is null, polled messages are dropped.
     */
    private fun drainMessageQueues() {
        val dispatcher = target as MessageDispatcher
        while (!dispatcher.frontQueue.isEmpty()) {
            synchronized(dispatcher.lock) {
                val message = dispatcher.frontQueue.poll() as Message
                if (dispatcher.handler != null) {
                    dispatcher.handler.sendMessageAtFrontOfQueue(message)
                }
            }
        }
        while (!dispatcher.pendingQueue.isEmpty()) {
            synchronized(dispatcher.lock) {
                val poll = dispatcher.pendingQueue.poll() as PendingMessage?
                if (dispatcher.handler != null) {
                    val handler = dispatcher.handler
                    // Each PendingMessage carries its own uptimeMillis, which sendMessageAtTime
                    // uses as the delivery time.
                    handler.sendMessageAtTime(poll!!.message, poll.uptimeMillis)
                }
            }
        }
    }

    private fun dispatchPendingCallbacks() {
        val dispatcher = target as CallbackDispatcher
        val snapshot: MutableList<CallbackRecord>
        // The list is copied and cleared under its own monitor, and dispatch runs outside the
        // lock, so records added during dispatch go into pending and wait for the next run.
        synchronized(dispatcher.pending) {
            snapshot = LinkedList(dispatcher.pending)
            dispatcher.pending.clear()
        }
        for (item in snapshot) {
            dispatcher.dispatch(item)
        }
    }

    fun refreshBar() {
        (target as h?)?.let { bar ->
            if (bar.l) {
                bar.h
            }
        }
    }

    /**
     * k() runs first. f() is called only on EMUI 3.x when l is set, f is clear and h.i is set;
     * every other case calls d(), and refreshBar follows.
     */
    fun onResume() {
        (target as h?)?.let { bar ->
            bar.k()
            when {
                !OSUtils.isEMUI3_x() -> bar.d()
                bar.l && !bar.f && bar.h.i -> bar.f()
                else -> bar.d()
            }
            refreshBar()
        }
    }

    /**
     * Removes the bar from the d_2.a.a collection when it has an activity. When g is set and the
     * parent's hide setting is not FLAG_SHOW_BAR, it calls i() on the parent. Clearing l and
     * target means later calls here, and run() with id 16, do nothing.
     */
    fun onDestroy() {
        (target as h?)?.let { bar ->
            if (bar.a != null) {
                val registeredBars = d_2.a.a
                registeredBars?.remove(bar)
            }
            if (bar.g) {
                bar.e?.let { parentBar ->
                    if (parentBar.h.d != BarHide.FLAG_SHOW_BAR) {
                        parentBar.i()
                    }
                }
            }
            bar.l = false
            target = null
        }
    }

    fun onConfigurationChanged() {
        (target as h?)?.let { bar ->
            bar.k()
            // Acts only when f is false, l is true and h is non-null. On EMUI 3.x with h.j it
            // calls f(); otherwise any hide setting other than FLAG_SHOW_BAR leads to i().
            if (!bar.f && bar.l && bar.h != null) {
                if (OSUtils.isEMUI3_x() && bar.h.j) {
                    bar.f()
                } else if (bar.h.d != BarHide.FLAG_SHOW_BAR) {
                    bar.i()
                }
            }
        }
    }
}

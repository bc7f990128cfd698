/*
 * Runs one of many small jobs chosen by an integer code, so one Runnable type can be posted to
 * executors, handlers and views. Each constructor stores the code with two untyped slots, target
 * and payload, and run() casts them to the types the chosen branch expects, so a wrong pairing
 * fails with a ClassCastException only when the task runs. Branches either run a wrapped Runnable
 * or callback, send or store monitoring data, or detach listeners. Code 18 goes to
 * handleCloudMessage, which parses a JSON command and offers it to registered processors. Any code
 * outside 0 to 28 falls to the battery-log branch.
 */
package app.task2

import analysis.AnalyseState
import analysis.DumpRecorder
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.ConditionVariable
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import apmcore.ApmHelper
import apmlog.ApmLog
import apmthread.NamedThreadFactory
import battery.BatteryRecorder
import batterylog.BatteryLog
import callbacks.CallbackTask
import carrier.CarrierEntry
import carrier.CarrierResolver
import carrier.CarrierResult
import carrierauth.CarrierClient
import cloud.PopupToken
import cloudconfig.MatrixTransformer
import cloudhandler.MessageProcessor
import app.util2.CloudCommand
import cloudreport.CommandReporter
import app.device2.AppSwitchTracker
import collector.BatteryState
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.apm.insight.MonitorCrash
import com.bytedance.android.monitor.webview.ITTLiveWebViewMonitorHelper
import com.bytedance.android.monitor.webview.WebViewMonitorHelper
import com.bytedance.playerkit.player.playback.VideoView
import com.github.gzuliyujiang.oaid.OAIDException
import com.hihonor.ads.identifier.AdvertisingIdClient
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.FullscreenLayer
import com.renvarex.vodrama.ui.view.drama.layer.LayerRunnable
import oaid.OaidGetter
import common.AuthSession
import common.CommonUtils
import common.ResultCallback
import config.ConfigTask
import config.GlobalConfig
import consumer.ValueConsumer
import crashconfig.CrashSettings
import crashsetup.MonitorSetup
import debugging.CommonUtilsAlias
import app.DeviceUtils
import event.CustomEvent
import event.MonitorEvent
import eventbus.EventBus
import util.BDConvert
import firstframe.AccountUtils
import firstframe.FirstDrawListener
import fonts.TypefaceCallback
import heap.CloudMessageHandler
import app.identity2.IdentityProvider
import memory.heap.dump.config.HeapConfig
import nativecrash.NativeCrashState
import oaid.ErrorNotifier
import oaid.HonorIdReader
import oaid.HuaweiIdReader
import oaid.IdNotifier
import org.json.JSONObject
import pipeline.DispatchItem
import pipeline.EventDispatcher
import pipelinehub.EventHub
import prefs.SettingsStore
import result.ResultUtils
import startup.StartupState
import stats.CommandResult
import stats.EventBatch
import stats.LaunchEvent
import stats.SeekBarLayer
import stats.StatsUtils
import storage.EventStore
import support.CrashFileObserver
import support.TypefaceRequest
import app.util.SystemUtils
import temperature.TemperatureCollector
import threaderrors.ErrorHandler
import threading.MainThreadHandler
import threadpool.PriorityThreadFactory
import toolkit.MiscUtils
import toolkit.ThreadLog
import web.NetworkWatcher
import web.ScriptCallback
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

class DispatchTask : Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own branches, and every other value
     * runs the battery-log branch.
     */
    @JvmField
    val taskType: Int
    /**
     * Its meaning depends on taskType: an object acted on, a callback owner, a script string, a
     * lock and so on. run() casts it without checking, and some branches accept null.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?

    constructor(tt: Int, tg: Any?, pl: Any?) {
        taskType = tt
        target = tg
        payload = pl
    }

    // Same as the primary form, but with target and payload given in reverse order.
    constructor(tt: Int, tg: Any?, pl: Any?, dummy: Boolean) : this(tt, pl, tg)

    /**
     * Builds a code-13 task. Its run() takes the next pending post from a fresh
     * IdentityProvider(7) and hands it to this bus.
     */
    constructor(eventBus: EventBus) : this(13, eventBus, IdentityProvider(7))

    /**
     * When a branch casts outside a try block, a bad cast throws out of run(). Branches that cast
     * inside try blocks (12, 20, 21, 22) swallow such errors instead.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                // When the observer forbids network use, the thread policy is set before the job
                // runs, so any network call on this thread kills the process. The policy stays on
                // the thread after the job ends.
                val observer = target as PlaybackObserver
                if (observer.preventNetwork) {
                    val policy = StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build()
                    StrictMode.setThreadPolicy(policy)
                }
                // Failures from the job are caught so the worker thread survives. They are logged
                // only when the tag is loggable at error level (6).
                try {
                    val r = payload as Runnable
                    r.run()
                } catch (t: Throwable) {
                    observer.throwableStrategy.javaClass
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t)
                    }
                }
            }
            1 -> {
                val sender = EventHub.getDispatcher()
                val raw = payload as AccountUtils
                val event = raw.name as String
                // Wraps the named event with status 0, the raw category, and the target JSON as
                // extra log, then queues it on the hub's dispatcher. A null target leaves extraLog
                // null.
                val msg = CustomEvent().apply {
                    name = event
                    status = 0
                    value = null
                    category = raw.category as JSONObject?
                    extraStatus = null
                    extraLog = target as JSONObject?
                }
                sender.enqueue(msg)
            }
            2 -> {
                var sensor: SeekBarLayer = target as SeekBarLayer
                var gate = sensor.sender
                // A null or empty list does nothing: no send is attempted and lastFailureTime is
                // unchanged.
                val events = payload as List<*>?
                if (events != null && events.size > 0) {
                    val batch = EventBatch()
                    val dispatcherProvider = sensor.sender
                    val filteredControllers = sensor.headerSource.toJson()
                    val copy = StatsUtils.copyJson(filteredControllers)
                    dispatcherProvider.settings.javaClass
                    batch.header = copy
                    batch.appId = sensor.config.appId
                    val arr = ArrayList<LaunchEvent>()
                    // Only LaunchEvent items go into the batch. Items of other types are skipped
                    // here but stay in the list that is retried or deleted below.
                    for (e in events) {
                        if (e is LaunchEvent) {
                            arr.add(e)
                        }
                    }
                    batch.launchEvents = arr
                    batch.prepareHeader()
                    batch.prepareEvents()
                    batch.body = batch.toPayload()
                    // gate was read before the batch was built, and a null sender counts as a
                    // failure. On failure the time is stamped and the whole list goes back to the
                    // handler as message 8. On success the failure time resets to 0 and the same
                    // list is deleted from the event store.
                    if (gate == null || !gate.send(batch)) {
                        sensor.lastFailureTime = System.currentTimeMillis()
                        sensor.handler.obtainMessage(8, events).sendToTarget()
                    } else {
                        sensor.lastFailureTime = 0L
                        val dispatcher = sensor.getStorage().store as EventStore
                        dispatcher.delete(events)
                    }
                }
            }
            3 -> {
                val layer = payload as DetailDramaLayer
                // Leaves fullscreen on the control layer, if one exists, before the orientation
                // check.
                val c: FullscreenLayer? = layer.getControlLayer()
                if (c != null) {
                    c.exitFullScreen(true)
                }
                // Setting initialized first makes this a one-time action. Only the first call that
                // finds the activity in landscape with fullscreen not allowed schedules
                // LayerRunnable(layer, 0) on the video view, 200 ms later.
                if (!layer.initialized && layer.isActivityLandscape() && !layer.fullScreenAllowed) {
                    layer.initialized = true
                    val r = LayerRunnable(layer, 0)
                    val view = target as VideoView
                    view.postDelayed(r, 200L)
                }
            }
            4 -> {
                val holder = payload as SpeedPopupHolder
                // Stores the target as the holder's current value, so a null target clears it.
                holder.current = target
            }
            5 -> {
                val appCtx = payload as Application
                val tracker = target as SpeedPopupHolder
                // The target must implement the activity lifecycle callbacks interface for this
                // call.
                appCtx.unregisterActivityLifecycleCallbacks(tracker)
            }
            6 -> {
                // Stops the payload object through a reflective method, passing the target and
                // false. The variant that also takes a reason string is preferred.
                var pending: RuntimeException? = null
                try {
                    val stopMethod = StopMethods.stopWithReason
                    try {
                        if (stopMethod != null) {
                            val performStop = stopMethod
                            performStop.invoke(payload, target, false, "AppCompat recreation")
                        } else {
                            // Used only when the reason-taking method is null.
                            val fallbackStop = StopMethods.stop
                            fallbackStop.invoke(payload, target, false)
                        }
                    } catch (err: RuntimeException) {
                        pending = err
                    }
                } catch (err: RuntimeException) {
                    pending = err
                } catch (t: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t)
                }
                // Only a plain RuntimeException (not a subclass) whose message starts with "Unable
                // to stop" is rethrown. Any other RuntimeException ends the task quietly. Other
                // throwables are logged and not propagated.
                if (pending != null && pending.javaClass == RuntimeException::class.java && pending.message != null && pending.message!!.startsWith("Unable to stop")) {
                    val ex = pending
                    throw ex
                }
            }
            7 -> {
                val handler = target as CloudMessageHandler
                val dispatcher = handler.settings
                dispatcher.javaClass
                val sup = AnalyseState.getInstance()
                // When analysis is possible, an outstanding check future is cancelled without
                // interrupting and flagged as cancelled.
                val isSup = sup.canAnalyse()
                if (isSup) {
                    val future = handler.checkFuture
                    if (future != null && !future.isCancelled) {
                        StatsUtils.logDebug("canAnalyse, so cancel check")
                        handler.checkFuture.cancel(false)
                        handler.checkCancelled = true
                    }
                }
                // A dump is considered only when analysis is not possible and the handler is
                // neither dumping nor stopped.
                if (!isSup && !handler.dumping && !handler.stopped) {
                    val watcher = handler.settings
                    watcher.javaClass
                    val gsManager = CommonUtilsAlias.getInstance()
                    // The eight-hour spacing is skipped while the alias manager reports enabled.
                    // lastDumpTime defaults to 0, so a first run passes. Example: a dump stamped 3
                    // hours ago gives 10800000 ms, which is below 28800000, so the task returns.
                    if (!gsManager.isEnabled()) {
                        val dataHolder = SettingsStore.getInstance()
                        val cache = dataHolder.getPreferences()
                        val lastTime = cache.getLong("lastDumpTime", 0L)
                        // At most one heap dump every eight hours.
                        if (System.currentTimeMillis() - lastTime < 28800000L) {
                            return
                        }
                    }
                    val config = payload as HeapConfig
                    val pct = SystemUtils.getMemoryUsagePercent()
                    // Proceeds only when memory use meets or exceeds the configured threshold.
                    // dumping is set true before the time is recorded, so later runs of this
                    // branch skip while it stays true.
                    if (pct >= config.memoryThreshold) {
                        (target as CloudMessageHandler).dumping = true
                        val o = (target as CloudMessageHandler).settings
                        o.javaClass
                        val aa = DumpRecorder.getInstance()
                        aa.setLastDumpTime(System.currentTimeMillis())
                        StatsUtils.logDebug("begin dumpHeap")
                    }
                }
            }
            8 -> {
                val controller = target as EventDispatcher
                // Runs synchronously on the calling thread.
                controller.handle(payload as DispatchItem)
            }
            9 -> {
                val evaluator = ScriptCallback()
                val view = payload as WebView
                val script = target as String
                // WebView requires this call on the view's thread, so the task must be posted
                // there. The script result goes to a new ScriptCallback.
                view.evaluateJavascript(script, evaluator)
            }
            10 -> {
                // Both slots are NetworkWatcher objects: the target supplies the
                // ConnectivityManager, and the payload is the callback being unregistered.
                val callback = target as NetworkWatcher
                val manager = callback.connectivityManager
                val req = payload as NetworkWatcher
                manager.unregisterNetworkCallback(req)
            }
            11 -> {
                val store = StartupState.getInstance()
                store.javaClass
                MainThreadHandler.ensureMainThread()
                // Marks first draw globally and on the listener's state. It then removes the
                // payload listener from the target's view tree observer so it stops firing, and
                // clears the tracked view set.
                store.firstDrawDone.set(true)
                val record = target as FirstDrawListener
                val concrete = record
                concrete.state.done = true
                val raw = payload as FirstDrawListener
                val holder = concrete.view
                holder.viewTreeObserver.removeOnDrawListener(raw)
                (concrete.state.views as MutableSet<*>).clear()
            }
            12 -> {
                // The casts are inside the try, so a wrong slot type is discarded along with any
                // monitor exception.
                try {
                    val helper = target as WebViewMonitorHelper
                    val view = payload as WebView
                    val monitor: ITTLiveWebViewMonitorHelper = WebViewMonitorHelper.a_5
                    helper.a(view, true)
                } catch (ex: Exception) {
                }
            }
            13 -> {
                val provider = payload as IdentityProvider
                // An empty queue throws IllegalStateException rather than running nothing.
                val holder = provider.nextPendingPost()
                holder ?: throw IllegalStateException("No pending post available")
                val bus = target as EventBus
                bus.invokeSubscriber(holder)
            }
            14 -> {
                val record = payload as TypefaceRequest
                val owner = record.callback as TypefaceCallback?
                if (owner != null) {
                    val style = target as Typeface
                    owner.onTypefaceReady(style)
                }
            }
            15 -> {
                val cloned = payload as ValueConsumer
                // The target is handed over as is, including null.
                cloned.accept(target)
            }
            16 -> {
                // Lowers the thread to background priority (10) for this job and every later job
                // on the same thread.
                android.os.Process.setThreadPriority(10)
                try {
                    val r = payload as Runnable
                    r.run()
                } catch (th: Throwable) {
                    val tag = (target as NamedThreadFactory).threadName
                    ThreadLog.error("APM-AsyncTask", "SingleThreadFactory error when running in thread $tag", th)
                }
            }
            17 -> {
                val dump = target as CrashSettings
                val crash = payload as MonitorCrash
                MonitorSetup.apply(crash, dump)
            }
            18 -> {
                handleCloudMessage()
            }
            19 -> {
                val context = com.apm.insight.g_2.a
                // Runs only in the main process. Any existing native-crash observer is stopped
                // before a new one replaces it in NativeCrashState, so that field holds one active
                // watcher.
                val disabled = DeviceUtils.isMainProcess(context)
                if (disabled) {
                    val obs = NativeCrashState.fileObserver
                    if (obs != null) {
                        obs.stopWatching()
                    }
                    val dir = payload as String
                    val token = target as com.apm.insight.d_2
                    val created = CrashFileObserver(dir, token, dir)
                    NativeCrashState.fileObserver = created
                    created.startWatching()
                }
            }
            20 -> {
                try {
                    // Writes one line of prefix, payload, target and current millis, separated by
                    // spaces, when a log file exists. Example: prefix P, payload x, target y at
                    // 1000 ms gives "P x y 1000". Any failure is ignored.
                    val dir = NativeCrashState.getLogFile()
                    dir?.let {
                        val reason = target as String
                        val rec = payload as String
                        val contents = NativeCrashState.logPrefix
                        val millis = contents + " " + rec + " " + reason + " " + System.currentTimeMillis() + "\n"
                        BDConvert.writeText(it, millis, true)
                    }
                } catch (t: Throwable) {
                }
            }
            21 -> {
                val tracker = target as TemperatureCollector
                try {
                    // Metrics hold battery temperature, total capacity and capacity percent. The
                    // category holds the payload scene and is_front, which is the inverse of the
                    // collector's background flag.
                    val payloadSnap = JSONObject()
                    val bus = BatteryState.current
                    payloadSnap.put("battery_temperature", bus.temperature)
                    payloadSnap.put("capacity_all", MiscUtils.getTotalCapacity())
                    payloadSnap.put("capacity_pct", bus.capacityPercent)
                    val batteryInfo = JSONObject()
                    batteryInfo.put("scene", payload as String)
                    val isBackground = tracker.background
                    val front = !isBackground
                    batteryInfo.put("is_front", front)
                    val msg = MonitorEvent("temperature", "", "", payloadSnap, batteryInfo, null)
                    tracker.report(msg)
                    val line = "temperature"
                    Log.d("ApmInsight", CommonUtils.joinStrings(arrayOf(line)))
                } catch (e: Exception) {
                }
            }
            22 -> {
                try {
                    val provider = target as IdentityProvider
                    val rpc = provider.reportService
                    val transport = rpc as DataReportService
                    val req = payload as DataReportRequest
                    // The response goes into the shared static lastResult, so each attempt
                    // overwrites the previous one.
                    val resp = transport.reportData(req)
                    IdentityProvider.lastResult = resp
                    Log.d("APSecuritySdk", "rpc success")
                } catch (t: Throwable) {
                    // On any throwable, a failed result carrying the stack trace in resultCode is
                    // stored instead.
                    val holder = DataReportResult()
                    IdentityProvider.lastResult = holder
                    holder.success = false
                    val buf = StringWriter()
                    t.printStackTrace(PrintWriter(buf))
                    holder.resultCode = "static data rpc upload error, $buf"
                    val trace = StringWriter()
                    t.printStackTrace(PrintWriter(trace))
                    Log.d("APSecuritySdk", "rpc failed:$trace")
                }
            }
            23 -> {
                val tracker = target as AuthSession
                val dialog = tracker.request
                // Acts only when a request exists but its activity was never created. The error
                // event is always recorded; abort and the canceled callback follow only when the
                // global config asks for abort on error.
                if (dialog != null && !dialog.activityCreated) {
                    MiscUtils.recordEvent(dialog, "biz", "ErrActNotCreated", "")
                    val cfg = GlobalConfig.getInstance()
                    if (cfg.abortOnError) {
                        tracker.request.aborted = true
                        val fail = ResultUtils.getCanceledResult()
                        val cb = payload as ResultCallback
                        cb.onResult(fail)
                    }
                }
            }
            24 -> {
                var latch = target as ConditionVariable
                try {
                    val action = payload as ConfigTask
                    action.run()
                } finally {
                    // Opens the condition variable even when the config task throws, so a waiting
                    // thread is released. The exception still leaves run().
                    latch.open()
                }
            }
            25 -> {
                val listener = payload as OaidGetter
                val env = target as HonorIdReader
                env.javaClass
                val postHandler = env.handler
                // Queries the identifier on this thread and posts exactly one outcome to the
                // reader's handler: an error for null info, an error when tracking is limited, the
                // id otherwise, or an error wrapping any Exception. Each notifier carries source
                // code 0.
                try {
                    val adId = AdvertisingIdClient.getAdvertisingIdInfo(env.context)
                    if (adId == null) {
                        val err = OAIDException("Advertising identifier info is null")
                        val task = ErrorNotifier(listener, err, 0)
                        postHandler.post(task)
                    } else if (adId.isLimit) {
                        val err = OAIDException("User has disabled advertising identifier")
                        val task = ErrorNotifier(listener, err, 0)
                        postHandler.post(task)
                    } else {
                        val id = adId.id
                        val ok = IdNotifier(listener, id, 0)
                        postHandler.post(ok)
                    }
                } catch (ge: Exception) {
                    val err = OAIDException(ge)
                    val task = ErrorNotifier(listener, err, 0)
                    postHandler.post(task)
                }
            }
            26 -> {
                val listener = payload as OaidGetter
                val env = target as HuaweiIdReader
                env.javaClass
                val post = env.handler
                // Same flow as code 25, using the other identifier client and source code 1. Only
                // IOException is wrapped here, so other exceptions leave run() and post nothing.
                try {
                    val info = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(env.context)
                    if (info == null) {
                        val err = OAIDException("Advertising identifier info is null")
                        val task = ErrorNotifier(listener, err, 1)
                        post.post(task)
                    } else if (info.isLimitAdTrackingEnabled) {
                        val err = OAIDException("User has disabled advertising identifier")
                        val task = ErrorNotifier(listener, err, 1)
                        post.post(task)
                    } else {
                        val id = info.id
                        val ok = IdNotifier(listener, id, 1)
                        post.post(ok)
                    }
                } catch (io: IOException) {
                    val err = OAIDException(io)
                    val task = ErrorNotifier(listener, err, 1)
                    post.post(task)
                }
            }
            27 -> {
                val perm = target as AppSwitchTracker?
                val context = payload as Context
                try {
                    // Any code other than this one special value is delivered directly as the
                    // result. Only that special value triggers the SIM operator lookup.
                    val token = CarrierResolver.resolveCode(context)
                    if (token == "41128") {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val simOperator = telephonyManager.simOperator
                        // Operator code only counts when the SIM is ready.
                        val op: String = if (telephonyManager.simState == 5) simOperator else ""
                        // Example: a ready SIM reporting 46007 maps to slot 7 and key "1". A SIM
                        // that is not ready yields an empty code, slot -1 and key "0".
                        val slot = when (op) {
                            "46000" -> 0
                            "46001" -> 1
                            "46002" -> 2
                            "46003" -> 3
                            "46004" -> 4
                            "46005" -> 5
                            "46006" -> 6
                            "46007" -> 7
                            "46008" -> 8
                            "46009" -> 9
                            "46011" -> 10
                            else -> -1
                        }
                        // Group operator codes into carrier keys.
                        val key = when (slot) {
                            0, 2, 4, 7, 8 -> "1"
                            1, 6, 9 -> "3"
                            3, 5, 10 -> "2"
                            else -> "0"
                        }
                        // Looks the key up in the resolver's carrier map. A missing entry delivers
                        // a default result.
                        val map = CarrierResolver.carriers.value as Map<*, *>
                        val entry = map[key] as CarrierEntry?
                        if (entry != null) {
                            val one = entry.result
                            // An entry still holding this code starts a request through
                            // CarrierClient. CallbackTask(11, this, entry) receives the response,
                            // and the method returns without delivering anything now.
                            if (one.code == "-11128") {
                                val ctx2 = context
                                val wrapper = CarrierClient.get(ctx2)
                                val listener = CallbackTask(11, this, entry)
                                wrapper.request(listener)
                                return
                            }
                            // deliver is static, so a null tracker only suppresses delivery.
                            perm?.let {
                                val two = entry.result
                                AppSwitchTracker.deliver(two)
                            }
                        } else {
                            perm?.let {
                                val def = CarrierResult("11128")
                                AppSwitchTracker.deliver(def)
                            }
                        }
                    } else {
                        perm?.let {
                            val dd = CarrierResult(token)
                            it.javaClass
                            AppSwitchTracker.deliver(dd)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception becomes a result carrying its message, or the literal fallback
                    // text when the message is null.
                    val message = e.message
                    val err = message ?: "unknow"
                    perm?.let {
                        val error = CarrierResult(err)
                        AppSwitchTracker.deliver(error)
                    }
                }
            }
            28 -> {
                // Lowers priority as code 16 does. The factory's listener, if any, gets this
                // thread's id before the nullable payload runs.
                android.os.Process.setThreadPriority(10)
                val wrapper = target as PriorityThreadFactory
                val pool = wrapper.listener
                pool?.let {
                    val id = Thread.currentThread().id
                    pool.onThreadStarted(id)
                }
                try {
                    val work = payload as Runnable?
                    work?.run()
                } catch (th: Throwable) {
                    // Throwables from the work are caught and do not propagate.
                    ErrorHandler.instance.javaClass
                }
            }
            else -> {
                // Every code not listed above runs this battery-log branch.
                val batteryHelper = target as BatteryRecorder
                val log = payload as BatteryLog
                batteryHelper.javaClass
                if (ApmHelper.debug) {
                    val flag = batteryHelper.reportedInMainProcess
                    Log.i("<monitor><battery>", CommonUtils.joinStrings(arrayOf("record batteryLog: $log , mReportedInMainProcess: $flag")))
                }
                // Logs are stored at once when the main process has already reported or this is
                // not the main process. Otherwise they wait in the recorder's pending queue.
                val shouldUploadImmediately = batteryHelper.reportedInMainProcess || !ApmHelper.isMainProcess()
                if (shouldUploadImmediately) {
                    // The session id is created from the current millis on first store, so later
                    // logs from this recorder share it.
                    if (TextUtils.isEmpty(batteryHelper.sessionId)) {
                        batteryHelper.sessionId = System.currentTimeMillis().toString()
                    }
                    log.mainProcess = ApmHelper.isMainProcess()
                    log.processName = ApmHelper.getProcessName()
                    log.sessionId = batteryHelper.sessionId
                    // A source already on the log is kept; only an empty one is filled from the
                    // recorder.
                    if (TextUtils.isEmpty(log.source)) {
                        log.source = batteryHelper.source
                    }
                    try {
                        if (ApmHelper.debug) {
                            Log.i("<monitor><battery>", CommonUtils.joinStrings(arrayOf("saveBatteryLog into db: $log")))
                        }
                        // Insert failures drop the log.
                        batteryHelper.getStore().insert(log)
                    } catch (e: Exception) {
                    }
                } else {
                    // Unlike the stored path, this path always overwrites the source.
                    log.source = batteryHelper.source
                    val queue = batteryHelper.pendingLogs
                    // The lock keeps the size check and the add together. When the queue holds
                    // more than 100 logs, its head is removed first, so it peaks at 101. Example:
                    // 101 queued, poll leaves 100, and add makes 101 again.
                    synchronized(queue) {
                        if (batteryHelper.pendingLogs.size > 100) {
                            batteryHelper.pendingLogs.poll()
                        }
                        batteryHelper.pendingLogs.add(log)
                    }
                }
            }
        }
    }

    /**
     * Parses the payload JSON into a CloudCommand and offers it, in registration order, to
     * processors on the token whose type matches. An empty or unparsable payload leaves the
     * command null, so only the debug log runs.
     */
    private fun handleCloudMessage() {
        val token = target as PopupToken
        val json = payload as String?
        var cmd: CloudCommand? = null
        if (!TextUtils.isEmpty(json)) {
            try {
                val m = CloudCommand(15, false)
                val obj = JSONObject(json)
                m.commandId = obj.optString("command_id")
                m.type = obj.optString("type")
                val params = obj.optString("params")
                // params is kept both as raw text and as parsed JSON. Empty params give an empty
                // object. Non-empty text that is not a JSON object throws and discards the whole
                // command.
                val node = if (!TextUtils.isEmpty(params)) {
                    JSONObject(params)
                } else {
                    JSONObject()
                }
                m.params = params
                m.paramsJson = node
                cmd = m
            } catch (ex: Exception) {
            }
        }
        token.javaClass
        if (ApmHelper.debug) {
            Log.d("ApmInsight", CommonUtils.joinStrings(arrayOf("handleCloudMessageInternal cloudMessage=$cmd")))
        }
        if (cmd != null) {
            val registrations = token.processors
            // Stops at the first processor that handles the command.
            for (proc in registrations) {
                val handler = proc as MessageProcessor
                // Each processor is locked while its type is compared and the command checked and
                // handled, so this path never runs two commands on one processor at once.
                synchronized(handler) {
                    if (handler.getType() == cmd.type) {
                        try {
                            // The command must pass validation and the processor's interval check.
                            // If it fails, it is skipped with a debug note and the next processor
                            // is tried.
                            val okType = MessageProcessor.isValid(cmd) && handler.checkCmdInterval(cmd)
                            if (okType) {
                                val gsManager = MatrixTransformer.get(handler.context)
                                val reporter = gsManager.config
                                val verbose = reporter.debug
                                if (verbose) {
                                    ApmLog.debug("start handle message:$cmd")
                                }
                                // A false result continues the loop, so another processor of the
                                // same type may still take the command.
                                val handled = handler.handle(cmd)
                                if (handled) {
                                    return
                                }
                            } else {
                                val gsManager = MatrixTransformer.get(handler.context)
                                val reporter = gsManager.config
                                val verbose = reporter.debug
                                if (verbose) {
                                    ApmLog.debug("checkCmdInterval false: ignored for now.")
                                }
                            }
                        } catch (ex: Exception) {
                            // A handler exception is reported as a CommandResult with status 3 and
                            // the stack trace in its message. The loop then moves on to the next
                            // processor.
                            val buf = StringWriter()
                            ex.printStackTrace(PrintWriter(buf))
                            val lines = "系统错误：$buf"
                            val context = handler.context
                            val entry = CommandResult(context, cmd.commandId, null)
                            entry.status = 3
                            entry.message = lines
                            CommandReporter.report(entry)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Bundles several unrelated behaviours in one class: the kind number records which constructor
 * filled the two untyped slots, primary and secondary, and each method casts those slots to the
 * types it expects. One group looks up an identifier through a bound remote service:
 * asOpenIdInterface wraps the binder, queryIdentifier sends a signed request over it, and getOaid
 * and isSupported choose between that path and a delegate. reportError and reportException build
 * JSON exception events for ExceptionReporter, and report each key once per instance. enqueue,
 * dequeue and take form a blocking linked queue of ReportDispatcher nodes.
 */
package app.identity2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log

import apm.ApmHelper

import app.device2.AppSwitchTracker
import app.device2.Dispatcher2
import app.identity.ReportDispatcher
import app.util2.CloudCommand
import app.webview.monitor.WebViewMonitorCache

import callback.BinderCallback

import com.alipay.android.phone.mrpc.core.ab_2
import com.alipay.android.phone.mrpc.core.h
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.bumptech.glide.load.resource.bitmap.a_2
import com.bytedance.applog.aggregation.c_2

import config.ApmConfig
import config.ApmConfigHolder

import dao.PlaybackDao

import database.DatabaseOpenHelper

import events.EventBus
import events.LazyValue
import events.ReportEvent

import java.io.PrintWriter
import java.io.StringWriter
import java.net.BindException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.regex.Matcher

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import monitor.ExceptionReporter

import openid.OpenIdService
import openid.OpenIdServiceProxy
import openid.SpeedBoostState

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONArray
import org.json.JSONObject

import playback.PlaybackObserver

import pool.BitmapRecycler

import popup.PopupToken

import report.ReportListener

import sdk.stats.IdResult

import solver.GoalRow
import solver.StrengthVariable

import stream.ExceptionCatchingStream

import text.TextFormatter

import utils.ControlPanelLayer

/**
 * Multi-purpose holder whose behaviour depends on [kind]; [primary] and [secondary]
 * hold the objects each kind works with.
 */
class IdentityProvider(@JvmField val kind: Int) : PopupToken, ReportListener, ReportEvent {
    /**
     * First untyped slot; each constructor stores a different object here, and each method casts
     * it to what it needs, such as the queue head for enqueue, dequeue and take.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second untyped slot, read by the methods as the queue tail, the set of already reported
     * keys, a lazy support flag or an exception holder, depending on the method.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Of the constructors shown, only this one can supply what the reporting methods expect: an
     * AppSwitchTracker in primary and a HashSet of strings in secondary.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) : this(kind) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 2 opens a database helper under alias and pairs it with a Dispatcher2; every other
     * value of i builds two RPC service stubs instead.
     */
    constructor(context: Context, alias: String, i: Int) : this(i) {
        when (i) {
            2 -> {
                primary = DatabaseOpenHelper(context, alias, null, 1, 1)
                secondary = Dispatcher2(6)
            }
            else -> {
                primary = null
                secondary = null
                val rpcConfig = ab_2()
                rpcConfig.a(alias)
                // One client produces both services, so they share the configuration that carries
                // alias.
                val rpcClient = h(context)
                primary = (rpcClient.a(BugTrackMessageService::class.java, rpcConfig) as BugTrackMessageService)
                secondary = (rpcClient.a(DataReportService::class.java, rpcConfig) as DataReportService)
            }
        }
    }

    /**
     * Kind 4 keeps the context in primary because queryIdentifier reads it from there to get the
     * package name and signatures.
     */
    constructor(webViewMonitorCache: WebViewMonitorCache, context: Context) : this(4) {
        secondary = webViewMonitorCache
        primary = context
    }

    /**
     * Kind 8 pairs a delegate in primary with a lazy flag in secondary, which is the layout
     * getOaid and isSupported read.
     */
    constructor(eventBus: EventBus) : this(8) {
        secondary = LazyValue(5)
        primary = eventBus
    }

    constructor(goalRow: GoalRow) : this(10) {
        secondary = goalRow
    }

    constructor(matcher: Matcher, input: String) : this(6) {
        primary = matcher
    }

    /**
     * Returns the row whose _id equals id, or null when the query yields nothing; locking on the
     * DAO keeps concurrent lookups on the same DAO from overlapping.
     */
    fun findById(id: Long): PlaybackObserver? {
        val dao = this.primary as PlaybackDao
        synchronized(dao) {
            val list: List<*>? = dao.query(" _id = ?", arrayOf(id.toString()), "_id DESC LIMIT 1", dao)
            if (ControlPanelLayer.isEmpty(list)) return null
            val entity: PlaybackObserver? = list!![0] as PlaybackObserver
            return entity
        }
    }

    /**
     * A null binder yields null; a binder that lives in this process and already implements
     * OpenIdService is returned as is; otherwise a proxy that forwards calls to the binder is
     * built.
     */
    override fun asOpenIdInterface(iBinder: IBinder?): Any? {
        val stubValue = SpeedBoostState.value
        var service: OpenIdService? = null
        if (iBinder != null) {
            val localInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID")
            service = if (localInterface != null && localInterface is OpenIdService) {
                localInterface
            } else {
                OpenIdServiceProxy().apply {
                    this.remote = iBinder
                }
            }
        }
        return service
    }

    /**
     * Sets c to the current size of a while holding that object's own lock.
     */
    override fun reset() {
        val stream = this.primary as a_2
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    /**
     * Reports s only while primary is non-null, and only once per distinct s, because s is added
     * to the secondary set before the event is built; debug builds log s on every call, even when
     * the report is skipped.
     */
    fun reportError(s: String) {
        var s = s
        val appSwitchTracker = this.primary as AppSwitchTracker?
        if (appSwitchTracker != null) {
            @Suppress("UNCHECKED_CAST")
            val reported = this.secondary as HashSet<String>
            if (!reported.contains(s)) {
                reported.add(s)
                val message = "apm_$s"
                // On Android the first frames belong to the trace machinery and this method, so
                // frame 3 is normally the caller of reportError.
                val threadStackEntries = Thread.currentThread().stackTrace
                if (threadStackEntries != null) {
                    try {
                        if (threadStackEntries.size > 4) {
                            val threadStackEntry = threadStackEntries[3]
                            if (threadStackEntry != null) {
                                val classRef = threadStackEntry.className
                                val method = threadStackEntry.methodName
                                val lineNum = threadStackEntry.lineNumber
                                val stack = ControlPanelLayer.stackToString(threadStackEntries)
                                val json = JSONObject()
                                json.put("event_type", "exception")
                                json.put("timestamp", System.currentTimeMillis())
                                json.put("class_ref", classRef)
                                json.put("method", method)
                                json.put("line_num", lineNum)
                                json.put("stack", stack)
                                json.put("exception_type", 1)
                                json.put("is_core", 1)
                                if (!TextUtils.isEmpty(message)) {
                                    // The prefix counts toward the limit: an s of 1030 characters
                                    // gives a 1034-character message, which is cut to 1024.
                                    if (message.length > 1024) {
                                        json.put("message", message.substring(0, 1024))
                                    } else {
                                        json.put("message", message)
                                    }
                                }
                                // Common fields are added last, after all the event-specific keys.
                                ControlPanelLayer.fillCommonFields(json)
                                val reporter = ExceptionReporter.getInstance()
                                val payload = json.toString()
                                reporter.report(payload, message, true)
                            }
                        }
                    } catch (error: Throwable) {
                        // Any failure while building or sending the event is printed and
                        // swallowed, so the caller never sees it.
                        error.printStackTrace()
                    }
                }
            }
        }

        // Long messages are logged in pieces of at most 3072 characters.
        if (ApmHelper.isDebug && s.isNotEmpty()) {
            if (s.length <= 3072) {
                Log.e("apm_", s)
                return
            }
            // For example, a 7000-character s is logged as 3072 characters, then 3072, then the
            // remaining 856.
            while (s.length > 3072) {
                val substring = s.substring(0, 3072)
                s = s.substring(3072)
                Log.e("apm_", substring)
            }
            Log.e("apm_", s)
        }
    }

    /**
     * When the wrapped stream has recorded an exception, the bitmap goes back to the recycler
     * before the exception is rethrown; otherwise the method does nothing.
     */
    override fun prepare(bitmap: Bitmap?, recycler: BitmapRecycler) {
        val throwable = (this.secondary as ExceptionCatchingStream).exception
        if (throwable != null) {
            if (bitmap != null) {
                recycler.recycle(bitmap)
            }
            throw throwable
        }
    }

    /**
     * Uses the same gate and once-per-key rule as reportError, but the event carries the
     * throwable's own trace and exception_type 0 instead of 1, and the network filter below can
     * drop it; debug builds print the throwable either way.
     */
    fun reportException(s: String, th: Throwable) {
        val appSwitchTracker = this.primary as AppSwitchTracker?
        if (appSwitchTracker != null) {
            @Suppress("UNCHECKED_CAST")
            val reported = this.secondary as HashSet<String>
            if (!reported.contains(s)) {
                reported.add(s)
                val message = "apm_$s"
                ExceptionReporter.getInstance()
                val apmConfig: ApmConfig = ApmConfigHolder.current
                // Network failures are skipped unless the "exception_filter_network" switch is on.
                val shouldReport = if (apmConfig.initialized) {
                    val configManager = apmConfig.configManager
                    val logTypeSwitch =
                        if (apmConfig.initialized && configManager != null) {
                            configManager.getLogTypeSwitch("exception_filter_network")
                        } else {
                            false
                        }
                    if (!logTypeSwitch) {
                        // The checks use is, so subclasses match as well; an
                        // SSLHandshakeException, for example, already matches SSLException.
                        val isNetworkException = try {
                            (th is ConnectTimeoutException ||
                                    th is SocketTimeoutException ||
                                    th is BindException ||
                                    th is ConnectException ||
                                    th is NoRouteToHostException ||
                                    th is PortUnreachableException ||
                                    th is SocketException ||
                                    th is UnknownHostException ||
                                    th is NoRouteToHostException ||
                                    th is ProtocolException ||
                                    th is SSLException ||
                                    th is ConnectTimeoutException ||
                                    th is SSLHandshakeException)
                        } catch (error: Throwable) {
                            error.printStackTrace()
                            false
                        }
                        !isNetworkException
                    } else {
                        true
                    }
                } else {
                    true
                }
                if (shouldReport) {
                    val threadStackEntries = Thread.currentThread().stackTrace
                    try {
                        // Frame 3 is again taken as the caller, as in reportError.
                        val threadStackEntry = threadStackEntries[3]
                        val classRef = threadStackEntry.className
                        val method = threadStackEntry.methodName
                        val lineNum = threadStackEntry.lineNumber
                        val stringWriter = StringWriter()
                        val printWriter = PrintWriter(stringWriter)
                        // The traces of th, of its cause and of that cause's cause are written one
                        // after another into the same buffer.
                        th.printStackTrace(printWriter)
                        val cause = th.cause
                        if (cause != null) {
                            cause.printStackTrace(printWriter)
                            val cause2 = cause.cause
                            if (cause2 != null) {
                                cause2.printStackTrace(printWriter)
                            }
                        }
                        var stack = stringWriter.toString()
                        printWriter.close()
                        // Only the first 1024 characters of the combined text are kept.
                        if (stack.length > 1024) {
                            stack = stack.substring(0, 1024)
                        }
                        val json = JSONObject()
                        json.put("event_type", "exception")
                        json.put("timestamp", System.currentTimeMillis())
                        json.put("class_ref", classRef)
                        json.put("method", method)
                        json.put("line_num", lineNum)
                        json.put("stack", stack)
                        json.put("exception_type", 0)
                        json.put("is_core", 1)
                        if (!TextUtils.isEmpty(message)) {
                            if (message.length > 1024) {
                                json.put("message", message.substring(0, 1024))
                            } else {
                                json.put("message", message)
                            }
                        }
                        ControlPanelLayer.fillCommonFields(json)
                        val reporter = ExceptionReporter.getInstance()
                        val payload = json.toString()
                        reporter.report(payload, message, true)
                    } catch (error: Throwable) {
                        error.printStackTrace()
                    }
                }
            }
        }
        if (ApmHelper.isDebug) {
            th.printStackTrace()
        }
    }

    /**
     * With no delegate, or when the lazy flag is true, the identifier comes from binding the fixed
     * service component through a CloudCommand and is wrapped in an IdResult of kind 4; otherwise
     * the delegate answers.
     */
    override fun getOaid(context: Context): IdResult {
        val provider = this.primary as EventBus?
        if (provider == null || (this.secondary as LazyValue).get() as Boolean) {
            val intent = Intent()
            intent.component = ComponentName(
                "com.heytap.openid",
                "com.heytap.openid.IdentifyService"
            )
            intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
            val oaid = CloudCommand(
                context,
                intent,
                BinderCallback(
                    8,
                    this@IdentityProvider,
                    context,
                    false
                )
            ).execute() as String?
            return IdResult(4).apply { value = oaid }
        }
        return provider.getOaid(context)
    }

    /**
     * Appends item at the tail, with primary as the head and secondary as the tail; the two are
     * null together or set together, and the exception enforces that. Waiting takers are woken
     * afterwards.
     */
    @Synchronized
    fun enqueue(item: ReportDispatcher) {
        val tail = this.secondary as ReportDispatcher?
        if (tail != null) {
            tail.next = item
            this.secondary = item
        } else {
            if (this.primary as ReportDispatcher? != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            this.primary = item
            this.secondary = item
        }
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Removes and returns the head, or null when the queue is empty; clearing the tail when the
     * last node leaves keeps the both-null rule that enqueue checks.
     */
    @Synchronized
    fun dequeue(): ReportDispatcher? {
        val head = this.primary as ReportDispatcher?
        if (head != null) {
            this.primary = head.next
            if (this.primary == null) {
                this.secondary = null
            }
        }
        return head
    }

    /**
     * Waits only once, for at most one second, and only when the queue is empty; a wakeup and a
     * timeout both fall through to dequeue, so null means nothing arrived in time.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun take(): ReportDispatcher? {
        if (this.primary as ReportDispatcher? == null) {
            (this as java.lang.Object).wait(1000)
        }
        return dequeue()
    }

    /**
     * For kind 10, writes the nine strengths at indices 0 to 8 between "[ " and "] ", followed by
     * the variable itself; other kinds use the default object text.
     */
    override fun toString(): String {
        if (this.kind == 10) {
            val variable = this.primary as StrengthVariable?
            var str = "[ "
            if (variable != null) {
                for (i in 0..8) {
                    str = TextFormatter.builderOf(str).append(variable.strengths[i]).append(" ").toString()
                }
            }
            return TextFormatter.concat(str, "] ").append(this.primary as StrengthVariable?).toString()
        }
        return super.toString()
    }

    /**
     * A null context is unsupported; the lazy flag is read first, and a present delegate is asked
     * only when that flag is false.
     */
    override fun isSupported(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val supported = (this.secondary as LazyValue).get(context) as Boolean
        val provider = this.primary as EventBus?
        return if (provider != null && !supported) {
            provider.isSupported(context)
        } else {
            supported
        }
    }

    @Throws(RemoteException::class)
    override fun queryIdentifier(iRemoteInterface: Any?): Any? {
        val context = this.primary as Context
        val service = iRemoteInterface as OpenIdService?
        var result: String? = null
        if (service != null) {
            val signatures = try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    64
                )
                packageInfo?.signatures
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Lower-case hex SHA1 of the first signing certificate.
            val signatureHash = if (signatures != null && signatures.isNotEmpty()) {
                val signature = signatures[0]
                val byteArray = signature.toByteArray()
                try {
                    val sha1 = MessageDigest.getInstance("SHA1")
                    if (sha1 != null) {
                        val digestBytes = sha1.digest(byteArray)
                        val hex = StringBuilder()
                        // OR-ing 256 forces three hex digits, so dropping the first digit leaves a
                        // zero-padded pair: byte 0x0A gives 266, "10a", then "0a"; byte -1 gives
                        // 511, "1ff", then "ff".
                        for (b: Byte in digestBytes) {
                            val hexString =
                                Integer.toHexString(b.toInt() and 255 or 256).substring(1, 3)
                            hex.append(hexString)
                        }
                        hex.toString()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            // A missing signature, an absent SHA1 provider or any lookup error leaves the hash
            // null and skips the remote call.
            if (!TextUtils.isEmpty(signatureHash)) {
                val proxy = service as OpenIdServiceProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                val packageName = context.packageName
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID")
                    data.writeString(packageName)
                    data.writeString(signatureHash)
                    data.writeString("OUID")
                    proxy.remote.transact(1, data, reply, 0)
                    // readException rethrows any error the remote side wrote into the reply before
                    // the string is read.
                    reply.readException()
                    result = reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }
        return result
    }

    companion object {
        @JvmField
        var instance: IdentityProvider? = null

        @JvmField
        var lastResult: DataReportResult? = null

        @JvmStatic
        fun fromCursor(cursor: Cursor): c_2 {
            val name = cursor.getString(cursor.getColumnIndex("name"))
            val groupId = cursor.getString(cursor.getColumnIndex("group_id"))
            val aggTypes = cursor.getInt(cursor.getColumnIndex("agg_types"))
            val startTime = cursor.getLong(cursor.getColumnIndex("start_time"))
            val paramsText = cursor.getString(cursor.getColumnIndex("params"))
            var params: JSONObject? = null
            if (paramsText != null) {
                try {
                    params = JSONObject(paramsText)
                } catch (e: Exception) {
                    // Invalid JSON leaves params unset.
                }
            }
            val aggregation = c_2(
                name,
                groupId,
                aggTypes,
                startTime,
                params,
                cursor.getString(cursor.getColumnIndex("interval"))
            )
            aggregation.a = cursor.getInt(cursor.getColumnIndex("count"))
            aggregation.b = cursor.getDouble(cursor.getColumnIndex("sum"))
            aggregation.c = cursor.getLong(cursor.getColumnIndex("end_time"))
            val valueArrayText = cursor.getString(cursor.getColumnIndex("value_array"))
            val valueArray = if (valueArrayText != null) {
                try {
                    JSONArray(valueArrayText)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            aggregation.d = valueArray

            return aggregation
        }
    }
}

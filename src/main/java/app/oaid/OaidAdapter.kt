/*
 * Gathers many unrelated roles into one class whose behaviour depends on the object held in
 * target. Those roles are reading an OAID from a content provider, from a binder service or from
 * JSON cached in key-value storage; storing and validating a udid list; forwarding JSON results;
 * and answering refresh, window-inset and content-info calls. Each method casts target to the type
 * it expects, so an adapter only works for the methods that match what its constructor stored, and
 * a mismatched call throws ClassCastException. The companion lazily creates one shared instance
 * that holds a thread-safe set.
 */
package app.oaid

import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.view.ContentInfo
import android.view.View
import androidx.core.view.d0_2
import androidx.core.view.g_2
import androidx.core.view.r2_2
import app.common.KeyValueStore
import app.common.Loader
import app.common.LoaderFactory
import app.common.MultiLoaderFactory
import app.common.SourceLoader
import app.common.SourceOpener
import app.graphics.EdgeInsets
import app.honor.OaidService
import app.honor.OaidServiceProxy
import app.honor.OaidServiceStub
import app.logging.DefaultLogger
import app.model.OaidModel
import app.remote.OaidReader
import app.remote.RemoteCall
import app.request.ImageOptions
import app.result.JsonCallback
import app.service.HonorOaidClient
import app.service.ServiceCall
import app.support.SupportCheck
import app.support.SupportProbe
import app.tracker.IdMerger
import app.tracker.IdentifierHandler
import app.tracker.KvStoreFactory
import app.tracker.OaidEntry
import app.tracker.OaidResult
import app.tracker.StringUtil
import app.udid.UdidListValidator
import com.bumptech.glide.b_2
import com.bytedance.applog.store.kv.IKVStore
import com.github.gzuliyujiang.oaid.OAIDException
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.renvarex.vodrama.ui.view.user.vip.RechargeDetailActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

class OaidAdapter : g_2, LoaderFactory, IdentifierHandler, b_2, OnRefreshLoadMoreListener, ServiceCall, SupportCheck,
    d0_2, RemoteCall, JsonCallback {

    /**
     * Fixed at construction. After that, only toString reads it, and only kind 1 changes its
     * output.
     */
    @JvmField
    val kind: Int

    // Wrapped object; its type depends on the constructor and kind used.
    @JvmField
    var target: Any? = null

    /**
     * Stores the given object as target without checking it, so callers must pass the type that
     * the intended methods cast to.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The flag is not read and target stays null; getInstance fills target in after using this
     * constructor.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        // Kind 8 uses the app's private SharedPreferences file, which loadPrefsOaid reads; every
        // other kind uses a store from KvStoreFactory under the same name.
        when (kind) {
            8 -> target = context.getSharedPreferences("device_register_oaid_refine", Context.MODE_PRIVATE)
            else -> target = KvStoreFactory.create(context, "device_register_oaid_refine")
        }
    }

    /**
     * Fixes kind at 7 and keeps the serializable instance as target.
     */
    constructor(instance: Serializable) {
        kind = 7
        target = instance
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 10 starts with an empty list; every other kind gets a SourceOpener, which build
        // wraps in a SourceLoader.
        target = if (kind == 10) {
            ArrayList<Any>()
        } else {
            SourceOpener(7)
        }
    }

    /**
     * Kind 1 marks a ContentInfo wrapper, which toString prints in the ContentInfoCompat form and
     * which the clip, source, flags and j accessors read.
     */
    constructor(info: ContentInfo) {
        kind = 1
        target = info
    }

    /**
     * Reads the udid_list key from the KeyValueStore target; setUdidList writes the same key.
     */
    override fun getUdidList(): Any? {
        return (target as KeyValueStore).read("udid_list")
    }

    override fun asInterface(binder: IBinder?): Any? {
        // reads the stub's static field; the value is not used
        OaidServiceStub.marker
        val service: OaidService?
        if (binder == null) {
            service = null
        } else {
            // A binder in the same process returns its local OaidService directly; a remote binder
            // is wrapped in a new proxy that keeps it in remote, the field callOaidService
            // transacts on.
            val local = binder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService")
            if (local is OaidService) {
                service = local
            } else {
                val proxy = OaidServiceProxy()
                proxy.remote = binder
                service = proxy
            }
        }
        return service
    }

    override fun c(): ImageOptions {
        // A null target yields a fresh default ImageOptions instead of null.
        val options = target as ImageOptions?
        return options ?: ImageOptions()
    }

    override fun isSame(o: Any?, o1: Any?): Boolean {
        // Both values are cast to String, so non-string arguments throw ClassCastException.
        return StringUtil.isEqual(o as String?, o1 as String?)
    }

    override fun isValid(o: Any?): Boolean {
        val s = o as String?
        val tags = UdidListValidator.LOG_TAGS
        // Null or empty strings are invalid without parsing, and text that is not a JSON array is
        // logged and also reported invalid; only a parsable array that passes isValidList returns
        // true.
        val empty = TextUtils.isEmpty(s)
        var valid = false
        if (!empty) {
            try {
                valid = UdidListValidator.isValidList(JSONArray(s))
            } catch (e: JSONException) {
                (DefaultLogger.get() as DefaultLogger).logTagged(tags, "JSON handle failed", e)
            }
        }
        return valid
    }

    override fun f(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun queryOaid(context: Context): OaidResult? {
        // Queries a fixed provider URI with the selection argument oaid and reads the value column
        // of the first row.
        val uri = Uri.parse("content://com.meizu.flyme.openidsdk/")
        val contentResolver = context.contentResolver
        var cursor: Cursor? = null
        var result: OaidResult? = null
        try {
            cursor = contentResolver.query(uri, null, null, arrayOf("oaid"), null)
            // A null cursor returns null before any result is built.
            if (cursor == null) {
                return null
            }
            result = OaidResult(4)
            val value: String?
            if (!cursor.isClosed) {
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex("value")
                value = if (columnIndex >= 0) {
                    cursor.getString(columnIndex)
                } else {
                    null
                }
            } else {
                value = null
            }
            result.value = value
        } catch (e: Throwable) {
            // On any failure the trace is printed, the cursor is closed in finally even if
            // printing throws, and null is returned.
            try {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return null
        }
        // The try has no finally, so the success path closes the cursor here.
        cursor?.close()
        return result
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    @Throws(RemoteException::class)
    override fun callRemote(binder: IBinder?): String? {
        // OAIDException and RemoteException pass through unchanged because their catches come
        // first; any other exception from the reader is wrapped in a new OAIDException.
        try {
            return (target as OaidReader).read(binder)
        } catch (e: OAIDException) {
            throw e
        } catch (e: RemoteException) {
            throw e
        } catch (e: Exception) {
            throw OAIDException(e)
        }
    }

    override fun i(): Int {
        return (target as ContentInfo).flags
    }

    override fun j(): ContentInfo {
        return target as ContentInfo
    }

    fun loadCachedOaid(): OaidEntry? {
        // A missing key reads as empty, which skips parsing and returns null.
        val string = (target as IKVStore).getString("oaid", "")
        val empty = TextUtils.isEmpty(string)
        var entry: OaidEntry? = null
        if (!empty) {
            // Any Throwable while parsing is logged, and the method returns null instead of a
            // partial entry.
            try {
                val json = JSONObject(string)
                val id = json.optString("id", null)
                val reqId = json.optString("req_id", null)
                // Absent keys become null fields, while a present key whose value cannot be
                // converted falls back to -1. For example, for {"id":"a","time":"x"} time is -1
                // and takeMs is null.
                val trackLimited = if (json.has("is_track_limited")) json.optBoolean("is_track_limited") else null
                val takeMs = if (json.has("take_ms")) json.optLong("take_ms", -1L) else null
                val time = if (json.has("time")) json.optLong("time", -1L) else null
                val queryTimes = if (json.has("query_times")) json.optInt("query_times", -1) else null
                val versionCode =
                    if (json.has("hw_id_version_code")) json.optLong("hw_id_version_code", -1L) else null
                entry = OaidEntry(id, reqId, trackLimited, takeMs, time, queryTimes, versionCode, 0)
            } catch (th: Throwable) {
                (DefaultLogger.get() as DefaultLogger).log(1, "Oaid#Create model failed", th)
            }
        }
        return entry
    }

    override fun merge(o: Any?, o1: Any?, merger: IdMerger?): Any? {
        // With no merger the first value is returned as-is. Otherwise the merger gets both strings
        // plus a new kind-4 adapter wrapping the merger itself, and its result is cast back to
        // String.
        val s = o as String?
        val s1 = o1 as String?
        return if (merger != null) merger.merge(s, s1, OaidAdapter(4, merger)) as String? else s
    }

    /**
     * Parses like loadCachedOaid but reads from the SharedPreferences target built by the kind-8
     * constructor and returns an OaidModel. Only JSONException is caught, and it is printed rather
     * than logged.
     */
    fun loadPrefsOaid(): OaidModel? {
        val string = (target as SharedPreferences).getString("oaid", "")
        val empty = TextUtils.isEmpty(string)
        var model: OaidModel? = null
        if (!empty) {
            try {
                val json = JSONObject(string)
                val id = json.optString("id", null)
                val reqId = json.optString("req_id", null)
                val trackLimited = if (json.has("is_track_limited")) json.optBoolean("is_track_limited") else null
                val takeMs = if (json.has("take_ms")) json.optLong("take_ms", -1L) else null
                val time = if (json.has("time")) json.optLong("time", -1L) else null
                val queryTimes = if (json.has("query_times")) json.optInt("query_times", -1) else null
                val versionCode =
                    if (json.has("hw_id_version_code")) json.optLong("hw_id_version_code", -1L) else null
                model = OaidModel(id, reqId, trackLimited, takeMs, time, queryTimes, versionCode)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return model
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val activity = target as RechargeDetailActivity
        // Resets to page 1 and clears both request flags before calling the view model, so the
        // list reloads from its first page with no request marked as pending.
        activity.mPage = 1
        activity.isRequesting = false
        activity.isRequestedPaging = false
        activity.viewModel.getRechargeList(activity.mPage)
    }

    override fun toString(): String {
        return when (kind) {
            1 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun v(view: View, windowInsets: r2_2): r2_2 {
        val scrimInsetsFrameLayout = target as ScrimInsetsFrameLayout
        // Creates the Rect on first use, then copies four values from the insets object into it in
        // Rect.set order: left, top, right, bottom.
        if (scrimInsetsFrameLayout.insets == null) {
            scrimInsetsFrameLayout.insets = Rect()
        }
        scrimInsetsFrameLayout.insets.set(windowInsets.b(), windowInsets.d(), windowInsets.c(), windowInsets.a())
        scrimInsetsFrameLayout.e(windowInsets)
        val impl = windowInsets.a
        // Drawing is skipped when impl.j() equals EdgeInsets.EMPTY or there is no foreground to
        // draw; the invalidation after it redraws with the new insets.
        scrimInsetsFrameLayout.setWillNotDraw(
            impl.j() == EdgeInsets.EMPTY || scrimInsetsFrameLayout.insetForeground == null
        )
        scrimInsetsFrameLayout.postInvalidateOnAnimation()
        // Returns impl.c() rather than the insets passed in.
        return impl.c()
    }

    override fun build(factory: MultiLoaderFactory): Loader {
        // The factory argument is ignored; the loader always wraps the SourceOpener target with
        // the constant 1.
        return SourceLoader(1, target as SourceOpener)
    }

    override fun onResult(json: JSONObject) {
        // A null target drops the result without any call.
        val callback = target as JsonCallback?
        callback?.onResult(json)
    }

    override fun isSupported(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // A null context returns false before probing; the probe's result must be a Boolean or the
        // cast throws.
        return (target as SupportProbe).probe(context) as Boolean
    }

    @Throws(RemoteException::class)
    override fun callOaidService(o: Any?): Any? {
        // A null service returns null; a non-null one must be an OaidServiceProxy, because its
        // remote binder is used directly.
        val service = o as OaidService?
        var result: Any? = null
        if (service != null) {
            val client = target as HonorOaidClient
            val oaidCallback = client.oaidCallback
            val remote = (service as OaidServiceProxy).remote
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                // The first transaction, code 2, writes the interface token and then the client's
                // oaidCallback binder; readException rethrows any exception the service reported.
                data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
                data.writeStrongBinder(oaidCallback)
                if (!remote.transact(2, data, reply, 0)) {
                    OaidServiceStub.marker
                }
                reply.readException()
            } finally {
                // Parcels are recycled in finally, so they go back to the pool even when transact
                // or readException throws.
                reply.recycle()
                data.recycle()
            }
            // The second transaction, code 3, sends statusCallback the same way; it runs only if
            // the first completed without throwing.
            val statusCallback = client.statusCallback
            val statusData = Parcel.obtain()
            val statusReply = Parcel.obtain()
            try {
                statusData.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
                statusData.writeStrongBinder(statusCallback)
                if (!remote.transact(3, statusData, statusReply, 0)) {
                    OaidServiceStub.marker
                }
                statusReply.readException()
            } finally {
                statusReply.recycle()
                statusData.recycle()
            }
            // The empty string signals that both transactions completed.
            result = ""
        }
        return result
    }

    override fun setUdidList(value: Any?) {
        (target as KeyValueStore).write("udid_list", value as String?)
    }

    companion object {
        /**
         * Volatile, so the unlocked first check in getInstance sees a fully built adapter.
         */
        @Volatile
        @JvmField
        var instance: OaidAdapter? = null

        @JvmStatic
        fun getInstance(): OaidAdapter {
            if (instance == null) {
                synchronized(OaidAdapter::class.java) {
                    if (instance == null) {
                        val adapter = OaidAdapter(0, false)
                        // Target is set before the adapter is published to instance, so no thread
                        // sees the shared adapter with a null target; the set supports concurrent
                        // iteration and modification.
                        adapter.target = CopyOnWriteArraySet<Any>()
                        instance = adapter
                    }
                }
            }
            return instance!!
        }
    }
}

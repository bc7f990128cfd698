/*
 * Routes many unrelated callbacks through one class, and each override casts target to the one
 * type that callback needs. The object must be built with the matching constructor and kind before
 * the callback fires, or the cast throws ClassCastException. Only the int-only constructor,
 * createDecoder and onApplyWindowInsets branch on kind; every other override assumes a single
 * target type. Some methods replace target while running: checkHmsAvailable stores a package name
 * that getOaid later reads. The companion lazily creates one shared instance whose target is a
 * concurrent map of JSON objects read by getJsonCopy.
 */
package app.device2

import android.app.Activity
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import android.view.ContentInfo
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.d_2
import androidx.core.view.e_2
import androidx.viewpager2.widget.ViewPager2

import loader.Connection
import loader.ConnectionImpl
import loader.Executable
import loader.KeyValueStore
import loader.RequestParams
import loader.ResourceConnection
import loader.ResultSource

import sdk.stats.OaidResult
import sdk.stats.PackageUtils
import sdk.stats.StatsHelper

import com.alipay.sdk.app.PayTask
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.playerkit.player.source.MediaSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dockedtoolbar.DockedToolbarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout
import com.google.android.material.navigation.NavigationBarView
import com.renvarex.vodrama.ui.view.drama.layer.DramaTimeProgressLayer
import com.renvarex.vodrama.ui.view.drama.layer.EpisodeLayerHelper
import com.renvarex.vodrama.ui.view.drama.layer.InteractionLayer
import com.renvarex.vodrama.ui.view.drama.layer.SeekProgressListener

import java.lang.ref.Reference
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

import app.oaid.OaidAdapter
import app.util2.CloudCommand
import compare.Equivalence
import compare.StringCompare
import compat.CompatHost
import coolpad.DeviceIdManager
import coolpad.DeviceIdManagerProxy
import coolpad.DeviceIdManagerStub
import deviceid.DeviceIdClient
import deviceid.ReportListener
import events.PlayerEvent
import fab.SizeSpec
import idcache.IdCache
import logging.AppLogger
import menu.MenuCallback
import menu.MenuModel
import metrics.TimingPhase
import oaidprovider.OaidProvider
import oaidresult.OaidInfo
import pager.ViewCommand
import pool.PooledEntry
import resolve.ValueResolver
import resolve.ValueSource
import services.ServiceRegistry
import timing.IoTimeListener
import tracking.ActivityTracker
import trackingconfig.TrackerConfig
import util.MainThreadHandler
import web.WebPageLauncher

import org.json.JSONObject

import viewsupport.CollapsingTextController
import viewsupport.InsetsPaddingListener
import viewsupport.PaddingValues

/**
 * Serves several unrelated callbacks; [kind] selects the behaviour where one callback has more than one,
 * and [target] holds the object the selected behaviour works on.
 */
class Dispatcher2 : e_2, Executable, ResultSource, com.bytedance.applog.aggregation.b_2, SeekProgressListener,
    Equivalence, IdCache, CompatHost, ReportListener, OaidProvider, InsetsPaddingListener, ValueResolver,
    SizeSpec, OnApplyWindowInsetsListener, IoTimeListener, ViewCommand, MenuCallback {
    /**
     * Fixed at construction and read only by constructor(kind), createDecoder (3) and
     * onApplyWindowInsets (19), while the ClipData constructor always sets 1.
     */
    @JvmField
    val kind: Int
    /**
     * Mutable after construction: getInstance assigns the map after creating the object, and
     * checkHmsAvailable replaces it with a package name.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The flag is ignored and target stays null until the caller assigns it, as getInstance does.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The kind picks the backing object, for example 9 gives the buffer used by updateDigest and
     * 13 the deque used by release. Any other kind, such as 0, gives the HashMap that putMetrics
     * expects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Eight bytes hold exactly one Long, which is all updateDigest writes per call.
            9 -> target = ByteBuffer.allocate(8)
            13 -> {
                // touches the utility class so its static state is initialized
                MainThreadHandler.hexChars
                target = ArrayDeque<Any>(0)
            }
            16 -> target = ArrayList<Any>()
            else -> target = HashMap<Any, Any>()
        }
    }

    /**
     * Kind is always 1 here, and the ContentInfo methods l, o, setExtras and c cast target to
     * ContentInfo.Builder.
     */
    constructor(clip: ClipData, source: Int) {
        this.kind = 1
        target = d_2.e(clip, source)
    }

    /**
     * Needs the HashMap target from the default constructor branch, and a repeated groupId
     * replaces the earlier metrics.
     */
    fun putMetrics(groupId: String, metrics: com.bytedance.applog.aggregation.c_2) {
        (target as HashMap<String, Any>).put(groupId, metrics)
    }

    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)

    override fun isEqual(first: Any?, second: Any?): Boolean {
        // Both arguments are cast to String?, so a non-string argument throws ClassCastException
        // before any comparison.
        return StringCompare.areEqual(first as String?, second as String?)
    }

    /**
     * Feeds the given bytes and then the 8 big-endian bytes of the Long, so a value of 5L adds
     * 0,0,0,0,0,0,0,5 to the digest.
     */
    override fun updateDigest(bytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
        val number = value as Long
        messageDigest.update(bytes)
        val buffer = target as ByteBuffer
        // The buffer is shared by every call on this instance, so the lock stops concurrent writes
        // interleaving. Rewinding to 0 is needed because a second putLong at position 8 would
        // throw BufferOverflowException.
        synchronized(buffer) {
            buffer.position(0)
            messageDigest.update(buffer.putLong(number).array())
        }
    }

    /**
     * A null binder gives null, and a same-process binder whose local interface is already a
     * DeviceIdManager is returned as is. Any other binder is wrapped in a proxy that keeps the
     * remote binder.
     */
    override fun asInterface(iBinder: IBinder?): Any? {
        // loads the stub class; the value itself is not used
        DeviceIdManagerStub.flag
        val manager: DeviceIdManager?
        if (iBinder == null) {
            manager = null
        } else {
            val local: IInterface? = iBinder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager")
            if (local != null && local is DeviceIdManager) {
                manager = local
            } else {
                val proxy = DeviceIdManagerProxy()
                proxy.remote = iBinder
                manager = proxy
            }
        }
        return manager
    }

    override fun getOaid(context: Context): OaidResult {
        // versionCode starts at 0, so a result with no source found reports 0.
        val response = OaidInfo(2)
        response.versionCode = 0L
        var version = 0
        // 先尝试从华为系统设置中读取OAID
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                val oaid = Settings.Global.getString(context.contentResolver, "pps_oaid")
                //使用华为ads定义的flag获取的Limit
                val limit = Settings.Global.getString(
                    context.contentResolver, "pps_track_limit"
                )
                if (!TextUtils.isEmpty(oaid)) {
                    response.oaid = oaid
                    response.limitTracking = java.lang.Boolean.parseBoolean(limit)
                    response.versionCode = 202003021704L
                    return response
                }
            } catch (x: Throwable) {
                (AppLogger.getLogger() as AppLogger).log(1, "getOaid failed", x)
            }
        }
        // 从OpenIDS服务查询
        val pair: Pair<*, *>? = if (!TextUtils.isEmpty(target as String?)) {
            val intent =
                Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage(target as String?)
            val connection = CloudCommand(context, intent, WebPageLauncher(7))
            // The fetched value is read as a Pair whose first item is the id string and second the
            // limit flag.
            connection.fetch() as Pair<*, *>?
        } else {
            null
        }
        if (pair != null) {
            response.oaid = pair.first as String?
            response.limitTracking = pair.second as Boolean?
            // 获取服务包版本号
            val packageName = target as String?
            try {
                // A lookup failure is only logged, leaving version at 0 in the response.
                val packageInfo: PackageInfo? = PackageUtils.getPackageInfo(context, packageName, 0)
                if (packageInfo != null) {
                    version = packageInfo.versionCode
                }
            } catch (x: Throwable) {
                (AppLogger.getLogger() as AppLogger).log(1, "getHwIdVersionCode failed", x)
            }
            response.versionCode = version.toLong()
        }
        return response
    }

    @Throws(RemoteException::class)
    override fun getIdFromService(service: Any?): Any? {
        val manager = service as DeviceIdManager?
        val id: String?
        if (manager == null) {
            id = null
        } else {
            val packageName: String = (target as DeviceIdClient).context.packageName
            val proxy = manager as DeviceIdManagerProxy
            val obtain: Parcel = Parcel.obtain()
            val obtain2: Parcel = Parcel.obtain()
            id = try {
                obtain.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager")
                obtain.writeString(packageName)
                // A false result from transact only touches the stub flag, and the reply is still
                // read below.
                if (!proxy.remote.transact(2, obtain, obtain2, 0)) {
                    // loads the stub class; the value itself is not used
                    DeviceIdManagerStub.flag
                }
                // readException rethrows an error reported by the remote side before the string is
                // read. The finally block recycles both parcels even when transact or a read
                // throws.
                obtain2.readException()
                obtain2.readString()
            } finally {
                obtain2.recycle()
                obtain.recycle()
            }
        }
        return id
    }

    /**
     * Both null and "" give false.
     */
    override fun isNotEmpty(value: Any?): Boolean {
        return !TextUtils.isEmpty(value as String?)
    }

    override fun getName(): String {
        return "Huawei"
    }

    /** Remembers the first installed Huawei ID package in [target]. */
    override fun checkHmsAvailable(context: Context?): Boolean {
        val isHwModule: Boolean
        if (context == null) {
            isHwModule = false
        } else {
            var packageName = "com.huawei.hwid"
            if (!PackageUtils.isInstalled(context, "com.huawei.hwid")) {
                packageName = "com.huawei.hwid.tv"
                if (!PackageUtils.isInstalled(context, "com.huawei.hwid.tv")) {
                    target = "com.huawei.hms"
                    return PackageUtils.isInstalled(context, "com.huawei.hms")
                }
            }
            target = packageName
            isHwModule = true
        }
        return isHwModule
    }

    /**
     * Synchronized on this instance because ArrayDeque is not thread-safe. Clearing key and value
     * first stops a pooled entry from holding references while it waits for reuse. This needs the
     * kind 13 target.
     */
    @Synchronized
    fun release(entry: PooledEntry) {
        entry.key = null
        entry.value = null
        (target as ArrayDeque<Any>).offer(entry)
    }

    /**
     * Kind 3 needs a Resources target and wraps an inner Uri to AssetFileDescriptor connection
     * built from params. Every other kind wraps this instance itself.
     */
    override fun createDecoder(params: RequestParams): Connection {
        when (kind) {
            3 -> {
                val connection: Connection = params.build(Uri::class.java, AssetFileDescriptor::class.java)
                return ResourceConnection(target as Resources, connection)
            }
            else -> return ConnectionImpl(this)
        }
    }

    /**
     * Shares the "device_id" key with saveDeviceId, so a saved value is what this returns.
     */
    override fun getDeviceId(): String? {
        return (target as KeyValueStore).getString("device_id")
    }

    override fun saveDeviceId(value: Any?) {
        (target as KeyValueStore).putString("device_id", value as String?)
    }

    /**
     * With no source the text is returned unchanged. Otherwise resolution is delegated with a new
     * kind-17 instance whose target is that same source.
     */
    override fun resolveValue(value: Any?, group: String?, source: ValueSource?): String? {
        val text = value as String?
        return if (source != null) source.resolve(text, group, Dispatcher2(17, source)) as String? else text
    }

    /**
     * Duration comes from the player and falls back to the data source when the player is missing
     * or reports 0 or less. For example, a player duration of 0 with a source of 90000 gives
     * 90000. The seeking flag is set even when no layer host exists.
     */
    override fun onUserSeekPeeking(positionMs: Long) {
        val layer = target as InteractionLayer
        val host: VideoLayerHost? = layer.layerHost()
        if (host != null) {
            val timeLayer = host.findLayer(DramaTimeProgressLayer::class.java)
            if (timeLayer != null) {
                val player: Player? = layer.player()
                var duration: Long = if (player != null) player.duration else 0L
                if (duration <= 0L) {
                    val source: MediaSource? = layer.dataSource()
                    duration = if (source != null) source.duration else 0L
                }
                if (!timeLayer.isShowing()) {
                    timeLayer.animateShow(false)
                }
                timeLayer.setCurrentPosition(positionMs, duration)
            }
        }
        layer.setSeeking(true)
    }

    /**
     * Seeks first, then dismisses the time layer only if it was showing. Scene 5 additionally
     * brings the interaction layer back. The event carries false where hide sends true with the
     * same code.
     */
    override fun onPlayStateChanged(positionMs: Long) {
        val layer = target as InteractionLayer
        val player: Player? = layer.player()
        if (player != null) {
            EpisodeLayerHelper.seekPreservingState(player, positionMs)
        }
        val host: VideoLayerHost? = layer.layerHost()
        if (host != null) {
            val timeLayer = host.findLayer(DramaTimeProgressLayer::class.java)
            if (timeLayer != null && timeLayer.isShowing()) {
                timeLayer.animateDismiss()
                if (layer.playScene() == 5) {
                    layer.animateShow(true)
                }
            }
        }
        layer.setSeeking(false) // Seeking 蒙层消失
        val event = PlayerEvent(200006, false, 4)
        mh.d_2.b().f(event)
    }

    override fun l(uri: Uri?) {
        d_2.l(target as ContentInfo.Builder, uri)
    }

    override fun o(flags: Int) {
        d_2.k(target as ContentInfo.Builder, flags)
    }

    override fun setExtras(bundle: Bundle?) {
        d_2.m(target as ContentInfo.Builder, bundle)
    }

    /**
     * Builds the platform ContentInfo from the builder made in the ClipData constructor and wraps
     * it for the compat type.
     */
    override fun c(): ContentInfoCompat {
        val info: ContentInfo = (target as ContentInfo.Builder).build()
        return ContentInfoCompat(OaidAdapter(info))
    }

    /**
     * Width and height both return the collapsed size, so the collapsed button is square; both
     * paddings likewise use the collapsed padding.
     */
    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).getCollapsedPadding()
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).getCollapsedPadding()
    }

    override fun createFloatActionButtonLayoutParams(): ViewGroup.LayoutParams {
        val button = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.getCollapsedSize(), button.getCollapsedSize())
    }

    /**
     * Menu changes are deliberately ignored by this callback.
     */
    override fun onMenuChanged(menu: MenuModel) {
    }

    /**
     * Each flag means null for a default decided by DockedToolbarLayout.a and fitsSystemWindows,
     * true to always add the inset, and false to never add it. When both are explicitly false, the
     * insets return untouched and padding is not changed.
     */
    override fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        padding: PaddingValues
    ): WindowInsetsCompat {
        val toolbar = target as DockedToolbarLayout
        val paddingTop: Boolean? = toolbar.a
        val paddingBottom: Boolean? = toolbar.b
        if (paddingTop != null && paddingBottom != null && !paddingTop && !paddingBottom) {
            return insets
        }
        val systemInsets = insets.a.f(143)
        val bottomInset: Int = systemInsets.bottom
        val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
        val topInset: Int = systemInsets.top
        val defaultTop: Int = if (DockedToolbarLayout.a(toolbar, layoutParams, Gravity.TOP)
            && paddingTop == null && toolbar.fitsSystemWindows
        ) topInset else 0
        val defaultBottom: Int = if (DockedToolbarLayout.a(toolbar, layoutParams, Gravity.BOTTOM)
            && paddingBottom == null && toolbar.fitsSystemWindows
        ) bottomInset else 0
        // An explicit flag overrides the default: paddingBottom true with a bottom inset of 48
        // adds 48 even when fitsSystemWindows is false.
        val extraBottom: Int = if (paddingBottom != null) (if (paddingBottom) bottomInset else 0) else defaultBottom
        val extraTop: Int = if (paddingTop != null) (if (paddingTop) topInset else 0) else defaultTop
        // The insets are added to the passed padding object, so its top and bottom grow by these
        // amounts while start and end stay as given.
        padding.top += extraTop
        padding.bottom += extraBottom
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Kind 19 expects a FloatingToolbarLayout, and any other kind an AppBarLayout; both
        // branches return the insets unconsumed.
        when (kind) {
            19 -> {
                val toolbar = target as FloatingToolbarLayout
                // Insets are stored and the layout refreshed only when at least one of the four
                // toolbar flags is set.
                if (toolbar.a || toolbar.c || toolbar.b || toolbar.d) {
                    val systemInsets = insets.a.f(143)
                    toolbar.f = systemInsets.bottom
                    toolbar.g = systemInsets.top
                    toolbar.i = systemInsets.right
                    toolbar.h = systemInsets.left
                    toolbar.a()
                }
                return insets
            }
            else -> {
                val appBar = target as AppBarLayout
                // A layout that does not fit system windows stores null. Comparing first means
                // unchanged insets trigger no redraw setting or requestLayout.
                val newInsets: WindowInsetsCompat? = if (appBar.fitsSystemWindows) insets else null
                if (!Objects.equals(appBar.g, newInsets)) {
                    appBar.g = newInsets
                    appBar.setWillNotDraw(!(appBar.x != null && appBar.getTopInset() > 0))
                    appBar.requestLayout()
                }
                return insets
            }
        }
    }

    /**
     * Needs target to be the payment task passed at construction.
     */
    override fun dismissLoading2() {
        (target as PayTask).dismissLoading()
    }

    /**
     * Hides the interaction layer and sends the same event code as onPlayStateChanged, with true
     * instead of false.
     */
    override fun hide() {
        val layer = target as InteractionLayer
        layer.animateShow(false)
        val event = PlayerEvent(200006, true, 4)
        mh.d_2.b().f(event)
    }

    /**
     * The index comes from the passed view but is applied to the pager held by target: current
     * item 3 selects 2, and item 0 passes -1 as is. The move happens only when pager.r is true,
     * yet the method always returns true.
     */
    override fun selectPrevious(view: View): Boolean {
        val previous = (view as ViewPager2).currentItem - 1
        val pager = (target as CloudCommand).viewPager as ViewPager2
        if (pager.r) {
            pager.e(previous, true)
        }
        return true
    }

    override fun onNavigationItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // the item is never consumed here
        NavigationBarView.e
        target as NavigationBarView
        return false
    }

    /**
     * Stores under TimingPhase.IO, so a later call replaces the earlier time.
     */
    override fun setIoTime(ioTime: Long) {
        ((target as CloudCommand).metrics as ConcurrentHashMap<Any, Any>).put(TimingPhase.IO, ioTime)
    }

    override fun setTypeface(typeface: Typeface) {
        val controller = target as CollapsingTextController
        // The layout is recalculated only when applyTypeface reports the typeface was accepted.
        if (controller.applyTypeface(typeface)) {
            controller.recalculate(false)
        }
    }

    /** Returns a copy of the stored object for [key], or an empty object when there is none. */
    fun getJsonCopy(key: String): JSONObject {
        // A missing key or a null key iterator both end with a new empty object.
        var json = (target as ConcurrentHashMap<*, *>)[key] as JSONObject?
        if (json != null) {
            val names = LinkedList<String>()
            val keys: Iterator<String>? = json.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    names.add(keys.next())
                }
                try {
                    // The copy holds the same top-level names but is shallow, so nested objects
                    // and arrays are still shared with the stored one. If the copy throws, the
                    // stored object itself is returned.
                    json = JSONObject(json, names.toTypedArray())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                json = null
            }
        }
        return json ?: JSONObject()
    }

    companion object {
        /**
         * Volatile so that double-checked locking in getInstance never hands out an instance
         * before its map target is visible to other threads.
         */
        @JvmField
        @Volatile
        var instance: Dispatcher2? = null

        @JvmField
        val helper: StatsHelper = StatsHelper(2)

        @JvmStatic
        fun getInstance(): Dispatcher2 {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two instances.
            if (instance == null) {
                synchronized(Dispatcher2::class.java) {
                    if (instance == null) {
                        val dispatcher = Dispatcher2(0, false)
                        dispatcher.target = ConcurrentHashMap<String, JSONObject>()
                        instance = dispatcher
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getCurrentActivityName(): String? {
            // Returns "" rather than null when the tracker is missing, tracking is disabled, or
            // the activity reference is gone or cleared. canonicalName itself can be null for
            // anonymous or local activity classes.
            val tracker = ServiceRegistry.get(ActivityTracker::class.java) as ActivityTracker?
            var name: String? = ""
            if (tracker != null && TrackerConfig.enabled) {
                val ref: Reference<*>? = tracker.currentActivity
                if (ref != null) {
                    val activity = ref.get() as Activity?
                    if (activity != null) {
                        name = activity.javaClass.canonicalName
                    }
                }
            }
            return name
        }
    }
}

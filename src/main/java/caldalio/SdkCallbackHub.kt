/*
 * Gathers many callback interfaces into one open class whose methods mostly return fixed defaults
 * (false, null, an empty map, a scale of 1). A few do real work: writing a GIF's raw bytes to a
 * file, adding window insets to view padding, logging profile install results, reporting a
 * one-time launch event and reading an identifier through a binder. The `type` field picks the
 * identifier branch: 6 and 7 have their own, and any other value, such as the 17 of
 * `defaultInstance`, takes the else branch. asIdentifierInterface wraps a binder first, and
 * readIdentifierFromBinder then casts its argument to the proxy types that call creates.
 */
package caldalio

import android.content.Context
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.core.view.r2_2
import binder.BinderReader
import bufferio.BufferFiles
import com.apm.insight.ICommonParams
import com.apm.insight.g_2
import com.bumptech.glide.load.EncodeStrategy
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.player.volcengine.VolcConfig
import com.bytedance.playerkit.player.volcengine.VolcConfigUpdater
import com.bytedance.playerkit.player.volcengine.VolcQuality
import com.bytedance.volc.vod.scenekit.strategy.VideoQuality
import config.ConfigProvider
import deviceid.DeviceIdProvider
import did.DidAidlInterface
import did.DidAidlProxy
import encode.DataEncoder
import encode.EncodeOptions
import filter.NameFilter
import gif.GifFrameSource
import gif.GifImage
import identifier.IdentifierGetter
import insets.InsetPadding
import insets.InsetsListener
import install.InstallCallback
import match.NameMatcher
import msa.MsaIdInterface
import msa.MsaIdProxy
import player.MiniPlayerConfig
import predicate.ValuePredicate
import reflection.IdentifierReflection
import report.ReportListener
import shared.ReportEvent
import shared.ResourceHandle
import stats.StatsListener
import supplementary.SupplementaryDidInterface
import supplementary.SupplementaryDidProxy
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Method

/**
 * 回调集合类
 */
open class SdkCallbackHub(@JvmField val type: Int) : InsetsListener, VolcConfigUpdater, NameFilter,
    NameMatcher, ReportListener, ValuePredicate, DataEncoder, ConfigProvider, InstallCallback,
    StatsListener, ICommonParams, BinderReader, IdentifierGetter {

    open fun isWrapper(): Boolean {
        // True only when the runtime object is an ExtendedCallbackHub; a plain SdkCallbackHub such
        // as defaultInstance gives false.
        return this is ExtendedCallbackHub
    }

    open fun getScaleFactor(scaleFactorFrom: Float): Float {
        // Ignores its argument: every input, including 0 or negative values, yields a factor of 1.
        return 1f
    }

    open fun applyOffset(f: Float, f2: Float, f3: Float, c: PathBuilder) {
        // Only f is used: the path gets a straight segment to (f, 0), while f2 and f3 have no
        // effect.
        c.lineTo(f, 0f)
    }

    /**
     * SOURCE is returned for every option set, which matches writeGifToFile storing the decoder's
     * original bytes rather than re-encoding frames.
     */
    override fun getEncodeStrategy(g: EncodeOptions): EncodeStrategy = EncodeStrategy.SOURCE

    override fun writeGifToFile(obj: Any, file: File, g: EncodeOptions): Boolean {
        // Expects a ResourceHandle holding a GifImage; any other object fails with
        // ClassCastException, which escapes because the catch below only handles IOException.
        val gifDrawable = (obj as ResourceHandle).get() as GifImage
        return try {
            // asReadOnlyBuffer gives a separate view of the decoder's bytes, so writing cannot
            // move the decoder's own buffer position or change its data.
            BufferFiles.writeToFile(
                (gifDrawable.state.frameLoader as GifFrameSource).decoder.rawData.asReadOnlyBuffer(),
                file
            )
            true
        } catch (e: IOException) {
            // An IOException is logged only when the GifEncoder tag allows WARN, and it becomes a
            // false result instead of being rethrown.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    companion object {
        /**
         * Shared by all instances through the companion; reportLaunchEvent sets it to true on its
         * first run and never clears it.
         */
        @JvmField
        var initialized = false

        /**
         * Its type 17 matches neither 6 nor 7, so its binder methods use the SupplementaryDid
         * branches.
         */
        @JvmField
        val defaultInstance = SdkCallbackHub(17)
    }

    override fun getUserId(): Long {
        return 0
    }

    override fun getSessionId(): String? {
        return null
    }

    override fun getDeviceId(): String? {
        val provider = DeviceIdProvider.from(g_2.a().Z())
        // Gives an empty string, not null, when no provider is found for the value from
        // g_2.a().Z().
        return if (provider != null) provider.getDeviceId() else ""
    }

    override fun getCommonParams(): Map<*, *> {
        // A new empty HashMap on each call, so a caller that adds to it does not affect later
        // results.
        return HashMap<Any, Any>()
    }

    override fun getPatchInfo(): List<*>? {
        return null
    }

    override fun getPluginInfo(): Map<*, *>? {
        return null
    }

    override fun getLogTypeSwitch(key: String): Boolean {
        return false
    }

    /**
     * Reports the launch event only once per process.
     */
    @Synchronized
    open fun reportLaunchEvent() {
        if (initialized) {
            return
        }
        // The flag is set before the event is built and dispatched, so if dispatch throws, later
        // calls still return early and the event is not sent again.
        initialized = true
        val event = ReportEvent("launch_app")
        event.eventVersion = "2"
        event.params = null
        event.dispatch("Convert:EventReporterV2")
    }

    override fun getServiceSwitch(key: String): Boolean {
        return false
    }

    override fun shouldHandle(s: String): Boolean {
        return false
    }

    override fun shouldBlock(s: String): Boolean {
        return false
    }

    override fun shouldIgnore(s: String): Boolean {
        return false
    }

    override fun isFeatureEnabled(key: String, cityId: String): Boolean {
        return false
    }

    override fun updateVolcConfig(mediaSource: MediaSource) {
        val config = VolcConfig.get(mediaSource)
        if (config.qualityConfig != null) {
            val mode: Int = config.qualityConfig.qualityMode
            // Only quality modes 1 and 2 take the user's choice; any other mode leaves
            // userSelectedQuality untouched.
            if (mode == 2 || mode == 1) {
                val qualityId: Int = VideoQuality.getUserSelectedQualityRes(mediaSource)
                // A non-positive id clears the choice: an id of 0 sets userSelectedQuality to
                // null, while a positive id is mapped through VolcQuality.quality.
                if (qualityId <= 0) {
                    config.qualityConfig.userSelectedQuality = null
                } else {
                    config.qualityConfig.userSelectedQuality = VolcQuality.quality(qualityId)
                }
            }
        }
    }

    override fun applyWindowInsets(
        v: View,
        insets: r2_2,
        initialPadding: InsetPadding
    ): r2_2 {
        // The padding object is changed in place, so the caller's InsetPadding keeps the added
        // amounts after this returns.
        initialPadding.bottom += insets.a()

        val isRtl = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL

        val systemLeft = insets.b()
        val systemRight = insets.c()

        // Start and end follow layout direction: with left 10 and right 20, an RTL view gets start
        // += 20 and end += 10, while an LTR view gets start += 10 and end += 20.
        initialPadding.start += if (isRtl) systemRight else systemLeft
        initialPadding.end += if (isRtl) systemLeft else systemRight

        v.setPaddingRelative(
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom
        )
        // The same insets object is returned unchanged; nothing here marks it as consumed.
        return insets
    }

    open fun logError(tag: String?, msg: String?) {
        // Error logging is skipped entirely unless MiniPlayerConfig.debuggable is true.
        if (MiniPlayerConfig.debuggable) {
            Log.e(tag, msg)
        }
    }

    open fun logErrorWithThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        if (MiniPlayerConfig.debuggable) {
            Log.e(tag, msg, throwable)
        }
    }

    @Throws(RemoteException::class)
    override fun readIdentifierFromBinder(binder: Any?): Any? {
        // Each branch casts to the proxy class made by asIdentifierInterface, writes that branch's
        // interface token, makes a synchronous transact call and reads back one string.
        when (type) {
            6 -> {//MSA
                val msaInterface = binder as MsaIdInterface?
                if (msaInterface == null) return null
                val instance = msaInterface as MsaIdProxy
                var was: String? = null
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface")
                    instance.remote.transact(1, data, reply, 0)
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before the string is read.
                    reply.readException()
                    was = reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return was
            }

            7 -> {//ASUS
                val asusInterface = binder as DidAidlInterface? ?: return null
                val instance = asusInterface as DidAidlProxy
                var was: String? = null
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    instance.remote.transact(3, data, reply, 0)
                    reply.readException()
                    was = reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return was
            }

            else -> {
                // Uses the same token and transaction code as the type 7 branch, but casts to the
                // SupplementaryDid types.
                val hSupplierInterface = binder as SupplementaryDidInterface?
                if (hSupplierInterface == null) return null
                val instance = hSupplierInterface as SupplementaryDidProxy
                var was: String? = null
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    instance.remote.transact(3, data, reply, 0)
                    reply.readException()
                    was = reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return was
            }

        }
    }

    override fun isValidValue(value: Any?): Boolean {
        // Accepts null or any String; every other value, including numbers, is rejected.
        return value is String || value == null
    }

    override fun asIdentifierInterface(binder: IBinder?): Any? {
        var result: Any? = null
        // A null binder gives null for every type, since each branch acts only when binder is
        // non-null.
        when (type) {
            6 -> {
                if (binder != null) {
                    // queryLocalInterface returns an object only when the service lives in this
                    // process; otherwise the remote binder is wrapped in a new proxy that forwards
                    // calls across processes.
                    val local: IInterface? = binder.queryLocalInterface("com.bun.lib.MsaIdInterface")
                    if (local != null && local is MsaIdInterface) {
                        result = local
                    } else {
                        val proxy = MsaIdProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
            }

            7 -> {
                if (binder != null) {
                    val local: IInterface? =
                        binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    if (local != null && local is DidAidlInterface) {
                        result = local
                    } else {
                        val proxy = DidAidlProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
            }

            else -> {
                if (binder != null) {
                    val local: IInterface? =
                        binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    if (local != null && local is SupplementaryDidInterface) {
                        result = local
                    } else {
                        val proxy = SupplementaryDidProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
            }

        }
        return result
    }

    override fun onProfileInstallResult(resultCode: Int, profileByteArr: Serializable?) {
        var error = ""
        // Unlisted codes such as 0 or 9 leave the message as an empty string.
        when (resultCode) {
            1 -> error = "RESULT_INSTALL_SUCCESS"
            2 -> error = "RESULT_ALREADY_INSTALLED"
            3 -> error = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> error = "RESULT_NOT_WRITABLE"
            5 -> error = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> error = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> error = "RESULT_IO_EXCEPTION"
            8 -> error = "RESULT_PARSE_EXCEPTION"
            10 -> error = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> error = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        // Codes 6, 7 and 8 log at error level with the second argument as the Throwable, so code 7
        // logs RESULT_IO_EXCEPTION with it, while code 1 logs RESULT_INSTALL_SUCCESS at debug
        // level.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e(
                "ProfileInstaller",
                error,
                profileByteArr as Throwable?
            )
        } else {
            Log.d(
                "ProfileInstaller",
                error
            )
        }
    }

    override fun invokeHiddenApiRestrictions() {
    }

    override fun logProfileCompressed() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    override fun getIdentifier(context: Context?): String? {
        var s: String? = null
        if (context == null) {
            return null
        }
        // Both the reflected target class and instance must be present; if either is missing, the
        // result is null and the getter is not tried.
        if (!(IdentifierReflection.targetClass != null && IdentifierReflection.instance != null)) {
            return null
        }
        val instance = IdentifierReflection.instance
        if (instance != null) {
            val method: Method? = IdentifierReflection.getterMethod
            if (method != null) {
                try {
                    // The context is the getter's only argument; a null result leaves s as null.
                    val o = method.invoke(instance, context)
                    if (o != null) {
                        s = o as String
                    }
                } catch (e: Exception) {
                    Log.e("IdentifierManager", "invoke exception!", e)
                }
            }
        }
        return s
    }
}

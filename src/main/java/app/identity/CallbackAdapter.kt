/*
 * Adapts one stored object, callbackOwner, to many unrelated callback interfaces. Each override
 * casts that object to the type it needs: an InputStream for byte reads and skips, a
 * CascadingPopup for hover timing, an ExtendedFab for sizes, an OaidClient for binder calls, a
 * SettingsStore for the udid, a ContentProviderClient for queries and a OneKeyLoginHelper for
 * login results. An instance only works through the interfaces that match what its constructor
 * stored; methods that use the owner fail at their cast otherwise.
 */
package app.identity

import android.content.ContentProviderClient
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView

import loader.Connection
import loader.Executable
import loader.RequestParams
import core.SettingsStore

import sdk.stats.CommonUtils
import sdk.stats.Lifecycle
import sdk.stats.TimingListener
import sdk.stats.ValueMerger

import imaging.HeaderReader.EndOfFileException
import fab.ExtendedFab
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.renvarex.vodrama.login.OneKeyLoginHelper

import callbacks.IndexedCallback
import config.ConfigManager
import deviceid.BinderHandler
import drawable.HolderConverter
import drawable.LazyDrawableHolder
import engine.ValueHolder
import loginerror.LoginErrorMapper
import fab.FabSize
import fetch.FetchConfig
import fonts.FontQuery
import imaging.HeaderReader
import loaders.DataLoader
import app.log.DefaultLogger
import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.ShowingMenu
import oaid.OaidService
import oaid.OaidServiceProxy
import oaidclient.OaidClient
import options.LoadOptions
import perf.monitor.core.trace.timing.TraceMode
import app.util2.CloudCommand
import app.util2.DataHelper
import textsupport.TextViewWrapper
import udid.UdidStorage

import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

class CallbackAdapter : TimingListener, Executable, PreLoginResultListener, BinderHandler, HolderConverter,
    Lifecycle, HeaderReader, androidx.appcompat.widget.e2_2, FontQuery, FabSize, UdidStorage {
        /**
         * The only state, set once by the primary constructor, which every other constructor
         * delegates to.
         */
        val callbackOwner: Any?

        constructor(callbackOwner: Any?) {
            this.callbackOwner = callbackOwner
        }

        /**
         * Besides storing the manager, builds a FetchConfig around an IndexedCallback that refers
         * back to this adapter; the FetchConfig is not kept.
         */
        constructor(manager: ConfigManager) : this(manager as Any) {
            val callback = IndexedCallback(6, this)
            FetchConfig(callback)
        }

        constructor() : this(DataHelper(4))

        constructor(view: TextView) : this(TextViewWrapper(view))

        /**
         * acquireUnstableContentProviderClient may return null; that null is stored, after which
         * query returns null and close does nothing.
         */
        constructor(context: Context, uri: Uri) : this(context.contentResolver.acquireUnstableContentProviderClient(uri))

        /**
         * Overwrites any earlier value stored under TraceMode.LIGHT_WEIGHT in the owner's
         * durations map.
         */
        override fun record(value: Long) {
            @Suppress("UNCHECKED_CAST")
            ((callbackOwner as CloudCommand).durations as ConcurrentHashMap<Any?, Any?>)[TraceMode.LIGHT_WEIGHT] = value
        }

        /**
         * Big-endian: the first byte read becomes the high byte, so 0x12 then 0x34 give 0x1234.
         */
        override fun readUInt16(): Int {
            return (readUInt8().toInt() shl 8) or readUInt8().toInt()
        }

        /**
         * Cancels only callbacks posted with this menu as token, which is how a schedules its
         * delayed open.
         */
        override fun k(menu: MenuModel?, item: MenuEntry?) {
            val popup = callbackOwner as CascadingPopup
            popup.hoverHandler.removeCallbacksAndMessages(menu)
        }

        override fun a(menu: MenuModel?, item: MenuEntry?) {
            val popup = callbackOwner as CascadingPopup
            // Clears every pending callback, even when the menu is not found and nothing new is
            // posted.
            popup.hoverHandler.removeCallbacksAndMessages(null)
            val showing = popup.showingMenus
            val size = showing.size
            var i = 0
            // Linear search for the showing entry holding the hovered menu; i becomes -1 when none
            // matches.
            while (true) {
                if (i >= size) {
                    i = -1
                    break
                }
                if (menu === (showing.get(i) as ShowingMenu).menu) {
                    break
                }
                i++
            }
            if (i == -1) {
                return
            }
            // Step to the following entry; when the hovered menu is last, nextMenu is null and the
            // runnable is still posted.
            i++
            // Open the menu that follows the hovered one after a short delay.
            val nextMenu = if (i < showing.size) showing.get(i) as ShowingMenu else null
            val runnable = androidx.media.h(2, this, nextMenu, item, menu)
            // uptimeMillis is the clock postAtTime uses, so this fires about 200 ms from now.
            val uptime = SystemClock.uptimeMillis() + 200L
            popup.hoverHandler.postAtTime(runnable, menu, uptime)
        }

        /**
         * InputStream.read gives 0..255 or -1, so the value fits a Short and -1 becomes
         * EndOfFileException.
         */
        override fun readUInt8(): Short {
            val top = (callbackOwner as InputStream).read()
            if (top != -1) return top.toShort()

            throw EndOfFileException()
        }

        override fun getLayoutParams(): ViewGroup.LayoutParams {
            return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun convert(holder: ValueHolder?, options: LoadOptions?): ValueHolder? {
            return if (holder != null) LazyDrawableHolder(callbackOwner as Resources, holder) else null
        }

        override fun matchValues(first: Any?, second: Any?): Boolean = CommonUtils.isSameOrBothEmpty(first as String?, second as String?)

        override fun isValid(value: Any?): Boolean = CommonUtils.isUuidLike(value as String?)

        /**
         * Without a merger the current value wins; with one, the merger gets both values and a new
         * adapter wrapping the merger.
         */
        override fun transformValue(current: Any?, candidate: Any?, merger: ValueMerger?): Any? {
            val udid1 = current as String?
            val udid2 = candidate as String?
            return if (merger != null) merger.merge(udid1, udid2, CallbackAdapter(merger)) as String? else udid1
        }

        override fun getEndPadding(): Int {
            return (callbackOwner as ExtendedFab).S
        }

        override fun getHeight(): Int {
            return (callbackOwner as ExtendedFab).measuredHeight
        }

        override fun getWidth(): Int {
            val e = (callbackOwner as ExtendedFab)
            // Measured width with the view's own padding replaced by the values getStartPadding
            // and getEndPadding return.
            return e.measuredWidth - e.paddingStart - e.paddingEnd + e.R + e.S
        }

        override fun getStartPadding(): Int {
            return (callbackOwner as ExtendedFab).R
        }

        /**
         * InputStream.read may return fewer bytes than asked, so this loops until byteCount is
         * filled or the stream ends. It throws only when nothing was read: with 10 requested and 4
         * left it returns 4, and the next call throws. A byteCount of 0 returns 0.
         */
        override fun read(byteCount: Int, buffer: ByteArray): Int {
            var totalRead = 0
            var lastRead = 0

            while (totalRead < byteCount) {
                lastRead = (callbackOwner as InputStream).read(buffer, totalRead, byteCount - totalRead)
                if (lastRead == -1) break

                totalRead += lastRead
            }

            if (totalRead == 0 && lastRead == -1) {
                throw EndOfFileException()
            }
            return totalRead
        }

        /**
         * Sends two binder transactions: code 2 carries the owner's oaidCallback, code 3 its
         * limitCallback. readException rethrows errors the remote side reported, and each finally
         * recycles both parcels even when transact throws. Returns an empty string after both
         * calls, or logs and returns null without a service.
         */
        override fun fetchOaidFromService(service: Any?): Any? {
            val iBinder = service as OaidService?
            if (iBinder != null) {
                val e = this.callbackOwner as OaidClient
                val callback = e.oaidCallback
                val remote = (iBinder as OaidServiceProxy).remote

                var parcel1 = Parcel.obtain()
                var parcel2 = Parcel.obtain()
                try {
                    parcel1.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
                    parcel1.writeStrongBinder(callback)
                    remote.transact(2, parcel1, parcel2, 0)
                    parcel2.readException()
                } finally {
                    parcel2.recycle()
                    parcel1.recycle()
                }
                parcel1 = Parcel.obtain()
                parcel2 = Parcel.obtain()
                try {
                    parcel1.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
                    parcel1.writeStrongBinder(e.limitCallback)
                    remote.transact(3, parcel1, parcel2, 0)
                    parcel2.readException()
                } finally {
                    parcel2.recycle()
                    parcel1.recycle()
                }
            } else {
                DefaultLogger.getLogger().log(null, "honor# service is null", null)
                return null
            }
            return ""
        }

        /**
         * A null binder yields null; a binder in this process returns its local OaidService
         * directly.
         */
        override fun asInterface(binder: IBinder?): Any? {
            var service: OaidService? = null
            if (binder != null) {
                val queryLocalInterface = binder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService")
                service = if (queryLocalInterface is OaidService) queryLocalInterface else {
                    // The binder lives in another process, so talk to it through a proxy.
                    OaidServiceProxy().apply {
                        this.remote = binder
                    }
                }
            }
            return service
        }

        /**
         * getUdid and saveUdid share the clientudid key of the owner's SettingsStore.
         */
        override fun getUdid(): Any? {
            return (callbackOwner as SettingsStore).getValue("clientudid")
        }

        override fun saveUdid(value: Any?) {
            val str = value as String?
            (callbackOwner as SettingsStore).putValue("clientudid", str)
        }

        override fun close() {
            (callbackOwner as ContentProviderClient?)?.release()
        }

        /**
         * The selection is fixed as "query = ?", filled from selectionArgs; a null uri throws
         * through !!, and a RemoteException is logged and becomes null.
         */
        override fun query(uri: Uri?, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
            val client = callbackOwner as ContentProviderClient? ?: return null
            try {
                return client.query(uri!!, projection, "query = ?", selectionArgs, null, null)
            } catch (e: RemoteException) {
                Log.w("FontsProvider", "Unable to query the content provider", e)
                return null
            }
        }

        /**
         * Cancels the timeout timer first. If the timeout already fired, the page is only marked
         * not shown; otherwise it is marked shown and operatorName and token are cleared.
         */
        override fun onTokenSuccess(vendor: String?) {
            val helper = callbackOwner as OneKeyLoginHelper?
            OneKeyLoginHelper.cancelTimer(helper!!.timeoutTask)
            if (helper.timedOut) {
                helper.authPageShown = false
                return
            }
            helper.authPageShown = true
            helper.operatorName = null
            helper.token = null
            return
        }

        /**
         * Only two results count as a timeout: text containing the Wi-Fi switch timeout message,
         * or JSON whose code is 600015. Anything else, including null or non-JSON text that
         * runCatching turns into an empty code, returns with no state change.
         */
        override fun onTokenFailed(vendor: String?, result: String?) {
            val helper = callbackOwner as OneKeyLoginHelper?
            OneKeyLoginHelper.cancelTimer(helper!!.timeoutTask)
            val raw = if (result != null) result else ""
            val wifiSwitchTimeout = raw.contains("WIFI切换超时")
            val isTokenTimeout = wifiSwitchTimeout || run {
                val code = runCatching { JSONObject(raw).optString("code") }.getOrDefault("")
                code == "600015"
            }
            if (!isTokenTimeout) return
            helper.timedOut = true
            helper.authPageShown = false
            // The raw result becomes the token; operatorName takes the mapped error code, falling
            // back to 600015 when that code is null or blank.
            helper.token = result
            val err = LoginErrorMapper.map(result)
            val operator = err.code?.toString().orEmpty()
            helper.operatorName = if (operator.isNotBlank()) operator else "600015"
            helper.authHelper?.hideLoginLoading()
            helper.authHelper?.quitLoginPage()
            return
        }

        /**
         * Skips up to the given number of bytes and returns how many were skipped,
         * stopping early if the stream is exhausted.
         */
        override fun skip(byteCount: Long): Long {
            if (byteCount < 0) return 0

            var toSkip = byteCount
            while (toSkip > 0) {
                val s = (callbackOwner as InputStream).skip(toSkip)
                if (s > 0) {
                    toSkip -= s
                    continue
                }

                // skip may return 0 before the end, so one byte is read to tell a stall from end
                // of stream, and that byte counts as skipped. With 5 requested and 3 left, if skip
                // takes 3 and read then gives -1, 5 - 2 = 3 is returned.
                if ((callbackOwner as InputStream).read() == -1) break // EOF.
                toSkip--
            }
            return byteCount - toSkip
        }

        /**
         * Each call builds a new DataLoader over the owner's DataHelper; params is not used.
         */
        override fun createFetcher(params: RequestParams?): Connection {
            return DataLoader(callbackOwner as DataHelper)
        }
    }

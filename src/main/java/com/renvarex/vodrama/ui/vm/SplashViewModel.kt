/*
 * Drives the splash-screen startup work: it resolves a device advertising identifier, runs a
 * silent login and a trial-play request, and reports each outcome through LiveData fields. The
 * identifier flow picks an OAID source once per process, asks it for a value, retries invalid or
 * failed answers, and falls back to the Android ID. Every outcome stores ids in KvStoreUtil, and
 * playHint later reads them back from there. startInitFlow launches login and playHint together,
 * and their results arrive independently on accessTokenData and openDramaData.
 */
package com.renvarex.vodrama.ui.vm

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.webkit.WebSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.app.AppPrivacyInit
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.app.PlayerSdk
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.domain.splash.usecase.SplashSuspendUseCases
import com.renvarex.vodrama.ui.model.OpenDramaBean
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import device.id.ImeiProvider
import device.id.SerialOaidProvider
import device.id.VendorOaidSource
import oaid.DefaultOaidSource
import oaid.MsaOaidSource
import oaid.OaidGetter
import oaid.OaidSupport
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 启动页 ViewModel：
 * - silentLogin: 静默登录，拿 token 信息
 * - playHint: 试看接口
 * - OAID / device_id / android_id 的获取与保存
 */
class SplashViewModel(private val splashUseCase: SplashSuspendUseCases) : BaseViewModel() {

    /** silentLogin 数据。成功失败都会 emit（失败为 null） */
    var accessTokenData = MutableLiveData<TokenBean?>()

    /** playHint 数据。成功为 OpenDramaBean，失败为 null */
    val openDramaData = MutableLiveData<OpenDramaBean?>()

    /** OAID 流程结束后（notify 为 true 时）发出通知 */
    val oaIdGotten = MutableLiveData<String>()

    /** 请求展示 OAID 权限引导（OPPO/VIVO 等机型） */
    val requestOplusLaunchForExportPermissionForOaid = MutableLiveData<Unit>()

    /**
     * Gates the permission-guide event so it is posted at most once per ViewModel; it is also set
     * to true on a successful OAID, which blocks the guide after that.
     */
    private var hasRequestedOplusPermissionGuideForOaid = true

    @SuppressLint("HardwareIds")
    private fun getAndroidId(): Pair<String, String> {
        // The !! throws if the secure setting returns null.
        val context: Context = MyApp.instance
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!
        // nameUUIDFromBytes builds a name-based (MD5) UUID, so the same Android ID always maps to
        // the same device_id string.
        val deviceId = UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
        return Pair(androidId, deviceId)
    }

    /**
     * 获取 OAID，失败时回退到 android_id
     */
    fun getOaId(notify: Boolean = true) {
        // Attempt numbering starts at 0; getOaIdInternal allows attempts 0, 1 and 2, so at most
        // three requests are made before falling back.
        getOaIdInternal(notify, 0)
    }

    /**
     * 内部 OAID 获取，带重试机制
     */
    private fun getOaIdInternal(notify: Boolean, attempt: Int) {
        // A new callback object is built for each attempt and captures that attempt's number, so a
        // retry never reuses an older counter.
        val context: Context = MyApp.instance
        val oaidCallback = object : OaidGetter {
            @SuppressLint("HardwareIds")
            override fun onOAIDGetComplete(result: String?) {
                // A null, empty or placeholder-like value counts as a failure and takes the same
                // retry-then-fallback path as onOAIDGetError.
                val oaidInvalid =
                    result == null || result.isEmpty() || isInvalidOaid(result)

                if (oaidInvalid) {
                    // Attempts 0 and 1 schedule a retry 300 ms later on viewModelScope; if the
                    // ViewModel is cleared, the pending retry is cancelled with the scope.
                    if (attempt < 2) {
                        viewModelScope.launch {
                            delay(300)
                            getOaIdInternal(notify, attempt + 1)
                        }
                    } else {
                        val androidId = getAndroidId()
                        // device_id is written only when empty, so the first id ever stored wins;
                        // a later successful OAID will not replace an Android-ID-based device_id.
                        var getDeviceId = KvStoreUtil.getString("device_id")
                        if (getDeviceId.isEmpty()) {
                            KvStoreUtil.putValue("device_id", androidId.second)
                        }
                        // Unlike the success path, the fallback always overwrites android_id.
                        KvStoreUtil.putValue("android_id", androidId.first)

                        // The notification is an empty string; observers only learn that the flow
                        // ended, not which id was chosen.
                        if (notify) {
                            oaIdGotten.postValue("")
                        }

                        // Only fires for brands matched by shouldAskPhoneStatePermissionForOaid,
                        // and flips the flag first so repeated fallbacks do not post twice.
                        if (!hasRequestedOplusPermissionGuideForOaid &&
                            shouldAskPhoneStatePermissionForOaid()
                        ) {
                            hasRequestedOplusPermissionGuideForOaid = true
                            requestOplusLaunchForExportPermissionForOaid.postValue(Unit)
                        }

                        // Reports the rejected raw value (or an empty string for null) so invalid
                        // answers can be told apart from thrown errors.
                        SensorsManager.trackWithBuilder("getOaidError") {
                            putRaw("type", "getComplete")
                            putRaw("result", result ?: "")
                        }
                    }
                } else {
                    // The !! holds because oaidInvalid already rejected null. The same UUID
                    // derivation as getAndroidId is used, so device_id has one format on both
                    // paths.
                    val deviceId = UUID.nameUUIDFromBytes(result!!.toByteArray()).toString()
                    val getDeviceId = KvStoreUtil.getString("device_id")
                    if (getDeviceId.isEmpty()) {
                        KvStoreUtil.putValue("device_id", deviceId)
                    }
                    // oaid_id is always overwritten with the newest valid value, while device_id
                    // keeps its first value.
                    KvStoreUtil.putValue("oaid_id", result)
                    // Fills android_id only if nothing is stored yet, so playHint can still send
                    // it on the OAID path.
                    updateAndroidId()

                    hasRequestedOplusPermissionGuideForOaid = true

                    if (notify) {
                        oaIdGotten.postValue("")
                    }
                }
            }

            @SuppressLint("HardwareIds")
            override fun onOAIDGetError(error: Exception?) {
                // Thrown errors follow the same three-attempt budget as invalid results.
                if (attempt < 2) {
                    viewModelScope.launch {
                        delay(300)
                        getOaIdInternal(notify, attempt + 1)
                    }
                } else {
                    // This branch logs the error before storing the fallback ids, while the
                    // invalid-result branch logs after; both leave the same stored state.
                    SensorsManager.trackWithBuilder("getOaidError") {
                        putRaw("type", "getError")
                    }

                    val androidId = getAndroidId()
                    val getDeviceId = KvStoreUtil.getString("device_id")
                    if (getDeviceId.isEmpty()) {
                        KvStoreUtil.putValue("device_id", androidId.second)
                    }
                    KvStoreUtil.putValue("android_id", androidId.first)

                    if (notify) {
                        oaIdGotten.postValue("")
                    }

                    if (!hasRequestedOplusPermissionGuideForOaid &&
                        shouldAskPhoneStatePermissionForOaid()
                    ) {
                        hasRequestedOplusPermissionGuideForOaid = true
                        requestOplusLaunchForExportPermissionForOaid.postValue(Unit)
                    }
                }
            }
        }

        // 首次按厂商选取实现并缓存；不支持时依次退到通用实现和兜底实现
        val source = cachedOaidSource ?: run {
            // Runs only while the companion cache is empty, so the vendor checks and isSupported
            // probes happen once per process.
            val picked = pickOaidSource(context)
            cachedOaidSource = picked
            // If the vendor source is supported it is kept; otherwise the generic MSA source is
            // tried, then the serial provider, and finally DefaultOaidSource, which is used
            // without an isSupported check.
            if (picked != null && picked.isSupported()) cachedOaidSource else {
                val msa = MsaOaidSource(context)
                val finalSource: OaidSupport = if (msa.isSupported()) msa else {
                    val m = SerialOaidProvider(context)
                    if (m.isSupported()) m else DefaultOaidSource()
                }
                // Overwrites the unsupported vendor pick cached just above, so later calls go
                // straight to the working fallback.
                cachedOaidSource = finalSource
                finalSource
            }
        }
        // The !! cannot fail: when the cache is empty the run block always returns a non-null
        // source.
        source!!.requestOaid(oaidCallback)
    }

    /**
     * 按厂商选取 OAID 实现，无匹配时返回 null
     */
    private fun pickOaidSource(context: Context): OaidSupport? {
        // Branches are checked in order and the first match returns, so a device matching several
        // rules gets the earliest one.
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        // Matching ignores case and checks both manufacturer and brand, because either field alone
        // may carry the vendor name.
        if (manufacturer.equals("LENOVO", true) || brand.equals("LENOVO", true) ||
            brand.equals("ZUK", true) || manufacturer.equals("MOTOLORA", true) ||
            brand.equals("MOTOLORA", true)
        ) {
            val lenovoSource = DefaultOaidSource()
            return lenovoSource
        }
        // This rule also matches on the ROM display string, so a custom ROM is caught even when
        // the brand differs.
        if (manufacturer.equals("MEIZU", true) || brand.equals("MEIZU", true) ||
            Build.DISPLAY.uppercase(Locale.getDefault()).contains("FLYME")
        ) {
            return DefaultOaidSource()
        }
        if (manufacturer.equals("NUBIA", true) || brand.equals("NUBIA", true)) {
            // The numeric argument and flag are passed to VendorOaidSource unchanged; their
            // meaning is defined by that class.
            return VendorOaidSource(context, 6, false)
        }
        // System properties let a ROM match even when the manufacturer and brand strings do not;
        // an empty property value means no match.
        if (manufacturer.equals("XIAOMI", true) || brand.equals("XIAOMI", true) ||
            brand.equals("REDMI", true) ||
            !TextUtils.isEmpty(util.CommonUtils.getSystemProperty("ro.miui.ui.version.name", "")) ||
            manufacturer.equals("BLACKSHARK", true) || brand.equals("BLACKSHARK", true)
        ) {
            return DefaultOaidSource()
        }
        if (manufacturer.equals("SAMSUNG", true) || brand.equals("SAMSUNG", true)) {
            return DefaultOaidSource()
        }
        if (manufacturer.equals("VIVO", true) || brand.equals("VIVO", true) ||
            !TextUtils.isEmpty(util.CommonUtils.getSystemProperty("ro.vivo.os.version", ""))
        ) {
            return DefaultOaidSource()
        }
        if (manufacturer.equals("ASUS", true) || brand.equals("ASUS", true)) {
            return DefaultOaidSource()
        }
        // HONOR is tried here before the Huawei branch below, which also matches brand HONOR. If
        // the Honor source is not supported, HONOR devices fall through to the Huawei one.
        if (brand.equals("HONOR", true)) {
            val honorSource = DefaultOaidSource()
            if (honorSource.isSupported()) {
                return honorSource
            }
        }
        if (manufacturer.equals("HUAWEI", true) || brand.equals("HUAWEI", true) ||
            brand.equals("HONOR", true) ||
            !TextUtils.isEmpty(util.CommonUtils.getSystemProperty("ro.build.version.emui", ""))
        ) {
            return DefaultOaidSource()
        }
        if (manufacturer.equals("OPPO", true) || brand.equals("OPPO", true) ||
            brand.equals("REALME", true) ||
            !TextUtils.isEmpty(util.CommonUtils.getSystemProperty("ro.build.version.opporom", "")) ||
            manufacturer.equals("ONEPLUS", true) || brand.equals("ONEPLUS", true)
        ) {
            val oppoSource = DefaultOaidSource()
            // OPPO, REALME and ONEPLUS use the second OPPO source when the first is not supported.
            return if (oppoSource.isSupported()) oppoSource else DefaultOaidSource()
        }
        try {
            // getPackageInfo throws when the package is not installed. Only then are the remaining
            // ROM properties checked. If the package exists, the result is the Coolpad source.
            context.packageManager.getPackageInfo("com.coolpad.deviceidsupport", 0)
        } catch (e: Exception) {
            // Reached only when the package lookup threw. Each remaining ROM property is tried in
            // turn, and no match returns null, which makes the caller use the generic fallbacks.
            if (util.CommonUtils.getSystemProperty("ro.odm.manufacturer", "").equals("PRIZE", true)) {
                return DefaultOaidSource()
            }
            if (!TextUtils.isEmpty(util.CommonUtils.getSystemProperty("ro.build.freeme.label", ""))) {
                return ImeiProvider(context)
            }
            if (!TextUtils.isEmpty(util.CommonUtils.getSystemProperty("ro.build.uiversion", ""))) {
                val uiSource = DefaultOaidSource()
                return uiSource
            }
            return null
        }
        // Reached only when getPackageInfo succeeded, meaning the support package is installed.
        return VendorOaidSource(context, 5)
    }

    /**
     * 判断 OAID 是否无效
     */
    private fun isInvalidOaid(oaid: String): Boolean {
        // Anything shorter than 8 characters is rejected outright, e.g. "abc" is invalid.
        if (oaid.length < 8) return true
        val firstChar = oaid[0]
        // A value with any differing character is accepted, so "0000-0000" is valid because the
        // hyphen differs from '0'.
        if (!oaid.all { it == firstChar }) return false
        // Only uniform strings of '0', 'f', 'F' or '-' are rejected: "00000000" is invalid, while
        // "aaaaaaaa" is accepted.
        if (firstChar == '0' || firstChar == 'f' || firstChar == 'F' || firstChar == '-') return true
        return false
    }

    private fun shouldAskPhoneStatePermissionForOaid(): Boolean {
        // orEmpty guards against null Build fields, and substring checks let sub-brand names that
        // contain these words also match.
        val brand = (Build.BRAND.orEmpty()).lowercase()
        val manufacturer = (Build.MANUFACTURER.orEmpty()).lowercase()
        val isOppo = manufacturer.contains("oppo") || brand.contains("oppo") ||
            brand.contains("oneplus") || manufacturer.contains("oneplus")
        val isVivo = manufacturer.contains("vivo") || brand.contains("vivo") ||
            brand.contains("iqoo") || manufacturer.contains("iqoo")
        return isOppo || isVivo
    }

    private fun updateAndroidId() {
        // Writes only when empty, so an existing android_id is never replaced here.
        val obtainDeviceId = KvStoreUtil.getString("android_id")
        if (obtainDeviceId.isEmpty()) {
            val androidId = getAndroidId()
            KvStoreUtil.putValue("android_id", androidId.first)
        }
    }

    /**
     * 仅在主进程初始化播放器 SDK
     */
    fun initPlayerSdk() {
        val app = MyApp.instance
        // In secondary processes the player SDK is not initialised.
        if (CommonUtils.isMainProcess(app)) {
            PlayerSdk.init(app)
        }
    }

    fun initSdk() {
        // Call only after the user has accepted the privacy terms, as the callee's name states.
        AppPrivacyInit.initAfterPrivacyAgreed(MyApp.instance)
    }

    // ==================== 静默登录 ====================

    /**
     * 静默登录：成功后保存 token 并刷新用户信息，失败时发出 null
     */
    fun sliceLogin() {
        // The token is saved and user data refreshed only on success; both failure callbacks post
        // null, so observers always get exactly one value per call.
        WindowUtils.launchModelRequestWithDefaults<TokenBean>(
            this,
            request = { splashUseCase.silentLogin() },
            onSuccess = {
                accessTokenData.postValue(it)
                KvStoreUtil.putValue(KEY_ACCESS_TOKEN, it!!.sessionVo.accessToken)
                UserManagerProvider.getUserManager().sessionHandler.refreshUserInfo()
                UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
                UserManagerProvider.getUserManager().logoutHandler.requestCompliance()
            },
            onError = { msgCode, msg ->
                KvStoreUtil.recordStep("sliceLogin_fail", "code=$msgCode msg=$msg")
                accessTokenData.postValue(null)
            },
            onAnyError = { msg ->
                KvStoreUtil.recordStep("sliceLogin_error", msg)
                accessTokenData.postValue(null)
            }
        )
    }

    // ==================== 试看接口 ====================

    /**
     * 试看接口，参数：
     * - oaid (oaid_id)
     * - androidId (android_id)
     * - ip                    : 本机 IPv4 地址，取不到为空串
     * - ua                    : 拼接的 UA
     * - clientTimeStr         : 保存的时间，没有时取当前时间（ms）
     * - duanjuId (OPEN_DRAMA_ID)
     *
     * 失败时发出 null 并上报 tf_request_error。
     */
    fun playHint() {
        // All inputs are read synchronously when playHint is called, so ids stored later by the
        // OAID flow are not included in this request.
        val oaid = KvStoreUtil.getString("oaid_id")
        val androidId = KvStoreUtil.getString("android_id")
        val ip = getDeviceIpAddress()
        val ua = getBrowserUa()
        // A stored time of 0 means none was saved, e.g. 0 becomes the current epoch milliseconds,
        // then it is sent as a decimal string.
        val clientTimeMs = KvStoreUtil.getOpenDramaTime().takeIf { it != 0L } ?: System.currentTimeMillis()
        val clientTimeStr = clientTimeMs.toString()
        val duanjuId = KvStoreUtil.getString("OPEN_DRAMA_ID")

        // showLoading = false keeps this background request from showing a loading indicator
        // during the splash screen.
        WindowUtils.launchModelRequest<OpenDramaBean>(
            this,
            showLoading = false,
            request = {
                splashUseCase.playHint(
                    oaid = oaid,
                    androidId = androidId,
                    ip = ip,
                    ua = ua,
                    clientTimeMs = clientTimeStr,
                    duanjuId = duanjuId
                )
            },
            onSuccess = {
                KvStoreUtil.recordDump("playHint_ok", KvStoreUtil.describeOpenDrama(it))
                openDramaData.postValue(it)
            },
            onError = { msgCode, msg ->
                KvStoreUtil.recordStep("playHint_fail", "code=$msgCode msg=$msg")
                openDramaData.postValue(null)
                SensorsManager.track("tf_request_error") {
                    put("error_msg", msg)
                }
            },
            onAnyError = { msg ->
                KvStoreUtil.recordStep("playHint_error", msg)
                openDramaData.postValue(null)
                SensorsManager.track("tf_request_error") {
                    put("error_msg", msg)
                }
            }
        )
    }

    /**
     * 读取本机 IPv4 地址：优先 WiFi，其次遍历网卡，取不到时为空串
     */
    private fun getDeviceIpAddress(): String {
        val context: Context = MyApp.instance
        try {
            // Any exception while reading Wi-Fi info is swallowed, and the code goes on to the
            // interface scan.
            val wifiManager = context.getSystemService(WifiManager::class.java)
            val ipAddress = wifiManager?.connectionInfo?.ipAddress ?: 0
            if (ipAddress != 0) {
                return listOf(
                    ipAddress and 0xff,
                    (ipAddress shr 8) and 0xff,
                    (ipAddress shr 16) and 0xff,
                    (ipAddress shr 24) and 0xff
                ).joinToString(".")
            }
        } catch (e: Throwable) {
            // WiFi 信息不可用时改用网卡地址
        }
        return try {
            // Returns the first non-loopback IPv4 address in enumeration order; IPv6 addresses are
            // skipped, and any exception yields "".
            val networkInterfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            while (networkInterfaces.hasMoreElements()) {
                val inetAddresses = networkInterfaces.nextElement().inetAddresses ?: continue
                while (inetAddresses.hasMoreElements()) {
                    val address = inetAddresses.nextElement()
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        val hostAddress = address.hostAddress
                        if (hostAddress != null && !hostAddress.isBlank() && hostAddress != "127.0.0.1") {
                            return hostAddress
                        }
                    }
                }
            }
            ""
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * 拼接接口使用的 UA，只保留可打印 ASCII 字符
     */
    private fun getBrowserUa(): String {
        val context: Context = MyApp.instance
        // The prefix is fixed text, followed by the OS release, model and build id, e.g. "(Linux;
        // Android 13; Model Build/ID)".
        val builder = StringBuilder("zhui_fan/1.2.7 (Linux; Android ")
        builder.append(Build.VERSION.RELEASE)
        builder.append("; ")
        builder.append(Build.MODEL)
        builder.append(" Build/")
        builder.append(Build.ID)
        builder.append(")")
        // If the WebView default agent throws, the JVM http.agent property is used; a null or
        // empty result adds nothing.
        val defaultUserAgent = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            System.getProperty("http.agent")
        }
        if (!defaultUserAgent.isNullOrEmpty()) {
            builder.append(" ")
            builder.append(defaultUserAgent)
        }
        // Keeps only characters from space to '~' (0x20 to 0x7E), removing control and non-ASCII
        // characters so the header value stays plain ASCII.
        return builder.toString().filter { it >= ' ' && it < '\u007f' }
    }

    /**
     * 启动流程：静默登录与试看接口并行发起
     */
    fun startInitFlow() {
        KvStoreUtil.recordDump("startInitFlow", "silentLogin+playHint parallel")
        KvStoreUtil.dumpStorage("startInitFlow")
        // Neither call waits for the other; each posts to its own LiveData, so observers must not
        // assume an order between the two results.
        sliceLogin()
        playHint()
    }

    companion object {
        /**
         * The same key is used to store the access token on successful login.
         */
        private const val KEY_ACCESS_TOKEN = "token"

        /** The OAID source picked on the first lookup, kept for the process. */
        private var cachedOaidSource: OaidSupport? = null
    }
}

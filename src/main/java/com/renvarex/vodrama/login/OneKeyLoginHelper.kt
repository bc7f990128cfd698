/*
 * Holds the shared state for one-tap phone login built on PhoneNumberAuthHelper, along with static
 * helpers for its timeout, page layout and diagnostics. onInitFinished records the application
 * context and whether the SDK can be used. The environment check answers through
 * tokenResultListener, and a success at once calls refreshPreLogin. refreshPreLogin starts the
 * main-thread timeout and asks the SDK to pre-fetch the login page, with handler as the callback.
 * Most flags are @Volatile, so a write on one thread is seen by reads on other threads.
 * getNetworkDiagnostics and simStateToString build a one-line device, SIM and network summary, and
 * buildAuthUIConfig builds the page and privacy-alert layout.
 */
package com.renvarex.vodrama.login

import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import app.common.AppContextHolder
import app.identity.CallbackAdapter
import app.res.ResourceIds
import app.task.IndexedTask
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.gyf.immersionbar.ImmersionBar
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.util.CommonUtils

/**
 * 一键登录辅助类
 */
class OneKeyLoginHelper {

    /**
     * Null until an SDK instance is assigned; while it is null, refreshPreLogin returns early and
     * onInitFinished reports the SDK as not initialized.
     */
    @Volatile
    var authHelper: PhoneNumberAuthHelper? = null

    @Volatile
    var initialized = false

    @Volatile
    var requesting = false

    /** True once the login page was pre-fetched (accelerateLoginPage succeeded). */
    @Volatile
    var authPageShown = false

    var needRetry = false

    var context: Context? = null
    var listener: TokenListener? = null

    var token: String? = null
    @Volatile
    var operatorName: String? = null

    @Volatile
    var loggingIn = false

    var appContext: Context? = null

    /** The SDK could not be set up (no secret, or it threw). */
    @Volatile
    var authUnavailable = false

    /**
     * Written only by onInitFinished: it is true when authHelper is set and authUnavailable is
     * false.
     */
    @Volatile
    var sdkInitialized = false

    /** Result of checkEnvAvailable: one-tap login can work on this device and network. */
    @Volatile
    var envAvailable = false

    /**
     * Both tokenResultListener callbacks clear this flag, whichever way the check ends.
     */
    @Volatile
    var checkingEnv = false
    /**
     * Holds an elapsedRealtime value; the default 0 makes elapsedSince return -1, meaning not
     * started.
     */
    var checkEnvStartTime = 0L

    /** The SDK's last failure JSON, shown when one-tap login is unavailable. */
    @Volatile
    var lastError: String? = null
    var failedMessage: String? = null

    /**
     * Like checkEnvStartTime, each start time stays 0 until set, so elapsedSince reports -1 for a
     * phase that never began.
     */
    var authStartTime = 0L
    var tokenStartTime = 0L
    var preLoginStartTime = 0L

    /** The pre-fetch or token request did not answer in time. */
    @Volatile
    var timedOut = false

    /**
     * Passed as the result listener to accelerateLoginPage in refreshPreLogin.
     */
    private val handler = CallbackAdapter(this)
    /**
     * The Runnable that runTask schedules in refreshPreLogin; cancelTimer(timeoutTask) removes it
     * if it is still pending.
     */
    val timeoutTask = IndexedTask(7, this)

    /** Environment check result from the SDK (the listener given to PhoneNumberAuthHelper.getInstance). */
    val tokenResultListener = object : TokenResultListener {
        override fun onTokenSuccess(ret: String?) {
            checkingEnv = false
            envAvailable = true
            // Pre-fetching only works after this success, because refreshPreLogin returns early
            // while envAvailable is false.
            refreshPreLogin(appContext)
        }

        override fun onTokenFailed(ret: String?) {
            checkingEnv = false
            envAvailable = false
            // Both fields get the same raw failure string, which is null if the SDK passes null.
            lastError = ret
            failedMessage = ret
        }
    }

    /** Called once the SDK setup ended, whether it worked or not. */
    fun onInitFinished(context: Context) {
        // The application context is kept rather than the given one, so an Activity passed in here
        // is not held by the helper.
        appContext = context.applicationContext
        sdkInitialized = authHelper != null && !authUnavailable
    }

    /** Pre-fetches the login page so OneTapLoginActivity can show it at once. */
    fun refreshPreLogin(context: Context?) {
        // With no SDK instance or a failed environment check, no timer is started and no pre-fetch
        // is requested.
        val helper = authHelper ?: return
        if (!envAvailable) return
        // Reset before the new attempt, so a timeout flag left over from an earlier attempt does
        // not carry over.
        timedOut = false
        preLoginStartTime = SystemClock.elapsedRealtime()
        // The timer starts before the request, so the 8 s limit also covers an SDK call that never
        // answers; its length matches the 8000 ms given to accelerateLoginPage.
        runTask(timeoutTask)
        helper.accelerateLoginPage(8000, handler)
    }

    fun attachContext(context: Context) {
        this.context = context
    }

    /**
     * Returns one space-separated line, e.g. "device=Maker/Brand/Model sim=[0=READY,1=ABSENT]
     * net=CELLULAR internet=true validated=true". Each missing service or value gets its own
     * marker instead of throwing.
     */
    fun getNetworkDiagnostics(context: Context?): String {
        val appContext = context?.applicationContext
        val device = "${Build.MANUFACTURER}/${Build.BRAND}/${Build.MODEL}"
        if (appContext == null) return "device=$device sim=no-context net=no-context"

        val tm = appContext.getSystemService(TelephonyManager::class.java)
        val simInfo = if (tm == null) {
            "sim=unavailable"
        } else {
            // Any Throwable from the SIM queries becomes "sim=error:<class name>", so the
            // diagnostics string is still returned.
            try {
                val simStates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // coerceAtLeast(1) makes a phoneCount of 0 still report slot 0.
                    val count = tm.phoneCount.coerceAtLeast(1)
                    (0 until count).joinToString(",") { slot ->
                        "$slot=${simStateToString(tm.getSimState(slot))}"
                    }
                } else {
                    "default=${simStateToString(tm.simState)}"
                }
                "sim=[$simStates]"
            } catch (t: Throwable) {
                "sim=error:${t.javaClass.simpleName}"
            }
        }

        val cm = appContext.getSystemService(ConnectivityManager::class.java)
        val netInfo = if (cm == null) {
            "net=unavailable"
        } else {
            val network = cm.activeNetwork
            if (network != null) {
                val caps = cm.getNetworkCapabilities(network)
                if (caps != null) {
                    // A network with both Wi-Fi and VPN gives "WIFI+VPN"; a network with none of
                    // the four listed transports gives "OTHER".
                    val transports = buildList {
                        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) add("WIFI")
                        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) add("CELLULAR")
                        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) add("ETHERNET")
                        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) add("VPN")
                    }.ifEmpty { listOf("OTHER") }.joinToString("+")
                    "net=$transports internet=${caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)} validated=${caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)}"
                } else {
                    "net=no-caps"
                }
            } else {
                "net=none"
            }
        }

        return "device=$device $simInfo $netInfo"
    }

    companion object {

        /**
         * Bound to the main looper, so timeout tasks run on the main thread whichever thread
         * schedules them.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /** Starts a timeout: the task runs after 8 s unless cancelled. */
        @JvmStatic
        fun runTask(task: Runnable) {
            // Any pending copy of the same task is removed first, so a repeated call restarts the
            // 8 s countdown instead of stacking a second run.
            mainHandler.removeCallbacks(task)
            mainHandler.postDelayed(task, 8000L)
        }

        @JvmStatic
        fun cancelTimer(task: Runnable) {
            mainHandler.removeCallbacks(task)
        }

        @JvmField
        val SAFE_RESULT_CODES: Set<String> = setOf("700006", "700007", "700008", "700009")

        /** 构建一键登录授权页及隐私协议弹窗的 UI 配置 */
        @JvmStatic
        fun buildAuthUIConfig(wrapper: ContextWrapper): AuthUIConfig {
            val white = CommonUtils.getColor(ResourceIds.white)
            val textColor = CommonUtils.getColor(ResourceIds.color_333333)
            val hintColor = CommonUtils.getColor(ResourceIds.color_999999)
            val privacyColor = CommonUtils.getColor(ResourceIds.color_666666)
            val accentColor = CommonUtils.getColor(ResourceIds.color_ff000c)
            val density = wrapper.resources.displayMetrics.density
            // Navigation bar height converted from px to dp, then 28 is added, e.g. 126 px at
            // density 3.0 gives 42 + 28 = 70. The result is the privacy block's bottom offset.
            val privacyOffset = (ImmersionBar.getNavigationBarHeight(wrapper) / density).toInt() + 28
            val builder = AuthUIConfig.Builder()
            builder.setPackageName(wrapper.packageName).setPageBackgroundPath("pic_bg_login").setNavColor(0)
                .setStatusBarColor(0).setStatusBarUIFlag(1024).setWebViewStatusBarColor(0).setWebNavColor(white)
                .setWebNavTextColor(textColor).setBottomNavColor(0).setLightColor(true).setStatusBarHidden(false)
                .setNavText("\u7528\u6237\u767b\u5f55").setNavTextColor(textColor).setNavTextSizeDp(17)
                .setNavReturnImgPath("ic_back").setNavReturnHidden(false).setLogoImgPath("icon_login_logo")
                .setLogoWidth(100).setLogoHeight(100).setLogoOffsetY(74).setLogoHidden(false)
                .setSloganText("\u767b\u5f55\u4fdd\u62a4\u8d26\u6237\u8d44\u4ea7").setSloganTextColor(hintColor)
                .setSloganTextSizeDp(14).setSloganOffsetY(200).setSloganHidden(false).setNumberColor(textColor)
                .setNumberSizeDp(18).setNumFieldOffsetY(228).setNumberLayoutGravity(1)
                .setLogBtnText("\u672c\u673a\u53f7\u7801\u4e00\u952e\u767b\u5f55").setLogBtnTextColor(-1)
                .setLogBtnTextSizeDp(18).setLogBtnHeight(48).setLogBtnMarginLeftAndRight(28)
                .setLogBtnBackgroundPath("bg_one_tap_log_btn").setLogBtnOffsetY(279).setLogBtnLayoutGravity(1)
                .setSwitchAccHidden(true).setPrivacyBefore("\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f")
                .setPrivacyEnd("")
                .setAppPrivacyOne("\u300a\u7528\u6237\u534f\u8bae\u300b", userAgreement)
                .setAppPrivacyTwo("\u300a\u9690\u79c1\u653f\u7b56\u300b", privacyPolicy)
                .setPrivacyConectTexts(arrayOf("\u548c", "\u548c")).setVendorPrivacyPrefix("\u300a")
                .setVendorPrivacySuffix("\u300b").setAppPrivacyColor(privacyColor, accentColor)
                .setPrivacyOperatorColor(accentColor)
                .setPrivacyTextSizeDp(12).setPrivacyMargin(20).setPrivacyOffsetY_B(privacyOffset)
                .setProtocolGravity(8388611)
                .setPrivacyState(false).setCheckboxHidden(false).setCheckedImgPath("icon_select")
                .setUncheckedImgPath("icon_unselect").setCheckBoxWidth(15).setCheckBoxHeight(15)
                .setProtocolGravity(48)
                .setPrivacyOffsetY(417).setLogBtnToastHidden(true)
            val alertBgColor = CommonUtils.getColor(ResourceIds.white)
            val alertTextColor = CommonUtils.getColor(ResourceIds.color_black_1)
            val alertAccentColor = CommonUtils.getColor(ResourceIds.color_ff000c)
            val alertDensity = wrapper.resources.displayMetrics.density
            // Screen width in dp, rounded to the nearest value by adding 0.5 before truncating,
            // e.g. 1080 px / 2.75 = 392.7 gives 393. The alert spans this width, and its button is
            // 48 dp narrower to fit the 24 dp margins on each side.
            val screenWidthDp = (UIUtils.getScreenWidth(AppContextHolder.getContext()) / alertDensity + 0.5F).toInt()
            // Navigation bar height in dp, truncated. It is added both to the alert height (172 +
            // it) and to the button's vertical margin, so the content sits above that bar.
            val statusBarDp = (ImmersionBar.getNavigationBarHeight(wrapper) / alertDensity).toInt()
            builder.setPrivacyAlertIsNeedShow(true).setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertMaskAlpha(0.5F).setTapPrivacyAlertMaskCloseAlert(true).setPrivacyAlertAlignment(80)
                .setPrivacyAlertWidth(screenWidthDp).setPrivacyAlertHeight(172 + statusBarDp)
                .setPrivacyAlertBackgroundColor(alertBgColor)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(10, 10, 0, 0))
                .setPrivacyAlertTitleContent("\u670d\u52a1\u534f\u8bae\u4ee5\u53ca\u9690\u79c1\u653f\u7b56")
                .setPrivacyAlertTitleTextSize(16).setPrivacyAlertBefore("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f")
                .setPrivacyAlertEnd("").setPrivacyAlertContentAlignment(48).setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentBaseColor(alertTextColor).setPrivacyAlertOneColor(alertAccentColor)
                .setPrivacyAlertTwoColor(alertAccentColor)
                .setPrivacyAlertOperatorColor(alertAccentColor).setPrivacyAlertContentHorizontalMargin(24)
                .setPrivacyAlertContentMarginTop(0).setPrivacyAlertContentMarginBottom(8)
                .setPrivacyAlertBtnContent("\u540c\u610f\u5e76\u767b\u5f55")
                .setPrivacyAlertBtnBackgroundImgPath("shape_btn_orange_21").setPrivacyAlertBtnTextColor(-1)
                .setPrivacyAlertBtnTextSize(15).setPrivacyAlertBtnHeigth(40).setPrivacyAlertBtnWidth(screenWidthDp - 48)
                .setPrivacyAlertBtnHorizontalMargin(24).setPrivacyAlertBtnVerticalMargin(statusBarDp + 24)
                .setPrivacyAlertBtnGrivaty(intArrayOf(14)).setPrivacyAlertCloseBtnShow(true)
            // Only builds the config; applying it to the SDK is left to the caller.
            return builder.create()
        }

        /** 返回自 start（elapsedRealtime）起经过的毫秒数；start <= 0 表示未开始，返回 -1 */
        @JvmStatic
        fun elapsedSince(start: Long): Long {
            // Start times default to 0, so an unset start gives -1 rather than the whole uptime;
            // e.g. start 5000 with now at 7500 gives 2500.
            if (start <= 0L) {
                return -1L
            }
            return SystemClock.elapsedRealtime() - start
        }

        @JvmStatic
        fun simStateToString(state: Int): String = when (state) {
            0 -> "UNKNOWN"
            1 -> "ABSENT"
            2 -> "PIN"
            3 -> "PUK"
            4 -> "NETWORK_LOCKED"
            5 -> "READY"
            6 -> "NOT_READY"
            7 -> "PERM_DISABLED"
            8 -> "IO_ERROR"
            9 -> "RESTRICTED"
            else -> "OTHER($state)"
        }
    }

}

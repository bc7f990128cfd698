/*
 * Starts the app's third-party SDKs once per process, after the user has accepted the privacy
 * terms. It runs only in the main process and only on the first call. The SDKs start in a fixed
 * order on the calling thread: player, Sensors analytics with network-type reporting, BDConvert
 * attribution with launch and app-switch tracking, ApmInsight crash and performance monitoring,
 * one-key phone-number login, and JPush. Each block also has its own guard, such as an atomic
 * flag, a timestamp or an initialized field, so a service already started elsewhere is not started
 * again.
 */
package com.renvarex.vodrama.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushConfig

import com.bytedance.apm.insight.ApmInsight
import com.bytedance.apm.insight.ApmInsightInitConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.base.NetworkStateCallback
import com.renvarex.vodrama.base.manager.JPushManagerProvider
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.NetworkTypeReporter
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.base.point.SensorsNetworkInfoStoreProvider
import com.renvarex.vodrama.login.OneKeyLoginHelper
import com.renvarex.vodrama.util.ChannelUtil
import com.renvarex.vodrama.util.ChannelUtilHolder
import com.renvarex.vodrama.util.CommonUtils

import app.common.AppContextHolder
import config.UserConfig
import app.ui.dispatch.ActionDispatcher
import event.EventType
import monitor.MonitorFlag
import util.a_2
import sdk.stats.LaunchEventTask
import app.device2.AppSwitchTracker

import java.util.concurrent.atomic.AtomicBoolean


object AppPrivacyInit {
    @JvmField
    val initStarted = AtomicBoolean(false)

    /**
     * Set by the first main-process call before any SDK starts, so later calls return at once,
     * even if an earlier run threw partway through.
     */
    @JvmField
    val initDone = AtomicBoolean(false)

    @JvmStatic
    fun initAfterPrivacyAgreed(application: MyApp) {
        // Secondary processes return here without touching initDone, so a later call from the main
        // process still runs the full setup.
        if (!CommonUtils.isMainProcess(application)) return
        // compareAndSet lets only one caller through, even when two threads call at the same time.
        // The flag is never reset, so a block that fails is not retried.
        if (!initDone.compareAndSet(false, true)) return

        PlayerSdk.init(application)

        // 神策
        if (SensorsManager.isFlushing.compareAndSet(false, true)) {
            val options = SAConfigOptions(SensorsManager.trackUrl)
            options.enableTrackAppCrash()
            options.enableVisualizedAutoTrack(false)
            options.enableLog(false)
            // Events are uploaded in batches of 50 or every 15000 ms.
            options.setFlushBulkSize(50)
            options.setFlushInterval(15000)
            options.enableTrackPageLeave(false, false)
            SensorsDataAPI.startWithConfigOptions(application, options)
            val networkInfoStore = SensorsNetworkInfoStoreProvider.sensorsNetworkInfoStoreLazy.value

            // The current network type is saved, and a change callback registered, only after the
            // readme has been shown. reportedOnce allows this at most once for each store; later
            // changes arrive through the callback.
            if (NetworkTypeReporter.isReadmeShown() && networkInfoStore.reportedOnce.compareAndSet(false, true)) {
                val networkType = NetworkTypeReporter.currentNetwork()
                NetworkTypeReporter.saveNetworkInfo(networkType)

                val context = AppContextHolder.getApp().getSystemService(ConnectivityManager::class.java)
                if (context != null) {
                    val networkStateCallback = NetworkStateCallback(2, networkInfoStore)
                    runCatching {
                        // From API 24 the callback follows the system default network; older
                        // versions listen to any network with internet capability. runCatching
                        // drops any registration exception so startup continues.
                        if (Build.VERSION.SDK_INT >= 24) {
                            context.registerDefaultNetworkCallback(networkStateCallback)
                        } else {
                            context.registerNetworkCallback(
                                NetworkRequest.Builder()
                                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    .build(),
                                networkStateCallback
                            )
                        }
                    }
                }
            }

            // An ActionDispatcher built with 9 is registered as the provider of dynamic super
            // properties, which the Sensors SDK asks for when it records events.
            SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(
                ActionDispatcher(9, application)
            )
        }

        // 广告归因
        val userConfig = UserConfig()
        // debugEnabled is set just before the checks below, so every Log branch in this block is
        // taken.
        userConfig.debugEnabled = true
        a_2.b = userConfig
        // c 为初始化时间，-1 表示尚未初始化
        if (a_2.c != -1L) {
            if (a_2.b.debugEnabled) {
                Log.d("Convert:BDConvert", "BDConvert 重复初始化")
            }
        } else if (Looper.getMainLooper().thread != Thread.currentThread()) {
            if (a_2.b.debugEnabled) {
                Log.e(
                    "Convert:BDConvert",
                    "初始化失败, BDConvert 在使用application初始化时,必须在主线程中调用\n若要在子线程中初始化,请在使用Activity作为参数的方法重载",
                    null
                )
            }
        } else {
            val appContext = application.applicationContext
            if (a_2.b.debugEnabled) {
                Log.d("Convert:BDConvert", "BDConvert init")
            }
            // The timestamp is written before the launch event starts, so a later entry into this
            // block takes the duplicate branch.
            a_2.c = System.currentTimeMillis()
            // d 标记启动事件是否已发送
            if (a_2.d) {
                if (a_2.b.debugEnabled) {
                    Log.d("Convert:BDConvert", "already sendLaunchEvent")
                }
            } else {
                a_2.d = true
                // The launch event runs on a new thread, so this method does not wait for it.
                Thread(LaunchEventTask(appContext, 3)).start()
            }

            val tracker = AppSwitchTracker.instance
            // The lifecycle callbacks are registered before the foreground check, so activity
            // changes after this point reach the tracker.
            application.registerActivityLifecycleCallbacks(AppSwitchTracker.lifecycleCallbacks)
            // If the app is already in the foreground at launch, FOREGROUND is reported now and
            // isFirstLaunch becomes false. Otherwise isFirstLaunch is set true and nothing is
            // reported here.
            if (AppSwitchTracker.isForegroundAtLaunch(application)) {
                AppSwitchTracker.isFirstLaunch = false
                tracker.report(EventType.FOREGROUND)
            } else {
                AppSwitchTracker.isFirstLaunch = true
            }
            AppSwitchTracker.launchTime = System.currentTimeMillis()
            AppSwitchTracker.switchPrefs = application.getSharedPreferences("sp_name_app_switch_event", Context.MODE_PRIVATE)
        }

        // APM 监控
        if (MonitorFlag.started.compareAndSet(false, true)) {
            // The cast throws ClassCastException if the holder's application is not a MyApp.
            val app = AppContextHolder.getApp() as MyApp
            val monitorCrash = app.monitorCrash
            monitorCrash?.start()

            val builder = ApmInsightInitConfig.builder()
            builder.aid("YOUR_APM_AID")
            builder.token("YOUR_APM_TOKEN")
            builder.blockDetect(true)
            builder.seriousBlockDetect(true)
            builder.fpsMonitor(true)
            builder.enableHybridMonitor(false)
            builder.memoryMonitor(true)
            builder.batteryMonitor(true)
            builder.cpuMonitor(true)
            builder.diskMonitor(true)
            builder.trafficMonitor(false)
            builder.operateMonitor(false)
            builder.startMonitor(true)
            builder.pageMonitor(false)
            builder.netMonitor(true)
            builder.debugMode(false)
            // The channel comes from ChannelUtil, so reports can be told apart by distribution
            // channel.
            builder.channel(ChannelUtilHolder.getChannelUtil().channel)
            builder.enableLogRecovery(true)
            builder.enableAPMPlusLocalLog(true)
            ApmInsight.getInstance().start(builder.build())
        }

        // 本机号码一键登录
        val loginManager = LoginManagerProvider.getLoginManager()
        val oneKeyLoginHelper = loginManager.helper
        // initialized is set before any SDK call, so a failure below is not retried on later
        // calls.
        if (!oneKeyLoginHelper.initialized) {
            oneKeyLoginHelper.initialized = true
            oneKeyLoginHelper.appContext = application.applicationContext
            val authSdkSecret = "YOUR_AUTH_SDK_SECRET"
            // onInitFinished is called on the blank-secret path, the success path and the failure
            // path, so code waiting on it always gets a result.
            if (authSdkSecret.isBlank()) {
                oneKeyLoginHelper.authUnavailable = true
                oneKeyLoginHelper.envAvailable = false
                oneKeyLoginHelper.onInitFinished(application)
            } else {
                runCatching {
                    val instance = PhoneNumberAuthHelper.getInstance(
                        application.applicationContext,
                        oneKeyLoginHelper.tokenResultListener
                    )
                    oneKeyLoginHelper.authHelper = instance
                    instance.setAuthSDKInfo(authSdkSecret)
                    instance.setAuthPageUseDayLight(true)
                    instance.setAuthUIConfig(OneKeyLoginHelper.buildAuthUIConfig(application))
                    oneKeyLoginHelper.onInitFinished(application)
                    val authHelper = oneKeyLoginHelper.authHelper
                    if (authHelper != null) {
                        oneKeyLoginHelper.authUnavailable = false
                        // checkingEnv and an elapsedRealtime start time are recorded before the
                        // check starts; unlike wall-clock time, elapsedRealtime is not changed by
                        // clock adjustments. The check's result is delivered through
                        // tokenResultListener.
                        oneKeyLoginHelper.checkingEnv = true
                        oneKeyLoginHelper.checkEnvStartTime = SystemClock.elapsedRealtime()
                        authHelper.checkEnvAvailable(2)
                    }
                }.onFailure { error ->
                    oneKeyLoginHelper.authUnavailable = true
                    oneKeyLoginHelper.envAvailable = false
                    error.message
                    oneKeyLoginHelper.onInitFinished(application)
                }
            }
        }

        // JPush
        val jPushManager = JPushManagerProvider.getJPushManager()
        val appKey = "YOUR_JPUSH_APP_KEY"
        // Skipped when already initialized or when the key is blank.
        if (!jPushManager.isInitialized && !appKey.isBlank()) {
            val context = application.applicationContext

            // Debug 日志开关
            JPushInterface.setDebugMode(false)

            // 初始化推送
            val jPushConfig = JPushConfig()
            jPushConfig.setjAppKey(appKey)
            JPushInterface.init(context, jPushConfig)
            // Gives JPush consent to collect data; this follows the privacy agreement that this
            // method runs after.
            JCollectionAuth.setAuth(context, true)
            JPushInterface.setNotificationCallBackEnable(context, true)
            // isInitialized is set before the listener is added and the alias is bound, so a
            // repeat call skips this whole block.
            jPushManager.isInitialized = true
            // From now on each return to the foreground clears the badge.
            ActivityTracker.listenerList.add(jPushManager)

            appKey.take(4)

            // 获取 JPush 注册 Id
            if (jPushManager.isInitialized) {
                JPushInterface.getRegistrationID(context.applicationContext)
            }

            // 登录下，绑定 JPush alias 为用户 id
            val userId = UserManagerProvider.getUserManager().sessionHandler.userInfo?.id
            // The alias is bound only for a logged-in user with a positive id. A null userInfo or
            // an id of zero or less leaves JPush without an alias.
            if (userId != null && userId > 0) {
                jPushManager.bindAlias(context, userId.toString())
            }
        }
    }
}

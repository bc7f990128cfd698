/*
 * Holds the launch screen until user info, a compliance result and an open-drama hint have all
 * arrived, then sends the user to the main screen or to a teen-mode container. On first install it
 * waits 500 ms and shows a privacy dialog instead. Agreeing in that dialog starts SDK init and an
 * OAID fetch, and the OAID result reruns runStartupFlow. With a stored token, startLoginFlow
 * starts three requests and a 60-second timeout; each result observer sets its flag and calls
 * checkAndJump. A launcher relaunch into a running task sets launcherReentry and finishes early,
 * and initView, netListener, initData and initListener each return at once on that flag.
 */
package com.renvarex.vodrama.ui

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.result.contract.ActivityResultContracts
import app.AppHelper
import com.renvarex.vodrama.R
import com.renvarex.vodrama.app.AppPrivacyInit
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.DramaReportManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.manager.UserManager
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.databinding.ActivitySplashBinding
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.push.pushJumpCoordinator
import com.renvarex.vodrama.ui.model.OpenDramaBean
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import com.renvarex.vodrama.util.collectShareFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import web.WebPageLauncher

class SplashActivity : BaseBindActivity<ActivitySplashBinding>() {
    val viewModel: SplashViewModel by viewModel()
    /**
     * Set on any emission of userInfoFlow; it is one of the three flags that checkAndJump needs.
     */
    var loginFinished = false
    /**
     * Set whenever openDramaData delivers, even when the value is null.
     */
    private var playHintFinished = false

    /**
     * The hint from playHint. checkAndJump clears it, so only the first pass that gets through
     * forwards a drama or tracks events for it.
     */
    private var openDramaBean: OpenDramaBean? = null

    /**
     * Armed only in the token branch of startLoginFlow, and removed once checkAndJump moves on.
     */
    private val timeoutMs = 60_000L
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Forces checkAndJump past its flag gate. The finishing check stops a late tick from recording
     * an abort event.
     */
    private val timeoutTask =
        Runnable {
            if (!isFinishing && !isDestroyed) {
                checkAndJump(true)
            }
        }

    /**
     * Every result observer calls this, and so does the timeout. It moves on only when all three
     * flags are true, or when isTimeout is set. For example, with login and hint done but
     * compliance still pending, it returns and does nothing. After the gate it cancels the
     * timeout, takes the bean, and opens teen mode or main. It finishes the splash in both cases.
     */
    fun checkAndJump(isTimeout: Boolean = false) {
        // Late callbacks after finish land here. The pending bean is reported as a jump error
        // instead of being forwarded.
        if (isFinishing || isDestroyed) {
            KvStoreUtil.log("checkAndJump_abort", "splash destroyed")
            openDramaBean?.let { bean ->
                SensorsManager.track("tf_jump_main_error") {
                    put("duanju_id", bean.duanju_id)
                    put("track_id", bean.trackId)
                    put("error_msg", "开屏页面已关闭")
                    put("scene", "开屏")
                }
            }
            return
        }
        KvStoreUtil.recordDump(
            "checkAndJump",
            "timeout=$isTimeout login=$loginFinished playHint=$playHintFinished compliance=$complianceOk teen=${UserManager.isYoungApp()} ${KvStoreUtil.describeOpenDrama(openDramaBean)}",
        )
        // Gate: any missing flag blocks a normal call. Only the timeout can jump with flags still
        // false.
        if (!isTimeout && (!loginFinished || !playHintFinished || !complianceOk)) return
        // Cancelling here stops the pending timeout from running the jump a second time.
        mainHandler.removeCallbacks(timeoutTask)
        // On timeout, records which of the flags were still false.
        if (isTimeout) {
            KvStoreUtil.recordMigration(
                "checkAndJump_timeout",
                "login=$loginFinished playHint=$playHintFinished compliance=$complianceOk",
            )
            openDramaBean?.let { bean ->
                SensorsManager.track("tf_jump_main_error_2") {
                    put("duanju_id", bean.duanju_id)
                    put("track_id", bean.trackId)
                    put("isLoginFinished", loginFinished)
                    put("isPlayHintFinished", playHintFinished)
                    put("scene", "开屏")
                }
            }
        }
        // Reading the bean and nulling it together means a repeated call sees no bean.
        val passBean = openDramaBean
        openDramaBean = null
        if (passBean != null) {
            // IS_FROM_TF is written only while it is false, so once it is true it stays true. A
            // bean with an empty drama id writes false, and a later bean with an id writes true.
            if (!CommonUtils.getBool("IS_FROM_TF", false)) {
                CommonUtils.putValue("IS_FROM_TF", !passBean.duanju_id.isNullOrEmpty())
            }
            // The channel is stored only when the drama id is non-empty.
            if (!passBean.duanju_id.isNullOrEmpty()) {
                CommonUtils.putValue("TF_CHANNEL_ID", passBean.channelNum.toString())
            }
        }
        // Teen mode takes priority. The pending push jump is dropped, the container opens with
        // mode 2, and the bean is reported as an error rather than passed on.
        if (UserManager.isYoungApp()) {
            pushJumpCoordinator.discardPending("teen_mode")
            val intent =
                Intent(this@SplashActivity, ModeContainerActivity::class.java).apply {
                    putExtra("extra_mode", 2)
                }
            startActivity(intent)
            passBean?.let { bean ->
                SensorsManager.track("tf_jump_main_error") {
                    put("duanju_id", bean.duanju_id)
                    put("track_id", bean.trackId)
                    put("error_msg", "青少年模式")
                    put("scene", "开屏")
                }
            }
            KvStoreUtil.recordMigration("jump_teen", KvStoreUtil.describeOpenDrama(passBean))
            finish()
            return
        }
        // May be null or empty. The last argument of startMainActivity still says whether any bean
        // arrived at all.
        val passDuanjuId = passBean?.duanju_id
        KvStoreUtil.recordDump(
            "jump_main",
            "passDuanjuId=$passDuanjuId isTf=${passBean != null} willPutExtra=${!passDuanjuId.isNullOrEmpty()} ${KvStoreUtil.describeOpenDrama(passBean)}",
        )
        passBean?.let { bean ->
            SensorsManager.track("tf_jump_main") {
                put("duanju_id", bean.duanju_id)
                put("track_id", bean.trackId)
                put("scene", "开屏")
            }
        }
        AppHelper.startMainActivity(this, passDuanjuId, "开屏", passBean?.trackId, passBean != null)
        finish()
    }

    override fun createBinding() = ActivitySplashBinding.inflate(layoutInflater)

    override fun onLaunch() {
        // 冷启动仅 LAUNCHER 全新栈根合法。
        if (isTaskRoot.not() && isLauncherIntent(intent)) {
            launcherReentry = true
            pushJumpCoordinator.consumeLaunchIntentFromSplash(this, intent)
            pushJumpCoordinator.noteLauncherReentryWhileSpecialMode()
            finish()
            return
        }
        // On a normal launch the intent is handed over before base setup runs.
        pushJumpCoordinator.consumeLaunchIntentFromSplash(this, intent)
        super.onLaunch()
    }

    override fun initView() {
        if (launcherReentry) {
            return
        }
        enableEdgeToEdge()
        Log.e("TAG", "jdo SplashActivity: initView")
        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<android.view.View>(R.id.main)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // First run of the gate sequence. The oaIdGotten observer may run it again.
        runStartupFlow()

        // Launcher intents count as the desktop icon and VIEW intents as a deeplink. Anything
        // else, including a null intent, counts as a push.
        val eventProperties = JSONObject()
        if (isLauncherIntent(intent)) {
            eventProperties.put("start_source", "桌面图标")
        } else if (Intent.ACTION_VIEW == intent?.action) {
            eventProperties.put("start_source", "deeplink")
        } else {
            eventProperties.put("start_source", "推送")
        }
        SensorsManager.cachedInitProperties = eventProperties
    }

    override fun netListener() {
        if (launcherReentry) {
            return
        }
        // Each OAID result reruns the startup flow. That run reaches startLoginFlow once device_id
        // is non-empty.
        viewModel.oaIdGotten.observe(this) {
            runStartupFlow()
        }
        // Opens this app's settings page. The result goes to
        // openAppDetailsForOaidPermissionLauncher, which retries the OAID fetch.
        viewModel.requestOplusLaunchForExportPermissionForOaid.observe(
            this,
        ) {
            openAppDetailsForOaidPermissionLauncher.launch(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)),
            )
        }
        // A null token result only shows a toast and sets no flag.
        viewModel.accessTokenData.observe(this) {
            if (it == null) {
                showToast(R.string.error_network_check)
            }
        }
        collectShareFlow(UserManagerProvider.userManager.sessionHandler.userInfoFlow) {
            loginFinished = true
            checkAndJump()
        }
        // complianceOk is set whatever the success value is. The only condition is that the
        // activity is still alive.
        UserManagerProvider.userManager.logoutHandler.complianceResult.observe(this) { success ->
            if (!CommonUtils.isActivityDead(this)) {
                complianceOk = true
                KvStoreUtil.log("splash_compliance_ok", "success=$success")
                checkAndJump(isTimeout = false)
            }
        }
        // A null bean still marks the hint as done. hintTimeMs is stored only for a non-null bean.
        viewModel.openDramaData.observe(this) {
            KvStoreUtil.recordDump("splash_observe_playHint", KvStoreUtil.describeOpenDrama(it))
            openDramaBean = it
            playHintFinished = true
            it?.let { bean ->
                KvStoreUtil.putValue("OPEN_DRAMA_TIME", bean.hintTimeMs)
            }
            checkAndJump()
        }

    }

    /**
     * Delivered on the main thread after the registration in initView. Only "token_expired"
     * triggers sliceLogin, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        if (event == "token_expired") {
            viewModel.sliceLogin()
        }
    }

    override fun initData() {
        if (launcherReentry) {
            return
        }
        super.initData()
    }

    override fun initListener() {
        if (launcherReentry) {
            return
        }
        super.initListener()
    }

    /**
     * Gates run in order: the readme flag, which defaults to true when the key is missing, then an
     * empty device_id, then login. It throws if the key-value store has not been initialized.
     */
    private fun runStartupFlow() {
        val firstShowReadme = KvStoreUtil.getBoolean("first_show_readme", true)
        val mmkv = KvStoreUtil.mmkv ?: throw IllegalStateException("SPUtil not initialized. Call init(context) first.")
        val hasReadmeKey = mmkv.containsKey("first_show_readme")
        val deviceId = KvStoreUtil.getString("device_id")
        KvStoreUtil.recordDump(
            "showReadmeDialogIfNeeded",
            "needReadme=$firstShowReadme hasReadmeKey=$hasReadmeKey deviceIdLen=${deviceId.length}",
        )
        KvStoreUtil.dumpStorage("splash_readme_gate")
        if (firstShowReadme) {
            // 首次安装：展示隐私政策弹窗，不请求 OAID
            KvStoreUtil.recordMigration("readme_show", "privacy dialog will show — VodSDK may not init yet")
            // The dialog is posted 500 ms later on the root view, and no OAID fetch or login
            // starts. PrivacyAgreedAction continues the flow from there.
            binding.root.postDelayed(ReadmeDialogRunnable(this), 500L)
            return
        }
        // With no device id, the flow stops here until the OAID result reruns it.
        if (deviceId.isEmpty()) {
            KvStoreUtil.recordMigration("oaid_wait", "DEVICE_ID empty → getOaId before login/playHint")
            viewModel.getOaId()
            return
        }
        // With a device id but no stored OAID, the OAID is fetched with notify=false and login
        // goes ahead without waiting for it.
        if(KvStoreUtil.getString("oaid_id").isEmpty()) {
            viewModel.getOaId(notify = false)
        }
        startLoginFlow()
    }

    /** 登录 / playHint */
    private fun startLoginFlow() {
        // With no token, only startInitFlow runs and no timeout is armed. With a token, the three
        // requests run whose observers set the flags for checkAndJump.
        val token = KvStoreUtil.getString("token")
        val privacySdkReady = AppPrivacyInit.initDone.get()
        KvStoreUtil.log(
            "startLoginFlow",
            "hasToken=${token.isNotEmpty()} tokenLen=${token.length} privacySdkInit=$privacySdkReady",
        )
        val hasToken = token.isNotEmpty()
        if (!hasToken) {
            KvStoreUtil.log("startLoginFlow", "no token → startInitFlow")
            viewModel.startInitFlow()
        } else {
            // Armed before the requests, so if any of them never answers, the jump still happens
            // after 60 s.
            mainHandler.postDelayed(timeoutTask, timeoutMs)
            KvStoreUtil.log("startLoginFlow", "has token → refreshUser+compliance+playHint")
            UserManagerProvider.userManager.sessionHandler.refreshUserInfo()
            UserManagerProvider.userManager.logoutHandler.requestCompliance()
            viewModel.playHint()
            DramaReportManagerProvider.getDramaReportManager().reportCachedOnce()
        }
    }

    /**
     * Whatever result code comes back, the OAID fetch is retried with notify=true. The code itself
     * is only tracked.
     */
    private val openAppDetailsForOaidPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        SensorsManager.trackWithBuilder("sys_permissions_result___1") {
            putString("permission", "oplus.permission.settings.LAUNCH_FOR_EXPORT")
            putString("scene", "splash_oaid")
            putString("resultCode", result.resultCode.toString())
        }
        viewModel.getOaId(notify = true)
    }

    companion object {
        /**
         * 桌面图标常见：`ACTION_MAIN` + `CATEGORY_LAUNCHER`。
         */
        fun isLauncherIntent(intent: Intent?): Boolean {
            // A null intent or missing categories gives false, so a plain MAIN action without the
            // launcher category does not count.
            if (intent == null) return false
            val action = intent.action
            val cats = intent.categories
            return action == Intent.ACTION_MAIN &&
                cats !=
                null &&
                cats.contains(Intent.CATEGORY_LAUNCHER)
        }
    }

    /**
     * Set only by the complianceResult observer. Read by checkAndJump.
     */
    private var complianceOk = false
    /**
     * Set only in onLaunch. When true, it makes the later setup hooks skip their work.
     */
    private var launcherReentry = false

    /**
     * Posted by runStartupFlow. It connects the dialog's three outcomes to the action classes
     * below.
     */
    private class ReadmeDialogRunnable(private val activity: SplashActivity) : Runnable {
        override fun run() {
            activity.showReadmeDialogIfNeeded(
                onUserPureBrowse = ReadmeBrowseOnlyAction(activity),
                onUserGain = PrivacyAgreedAction(activity),
                onProtocolClick = ReadmeProtocolClickAction(activity),
            )
        }
    }

    /**
     * The flag is saved and synced before SDK init, so a restart after agreeing skips the dialog.
     */
    class PrivacyAgreedAction(private val activity: SplashActivity) : () -> Unit {
        override fun invoke() {
            KvStoreUtil.putValue("first_show_readme", false)
            val mmkv = KvStoreUtil.mmkv ?: throw IllegalStateException("SPUtil not initialized. Call init(context) first.")
            mmkv.sync()
            KvStoreUtil.recordDump("onUserGain", "privacy agreed → initSdk + getOaId")
            KvStoreUtil.dumpStorage("onUserGain")
            activity.viewModel.initSdk()
            activity.viewModel.getOaId()
        }
    }

    /**
     * Browse-only mode skips login entirely. The flag is set on the network client, any pending
     * push jump is dropped, mode 1 opens, and the splash finishes.
     */
    class ReadmeBrowseOnlyAction(private val activity: SplashActivity) : () -> Unit {
        override fun invoke() {
            UserManagerProvider.userManager.networkClient.browseOnly = true
            pushJumpCoordinator.discardPending("browse_only")
            activity.startActivity(Intent(activity, ModeContainerActivity::class.java).putExtra("extra_mode", 1))
            activity.finish()
        }
    }

    /**
     * Only the two known protocol types open a page, and any other value is ignored.
     */
    private class ReadmeProtocolClickAction(private val activity: SplashActivity) : (String) -> Unit {
        override fun invoke(protocolType: String) {
            when (protocolType) {
                "user_protocol" -> WebPageLauncher.open(
                    activity,
                    "用户协议",
                    userAgreement,
                    "",
                )

                "privacy_policy" -> WebPageLauncher.open(
                    activity,
                    "隐私政策",
                    privacyPolicy,
                    "",
                )
            }
        }
    }
}

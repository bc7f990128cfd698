/*
 * Runs the one-tap phone-number login. initView configures the gateway auth SDK held by the login
 * manager's helper and requests a token. The token listener passes a parsed token to
 * loginViewModel.accessToken, while netListener watches the access-token result and the user
 * manager's login state. Any token failure, including an unavailable environment, is tracked and
 * hands off to LoginActivity for SMS login with the same launch extras, finishing this page. A
 * success state from the user manager records an event and closes the page.
 */
package com.renvarex.vodrama.ui.view.login

import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ktx.immersionBar
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.ActionState
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.databinding.ActivityOneTapLoginBinding
import com.renvarex.vodrama.login.OneKeyLoginHelper
import com.renvarex.vodrama.login.TokenListener
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.ui.vm.LoginViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.collectShareFlow
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 一键登录页面 Activity
 *
 * 显示一键登录界面，集成移动安全认证SDK，用户可一键获取手机号token进行登录
 * 同时提供其他登录方式（短信验证码登录）的切换入口
 */
class OneTapLoginActivity : BaseBindActivity<ActivityOneTapLoginBinding>() {

    val loginViewModel: LoginViewModel by viewModel()
    val homeViewModel: HomeViewModel by viewModel()

    /**
     * Sent as page_type by every track block and map built in this activity.
     */
    val pageName = "onekey_login_page"

    /**
     * These defaults stand only until initView reads the launch extras, which fall back to the
     * same values; navigateToLogin forwards them to LoginActivity.
     */
    var taskType: Int = -1
    var markId: Int = -1
    var isToMain: Boolean = true
    var pageType: String = ""

    // 曝光开始时间
    private var exposureStartTime: Long = 0L

    /**
     * 登录令牌获取监听器
     *
     * 处理一键登录 token 获取的成功和失败回调
     * 成功时发起登录请求，失败时跳转到短信登录
     */
    private val tokenListener = object : TokenListener {
        override fun onTokenSuccess(ret: String?) {
            // Parsing is wrapped, so malformed JSON yields null. A null or empty token falls
            // through to onTokenFailed with the raw string, so a success callback without a usable
            // token still gets failure tracking and the SMS redirect.
            val token = runCatching { TokenRet.fromJson(ret)?.token }.getOrNull()
            if (TextUtils.isEmpty(token)) {
                onTokenFailed(ret)
                return
            }
            SensorsManager.trackWithBuilder("exposure_onekey_token_success", TokenSuccessTrackBlock(this@OneTapLoginActivity))
            // After the emptiness check the token is non-null, so toString passes the token itself
            // rather than "null".
            loginViewModel.accessToken(token.toString())
        }

        override fun onTokenFailed(ret: String?) {
            // The generic failure event is always sent. The detailed event follows only when ret
            // parses and carries a code; for example, the "helper null" string from initView has
            // no code and sends only this one.
            SensorsManager.trackWithBuilder("exposure_onekey_token_failed", TokenFailedTrackBlock(this@OneTapLoginActivity))
            val tokenRet: TokenRet? = runCatching { TokenRet.fromJson(ret) }.getOrNull()
            val code = tokenRet?.code
            if (tokenRet != null && code != null) {
                SensorsManager.trackWithBuilder("exposure_onekey_token_failed_error", TokenFailedErrorBlock(this@OneTapLoginActivity, code, tokenRet))
            }
            // Every failure path ends here, leaving this activity for the SMS login screen.
            navigateToLogin(this@OneTapLoginActivity)
        }
    }

    /**
     * accessToken 请求结果观察者
     */
    private val accessTokenObserver = OneTapLoginSuccessObserver(this)

    override fun netListener() {
        // observeForever is not tied to the lifecycle, so onDestroy must remove this observer, or
        // it keeps receiving results after the page is gone.
        loginViewModel.accessTokenData.observeForever(accessTokenObserver)

        // 监听登录状态变化
        collectShareFlow(UserManagerProvider.getUserManager().networkClient.sharedFlow) {
            // Only OnSuccess closes the page. OnError just records an event and leaves the page
            // open, and other states are ignored.
            when (it) {
                ActionState.OnSuccess -> {
                    // 登录成功埋点后关闭页面
                    SensorsManager.trackWithBuilder("exposure_onekey_login_success", LoginSuccessTrackBlock(this@OneTapLoginActivity))
                    logExposureDuration(this@OneTapLoginActivity)
                    finish()
                }

                ActionState.OnError -> {
                    // 登录失败，追加错误埋点
                    SensorsManager.trackWithBuilder("exposure_onekey_login_error", LoginErrorTrackBlock(this@OneTapLoginActivity))
                }

                else -> {
                    // 其他状态
                }
            }
        }
    }

    /*** View 初始化入口
     *
     * 初始化状态栏颜色、获取传入参数、初始化一键登录SDK、设置 UI 交互
     */
    override fun initView() {
        // 设置状态栏颜色为白色
        immersionBar {
            statusBarColor(R.color.white)
        }

        // 获取传入参数
        taskType = intent.getIntExtra("task_type_key", -1)
        markId = intent.getIntExtra("mark_id_key", -1)
        isToMain = intent.getBooleanExtra("is_to_main", true)

        // 记录一键登录页面曝光埋点
        SensorsManager.trackWithBuilder("exposure_onekey_login_page") {
            // An inline property block that sets the same two fields as the track block classes.
            setPageType(pageName)
            setFromPageType(fromPageType())
        }

        // 记录曝光开始时间
        exposureStartTime = SystemClock.elapsedRealtime()

        // 初始化一键登录
        val helper = LoginManagerProvider.getLoginManager().helper
        // The SDK path runs only when auth is not marked unavailable and the environment check
        // passes. Otherwise the else branch fails at once, with the helper's message or a fixed
        // fallback JSON.
        if (!helper.authUnavailable && helper.envAvailable) {
            val authHelper = helper.authHelper
            if (authHelper == null) {
                // A null SDK instance is reported as a failure with a message-only JSON, which
                // redirects to SMS login.
                tokenListener.onTokenFailed("{\"msg\":\"helper null\"}")
            } else {
                // The listener is set on the helper and also wrapped into the SDK's auth listener
                // below, so both routes reach the same tokenListener.
                helper.listener = tokenListener
                helper.authHelper?.let { currentHelper ->
                    // 添加"其他手机号码登录"切换按钮
                    val builder = AuthRegisterViewConfig.Builder()
                    val switchView = TextView(this)
                    // The button is full width and 47 dp tall, placed 346 dp from the top with 28
                    // dp side margins.
                    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(47))
                    params.setMargins(CommonUtils.dpToPx(28), CommonUtils.dpToPx(346), CommonUtils.dpToPx(28), 0)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    switchView.text = "其他手机号码登录"
                    switchView.setTextColor(CommonUtils.getColor(R.color.color_666666))
                    switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
                    switchView.layoutParams = params
                    switchView.gravity = Gravity.CENTER
                    switchView.setBackgroundResource(R.drawable.bg_r_50_ffffff)
                    // The button's callback only quits the SDK login page; it starts no navigation
                    // of its own.
                    currentHelper.addAuthRegistViewConfig(
                        "switch_msg",
                        builder.setView(switchView)
                            .setRootViewId(0)
                            .setCustomInterface(CustomInterface { helper.authHelper?.quitLoginPage() })
                            .build()
                    )
                }
                // These configuration calls come before getLoginToken below, which starts the
                // token request.
                helper.authHelper?.removePrivacyRegisterXmlConfig()
                helper.authHelper?.setAuthUIConfig(OneKeyLoginHelper.buildAuthUIConfig(this))
                helper.authHelper?.expandAuthPageCheckedScope(true)
                authHelper.setAuthListener(object : TokenResultListener {
                    override fun onTokenSuccess(ret: String?) {
                        tokenListener.onTokenSuccess(ret)
                    }

                    override fun onTokenFailed(ret: String?) {
                        tokenListener.onTokenFailed(ret)
                    }
                })
                // The same elapsedRealtime clock as exposureStartTime, so measured durations are
                // unaffected by wall-clock changes.
                helper.authStartTime = SystemClock.elapsedRealtime()
                OneKeyLoginHelper.runTask(helper.timeoutTask)
                helper.attachContext(this)
                // 10000 is passed as the request timeout in milliseconds; the result arrives
                // through the auth listener set above.
                authHelper.getLoginToken(this, 10000)
            }
        } else {
            helper.attachContext(this)
            // This path also attaches the context, then fails without calling the SDK.
            tokenListener.onTokenFailed(helper.failedMessage ?: "{\"code\":\"600015\",\"msg\":\"WIFI切换超时\"}")
        }
    }

    override fun onDestroy() {
        // The observer is removed first, so it cannot run during teardown.
        loginViewModel.accessTokenData.removeObserver(accessTokenObserver)
        // 释放 SDK 资源，避免崩溃
        val helper = LoginManagerProvider.getLoginManager().helper
        // runCatching swallows any exception from quitLoginPage, so teardown still reaches
        // super.onDestroy.
        runCatching {
            helper.authHelper?.quitLoginPage()
        }
        super.onDestroy()
    }

    fun showErrorMessage(message: String) = showToast(message)

    /** 埋点公共字段：页面与来源 */
    private fun pageTrack(): Map<String, Any?> = mapOf("page_type" to pageName, "from_page_type" to fromPageType())

    fun clickOneKeyLoginTrack() = pageTrack()

    fun clickSwitchOtherTrack() = pageTrack()

    fun trackLoginSuccess() = pageTrack()

    fun trackLoginError() = pageTrack()

    /**
     * Adds error_code and error_message to the two page keys, keeping nulls as values:
     * exposureUnavailableTrack(null, "x") yields four keys, with error_code null.
     */
    fun exposureUnavailableTrack(code: String?, msg: String?) = pageTrack() + mapOf("error_code" to code, "error_message" to msg)

    companion object {
        /**
         * 跳转到 LoginActivity（短信登录）
         */
        fun navigateToLogin(activity: OneTapLoginActivity) {
            activity.startActivity(
                android.content.Intent(activity, LoginActivity::class.java).apply {
                    // A missing from-page extra is forwarded as an empty string; the other three
                    // extras come from the fields set in initView.
                    putExtra("from_page_type_key", activity.intent.getStringExtra("from_page_type_key") ?: "")
                    putExtra("is_to_main", activity.isToMain)
                    putExtra("task_type_key", activity.taskType)
                    putExtra("mark_id_key", activity.markId)
                }
            )
            // Finishing after the start removes the one-tap page from the back stack, so pressing
            // back on SMS login does not return here.
            activity.finish()
        }

        /**
         * 记录曝光时长
         */
        fun logExposureDuration(activity: OneTapLoginActivity) {
            if (activity.exposureStartTime > 0) {
                val durationMs = SystemClock.elapsedRealtime() - activity.exposureStartTime
            }
        }
    }
}

/*
 * Runs SMS-code login: a phone number plus a code, with the agreement required. `initView` reads
 * the launch extras, logs the exposure event and sets the starting button state. `netListener`
 * observes three sources: the access token (the login result), the page event flow (code sent or
 * failed) and the user info flow. `initListener` attaches the click handlers and text watchers.
 * Shared state ties these together: `countDown` is non-null only while the resend timer runs, and
 * both refresh methods read it or the text fields to set button state.
 */
package com.renvarex.vodrama.ui.view.login

import android.os.CountDownTimer
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import app.res.StringResourceIds
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.common.LoginMethod
import com.renvarex.vodrama.databinding.ActivityLoginBinding
import com.renvarex.vodrama.ui.view.drama.adapter.ActionFlowCollector
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.ui.vm.LoginViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import event.PlayerEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 短信验证码登录页：手机号 + 验证码，需勾选协议；登录成功后拉取用户信息并关闭
 */
class LoginActivity : BaseBindActivity<ActivityLoginBinding>() {

    /**
     * This is the `Lazy` itself rather than a delegate, so callers reach the view model through
     * `.value`.
     */
    val loginViewModel = viewModel<LoginViewModel>()
    private val homeViewModel: HomeViewModel by viewModel()

    val pageName = "login_page"

    /** 奖励任务类型，-1 表示无任务 */
    var type: Int = -1
    /**
     * Passed with `type` to `completeRewardTask`. It is -1 when the extra is absent.
     */
    private var markId: Int = -1
    /**
     * Defaults to true when the launch intent has no "is_to_main" extra.
     */
    private var toMain: Boolean = true

    /** 键盘弹起前登录框、协议行的底部位置 */
    var loginBottom = 0
    var privacyBottom = 0

    /** 键盘弹起时随协议行一起上移的视图 */
    val translatedViews = lazy { listOf<View>(binding.llPrivacy) }

    /**
     * While this is non-null, `refreshSubmitState` keeps the get-code button disabled.
     */
    private var countDown: CountDownTimer? = null

    fun isToMain(): Boolean = toMain

    override fun initView() {
        type = intent.getIntExtra("task_type_key", -1)
        markId = intent.getIntExtra("mark_id_key", -1)
        toMain = intent.getBooleanExtra("is_to_main", true)
        binding.header.tvTitle.setText(StringResourceIds.login_title)
        SensorsManager.trackWithBuilder("exposure_login_page") {
            setPageType(pageName)
            setFromPageType(fromPageType())
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, LoginInsetsListener(this))
        // Both refreshes run once at start, so the buttons match the fields before any typing.
        refreshSubmitState()
        refreshLoginButton()
    }

    override fun netListener() {
        loginViewModel.value.accessTokenData.observe(this) { token ->
            if (token == null) {
                showToast(StringResourceIds.login_failed)
                return@observe
            }
            // The token is stored under "token" before the login manager and user refresh calls
            // that follow.
            KvStoreUtil.putValue("token", token.sessionVo.accessToken)
            LoginManagerProvider.getLoginManager().onLoginSuccess(LoginMethod.PHONE_SMS)
            UserManagerProvider.getUserManager().sessionHandler.refreshUserInfo()
            UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
            UserManagerProvider.getUserManager().logoutHandler.requestCompliance()
            UserManagerProvider.getUserManager().networkClient.loginStatus.value = true
            EventBus.getDefault().post(PlayerEvent(100002, null, 6))
            // The reward task is completed only when the screen was opened with a "task_type_key"
            // extra.
            if (type != -1) homeViewModel.completeRewardTask(type, markId)
        }
        lifecycleScope.launch {
            loginViewModel.value.pageEventFlow.collect { result ->
                if (result is SuccessResult) {
                    showToast(StringResourceIds.login_verify_code_sent)
                    startCountDown()
                } else {
                    showToast((result as? FailedResult)?.msg?.takeIf { it.isNotEmpty() }
                        ?: getString(StringResourceIds.login_verify_code_failed))
                }
            }
        }
        lifecycleScope.launch {
            UserManagerProvider.getUserManager().sessionHandler.userInfoFlow.collect(ActionFlowCollector(3, this@LoginActivity))
        }
    }

    override fun initListener() {
        // One listener class serves four controls: login, back, clear and get code. The second
        // argument tells them apart.
        binding.btnLogin.setOnClickListener(LoginClickListener(this, 0))
        binding.header.ivBack.setOnClickListener(LoginClickListener(this, 1))
        binding.ivLoginClear.setOnClickListener(LoginClickListener(this, 2))
        binding.btnLoginCode.setOnClickListener(LoginClickListener(this, 3))
        binding.edtLoginPhone.addTextChangedListener(LoginClearWatcher(this, 0))
        // The code field refreshes only the login button. The get-code button depends on the phone
        // field alone.
        binding.edtLoginCode.doOnTextChanged { _, _, _, _ -> refreshLoginButton() }
    }

    /** 倒计时中不可再次获取验证码；手机号满 11 位才可获取 */
    fun refreshSubmitState() {
        // Trimming first means a phone of 11 digits with surrounding spaces still passes the
        // length check.
        binding.btnLoginCode.isEnabled = countDown == null && binding.edtLoginPhone.text.toString().trim().length == 11
    }

    /** 手机号和验证码都填写后登录按钮才亮起 */
    fun refreshLoginButton() {
        val ready = binding.edtLoginPhone.text.toString().trim().length == 11 &&
                binding.edtLoginCode.text.toString().trim().isNotEmpty()
        // Readiness is shown by hiding `viewLoginDisable`. The code does not change `btnLogin`'s
        // enabled state.
        binding.viewLoginDisable.visibility = if (ready) View.GONE else View.VISIBLE
    }

    private fun startCountDown() {
        // The timer runs 60 seconds with 1-second ticks. Integer division shows whole seconds
        // left, so 59_999 ms displays as "59s".
        countDown = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.btnLoginCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // `countDown` is cleared before `refreshSubmitState`, so the button can turn back
                // on when the phone is still valid.
                countDown = null
                binding.btnLoginCode.setText(StringResourceIds.login_get_verify_code)
                refreshSubmitState()
            }
        }.start()
        // `countDown` is already set at this point, so this refresh disables the get-code button
        // straight away.
        refreshSubmitState()
    }

    override fun onDestroy() {
        // Cancelling stops `onTick` and `onFinish` from touching the binding after the activity is
        // destroyed.
        countDown?.cancel()
        super.onDestroy()
    }
}

/*
 * Screen for logging in with a phone number and an SMS code. Text watchers check the phone number
 * against an 11-digit pattern and the code for length 4, and enable the login button only when
 * both pass. Sending a code needs the agreement box ticked and a valid phone number; on success a
 * 60-second countdown locks the send button. Login also needs the agreement box, then runs two
 * requests in a row: a device login whose access token is stored first, then the phone login with
 * the typed phone and code. A successful phone login saves the session, syncs account data, posts
 * an event-bus Message and closes the screen. Each request goes to the io scheduler, and its
 * result comes back on the main thread.
 */
package com.renlelia.dynamiccomic.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import account.HistoryManager;

import analytics.Analytics;

import api.ApiClient;

import com.bytedance.volc.vod.scenekit.utils.UIUtils;
import com.renlelia.dynamiccomic.R;
import com.renvarex.vodrama.widget.IconCheckBox;
import com.pellatra.base.bean.model.drama.SDA_DeviceLoginPackage;
import com.pellatra.base.bean.model.drama.SDA_DramaPhoneLoginPackage;
import com.pellatra.base.bean.model.drama.SDA_DramaSmsCodePackage;
import com.pellatra.base.login.NM_PrivatePolicyActivity;
import com.pellatra.base.login.NM_ServiceTermsActivity;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.pellatra.novelappbase.ui.BaseNovelAppApplication;

import eventbus.EventBusHelper;

import ioscheduler.IoSchedulers;

import mainscheduler.MainSchedulers;

import util.ErrorLogger;
import util.PreferenceHelper;
import util.ToastUtil;

public class LoginActivity extends NMNaviBaseActivity {

    public EditText phoneEdit;
    public EditText codeEdit;
    public ImageView phoneStatusIcon;
    public Button sendCodeButton;
    public IconCheckBox agreementCheckBox;
    public View disableLoginView;
    public Button loginButton;
    /**
     * Held so onDestroy can cancel a running countdown.
     */
    public CountDownTimer countDownTimer;
    /**
     * phoneValid and codeValid are written only by the text watchers and read by
     * refreshLoginButton.
     */
    public boolean phoneValid = false;
    public boolean codeValid = false;
    /**
     * True while the countdown runs, so a second successful send does not start a second timer.
     */
    public boolean countingDown = false;

    /**
     * Launches from the caller's activity with no extras; the rewards adapter passes the top
     * activity of the stack.
     */
    public static void intentInto(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Pads only the left side with the system-bar inset and zeroes the other sides. For example, a
     * left inset of 88 gives padding (88, 0, 0, 0). The insets are returned unchanged, not
     * consumed.
     */
    public static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat windowInsets) {
        Insets systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemInsets.left, 0, 0, 0);
        return windowInsets;
    }

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // This screen draws its own back button, so the base bar and its divider are hidden.
        navigationBar.setVisibility(View.GONE);
        navigationLine.setVisibility(View.GONE);
        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, true, true, Color.WHITE, true, true);
        // 处理返回按钮的左侧安全区域
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(com.pellatra.base.R.id.img_back), LoginActivity::applyInsetsPadding);

        // Back button
        ImageView backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this::onBackClick);

        // 点击空白处隐藏输入法
        LinearLayout loginLayout = findViewById(R.id.ll_login_bg);
        loginLayout.setOnClickListener(this::onLoginBackgroundClick);

        // Initialize views
        phoneEdit = findViewById(R.id.et_phone);
        phoneStatusIcon = findViewById(R.id.iv_phone_status);
        codeEdit = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.btn_get_code);
        loginButton = findViewById(R.id.btn_login);
        disableLoginView = findViewById(R.id.disable_login_view);
        agreementCheckBox = findViewById(R.id.enter_check_box);

        // Phone number TextWatcher
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Needs 11 digits, a leading 1 and a second digit from 3 to 9. For example,
                // 13800000000 passes, while 12800000000 fails at the second digit.
                phoneValid = s.toString().matches("^1[3-9]\\d{9}$");
                refreshLoginButton();
                // Receives the untrimmed text, whereas onSendCodeClick trims before it checks.
                onPhoneInputChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Verification code TextWatcher
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked, so any four characters count as valid.
                codeValid = s.length() == 4; // 4-digit code
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Send code button
        sendCodeButton.setOnClickListener(this::onSendCodeClick);

        // Login button
        loginButton.setOnClickListener(this::onLoginClick);

        // Setup user agreement TextView
        setupAgreementText();
    }

    /**
     * The overlay is shown whenever the button is disabled, and hidden only when both flags are
     * true.
     */
    public final void refreshLoginButton() {
        if (phoneValid && codeValid) {
            loginButton.setEnabled(true);
            disableLoginView.setVisibility(View.GONE);
        } else {
            loginButton.setEnabled(false);
            disableLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A valid number shows the check icon. Exactly 11 characters that fail the pattern show the
     * error icon, e.g. 12345678901. Any other length hides the icon, so the user gets no error
     * while still typing.
     */
    public final void onPhoneInputChanged(String phone) {
        if (phone.matches("^1[3-9]\\d{9}$")) {
            phoneStatusIcon.setVisibility(View.VISIBLE);
            phoneStatusIcon.setImageResource(R.drawable.sda_comic_phone_check);
        } else if (phone.length() == 11) {
            phoneStatusIcon.setVisibility(View.VISIBLE);
            phoneStatusIcon.setImageResource(R.drawable.sda_comic_phone_error);
        } else {
            phoneStatusIcon.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View view) {
        hideKeyboard(this);
        finish();
    }

    private void onLoginBackgroundClick(View view) {
        hideKeyboard(this);
    }

    private void onSendCodeClick(View view) {
        hideKeyboard(this);
        // The agreement check comes before the phone check, so an unticked box always shows the
        // agreement toast first.
        if (agreementCheckBox.isChecked()) {
            String phone = phoneEdit.getText().toString().trim();
            if (phone.matches("^1[3-9]\\d{9}$")) {
                sendSmsCode(phoneEdit.getText().toString().trim());
            } else {
                ToastUtil.show("请输入正确的手机号");
            }
        } else {
            ToastUtil.show("请勾选已阅读并同意《用户协议》和《隐私政策》");
        }
    }

    /**
     * The phone and code are not re-checked here; the button can only be tapped while
     * refreshLoginButton has enabled it.
     */
    private void onLoginClick(View view) {
        hideKeyboard(this);
        if (agreementCheckBox.isChecked()) {
            loginWithPhone();
        } else {
            ToastUtil.show("请勾选已阅读并同意《用户协议》和《隐私政策》");
        }
    }

    public final void sendSmsCode(String phone) {
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch views. The subscription goes to the base activity through addDisposable.
        addDisposable(
                ApiClient.getInstance().requestSmsCode(phone).subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(
                        this::onSmsCodeResult,
                        LoginActivity::onSmsCodeError
                )

        );
    }

    private void onSmsCodeResult(SDA_DramaSmsCodePackage sdadscp) throws Exception {
        if (sdadscp.success) {
            // Guards against a second success arriving while the timer still runs.
            if (!countingDown) {
                startCountdown();
            }
            ToastUtil.show("验证码已发送！");
        } else {
            String msg = sdadscp.message;
            // Falls back to a fixed failure text when the server message is null or empty.
            if (msg == null || msg.isEmpty()) {
                msg = "发送验证码失败！";
            }
            ToastUtil.show(msg);
        }
    }

    /**
     * A network error is only logged, so the user sees no toast.
     */
    public static void onSmsCodeError(Throwable throwable) throws Exception {
        ErrorLogger.log("SDA_sendSmsCodeWithPhone ==== " + throwable.getLocalizedMessage());
    }

    public final void loginWithPhone() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();

        // Device login must succeed first, because its token is set on ApiClient before the
        // phone-login request is issued.
        addDisposable(

                ApiClient.getInstance().requestDeviceLogin().subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(

                        sdadlp -> {
                            onDeviceLoginResult(phone, code, sdadlp);
                        },
                        LoginActivity::onDeviceLoginError)

        );
    }

    private void onDeviceLoginResult(String phone, String code, SDA_DeviceLoginPackage sdadlp) throws Exception {
        // Any missing link in this chain, or a null token, ends the flow with a toast and no phone
        // login.
        if (sdadlp != null && sdadlp.getResult() != null && sdadlp.getResult().sessionVO != null && sdadlp.getResult().sessionVO.accessToken != null) {
            ApiClient.getInstance().setAccessToken(sdadlp.getResult().sessionVO.accessToken);
            HistoryManager.getInstance().saveDeviceSession(sdadlp.getResult().sessionVO);
            HistoryManager.getInstance().applyDeviceSession();

            loginWithDevice(phone, code);
        } else {
            ToastUtil.show("设备登录失败，请重试");
        }
    }

    public final void loginWithDevice(String phone, String code) {
        addDisposable(

                ApiClient.getInstance().requestPhoneLogin(phone, code).subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(

                        this::onPhoneLoginResult,
                        LoginActivity::onPhoneLoginError
                )

        );
    }

    private void onPhoneLoginResult(SDA_DramaPhoneLoginPackage sdadplp) throws Exception {
        // A success flag with no result or session still closes the screen, but nothing is saved
        // and no event is posted.
        if (sdadplp.success) {
            if (sdadplp.getResult() != null && sdadplp.getResult().sessionVO != null) {
                HistoryManager.getInstance().setPhoneLogin(true);
                // The phone session's token replaces the device token set earlier in
                // onDeviceLoginResult.
                ApiClient.getInstance().setAccessToken(sdadplp.getResult().sessionVO.accessToken);

                HistoryManager.getInstance().savePhoneSession(sdadplp.getResult().sessionVO);
                HistoryManager.getInstance().syncUserInfo();
                HistoryManager.getInstance().syncAccountState();

                // Overwrites the stored value with an empty string.
                PreferenceHelper.putString(BaseNovelAppApplication.getInstance(), "IS_ZHUIJU_DRMAMAS", "");
                Message message = Message.obtain();
                message.what = 2000003;
                message.arg1 = 0;
                EventBusHelper.getDefault().post(message);
                Analytics.getInstance().logEvent("user_login", "");
            }
            finish();
        } else {
            ToastUtil.show("登录失败！" + sdadplp.message);
        }
    }

    public static void onPhoneLoginError(Throwable throwable) throws Exception {
        ErrorLogger.log("SDA_dramaLoginWithPhone ==== " + throwable.getLocalizedMessage());
    }

    /**
     * Unlike the other two error handlers, this one also shows a toast, since the login flow stops
     * here.
     */
    public static void onDeviceLoginError(Throwable throwable) throws Exception {
        ErrorLogger.log("SDA_deviceLoginToken ==== " + throwable.getLocalizedMessage());
        ToastUtil.show("设备登录失败，请重试");
    }

    public final void startCountdown() {
        countingDown = true;
        sendCodeButton.setEnabled(false);
        // Runs for 60 seconds in 1-second ticks.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,999 ms remaining shows as 59.
                int seconds = (int) (millisUntilFinished / 1000);
                String text = seconds + "s 后重新获取";
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_E53431));
                // Colours the digits plus the trailing "s". For 59 the text is "59s 后重新获取" and the
                // span covers indices 0 to 3.
                spannableString.setSpan(colorSpan, 0, String.valueOf(seconds).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sendCodeButton.setText(spannableString);
            }

            @Override
            public void onFinish() {
                // Restores the button so a new code can be requested.
                countingDown = false;
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("获取验证码");
            }
        }.start();
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // If nothing has focus, there is no window token to use and the keyboard is left alone.
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public final void setupAgreementText() {
        TextView agreementTextView = findViewById(R.id.user_and_privacy);
        // The spans below use fixed offsets into this text: 7 to 13 covers 《用户协议》 and 14 to 20
        // covers 《隐私政策》. Any change to the wording must move those offsets too.
        String text = "我已阅读并同意《用户协议》和《隐私政策》";

        SpannableString spannableString = new SpannableString(text);

// Define colors
        ForegroundColorSpan userAgreementColor = new ForegroundColorSpan(Color.parseColor("#FD4965"));
        ForegroundColorSpan privacyPolicyColor = new ForegroundColorSpan(Color.parseColor("#FD4965"));

// Clickable spans
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = NM_ServiceTermsActivity.createIntent(context, "用户协议", 1);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The color and underline are set after the super call, so they take precedence
                // over the link styling super applies.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FD4965"));
                ds.setUnderlineText(true);  // Add underline
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = NM_PrivatePolicyActivity.createIntent(context);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FD4965"));
                ds.setUnderlineText(true);  // Add underline
            }
        };

// Apply spans
        spannableString.setSpan(userAgreementColor, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(userAgreementSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicyColor, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the text to TextView
        agreementTextView.setText(spannableString);
        // LinkMovementMethod is what sends taps to the ClickableSpans, and the transparent
        // highlight hides the tap background.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}

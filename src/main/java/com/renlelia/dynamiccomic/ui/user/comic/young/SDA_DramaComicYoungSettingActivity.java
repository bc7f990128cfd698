/*
 * Shows the current young-mode state and a consent checkbox, and opens the password page to switch
 * the mode. youngModeEnabled is read from the IS_YOUNG_APP_FLAG preference in initData and again
 * on each onResume, and updateButtonText labels the button from it. Tapping the button requires
 * the checkbox to be ticked, then passes the opposite state to the password page. When that page
 * succeeds, it posts an EventBus message with code 8000001, which onEventBus receives on the main
 * thread to close this page as well.
 */
package com.renlelia.dynamiccomic.ui.user.comic.young;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import util.PreferenceHelper;
import util.ToastUtil;

import com.renlelia.dynamiccomic.R;
import com.renvarex.vodrama.widget.IconCheckBox;
import com.pellatra.base.login.NM_ServiceTermsActivity;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.pellatra.novelappbase.ui.BaseNovelAppApplication;

import eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 青少年模式设置页：用户勾选《儿童个人信息保护指引》后，可进入密码页开启/关闭青少年模式
 */
public class SDA_DramaComicYoungSettingActivity extends NMNaviBaseActivity {
    /**
     * Mirrors the stored preference and is reloaded on each resume.
     */
    public boolean youngModeEnabled = false; // 当前是否处于青少年模式
    public IconCheckBox agreeCheckBox;       // 同意儿童个人信息保护指引勾选框
    public Button settingButton;             // 开启/关闭按钮（点击即触发下一步）

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_drama_comic_young_setting;
    }

    public static void intentInto(Activity activity, boolean openFlag) {
        Intent intent = new Intent(activity, SDA_DramaComicYoungSettingActivity.class);
        intent.putExtra("open_flag",openFlag);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        // updateButtonText uses settingButton, which initView assigns, so this call depends on
        // initView having already run.
        youngModeEnabled = PreferenceHelper.getBoolean(BaseNovelAppApplication.getPrefs(), "IS_YOUNG_APP_FLAG");
        updateButtonText();
        // Registering lets onEventBus receive the password page's success message.
        registerEventBus();
    }

    @Override
    public void initView() {

        // The base navigation bar is hidden; this page uses its own back icon, wired below.
        naviBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // 返回按钮点击事件处理
        findViewById(R.id.iv_young_back).setOnClickListener(this::onBackClick);

        // 适配沉浸式顶栏
        ViewCompat.setOnApplyWindowInsetsListener(naviBar, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, 0, 0);
            return insets;
        });

        agreeCheckBox = findViewById(R.id.enter_check_box);

        settingButton = findViewById(R.id.young_setting_btn);
        settingButton.setOnClickListener(this::onSettingClick);

        setupTermsLink();
    }

    @Override
    public boolean isDefaultStatusBar() {
        return false;
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面恢复时同步当前青少年模式状态
        youngModeEnabled = PreferenceHelper.getBoolean(BaseNovelAppApplication.getPrefs(), "IS_YOUNG_APP_FLAG");
        // Returning from the password page picks up the state it saved.
        updateButtonText();
    }

    /**
     * Main-thread delivery lets finish be called directly; messages with other what codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        // 密码页开启/关闭青少年模式成功，关闭本页面
        if (message.what == 8000001) {
            finish();
        }
    }

    private void onSettingClick(View v) {
        // 是否勾选同意《儿童个人信息保护指引》
        if (agreeCheckBox.isChecked()) {
            // The target state is the inverse of the current one, so an enabled mode leads to a
            // request to turn it off.
            SDA_DramaComicYoungPasswordActivity.intentInto(SDA_DramaComicYoungSettingActivity.this,!youngModeEnabled);
        } else {
            ToastUtil.show("请勾选并同意《儿童个人信息保护指引》");
        }
    }

    /** 初始化《儿童个人信息保护指引》可点击链接 */
    public final void setupTermsLink() {
        TextView termsText = findViewById(R.id.user_young_rules_TV);
        // 前缀文字，其后的书名号部分为可点击链接
        final String stringOne = "我已阅读并同意";
        final String totalString = "我已阅读并同意《儿童个人信息保护指引》";
        SpannableString spannableString = new SpannableString(totalString);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开《儿童个人信息保护指引》页面
                Intent intent = NM_ServiceTermsActivity.createIntent(context, "儿童个人信息保护指引",1);
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 链接颜色，不显示下划线
                ds.setColor(Color.parseColor("#FF9054FF"));
                ds.setUnderlineText(false);
            }
        };
        // The span runs from index 7 (prefix length) to 19 (total length), covering the 12
        // characters of the bracketed title, so both strings must stay in step.
        spannableString.setSpan(clickableSpan,
                stringOne.length(), totalString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(spannableString);
        // LinkMovementMethod makes the span respond to taps, and the transparent highlight hides
        // the press background.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);
    }

    public final void updateButtonText() {
        // The label names the action, which is the opposite of the current state.
        if (!youngModeEnabled) {
            settingButton.setText("开启青少年模式");
        } else {
            settingButton.setText("关闭青少年模式");
        }
    }

}

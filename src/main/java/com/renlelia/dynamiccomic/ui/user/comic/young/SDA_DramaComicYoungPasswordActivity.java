/*
 * Collects a password and submits it to the young-mode password endpoint, turning young mode on or
 * off as chosen by the open_flag extra read in initData. The confirm button calls submitPassword,
 * which shows the loading view, runs the request on an IO thread and delivers the result on the
 * main thread. On success the new state is stored under IS_YOUNG_APP_FLAG, and two seconds later
 * FinishAfterPasswordRunnable posts the EventBus notice and finishes the page. On a failed
 * response or an error, a toast is shown and the loading view is hidden.
 */
package com.renlelia.dynamiccomic.ui.user.comic.young;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import util.PreferenceHelper;
import util.ToastUtil;

import rxandroid.AndroidSchedulers;

import rxjava.Schedulers;

import com.renlelia.dynamiccomic.R;
import com.renvarex.vodrama.widget.CustomPasswordInputView;
import com.pellatra.base.bean.BasePackageBean;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.pellatra.novelappbase.ui.BaseNovelAppApplication;

import api.ApiClient;

/**
 * 青少年模式密码设置页：提交密码以开启或关闭青少年模式，成功 2 秒后通过 EventBus 发送通知并关闭本页面
 */
public class SDA_DramaComicYoungPasswordActivity extends NMNaviBaseActivity {

    /** 密码输入框 */
    public CustomPasswordInputView passwordView;
    /** 是否开启青少年模式（来自上一页） */
    public boolean openFlag;

    /**
     * The boolean is the target state: true asks to turn young mode on, and the setting page
     * passes the negation of its current state.
     */
    public static void intentInto(Activity activity, boolean openFlag) {
        Intent intent = new Intent(activity, SDA_DramaComicYoungPasswordActivity.class);
        intent.putExtra("open_flag",openFlag);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_drama_comic_young_password;
    }

    @Override
    public void initData() {
        // Defaults to false, meaning turn off, when the extra is missing.
        openFlag  = getIntent().getBooleanExtra("open_flag",false);
    }

    @Override
    public void initView() {
        naviBar.setMiddleText("设置密码");

        loadingView.setVisibility(View.GONE);

        naviBar.setLeftImageViewOnClickListener(this::onBackClick);
        // 适配沉浸式顶栏
        ViewCompat.setOnApplyWindowInsetsListener(naviBar, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, 0, 0);
            return insets;
        });
        
        passwordView = findViewById(R.id.cpt_password);
        // Focus and keyboard are requested 300 ms after initView rather than at once.
        passwordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordView.requestFocus();
                passwordView.showKeyboard();
            }
        },300);

        passwordView.setOnPasswordCompleteListener(new CustomPasswordInputView.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
            }
        });
        
        Button passwordBtn = findViewById(R.id.young_password_btn);
        passwordBtn.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public boolean isDefaultStatusBar() {
        return false;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onConfirmClick(View v) {
        submitPassword();
    }

    /** 提交密码到服务端 */
    public final void submitPassword() {
        // Only an empty password is rejected here; length and content are not checked, so any
        // non-empty input is sent.
        if (passwordView.getPassword().isEmpty()) {
            // 密码为空
            ToastUtil.show("密码格式不正确");
            return;
        }

        // 显示加载框
        loadingView.setVisibility(View.VISIBLE);

        // The subscription is registered through addDisposable from the base activity, and
        // openFlag is sent as 1 for on and 0 for off.
        final SDA_DramaComicYoungPasswordActivity _this = this;

        // 调用设置密码接口（开启或关闭青少年模式）
        addDisposable(ApiClient.getInstance().setYoungModePassword(openFlag?1:0,passwordView.getPassword())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        baseBean -> _this.onSetPasswordResponse(baseBean),
                        throwable -> _this.onSetPasswordError(throwable)
                )
        );

    }

    /** 密码设置请求返回：成功时提示并保存青少年模式状态，2 秒后关闭本页面；失败时显示服务端返回的提示语 */
    private void onSetPasswordResponse(BasePackageBean baseBean) throws Exception {
        // The preference is written before the delayed finish, so the setting page reads the new
        // state if it resumes.
        if (baseBean.success) {
            // 成功
            ToastUtil.show("设置成功！");

            // 保存青少年模式状态
            PreferenceHelper.putBoolean(BaseNovelAppApplication.getPrefs(), "IS_YOUNG_APP_FLAG",openFlag);

            // 计时2s 后关闭本页面
            naviBar.postDelayed(new FinishAfterPasswordRunnable(this),2000);
        } else {
            // A failed response keeps the page open so the user can retry.
            ToastUtil.show(baseBean.message);
        }

        // 加载框消失
        loadingView.setVisibility(View.GONE);

    }

    /** 密码设置请求失败回调 */
    private void onSetPasswordError(Throwable throwable) throws Exception {
        // 提示设置失败
        ToastUtil.show("设置失败，请稍后重试");
        // 加载框消失
        loadingView.setVisibility(View.GONE);
    }
}

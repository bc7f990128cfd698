/*
 * Settings screen that toggles personalized recommendation, opens the young-setting and login
 * screens, clears the video cache, and logs out or deletes the account. initView binds views and
 * click handlers; refreshLoginViews, called from initData, reads buttons that initView assigns, so
 * it needs initView to have run first. Logout and account deletion call ApiClient on the IO
 * scheduler, update HistoryManager and the access token on the main thread, and broadcast Message
 * objects through EventBusHelper; deletion also chains a device login to obtain a fresh session.
 * onResume refreshes the young-mode label from preferences each time the screen returns.
 */
package com.renlelia.dynamiccomic.ui.user.comic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import util.PreferenceHelper;
import util.ToastUtil;

import manager.HistoryManager;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

import com.bytedance.playerkit.player.cache.CacheLoader;
import com.bytedance.volc.vod.scenekit.utils.UIUtils;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.login.LoginActivity;
import com.renlelia.dynamiccomic.ui.user.comic.young.SDA_DramaComicYoungSettingActivity;
import com.pellatra.base.bean.model.drama.SDA_DeviceLoginPackage;
import com.pellatra.base.bean.model.drama.SDA_DramaPhoneLoginPackage;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.pellatra.novelappbase.ui.BaseNovelAppApplication;

import event.EventBusHelper;
import jf.i_2;

import api.ApiClient;

import org.greenrobot.eventbus.ThreadMode;

public class SDA_DramaComicUserSettingActivity extends NMNaviBaseActivity {

    /**
     * Label for the IS_YOUNG_APP_FLAG preference, updated in onResume through updateStatusText.
     */
    public TextView modelTV;
    /**
     * These three account views are assigned in initView and shown or hidden together by
     * refreshLoginViews.
     */
    public Button change_login_btn;
    public Button exit_login_btn;
    public LinearLayout deleteAccountItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_drama_comic_user_setting;
    }

    @Override
    public boolean useImmersiveMode() {
        return false;
    }

    @Override
    public void initData() {
        registerEventBus();
        refreshLoginViews();
    }

    @Override
    public void initView() {

        naviBar.setMiddleText("设置");
        // The base nav bar is hidden; the layout's own iv_setting_back view does the same finish
        // as the bar's back arrow.
        naviBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        naviBar.setLeftImageViewOnClickListener(v -> onBackClick(v));

        UIUtils.setSystemBarTheme(this,
                0,
                false,
                true,
                Color.WHITE,
                false,
                false);

        ViewCompat.setOnApplyWindowInsetsListener(
                naviBar, (v, windowInsets) -> applyWindowInsets(v, windowInsets)
        );
        // 返回按钮点击监听
        View returnSetting = findViewById(R.id.iv_setting_back);
        returnSetting.setOnClickListener(v -> onCloseClick(v));

        // The switch starts from the stored IS_AUTO_RECOMMEND preference.
        Boolean isAutoRecommend = PreferenceHelper.getBoolean(BaseNovelAppApplication.getPrefs(), "IS_AUTO_RECOMMEND");
        Switch mySwitch = (Switch) findViewById(R.id.my_switch);
        mySwitch.setChecked(isAutoRecommend);
        // A click listener rather than a checked-change listener, so only user taps save the
        // value; setChecked above does not trigger a save.
        mySwitch.setOnClickListener(v -> onRecommendSwitchChanged(mySwitch, v));

        // 年轻模式入口
        LinearLayout item2 = (LinearLayout) findViewById(R.id.user_setting_item2);
        item2.setOnClickListener(v -> openYoungSetting(v));
        // 切换登录入口
        change_login_btn = (Button) findViewById(R.id.change_login_btn);
        change_login_btn.setOnClickListener(v -> openLogin(v));
        //退出登录
        exit_login_btn = (Button) findViewById(R.id.exit_login_btn);
        exit_login_btn.setOnClickListener(v -> onLogoutClick(v));
        // 注销账号入口
        deleteAccountItem = (LinearLayout) findViewById(R.id.item5);
        deleteAccountItem.setOnClickListener(v -> onDeleteAccountClick(v));

        // 模式状态TextView
        modelTV = (TextView) findViewById(R.id.model_TV);

        //版本信息
        TextView version_TV = (TextView) findViewById(R.id.version_TV);
        // The version text is a fixed literal rather than read from the package.
        version_TV.setText("1.0.3.1");
        // 清理缓存
        Button clear_cache_btn = (Button) findViewById(R.id.clear_cache_btn);
        clear_cache_btn.setOnClickListener(v -> onClearCacheClick(clear_cache_btn, v));

    }

    /**
     * Runs after the click has already toggled the switch, so isChecked is the new state; it saves
     * that state, then toasts which way it went.
     */
    public static void onRecommendSwitchChanged(Switch mySwitch, View v) {
        PreferenceHelper.putBoolean(BaseNovelAppApplication.getPrefs(), "IS_AUTO_RECOMMEND", mySwitch.isChecked());
        if (mySwitch.isChecked()) {
            ToastUtil.show("已开启个性化推荐");
        } else {
            ToastUtil.show("已关闭个性化推荐");
        }
    }

    /**
     * Calls clearCache, then posts ClearCacheTask on the button with a fixed 2000 ms delay; the
     * loading view stays up for that time regardless of when clearing actually finishes.
     */
    private void onClearCacheClick(Button clear_cache_btn, View v) {
        // 显示加载视图
        loadingView.setVisibility(View.VISIBLE);
        // 执行清理缓存操作
        CacheLoader.Default.get().clearCache();
        // 延迟关闭加载视图并显示提示
        clear_cache_btn.postDelayed(new ClearCacheTask(this), 2000);
    }

    private void onLogoutClick(View view) {
        logout();
    }


    private void onDeleteAccountClick(View view) {
        deleteAccount();
    }

    /**
     * Sends the logout request; onLogoutResult handles the response on the main thread, while
     * onLogoutError ignores failures, so a network error leaves the screen unchanged.
     */
    public final void logout() {
        addDisposable(ApiClient.getInstance().logout()
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe((sdaDramaPhoneLoginPackage) -> {
                    onLogoutResult(sdaDramaPhoneLoginPackage);
                }, throwable -> {
                    onLogoutError(throwable);
                }));

    }

    public static void onLogoutError(Throwable throwable) throws Exception {
    }

    /**
     * On success, if the server returned a session, local login data is cleared, the returned
     * token becomes the client's token, user info is nulled, saved and refreshed, and message
     * 2000003 is posted. The screen then closes and message 3000001 is posted whether or not a
     * session came back. On failure the server's message is toasted. HistoryManager is saved on
     * every path.
     */
    private void onLogoutResult(SDA_DramaPhoneLoginPackage sdaDramaPhoneLoginPackage) throws Exception {
        if (sdaDramaPhoneLoginPackage.success) {
            ToastUtil.show("退出成功！");
            if (sdaDramaPhoneLoginPackage.getResult().sessionVO != null) {
                HistoryManager.getInstance().clearLoginInfo();
                ApiClient.getInstance().setAccessToken(sdaDramaPhoneLoginPackage.getResult().sessionVO.accessToken);
                HistoryManager.getInstance().setUserInfo(null);
                HistoryManager.getInstance().save();
                HistoryManager.getInstance().refresh();
                Message message = Message.obtain();
                message.what = 2000003;
                message.arg1 = 0;
                EventBusHelper.getDefault().post(message);
            }
            finish();
            Message message = Message.obtain();
            message.what = 3000001;
            message.arg1 = 0;
            EventBusHelper.getDefault().post(message);
        } else {
            ToastUtil.show(sdaDramaPhoneLoginPackage.message);
        }
        HistoryManager.getInstance().save();
    }

    /**
     * Deletes the account; on success onDeleteAccountResult clears local login and starts a device
     * login, while errors are ignored.
     */
    public final void deleteAccount() {
        addDisposable(ApiClient.getInstance().deleteAccount()
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe((sdaDramaPhoneLoginPackage) -> {
                    onDeleteAccountResult(sdaDramaPhoneLoginPackage);
                }, throwable -> {
                    onDeleteAccountError(throwable);
                }));

    }

    public static void onDeleteAccountError(Throwable throwable) throws Exception {
    }

    /**
     * loginByDevice is started before finish; its result and error handlers are static and touch
     * only ApiClient, HistoryManager, toasts and the bus, not this screen's views.
     */
    private void onDeleteAccountResult(SDA_DramaPhoneLoginPackage sdaDramaPhoneLoginPackage) throws Exception {
        if (sdaDramaPhoneLoginPackage.success) {
            ToastUtil.show("注销成功！");

            HistoryManager.getInstance().clearLoginInfo();
            loginByDevice();
            finish();
            Message message = Message.obtain();
            message.what = 3000001;
            message.arg1 = 0;
            EventBusHelper.getDefault().post(message);
        } else {
            ToastUtil.show(sdaDramaPhoneLoginPackage.message);

        }
        HistoryManager.getInstance().save();
    }

    /**
     * Requests a device-bound session; onDeviceLoginResult installs it, and a failure only shows a
     * toast.
     */
    public final void loginByDevice() {
        addDisposable(ApiClient.getInstance().loginByDevice()
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe((deviceLoginPackage) -> {
                            onDeviceLoginResult(deviceLoginPackage);
                        }
                        ,
                        throwable -> {
                            onDeviceLoginError(throwable);
                        }));
    }

    public static void onDeviceLoginError(Throwable throwable) throws Exception {
        ToastUtil.show("设备登录失败，请检查网络后重试");
    }

    /**
     * Each level is null-checked, so a response missing the result, session or token is silently
     * ignored; only with a token does it set the client token, store the session in
     * HistoryManager, save, refresh and post message 2000003.
     */
    public static void onDeviceLoginResult(SDA_DeviceLoginPackage deviceLoginPackage) throws Exception {
        if (deviceLoginPackage != null) {
            if (deviceLoginPackage.getResult() != null) {
                if (deviceLoginPackage.getResult().sessionVO != null) {
                    if (deviceLoginPackage.getResult().sessionVO.accessToken != null) {

                        ApiClient.getInstance().setAccessToken(deviceLoginPackage.getResult().sessionVO.accessToken);
                        HistoryManager.getInstance().setSession(deviceLoginPackage.getResult().sessionVO);
                        HistoryManager.getInstance().save();
                        HistoryManager.getInstance().refresh();
                        Message message = Message.obtain();
                        message.what = 2000003;
                        message.arg1 = 0;
                        EventBusHelper.getDefault().post(message);
                    }
                }
            }
        }
    }


    /**
     * Shows the account-delete entry and both login buttons only when HistoryManager reports a
     * logged-in user; called at startup and after message 2000002.
     */
    public final void refreshLoginViews() {
        if (HistoryManager.getInstance().isLoggedIn()) {
            deleteAccountItem.setVisibility(View.VISIBLE);
            change_login_btn.setVisibility(View.VISIBLE);
            exit_login_btn.setVisibility(View.VISIBLE);
        } else {
            deleteAccountItem.setVisibility(View.GONE);
            change_login_btn.setVisibility(View.GONE);
            exit_login_btn.setVisibility(View.GONE);
        }
    }

    private void openLogin(View v) {
        LoginActivity.intentInto(this);
    }

    private void openYoungSetting(View v) {
        SDA_DramaComicYoungSettingActivity.intentInto(this, false);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Pads only the left edge with the system-bar inset; top padding stays zero here, unlike the
     * feedback screen.
     */
    public static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBarsInsets.left, 0, 0, 0);
        return insets;
    }

    // 在onResume方法中设置文本
    @Override
    public void onResume() {
        // Re-reads IS_YOUNG_APP_FLAG on every resume, so returning from another screen shows the
        // current value.
        super.onResume();

        // 获取缓存的设置值
        boolean saveStatus = PreferenceHelper.getBoolean(BaseNovelAppApplication.getPrefs(), "IS_YOUNG_APP_FLAG");

        // 更新UI显示
        updateStatusText(saveStatus);
    }

    /**
     * Shows the on text for true and the off text for false.
     */
    public final void updateStatusText(boolean status) {
        // 根据设置值更新文本
        String statusText = status ? "开启" : "关闭";
        modelTV.setText(statusText);
    }

    public static void intentInto(Activity activity) {
        Intent intent = new Intent(activity, SDA_DramaComicUserSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Receives bus Messages on the main thread, but only after registerEventBus in initData.
     */
    @i_2(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        switch (message.what) {
            // Reloads HistoryManager before refreshLoginViews so the button visibility reflects
            // the new login state.
            case 2000002:
                loadingView.setVisibility(View.GONE);
                HistoryManager history = HistoryManager.getInstance();
                history.reload();
                refreshLoginViews();
                break;
            // 8000001 closes this screen; other codes, including 2000003 and 3000001 posted from
            // here, fall through and are ignored.
            case 8000001:
                finish();
                break;
        }

    }

    /**
     * Static accessor that lets ClearCacheTask reach the inherited loadingView.
     */
    public static View getLoadingView(SDA_DramaComicUserSettingActivity activity) {
        return activity.loadingView;
    }
}

/*
 * Hosts a four-tab home screen on a ViewPager2 whose pages come from SDA_MainFragmentAdapter, with
 * swiping turned off so pages change only through setCurrentItem. Tab clicks pick a page and a
 * system bar theme, and the page-change callback then calls setCurrentItemTheme, which highlights
 * one tab and colours the tab background. Event bus messages switch pages or send the user to
 * SplashActivity or YoungHomeMainActivity, and a back press must be repeated within two seconds to
 * close. Page indices are 0 for rec, 1 for home, 2 for rewards, and 3 for both the profile and
 * mine tabs.
 */
package com.renlelia.dynamiccomic.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.volc.vod.scenekit.ui.widgets.viewpager2.ViewPager2Helper;
import com.bytedance.volc.vod.scenekit.utils.UIUtils;
import com.bytedance.volc.voddemo.ui.main.MainActivity;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ShortDramaApplication;
import com.renlelia.dynamiccomic.SplashActivity;
import com.renlelia.dynamiccomic.ui.base.customview.AnimLinearLayout;
import com.renlelia.dynamiccomic.ui.home.adapter.SDA_MainFragmentAdapter;
import com.pellatra.base.ui.NMBaseApplication;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.pellatra.novelappbase.ui.BaseNovelAppApplication;

import dialog.NotificationDialog;

import jf.Subscribe;
import jf.c_2;

import manager.HistoryManager;

import org.greenrobot.eventbus.ThreadMode;

import util.PreferenceHelper;
import util.ToastUtil;

public class HomeMainActivity extends NMNaviBaseActivity {

    public AnimLinearLayout homeTab;
    public ImageView bookShelfIcon;
    public TextView homeTabText;
    public TextView recTabText;
    public TextView rewardsTabText;
    public TextView mineTabText;
    public View homeIndicator;
    public View recIndicator;
    public View rewardsIndicator;
    public View mineIndicator;
    public LinearLayout recTab;
    public LinearLayout discoverTab;
    public LinearLayout profileTab;
    public LinearLayout mineTab;
    public ViewPager2 viewPager;
    public SDA_MainFragmentAdapter pagerAdapter;

    public FrameLayout tabBackground;
    /**
     * Holds the time of the back press that last showed the exit toast. Because it starts at zero,
     * the first press always shows the toast.
     */
    public long lastBackPressTime;
    public Toast exitToast;
    /**
     * Set on the first 7000001 message, so the splash restart happens at most once per activity
     * instance.
     */
    public Boolean hasRedirected = false;

    /**
     * 启动当前Activity的静态方法
     * @param activity 当前Activity实例
     * @param token 写入 extra_show_back 的值
     */
    public static void intentInto(Activity activity, boolean token) {
        Intent intent = new Intent(activity, HomeMainActivity.class);
        Bundle bundle = new Bundle();
        // The flag travels in a Bundle under extra_show_back.
        bundle.putBoolean("extra_show_back", token);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The fade animation must follow startActivity to apply to this transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // 标记首页已启动
        NMBaseApplication.isHomeStarted = true;
        Intent intent2 = new Intent(activity, MainActivity.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 处理返回键
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // For example, a first press at 10000 ms with the field at 0 gives a gap
                        // above 2000, so the time is stored and the toast is shown. A press at
                        // 11500 then gives 1500, which cancels that toast and finishes. A gap of
                        // exactly 2000 counts as the second press.
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastBackPressTime > 2000) {
                            // 在2秒内未检测到第二次返回键按下，更新时间并显示提示
                            lastBackPressTime = currentTime;
                            exitToast = Toast.makeText(
                                    context,
                                    getString(R.string.click_more_once_exit),
                                    Toast.LENGTH_SHORT);
                            exitToast.show();
                        } else {
                            // 在2秒内检测到第二次返回键按下，取消Toast并完成活动
                            if (exitToast != null) {
                                exitToast.cancel();
                            }
                            finish();
                        }
                    }
                });
    }

    @Override
    public boolean showNaviBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_home_main;
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.GONE);
        // Registration enables onEventBus. The loading view is hidden at once because this screen
        // starts no request here.
        registerEventBus();

        HistoryManager.getInstance().refresh();

        initData();
    }

    @Override
    public void initView() {
        naviBar.setVisibility(View.GONE);

        // 启动时间计算
        long currentStartTime = System.currentTimeMillis() - ShortDramaApplication.appStartTimeMillis;
        StringBuilder s = new StringBuilder().append("App Cold Start Time: ").append(currentStartTime).append("ms");
        UIUtils.setSystemBarTheme(this, 0, true, true, Color.WHITE, false, false);


        // The indicators and tab texts are cached because setCurrentItemTheme resets and sets them
        // on every page change.
        homeIndicator = findViewById(R.id.view_indicator_home);
        recIndicator = findViewById(R.id.view_indicator_rec);
        rewardsIndicator = findViewById(R.id.view_indicator_rewards);
        mineIndicator = findViewById(R.id.view_indicator_mine);
        homeTab = findViewById(R.id.ll_home);
        bookShelfIcon = findViewById(R.id.iv_bookShelf);
        homeTabText = findViewById(R.id.tv_tab_home);
        homeTab.setOnClickListener(this::onHomeTabClicked);
        recTabText = findViewById(R.id.tv_tab_rec);
        recTab = findViewById(R.id.ll_newRec);
        recTab.setOnClickListener(this::onRecTabClicked);
        discoverTab = findViewById(R.id.ll_discover);
        rewardsTabText = findViewById(R.id.tv_tab_rewards);
        // The discover layout opens the rewards page and uses the rewards text and indicator.
        discoverTab.setOnClickListener(this::onRewardsTabClicked);
        profileTab = findViewById(R.id.ll_profile);
        profileTab.setOnClickListener(this::onProfileTabClicked);
        mineTab = findViewById(R.id.rl_mine_ll);
        mineTabText = findViewById(R.id.tv_tab_mine);
        mineTab.setOnClickListener(this::onMineTabClicked);

        viewPager = findViewById(R.id.mainViewPager);
        // With swiping disabled, only the tab handlers and onEventBus move between pages.
        viewPager.setUserInputEnabled(false);
        ViewPager2Helper.setup(viewPager);
        // One page on each side of the current one is kept created.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new SDA_MainFragmentAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // onPageSelected also fires for setCurrentItem calls, so tab clicks and event-driven
        // switches both update the highlight. Whenever a page other than 1 is selected, it also
        // passes a Message with what 4000001 and arg1 0 to c_2.f().o.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItemTheme(position);

                // 切换到首页以外的页面时发送事件通知
                if (position != 1) {
                    Message msg = Message.obtain();
                    msg.what = 4000001;
                    msg.arg1 = 0;
                    c_2.f().o(msg);
                }
            }
        });

        tabBackground = findViewById(R.id.home_tab_bg_FL);
        viewPager.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
            }
        });
    }

    /**
     * 初始化数据
     */
    public final void initData() {

    }

    /**
     * 设置当前激活的ViewPager项目主题
     * @param position 当前选中的位置
     */
    public final void setCurrentItemTheme(int position) {
        // All four tabs are cleared and the background is reset to white first, so positions 0 to
        // 3 end with exactly one tab highlighted. Any other position leaves none highlighted.
        homeTabText.setSelected(false);
        recTabText.setSelected(false);
        rewardsTabText.setSelected(false);
        mineTabText.setSelected(false);
        homeIndicator.setVisibility(View.INVISIBLE);
        recIndicator.setVisibility(View.INVISIBLE);
        rewardsIndicator.setVisibility(View.INVISIBLE);
        mineIndicator.setVisibility(View.INVISIBLE);

        tabBackground.setBackgroundColor(getResources().getColor(com.pellatra.base.R.color.white));

        switch (position) {
            case 0: {
                recIndicator.setVisibility(View.VISIBLE);
                recTabText.setSelected(true);
            }
            break;
            // Page 1 is the only page that switches the tab background to bg_black.
            case 1: {
                homeIndicator.setVisibility(View.VISIBLE);
                homeTabText.setSelected(true);
                tabBackground.setBackgroundColor(getResources().getColor(com.pellatra.base.R.color.bg_black));
            }
            break;
            case 2: {
                rewardsIndicator.setVisibility(View.VISIBLE);
                rewardsTabText.setSelected(true);
            }
            break;

            case 3: {
                mineIndicator.setVisibility(View.VISIBLE);
                mineTabText.setSelected(true);
            }
            break;
        }
    }

    // 处理点击首页标签的事件
    private void onHomeTabClicked(View view) {
        viewPager.setCurrentItem(1);
        // The home page pairs its black tab background with a Color.BLACK system bar theme, while
        // the other tab handlers use Color.WHITE.
        UIUtils.setSystemBarTheme(this, 0, false, true, Color.BLACK, false, false);
    }

    // 处理点击推荐标签的事件
    private void onRecTabClicked(View view) {
        viewPager.setCurrentItem(0);
        UIUtils.setSystemBarTheme(this, 0, true, true, Color.WHITE, true, false);
    }

    // 处理点击福利标签的事件
    private void onRewardsTabClicked(View view) {
        viewPager.setCurrentItem(2);
        UIUtils.setSystemBarTheme(this, 0, true, true, Color.WHITE, true, false);
    }

    // 处理点击个人资料标签的事件
    private void onProfileTabClicked(View view) {
        // This shares page 3 with onMineTabClicked, so both tabs land on the same page and
        // highlight the mine tab.
        viewPager.setCurrentItem(3);
        UIUtils.setSystemBarTheme(this, 0, true, true, Color.WHITE, true, false);
    }

    // 处理点击我的标签的事件
    private void onMineTabClicked(View view) {
        viewPager.setCurrentItem(3);
        UIUtils.setSystemBarTheme(this, 0, true, true, Color.WHITE, true, false);
    }

    // 检查设备是否开启了通知权限
    public final void checkNotificationPermission() {
        // While areNotificationsEnabled returns false, each call shows a new NotificationDialog.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (!isEnabled) {
            // 未开启通知权限时弹出提示对话框
            NotificationDialog notificationDialog = new NotificationDialog(HomeMainActivity.this);
            notificationDialog.show();
        }
    }

    // 处理EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        // Codes 3000001, 3000004 and 3000002/3000003 select pages 1, 2 and 3. The page callback
        // then updates the highlight but not the system bar theme, which only the tab handlers
        // set.
        switch (message.what) {
            case 3000001:
                viewPager.setCurrentItem(1);
                break;
            case 3000004:
                viewPager.setCurrentItem(2);
                break;
            case 3000002:
            case 3000003:
                viewPager.setCurrentItem(3);
                break;
            case 7000001: {
                // message.obj must be a String here. The toast shows on every 7000001 message, but
                // the guard below lets only the first one open SplashActivity and finish this
                // activity.
                String msgStr = (String) message.obj;
                ToastUtil.show(msgStr + ",\u8bf7\u91cd\u65b0\u6253\u5f00APP");
                if (hasRedirected) {
                    return;
                }
                hasRedirected = true;
                SplashActivity.intentInto(this, false);
                finish();
            }
            break;
            case 8000001: {
                // IS_YOUNG_APP_FLAG is read from BaseNovelAppApplication's preferences. When it is
                // false the message does nothing, and when it is true YoungHomeMainActivity
                // replaces this screen.
                boolean ageVal = PreferenceHelper.getBoolean(BaseNovelAppApplication.getPrefs(), "IS_YOUNG_APP_FLAG");
                if (ageVal) {
                    YoungHomeMainActivity.intentInto(this, false);
                    finish();
                }
            }
            break;

        }
    }
}

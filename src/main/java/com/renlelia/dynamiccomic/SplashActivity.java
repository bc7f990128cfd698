/*
 * Launcher activity that runs the app's start sequence. It sets the API base URL, shows the
 * agreement dialog on a first run, and asks for a device id when none is stored. It then logs in:
 * a device login when no access token is saved, otherwise a user-info request. Finally enterHome
 * sets up crash reporting, third-party SDKs and push, opens the normal or young home screen, may
 * launch the video detail screen for a shared or pushed drama, and finishes. Steps are spaced by
 * 100 ms posts on the R.id.main view, and network calls run on the io scheduler with results on
 * the main thread.
 */
package com.renlelia.dynamiccomic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import analytics.Analytics;

import api.ApiClient;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.utils.UIUtils;
import com.bytedance.volc.voddemo.VodDemoApi;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.ui.drama.play.VideoDetailActivityResultContract;
import com.renlelia.dynamiccomic.ui.home.HomeMainActivity;
import com.renlelia.dynamiccomic.ui.home.YoungHomeMainActivity;
import com.pellatra.base.bean.model.drama.SDA_DeviceLoginPackage;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.bean.model.drama.SDA_UserInfoPackage;
import com.pellatra.base.ui.NMBaseApplication;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.pellatra.novelappbase.ui.BaseNovelAppApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushMessage;

import deviceid.DeviceIdCallback;
import deviceid.DeviceIdClient;
import deviceid.DeviceIdSdk;

import dialog.AgreementDialog;

import event.Subscribe;

import history.HistoryManager;

import java.util.ArrayList;
import java.util.List;

import mainthread.MainSchedulers;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PrefsUtil;

import schedulers.IoSchedulers;

import util.DeviceIdStore;
import util.ErrorLogger;
import util.PreferenceHelper;
import util.ToastUtil;

/**
 * 短剧入口splash
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends NMNaviBaseActivity {

    /**
     * Registered in the constructor because the Activity Result API requires launchers to be
     * registered before the activity is started.
     */
    public ActivityResultLauncher<VideoDetailActivityResultContract.ResultInput> videoDetailLauncher;
    /**
     * Static, so it guards the whole process against running the start flow twice. finish() resets
     * it, and so does a recreation by a configuration change.
     */
    public static boolean alreadyLaunched = false;

    public SplashActivity() {
        // for video detail
        videoDetailLauncher = registerForActivityResult(new VideoDetailActivityResultContract(), SplashActivity::onVideoResult);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_splash;
    }

    @Override
    public void initData() {
        if (alreadyLaunched) {
            // 应用已经被启动过
            return;
        }
        // Hidden until the agreement is accepted; showPrivacyDialog makes it visible again.
        contentView.setVisibility(View.GONE);
        initNavigation();

        // Posting the flow lets initData return first. The guard flag is set before the posted
        // runnable runs.
        findViewById(R.id.main).postDelayed(new Runnable() {
            @Override
            public void run() {
                startAppFlow();
            }
        }, 100);
        alreadyLaunched = true;
    }


    @Override
    public void initView() {
        titleBar.setVisibility(View.GONE);

        // A launcher MAIN intent reaching an instance that is not the task root means the app's
        // task already exists beneath it, so this copy finishes; finish() also clears
        // alreadyLaunched.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final boolean isMain = intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction());

            if (isMain) {
                finish();
                return;
            }
        }

        UIUtils.setSystemBarTheme(this, 0, true, true, Color.WHITE, true, true);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Only the top and right system-bar insets become padding; left and bottom stay 0.
            v.setPadding(0, systemBars.top, systemBars.right, 0);
            return insets;
        });
    }

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        alreadyLaunched = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog goes with this instance, so the recreated one runs the flow again.
        if (isChangingConfigurations()) {
            alreadyLaunched = false;
        }
    }


    public static void intentInto(Activity baseActivity, boolean params) {
        Intent intent = new Intent(baseActivity, SplashActivity.class);
        baseActivity.startActivity(intent);
    }


    /**
     * 设置域名，老用户直接登录，新用户先显示声明弹窗
     */
    public final void startAppFlow() {
        //特殊处理，强制设置首次显示域名
        String cachedDomain = "https://api.example";
        // The base URL is set before any ApiClient request in this flow.
        ApiClient.getInstance().setBaseUrl(cachedDomain);

        // The flag is true only after newUserSetup ran on an earlier launch, so returning users
        // skip the dialog.
        if (PrefsUtil.getBoolean(BaseNovelAppApplication.getPrefs(), "IS_NEW_USER_READ")) {
            // 老用户，不用走流程
            ensureDeviceIdentity();
            // The device id request is asynchronous and is not awaited; login starts 100 ms later
            // regardless.
            findViewById(R.id.main).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoginFlow();
                }
            }, 100);
        } else {
            showPrivacyDialog();
        }
    }

    public final void showPrivacyDialog() {
        // 首次开启，显示声明弹窗
        new AgreementDialog(context, new AgreementDialog.Callback() {
            @Override
            public void onResult(Boolean isAgree) {
                // isAgree is a Boolean that is unboxed here, so the dialog must pass a non-null
                // value.
                if (isAgree) {
                    contentView.setVisibility(View.VISIBLE);
                    // 同意，需要进行后续初始化流程
                    ensureDeviceIdentity();
                    findViewById(R.id.main).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // newUserSetup runs first so the flags are stored and the VOD SDK is
                            // ready before login.
                            newUserSetup();
                            startLoginFlow();
                        }
                    }, 100);
                } else {
                    // 不同意，直接关闭页面
                    finish();
                }
            }
        }).show();
    }


    /**
     * 第一次记录新用户信息
     */
    public final void newUserSetup() {
        // Once these flags are stored, the next launch takes the returning-user branch, and
        // ShortDramaApplication.onCreate initializes the VOD SDK itself.
        PrefsUtil.putBoolean(BaseNovelAppApplication.getPrefs(), "IS_NEW_USER_READ", true);
        PrefsUtil.putBoolean(BaseNovelAppApplication.getPrefs(), "IS_AUTO_RECOMMEND", true);

        // 首次显示，完成vod-sdk初始化
        initVodSdk();

        // 延迟约1秒上报launch事件
        new Handler(Looper.getMainLooper()).postDelayed(() -> trackLaunchEvents(), 1000);
    }

    private void trackLaunchEvents() {
        Analytics.getInstance().track("user_first_open", "");
        Analytics.getInstance().track("app_launch_fix", "");
    }

    /**
     * 确认设备号
     */
    public final void ensureDeviceIdentity() {
        // A device id is requested only when no non-blank identity is stored. Success saves the id
        // through DeviceIdStore, and failure saves an empty string.
        String identity = PrefsUtil.getString(BaseNovelAppApplication.getPrefs(), "identity");
        if (identity.isBlank()) {
            DeviceIdSdk.init(NMBaseApplication.getInstance());
            DeviceIdClient.fetchId(SplashActivity.this, new DeviceIdCallback() {
                @Override
                public void onSuccess(String gAID) {
                    DeviceIdStore.save(gAID);
                }

                @Override
                public void onFailure(Exception e) {
                    DeviceIdStore.save("");
                }
            });
        }
    }

    /***
     * 初始化转化SDK，并根据本地token选择登录或拉取用户信息
     */
    public final void startLoginFlow() {
        // Time since ShortDramaApplication.onCreate recorded the start time.
        long elapsedTime = System.currentTimeMillis() - ShortDramaApplication.appStartTimeMillis;
        new StringBuilder().append("App Cold Start Time: ").append(elapsedTime).append("ms");

        {
            BDConvertConfig config = new BDConvertConfig();
            config.setEnableLog(false);
            config.setAutoSendLaunchEvent(true);
            config.setPlaySessionEnable(true);
            config.setEnableOAID(false);
            // Uses the same four settings as ShortDramaApplication.onCreate.
            BDConvert.INSTANCE.init(getApplication(), config);
            ErrorLogger.info("--->startLoginFlow-BD_SDK", System.currentTimeMillis());
        }

        // 检查是否存在有效token
        String savedToken = PrefsUtil.getString(BaseNovelAppApplication.getPrefs(), "accessToken");
        // An empty token leads to the device login; any other value leads to the user-info
        // request.
        if (savedToken.isEmpty()) {
            requestDeviceLogin();
        } else {
            fetchUserInfo();
        }
    }

    /***
     * 处理静默登录
     */
    public final void requestDeviceLogin() {
        // The request runs on the io scheduler and its results arrive on the main thread. An error
        // only shows a toast and never reaches enterHome.
        addDisposable(ApiClient.getInstance().deviceLogin()
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(SplashActivity.this::onDeviceLoginSuccess, SplashActivity::onLoginError));
    }

    /**
     * The token is given to ApiClient and the session to HistoryManager only when result,
     * sessionVO and accessToken are all present. enterHome runs in every success case, even with
     * no token.
     */
    private void onDeviceLoginSuccess(SDA_DeviceLoginPackage sda_deviceLoginPackage) throws Exception{
        SDA_DeviceLoginPackage startEpisodesList = sda_deviceLoginPackage;
        if(startEpisodesList != null && startEpisodesList.getResult() != null) {
            if (startEpisodesList.getResult().sessionVO != null && startEpisodesList.getResult().sessionVO.accessToken != null) {
                String accessToken = startEpisodesList.getResult().sessionVO.accessToken;
                ApiClient.getInstance().setAccessToken(accessToken);
                HistoryManager.getInstance().saveSession(startEpisodesList.getResult().sessionVO);
                HistoryManager.getInstance().refresh();
            }
        }
        enterHome();
    }

    public static void onLoginError(Throwable throwable) throws Exception {
        ToastUtil.show("遇到不可知错误：" + throwable.getMessage());
    }

    public final void fetchUserInfo() {
        addDisposable(ApiClient.getInstance().getUserInfo("")
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(SplashActivity.this::onUserInfoLoaded, SplashActivity::onUserInfoError));
    }

    /**
     * Only event code 7000001 is handled, by starting a new device login; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message event) {
        switch (event.what) {
            case 7000001:
                requestDeviceLogin();
                break;
        }
    }

    public static void onUserInfoError(Throwable throwable) throws Exception {
        ToastUtil.show("遇到不可知错误：" + throwable.getMessage());
    }

    /**
     * Goes home only when the response succeeded and carries user info; otherwise the splash
     * stays. enterHome already calls finish, so the finish here is a second call.
     */
    private void onUserInfoLoaded(SDA_UserInfoPackage sda_userInfoPackage) throws Exception {
        SDA_UserInfoPackage userProfileData = sda_userInfoPackage;
        if (userProfileData != null && userProfileData.getUserInfo() != null && userProfileData.success) {
            enterHome();
            finish();
        }
    }

    public final void initVodSdk() {
        // vod-sdk初始化
        if (TextUtils.isEmpty("YOUR_VOD_APP_ID") || TextUtils.isEmpty("assets:///zhuifan.lic")) {
            throw new IllegalArgumentException("请联系火山引擎商务获取体验 Demo AppId 与 License.");
        }
        VodDemoApi.initVodSDK(
                this,
                "YOUR_VOD_APP_ID",
                "zhui_fan",
                "Android",
                "1.0.3.1",
                "assets:///zhuifan.lic");
    }

    /**
     * 初始化Bugly并进入首页
     */
    public final void enterHome() {
        // Crash reporting is set up before the third-party SDKs and push.
        initCrashReport(); // 初始化 crash report
        NMBaseApplication.getInstance().initThirdPartySdks();
        NMBaseApplication.getInstance().initPush();
        contentView.setVisibility(View.GONE);

        // IS_YOUNG_APP_FLAG chooses which home activity opens.
        if (PreferenceHelper.getBoolean(BaseNovelAppApplication.getPrefs(), "IS_YOUNG_APP_FLAG")) {
            YoungHomeMainActivity.intentInto(this, false);
        } else {
            HomeMainActivity.intentInto(this, false);
        }

        // Set by startFromShare. A null or non-numeric drama id makes Integer.parseInt throw
        // NumberFormatException, which is logged, and no video opens.
        if (getIntent().getBooleanExtra("share_flag", false)) {
            String shareDramaId = getIntent().getStringExtra("share_drama_id");// 获取字符串
            try {
                SDA_DramaBean dramaBean = new SDA_DramaBean();
                dramaBean.drama_id = Integer.parseInt(shareDramaId);
                playSharedDrama(dramaBean, 0);
            } catch (NumberFormatException ex) {
                ErrorLogger.log(ex.getMessage());
            }
        }
        // Handled like the share branch, also reading the id from share_drama_id.
        if (getIntent().getBooleanExtra("push_flag", false)) {
            String shareDramaId = getIntent().getStringExtra("share_drama_id");// 获取字符串
            try {
                SDA_DramaBean dramaBean = new SDA_DramaBean();
                dramaBean.drama_id = Integer.parseInt(shareDramaId);
                playSharedDrama(dramaBean, 0);
            } catch (NumberFormatException ex) {
                ErrorLogger.log(ex.getMessage());
            }
        }
        // Finishes after starting the home screen (and any video screen), which also clears
        // alreadyLaunched.
        finish();

    }

    public final void initCrashReport() {
        // Bugly异常检查模块
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Opens the splash with share_flag and the drama id, which enterHome reads.
     */
    public static void startFromShare(Activity activity, String drama_id) {
        // 创建一个带有你想要传递的数据的 Intent
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("share_flag", true);
        intent.putExtra("share_drama_id", drama_id); // 传递字符串
        activity.startActivity(intent);
    }

    /**
     * Sets only push_flag on the intent.
     */
    public static void startFromPush(Activity activity, MiPushMessage message) {
        // 创建一个带有你想要传递的数据的 Intent
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("push_flag", true);
        activity.startActivity(intent);
    }

    public static void onVideoResult(VideoDetailActivityResultContract.ResultOutput result) {

    }

    /**
     * Builds a one-drama DramaItem from the bean and opens the video detail screen at
     * episodeToPlay. A URL-based VideoItem carries an EpisodeVideo under "extra_base_video", whose
     * EpisodeInfo points to a DramaInfo with the title, cover, total episode count and id. Returns
     * without action if the bean or the launcher is null.
     */
    public final void playSharedDrama(SDA_DramaBean dramaBean, int episodeToPlay) {
        if (dramaBean == null || videoDetailLauncher == null) {
            return;
        }

        VideoItem videoItem = VideoItem.createUrlItem(
                dramaBean.url,
                dramaBean.dramaCover);
        videoItem.title = dramaBean.dramaName;
        String vid = videoItem.getVid();
        EpisodeVideo episodeVideo = new EpisodeVideo();
        episodeVideo.vid = vid;
        episodeVideo.coverUrl = videoItem.getCover();
        episodeVideo.videoUrl = videoItem.getUrl();
        DramaInfo dramaInfo = new DramaInfo();
        dramaInfo.dramaTitle = videoItem.getTitle();
        dramaInfo.description = videoItem.getTitle();
        dramaInfo.totalEpisodeNumber = dramaBean.seriesNumAll;
        dramaInfo.coverUrl = videoItem.getCover();
        // DramaInfo stores the id as a string, so the int is converted by string concatenation.
        dramaInfo.dramaId = dramaBean.drama_id + "";
        dramaInfo.auditNumber = dramaBean.auditNumber;

        EpisodeInfo episodeInfo = new EpisodeInfo();
        episodeInfo.dramaInfo = dramaInfo;
        episodeVideo.episodeInfo = episodeInfo;
        videoItem.putExtra("extra_base_video", episodeVideo);
        List<DramaInfo> dramaItemList = new ArrayList<>();
        dramaItemList.add(dramaInfo);
        DramaItem dramaItem = DramaItem.createByDramaInfos(dramaItemList);

        videoDetailLauncher.launch(new VideoDetailActivityResultContract.ResultInput(dramaItem, episodeToPlay, false));
    }
}

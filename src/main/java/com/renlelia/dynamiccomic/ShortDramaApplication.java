/*
 * Application class that records the process start time and, in onCreate, initializes the VOD SDK
 * for users who have already accepted the agreement. onCreate also turns on ErrorLogger debug
 * output and sets up the BDConvert conversion SDK. Push setup runs only when initPush is called.
 * initMiPush registers with MiPushClient in the main process only, sends the push SDK's log output
 * to ErrorLogger, and creates one shared XiaomiPushHandler. Static fields expose the start time
 * and the handler to other classes; SplashActivity reads appStartTimeMillis.
 */
package com.renlelia.dynamiccomic;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.volc.voddemo.VodDemoApi;
import com.pellatra.base.ui.NMBaseApplication;
import com.pellatra.novelappbase.ui.BaseNovelAppApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import prefs.PrefsUtil;
import pushlog.PushLogListener;
import pushlogger.PushLogger;
import util.ErrorLogger;

public class ShortDramaApplication extends NMBaseApplication {

    /*
     小米推送注册的 AppID 和 AppKey。
    */
    public final static String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    public final static String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
    /**
     * Null until initMiPush runs; after that, getPushHandler returns the same instance.
     */
    public static XiaomiPushHandler pushHandler;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Set before super.onCreate so the time spent in base initialization counts too.
     * SplashActivity subtracts it from the current time to get the cold-start time.
     */
    public static long appStartTimeMillis;

    public static XiaomiPushHandler getPushHandler() {
        return pushHandler;
    }

    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void initPush() {
        initMiPush();
    }

    @Override
    public void initAnalytics(String s) {
    }


    @Override
    public void initTracker(String k, String ak, String aI) {
    }

    public final void enableLogging() {
        Boolean b = Boolean.TRUE;
        ErrorLogger.debugEnabled = b; // 启用日志记录
    }

    @Override
    public void onCreate() {
        appStartTimeMillis = System.currentTimeMillis();
        super.onCreate();
        // IS_NEW_USER_READ is written by SplashActivity.newUserSetup once the agreement is
        // accepted. So the VOD SDK is initialized here only on later launches; on the first run
        // SplashActivity.initVodSdk does it.
        if (PrefsUtil.getBoolean(BaseNovelAppApplication.getPrefs(), "IS_NEW_USER_READ")) {
            // vod-sdk初始化
            if (TextUtils.isEmpty("YOUR_VOD_APP_ID") || TextUtils.isEmpty("assets:///zhuifan.lic")) {
                throw new IllegalArgumentException("请联系火山引擎商务获取体验 Demo AppId 与 License. 联系方式：https://www.volcengine.com/product/vod");
            }
            VodDemoApi.initVodSDK(this, "YOUR_VOD_APP_ID", "zhui_fan", "Android", "1.0.3.1", "assets:///zhuifan.lic");
        }
        launchFlag = false;
        enableLogging();
        // 初始化配置
        BDConvertConfig config = new BDConvertConfig();
        config.setEnableLog(false);             // 是否打印日志
        config.setAutoSendLaunchEvent(true);    // 是否上报启动事件
        config.setPlaySessionEnable(true);      // 是否上报播放会话
        config.setEnableOAID(false);            // 是否获取OAID信息
        BDConvert.INSTANCE.init(this, config);


    }

    /**
     * 初始化小米推送
     */
    public final void initMiPush() {
        ErrorLogger.info("xiaomi_push", "initMiPush ======");
        if (isMainProcess()) {
            // 只让主进程进行 init，防止重复获取 token
            MiPushClient.registerPush(this, xiaomiAppId, xiaomiAppKey);
        }
        // Both log overloads go to ErrorLogger at error level under the "xiaomi_push" tag; setTag
        // does nothing.
        PushLogger.setLogger(this, new PushLogListener(){

            @Override
            public void log(String str, Throwable throwable) {

                ErrorLogger.errorWithThrowable("xiaomi_push", str, throwable);
            }

            @Override
            public void log(String content) {
                ErrorLogger.error("xiaomi_push", content);
            }

            @Override
            public void setTag(String tag) {

            }

        });

        // Repeated initPush calls keep the first handler.
        if (null == pushHandler) {
            pushHandler = new XiaomiPushHandler(getApplicationContext());
        }
    }

    /**
     * 判断当前进程是否是主进程
     */
    public final boolean isMainProcess() {
        // The main process is the one whose name equals the package name, so this scans the
        // running processes for the entry with this pid and compares its name.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        //取得当前的包名
        String packageName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == myPid && packageName.equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that calls initMiPush.
     */
    public static class XiaomiPushHandler extends Handler {

        public Context context;

        public XiaomiPushHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast to String, so senders must put a String (or null) there or a
            // ClassCastException is thrown.
            ErrorLogger.error("xiaomi_push", (String) msg.obj);
        }
    }


}

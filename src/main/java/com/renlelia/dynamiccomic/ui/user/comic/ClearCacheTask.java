/*
 * Runnable that the settings screen's clear-cache handler posts with a delay; when it runs it
 * hides that activity's loading view and shows a completion toast.
 */
package com.renlelia.dynamiccomic.ui.user.comic;

import android.view.View;

import util.ToastUtil;

public class ClearCacheTask implements Runnable {

    public final SDA_DramaComicUserSettingActivity userSettingActivity;

    public ClearCacheTask(final SDA_DramaComicUserSettingActivity userSettingActivity) {

        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void run() {
       SDA_DramaComicUserSettingActivity.getLoadingView(userSettingActivity).setVisibility(View.GONE);
        ToastUtil.show("清除缓存完成！");
    }

}

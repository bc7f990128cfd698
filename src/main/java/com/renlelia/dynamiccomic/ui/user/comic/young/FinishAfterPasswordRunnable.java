/*
 * Posts an EventBus message with code 8000001 carrying the page's openFlag, then finishes the
 * password page; the setting page listens for that code and closes itself too.
 */
package com.renlelia.dynamiccomic.ui.user.comic.young;

import android.os.Message;

import eventbus.EventBus;

/** 密码设置成功后执行：通过 EventBus 发送青少年模式开启状态，并关闭密码页 */
public class FinishAfterPasswordRunnable implements Runnable {

    private final SDA_DramaComicYoungPasswordActivity activity;

    public FinishAfterPasswordRunnable(final SDA_DramaComicYoungPasswordActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 8000001;
        message.obj = activity.openFlag;
        EventBus.getDefault().post(message);
        activity.finish();
    }
}

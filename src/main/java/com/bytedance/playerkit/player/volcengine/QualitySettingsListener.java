/*
 * Forwards settings notifications to VolcQualityStrategy.onSettingsNotify, swapping the argument
 * order so code comes first and type second.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.vodsetting.SettingsListener;

public final class QualitySettingsListener implements SettingsListener {

    @Override
    public final void onNotify(String type, int code) {
        VolcQualityStrategy.onSettingsNotify(code, type);
    }
}

// Stand-in for VolcEngine scenekit: gives a SwipeRefreshLayout the mini-drama spinner colours.
package com.bytedance.volc.vod.scenekit.utils;

import android.graphics.Color;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshStyleHelper {
    public static void applyMiniDramaTheme(SwipeRefreshLayout layout, boolean dark) {
        layout.setColorSchemeColors(dark ? Color.WHITE : Color.BLACK);
        layout.setProgressBackgroundColorSchemeColor(dark ? Color.BLACK : Color.WHITE);
    }
}

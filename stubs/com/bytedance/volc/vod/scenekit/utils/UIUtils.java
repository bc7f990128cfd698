// Stand-in for VolcEngine scenekit: screen sizes, dp to px, status bar height, and system bar colours/modes.
package com.bytedance.volc.vod.scenekit.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class UIUtils {
    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }

    public static int getScreenHeight(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }

    public static float dip2Px(Context context, float dp) { return dp * context.getResources().getDisplayMetrics().density; }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setSystemBarTheme(Activity activity, int statusBarColor, boolean lightStatusBar, boolean immersiveStatusBar,
                                         int navigationBarColor, boolean lightNavigationBar, boolean immersiveNavigationBar) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        WindowCompat.setDecorFitsSystemWindows(window, !immersiveStatusBar && !immersiveNavigationBar);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(lightStatusBar);
        controller.setAppearanceLightNavigationBars(lightNavigationBar);
    }
}

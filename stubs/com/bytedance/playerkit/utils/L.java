// Stand-in for VolcEngine playerkit: the kit's debug logger, writing to logcat under the caller's class name.
package com.bytedance.playerkit.utils;

import android.util.Log;

import java.util.Arrays;

public class L {
    public static void d(Object o, String method, Object... messages) {
        if (o != null) Log.d(o.getClass().getSimpleName(), method + " " + Arrays.toString(messages));
    }
}

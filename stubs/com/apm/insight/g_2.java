// Stand-in for the APMInsight SDK's init holder (decompiled name): the context it was started with.
package com.apm.insight;

import android.content.Context;

public final class g_2 {
    public static Context a;
    public static boolean z;

    public static String b(long time, CrashType type, boolean a, boolean b) {
        return time + "_" + type;
    }

    public static Object g() {
        return null;
    }
}

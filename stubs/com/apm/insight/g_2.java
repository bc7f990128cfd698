// Stand-in for the APMInsight SDK's init holder (decompiled name): the context it was started with.
package com.apm.insight;

import android.content.Context;

public final class g_2 {
    public static Context a;
}

// Stand-in for ImmersionBar's activity bar-config reader (decompiler name; TaskRunner kind 16, never reached).
package com.gyf.immersionbar;

import android.app.Activity;

public class a_2 {
    public a_2(Activity activity) {}
}

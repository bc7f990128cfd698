// Stand-in for ImmersionBar's internals (decompiler name; its constructors and fields are not public in the library).
package com.gyf.immersionbar;

import android.app.Activity;

public class h {
    public Activity a;
    public h e;
    public boolean f;
    public boolean g;
    public Params h;
    public boolean l;

    public h(Activity activity) {
        a = activity;
    }

    public h(androidx.fragment.app.Fragment fragment) {
        a = fragment.getActivity();
    }

    public h(android.app.Fragment fragment) {
        a = fragment.getActivity();
    }

    public void d() {}

    public void f() {}

    public void i() {}

    public void k() {}

    public static class Params {
        public BarHide d = BarHide.FLAG_SHOW_BAR;
        public boolean i;
        public boolean j;
    }
}

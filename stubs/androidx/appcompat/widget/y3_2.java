// Stand-in for appcompat's TooltipCompatHandler (decompiled name; package-private in the library),
// used below API 26 only. Plain: no tooltip is shown.
package androidx.appcompat.widget;

import android.view.View;

public class y3_2 {
    public static y3_2 k;
    public static y3_2 l;
    public final View a;

    public y3_2(View anchor, CharSequence text) {
        a = anchor;
    }

    public void a() {
    }

    public static void b(y3_2 handler) {
        k = handler;
    }
}

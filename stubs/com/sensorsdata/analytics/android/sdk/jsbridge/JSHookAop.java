// Stand-in for Sensors Analytics SDK (analytics service): the WebView load hook, which does nothing.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {
    public static void loadUrl(View webView, String url) {
    }
}

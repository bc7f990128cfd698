// Stand-in for the Alipay SDK's URL helpers (WebViewClientDelegate's never-reached mode 2): no formatting, no interception.
package util;

import android.app.Activity;

import biz.BizContext;

public class GeometryUtils {
    public static String formatUrl(String url) { return url; }

    public static boolean interceptUrl(Activity activity, String url, BizContext context) { return false; }
}

// Stand-in for the Alipay SDK's statistics helper (WebViewClientDelegate's never-reached mode 2); records nothing.
package monitor;

import biz.BizContext;

public class StatHelper {
    public static void recordCookie(BizContext context, String type, String name, String value) {}

    public static void recordError(BizContext context, String type, String name, String value) {}
}

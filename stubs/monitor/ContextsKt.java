// Stand-in for the Alipay SDK's log helpers (WebViewClientDelegate's never-reached mode 2); logs nothing.
package monitor;

public class ContextsKt {
    public static void logd(String tag, String message) {}

    public static void loge(Throwable th) {}
}

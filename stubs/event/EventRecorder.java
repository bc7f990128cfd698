// Stand-in for the Alipay SDK's event recorder (WebViewClientDelegate's never-reached mode 2); records nothing.
package event;

public class EventRecorder {
    public void record(String type, String name, String detail) {}

    public static String describe(Throwable th) { return String.valueOf(th); }
}

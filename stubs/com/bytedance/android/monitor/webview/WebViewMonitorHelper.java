// Stand-in for the APM SDK's WebView monitor (TaskRunner's last branch, never reached).
package com.bytedance.android.monitor.webview;

public class WebViewMonitorHelper {
}

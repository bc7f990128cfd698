// Stand-in for the Alipay SDK's SSL-error prompt task (WebViewClientDelegate's never-reached mode 2); cancels the load.
package task;

import android.app.Activity;
import android.webkit.SslErrorHandler;

import com.alipay.sdk.m.c0.d_2;

public class SslErrorRunnable implements Runnable {
    private final SslErrorHandler handler;

    public SslErrorRunnable(d_2 bridge, Activity activity, int kind, SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler != null) handler.cancel();
    }
}

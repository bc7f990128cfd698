// Stand-in for the Alipay SDK's H5 result task (WebChromeClientDelegate's never-reached mode 2); does nothing.
package action;

import com.alipay.sdk.m.c0.c_2;

public class ResultRunnable implements Runnable {
    public ResultRunnable(int kind, c_2 page) {}

    @Override
    public void run() {}
}

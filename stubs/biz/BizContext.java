// Stand-in for the Alipay SDK's business context (WebViewClientDelegate's never-reached mode 2): its event recorder.
package biz;

import event.EventRecorder;

public class BizContext {
    public EventRecorder recorder = new EventRecorder();
}

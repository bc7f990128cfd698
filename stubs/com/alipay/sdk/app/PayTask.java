// Stand-in for Alipay SDK (payment service): payV2 answers "not paid" (resultStatus 6001, user cancelled) unless a test has set nextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    // Test hook: the resultStatus of the next payV2 call, used once.
    public static volatile String nextResultStatus;
    // Test hook: the orderInfo of the last payV2 call.
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", status.equals("6001") ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}

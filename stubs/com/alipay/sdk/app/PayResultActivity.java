// Stand-in for the Alipay SDK's pay result page (TaskRunner kind 19, never reached).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayResultActivity extends Activity {
}

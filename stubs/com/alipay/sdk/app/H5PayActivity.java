// Stand-in for the Alipay SDK's H5 pay activity, named by WebViewClientDelegate's never-reached mode 2.
package com.alipay.sdk.app;

import android.app.Activity;

public class H5PayActivity extends Activity {
}

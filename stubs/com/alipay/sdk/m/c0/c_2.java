// Stand-in for the Alipay SDK's H5 pay page base (WebChromeClientDelegate's never-reached mode 2 names it): its host activity.
package com.alipay.sdk.m.c0;

import com.alipay.sdk.app.H5PayActivity;

public class c_2 {
    public H5PayActivity a_5;
}

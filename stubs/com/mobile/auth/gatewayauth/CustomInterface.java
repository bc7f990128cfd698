// Stand-in for Aliyun number authentication (one-tap sign-in service): the click callback of a view added to its login page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}

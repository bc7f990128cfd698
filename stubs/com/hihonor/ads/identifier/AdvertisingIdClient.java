// Stand-in for Honor ads identifier SDK (device advertising id): no Honor id service here, so every query fails.
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Honor advertising id service not supported");
    }

    public static class Info {
        public String id;
        public boolean isLimit;
    }
}

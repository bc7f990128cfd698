// Stand-in for JCore (JPush's core service): the data-collection consent switch, which nothing reads.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}

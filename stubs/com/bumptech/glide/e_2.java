// Stand-in for the AppLog SDK's monitor-event JSON writer under a Glide decompiler name: the event's params.
package com.bumptech.glide;

import org.json.JSONObject;

import sdk.stats.ReportItem;

public class e_2 {
    public static JSONObject d(ReportItem item) {
        JSONObject json = new JSONObject();
        try {
            item.fillParams(json);
        } catch (Exception ignored) {
        }
        return json;
    }
}

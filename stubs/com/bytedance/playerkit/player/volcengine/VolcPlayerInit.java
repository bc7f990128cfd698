// Stand-in for VolcEngine playerkit: SDK init state; keeps the user id the app reports.
package com.bytedance.playerkit.player.volcengine;

public class VolcPlayerInit {
    private static volatile String userUniqueId;

    public static void setUserUniqueId(String id) { userUniqueId = id; }

    public static String getUserUniqueId() { return userUniqueId; }
}

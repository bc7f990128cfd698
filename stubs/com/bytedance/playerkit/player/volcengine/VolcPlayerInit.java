// Stand-in for VolcEngine playerkit: SDK init state; the user id the app reports goes nowhere.
package com.bytedance.playerkit.player.volcengine;

public class VolcPlayerInit {
    public static void setUserUniqueId(String id) {}
}

// Stand-in for VolcEngine scenekit: settingskit's SettingItem, a settings row; the app only implements its text Setter callback.
package com.bytedance.volc.vod.settingskit;

public class SettingItem {
    public interface Setter {
        void set(String text);
    }
}

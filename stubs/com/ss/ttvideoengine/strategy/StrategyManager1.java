// Stand-in for VolcEngine TTSDK: the preload strategy manager; there is nothing to preload, so a result is a no-op.
package com.ss.ttvideoengine.strategy;

public class StrategyManager1 {
    public static void a(StrategyManager1 manager, int request, String mediaId) {}

    public static void m(StrategyManager1 manager, int from, int to) {}
}

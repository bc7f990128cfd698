// Stand-in for VolcEngine TTSDK: the second preload strategy manager; its scene-change hook is a no-op.
package com.ss.ttvideoengine.strategy;

public class StrategyManager2 {
    public static void h(StrategyManager2 manager, int from, int to) {}
}

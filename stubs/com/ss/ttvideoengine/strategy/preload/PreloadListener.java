// Stand-in for VolcEngine TTSDK: preload result callback.
package com.ss.ttvideoengine.strategy.preload;

public interface PreloadListener {
    void onResult(int request, String mediaId);
}

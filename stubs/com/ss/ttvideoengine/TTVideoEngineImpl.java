// Stand-in for VolcEngine TTSDK: the engine; nothing decodes, so setting a surface is a no-op that reports success (0).
package com.ss.ttvideoengine;

import android.view.Surface;

import com.ss.texturerender.VideoSurface;

public class TTVideoEngineImpl {
    public static int f(TTVideoEngineImpl engine, VideoSurface surface, Surface androidSurface) { return 0; }
}

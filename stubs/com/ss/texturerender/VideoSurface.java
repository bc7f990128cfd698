// Stand-in for VolcEngine TTSDK: the render surface and its set-surface callback.
package com.ss.texturerender;

import android.view.Surface;

public class VideoSurface {
    public interface OnSetSurfaceListener {
        int onSetSurface(VideoSurface surface, Surface androidSurface);
    }
}

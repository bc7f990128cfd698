// Stand-in for VolcEngine playerkit: one playable stream of a media source (url, type, format, quality, size).
package com.bytedance.playerkit.player.source;

import java.io.Serializable;

public class Track implements Serializable {
    private String url;
    private int trackType, format, videoWidth, videoHeight;
    private long duration;
    private Quality quality;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getTrackType() { return trackType; }
    public void setTrackType(int trackType) { this.trackType = trackType; }
    public Quality getQuality() { return quality; }
    public int getFormat() { return format; }
    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public long getDuration() { return duration; }
}

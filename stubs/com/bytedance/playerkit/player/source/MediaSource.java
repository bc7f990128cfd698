// Stand-in for VolcEngine playerkit: what a player plays (id, tracks, cover, extras).
package com.bytedance.playerkit.player.source;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaSource implements Serializable {
    private final String mediaId;
    private final int sourceType;
    private List<Track> tracks;
    private String coverUrl;
    private final Map<String, Object> extras = new HashMap<>();

    public MediaSource(String mediaId, int sourceType) {
        this.mediaId = mediaId;
        this.sourceType = sourceType;
    }

    public String getMediaId() { return mediaId; }
    public int getSourceType() { return sourceType; }
    public List<Track> getTracks() { return tracks; }
    public void setTracks(List<Track> tracks) { this.tracks = tracks; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public void putExtra(String key, Object value) { extras.put(key, value); }

    public <T> T getExtra(String key, Class<T> clazz) {
        Object value = extras.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }
}

// Stand-in for VolcEngine playerkit: picks the track to play among a source's tracks.
package com.bytedance.playerkit.player.source;

import java.util.List;

public interface TrackSelector {
    Track selectTrack(int mediaType, int capabilities, List<Track> tracks, MediaSource source);
}

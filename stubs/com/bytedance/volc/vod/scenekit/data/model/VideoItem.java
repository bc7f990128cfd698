// Stand-in for VolcEngine scenekit: a video entry (id, url, cover, play-scene tags, extras) and the MediaSource made from it, which carries the item back as an extra.
package com.bytedance.volc.vod.scenekit.data.model;

import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.player.source.Track;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class VideoItem implements Item {
    public static final int SOURCE_TYPE_URL = 1;
    public static final String EXTRA_VIDEO_ITEM = "extra_video_item";

    private String vid, url, cover, tag, subTag;
    private int sourceType;
    private boolean syncProgress;
    private final HashMap<String, Object> extras = new HashMap<>();

    public static VideoItem createUrlItem(String url, String cover) {
        VideoItem item = new VideoItem();
        item.sourceType = SOURCE_TYPE_URL;
        item.url = url;
        item.cover = cover;
        item.vid = UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
        return item;
    }

    @Override public int itemType() { return 0; }

    public String getVid() { return vid; }
    public int getSourceType() { return sourceType; }

    public void putExtra(String key, Object value) { extras.put(key, value); }

    public <T> T getExtra(String key, Class<T> clazz) {
        Object value = extras.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public static VideoItem get(MediaSource source) {
        return source == null ? null : source.getExtra(EXTRA_VIDEO_ITEM, VideoItem.class);
    }

    public static MediaSource toMediaSource(VideoItem item) {
        if (item == null) return null;
        MediaSource source = new MediaSource(item.vid, item.sourceType);
        Track track = new Track();
        track.setTrackType(1);
        track.setUrl(item.url);
        source.setTracks(Collections.singletonList(track));
        source.setCoverUrl(item.cover);
        source.putExtra(EXTRA_VIDEO_ITEM, item);
        source.putExtra(VideoView.EXTRA_SYNC_PROGRESS, item.syncProgress);
        return source;
    }

    public static VideoItem findVideoItem(Item item) { return item instanceof VideoItem ? (VideoItem) item : null; }

    public static List<VideoItem> findVideoItems(List<? extends Item> items) {
        List<VideoItem> out = new ArrayList<>();
        if (items != null) for (Item i : items) if (i instanceof VideoItem) out.add((VideoItem) i);
        return out;
    }

    public static void tag(List<? extends Item> items, String tag, String subTag) {
        for (VideoItem v : findVideoItems(items)) { v.tag = tag; v.subTag = subTag; }
    }

    public static void syncProgress(List<? extends Item> items, boolean sync) {
        for (VideoItem v : findVideoItems(items)) v.syncProgress = sync;
    }
}

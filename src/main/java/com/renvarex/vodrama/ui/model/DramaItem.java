/*
 * Holds one drama's DramaInfo, its loaded episode items and the current position.
 * createByEpisodeVideoItems makes one DramaItem per feed video, and findDramaItemPosition maps an
 * item back to an index in such a list by object identity or drama id.
 */
package com.renvarex.vodrama.ui.model;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;
import com.renvarex.vodrama.base.BaseVideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 一部剧：剧目信息、已加载的剧集条目和当前播放到的集数。
 */
public class DramaItem implements Serializable {
    public DramaInfo dramaInfo;
    /**
     * Never null; the constructors leave it empty and createByEpisodeVideoItems adds exactly one
     * item.
     */
    public List<Item> episodeVideoItems = new ArrayList<>();
    public int currentEpisodeNumber;
    private Item currentItem;
    private Item lastUnlockedItem;

    public DramaItem() {
    }

    public DramaItem(DramaInfo dramaInfo, int currentEpisodeNumber) {
        this.dramaInfo = dramaInfo;
        this.currentEpisodeNumber = currentEpisodeNumber;
    }

    public String getDramaId() {
        return dramaInfo == null ? null : dramaInfo.dramaId;
    }

    public Item getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(Item currentItem) {
        this.currentItem = currentItem;
    }

    public Item getLastUnlockedItem() {
        return lastUnlockedItem;
    }

    public void setLastUnlockedItem(Item lastUnlockedItem) {
        this.lastUnlockedItem = lastUnlockedItem;
    }

    /**
     * One DramaItem per feed video, in order; items without drama info are skipped. The video is
     * the drama's current item and its episode number the current episode.
     */
    public static List<DramaItem> createByEpisodeVideoItems(List<Item> items) {
        List<DramaItem> dramaItems = new ArrayList<>();
        // A null input gives an empty list rather than null.
        if (items == null) return dramaItems;
        for (Item item : items) {
            // Entries that are not VideoItem are dropped, as are videos whose EpisodeVideo,
            // episodeInfo or DramaInfo is missing.
            if (!(item instanceof VideoItem)) continue;
            EpisodeVideo episode = BaseVideo.get(item);
            DramaInfo dramaInfo = EpisodeVideo.getDramaInfo(episode);
            if (dramaInfo == null) continue;
            DramaItem dramaItem = new DramaItem(dramaInfo, EpisodeVideo.getEpisodeNumber(episode));
            dramaItem.episodeVideoItems.add(item);
            dramaItem.currentItem = item;
            dramaItems.add(dramaItem);
        }
        return dramaItems;
    }

    /**
     * Index of the drama the item belongs to, or -1.
     */
    public static int findDramaItemPosition(List<DramaItem> dramaItems, Item item) {
        // A null list or item gives -1.
        if (dramaItems == null || item == null) return -1;
        // Null when the item carries no drama info; then only an identity match can succeed.
        String dramaId = EpisodeVideo.getDramaId(BaseVideo.get(item));
        for (int i = 0; i < dramaItems.size(); i++) {
            DramaItem dramaItem = dramaItems.get(i);
            // The first match wins: for [A, B], both of drama "7", with item being B's current
            // item, the drama id matches A first and 0 is returned.
            if (dramaItem.currentItem == item || (dramaId != null && Objects.equals(dramaId, dramaItem.getDramaId()))) {
                return i;
            }
        }
        return -1;
    }
}

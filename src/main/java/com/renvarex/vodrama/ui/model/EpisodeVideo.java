/*
 * Adds episode, drama and payment data to BaseVideo and exposes them through null-tolerant
 * accessors: instance getters walk episodeInfo to the DramaInfo, and static twins also accept a
 * null EpisodeVideo. Missing links give null, 0 or false instead of throwing, so callers such as
 * DramaItem can pass whatever BaseVideo.get returns.
 */
package com.renvarex.vodrama.ui.model;

import com.renvarex.vodrama.base.BaseVideo;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;

import java.util.List;

/**
 * 剧集视频：一集的视频、剧目和付费信息。
 */
public class EpisodeVideo extends BaseVideo {
    public String episodeId;
    public String episodeTitle;
    public EpisodeInfo episodeInfo;
    public EpisodePayInfo episodePayInfo;
    public long networkResumePositionMs;

    public DramaInfo getDramaInfo() {
        return episodeInfo == null ? null : episodeInfo.dramaInfo;
    }

    public String getDramaId() {
        DramaInfo dramaInfo = getDramaInfo();
        return dramaInfo == null ? null : dramaInfo.dramaId;
    }

    public int getEpisodeNumber() {
        // 0 means no episode info; convertToVideoItem never produces 0 because it coerces to at
        // least 1.
        return episodeInfo == null ? 0 : episodeInfo.episodeNumber;
    }

    public int getTotalEpisodeNumber() {
        DramaInfo dramaInfo = getDramaInfo();
        return dramaInfo == null ? 0 : dramaInfo.totalEpisodeNumber;
    }

    /**
     * Locked only while pay info says so; clearing episodePayInfo unlocks the episode.
     */
    public boolean isLocked() {
        return episodePayInfo != null && episodePayInfo.payStatus == EpisodePayInfo.EPISODE_PAY_STATUS_LOCKED;
    }

    public boolean isLastEpisode() {
        int total = getTotalEpisodeNumber();
        // A total of 0 never counts as last; with total 20, episode 20 or beyond is last and
        // episode 19 is not.
        return total > 0 && getEpisodeNumber() >= total;
    }

    public static DramaInfo getDramaInfo(EpisodeVideo episodeVideo) {
        return episodeVideo == null ? null : episodeVideo.getDramaInfo();
    }

    public static String getDramaId(EpisodeVideo episodeVideo) {
        return episodeVideo == null ? null : episodeVideo.getDramaId();
    }

    public static String getDramaTitle(EpisodeVideo episodeVideo) {
        DramaInfo dramaInfo = getDramaInfo(episodeVideo);
        return dramaInfo == null ? null : dramaInfo.dramaTitle;
    }

    public static List<String> getDramaTags(EpisodeVideo episodeVideo) {
        DramaInfo dramaInfo = getDramaInfo(episodeVideo);
        return dramaInfo == null ? null : dramaInfo.tags;
    }

    public static int getEpisodeNumber(EpisodeVideo episodeVideo) {
        return episodeVideo == null ? 0 : episodeVideo.getEpisodeNumber();
    }

    public static int getDramaCoin(EpisodeVideo episodeVideo) {
        // Gives 0 when the video or its pay info is missing, the same value as a zero price.
        return episodeVideo == null || episodeVideo.episodePayInfo == null ? 0 : episodeVideo.episodePayInfo.payPrice;
    }

    public static boolean isLocked(EpisodeVideo episodeVideo) {
        return episodeVideo != null && episodeVideo.isLocked();
    }

    public static boolean isLocked(Item item) {
        // The cast selects the EpisodeVideo overload; a null from BaseVideo.get reads as unlocked.
        return isLocked((EpisodeVideo) BaseVideo.get(item));
    }

    public static boolean isLastEpisode(EpisodeVideo episodeVideo) {
        return episodeVideo != null && episodeVideo.isLastEpisode();
    }
}

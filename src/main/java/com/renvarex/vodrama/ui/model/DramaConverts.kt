/*
 * Turns a DramaBean into player models: a DramaItem for detail pages, or a feed VideoItem carrying
 * an EpisodeVideo that getEpisodeVideo fetches through BaseVideo.get. Each call builds a fresh
 * DramaInfo.
 */
package com.renvarex.vodrama.ui.model

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.BaseVideo

/**
 * 剧目 -> 详情页的 DramaItem，从 seriesNum 集开始播放
 */
fun DramaBean.convertToDramaItem(): DramaItem = DramaItem(convertToDramaInfo(), seriesNum)

/**
 * 剧目 -> 信息流的视频条目，EpisodeVideo 存在其 extra 中
 */
fun DramaBean.convertToVideoItem(): VideoItem {
    // A null url becomes an empty string for the item, while videoUrl below keeps the null.
    val videoItem = VideoItem.createUrlItem(url.orEmpty(), dramaCover)
    val episodeVideo = EpisodeVideo()
    episodeVideo.vid = videoItem.vid
    episodeVideo.videoUrl = url
    episodeVideo.coverUrl = dramaCover
    episodeVideo.episodeTitle = dramaName
    episodeVideo.episodeInfo = EpisodeInfo().also {
        // Coerced to at least 1: seriesNum 0 gives episode 1 here, while convertToDramaItem keeps
        // 0.
        it.episodeNumber = seriesNum.coerceAtLeast(1)
        it.dramaInfo = convertToDramaInfo()
    }
    videoItem.putExtra(BaseVideo.EXTRA_BASE_VIDEO, episodeVideo)
    return videoItem
}

fun VideoItem.getEpisodeVideo(): EpisodeVideo? = BaseVideo.get(this)

private fun DramaBean.convertToDramaInfo(): DramaInfo = DramaInfo().also {
    // Taken from the numeric id (42 becomes "42"), not from the bean's dramaId string.
    it.dramaId = id.toString()
    it.dramaTitle = dramaName
    it.description = dramaIntroduce
    it.coverUrl = dramaCover
    it.totalEpisodeNumber = seriesNumAll
    it.likeCount = likeCount
    it.favoriteCount = favoriteCount
    it.tags = tagNameList.map { tag -> tag.tagName }
    it.appRecordNumber = appRecordNumber
}

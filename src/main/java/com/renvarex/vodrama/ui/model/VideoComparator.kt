/*
 * Decides whether two adapter items are the same entry: the same reference always matches, two
 * video items match only when their vids are equal, and two ad items are compared by
 * DrawADItem.itemEquals.
 */
package com.renvarex.vodrama.ui.model

import com.bytedance.volc.vod.scenekit.data.model.DrawADItem
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Comparator
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.util.CommonUtils.toEpisodeVideo

class VideoComparator : Comparator<Item> {
    override fun compare(o1: Item, o2: Item): Boolean {
        if (o1 === o2) return true
        if (o1 is VideoItem && o2 is VideoItem) {
            if (o1.getVid() != o2.getVid()) {
                return false
            }
            val episodeVid1 = toEpisodeVideo(o1)
            val episodeVid2 = toEpisodeVideo(o2)
            if (episodeVid1 != null && episodeVid2 != null) {
                return o1.getVid() == o2.getVid()
            }
            return o1.getVid() == o2.getVid()
        }
        if (o1 is DrawADItem && o2 is DrawADItem) {
            return DrawADItem.itemEquals(o1, o2)
        }
        // Mixed kinds, such as a video against an ad, and any other item type compare as
        // different.
        return false
    }
}

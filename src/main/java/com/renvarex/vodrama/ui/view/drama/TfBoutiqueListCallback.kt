/*
 * Consumes a boutique list result. Entries that have a url and are on the shelf become video
 * items. These are tagged and progress-synced, then wrapped as drama items and appended to the
 * fragment before its listeners are registered.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.data.utils.ItemHelper
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.convertToVideoItem
import com.renvarex.vodrama.util.CommonUtils

class TfBoutiqueListCallback(
    private val fragment: DramaDetailFragment
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        val result = value as BoutiqueListBean
        val myTfBoutiqueList = result.list
        // An empty result or a dead activity leaves isTfEntry unchanged.
        if (myTfBoutiqueList.isEmpty() || CommonUtils.isActivityDead(fragment.activity)) {
            return Unit
        }
        fragment.isTfEntry = false
        // Keeps entries with a non-empty url and a shelfState other than 0; for example, three
        // entries with states 1, 0 and 2 yield two items.
        val videoItems = myTfBoutiqueList
            .filter { !it.url.isNullOrEmpty() && it.shelfState != 0 }
            .map { it.convertToVideoItem() }

        VideoItem.tag(videoItems, PlayScene.map(1), null)
        VideoItem.syncProgress(videoItems, true)
        val dramaItems = DramaItem.createByEpisodeVideoItems(ItemHelper.toItems(videoItems))
        if (!dramaItems.isNullOrEmpty()) {
            fragment.dramaItems.addAll(dramaItems)
            fragment.onRegisterListeners()
        }
        return Unit
    }
}

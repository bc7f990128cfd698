/*
 * Applies loaded drama data to a DramaDetailFragment's page view. On load-more it tags, syncs and
 * appends only the new items; otherwise it rebuilds the play list from fragment.dramaItems, picks
 * and clamps a start page, and switches to it. Both paths end by hiding the loading-more and
 * refreshing indicators.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.util.CommonUtils

internal fun updateDramaDetailData(
    fragment: DramaDetailFragment,
    isLoadMore: Boolean,
    dramaList: ArrayList<Item>,
    dramaBean: DramaBean,
    dramaItem: DramaItem
) {
    // Set first, so it is true on both paths.
    fragment.dataLoaded = true
    val dramaItems = fragment.dramaItems
    if (isLoadMore) {
        // Read before appendItems, so it is the index of the first new item; with 10 items and
        // lastPage 10, the view scrolls to index 10 after appending.
        val size = fragment.mSceneView.pageView().itemCount
        VideoItem.findVideoItems(dramaList).also {
            VideoItem.tag(it, PlayScene.map(1), null)
            VideoItem.syncProgress(it, true)
        }
        fragment.mSceneView.pageView().appendItems(dramaList)
        if (fragment.lastPage == size && dramaList.isNotEmpty()) {
            fragment.mSceneView.pageView().setCurrentItem(fragment.lastPage, true)
        }
        fragment.mSceneView.dismissLoadingMore()
        fragment.mSceneView.dismissRefreshing()
        return
    }

    // Built from every drama in fragment.dramaItems, not from dramaList; in compliance mode
    // non-video entries are dropped, and locked episodes have episodePayInfo cleared on the
    // converted object before their VideoItem is added.
    val adDramaItems = arrayListOf<Item?>()
    dramaItems.forEach {
        if (UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()) {
            for (episodeItem in it.episodeVideoItems) {
                // 非视频条目不加入播放列表
                val episodeVideo = episodeItem as? VideoItem ?: continue
                val episodeVideoAPI = CommonUtils.toEpisodeVideo(episodeVideo)
                if (episodeVideoAPI != null && episodeVideoAPI.isLocked) {
                    episodeVideoAPI.episodePayInfo = null
                    val newEpisodeItem = episodeVideo
                    adDramaItems.add(newEpisodeItem)
                } else {
                    adDramaItems.add(episodeVideo)
                }
            }
        } else {
            adDramaItems.addAll(it.episodeVideoItems)
        }
    }
    fragment.setPlayItems(adDramaItems)

    // 获取剧集所在位置
    var pageIndex: Int
    // A non-zero savedIndex wins and is reset, so it applies to one refresh only.
    if (fragment.savedIndex != 0) {
        pageIndex = fragment.savedIndex
        fragment.savedIndex = 0
    } else {
        val currentDramaItem = fragment.currentDramaItem
        pageIndex = if (currentDramaItem != null) {
            // Compares indexes in dramaItems: a current drama after dramaBean's gives 0, before it
            // gives lastPage, and the same index gives currentEpisodeNumber - 1, so episode 3
            // gives page 2.
            val currentDram = dramaItems.indexOfFirst { it.dramaId == currentDramaItem.dramaId }
            val adDrama = dramaItems.indexOfFirst { it.dramaId == dramaBean.dramaId }
            when {
                currentDram > adDrama -> 0
                currentDram < adDrama -> {
                    fragment.lastPage
                }
                else -> {
                    val newIndex = dramaItem.currentEpisodeNumber - 1
                    if (newIndex < 0) 0 else newIndex
                }
            }
        } else {
            val recentSeriesNum = dramaBean.recentSeriesNum
            val currentEpisodeNumber = dramaItem.currentEpisodeNumber
            // Uses the larger of the two episode numbers, minus one and floored at 0; current 2
            // and recent 5 give page 4.
            if (currentEpisodeNumber > recentSeriesNum) {
                val newIndex = currentEpisodeNumber - 1
                if (newIndex < 0) 0 else newIndex
            } else {
                val newIndex = recentSeriesNum - 1
                if (newIndex < 0) 0 else newIndex
            }
        }
    }
    // Clamps to the last index; an empty list gives -1.
    if (pageIndex >= adDramaItems.size) {
        pageIndex = adDramaItems.size - 1
    }

    // A showing recharge dialog is closed before the page switch.
    CommonUtils.booleanOrFalse(fragment.rechargeDialog?.dialog?.isShowing).also {
        if (it) fragment.rechargeDialog?.dismissAllowingStateLoss()
    }

    fragment.mSceneView.pageView().setCurrentItem(pageIndex, false)
    // Posts DramaDelayedTask TYPE_LIST_ENSURE_PLAY to run 200 ms after the page switch.
    fragment.mSceneView.pageView().postDelayed(DramaDelayedTask(fragment, DramaDelayedTask.TYPE_LIST_ENSURE_PLAY), 200L)
    if (adDramaItems.size == 1 && pageIndex == 0) {
        // 加载下一部
        fragment.loadNextDrama()
    }
    fragment.mSceneView.dismissLoadingMore()
    fragment.mSceneView.dismissRefreshing()
}

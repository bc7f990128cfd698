/*
 * Routes the drama feed's pull-to-refresh and load-more callbacks to the fragment, and handles the
 * result returned from the drama detail screen. On that result it clears the fragment's
 * player-opened flag and asks the main activity to recheck bottom insets. It then finds the feed
 * page whose drama id matches the returned item, swaps that item in, and jumps to that page
 * without animation if it is not already current.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import androidx.activity.result.ActivityResultCallback
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.widgets.load.LoadMoreAble
import com.bytedance.volc.vod.scenekit.ui.widgets.load.RefreshAble
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.ui.view.drama.DramaDetailVideoOutput
import com.renvarex.vodrama.ui.view.main.MainActivity

class DramaFragmentListener(
    val fragment: DramaFragment
) : RefreshAble.OnRefreshListener,
    LoadMoreAble.OnLoadMoreListener,
    ActivityResultCallback<DramaDetailVideoOutput?> {
    override fun onRefresh() = fragment.refreshData()

    override fun onLoadMore() = fragment.loadMoreData()

    override fun onActivityResult(result: DramaDetailVideoOutput?) {
        fragment.playerOpened = false
        (fragment.activity as? MainActivity)?.postBottomInsetCheck()
        // A null result stops here, after the flag reset and inset check have already run.
        val videoOutput = result ?: return
        val item = videoOutput.getCurrentState().getCurrentItem() ?: return
        val videoView = fragment.binding.svScene.pageView()
        // Find the page showing the same drama as the item returned from the detail screen
        val targetIndex = (0 until videoView.getItemCount()).indexOfFirst {
            val src = videoView.getItem(it)
            // Items that are not a VideoItem or have no episode video fall back to the same
            // default id on both sides, so two such items compare as equal.
            val srcDramaId = (src as? VideoItem)?.getEpisodeVideo()?.dramaId ?: ""
            val dstDramaId = (item as? VideoItem)?.getEpisodeVideo()?.dramaId ?: ""
            srcDramaId == dstDramaId
        }.takeIf { it != -1 } ?: return
        val prevIndex = videoView.getCurrentItem()
        // The item is replaced before any page switch, so the target page shows the item the
        // detail screen ended on.
        videoView.replaceItem(targetIndex, item)
        videoView.setInterceptStartPlaybackOnResume(false)
        // The current player is stopped before the jump, so the old page does not keep playing.
        if (targetIndex != prevIndex) {
            videoView.stop()
            videoView.setCurrentItem(targetIndex, false)
        }
    }
}

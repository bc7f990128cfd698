/*
 * Connects the detail scene's pull-to-refresh and load-more gestures to the fragment. Load-more
 * asks for the next drama, and refresh steps back to the drama just before the current one in
 * dramaItems.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.ui.widgets.load.LoadMoreAble
import com.bytedance.volc.vod.scenekit.ui.widgets.load.RefreshAble

import com.renvarex.vodrama.util.CommonUtils
import app.res.StringResourceIds

class DramaRefreshListener(val fragment: DramaDetailFragment) : RefreshAble.OnRefreshListener,
	LoadMoreAble.OnLoadMoreListener {
	override fun onLoadMore() {
		fragment.loadNextDrama()
	}
	
	override fun onRefresh() {
		if (fragment.mSceneView.isLoadingMore) return
		
		val currentDramaId = fragment.getCurrentDramaId()
		if (currentDramaId != null) {
			val originalIndex = fragment.dramaItems.indexOfFirst { it.dramaId == currentDramaId }
			// Index 0 has no earlier drama, so the spinner is stopped and a toast is shown instead
			// of loading.
			if (originalIndex == 0) {
				fragment.mSceneView.dismissRefreshing()
				CommonUtils.showToast(StringResourceIds.drama_first_episode_already)
				return
			}
			
			fragment.showActivityErrorView()
			val newPosition = originalIndex - 1
			val item = fragment.dramaItems.getOrNull(newPosition) ?: return
			fragment.loadDramaDetail(item.dramaId, true)
		}
	}
}

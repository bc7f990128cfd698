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
		val activity = fragment
		
		// Refresh is ignored while a load-more is in progress.
		if (activity.mSceneView.isLoadingMore) return
		
		val currentDramaId = activity.getCurrentDramaId()
		if (currentDramaId != null) {
			val originalIndex = activity.dramaItems.indexOfFirst { it.dramaId == currentDramaId }
			// Refresh loads the previous drama; at index 0 none exists, so only the spinner is
			// dismissed.
			if (originalIndex == 0) {
				activity.mSceneView.dismissRefreshing()
				CommonUtils.showToast(StringResourceIds.drama_first_episode_already)
				return
			}
			
			activity.showActivityErrorView()
			val newPosition = originalIndex - 1
			// An id missing from the list gives index -1, so newPosition is -2 and getOrNull stops
			// here.
			val item = activity.dramaItems.getOrNull(newPosition) ?: return
			activity.loadDramaDetail(item.dramaId, true)
		}
	}
}

/*
 * Page-change callback whose behaviour is picked by type, with target cast to what that type
 * expects: 0 a ComplianceDetailFragment, 1 a DramaDetailFragment, 2 a DramaFragment, 3 a
 * MineFragment, 4 a BrowseOnlyFeedFragment, 5 a Runnable, 6 a list of callbacks to fan out to, and
 * any other value a SlidingTabLayout2. Page selection updates the host's current drama, episode,
 * tab or playing feed item. Most scroll events fall through to the empty default. A target that
 * doesn't match its type throws ClassCastException at the first event.
 */
package com.renvarex.vodrama.ui.view.drama

import android.content.pm.ActivityInfo

import androidx.viewpager2.widget.ViewPager2

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.data.utils.ItemHelper
import com.flyco.tablayout.SlidingTabLayout2
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.DramaRecordNumLayer
import com.renvarex.vodrama.ui.view.main.fragments.DramaFragment
import com.renvarex.vodrama.ui.view.main.fragments.MineFragment
import com.renvarex.vodrama.ui.view.other.framgnets.BrowseOnlyFeedFragment

import com.renvarex.vodrama.base.manager.DramaReportManagerProvider
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.util.CommonUtils
import app.res.StringResourceIds

class PageChangeListener(
	val type: Int, val target: Any
) : ViewPager2.OnPageChangeCallback() {
	
	/**
	 * The no-argument form builds a type 6 fan-out over a new, empty list with initial capacity 3.
	 */
	constructor() : this(6, ArrayList<ViewPager2.OnPageChangeCallback>(3))
	
	override fun onPageSelected(position: Int) {
		when (type) {
			0 -> {
				val b = target as ComplianceDetailFragment
				// Position and pageHandled are set first, so they change even when the item is not
				// a video or its drama isn't found.
				b.currentPosition = position
				b.pageHandled = false
				
				val viewPager = b.binding.sceneView.pageView()
				val item = viewPager.getItem(position)
				
				if (item is VideoItem) {
					val video = BaseVideo.get(item) as EpisodeVideo
					val dramaId = EpisodeVideo.getDramaId(video)
					// The like/favorite listener is removed by its hash code and added again under
					// the new page's drama id, so it follows the drama now shown. dramaId!! throws
					// if the episode has no drama id.
					LikeFavoriteStateManagerProvider.getLikeFavoriteManager()
						.listeners.remove(b.likeFavoriteListener.hashCode())
					LikeFavoriteStateManagerProvider.getLikeFavoriteManager()
						.addListener(dramaId!!, b.likeFavoriteListener)
					
					b.currentDramaItem = b.dramaItems.find { it.dramaId == dramaId }
					// If no entry in dramaItems has this drama id, currentDramaItem becomes null
					// and the rest of the handler is skipped.
					val dramaItem = b.currentDramaItem ?: return
					
					// Reporting, showing the drama layer and the lock check run only when the
					// drama's episode really changed, so returning to the same item doesn't report
					// it again.
					if (dramaItem.currentItem == null || !ItemHelper.compare(
							dramaItem.currentItem, item
						)
					) {
						dramaItem.currentItem = item
						dramaItem.currentItem?.let { currentItem ->
							if (currentItem is VideoItem) {
								val episodeVideo = BaseVideo.get(currentItem) as EpisodeVideo
								
								DramaReportManagerProvider.getDramaReportManager().reportEpisode(episodeVideo)
								
								(viewPager.currentViewHolder as? DramaVideoViewHolder)?.view?.layerHost()
									?.findLayer(
										DetailDramaLayer::class.java
									)?.show()
								
								// Locked episodes go to handleLockedItem, and only unlocked ones
								// are stored as the drama's last unlocked item.
								if (EpisodeVideo.isLocked(episodeVideo)) {
									b.handleLockedItem(currentItem)
								} else {
									dramaItem.setLastUnlockedItem(currentItem)
								}
								
								// True only when the drama has an id and is not yet in the user's recent list
								b.isNotInRecentList = !dramaItem.dramaInfo?.dramaId.isNullOrBlank() && UserManagerProvider.getUserManager().syncHandler.relateData.value?.recentList?.none { 
									"${it.id}" == dramaItem.dramaInfo?.dramaId } == true
							}
						}
					}
					
					dramaItem.currentItem?.let { currentItem ->
						if (currentItem is VideoItem) {
							val episodeVideo = BaseVideo.get(currentItem) as EpisodeVideo
							val episodeNumber = EpisodeVideo.getEpisodeNumber(episodeVideo)
							
							if (b.titleBar != null) {
								// The title is composed but not applied anywhere
								val title = if (b.displayMode == 2) {
									"${dramaItem.dramaInfo?.dramaTitle} 第${episodeNumber}集"
								} else {
									"第${episodeNumber}集"
								}
							}
						}
					}
				}
			}
			1 -> {
				val b = target as DramaDetailFragment
				// This reports the episode being left. The first selection (pageSelectCount 0)
				// never reports, and when skipFirstReport is set the second one (count 1) is
				// skipped as well.
				if ((!b.skipFirstReport && b.pageSelectCount > 0) || b.pageSelectCount > 1) {
					(b.mSceneView.pageView().getItem(b.lastPosition) as? VideoItem)?.let { videoItem ->
						CommonUtils.toEpisodeVideo(videoItem)?.let { prev ->
							val prevDramaId = EpisodeVideo.getDramaId(prev) ?: ""
							val episodeKey = "${prevDramaId}_${EpisodeVideo.getEpisodeNumber(prev)}"
							// Progress is taken from the fragment only if playingKey matches this
							// dramaId_episode key; otherwise played and duration are both 0.
							val played = if (b.playingKey == episodeKey) b.playedPosition else 0L
							val duration = if (b.playingKey == episodeKey) b.playedDuration else 0L
							// Report the previous episode unless it was watched to (almost) the end
							if (duration <= 0L || (played < duration - 500L && 100L * played / duration < 98L)) {
								// Example: played 59000 of duration 60000 gives 98 and isn't below
								// 59500, so nothing is reported. Played 30000 of 60000 gives 50
								// and is reported. A duration of 0 is always reported.
								b.reportEpisodePlay(
									"switch_episode", prev, played, duration
								)
							}
						}
					}
				}
				// The count and lastPosition change only after the report, so during the report
				// lastPosition still pointed at the page being left.
				b.pageSelectCount++
				b.lastPosition = position
				val item = b.mSceneView.pageView().getItem(position)
				
				// Any open popup and the active layer's speed popup are closed on every page
				// change.
				b.activePopup?.dismiss()
				
				val layerRef = DetailDramaLayer.activeLayerRef
				layerRef?.get()?.speedPopup?.dismiss()
				
				if (item is VideoItem) {
					val video = BaseVideo.get(item) as EpisodeVideo
					val dramaId = EpisodeVideo.getDramaId(video)
					LikeFavoriteStateManagerProvider.getLikeFavoriteManager()
						.listeners.remove(b.likeFavoriteListener.hashCode())
					LikeFavoriteStateManagerProvider.getLikeFavoriteManager()
						.addListener(dramaId!!, b.likeFavoriteListener)
					
					val currentDramaInfo = b.currentDramaItem
					// Moving into a different drama sets playState to 1. If the new drama sits
					// later in the list, the play-finished recommendation toast is shown.
					if (currentDramaInfo != null && dramaId != currentDramaInfo.dramaId) {
						b.playState = 1
						
						val newIndex = b.dramaItems.indexOfFirst { it.dramaId == dramaId }
						val currentIndex = b.dramaItems.indexOfFirst { it.dramaId == currentDramaInfo.dramaId }
						
						if (newIndex > currentIndex) {
							CommonUtils.showToast(StringResourceIds.drama_play_finished_recommend)
						}
					}
					
					val recordNumLayer = b.mSceneView.findCurrentLayer(
						DramaRecordNumLayer::class.java
					)
					recordNumLayer?.animateShow(true)
					
					b.currentDramaItem = b.dramaItems.find { it.dramaId == dramaId }
					val dramaItem = b.currentDramaItem ?: return
					
					// If the drama's stored item equals the new page, currentDramaIndex moves to
					// the first entry with this drama id (unless it is already there), that entry
					// takes the page and is updated, and syncCurrentEpisode follows. Otherwise the
					// page just becomes the drama's current item.
					if (dramaItem.currentItem != null && b.videoComparator.compare(dramaItem.currentItem!!, item)) {
						for (i in b.dramaItems.indices) {
							val candidate = b.dramaItems[i]
							val dramaInfo = candidate.dramaInfo
							if (dramaInfo != null && dramaInfo.dramaId == dramaId && b.currentDramaIndex != i) {
								b.currentDramaIndex = i
								candidate.currentItem = item
								b.updateDramaItem(candidate)
								break
							}
						}
						b.syncCurrentEpisode()
					} else {
						dramaItem.currentItem = item
						b.updateDramaItem(dramaItem)
					}
				}
			}
			2 -> {
				val b = target as DramaFragment
				val binding = b.binding
				// The record-number layer of the current page is animated back into view.
				binding.svScene.findCurrentLayer(DramaRecordNumLayer::class.java)?.animateShow(true)
			}
			
			3 -> {
				val b = target as MineFragment
				b.currentTab = position
			}
			4 -> {
				val b = target as BrowseOnlyFeedFragment
				// On a real change of position, the previous holder loses its pending play and is
				// paused with its play icon shown if it was playing. Selecting the same position
				// again skips this.
				if (position != b.currentPosition) {
					val previous = b.getFeedHolder(b.currentPosition)
					if (previous != null) {
						previous.pendingPlay = false
						val videoView = previous.videoView
						if (videoView.isPlaying) {
							videoView.pause()
							CommonUtils.show(previous.playStateIcon)
						}
					}
				}
				b.currentPosition = position
				// The new page starts playing and the next position is preloaded. Because the
				// title uses getOrNull, a position outside the items sets a null title.
				b.getFeedHolder(position)?.startPlayback()
				b.preloadPosition(b.currentPosition + 1)
				
				val data = b.getFeedAdapter().items.getOrNull(position)
				b.binding.tvTitle.text = data?.dramaName
			}
			5 -> {
				// The adapter's lifecycle enforcer is package-private in ViewPager2, so the caller
				// hands its update over as a Runnable.
				(target as Runnable).run()
			}
			6 -> {
				// Forwards the event to every registered callback
				try {
					(target as List<ViewPager2.OnPageChangeCallback>).forEach { it.onPageSelected(position) }
				} catch (e: ConcurrentModificationException) {
					// A ConcurrentModificationException raised while iterating the list (a
					// callback added or removed mid-dispatch) is rethrown as
					// IllegalStateException.
					throw IllegalStateException(
						"Adding and removing callbacks during dispatch to callbacks is not supported",
						e
					)
				}
			}
			else -> {
				val b = target as SlidingTabLayout2
				// The tab of the selected page becomes current.
				if (position != b.currentTab) {
					b.currentTab = position
					b.invalidate()
				}
			}
		}
	}
	
	/**
	 * Only the fan-out (6) and tab repaint (7) react here, and every other type, 5 included, uses
	 * the empty default.
	 */
	override fun onPageScrolled(
		position: Int, positionOffset: Float, positionOffsetPixels: Int
	) {
		when (type) {
			6 -> {
				try {
					(target as List<ViewPager2.OnPageChangeCallback>).forEach { it.onPageScrolled(position, positionOffset, positionOffsetPixels) }
				} catch (e: ConcurrentModificationException) {
					throw IllegalStateException(
						"Adding and removing callbacks during dispatch to callbacks is not supported",
						e
					)
				}
			}
			7 -> {
				val b = target as SlidingTabLayout2
				b.invalidate()
			}
			else -> {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels)
			}
		}
	}
	
	override fun onPageScrollStateChanged(state: Int) {
		when (type) {
			0 -> {
				super.onPageScrollStateChanged(state)
				val b = target as ComplianceDetailFragment
				b.scrollState = state
				// Once scrolling settles in landscape and the current page is a locked episode,
				// the activity is sent back to portrait.
				if (state == ViewPager2.SCROLL_STATE_IDLE && b.activity != null && CommonUtils.isActivityLandscape(b.activity!!)) {
					val viewPager = b.binding.sceneView.pageView()
					if (EpisodeVideo.isLocked(BaseVideo.get(viewPager.getItem(
							b.binding.sceneView.pageView().currentItem
						)) as EpisodeVideo)
					) {
						b.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					}
				}
			}
			1 -> {
				super.onPageScrollStateChanged(state)
				val b = target as DramaDetailFragment
				// Starting a drag sets playState to 2, while idle and settling states leave it
				// unchanged.
				if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
					b.playState = 2
				}
			}
			2 -> {
				super.onPageScrollStateChanged(state)
			}
			5 -> {
				// The adapter's lifecycle enforcer is package-private in ViewPager2, so the caller
				// hands its update over as a Runnable.
				(target as Runnable).run()
			}
			6 -> {
				try {
					(target as List<ViewPager2.OnPageChangeCallback>).forEach { it.onPageScrollStateChanged(state) }
				} catch (e: ConcurrentModificationException) {
					throw IllegalStateException(
						"Adding and removing callbacks during dispatch to callbacks is not supported",
						e
					)
				}
			}
			7 -> {
				val b = target as SlidingTabLayout2
				// The tab layout repaints when the scroll state changes.
				b.invalidate()
			}
			else -> {
				super.onPageScrollStateChanged(state)
			}
		}
	}
}

/*
 * Watches vertical drags on the episode list. In landscape it blocks a swipe past the first or
 * last episode. In portrait it asks the fragment to load the next drama on an upward swipe from
 * the last item. ACTION_DOWN snapshots the current episode, the list position and the start y into
 * fields on the fragment. ACTION_MOVE measures the drag against the touch slop, and ACTION_UP or
 * ACTION_CANCEL clear the per-gesture flags. All gesture state lives on the fragment, not on this
 * listener.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.BaseVideo
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.CommonUtils
import kotlin.math.abs
import app.res.StringResourceIds

/**
 * 剧集列表的触摸拦截。
 *
 * 横屏时在第一集下滑或在最后一集上滑会弹出提示并拦截滑动;
 * 竖屏时在列表最后一项上滑会触发 [DramaDetailFragment.loadNextDrama]。
 */
class EpisodeSwipeTouchListener(
    val fragment: DramaDetailFragment
) : RecyclerView.SimpleOnItemTouchListener() {

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val curPlayer = fragment.sceneView.currentVideoView
                val dataSource = curPlayer?.dataSource
                val video =
                    if (dataSource == null) null else BaseVideo.get<EpisodeVideo>(VideoItem.get(dataSource))
                // pendingRefresh records whether the playing episode is the last one, and lastFlag
                // whether it is episode 1. Both are false when no video or data source is present.
                fragment.pendingRefresh = CommonUtils.booleanOrFalse(video?.isLastEpisode)
                fragment.lastFlag = video != null && video.episodeNumber == 1

                val pageView = fragment.sceneView.pageView()
                val adapter = pageView
                // initialFlag is true when the list is on its last item, for example currentItem 9
                // with itemCount 10.
                fragment.initialFlag = adapter.currentItem == adapter.itemCount - 1

                // playbackRate holds the start y that ACTION_MOVE measures from. Both flags are
                // cleared so each new gesture starts unblocked and can trigger one load.
                fragment.playbackRate = e.y
                fragment.canUnlockInApp = false
                fragment.isFullscreen = false
                false
            }

            MotionEvent.ACTION_MOVE -> {
                // deltaY is positive for a downward drag. For example, start y 400 and current y
                // 460 give +60, which with lastFlag set shows the first-episode toast.
                val deltaY = e.y - fragment.playbackRate
                val isLandscape = CommonUtils.isFragmentLandscape(fragment)
                val touchSlop = fragment.viewPagerTouchSlop.value
                if (isLandscape) {
                    // Once canUnlockInApp is set, this check is skipped. The toast shows once per
                    // gesture, and later moves keep returning true.
                    if (!fragment.canUnlockInApp && abs(deltaY) >= touchSlop) {
                        val isNearStart = fragment.lastFlag && deltaY > 0
                        val isNearEnd = fragment.pendingRefresh && deltaY < 0
                        if (isNearStart) CommonUtils.showToast(StringResourceIds.drama_first_episode)
                        if (isNearEnd) CommonUtils.showToast(StringResourceIds.drama_last_episode)
                        if (isNearStart || isNearEnd) {
                            fragment.canUnlockInApp = true
                            rv.stopScroll()
                            // Stopping the scroll and barring parent interception keep the list
                            // and its parents still while this gesture is consumed.
                            rv.parent?.requestDisallowInterceptTouchEvent(true)
                            return true
                        }
                    }
                    return fragment.canUnlockInApp
                } else {
                    if (!fragment.isFullscreen && abs(deltaY) >= touchSlop) {
                        if (fragment.initialFlag && deltaY < 0f) {
                            // isFullscreen is set before loadNextDrama, so later moves in the same
                            // gesture do not call it again.
                            fragment.isFullscreen = true
                            fragment.loadNextDrama()
                        }
                    }
                    return false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Reports whether the gesture was being intercepted, then clears both flags for
                // the next one.
                val result = fragment.canUnlockInApp
                fragment.canUnlockInApp = false
                fragment.isFullscreen = false
                result
            }

            else -> fragment.canUnlockInApp
        }
    }
}

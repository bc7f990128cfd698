/*
 * Reacts to player events for one drama slide view holder. On event 2008 it moves the pager on or
 * reopens the current drama through the fragment. Other events apply the locked speed, start
 * report timing, measure time from a holder timestamp to first render and time long buffering
 * stalls, and a throttle limits how often positions are reported. Timing state lives in the
 * holder's lastDownTs, isAttached, lastUpTs, curPosition and lastPosition fields. Events must
 * therefore arrive in order: 2003 stamps lastDownTs before 3004 reads it, and 3007 stores the
 * buffering data that 3008 compares.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.os.SystemClock
import com.bytedance.playerkit.player.event.InfoBufferingEnd
import com.bytedance.playerkit.player.event.InfoBufferingStart
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.data.utils.ItemHelper
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.manager.DramaReportManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.adapter.DramaSlideViewHolder
import com.renvarex.vodrama.ui.view.drama.layer.SpeedLockState
import com.renvarex.vodrama.util.CommonUtils

/**
 * The factory creates one instance per view holder and binds it to that holder's VideoView and
 * PlaybackController, so every field update below targets that one holder.
 */
class DramaPlaybackEventListener(
    val fragment: DramaFragment,
    val viewHolder: DramaSlideViewHolder,
    val videoView : VideoView,
    val controller : PlaybackController) : Dispatcher.EventListener {


    override fun onEvent(event: Event) {
        val host = fragment
        val holder = viewHolder
        // While the fragment is not ready, every event is dropped, including the resets of the
        // holder's timing fields.
        if (host.isFragmentReady()) {
            val playerView = videoView
            val playback = controller
            val code: Int = event.code()
            when (code) {
                2008 -> {
                    // Clears the stall bookkeeping so that a buffering stall begun before this
                    // event is never reported by the 3008 handler afterwards.
                    holder.lastUpTs = 0
                    holder.curPosition = -1
                    holder.lastPosition = -1
                    holder.getLayoutPosition()
                    if (host.isFragmentReady()) {
                        // In compliance mode the pager moves to the next page, or asks the
                        // fragment to load more when it is already on the last page; with 5 items
                        // and current item 4, j is 5, so loadMoreData runs.
                        if (UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()) {
                            val pageView = host.binding!!.svScene.pageView()
                            if (pageView != null) {
                                val j = pageView.getCurrentItem() + 1
                                if (j < host.binding!!.svScene.pageView().getItemCount()) {
                                    host.binding!!.svScene.pageView().setCurrentItem(j, true)
                                } else {
                                    host.loadMoreData()
                                }
                            }
                        } else if (playerView.getPlayScene() != 5) {
                            val svScene = host.binding?.svScene
                            if (svScene != null) {
                                val currentItemModel = svScene.pageView().getCurrentItemModel() as? VideoItem
                                if (currentItemModel != null) {
                                    val video = BaseVideo.get(currentItemModel) as EpisodeVideo?
                                    val episodeInfo = video?.episodeInfo
                                    if (video != null && episodeInfo?.dramaInfo != null) {
                                        // The dramas are rebuilt from the video items now in the
                                        // pager, and position is the index of the current item's
                                        // drama in that list.
                                        val oldEpisodeList = DramaItem.createByEpisodeVideoItems(
                                            ItemHelper.toItems(
                                                VideoItem.findVideoItems(svScene.pageView().getItems())
                                            )
                                        )
                                        // 计算出选中的index
                                        val position =
                                            DramaItem.findDramaItemPosition(
                                                oldEpisodeList,
                                                svScene.pageView().getCurrentItemModel()
                                            )

                                        if (oldEpisodeList != null) {
                                            val oldPosition = position
                                            // A negative position means the current item matched
                                            // no drama, so nothing is opened.
                                            if (oldPosition >= 0) {
                                                val currentDramaItem: DramaItem? =
                                                    oldEpisodeList.getOrNull(oldPosition)

                                                // On the last episode the episode number is kept and
                                                // the view's controller unbinds its player.
                                                // Otherwise the number advances by one, so episode 3
                                                // becomes 4, and the drama's current item is
                                                // cleared.
                                                if (currentDramaItem != null) {
                                                    // 判断是否是视频的最后一集
                                                    if (video.isLastEpisode()) {
                                                        currentDramaItem.currentEpisodeNumber = video.getEpisodeNumber()

                                                        val oldController: PlaybackController? = playerView.controller()
                                                        oldController?.unbindPlayer()
                                                    } else {
                                                        currentDramaItem.currentEpisodeNumber = video.getEpisodeNumber()+1
                                                        currentDramaItem.setCurrentItem(null)
                                                    }

                                                    // Only the drama at oldPosition and those after it
                                                    // are passed on, in order; with 6 dramas and
                                                    // oldPosition 2, newDataList holds indices 2 to 5,
                                                    // with the current drama first.
                                                    val newDataList = java.util.ArrayList<DramaItem>()
                                                    for ((i, item) in oldEpisodeList.withIndex()) {
                                                        if (i >= oldPosition) {
                                                            newDataList.add(item)
                                                        }
                                                    }
                                                    host.openDramaList(newDataList, playerView)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Applies the speed held in SpeedLockState and starts report timing at the current
                // position. Timing starts even if the fragment has stopped being ready by now,
                // while trackPlayStart runs only when it is still ready.
                2004 -> {
                    val player = playback.player()
                    player?.setSpeed(SpeedLockState.speed)
                    val video = playerView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                    val currentPlayer = playback.player()
                    val sp = CommonUtils.longOrZero(currentPlayer?.currentPosition)
                    val dp = CommonUtils.longOrZero(currentPlayer?.duration)

                    DramaReportManagerProvider.getDramaReportManager().startTiming(video, sp)

                    if (!host.isFragmentReady()) {
                        return
                    }

                    host.trackPlayStart(sp)
                }
                // Restarts report timing at the view player's position, then measures ttff at most
                // once per attachment, against the lastDownTs that event 2003 stamped.
                3004 -> {
                    val player = playerView.player()
                    val video = playerView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                    DramaReportManagerProvider.getDramaReportManager().startTiming(video, CommonUtils.longOrZero(player?.currentPosition))
                    if (!holder.isAttached) {
                        val last = holder.lastDownTs
                        if (last > 0) {
                            // Only intervals from 0 to 600000 ms are tracked. With lastDownTs at
                            // 10000 and uptime at 10450, ttff is 450; it is reported, and
                            // isAttached becomes true so later 3004 events skip the measurement.
                            // An interval outside the range clears lastDownTs, so it is not
                            // measured again.
                            val ttff = SystemClock.uptimeMillis() - last
                            if (ttff in 0L..600000L) {
                                holder.isAttached = true
                                val currentPlayer = playerView.player()
                                val ttffVideo = playerView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                                host.trackDramaPlayTtff(ttffVideo, currentPlayer, ttff)
                            } else {
                                holder.lastDownTs = 0
                            }
                        }
                    }
                    // This runs on every 3004 event while the fragment is ready, whether or not
                    // ttff was tracked.
                    host.dismissMainOverlay()
                }
                // Clears all of the holder's timing state, so no ttff or stall measurement carries
                // across this event.
                2009 -> {
                    holder.lastDownTs = 0
                    holder.isAttached = false
                    holder.lastUpTs = 0
                    holder.curPosition = -1
                    holder.lastPosition = -1
                }
                // Stamps the uptime that the next 3004 event measures against, and re-arms that
                // measurement by clearing isAttached.
                2003 -> {
                    holder.lastDownTs = SystemClock.uptimeMillis()
                    holder.isAttached = false
                    DramaFragment.adjustDisplayMode(playerView)
                }
                // Drops any pending stall, then passes the current position and duration to the
                // report manager's onPause.
                2005 -> {
                    holder.lastUpTs = 0
                    holder.curPosition = -1
                    holder.lastPosition = -1
                    val video = playerView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                    val sp = CommonUtils.longOrZero(playback.player()?.currentPosition)
                    val dp = CommonUtils.longOrZero(playback.player()?.duration)
                    DramaReportManagerProvider.getDramaReportManager().onPause(video, sp, dp)
                }
                // Records when a stall started, keeping its bufferingType in curPosition and its
                // bufferId in lastPosition, so the 3008 handler can match the end to this start.
                3007 -> {
                    val buffering = event.cast(InfoBufferingStart::class.java)
                    holder.lastUpTs = SystemClock.uptimeMillis()
                    holder.curPosition = buffering.bufferingType
                    holder.lastPosition = buffering.bufferId
                }
                3008 -> {
                    val buffering = event.cast(InfoBufferingEnd::class.java)
                    val s = holder.lastUpTs
                    if (s > 0) {
                        // A stall end whose bufferId differs from the stored one only clears the
                        // state, and nothing is reported.
                        if (holder.lastPosition != buffering.bufferId) {
                            // reset
                            holder.lastUpTs = 0
                            holder.curPosition = -1
                            holder.lastPosition = -1
                        } else {
                            val type = holder.curPosition
                            val ets = SystemClock.uptimeMillis() - s
                            // reset
                            holder.lastUpTs = 0
                            holder.curPosition = -1
                            holder.lastPosition = -1
                            // Only stalls of at least 1000 ms are reported: a start at uptime 5000
                            // and an end at 6200 give an ets of 1200, which is tracked, while a
                            // 900 ms stall is dropped. The stored type maps 0 and 1 to named
                            // labels and any other value to "unknown".
                            if (ets >= 1000) {
                                val player = playback.player()
                                val pp = CommonUtils.longOrZero(player?.currentPosition)
                                val bufferingType = when(type) {
                                    0 -> "buffering_type_net"
                                    1 -> "buffering_type_decoder"
                                    else -> "unknown"
                                }
                                val currentPlayer = playerView.player()
                                val video = playerView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                                host.trackDramaPlayStutter(video, currentPlayer, pp, bufferingType, ets)
                            }
                        }
                    }
                }

                // Display mode is adjusted again for this view, the same call that event 2003
                // makes.
                20001 ->
                    DramaFragment.adjustDisplayMode(playerView)
                // Throttles position reports with the fragment's lastTouchTime: a report goes out
                // only when the position moved backward, advanced by 600 ms or more, or reached
                // the duration.
                3012 -> {
                    val progress = event.cast(InfoProgressUpdate::class.java)!!
                    val time = progress.currentPosition
                    val delta = time - host.lastTouchTime
                    // With lastTouchTime at 1000, position 1400 gives a delta of 400 and no
                    // report, while 1650 gives 650, a report and a new lastTouchTime of 1650. At
                    // the duration a report is sent and lastTouchTime resets to 0, so the next
                    // position is measured from 0.
                    if (delta < 0 || delta >= 600 || time == progress.duration) {
                        host.lastTouchTime = time
                        if (time == progress.duration) {
                            host.lastTouchTime = 0
                        }
                        val video = playerView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                        DramaReportManagerProvider.getDramaReportManager().reportPosition(video, progress.currentPosition, progress.duration)
                    }

                }
               else -> {
                }
            }
        }
    }
}

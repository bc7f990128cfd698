/*
 * Routes player events to page-specific reactions, using each event's integer code to pick a
 * branch that updates report timing, sends analytics through SensorsManager and, when a
 * non-looping video ends, moves the episode pager. The constructor's eventType picks one of two
 * branches. Each branch casts the stored fragment to its own detail-fragment class, so a
 * mismatched pair throws ClassCastException on the first event. The view holder's lastPosition and
 * started fields carry first-frame timing from the code 2003 handler to the code 3004 handler. Its
 * bindTime, currentIndex and lastIndex fields carry one buffering episode from code 3007 to code
 * 3008. Playback timing itself is kept by the report manager, which the handlers start, pause,
 * complete and end.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.view.drama.layer.SpeedLockState
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import app.common.AppContextHolder
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.InfoBufferingEnd
import com.bytedance.playerkit.player.event.InfoBufferingStart
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.event.StateError
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.DramaReportManagerProvider
import com.renvarex.vodrama.base.manager.RewardsTaskManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.databinding.FragmentDramaComplianceBinding
import com.renvarex.vodrama.push.pushNotifyGuideHelper
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder
import com.renvarex.vodrama.util.CommonUtils

/**
 * 播放器事件回调：eventType 为 0 时对应合规详情页，其余对应短剧详情页。
 */
class PlaybackEventListener(
    val fragment: BaseVmBindFragment<*, *>,
    val viewHolder: DramaVideoViewHolder,
    val videoView: VideoView,
    val controller: PlaybackController,
    val eventType: Int
) : Dispatcher.EventListener {

    /**
     * Called for every player event, and codes without a branch have no effect. When eventType is
     * 0, that branch returns after its own when, so the two branches never both run for one event.
     */
    override fun onEvent(event: Event) {
        if (eventType == 0) {
            // This cast throws ClassCastException if the fragment is not a
            // ComplianceDetailFragment.
            val f = fragment as ComplianceDetailFragment
            val h = viewHolder
            when (event.code()) {
                // Drops the buffering record through resetBufferingState and cancels the playback
                // job before the report timer stops.
                1004 -> {
                    f.resetBufferingState(h)
                    f.cancelPlaybackJob()
                    DramaReportManagerProvider.getDramaReportManager().stopTiming()
                }
                // Stamps the current uptime into lastPosition and clears started, which arms the
                // first-frame measurement that the code 3004 branch completes.
                2003 -> {
                    h.lastPosition = SystemClock.uptimeMillis()
                    h.started = false
                    f.updateDisplayMode(videoView)
                    // Orientation comes from the owning player's frame size. 1920x1080 gives true,
                    // while 720x1280 or a square frame gives false. With no Player owner, the flag
                    // keeps its old value.
                    event.owner(Player::class.java)?.let { f.isLandscapeVideo = it.videoWidth > it.videoHeight }
                    f.refreshLandscapeState()
                }
                2004 -> {
                    // Reapplies the speed held in SpeedLockState, so a newly started video keeps
                    // the locked speed.
                    controller.player()?.setSpeed(SpeedLockState.speed)
                    f.refreshLandscapeState()
                    val mgr = DramaReportManagerProvider.getDramaReportManager()
                    val video = BaseVideo.get<EpisodeVideo>(VideoItem.get(videoView.dataSource))
                    // In this branch, timing always starts from position 0, whatever the player's
                    // actual position is.
                    mgr.startTiming(video, 0L)
                }
                2008 -> {
                    // Credits completion and, unless the player loops, moves to the next page. A
                    // looping player replays the same item, so it neither credits the reward nor
                    // moves.
                    f.resetBufferingState(h)
                    f.cancelPlaybackJob()
                    val mgr = DramaReportManagerProvider.getDramaReportManager()
                    val video = BaseVideo.get<EpisodeVideo>(VideoItem.get(videoView.dataSource))
                    mgr.trackComplete(video, 0L)
                    val player = event.owner(Player::class.java)
                    if (player != null && !player.isLooping) {
                        val curItemModel = (f.binding!! as FragmentDramaComplianceBinding).sceneView.pageView().currentItemModel
                        val item = curItemModel as? VideoItem
                        if (item != null) {
                            // Only the last episode of a drama triggers onFinishOneDrama.
                            val episode = BaseVideo.get(item) as EpisodeVideo?
                            if (episode != null && EpisodeVideo.isLastEpisode(episode)) {
                                RewardsTaskManagerProvider.getRewardsTaskManager().onFinishOneDrama()
                            }
                        }
                        // Advances by one page with animation only while a page remains. Example:
                        // currentItem 4 with itemCount 5 gives nextIndex 5, which is not below 5,
                        // so the pager stays put.
                        val nextIndex = (f.binding!! as FragmentDramaComplianceBinding).sceneView.pageView().currentItem + 1
                        (f.binding!! as FragmentDramaComplianceBinding).sceneView.pageView().currentItemModel
                        if (nextIndex < (f.binding!! as FragmentDramaComplianceBinding).sceneView.pageView().itemCount) {
                            (f.binding!! as FragmentDramaComplianceBinding).sceneView.pageView().setCurrentItem(nextIndex, true)
                        }
                    }
                }
                // Disarms first-frame timing and passes buffering state to resetBufferingState,
                // then ends report timing.
                2009 -> {
                    h.lastPosition = 0L
                    h.started = false
                    f.resetBufferingState(h)
                    f.cancelPlaybackJob()
                    val mgr = DramaReportManagerProvider.getDramaReportManager()
                    // Holding the manager's monitor makes endTiming and cancelValid3sJob run as
                    // one step against any other code that locks the same manager.
                    synchronized(mgr) {
                        mgr.endTiming()
                        mgr.cancelValid3sJob()
                    }
                }
                3004 -> {
                    val video = BaseVideo.get<EpisodeVideo>(VideoItem.get(videoView.dataSource))
                    // Timing restarts here as well, again from position 0.
                    DramaReportManagerProvider.getDramaReportManager().startTiming(video, 0L)
                    // 首帧耗时，超过 10 分钟视为无效
                    if (!h.started) {
                        // lastPosition holds the uptime stamped by the code 2003 branch, and 0
                        // means the measurement is not armed. Example: a stamp of 10000 and this
                        // event at 10450 give a ttff of 450. It is reported once, because started
                        // then turns true.
                        val startTime = h.lastPosition
                        if (startTime > 0L) {
                            val ttff = SystemClock.uptimeMillis() - startTime
                            if (ttff >= 0L && ttff <= 600000L) {
                                h.started = true
                                val episode = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                                val player = videoView.player()
                                SensorsManager.track("drama_play_ttff") {
                                    put("drama_id", EpisodeVideo.getDramaId(episode))
                                    put("video_duration", player?.duration)
                                    put("ttff", ttff)
                                }
                            } else {
                                // A gap that is negative or above 600000 ms disarms the
                                // measurement until the next code 2003 event stamps it again.
                                h.lastPosition = 0L
                            }
                        }
                    }
                }
                20001 -> {
                    f.updateDisplayMode(videoView)
                }
                // Opens a buffering record for the code 3008 branch to close. bindTime gets the
                // uptime, currentIndex gets the buffering type and lastIndex gets the buffer id.
                3007 -> {
                    val e = event.cast(InfoBufferingStart::class.java)
                    h.bindTime = SystemClock.uptimeMillis()
                    h.currentIndex = e.bufferingType
                    h.lastIndex = e.bufferId
                }
                3008 -> {
                    val bufferId = event.cast(InfoBufferingEnd::class.java).bufferId
                    val startTime = h.bindTime
                    if (startTime > 0L) {
                        // An end whose id differs from the stored start id is thrown away together
                        // with the record. A stutter is therefore measured only between a matching
                        // start and end.
                        if (h.lastIndex != bufferId) {
                            f.resetBufferingState(h)
                        } else {
                            val type = h.currentIndex
                            // Example: bindTime 5000 and an end at 6200 give 1200 ms, which is
                            // reported; a gap of 800 ms would be dropped.
                            val stutterDuration = SystemClock.uptimeMillis() - startTime
                            f.resetBufferingState(h)
                            // 卡顿超过 1 秒才上报
                            if (stutterDuration >= 1000L) {
                                val position = CommonUtils.longOrZero(controller.player()?.currentPosition)
                                // Type 0 and type 1 map to named labels, and any other value maps
                                // to "unknown".
                                val bufferingType = when (type) {
                                    0 -> "buffering_type_net"
                                    1 -> "buffering_type_decoder"
                                    else -> "unknown"
                                }
                                val episode = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                                val player = videoView.player()
                                SensorsManager.track("drama_play_stutter") {
                                    put("drama_id", EpisodeVideo.getDramaId(episode))
                                    put("video_duration", player?.duration)
                                    put("position", position)
                                    put("buffering_type", bufferingType)
                                    put("stutter_duration", stutterDuration)
                                }
                            }
                        }
                    }
                }
            }
            return
        }

        // Every non-zero eventType arrives here, and this cast requires a DramaDetailFragment.
        val fragment = fragment as DramaDetailFragment
        val viewHolder = viewHolder
        when (event.code()) {
            // For TF entries only, sends tf_player_play_start, and only when trackedKeys.add
            // returns true. This lets a collection that already holds the key suppress a repeat
            // send.
            1003 -> {
                if (fragment.isTfEntry) {
                    val searchId = fragment.buildTrackSource("tf_player_play_start")
                    if (fragment.trackedKeys.add(searchId)) {
                        val dp = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                        SensorsManager.track("tf_player_play_start") {
                            addDramaEntryProps(dp, fragment)
                        }
                    }
                }
            }
            // Clears the buffering record and cancels the playback job, then reports a pause with
            // the player's current position and duration.
            1004 -> {
                viewHolder.bindTime = 0L
                viewHolder.currentIndex = -1
                viewHolder.lastIndex = -1
                fragment.playbackJob?.cancel()
                fragment.playbackJob = null
                val dp = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                DramaReportManagerProvider.getDramaReportManager().onPause(
                    dp,
                    CommonUtils.longOrZero(controller.player()?.currentPosition),
                    CommonUtils.longOrZero(controller.player()?.duration)
                )
            }
            // Arms first-frame timing the same way as the other branch and restarts the drama
            // timer.
            2003 -> {
                viewHolder.lastPosition = SystemClock.uptimeMillis()
                viewHolder.started = false
                fragment.startNewDramaTimer()
                fragment.updateDisplayMode(videoView)
            }
            2004 -> {
                // Only home_page and ad entries notify the push guide helper.
                if (fragment.entrySource == "home_page" || fragment.entrySource == "ad") {
                    pushNotifyGuideHelper.markDramaPlaySucceeded()
                }
                val player = controller.player()
                player?.setSpeed(SpeedLockState.speed)
                fragment.startNewDramaTimer()
                val dp = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                // Timing and the drama_play_start event both use the current position, so a
                // resumed video reports where it resumed instead of 0. playCounter is then reset.
                val played = CommonUtils.longOrZero(player?.currentPosition)
                val duration = CommonUtils.longOrZero(player?.duration)
                DramaReportManagerProvider.getDramaReportManager().startTiming(dp, played)
                SensorsManager.track("drama_play_start") {
                    put("position_self", played)
                }
                fragment.playCounter = 0
            }
            2008 -> {
                // Clears buffering state and cancels the job, then credits completion using the
                // full duration as the played amount.
                viewHolder.bindTime = 0L
                viewHolder.currentIndex = -1
                viewHolder.lastIndex = -1
                fragment.playbackJob?.cancel()
                fragment.playbackJob = null
                val played = videoView.player()?.duration
                val mgr = DramaReportManagerProvider.getDramaReportManager()
                val dP = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                mgr.trackComplete(dP, CommonUtils.longOrZero(played))
                // The pager logic below runs only when the owner is a non-looping Player.
                event.owner(Player::class.java)?.let { p ->
                    if (!p.isLooping) {
                        val curItemModel = fragment.mSceneView.pageView().currentItemModel
                        val videoItem = (curItemModel as? VideoItem)?.let { item ->
                            BaseVideo.get(item) as EpisodeVideo?
                        }
                        videoItem?.let { item ->
                            if (EpisodeVideo.isLastEpisode(item)) {
                                RewardsTaskManagerProvider.getRewardsTaskManager().onFinishOneDrama()
                            }
                        }
                        val nextIndex = fragment.mSceneView.pageView().currentItem + 1
                        val mCurrentVideoModel = fragment.mSceneView.pageView().currentItemModel
                        fragment.playCounter = 0
                        if (nextIndex < fragment.mSceneView.pageView().itemCount) {
                            val curEpisode = (mCurrentVideoModel as? VideoItem)?.let { CommonUtils.toEpisodeVideo(it) }
                            when {
                                curEpisode == null -> {
                                    fragment.mSceneView.pageView().setCurrentItem(nextIndex, true)
                                }
                                curEpisode.isLastEpisode() -> {
                                    if (CommonUtils.isFragmentLandscape(fragment)) {
                                        CommonUtils.showToast(R.string.drama_last_episode_already)
                                    } else {
                                        CommonUtils.showToast(R.string.drama_play_finished_recommend)
                                        fragment.mSceneView.pageView().setCurrentItem(nextIndex, true)
                                    }
                                }
                                !CommonUtils.isFragmentLandscape(fragment) -> {
                                    fragment.mSceneView.pageView().setCurrentItem(nextIndex, true)
                                }
                                else -> {
                                    val videoViewModel = fragment.mSceneView.pageView().getItem(nextIndex) as? VideoItem
                                    if (videoViewModel == null) {
                                        fragment.mSceneView.pageView().setCurrentItem(nextIndex, true)
                                    } else {
                                        fragment.selectEpisode(videoViewModel)
                                    }
                                }
                            }
                        } else {
                            // With no next page, a last episode in landscape only shows a toast.
                            // Otherwise the listener tries to move on to the next drama in
                            // dramaItems.
                            val curEpisode = (mCurrentVideoModel as? VideoItem)?.let { CommonUtils.toEpisodeVideo(it) }
                            if (CommonUtils.isFragmentLandscape(fragment) &&
                                CommonUtils.booleanOrFalse(curEpisode?.isLastEpisode())
                            ) {
                                CommonUtils.showToast(R.string.drama_last_episode)
                            } else {
                                val currentIndex = fragment.currentDramaIndex + 1
                                val dramaItems = fragment.dramaItems
                                // Example: currentDramaIndex 2 with three dramaItems gives 3,
                                // which is not below the size, so the all-finished toast shows.
                                // isInputEmpty limits this to one toast until something clears the
                                // flag.
                                if (currentIndex >= dramaItems.size) {
                                    if (!fragment.isInputEmpty) {
                                        fragment.isInputEmpty = true
                                        CommonUtils.showToast(R.string.drama_all_finished)
                                    }
                                } else if (!fragment.mSceneView.isLoadingMore()) {
                                    val next: DramaItem? = dramaItems.getOrNull(fragment.currentDramaIndex + 1)
                                    if (next != null) {
                                        CommonUtils.showToast(R.string.drama_play_finished_recommend)
                                        // lastPage stores the page index just past the end, then
                                        // the next drama's detail is loaded with false as its
                                        // second argument.
                                        fragment.lastPage = nextIndex
                                        fragment.loadDramaDetail(next.dramaId, false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Resets first-frame and buffering state and ends timing, like the other branch's code
            // 2009 handler, and then reports the failure.
            2009 -> {
                viewHolder.lastPosition = 0L
                viewHolder.started = false
                viewHolder.bindTime = 0L
                viewHolder.currentIndex = -1
                viewHolder.lastIndex = -1
                fragment.playbackJob?.cancel()
                fragment.playbackJob = null
                val mgr = DramaReportManagerProvider.getDramaReportManager()
                synchronized(mgr) {
                    mgr.endTiming()
                    mgr.cancelValid3sJob()
                }
                // Non-TF entries send drama_play_fail with the StateError text every time. TF
                // entries send tf_player_play_error only when adding the key to trackedKeys
                // returns true.
                if (!fragment.isTfEntry) {
                    val error = event.cast(StateError::class.java)
                    SensorsManager.track("drama_play_fail") {
                        addDramaEntryProps(BaseVideo.get<EpisodeVideo>(VideoItem.get(videoView.dataSource)), fragment)
                        put("error", error.toString())
                    }
                } else if (fragment.isTfEntry) {
                    val searchId = fragment.buildTrackSource("tf_player_play_error")
                    if (fragment.trackedKeys.add(searchId)) {
                        val dp = BaseVideo.get<EpisodeVideo>(VideoItem.get(videoView.dataSource))
                        SensorsManager.track("tf_player_play_error") {
                            addDramaEntryProps(dp, fragment)
                        }
                    }
                }
            }
            3004 -> {
                // This event also notifies the push guide helper for home_page and ad entries.
                if (fragment.entrySource == "home_page" || fragment.entrySource == "ad") {
                    pushNotifyGuideHelper.markDramaPlaySucceeded()
                }
                // The player's position is passed to startTiming with a 0 fallback.
                val pos = videoView.player()?.currentPosition
                val mgr = DramaReportManagerProvider.getDramaReportManager()
                mgr.startTiming(
                    videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) },
                    CommonUtils.longOrZero(pos)
                )
                // The TF render event is gated on trackedKeys the same way as the start event.
                if (fragment.isTfEntry) {
                    val searchId = fragment.buildTrackSource("tf_player_video_render")
                    if (fragment.trackedKeys.add(searchId)) {
                        val dp = BaseVideo.get<EpisodeVideo>(VideoItem.get(videoView.dataSource))
                        SensorsManager.track("tf_player_video_render") {
                            addDramaEntryProps(dp, fragment)
                        }
                    }
                }
                // 首帧耗时，超过 10 分钟视为无效
                if (!viewHolder.started) {
                    // Same first-frame measurement as the other branch, but the report carries the
                    // entry properties instead of only the drama id.
                    val startTime = viewHolder.lastPosition
                    if (startTime > 0L) {
                        val delta = SystemClock.uptimeMillis() - startTime
                        if (delta >= 0L && delta <= 600000L) {
                            viewHolder.started = true
                            val dp = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                            val player = videoView.player()
                            SensorsManager.track("drama_play_ttff") {
                                addDramaEntryProps(dp, fragment)
                                put("video_duration", player?.duration)
                                put("ttff", delta)
                            }
                        } else {
                            viewHolder.lastPosition = 0L
                        }
                    }
                }
            }
            3012 -> {
                // Progress reports are thinned out: one is sent only when the position moved back,
                // moved ahead by 600 or more, or reached the duration. Example: with a stored
                // 1000, position 1400 is skipped. Position 1700 reports and stores 1700. A seek
                // back to 500 then reports, because delta is negative.
                val p = event.cast(InfoProgressUpdate::class.java)
                val pos = p.currentPosition
                val delta = pos - fragment.lastPlayPosition
                if (delta < 0 || delta >= 600L || pos == p.duration) {
                    fragment.lastPlayPosition = pos
                    // At the end, the stored position goes back to 0, so the next comparison
                    // measures from the start.
                    if (pos == p.duration) {
                        fragment.lastPlayPosition = 0L
                    }
                    val dp = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                    // runCatching stops a failure while building the key or storing values from
                    // blocking the position report below.
                    runCatching {
                        fragment.lastTrackKey = (EpisodeVideo.getDramaId(dp) ?: "") + "_" + EpisodeVideo.getEpisodeNumber(dp)
                        fragment.trackDuration = p.duration
                        fragment.trackPosition = p.currentPosition
                    }
                    DramaReportManagerProvider.getDramaReportManager().reportPosition(
                        dp,
                        p.currentPosition,
                        p.duration
                    )
                    runCatching {
                        // Uses an integer percentage: 9800 of 10000 gives 98 and counts as
                        // complete, while 9799 gives 97 and does not. A zero duration throws
                        // ArithmeticException, which runCatching absorbs. Last episodes are never
                        // credited here.
                        if (p.currentPosition * 100 / p.duration >= 98L) {
                            if (!CommonUtils.booleanOrFalse(dp?.isLastEpisode())) {
                                DramaReportManagerProvider.getDramaReportManager().trackComplete(dp, p.duration)
                            }
                        }
                    }
                }
            }
            20001 -> {
                fragment.updateDisplayMode(videoView)
            }
            3007 -> {
                // Records the buffering start as in the other branch, then checks connectivity.
                val e = event.cast(InfoBufferingStart::class.java)
                viewHolder.bindTime = SystemClock.uptimeMillis()
                viewHolder.currentIndex = e.bufferingType
                viewHolder.lastIndex = e.bufferId
                val context = AppContextHolder.getContext()
                var connected = false
                // connected becomes true only when the active network reports
                // NET_CAPABILITY_INTERNET. A missing service, network or capabilities object
                // counts as disconnected.
                val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                if (connectivityManager != null) {
                    val activeNetwork = connectivityManager.activeNetwork
                    if (activeNetwork != null) {
                        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                        if (capabilities != null) {
                            connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        }
                    }
                }
                // 无网络时，未播完（<98%）的缓冲记为网络中断
                if (!connected) {
                    val bp = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                    if (bp != null) {
                        val pp = videoView.player()
                        if (pp != null) {
                            val pos = pp.currentPosition
                            val total = pp.duration
                            // Example: position 3000 of 10000 gives 30, which is below 98, so
                            // network_lost is tracked. A zero duration or zero position skips it,
                            // and coerceIn caps a position past the duration at 100.
                            if (total > 0L && pos > 0L && (100L * pos / total).coerceIn(0L, 100L) < 98L) {
                                fragment.trackPlayInterrupt("network_lost", bp, pos, total)
                            }
                        }
                    }
                }
            }
            3008 -> {
                // Closes buffering the same way as the other branch, but resets the three fields
                // inline and adds the entry properties to the stutter event.
                val bufferId = event.cast(InfoBufferingEnd::class.java).bufferId
                val startTime = viewHolder.bindTime
                if (startTime > 0L) {
                    if (viewHolder.lastIndex != bufferId) {
                        viewHolder.bindTime = 0L
                        viewHolder.currentIndex = -1
                        viewHolder.lastIndex = -1
                    } else {
                        val type = viewHolder.currentIndex
                        val stutterDuration = SystemClock.uptimeMillis() - startTime
                        viewHolder.bindTime = 0L
                        viewHolder.currentIndex = -1
                        viewHolder.lastIndex = -1
                        // 卡顿超过 1 秒才上报
                        if (stutterDuration >= 1000L) {
                            val position = CommonUtils.longOrZero(controller.player()?.currentPosition)
                            val bufferingType = when (type) {
                                0 -> "buffering_type_net"
                                1 -> "buffering_type_decoder"
                                else -> "unknown"
                            }
                            val dp = videoView.dataSource?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) }
                            val player = videoView.player()
                            SensorsManager.track("drama_play_stutter") {
                                addDramaEntryProps(dp, fragment)
                                put("video_duration", player?.duration)
                                put("position", position)
                                put("buffering_type", bufferingType)
                                put("stutter_duration", stutterDuration)
                            }
                        }
                    }
                }
            }
        }
    }
}

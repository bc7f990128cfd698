/*
 * Tracks episode playback to send watch-history reports and analytics events. One path,
 * updateProgress (fed by reportPosition and onStop), keeps a saved ReportState and a playTiming
 * clock, and calls reportNow when the episode changes, after 3 s of counted time and at each 15 s
 * heartbeat. A second path, startTiming, endTiming and accumulate, adds up playedMs for the
 * current episodeKey, which trackComplete reads for the completion event. reportEpisode sets
 * episodeKey, so it runs first inside startTiming and trackComplete. Most state changes hold the
 * instance lock; network calls run on an IO scope.
 */
package com.renvarex.vodrama.base.manager

import android.os.SystemClock
import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.GsonUtilHolder
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Only one instance is created, through the companion's instance.
 */
class DramaReportManager private constructor() {

    /**
     * With SupervisorJob, a failing report coroutine does not cancel the scope or later reports.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The NetRepository is resolved from Koin on first access, inside reportNow's coroutine.
     */
    private val koin: Lazy<NetRepository> = KoinJavaComponent.inject(NetRepository::class.java)
    /**
     * Stays null until the first updateProgress, so reportNow and onPause's copy do nothing before
     * then.
     */
    @Volatile private var reportState: ReportState? = null
    var reportEnabled = true
    private val heartbeatIntervalMs = 15000L
    /**
     * Replaced whenever a new drama or episode starts in updateProgress, which resets its played
     * time, 3 s flag and heartbeat deadline.
     */
    @Volatile private var playTiming: com.renvarex.vodrama.base.manager.SessionStats? = null
    /**
     * Null when no usable episode is set; startTiming and trackComplete return early in that case.
     */
    private var episodeKey: EpisodeKey? = null
    private var currentVideo: EpisodeVideo? = null
    private var playing = false
    /**
     * Zero means no base tick yet; accumulate then only records the base.
     */
    private var lastTickMs = 0L
    /**
     * Elapsed-realtime milliseconds counted between startTiming and endTiming for the current
     * episodeKey.
     */
    private var playedMs = 0L
    private var valid3sJob: Job? = null

    /** 埋点来源页面信息 */
    var sourcePage = ""
    var sourceId = ""
    var sourceType = ""

    /**
     * 记录已上报完播的剧集，避免重复上报。
     */
    private val completedOnceKeys = object : LinkedHashSet<EpisodeKey>() {}
    /**
     * Filled only by the 3 s job in startTiming, which is not scheduled again for a key already
     * here.
     */
    private val valid3sOnceKeys = object : LinkedHashSet<EpisodeKey>() {}

    /**
     * 更新播放进度并执行埋点上报。
     */
    fun reportPosition(
        video: EpisodeVideo?,
        positionMs: Long,
        clientTimeMs: Long = System.currentTimeMillis()
    ) {
        if (video == null) return
        updateProgress(
            video.dramaId,
            video.episodeId.orEmpty(),
            video.episodeNumber,
            positionMs,
            video,
            clientTimeMs
        )
    }

    /**
     * 播放完成时会触发一次完播事件，之后不再重复上报。
     */
    @Synchronized
    fun trackComplete(video: EpisodeVideo?, durationSec: Long) {
        if (video == null) return
        // Makes episodeKey match this video first; if it differs from the playing one, playedMs is
        // reset and this completion reports 0.
        reportEpisode(video)
        // Folds the running span into playedMs before it is read, e.g. start at 10000 and complete
        // at 25000 gives 15000.
        endTiming()
        valid3sJob?.cancel()
        valid3sJob = null
        val key = episodeKey ?: return
        val playTimeMs = playedMs.coerceAtLeast(0L)
        // A repeat completion still clears playedMs but sends no event.
        if (completedOnceKeys.contains(key)) {
            playedMs = 0L
            return
        }
        completedOnceKeys.add(key)

        // The last episode sends the whole-drama event with a drama duration; other episodes send
        // the per-episode event with a video duration.
        if (video.isLastEpisode()) {
            SensorsManager.trackWithBuilder("drama_play_complete") {
                fillPointParams(this, video)
                setPlayTimeMs(playTimeMs)
                setDramaDurationSec(durationSec)
            }
        } else {
            SensorsManager.trackWithBuilder("drama_episode_play_complete") {
                fillPointParams(this, video)
                setPlayTimeMs(playTimeMs)
                setVideoDurationSec(durationSec)
            }
        }
        playedMs = 0L
    }

    /**
     * 结束当前计时，并取消 3 秒有效播放任务。
     */
    @Synchronized
    fun stopTiming() {
        endTiming()
        valid3sJob?.cancel()
        valid3sJob = null
    }

    /**
     * 生命周期回调，记录最新播放进度。
     */
    fun onStop(
        video: EpisodeVideo?,
        positionMs: Long,
        clientTimeMs: Long = System.currentTimeMillis()
    ) {
        if (video == null) return
        val now = SystemClock.elapsedRealtime()
        // Rebuilds playTiming from the current elapsed time with a deadline one interval ahead
        // before the progress update reads it.
        playTiming = playTiming?.let { SessionStats.copy(it, now, false, now + heartbeatIntervalMs, 4) }
        updateProgress(
            video.dramaId,
            video.episodeId.orEmpty(),
            video.episodeNumber,
            positionMs,
            video,
            clientTimeMs
        )
    }

    /**
     * 暂停时会立即触发一次上报，同时记录最新播放位置。
     */
    fun onPause(video: EpisodeVideo?, positionMs: Long, clientTimeMs: Long) {
        if (video == null) return
        // Stores positionMs in positionSec unchanged, as updateProgress does, so the pause report
        // carries the latest position.
        reportState =
            reportState?.copy(dramaId = video.dramaId, episodeId = video.episodeId ?: "", episodeNumber = video.episodeNumber, positionSec = positionMs)
        val now = SystemClock.elapsedRealtime()
        playTiming = playTiming?.let { SessionStats.copy(it, now, true, now + heartbeatIntervalMs, 0) }

        // Only the timing state is locked; reportNow runs after the lock is released.
        synchronized(this) {
            endTiming()
            valid3sJob?.cancel()
            valid3sJob = null
        }

        reportNow(ReportReason.PAUSE)
    }

    /**
     * 开始播放时开始计时，并在需要时安排 3 秒有效播放任务。
     */
    @Synchronized
    fun startTiming(video: EpisodeVideo?, positionMs: Long) {
        if (video == null) return
        reportEpisode(video)

        val key = episodeKey ?: return
        // A second start while playing must not move lastTickMs, or the time since the last tick
        // would be lost.
        if (playing) {
            return
        }
        playing = true
        lastTickMs = SystemClock.elapsedRealtime()

        if (!valid3sOnceKeys.contains(key)) {
            val job = valid3sJob
            // An active job from an earlier start is kept rather than restarted.
            if (job == null || !job.isActive) {
                valid3sJob = scope.launch {
                    // 连续播放满 3 秒后记录有效播放
                    delay(3000L)
                    synchronized(this@DramaReportManager) {
                        // A pause or episode switch within the 3 s clears playing or changes
                        // episodeKey, so nothing is recorded.
                        if (episodeKey != key || !playing) return@launch
                        valid3sOnceKeys.add(key)
                    }
                }
            }
        }
    }

    /**
     * 立即开始本轮埋点上报。
     */
    fun reportNow(reason: ReportReason) {
        // The state is read once here, so later changes do not alter the request already launched.
        val state = reportState ?: return
        if (!reportEnabled) return

        scope.launch {
            // 播放记录上报，服务端据此更新观看历史
            koin.value.wrapRequestNullable {
                // The request uses the same fields for every ReportReason.
                addRecent(state.dramaId, state.episodeId, state.episodeNumber.toString(), state.positionSec)
            }
        }
    }

    fun reportEpisode(video: EpisodeVideo?) {
        synchronized(this@DramaReportManager) {
            // A null video or blank dramaId clears the episode and stops its timing and 3 s job.
            if (video == null) {
                endTiming()
                episodeKey = null
                currentVideo = null
                playedMs = 0L
                valid3sJob?.cancel()
                valid3sJob = null
                return
            }

            // 空值兜底
            val dramaId = video.dramaId.orEmpty()
            val episodeNumber = video.episodeNumber

            if (dramaId.isBlank()) {
                endTiming()
                episodeKey = null
                currentVideo = null
                playedMs = 0L
                valid3sJob?.cancel()
                valid3sJob = null
                return
            }

            val newKey = EpisodeKey(dramaId, episodeNumber)

            // Same drama and episode number keeps playedMs and the job, so repeated calls for one
            // episode do not reset counting.
            if (episodeKey == newKey) {
                return
            }

            // Switching, e.g. from episode 3 to 4 of one drama, closes the old span before
            // playedMs restarts at 0.
            endTiming()
            episodeKey = newKey
            currentVideo = video
            playedMs = 0L
            valid3sJob?.cancel()
            valid3sJob = null
        }
    }

    /**
     * 根据当前播放的视频 ID 和页面中的位置更新上报状态。
     * 如果发生改变，则更新存储的数据和上次的状态。所有访问此状态的操作都是线程安全的。
     */
    @Synchronized
    private fun updateProgress(
        dramaId: String,
        episodeId: String,
        episodeNumber: Int,
        positionMs: Long,
        video: EpisodeVideo,
        clientTimeMs: Long
    ) {
        val now = SystemClock.elapsedRealtime()
        // Keeps playedMs current on every progress call while playing.
        accumulate(now)

        val state = reportState

        // The first call, or a new drama, only saves fresh state and restarts playTiming; no
        // report is sent.
        if (state == null) {
            reportState = ReportState(dramaId, episodeId, episodeNumber, positionMs)
            saveReportState()
            playTiming = SessionStats(now, false, 0L, now + heartbeatIntervalMs)
            return
        } else if (dramaId != state.dramaId) {
            reportState = ReportState(dramaId, episodeId, episodeNumber, positionMs)
            saveReportState()
            playTiming = SessionStats(now, false, 0L, now + heartbeatIntervalMs)
            return
        }

        // A null stored episode number counts as 0.
        val oldEpisodeNumber = CommonUtils.intOrZero(state.episodeNumber)
        if (episodeNumber != oldEpisodeNumber) {
            // Runs before reportState is replaced, so this report carries the previous episode's
            // last position.
            reportNow(ReportReason.SWITCH_EPISODE)

            reportState = state.copy(
                episodeId = episodeId,
                episodeNumber = episodeNumber,
                positionSec = positionMs,
                clientTimeMs = System.currentTimeMillis()
            )
            saveReportState()
            playTiming = SessionStats(now, false, 0L, now + heartbeatIntervalMs)
            return
        }

        reportState = state.copy(
            episodeId = episodeId,
            episodeNumber = episodeNumber,
            positionSec = positionMs,
            clientTimeMs = System.currentTimeMillis()
        )
        saveReportState()

        val timing = playTiming ?: SessionStats(
            now, false, 0L,
            now + heartbeatIntervalMs
        ).also {
            playTiming = it
        }

        // Time since the previous progress call, never negative, e.g. last 10000 and now 12500
        // adds 2500.
        val delta = (now - timing.lastUptimeMs).coerceAtLeast(0L)
        timing.lastUptimeMs = now
        timing.playedMs += delta

        val currentPlayedMs = timing.playedMs
        // Fires once per playTiming; a new episode gets a new one and can fire again.
        if (!timing.valid3sReported && currentPlayedMs >= 3000L) {
            timing.valid3sReported = true
            reportNow(ReportReason.VALID_3S)
        }

        // 到15秒开始心跳
        if (reportEnabled && now >= timing.nextHeartbeatUptimeMs) {
            // E.g. deadline 25000 and now 25200 sends a heartbeat and sets the next to 40200.
            timing.nextHeartbeatUptimeMs = now + heartbeatIntervalMs
            reportNow(ReportReason.HEARTBEAT_15S)
        }
    }

    /**
     * Not locked itself; every caller in this class calls it under the instance lock.
     */
    fun endTiming() {
        if (!playing) return
        val now = SystemClock.elapsedRealtime()
        accumulate(now)
        playing = false
        lastTickMs = 0L
    }

    fun cancelValid3sJob() {
        valid3sJob?.cancel()
        valid3sJob = null
    }

    private fun accumulate(now: Long) {
        if (!playing) return
        val last = lastTickMs
        // The first tick after playing with no base sets the base and adds nothing.
        if (last <= 0L) {
            lastTickMs = now
            return
        }
        val delta = (now - last).coerceAtLeast(0L)
        if (delta == 0L) return
        lastTickMs = now
        playedMs += delta
    }

    /**
     * 将当前埋点状态持久化保存，以便在应用程序进程终止后恢复状态。
     */
    private fun saveReportState() {
        val state = reportState ?: return
        val json = GsonUtilHolder.getGsonUtil().getGson().toJson(state)
        // Saved as JSON under KEY_REPORT_STATE, overwriting the previous value.
        CommonUtils.putValue(KEY_REPORT_STATE, json)
    }

    /**
     * 尝试发送埋点数据缓存，不保证结果。
     */
    internal fun reportCachedOnce() {
        scope.launch {
        }
    }

    /**
     * With a null video the page key, drama id, name and episode fields are null; the episode id
     * field gets the episode number.
     */
    fun fillPointParams(
        event: SensorsEventProperties,
        video: EpisodeVideo?
    ) {
        // 页面
        event.setPageType(sourcePage)
        event.setPageKey(video?.dramaId?.toString())
        // 入口页面
        event.setFromPageType(sourceType)
        event.setFromPageKey(sourceId)
        // 短剧
        event.setDramaId(video?.dramaId?.toString())
        event.setDramaName(video?.episodeTitle)
        // 单集
        event.setEpisodeId(video?.episodeNumber?.toString())
    }

    /**
     * Passed to reportNow by pause, episode switch, the 3 s check and heartbeats.
     */
    enum class ReportReason {
        PAUSE,
        SWITCH_EPISODE,
        VALID_3S,
        HEARTBEAT_15S
    }

    companion object {
        // 上报任务的状态
        private const val KEY_REPORT_STATE = "drama_report_state_v1"

        // 将该类的实例设置为单例。
        val instance: DramaReportManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DramaReportManager()
        }
    }
}

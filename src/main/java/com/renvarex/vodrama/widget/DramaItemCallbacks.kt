package com.renvarex.vodrama.widget

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.player.source.Track
import com.bytedance.playerkit.player.source.TrackSelector
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.renvarex.vodrama.ui.model.DramaBean
import androidx.transition.Transition
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.bytedance.volc.vod.scenekit.strategy.VideoQuality

/**
 * 多个回调接口的合并实现，按 [type] 选择行为。
 */
class DramaItemCallbacks(val type: Int) :
    OnApplyWindowInsetsListener, ShapeAppearanceModel.CornerSizeUnaryOperator, TrackSelector, BaseMultiItemAdapter.OnItemViewTypeListener<DramaBean> {

    /**
     * Only an absolute size is rewrapped, as a clamped size of the same value. Every other value is
     * returned unchanged.
     */
    override fun apply(value: CornerSize): CornerSize {
        if (value is AbsoluteCornerSize) {
            return ClampedCornerSize(value.cornerSize)
        }
        return value
    }

    /**
     * Types 9 to 12 choose which listener method receives target. Every other type calls
     * onTransitionCancel. flag is ignored. Transition's own notification interface is package-private,
     * so this is not an override of it.
     */
    fun b(listener: Transition.TransitionListener, target: Transition, flag: Boolean) {
        when (type) {
            9 -> listener.onTransitionEnd(target)
            10 -> listener.onTransitionResume(target)
            11 -> listener.onTransitionStart(target)
            12 -> listener.onTransitionPause(target)
            else -> listener.onTransitionCancel(target)
        }
    }

    /**
     * The footer check comes first, so an item that is both footer and record gets 2. A position
     * outside the list gets 0.
     */
    override fun onItemViewType(position: Int, list: List<DramaBean>): Int {
        val isRecord = list.getOrNull(position)?.isDramaRecord ?: false
        return when {
            list.getOrNull(position)?.isFooter == true -> 2
            isRecord -> 1
            else -> 0
        }
    }

    override fun selectTrack(
        groupIndex: Int,
        trackIndex: Int,
        tracks: List<Track>,
        currentPlaySource: MediaSource
    ): Track {
        // The user's stored quality, else 720; the first track when none matches.
        val preferred = VideoQuality.getUserSelectedQualityRes(currentPlaySource).takeIf { it > 0 } ?: 720
        return tracks.firstOrNull { it.quality?.qualityRes == preferred } ?: tracks[0]
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top padding is always 0, while sides and bottom clear the system bars. The insets are
        // returned unconsumed, so child views still receive them.
        v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
        return insets
    }
}

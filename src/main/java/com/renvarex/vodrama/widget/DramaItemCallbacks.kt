package com.renvarex.vodrama.widget

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.player.source.Track
import com.bytedance.playerkit.player.source.TrackSelector
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.renvarex.vodrama.ui.model.DramaBean
import caldalio.q_2
import player.TrackSelectionHelper
import popup.PopupToken
import y1.s_2
import y1.t_2
import y1.u_2

/**
 * 多个回调接口的合并实现，按 [type] 选择行为。
 */
class DramaItemCallbacks(val type: Int) :
    OnApplyWindowInsetsListener, q_2, TrackSelector, PopupToken, BaseMultiItemAdapter.OnItemViewTypeListener<DramaBean>, t_2 {

    /**
     * Only df.a_2 is rewrapped, as df.c_2 carrying its a. Every other value is returned unchanged.
     */
    override fun a(value: df.d_2): df.d_2 {
        if (value is df.a_2) {
            return df.c_2(value.a)
        }
        return value
    }

    /**
     * Types 9 to 12 choose which listener method receives target. Every other type calls e()
     * without target. flag is ignored.
     */
    override fun b(listener: s_2, target: u_2, flag: Boolean) {
        when (type) {
            9 -> listener.c(target)
            10 -> listener.g(target)
            11 -> listener.b(target)
            12 -> listener.a()
            else -> listener.e()
        }
    }

    /**
     * The footer check comes first, so an item that is both footer and record gets 2. A position
     * outside the list gets 0.
     */
    override fun onItemViewType(position: Int, list: List<DramaBean>): Int {
        val isRecord = list.getOrNull(position)?.isDramaRecord() ?: false
        return when {
            list.getOrNull(position)?.isFooter() == true -> 2
            isRecord -> 1
            else -> 0
        }
    }

    override fun selectTrack(
        groupIndex: Int,
        trackIndex: Int,
        tracks: List<Track>,
        currentPlaySource: MediaSource
    ) = TrackSelectionHelper.selectTrack(groupIndex, trackIndex, tracks, currentPlaySource)

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top padding is always 0, while sides and bottom clear the system bars. The insets are
        // returned unconsumed, so child views still receive them.
        v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
        return insets
    }
}

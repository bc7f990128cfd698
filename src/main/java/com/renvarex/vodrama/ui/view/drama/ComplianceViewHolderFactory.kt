/*
 * Builds the compliance page's view holders from the fragment's state. Each holder gets the
 * fragment's speed gesture listener, its view model and a player pool chosen by useDefaultPool,
 * and a playback listener is attached to its controller. The fragment's initView must have run
 * first, because holderListener is lateinit and is read here.
 */
package com.renvarex.vodrama.ui.view.drama

import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.playerkit.player.playback.PlayerPool
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder
import com.renvarex.vodrama.player.detailPlayerPoolManager
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder

class ComplianceViewHolderFactory(
    val fragment: ComplianceDetailFragment
) : ViewHolder.Factory {
    /**
     * Only view type 0 is supported. Any other type throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The factory has a single layout, a bare FrameLayout that the holder fills in.
        return when (viewType) {
            0 -> {
                val layout = FrameLayout(parent.context)
                ComplianceDetailFragment.bindingOf(fragment).sceneView.pageView()
                val holderListener = fragment.holderListener
                val viewModel = fragment.vm
                val poolManager = detailPlayerPoolManager
                DramaVideoViewHolder(
                    layout,
                    holderListener,
                    viewModel,
                    if (fragment.useDefaultPool) {
                        PlayerPool.DEFAULT
                    } else {
                        poolManager.playerPool
                    }
                ).also { viewHolder ->
                    val videoView = viewHolder.view
                    val controller = videoView?.controller()
                    // The playback listener is attached only when the holder has both a view and a
                    // controller. Otherwise none is added.
                    if (videoView != null && controller != null) {
                        // The listener gets the fragment, the holder, its view and its controller,
                        // so playback events can act on page state.
                        controller.addPlaybackListener(
                            PlaybackEventListener(fragment, viewHolder, videoView, controller, 0)
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("unsupported type!")
        }
    }
}

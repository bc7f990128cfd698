/*
 * Creates view holders for the drama player page. Each holder gets a new FrameLayout container,
 * the fragment's scene adapter and view model, and a player pool. It also gets a playback listener
 * tied back to the fragment. The pool is chosen from fragment.isBackExit at creation time, so
 * holders created before and after that flag changes can use different pools.
 */
package com.renvarex.vodrama.ui.view.drama

import android.widget.FrameLayout
import android.view.ViewGroup
import com.bytedance.playerkit.player.playback.PlayerPool
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder
import com.renvarex.vodrama.player.DetailPlayerPoolManager
import com.renvarex.vodrama.player.detailPlayerPoolManager
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder

/**
 * 短剧播放页的 [ViewHolder] 工厂。
 *
 * 只支持视图类型 0: 创建 [DramaVideoViewHolder], 并给其播放器挂上播放监听。
 */
class DramaDetailViewHolderFactory(
    val fragment: DramaDetailFragment
) : ViewHolder.Factory {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> {
                val container = FrameLayout(parent.context)
                val recyclerView = fragment.sceneView.pageView()
                val speedIndicatorView = fragment.sceneAdapter
                val viewModel = fragment.viewModel
                val playerHolder = detailPlayerPoolManager
                // While isBackExit is true, the library's PlayerPool.DEFAULT is used instead of
                // the pool held by detailPlayerPoolManager.
                val playerPool =
                    if (fragment.isBackExit) PlayerPool.DEFAULT
                    else playerHolder.playerPool
                val viewHolder = DramaVideoViewHolder(
                    container,
                    speedIndicatorView,
                    viewModel,
                    playerPool
                )

                val videoView = viewHolder.view
                // Both the view and its controller may be null. In that case no playback listener
                // is attached, but the holder is still returned.
                val controller = videoView?.controller()
                controller?.addPlaybackListener(
                    PlaybackEventListener(
                        fragment = fragment,
                        viewHolder = viewHolder,
                        videoView = videoView,
                        controller = controller,
                        eventType = 1
                    )
                )
                viewHolder
            }

            else -> {
                // Any view type other than 0 throws, so the adapter must only report type 0.
                throw IllegalArgumentException("unsupported type!")
            }
        }
    }
}

/*
 * Shows one cell per episode of a single DramaItem. Each cell shows either its episode number or a
 * playing animation for the current episode, plus a VIP flag or lock icon. episodeNumbers maps
 * each position to a 1-based episode number, which indexes dramaItem.episodeVideoItems, and
 * fullscreen picks the cell layout. Each created holder gets one click action built from the
 * adapter and holder, and each bind stores the cell's VideoItem in the item view's tag.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import app.ui.dispatch.ActionDispatcher
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.CompositionLoadedCallback
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import app.res.DrawableResources
import app.res.LayoutResourceIds

class EpisodeBoardAdapter(
    val episodeNumbers: ArrayList<Int>?,
    val dramaItem: DramaItem?,
    val fullscreen: Boolean,
    val clickListener: ActionDispatcher
    ) : RecyclerView.Adapter<EpisodeViewHolder>() {
    /**
     * A null episodeNumbers list gives zero cells.
     */
    override fun getItemCount(): Int {
        return CommonUtils.intOrZero(episodeNumbers?.size)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        // Without a dramaItem the cell keeps whatever it showed when inflated or last bound.
        val item = dramaItem ?: return

        val episodeNumbers = holder.adapter.episodeNumbers
        // The list is read through the holder's adapter, which is this adapter. It is non-null
        // here because getItemCount is zero when the list is null.
        val episodeNumber = episodeNumbers!![position]
        // Episode numbers are 1-based, so number 1 reads episodeVideoItems[0]. Zero, negative
        // numbers or numbers past the list size skip binding.
        if(episodeNumber - 1 >= item.episodeVideoItems.size || episodeNumber - 1 < 0)
            return
        val videoItem = item.episodeVideoItems[episodeNumber - 1] as? VideoItem ?: return
        val currentVideoItem = item.currentItem as? VideoItem ?: return

        // curEpisodeNumber is this cell's episode, and targetEpisodeNumber is the one in
        // item.currentItem. Equal numbers mark the playing cell.
        val curEpisodeNumber = EpisodeVideo.getEpisodeNumber(BaseVideo.get(videoItem) as EpisodeVideo?)
        val targetEpisodeNumber = EpisodeVideo.getEpisodeNumber(BaseVideo.get(currentVideoItem) as EpisodeVideo?)
        val indexView = holder.indexText
        val playingAnim = holder.playingAnim
        if (curEpisodeNumber == targetEpisodeNumber) {
            indexView.visibility = View.GONE
            playingAnim.visibility = View.VISIBLE
            // 动画资源加载完成后再执行
            val whenReady: (LottieAnimationView) -> Unit = { it.playAnimation() }
            // A loaded composition starts playing at once. Otherwise the same lambda is registered
            // through CompositionLoadedCallback to start the animation once loading finishes.
            if (playingAnim.composition != null) {
                whenReady.invoke(playingAnim)
            } else {
                playingAnim.addLottieOnCompositionLoadedListener(
                    CompositionLoadedCallback(
                        playingAnim,
                        whenReady
                    )
                )

            }
        } else {
            indexView.visibility = View.VISIBLE
            // Pausing keeps a recycled cell from running the animation of a previously playing
            // episode.
            playingAnim.pauseAnimation()
            playingAnim.visibility = View.GONE
            indexView.text = curEpisodeNumber.toString()
        }

        // VIP 集数（start_num之后的集数）：若已登录vip账号则不加锁）
        val userManager = UserManagerProvider.userManager
        // VIP status is read at bind time, so a change shows only after the cell is bound again.
        val vip = userManager.sessionHandler.isVip()
        val dramaInfo = item.dramaInfo
        // A null startNum counts as 0, which puts every episode under the VIP rules below.
        val startNum = CommonUtils.intOrZero(dramaInfo?.startNum)

        val vipFlag = holder.vipFlag
        val lockView = holder.lockIcon


        // Cells before startNum show neither the flag nor a lock. From startNum on, a VIP user
        // sees the flag with no lock, and other users see the lock or unlock icon from
        // EpisodeVideo.isLocked. For example, with startNum 5, episode 4 shows nothing, and
        // episode 5 shows the flag for a VIP user or an icon otherwise.
        if(curEpisodeNumber < startNum) {
            vipFlag.visibility = View.GONE
            lockView.visibility = View.GONE
        } else if(vip) {
            vipFlag.visibility = View.VISIBLE
            lockView.visibility = View.GONE
        } else {
            val locked = EpisodeVideo.isLocked(videoItem)
            if(locked) {
                vipFlag.visibility = View.GONE
                lockView.visibility = View.VISIBLE
                lockView.setImageResource(DrawableResources.icon_episode_lock)
            } else {
                vipFlag.visibility = View.GONE
                lockView.visibility = View.VISIBLE
                lockView.setImageResource(DrawableResources.icon_episode_unlock)
            }
        }
        holder.itemView.isSelected = curEpisodeNumber == targetEpisodeNumber
        // The tag is set only when binding reaches this point, so click handling can read the
        // cell's VideoItem from the view.
        holder.itemView.tag = videoItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val holder = EpisodeViewHolder(
            this, CommonUtils.inflateView(parent, if(fullscreen) LayoutResourceIds.item_episode_board_fullscreen else LayoutResourceIds.item_episode_board)
        )
        // The click action is created once per holder with references to this adapter and the
        // holder, not on each bind.
        CommonUtils.setSafeClickListener(holder.itemView, EpisodeItemClickAction(this, holder))
        return holder
    }
}

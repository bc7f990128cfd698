/*
 * Shows watch-history rows, normal drama cards and a footer load row in one RecyclerView, each
 * drawn by its own delegate. Under a GridLayoutManager it installs FooterSpanSizeLookup so the
 * footer fills a whole row. submitList diffs the old and new lists, then invalidates that lookup's
 * cached span indexes so spans match the new items.
 */
package search

import com.renvarex.vodrama.util.CommonUtils
import android.app.Activity

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.adapter.FooterItemListener
import com.renvarex.vodrama.ui.adapter.theater.TheaterDiffCallback
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils.isActivityDead
import com.renvarex.vodrama.widget.DramaItemCallbacks

class DramaAdapter : BaseMultiItemAdapter<DramaBean>() {

    /**
     * Set on attach and cleared on detach. It is null when the layout manager is not a
     * GridLayoutManager, and submitList then skips cache invalidation.
     */
    var gridLayoutManager: GridLayoutManager? = null

    val diffCallback = DramaDiffCallback()
    init {
        // 1: 观看记录, 0: 普通剧集, 2: 底部加载项
        addItemType(1, DramaRecordItemDelegate(this))
        addItemType(0, DramaItemDelegate(this))
        addItemType(2, FooterItemListener(this))
        onItemViewType(DramaItemCallbacks(4))
    }

    companion object {
        const val DEFAULT_INT = 0

        @JvmStatic
        fun stopAnimation(adapter: DramaAdapter, view: LottieAnimationView) {
            if (!CommonUtils.isActivityDead(view.context as? Activity)) {
                view.pauseAnimation()
                view.cancelAnimation()
            }
        }


        @JvmStatic
        fun setFullSpan(adapter: DramaAdapter, holder: QuickViewHolder, fullSpan: Boolean) {
            val params = holder.itemView.layoutParams as? RecyclerView.LayoutParams
            if (params is StaggeredGridLayoutManager.LayoutParams) {
                // Only staggered-grid params carry a full-span flag, so this does nothing under
                // other layout managers. Params are reassigned only when the flag changes, because
                // reassigning requests a new layout.
                if (params.isFullSpan != fullSpan) {
                    params.isFullSpan = fullSpan
                    holder.itemView.layoutParams = params
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val glm = recyclerView.layoutManager as? GridLayoutManager ?: return
        gridLayoutManager = glm
        // An existing FooterSpanSizeLookup is kept rather than replaced on every attach, and its
        // span index cache is what submitList later invalidates.
        if (glm.spanSizeLookup !is FooterSpanSizeLookup) {
            glm.spanSizeLookup = FooterSpanSizeLookup(glm, this).apply {
                isSpanIndexCacheEnabled = true
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clears the field only when this is the stored manager, so detaching from another list
        // keeps it.
        if (recyclerView.layoutManager === gridLayoutManager) {
            gridLayoutManager = null
        }
    }

    override fun submitList(list: List<DramaBean>?) {
        val newList = list.orEmpty()
        val oldEmpty = displayEmptyView()
        val newEmpty = displayEmptyView(newList)
        // Diffing is skipped whenever the empty view is shown before or after the change, e.g.
        // going from zero items to ten. The library's submitList handles that switch.
        if (oldEmpty || newEmpty) {
            // 空布局时仍用原 submitList
            super.submitList(list)
            gridLayoutManager?.spanSizeLookup?.invalidateSpanIndexCache()
            return
        }

        val oldList = items
        val diffResult =
            DiffUtil.calculateDiff(
                TheaterDiffCallback(oldList, newList, this, 1),
                true
            )
        // Items are swapped before dispatch because RecyclerView reads the adapter's count and
        // items while it handles each notification.
        items = newList
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        gridLayoutManager?.spanSizeLookup?.invalidateSpanIndexCache()

    }
}

/*
 * Tells DiffUtil whether two DramaBean entries are the same row and whether that row must be
 * redrawn. areItemsTheSame pairs footers only with footers and matches other items by id.
 * areContentsTheSame compares the displayed fields and is consulted only for pairs that
 * areItemsTheSame accepted. The two constructor flags add the selection state and the
 * watched-episode count to that comparison, so a change to either triggers a rebind only when its
 * flag is set.
 */
package drama

import androidx.recyclerview.widget.DiffUtil
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils.stripAuthKey

/**
 * 剧集列表 DiffUtil 回调
 */
class DramaDiffCallback(
    val compareSelected: Boolean,
    val compareSeriesNum: Boolean
) : DiffUtil.ItemCallback<DramaBean>() {
    override fun areItemsTheSame(
        oldItem: DramaBean,
        newItem: DramaBean
    ): Boolean {
        // 区分 Footer item：两个 Footer 视为同一 item，普通 item 之间比较 id
        return if (oldItem.isFooter && newItem.isFooter) {
            true  // 两个都是 Footer，视为同一 item
        } else if (oldItem.isFooter || newItem.isFooter) {
            false // 一个是 Footer 一个不是，不同
        } else {
            oldItem.id == newItem.id  // 比较 id
        }
    }

    override fun areContentsTheSame(
        oldItem: DramaBean,
        newItem: DramaBean
    ): Boolean {
        // Covers are compared after stripAuthKey, with null treated as an empty string, so two
        // URLs that differ only in what stripAuthKey removes count as equal. Footer status is
        // checked only when the old item is a footer; footers are paired only with footers, so
        // newItem is one too.
        return oldItem.dramaName == newItem.dramaName &&
                oldItem.seriesNumAll == newItem.seriesNumAll &&
                stripAuthKey(oldItem.dramaCover ?: "") == stripAuthKey(newItem.dramaCover ?: "") &&
                oldItem.shelfState == newItem.shelfState &&
                oldItem.hotValue == newItem.hotValue &&
                (!compareSeriesNum || oldItem.seriesNum == newItem.seriesNum) &&
                (!compareSelected || oldItem.isSelected == newItem.isSelected)
                && (!oldItem.isFooter || oldItem.footerStatus == newItem.footerStatus)
    }
}

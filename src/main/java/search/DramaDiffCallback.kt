/*
 * Decides for DiffUtil whether two DramaBean entries are the same row and whether that row needs
 * rebinding. Identity first separates footers, watch-history records and normal dramas, and only
 * then compares ids. Content compares just the fields each row type displays.
 */
package search

import com.renvarex.vodrama.util.CommonUtils
import androidx.recyclerview.widget.DiffUtil

import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils.stripAuthKey

class DramaDiffCallback() : DiffUtil.ItemCallback<DramaBean>() {
    override fun areItemsTheSame(oldItem: DramaBean, newItem: DramaBean): Boolean {
        return isItemSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: DramaBean, newItem: DramaBean): Boolean {
        return isContentSame(oldItem, newItem)
    }

    fun isItemSame(oldItem: DramaBean, newItem: DramaBean): Boolean {
        when {
            // Two footers always count as the same row, so a status change updates the footer in
            // place instead of removing it and inserting a new one.
            oldItem.isFooter && newItem.isFooter -> {
                return true
            }

            oldItem.isFooter != newItem.isFooter -> return false

            oldItem.isDramaRecord != newItem.isDramaRecord -> return false

            else -> return oldItem.id == newItem.id
        }
    }

    fun isContentSame(oldItem: DramaBean, newItem: DramaBean): Boolean {

        when {

            oldItem.isFooter != newItem.isFooter -> return false

            // Footer content differs only by footerStatus, and the earlier check guarantees that
            // both items are footers here.
            oldItem.isFooter -> {
                return oldItem.footerStatus == newItem.footerStatus
            }

            oldItem.isDramaRecord != newItem.isDramaRecord -> return false

            oldItem.isDramaRecord -> {
                // Covers are compared after stripAuthKey, with null treated as empty, so cover
                // strings that match once passed through it do not trigger a rebind.
                var isContentDiff = oldItem.dramaName == newItem.dramaName
                        && CommonUtils.stripAuthKey(oldItem.dramaCover.orEmpty()) == CommonUtils.stripAuthKey(newItem.dramaCover.orEmpty())
                        && oldItem.seriesNum == newItem.seriesNum
                        && oldItem.seriesNumAll == newItem.seriesNumAll
                return isContentDiff
            }

            else -> {
                var isContentDiff = oldItem.dramaName == newItem.dramaName
                        && CommonUtils.stripAuthKey(oldItem.dramaCover.orEmpty()) == CommonUtils.stripAuthKey(newItem.dramaCover.orEmpty())
                        && oldItem.hotValue == newItem.hotValue
                        && oldItem.appCorner == newItem.appCorner

                val tagList = oldItem.tagNameList
                val tagListNew = newItem.tagNameList

                // The size check short-circuits first, so the loop only runs on lists of equal
                // length.
                isContentDiff = isContentDiff
                        && tagList.size == tagListNew.size
                        && tagList.run {
                    for (i in indices) {
                        val oldTag = get(i)
                        val newTag = tagListNew[i]
                        // 有任一不同
                        if (oldTag.id != newTag.id
                            || oldTag.tagName != newTag.tagName
                            || oldTag.fontColor != newTag.fontColor
                            || oldTag.backColor != newTag.backColor
                        ) {
                            // This return and the one below leave isContentSame itself, because
                            // run is inline. Reaching the loop already implies that every earlier
                            // check passed.
                            return false
                        }

                    }
                    return true
                }

                return isContentDiff
            }

        }
    }
}

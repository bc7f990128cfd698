/*
 * Routes item clicks from four lists to SearchFragment, reading each item from the fragment's own
 * adapter for that kind rather than from the adapter passed to onClick. A null item ends the click
 * silently.
 */
package com.renvarex.vodrama.ui.search

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.ui.model.DramaBean

// kind selects the list: 0 suggestions, 1 hot list, 2 search results, otherwise recommendations
class SearchItemClickListener<T : Any>(
    private val fragment: SearchFragment,
    private val kind: Int
) : BaseQuickAdapter.OnItemClickListener<T> {
    override fun onClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val keyword: String = fragment.suggestAdapter.value.getItem(position) ?: return
                fragment.binding.etQuery.setText(keyword)
                // Moves the cursor to the end of the suggestion before searching with trigger
                // association.
                fragment.binding.etQuery.setSelection(keyword.length)
                fragment.search("association")
            }
            1 -> {
                val dramaBean: DramaBean = fragment.hotAdapter.value.getItem(position) ?: return
                // Rank is 1-based, so position 0 is rank 1; the last argument is false here and
                // true for the recommendation list below.
                fragment.viewModel.trackHotClick(dramaBean.dramaName, position + 1, false)
                fragment.openDrama(dramaBean, "search_box")
            }
            2 -> {
                val dramaBean: DramaBean = fragment.resultAdapter.value.getItem(position) ?: return
                // Footer rows are not dramas, so they are neither tracked nor opened.
                if (dramaBean.isFooter) return
                // Unlike the hot rank, this passes the raw 0-based position.
                fragment.viewModel.trackResultClick(dramaBean, position)
                fragment.openDrama(dramaBean, "search_result")
            }
            else -> {
                val dramaBean: DramaBean = fragment.emptyHotAdapter.value.getItem(position) ?: return
                fragment.viewModel.trackHotClick(dramaBean.dramaName, position + 1, true)
                fragment.openDrama(dramaBean, "search_result")
            }
        }
    }
}

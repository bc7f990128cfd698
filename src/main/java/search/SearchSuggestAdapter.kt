/*
 * Shows each suggestion string as the text of one row inflated from item_search_suggest. A null
 * item is bound as empty text, so a recycled row never keeps the previous suggestion. Rows have no
 * other state to reset.
 */
package search

import android.content.Context
import android.view.ViewGroup
import app.res.LayoutResourceIds
import app.res.ViewIds
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * 搜索联想适配器：显示下拉关键词建议。
 *
 * 对应布局：[item_search_suggest]。
 */
class SearchSuggestAdapter(
) : BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        holder.setText(ViewIds.tv_suggest, item ?: "")
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_search_suggest, parent)
    }
}

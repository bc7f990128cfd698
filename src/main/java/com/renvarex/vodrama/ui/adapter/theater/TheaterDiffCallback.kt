/*
 * Adapts DiffUtil to two adapters through one callback selected by diffMode. In MODE_THEATER,
 * identity comes from TheaterAdapter.getItemKey and content comes from TheaterListItem equality.
 * Any other mode casts the adapter to DramaAdapter and the elements to DramaBean, then delegates
 * each check to its diffCallback. Because the lists are untyped, the mode must match both the list
 * contents and the adapter, or a cast fails at runtime.
 */
package com.renvarex.vodrama.ui.adapter.theater

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import search.DramaAdapter

class TheaterDiffCallback(
    private val oldList: List<*>,
    private val newList: List<*>,
    private val adapter: BaseMultiItemAdapter<*>,
    private val diffMode: Int,
) : DiffUtil.Callback() {
    /**
     * Both branches return the same size, so the mode does not affect list sizes.
     */
    override fun getOldListSize(): Int = when (diffMode) {
        MODE_THEATER -> oldList.size
        else -> oldList.size
    }

    override fun getNewListSize(): Int = when (diffMode) {
        MODE_THEATER -> newList.size
        else -> newList.size
    }

    /**
     * The else branch covers every mode other than MODE_THEATER, not only MODE_DRAMA.
     */
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean = when (diffMode) {
        MODE_THEATER -> {
            val oldItem = oldList[oldPos] as TheaterListItem
            val theaterAdapter = adapter as TheaterAdapter
            val newItem = newList[newPos] as TheaterListItem
            theaterAdapter.getItemKey(oldItem) == theaterAdapter.getItemKey(newItem)
        }
        else -> (adapter as DramaAdapter).diffCallback.isItemSame(oldList[oldPos] as DramaBean, newList[newPos] as DramaBean)
    }

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean = when (diffMode) {
        // Content equality relies entirely on TheaterListItem.equals.
        MODE_THEATER -> oldList[oldPos] == newList[newPos]
        else -> (adapter as DramaAdapter).diffCallback.isContentSame(oldList[oldPos] as DramaBean, newList[newPos] as DramaBean)
    }

    /**
     * Only MODE_DRAMA supplies a payload. Other modes fall back to the DiffUtil default of null,
     * which makes changed items rebind in full.
     */
    override fun getChangePayload(oldPos: Int, newPos: Int): Any? = when (diffMode) {
        MODE_DRAMA -> (adapter as DramaAdapter).diffCallback.getChangePayload(oldList[oldPos] as DramaBean, newList[newPos] as DramaBean)
        else -> super.getChangePayload(oldPos, newPos)
    }

    companion object {
        const val MODE_THEATER = 0
        const val MODE_DRAMA = 1
    }
}

/*
 * Gives footer rows the grid's full span count and every other row one span. For example, with
 * spanCount 3 the footer fills a row alone.
 */
package search

import androidx.recyclerview.widget.GridLayoutManager

class FooterSpanSizeLookup(
    val gridLayoutManager: GridLayoutManager,
    val adapter: DramaAdapter
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val isFooter = position >= 0 &&
                position < adapter.itemCount &&
                adapter.getItem(position)?.isFooter == true
        return if (isFooter) gridLayoutManager.spanCount else 1
    }
}

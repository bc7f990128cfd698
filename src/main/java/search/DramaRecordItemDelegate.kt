/*
 * Binds a watch-history row from the same DramaBean model: cover, drama name and progress text,
 * using its own record layout. Like normal cards, it spans a single column in a staggered grid.
 */
package search

import com.renvarex.vodrama.util.CommonUtils
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils.loadImage

import app.res.LayoutResourceIds
import app.res.ViewIds

class DramaRecordItemDelegate(val adapter: DramaAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<DramaBean, QuickViewHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_new_rec_record, parent)
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: DramaBean?) {
        item ?: return
        DramaAdapter.setFullSpan(adapter, holder, false)

        val ivCover = holder.getView<ImageView>(ViewIds.iv_drama_record_img)
        val tvName = holder.getView<TextView>(ViewIds.tv_drama_name)
        val tvEpisode = holder.getView<TextView>(ViewIds.tv_drama_episode)

        CommonUtils.loadImage(ivCover, item.dramaCover)
        tvName.text = item.dramaName
        // The watched episode is clamped to at least 1, so seriesNum 0 with seriesNumAll 80 reads
        // 已看到1/80集, while the total is shown as given.
        tvEpisode.text = "已看到${item.seriesNum.coerceAtLeast(1)}/${item.seriesNumAll}集"
    }

}

/*
 * Binds DramaBean items to grid cells through a differ whose callback is built from this adapter's
 * own flags. With selectMode off, the selection state is not compared, and with showProgress off,
 * the watched count is not compared, so a change to a hidden field causes no rebind. selectMode
 * affects both holder creation, where the cover is resized only outside select mode, and binding,
 * where it turns off the off-shelf dimming and shows the selection icon and shadow. showProgress
 * hides the watched-episodes text.
 */
package drama

import com.renvarex.vodrama.util.CommonUtils
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds
import com.chad.library.adapter4.BaseDifferAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils.dpToPx
import com.renvarex.vodrama.util.CommonUtils.getColor
import com.renvarex.vodrama.util.CommonUtils.inflateView
import com.renvarex.vodrama.util.CommonUtils.loadImage

/**
 * 通用网格剧列表适配器（使用 BRVAH4 BaseDifferAdapter 支持 DiffUtil 增量刷新）。
 */
class DramaGridAdapter constructor(
    val selectMode: Boolean = false,
    val showProgress: Boolean = true,
) : BaseDifferAdapter<DramaBean, QuickViewHolder>(
    DramaDiffCallback(compareSelected = selectMode, compareSeriesNum = showProgress)
) {

    /**
     * The cover is sized once, when the holder is created, because selectMode is fixed for the
     * adapter's lifetime and every holder it creates gets the same size.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val view = CommonUtils.inflateView(parent, LayoutResourceIds.item_drama_grid)
        // 非选择模式：封面尺寸 100dp×150dp（2:3）
        if (!selectMode) {
            // The layout must contain iv_cover, because the !! throws otherwise. The cast on the
            // next line requires the cover's parent to give it MarginLayoutParams.
            val coverIv: View = view.findViewById<View>(ViewIds.iv_cover)!!
            val lp = coverIv.layoutParams as android.view.ViewGroup.MarginLayoutParams
            lp.width = CommonUtils.dpToPx(100)
            lp.height = CommonUtils.dpToPx(150)
            coverIv.layoutParams = lp
        }
        return QuickViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: DramaBean?) {
        item?.let { bean ->
            holder.setText(ViewIds.tv_title, bean.dramaName)
            holder.setText(ViewIds.tv_episodes_total, "全${bean.seriesNumAll}集")
            // Counts below 1 are shown as 1. For example, seriesNum 0 displays "已看1集".
            val currentEpisode = bean.seriesNum.coerceAtLeast(1)
            holder.setText(ViewIds.tv_progress, "已看${currentEpisode}集")
            // 根据 showProgress 显示/隐藏"已看N集"
            holder.setGone(ViewIds.tv_progress, !showProgress)

            // 加载封面
            CommonUtils.loadImage(holder.getView<android.widget.ImageView>(ViewIds.iv_cover), bean.dramaCover)

            // 已下架标识
            if (bean.shelfState == 0 && !selectMode) {
                // Both branches set the alpha and the title color explicitly, because holders are
                // recycled and a dimmed state would otherwise carry over to the next item bound to
                // this cell.
                holder.itemView.alpha = 0.4f
                holder.setTextColor(ViewIds.tv_title, getColor(ResourceIds.color_a6a6a6))
                // This overwrites the total-episodes text set at the top of the method, so it must
                // run after that line.
                holder.setText(ViewIds.tv_episodes_total, "已下架")
            } else {
                holder.setTextColor(ViewIds.tv_title, getColor(ResourceIds.color_333333))
                holder.itemView.alpha = 1.0f
            }

            // 选择模式
            if (selectMode) {
                // This branch runs only with selectMode on, so the icon is always made visible
                // here. Its selected state mirrors bean.isSelected, which the diff callback
                // compares in this mode, so a toggle causes a rebind.
                holder.getView<android.widget.ImageView>(ViewIds.iv_select).apply {
                    isSelected = bean.isSelected
                    visibility = if (selectMode) View.VISIBLE else View.GONE
                }
                // 选中时显示选择阴影
                holder.getView<View>(ViewIds.v_selected_shadow).visibility = if (bean.isSelected) View.VISIBLE else View.GONE
            }
        }
    }
}

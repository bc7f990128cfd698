/*
 * Binds search-result DramaBean items to grid cells through a differ whose callback ignores the
 * selection state and the watched count. Only changes to the name, total, cover, shelf state or
 * hot value cause a rebind. Each cell shows the title in a fixed color, the cover and, when
 * hotValue is positive, a short-form hot count.
 */
package drama

import com.renvarex.vodrama.util.CommonUtils
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds
import com.chad.library.adapter4.BaseDifferAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils.formatCountShort
import com.renvarex.vodrama.util.CommonUtils.getColor
import com.renvarex.vodrama.util.CommonUtils.hide
import com.renvarex.vodrama.util.CommonUtils.inflateView
import com.renvarex.vodrama.util.CommonUtils.loadImage
import com.renvarex.vodrama.util.CommonUtils.show

/**
 * 搜索结果列表适配器（使用 BRVAH4 BaseDifferAdapter 支持 DiffUtil 增量刷新）。
 * 功能：
 * - DiffUtil 增量刷新
 * - 热度 >0 显示热度数值，<=0 隐藏热度区域
 */
class DramaSearchAdapter :
    BaseDifferAdapter<DramaBean, QuickViewHolder>(DramaDiffCallback(
        compareSelected = false,
        compareSeriesNum = false
    )) {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        val view = CommonUtils.inflateView(parent, LayoutResourceIds.item_drama_search_grid)
        return QuickViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DramaBean?
    ) {
        item?.let { bean ->
            holder.setText(ViewIds.tv_title, bean.dramaName)

            // 加载封面
            CommonUtils.loadImage(holder.getView<ImageView>(ViewIds.iv_cover), bean.dramaCover)

            // 标题颜色统一
            holder.setTextColor(ViewIds.tv_title, getColor(ResourceIds.color_333333))

            // 热度显示（通过 Group 统一控制热度区域）
            val tvHot = holder.getView<TextView>(ViewIds.tv_hot)
            val groupHot = holder.getView<Group>(ViewIds.group_hot)
            val hotValue = bean.hotValue
            // A hotValue of 0 or below hides the whole group, covering the count and any parts
            // laid out with it. Both branches set the visibility, because recycled holders keep
            // their last state.
            if (hotValue <= 0) {
                CommonUtils.hide(groupHot)
            } else {
                CommonUtils.show(groupHot)
                // The text is written only when the group is visible. For example, a hotValue of 5
                // becomes formatCountShort(5) followed by "热度".
                tvHot.text = "${formatCountShort(hotValue)}热度"
            }
        }
    }
}

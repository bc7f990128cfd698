/*
 * Binds a normal drama card: cover, name, an optional corner badge, a hot count and up to two
 * category tags. Every branch sets the visibility of the views it governs, so a recycled holder
 * does not keep a previous item's badge, heat or tag visibility. The badge gradient may be applied
 * after layout, and the item stored as a view tag guards that delayed step.
 */
package search

import com.renvarex.vodrama.util.CommonUtils
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils.formatCountShort
import com.renvarex.vodrama.util.CommonUtils.hide
import com.renvarex.vodrama.util.CommonUtils.loadImage
import com.renvarex.vodrama.util.CommonUtils.parseColor
import com.renvarex.vodrama.util.CommonUtils.show

import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds

class DramaItemDelegate(val adapter: DramaAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<DramaBean, QuickViewHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_new_rec_normal, parent)
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: DramaBean?) {
        item ?: return
        // Normal cards take a single column in a staggered grid.
        DramaAdapter.setFullSpan(adapter, holder, false)

        val ivCover = holder.getView<ImageView>(ViewIds.iv_drama_img)
        val ivTag = holder.getView<ImageView>(ViewIds.iv_drama_tag)
        // The bound item is stored on the badge view so the delayed gradient below can check by
        // identity that the holder has not been rebound to another item in the meantime.
        ivTag.setTag(ViewIds.iv_drama_tag, item)
        val tvTag = holder.getView<TextView>(ViewIds.tv_tag_name)
        val tvHot = holder.getView<TextView>(ViewIds.tv_hot)
        val groupHot = holder.getView<Group>(ViewIds.group_hot)
        val tvName = holder.getView<TextView>(ViewIds.tv_drama_name)
        val groupTag = holder.getView<Group>(ViewIds.group_tag)

        val tvChannel = holder.getView<TextView>(ViewIds.tv_drama_channel)
        val tvType = holder.getView<TextView>(ViewIds.tv_drama_type)
        val ivChannelDot = holder.getView<ImageView>(ViewIds.iv_drama_channel_dot)

        CommonUtils.loadImage(ivCover, item.dramaCover)
        tvName.text = item.dramaName
        // A null corner hides the whole badge group and skips the block below.
        if (item.appCorner == null) CommonUtils.hide(groupTag) else CommonUtils.show(groupTag)

        item.appCorner?.run {
            tvTag.text = cornerName
            tvTag.setTextColor(
                fontColor.parseColor(ResourceIds.white)
            )

            // backColor is split on '-'. One part gives a solid color. Two or more parts give a
            // top-left to bottom-right gradient from the first part to the last, ignoring any
            // middle parts, so 'A-B-C' blends A into C.
            val colors = backColor.split("-")
            when (colors.isEmpty()) {
                true -> CommonUtils.hide(groupTag)
                false -> {
                    CommonUtils.show(groupTag)
                    when (colors.size <= 1) {
                        true -> {
                            colors.first().run {
                                val color = this.parseColor(ResourceIds.white)
                                ivTag.setBackgroundColor(color)
                            }

                        }

                        // Any exception thrown while parsing or building the gradient clears the
                        // badge background. The posted block runs later, outside this catch.
                        false -> runCatching {
                            val start = colors.first().parseColor()
                            val end = colors.last().parseColor()

                            if (ivTag.width == 0) {
                                // 未测量时宽度为 0，等布局后再设置渐变背景
                                ivTag.post {
                                    // The holder may have been rebound before this runs. A
                                    // different stored item means this gradient belongs to another
                                    // card, so it is dropped.
                                    if (ivTag.getTag(ViewIds.iv_drama_tag) !== item) return@post
                                    val drawable =
                                        GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(start, end))
                                    drawable.shape = GradientDrawable.RECTANGLE
                                    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                                    ivTag.background = drawable
                                }
                            } else {
                                val drawable =
                                    GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(start, end))
                                drawable.shape = GradientDrawable.RECTANGLE
                                drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                                ivTag.background = drawable
                            }
                        }.onFailure {
                            ivTag.background = null
                        }

                    }
                }
            }

        }

        item.hotValue.run {
            // Zero or negative heat hides the group. Positive values are shortened by
            // formatCountShort and given the 热度 suffix.
            when (this <= 0) {
                true -> CommonUtils.hide(groupHot)
                false -> {
                    CommonUtils.show(groupHot)
                    tvHot.text = "${formatCountShort(this)}热度"
                }
            }
        }

        val tagList = item.tagNameList
        // Only the first two tags are shown. None hides the channel, the type and the dot between
        // them; one fills the channel alone; two or more put the first tag in channel and the
        // second in type.
        when (tagList.isEmpty()) {
            true -> {
                CommonUtils.hide(tvChannel)
                CommonUtils.hide(tvType)
                CommonUtils.hide(ivChannelDot)
            }

            false -> when (tagList.size <= 1) {

                true -> {
                    tvChannel.text = tagList.first().tagName
                    tvChannel.visibility = View.VISIBLE
                    CommonUtils.hide(tvType)
                    CommonUtils.hide(ivChannelDot)
                }

                false -> {
                    CommonUtils.show(tvChannel)
                    CommonUtils.show(tvType)
                    CommonUtils.show(ivChannelDot)

                    tvChannel.text = tagList.first().tagName
                    tvType.text = tagList[1].tagName
                }
            }
        }

    }

}

/*
 * Binds the footer row of the recharge record list, turning a FooterItem status into one of three
 * looks: a load-failure prompt with an error icon, a no-more-data line, or a playing Lottie
 * loading animation. onCreate inflates a single footer layout. onBind then shows or hides its
 * pieces on every bind, because a recycled holder still carries whatever the previous bind set.
 * Only the failure state leaves the row clickable.
 */
package com.renvarex.vodrama.ui.view.user.vip

import com.renvarex.vodrama.util.CommonUtils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds

class FooterItemListener(val host: RechargeRecordAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<RechargeRecordItem, QuickViewHolder> {
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder = QuickViewHolder(
        LayoutResourceIds.view_new_rec_no_more_footer, parent
    )

    override fun onBind(holder: QuickViewHolder, position: Int, item: RechargeRecordItem?) {

        // Null items, or rows that are not a FooterItem, return without touching the views.
        val footerItem = item as? FooterItem ?: return

        val tvStatus = holder.getView<TextView>(
            ViewIds.tv_footer_status
        )
        val lottieFooterLoading =
            holder.getView<LottieAnimationView>(ViewIds.lottie_footer_loading)
        val ivFooterImg =
            holder.getView<ImageView>(ViewIds.iv_footer_img)
        val flFooterAnim = holder.getView<View>(
            ViewIds.fl_footer_anim
        )

        // 2. 根据状态刷新 UI
        when (footerItem.status) {
            1 -> {

                // Every branch first pauses and cancels the animation, so a loop started by an
                // earlier bind of this holder does not keep running.
                lottieFooterLoading.pauseAnimation()
                lottieFooterLoading.cancelAnimation()
                CommonUtils.show(flFooterAnim)
                lottieFooterLoading.visibility = View.GONE
                CommonUtils.show(ivFooterImg)

                ivFooterImg.setImageResource(DrawableResources.icon_load_more_error)
                val fullText = "加载失败，点击 重新加载"
                val subText = "重新加载"
                val spannable = SpannableString(fullText)
                val colorSpan = ForegroundColorSpan(
                    CommonUtils.getColor(ResourceIds.color_f85016)
                )
                // indexOf finds the highlighted phrase at 8 in this 12-character text, so
                // characters 8 to 12 get the color. If the phrase were missing, -1 would be
                // clamped to 0 and characters 0 to 4 would be colored instead.
                val start = fullText.indexOf(subText).coerceAtLeast(0)
                val end = start + subText.length
                spannable.setSpan(colorSpan, start, end.coerceAtMost(fullText.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvStatus.text = spannable

                // Only this status makes the row clickable; status 2 and the loading state set it
                // back to false.
                holder.itemView.isClickable = true
            }

            2 -> {

                lottieFooterLoading.pauseAnimation()
                lottieFooterLoading.cancelAnimation()
                CommonUtils.hide(flFooterAnim)
                tvStatus.text = "—— 没有更多了 ——"
                tvStatus.setTextColor(
                    CommonUtils.getColor(ResourceIds.color_b3b3b3)
                )
                holder.itemView.isClickable = false
            }

            else -> {  // LOADING
                lottieFooterLoading.pauseAnimation()
                lottieFooterLoading.cancelAnimation()
                CommonUtils.show(flFooterAnim)
                CommonUtils.hide(ivFooterImg)
                lottieFooterLoading.visibility = View.VISIBLE
                lottieFooterLoading.playAnimation()
                tvStatus.text = "正在加载中..."
                tvStatus.setTextColor(CommonUtils.getColor(ResourceIds.color_666666))
                holder.itemView.isClickable = false
            }
        }
    }
}

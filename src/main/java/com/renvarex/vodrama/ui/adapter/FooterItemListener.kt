/*
 * Binds the footer row of a DramaAdapter list, with its state taken from the footerStatus field of
 * the bound DramaBean. onCreate inflates the footer layout, and onBind stretches the row to full
 * span before choosing one of three looks. Any status other than 1 or 2 shows a looping Lottie
 * loading animation, and status 2 shows the no-more text in grey. Status 1 shows an error icon
 * with span-colored text. Both non-loading branches stop the animation through DramaAdapter before
 * changing views, and only the status 1 look leaves the row clickable.
 */
package com.renvarex.vodrama.ui.adapter

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CompositionLoadedCallback
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds
import search.DramaAdapter

/**
 * 列表底部状态监听器
 * 处理“没有更多”等底部状态
 */
class FooterItemListener(val mDramaAdapter: DramaAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<DramaBean, QuickViewHolder> {
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.view_new_rec_no_more_footer, parent)
    }

    /**
     * A null item returns before any view is touched, so the recycled row keeps whatever state it
     * last showed.
     */
    override fun onBind(holder: QuickViewHolder, position: Int, item: DramaBean?) {
        val mdrama = item

        if (mdrama == null) return

        // Runs on every bind before the status is read, so the footer spans the full width in
        // every state.
        DramaAdapter.setFullSpan(mDramaAdapter, holder, true)

        val tvStatus = holder.getView<TextView>(ViewIds.tv_footer_status)
        val lottieView = holder.getView<LottieAnimationView>(ViewIds.lottie_footer_loading)
        val ivImg = holder.getView<ImageView>(ViewIds.iv_footer_img)
        val flAnim = holder.getView<android.view.View>(ViewIds.fl_footer_anim)

        val footerStatus = mdrama.footerStatus

        when {
            // Matches every value except 1 and 2, so an unset or unknown status falls back to the
            // loading look. It also resets the image visibility, text and color that the other
            // branches may have changed.
            footerStatus != 1 && footerStatus != 2 -> {
                // 显示加载中动画
                flAnim.visibility = android.view.View.VISIBLE
                lottieView.visibility = android.view.View.VISIBLE
                ivImg.visibility = android.view.View.GONE
                tvStatus.text = ""
                tvStatus.setTextColor(CommonUtils.getColor(ResourceIds.color_666666))
                
                // 启动 Lottie 动画，动画资源未加载完成时等加载完成后再启动
                val context = holder.itemView.context
                // The context is cast to Activity, or null if it is not one, and the animation is
                // started only when that check reports the activity as not dead.
                if (!CommonUtils.isActivityDead(context as? Activity)) {
                    val whenReady: (LottieAnimationView) -> Unit = { view -> KvStoreUtil.loopAnimation(view) }
                    // If the composition is already loaded, the loop starts right away. Otherwise
                    // CompositionLoadedCallback keeps the view and whenReady so the loop can start
                    // once loading finishes.
                    if (lottieView.composition != null) {
                        whenReady(lottieView)
                    } else {
                        lottieView.addLottieOnCompositionLoadedListener(CompositionLoadedCallback(lottieView, whenReady))
                    }
                }
                holder.itemView.isClickable = false
            }
            footerStatus == 2 -> {
                // 显示没有更多了
                DramaAdapter.stopAnimation(mDramaAdapter, lottieView)
                flAnim.visibility = android.view.View.GONE
                tvStatus.text = "\u2014\u2014 \u6ca1\u6709\u66f4\u591a\u4e86 \u2014\u2014"
                tvStatus.setTextColor(CommonUtils.getColor(ResourceIds.color_b3b3b3))

                // Like the loading state, the end-of-list row does not react to clicks.
                holder.itemView.isClickable = false
            }
            else -> {
                // Reached only for status 1. It stops the loop and swaps the animation for the
                // error image inside the visible container.
                DramaAdapter.stopAnimation(mDramaAdapter, lottieView)
                flAnim.visibility = android.view.View.VISIBLE
                lottieView.visibility = android.view.View.GONE
                ivImg.visibility = android.view.View.VISIBLE

                val start: Int
                val end: Int
                val errorText = SpannableString("").apply {
                    start = "".indexOf("").coerceAtLeast(0)   // 获取关键词开始位置
                    // The end index is start plus four, capped at 12, so the colored range is at
                    // most four characters long.
                    end = (start + 4).coerceAtMost(12)   // 获取关键词结束位置
                    setSpan(
                        ForegroundColorSpan(CommonUtils.getColor(ResourceIds.color_f85016)),   // 设置文字颜色
                        start,   // 文字内容从start开始
                        end,   // 文字内容到end结束
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE   // 设置内容改变的时候不触发规则
                    )
                }
                tvStatus.text = errorText
                ivImg.setImageResource(DrawableResources.icon_load_more_error)
                // Only this error look makes the whole row clickable, unlike the loading and
                // end-of-list states.
                holder.itemView.isClickable = true
            }
        }
    }
}

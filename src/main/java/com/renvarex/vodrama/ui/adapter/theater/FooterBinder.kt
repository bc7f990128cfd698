/*
 * Binds the full-width footer row of TheaterAdapter's list, choosing among three states by the
 * Footer item's status: 2 for no more data, 1 for a load failure, and any other value for loading.
 * Each state sets the status text, the visibility of the animation container, the Lottie view and
 * the error image, and whether the row is clickable. The loading state starts the Lottie
 * animation, waiting for its composition if that is not loaded yet. The other two states stop the
 * animation through the adapter.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.CompositionLoadedCallback
import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds

/** 底部全宽 Footer（加载更多状态 / 没有更多 / 错误重试）。 */
class FooterBinder(private val adapter: TheaterAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<TheaterListItem, QuickViewHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(LayoutResourceIds.view_new_rec_no_more_footer, parent)

    override fun onBind(viewHolder: QuickViewHolder, position: Int, item: TheaterListItem?) {
        // Items of any other type are left unbound.
        val footer = item as? TheaterListItem.Footer ?: return
        // Marked full span so it is not placed as a single column cell.
        adapter.setFullSpan(viewHolder, true)

        val footerText = viewHolder.getView<TextView>(ViewIds.tv_footer_status)
        val lottieLoading = viewHolder.getView<LottieAnimationView>(ViewIds.lottie_footer_loading)
        val ivImg = viewHolder.getView<ImageView>(ViewIds.iv_footer_img)
        val llAnim = viewHolder.getView<View>(ViewIds.fl_footer_anim)

        when (footer.status) {
            // 没有更多
            2 -> {
                adapter.stopAnimation(lottieLoading)
                llAnim.visibility = View.GONE
                footerText.text = "—— 没有更多了 ——"
                footerText.setTextColor(CommonUtils.getColor(ResourceIds.color_b3b3b3))
                viewHolder.itemView.isClickable = false
            }
            // 加载失败，点击重试
            1 -> {
                adapter.stopAnimation(lottieLoading)
                llAnim.visibility = View.VISIBLE; lottieLoading.visibility = View.GONE; ivImg.visibility = View.VISIBLE
                val msg = "加载失败，点击 重新加载"
                // In this 12-character message the highlighted text starts at index 8, so the span
                // covers 8 to 12. coerceAtLeast(0) and coerceAtMost(12) keep the range inside the
                // string if the search fails.
                val start = msg.indexOf("重新加载", startIndex = 0, ignoreCase = false).coerceAtLeast(0)
                val spannable = SpannableString(msg).apply {
                    setSpan(
                        ForegroundColorSpan(CommonUtils.getColor(ResourceIds.color_f85016)),
                        start, (start + 4).coerceAtMost(12),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                footerText.text = spannable
                ivImg.setImageResource(DrawableResources.icon_load_more_error)
                // Only the failure state leaves the row clickable.
                viewHolder.itemView.isClickable = true
            }
            // 加载中
            else -> {
                llAnim.visibility = View.VISIBLE; lottieLoading.visibility = View.VISIBLE; ivImg.visibility = View.GONE
                footerText.text = "正在加载中..."
                footerText.setTextColor(CommonUtils.getColor(ResourceIds.color_666666))
                // The animation is started only while the host Activity is still alive.
                if (!CommonUtils.isActivityDead(viewHolder.itemView.context as? Activity)) {
                    // 动画资源就绪后再播放
                    val whenReady: (LottieAnimationView) -> Unit = { it.playAnimation() }
                    // A composition that is already loaded plays at once. Otherwise whenReady is
                    // handed to a callback registered on the view, which runs when loading
                    // finishes.
                    if (lottieLoading.composition != null) {
                        whenReady(lottieLoading)
                    } else {
                        lottieLoading.addLottieOnCompositionLoadedListener(
                            CompositionLoadedCallback(lottieLoading, whenReady)
                        )
                    }
                }
                viewHolder.itemView.isClickable = false
            }
        }
    }
}

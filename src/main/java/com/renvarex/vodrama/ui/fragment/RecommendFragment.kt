/*
 * Builds a two-tab screen, a recommendation feed and a hot-play ranking. It fills parallel lists
 * of titles and child fragments, gives the ViewPager2 a TabPagerAdapter, and links the pager to
 * the TabLayout with TabLayoutMediator. A TabSelectedListener is added after the mediator is
 * attached, and updateTabStyle restyles one custom tab view for its selected or unselected state.
 * titles and mFragments stay index-aligned: entry i of each belongs to the same page.
 */
package com.renvarex.vodrama.ui.fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentRecommendBinding
import com.renvarex.vodrama.ui.fragment.recommend.FirstFragment
import com.renvarex.vodrama.ui.fragment.recommend.RankFragment
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.CommonUtils

import app.ui.dispatch.ActionDispatcher

import tabs.TabPagerAdapter
import tabs.TabSelectedListener

class RecommendFragment : BaseVmBindFragment<HomeViewModel, FragmentRecommendBinding>() {

    /**
     * Starts with both titles, but initView clears and refills it, so these initial contents don't
     * survive view setup.
     */
    val titles = arrayListOf("推荐", "热播榜")
    val mFragments = arrayListOf<Fragment>()

    override fun getViewModelClass(): Class<*> = HomeViewModel::class.java

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRecommendBinding {
        return FragmentRecommendBinding.inflate(inflater, container, false)
    }

    override fun initView() {

        // Clearing first keeps a second initView call, such as after the view is recreated, from
        // doubling the titles and pages.
        titles.clear()
        mFragments.clear()

        // 定义标题和对应的Fragment
        val titleArray = listOf("推荐", "热播榜")
        // Titles and fragments are added in pairs, so index 0 is the feed and index 1 the ranking.
        titles.add(titleArray[0])
        mFragments.add(FirstFragment())
        titles.add(titleArray[1])
        mFragments.add(RankFragment())

        // 设置Adapter
        mBinding.viewPager.adapter = TabPagerAdapter(this)
        // Keeps pages next to the current one alive; with only two pages, both stay created while
        // the pager is shown.
        mBinding.viewPager.offscreenPageLimit = 1

        // 绑定Tab和ViewPager2
        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager,
            ActionDispatcher(20, this)
        ).attach()

        mBinding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this@RecommendFragment))

    }

    companion object {

        // 更新Tab样式
        @JvmStatic
        fun updateTabStyle(fragment: RecommendFragment, tab: TabLayout.Tab?, isSelected: Boolean) {
            tab?.customView?.let { view ->
                fragment.context?.let { context ->
                    val titleView = view.findViewById<TextView>(R.id.tv_tab_title)!!
                    val iconView = view.findViewById<ImageView>(R.id.iv_rank_icon)!!
                    // A visible icon marks the ranking tab, which is styled only by its icon tint;
                    // other tabs are styled by text, background and padding.
                    val isRankTab = iconView.isVisible
                    
                    if (isSelected) {
                        if (isRankTab) {
                            view.background = null
                            iconView.colorFilter = null
                        } else {
                            // Selected text tab: white bold 14sp on a pink capsule, padded 32 by
                            // 12 px against 12 by 8 px when unselected.
                            titleView.setTextColor(Color.WHITE)
                            titleView.typeface = Typeface.DEFAULT_BOLD
                            titleView.textSize = 14f
                            view.background = ContextCompat.getDrawable(context, R.drawable.shape_capsule_pink)
                            view.setPadding(32, 12, 32, 12)
                        }
                    } else {
                        if (isRankTab) {
                            view.background = null
                            // SRC_ATOP paints the muted colour over the icon's opaque pixels,
                            // greying it while keeping its shape.
                            iconView.setColorFilter(CommonUtils.getColor(R.color.icon_rank_muted), PorterDuff.Mode.SRC_ATOP)
                        } else {
                            // Each property set by the selected branch is reset here, because the
                            // same tab view is restyled in place on every change.
                            titleView.setTextColor(CommonUtils.getColor(R.color.color_999999))
                            titleView.typeface = Typeface.DEFAULT
                            titleView.textSize = 14f
                            view.background = null
                            view.setPadding(12, 8, 12, 8)
                        }
                    }
                }
            }
        }
    }
    

}

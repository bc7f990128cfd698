package com.renvarex.vodrama.ui.adapter.theater

import androidx.viewpager2.widget.ViewPager2

/**
 * Banner auto-scroll: moves the pager one page on and posts itself again 4 s later, until the
 * pager is bound to another page adapter.
 */
internal class AutoScroll(
    private val vp: ViewPager2,
    private val pageAdapter: BannerPageAdapter,
    private val adapter: TheaterAdapter,
) : Runnable {
    override fun run() {
        if (vp.adapter !== pageAdapter) return
        vp.setCurrentItem(vp.currentItem + 1, true)
        adapter.mainHandler.postDelayed(this, 4000)
    }
}

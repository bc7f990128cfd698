/*
 * Drives the theater screen from the fragment's flows: each instance handles one stream chosen by
 * its kind and writes straight into the fragment's binding and fields. Load states can show an
 * error view with a retry only while no nav sections are applied. A rebuild replaces navSections,
 * pagerAdapter, tabLayoutMediator and pageChangeCallback on the fragment together, so the next
 * rebuild can tear down what this one attached. The old mediator and listener are removed before
 * the new adapter is set, and the new mediator is attached only after the pager has that adapter.
 */
package com.renvarex.vodrama.ui.view.main.fragments.theater

import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import android.view.LayoutInflater
import android.widget.TextView
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseResult
import com.renvarex.vodrama.ui.model.theater.TheaterNaviSection
import com.renvarex.vodrama.util.CommonUtils.dpToPx
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the flows of [NewTheaterFragment]: kind 0 is the load state, kind 1 the search text,
 * any other kind rebuilds tabs and pages from the current nav sections.
 */
class TheaterStateCollector(
    private val fragment: NewTheaterFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * The item is cast to the type its kind expects, so an item of another type throws
     * ClassCastException.
     */
    override suspend fun emit(item: Any?) {
        when (kind) {
            0 -> {
                val state = item as BaseResult
                // Once sections are shown, later load or error states are ignored and never cover
                // the pager.
                if (fragment.navSections.isEmpty()) {
                    fragment.handleLoadState(state) { fragment.viewModel.refreshNavList() }
                }
            }
            1 -> {
                val text = item as String
                fragment.binding.tvSearch.text = text
            }
            else -> {
                val forceRebuild = item as Boolean
                val sections: List<TheaterNaviSection> = fragment.viewModel.navSections.value
                // A non-forced emission after the first build does nothing, because the existing
                // adapter already holds sections.
                if (forceRebuild || fragment.pagerAdapter == null) {
                    fragment.hideErrorView()
                    // The navId of the visible page is taken before navSections is replaced, so
                    // that section can be selected again; it falls back to 0 when the old list has
                    // no page at the current index.
                    val lastNaviId =
                        fragment.navSections.getOrNull(fragment.binding.viewPager.currentItem)?.navId ?: 0
                    fragment.navSections = sections
                    // Tabs show only for two or more sections; one section gets the pager with a
                    // zero-height tab strip.
                    val showTabs = sections.size > 1
                    fragment.binding.tabLayout.visibility = if (showTabs) View.VISIBLE else View.GONE
                    val tabLayoutParams = fragment.binding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams
                    tabLayoutParams.height = if (showTabs) dpToPx(36) else 0
                    fragment.binding.tabLayout.layoutParams = tabLayoutParams

                    // Detaching and unregistering first leaves a single mediator and a single
                    // listener bound to the tab layout.
                    fragment.tabLayoutMediator?.takeIf { it.isAttached }?.detach()
                    fragment.pageChangeCallback?.let { fragment.binding.tabLayout.removeOnTabSelectedListener(it) }
                    val adapter = TheaterNaviPagerAdapter(fragment, sections, showTabs)
                    fragment.pagerAdapter = adapter
                    fragment.binding.viewPager.adapter = adapter
                    fragment.binding.tabLayout.setTabRippleColor(null)

                    // Every tab gets a custom view with its section name, styled as unselected.
                    fragment.tabLayoutMediator = TabLayoutMediator(
                        fragment.binding.tabLayout, fragment.binding.viewPager
                    ) { tab, position ->
                        val tabView = LayoutInflater.from(fragment.context).inflate(R.layout.item_custom_tab, null)
                        tabView.findViewById<TextView>(R.id.tv_tab_title)?.text = sections[position].navName
                        fragment.updateTabStyle(tabView, false)
                        tab.customView = tabView
                    }.also { it.attach() }

                    // Stored on the fragment so the next rebuild can remove it.
                    fragment.pageChangeCallback = TheaterTabSelectedListener(fragment)
                    fragment.binding.tabLayout.addOnTabSelectedListener(fragment.pageChangeCallback!!)

                    // With old navIds [3, 7, 9] showing index 1 (navId 7) and new navIds [7, 9],
                    // the index is 0; if 7 is gone, it also becomes 0.
                    val restoredIndex = sections
                        .indexOfFirst { it.navId == lastNaviId }
                        .takeIf { it >= 0 } ?: 0
                    // An empty section list skips selection, since there is no page or tab to
                    // select.
                    if (sections.isNotEmpty()) {
                        fragment.binding.viewPager.setCurrentItem(restoredIndex, false)
                        val firstTab = fragment.binding.tabLayout.getTabAt(restoredIndex)
                        // Marked selected by hand because the mediator styled every tab as
                        // unselected.
                        fragment.updateTabStyle(firstTab?.customView, selected = true)
                        val tabLayout = fragment.binding.tabLayout
                        for (i in 0 until tabLayout.tabCount) NewTheaterFragment.clearTabDecorations(tabLayout.getTabAt(i))
                    }
                }
            }
        }
    }
}

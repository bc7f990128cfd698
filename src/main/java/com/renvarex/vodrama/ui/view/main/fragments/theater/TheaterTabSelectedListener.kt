package com.renvarex.vodrama.ui.view.main.fragments.theater

import com.google.android.material.tabs.TabLayout

/**
 * Restyles the theater tabs as the selection moves: the selected tab bold and large, the others
 * plain.
 */
class TheaterTabSelectedListener(private val fragment: NewTheaterFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.updateTabStyle(tab.customView, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        fragment.updateTabStyle(tab.customView, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}

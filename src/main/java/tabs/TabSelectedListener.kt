/*
 * Passes tab selection changes to RecommendFragment.updateTabStyle, with true for the newly
 * selected tab and false for the tab that was left.
 */
package tabs

import com.google.android.material.tabs.TabLayout
import com.renvarex.vodrama.ui.fragment.RecommendFragment

/**
 * Restyles the recommend page's tabs as the selection moves.
 */
class TabSelectedListener(private val fragment: RecommendFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        RecommendFragment.updateTabStyle(fragment, tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        RecommendFragment.updateTabStyle(fragment, tab, false)
    }

    /**
     * Reselecting keeps the current style, so nothing is done.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}
}

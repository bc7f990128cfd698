/*
 * Feeds a ViewPager2 with exactly two pages and builds a new fragment whenever the adapter asks
 * for one.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvarex.vodrama.ui.view.history.FollowFragment
import com.renvarex.vodrama.ui.view.history.HistoryFragment

/**
 * The two lists under the Mine tab: 0 = watch history, 1 = favourites.
 */
class FollowPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 gives FollowFragment.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) HistoryFragment() else FollowFragment()
}

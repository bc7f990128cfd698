package tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvarex.vodrama.ui.fragment.RecommendFragment

/**
 * The recommend page's tab pages, one per entry of the fragment's mFragments.
 */
class TabPagerAdapter(private val fragment: RecommendFragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragment.mFragments.size

    override fun createFragment(position: Int): Fragment = fragment.mFragments[position]
}

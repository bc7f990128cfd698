/*
 * Supplies one NewTheaterChannelFragment per navigation section to a ViewPager2, passing the
 * section as a JSON string and the shared hasCategory flag in the fragment arguments.
 */
package com.renvarex.vodrama.ui.view.main.fragments.theater

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renvarex.vodrama.ui.model.theater.TheaterNaviSection
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvarex.vodrama.util.CommonUtils

class TheaterNaviPagerAdapter(
    fragment: Fragment,
    val sections: List<TheaterNaviSection>,
    val hasCategory: Boolean,
) : FragmentStateAdapter(fragment) {
    /**
     * Item ids are section navIds, and this check uses the same ids as getItemId, so ViewPager2
     * can match existing page fragments to sections when a new section list arrives.
     */
    override fun containsItem(navId: Long): Boolean = sections.any { it.navId.toLong() == navId }

    override fun createFragment(position: Int): Fragment {
        val section = sections[position]
        return NewTheaterChannelFragment().apply {
            arguments = Bundle().apply {
                putString("arg_theater_section", CommonUtils.toJsonString(section))
                putBoolean("arg_theater_has_category", this@TheaterNaviPagerAdapter.hasCategory)
            }
        }
    }

    override fun getItemCount(): Int = sections.size

    override fun getItemId(position: Int): Long = sections[position].navId.toLong()
}

/*
 * Returns the ViewPager2's child at the given index when it is a RecyclerView, otherwise null.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class RecyclerViewFromPager(private val vp: ViewPager2) : (Int) -> RecyclerView? {
    override fun invoke(i: Int): RecyclerView? = vp.getChildAt(i) as? RecyclerView
}

/*
 * Runs one of two deferred fragment tasks, chosen by kind. Kind 0 attaches a page touch listener
 * to the inner RecyclerView of a DramaFragment's ViewPager2; any other kind submits a DramaBean
 * list to a NewRecFragment's adapter. The fragment and payload must match the kind, or the casts
 * throw.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.base.BaseVmBindFragment

class FragmentTaskRunnable(
    val fragment: BaseVmBindFragment<*, *>,
    val payload: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val self = fragment as DramaFragment
                val vp = payload as ViewPager2
                // pageScrolling is set only after the listener is attached, so it guards against
                // adding a second listener.
                if (self.pageScrolling || !self.isAdded) return
                // If no RecyclerView child exists yet, run returns without setting the flag, so a
                // later run can try again.
                val scrollable = (0 until vp.childCount).asSequence()
                    .mapNotNull { vp.getChildAt(it) as? RecyclerView }
                    .firstOrNull() ?: return
                scrollable.addOnItemTouchListener(DramaPageTouchListener(self, vp))
                self.pageScrolling = true
            }

            else -> {
                val self = fragment as NewRecFragment
                val items = payload as ArrayList<DramaBean>
                self.adapter.submitList(items)
            }
        }
    }
}

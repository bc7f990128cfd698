/*
 * Runs one of two UI jobs picked by kind. Kind 0 dismisses a DramaFragment's main overlay; any
 * other value sets margins on the visible children of a MineFragment's flMineBoard. The fragment
 * must be of the type that kind selects, or the cast throws ClassCastException. The board case
 * handles only one or two visible children and leaves the margins untouched for zero or more than
 * two.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.util.CommonUtils

class FragmentRunnable(val fragment: BaseVmBindFragment<*, *>, val kind: Int) : Runnable{
    override fun run() {
        when (kind) {
            0 -> {
                fragment as DramaFragment
                fragment.dismissMainOverlay()
            }
            else -> {
                fragment as MineFragment
                val board = fragment.binding!!.flMineBoard
                var activeViews = 0
                var singleChild: View? = null
                for (i in 0 until board.childCount) {
                    val child = board.getChildAt(i)
                    if (!child.isVisible) {
                        continue
                    }
                    activeViews += 1
                    singleChild = child
                }
                if (activeViews > 2 || activeViews == 0) {
                    return
                }
                if (activeViews == 1) {
                    if (singleChild == null) {
                        return
                    }
                    val params = singleChild.layoutParams as ConstraintLayout.LayoutParams
                    // A single visible child is centred with equal start and end margins, and its
                    // layout params must be ConstraintLayout.LayoutParams or the cast throws. At a
                    // density where dpToPx(21) is 42, a board 400 px wide and a child 200 px wide
                    // give (400 - 42 - 200) / 2 = 79 px on each side.
                    val margin = (fragment.binding!!.flMineBoard.width - CommonUtils.dpToPx(21) - singleChild.width) / 2
                    params.marginStart = margin
                    params.marginEnd = margin
                    singleChild.layoutParams = params
                    return
                }
                // Second pass: the first visible child goes left, the other one right
                activeViews = 0
                var leftView: View? = null
                var rightView: View? = null
                for (i in 0 until board.childCount) {
                    val child = board.getChildAt(i)
                    if (!child.isVisible) {
                        continue
                    }
                    activeViews += 1
                    if (activeViews == 1) {
                        leftView = child
                    } else {
                        rightView = child
                    }
                }
                // With two visible children, the first gets a 60 dp start margin and the second a
                // 70 dp end margin, and their other margins stay as they were.
                if (leftView != null) {
                    val params = leftView.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = CommonUtils.dpToPx(60)
                    leftView.layoutParams = params
                }
                if (rightView != null) {
                    val params = rightView.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginEnd = CommonUtils.dpToPx(70)
                    rightView.layoutParams = params
                }
            }
        }
    }
   }

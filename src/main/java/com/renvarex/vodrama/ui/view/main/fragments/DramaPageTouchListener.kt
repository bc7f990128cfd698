/*
 * Watches touches on the drama pager's RecyclerView without ever consuming them, since every path
 * returns false. It shows a "no more content" toast when the user swipes up on the last page after
 * the fragment has set noMore. The down position and the touchMoved flag live on the fragment, so
 * each ACTION_DOWN starts a fresh gesture and the toast appears at most once per gesture.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.res.StringResourceIds
import com.renvarex.vodrama.util.CommonUtils

class DramaPageTouchListener(val fragment: DramaFragment, val viewPager: ViewPager2) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val host = fragment
                host.touchMoved = false
                host.touchDownY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val host = fragment
                val pager = viewPager
                val view = host.binding!!.svScene.pageView()
                val itemCount = view?.getItemCount() ?: return false
                // The finger must have moved upward by more than touchSlop pixels: touchDownY 800
                // and e.y 700 give 100, which passes only when touchSlop is below 100.
                if (itemCount <= 0 || !host.noMore || host.touchMoved || pager.currentItem != itemCount - 1
                    || host.touchDownY - e.y <= host.touchSlop) {
                    return false
                }
                host.touchMoved = true
                val text = host.getString(StringResourceIds.drama_no_more_content)
                CommonUtils.showToast(text)
            }
            else -> {
            }
        }
        return false
    }
    }

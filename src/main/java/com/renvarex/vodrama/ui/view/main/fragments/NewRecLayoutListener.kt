/*
 * Re-runs NewRecFragment's auto load-more check after every layout change of the view it is
 * attached to, and ignores the bounds passed in.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.view.View

class NewRecLayoutListener(val fragment: NewRecFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        fragment.checkAutoLoadMore()
    }
}

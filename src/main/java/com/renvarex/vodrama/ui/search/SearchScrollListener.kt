/*
 * Hides the keyboard on any vertical scroll of the watched view and ignores horizontal-only
 * changes.
 */
package com.renvarex.vodrama.ui.search

import android.view.View

class SearchScrollListener(
    private val fragment: SearchFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY != oldScrollY) fragment.hideKeyboard()
    }
}

/*
 * Starts a search with trigger manual on the keyboard's search action or an Enter key-down, and
 * consumes only those events.
 */
package com.renvarex.vodrama.ui.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(
    private val fragment: SearchFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Enter key-up is ignored, so one press searches once.
        val isSearch = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        if (isSearch) {
            fragment.search("manual")
            return true
        }
        return false
    }
}

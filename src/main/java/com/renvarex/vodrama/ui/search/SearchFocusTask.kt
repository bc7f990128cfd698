package com.renvarex.vodrama.ui.search

import android.view.inputmethod.InputMethodManager

// kind 0 resets the search, any other value focuses the query field and shows the keyboard
class SearchFocusTask(
    private val fragment: SearchFragment,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.resetSearch()
            else -> {
                // The task runs later, so it stops if the fragment is detached or its view is
                // destroyed.
                if (!fragment.isAdded || fragment.view == null) return
                fragment.binding.etQuery.requestFocus()
                // Without an activity, the keyboard is simply not shown.
                fragment.activity?.getSystemService(InputMethodManager::class.java)
                    ?.showSoftInput(fragment.binding.etQuery, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

/*
 * Wraps the fragment's view-model refresh as a no-argument function, so each call starts a
 * refresh.
 */
package com.renvarex.vodrama.ui.view.main.fragments

class NewRecNetRefreshListener(private val fragment: NewRecFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.refresh()
    }
}

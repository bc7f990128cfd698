/*
 * Reacts to every edit of the search box: toggles the clear button, then either resets the view
 * model to its initial screen with no suggestions or requests debounced suggestions and shows the
 * suggestion view.
 */
package com.renvarex.vodrama.ui.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SearchQueryWatcher(
    val fragment: SearchFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val q = s?.toString().orEmpty()
        val binding = fragment.binding
        binding.ivClearQuery.visibility = if (q.isEmpty()) View.GONE else View.VISIBLE
        // A whitespace-only query is handled as empty here, but the clear button stays visible for
        // it because its check above tests only isEmpty.
        if (q.isEmpty() || q.isBlank()) {
            fragment.viewModel.resetToInitial()
            fragment.suggestAdapter.value.submitList(emptyList())
            fragment.showInitial()
            return
        }
        fragment.viewModel.requestSuggestDebounced(q)
        fragment.showSuggest()
    }
}

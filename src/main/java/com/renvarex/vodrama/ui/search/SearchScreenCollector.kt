/*
 * Applies flow emissions to the search fragment's views, and the constructor's mode sets how each
 * value is read. Mode 0 takes SearchUiScreen states and switches among the initial, suggestion,
 * loading, result, empty and error panels. Mode 1 sets the query hint. Any other mode sends a hot
 * list to both hot adapters. Each instance casts to the type its mode expects, so it must collect
 * only the matching flow, or the cast throws ClassCastException. Screen states are checked against
 * the current box text so that stale states do not replace what the user typed since.
 */
package com.renvarex.vodrama.ui.search

import com.airbnb.lottie.LottieAnimationView
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.vm.SearchUiScreen
import com.renvarex.vodrama.util.CompositionLoadedCallback
import com.renvarex.vodrama.util.CommonUtils.hide
import com.renvarex.vodrama.util.CommonUtils.show
import kotlinx.coroutines.flow.FlowCollector

/**
 * mode 0：搜索页状态；mode 1：输入框提示词；其他：热门列表。
 */
class SearchScreenCollector(
    val fragment: SearchFragment,
    val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val screen = value as SearchUiScreen
                val binding = fragment.binding
                val query = binding.etQuery.text?.toString().orEmpty()
                when (screen) {
                    is SearchUiScreen.Initial -> {
                        // An Initial state that arrives after the user has typed is ignored, so it
                        // cannot hide the suggestions or results now on screen.
                        if (query.isNotEmpty()) return
                        fragment.showInitial()
                    }

                    is SearchUiScreen.Suggest -> {
                        // Terms are shown only if they were computed for the current trimmed
                        // query. For example, terms for "ab" that arrive after the box reads "abc"
                        // are dropped.
                        val q = query.trim()
                        if (q.isEmpty()) return
                        if (screen.forKeyword != q) return
                        fragment.showSuggest()
                        fragment.suggestAdapter.value.submitList(screen.terms)
                    }

                    // Shows only the loading part of the search panel. The footer animation starts
                    // now if its composition is ready, or else once it loads.
                    SearchUiScreen.Searching -> {
                        hide(binding.scrollInitial)
                        hide(binding.rvSuggest)
                        show(binding.flSearchPanel)
                        show(binding.llSearchLoading)
                        val lottieFooterLoading = binding.lottieFooterLoading
                        val whenReady: (LottieAnimationView) -> Unit = { it.playAnimation() }
                        // 动画资源未加载完成时，等加载完成后再执行
                        if (lottieFooterLoading.composition != null) {
                            whenReady(lottieFooterLoading)
                        } else {
                            lottieFooterLoading.addLottieOnCompositionLoadedListener(
                                CompositionLoadedCallback(lottieFooterLoading, whenReady)
                            )
                        }
                        hide(binding.rvSearchResult)
                        hide(binding.scrollSearchEmpty)
                        hide(binding.layoutNoNetwork)
                    }

                    is SearchUiScreen.Results -> {
                        hide(binding.scrollInitial)
                        hide(binding.rvSuggest)
                        show(binding.flSearchPanel)
                        fragment.stopSearchLoading()
                        hide(binding.llSearchLoading)
                        show(binding.rvSearchResult)
                        hide(binding.scrollSearchEmpty)
                        hide(binding.layoutNoNetwork)
                        // The state's list is copied, then a footer item with itemType 2 is
                        // appended, so even an empty result list submits one item. The list
                        // scrolls back to the top before the new items arrive.
                        val mutableResults = screen.list.toMutableList()
                        mutableResults.add(DramaBean(isFooter = true, itemType = 2))
                        binding.rvSearchResult.scrollToPosition(0)
                        fragment.resultAdapter.value.submitList(mutableResults)
                    }

                    is SearchUiScreen.EmptyWithHot -> {
                        // The empty panel shares emptyHotAdapter with the hot-list mode, so this
                        // submission and a later hot emission overwrite each other.
                        val hotPick = screen.hot
                        hide(binding.scrollInitial)
                        hide(binding.rvSuggest)
                        show(binding.flSearchPanel)
                        fragment.stopSearchLoading()
                        hide(binding.llSearchLoading)
                        hide(binding.rvSearchResult)
                        show(binding.scrollSearchEmpty)
                        hide(binding.layoutNoNetwork)
                        fragment.emptyHotAdapter.value.submitList(hotPick)
                    }

                    // Network and API failures pass ErrorResult and FailedResult respectively, and
                    // the fragment renders the difference.
                    SearchUiScreen.ErrorNet -> {
                        fragment.showErrorState(ErrorResult())
                    }

                    SearchUiScreen.ErrorApi -> {
                        fragment.showErrorState(FailedResult())
                    }
                }
            }

            1 -> {
                val hint = value as String
                fragment.binding.etQuery.hint = hint
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<DramaBean>
                // Both hot adapters get the same list, and then the fragment recomputes hot
                // visibility.
                fragment.hotAdapter.value.submitList(list)
                fragment.emptyHotAdapter.value.submitList(list)
                fragment.updateHotVisibility()
            }
        }
    }
}

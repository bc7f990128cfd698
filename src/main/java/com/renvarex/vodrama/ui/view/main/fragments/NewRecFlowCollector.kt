/*
 * Applies three NewRecFragment flows according to kind. Kind 0 handles load state, kind 1 sets the
 * search hint text, and any other kind merges a boutique page into the adapter.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.renvarex.vodrama.base.BaseResult
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import kotlinx.coroutines.flow.FlowCollector

class NewRecFlowCollector(fragment: NewRecFragment, kind: Int) : FlowCollector<Any?> {

    val kind = kind
    val fragment  = fragment

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as BaseResult
                // Once the list has items, load state only ends the refresh and resets a retrying
                // footer to status 1. The full-page state handling runs only while the list is
                // empty.
                if (fragment.adapter.itemCount != 0) {
                    fragment.binding.refreshLayout.finishRefresh()
                    if (fragment.isRefreshing == true) {
                        fragment.isRefreshing = false
                        fragment.setFooterStatus(1)
                    }
                } else {
                    fragment.handleLoadState(state, NewRecNetRefreshListener(fragment))
                }
            }
            1 -> {
                val word = value as String
                fragment.binding.tvSearch.text = word
            }
            else -> {
                val data = value as BoutiqueListBean
                if (data.isCancel) {
                    fragment.binding.refreshLayout.finishRefresh()
                } else {
                    fragment.hideErrorView()
                    fragment.binding.refreshLayout.finishRefresh()
                    fragment.isRefreshing = false
                    val pageBean = data.page
                    // Page 1 replaces the whole list, and any later page is appended. Example:
                    // page 2 of 5 is appended and keeps a footer with status 0, while page 5 of 5
                    // gives status 2.
                    val appended = pageBean.page > 1
                    fragment.hasMoreData = pageBean.page < pageBean.totalPage
                    val footerData = fragment.createFooterBean(if (fragment.hasMoreData == true) 0 else 2)

                    if (!appended) {
                        val items = data.list + footerData
                        fragment.adapter.submitList(items)
                    } else {
                        val existing = fragment.adapter.items.toMutableList()
                        // The old footer is removed before appending, so exactly one footer stays
                        // in the list and it is always last.
                        if (existing.isNotEmpty() && existing.last().isFooter) {
                            existing.removeAt(existing.lastIndex)
                        }
                        existing.addAll(data.list)
                        existing.add(footerData)
                        val finalList = existing
                        fragment.submitItems(ArrayList(finalList))
                    }
                }
            }
        }
    }
}

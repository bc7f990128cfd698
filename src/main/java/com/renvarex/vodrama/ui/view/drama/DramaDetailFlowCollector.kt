/*
 * Turns each value a flow emits into UI updates on a drama or compliance detail fragment. The type
 * fixed at construction picks the branch and how the value and fragment are cast. For load
 * results, the state is stored as pageState and the activity error view is cleared. Success hides
 * the page error view. Failure falls back to an error page only when there is no detail bean, and,
 * for the drama page, no list items. The unlock-event branch ignores the value and starts a fresh
 * detail load.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.BaseResult
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 播放页与合规页的数据流收集, 按 [type] 分支:
 * - [DRAMA_PAGE]: 处理播放页加载状态, 成功时显示列表, 失败且无数据时显示错误页并隐藏列表
 * - [RX_UNLOCK_EVENT]: 未在刷新时, 按当前短剧 id 重新加载详情
 * - 其它: 处理合规页加载状态
 */
class DramaDetailFlowCollector(
    val fragment: BaseVmBindFragment<*, *>,
    val type: Int
) : FlowCollector<Any?> {

    /**
     * type also fixes the casts: value must be a BaseResult state except for RX_UNLOCK_EVENT, which
     * ignores it, and the fragment class must match the branch.
     */
    override suspend fun emit(value: Any?) {
        when (type) {
            DRAMA_PAGE -> {
                val state = value as BaseResult
                val detailFragment = fragment as DramaDetailFragment
                // pageState is written before the result checks. A state that is neither success
                // nor failure is still stored, and only the common steps run for it.
                detailFragment.pageState = state
                detailFragment.hideActivityErrorView()
                detailFragment.sceneView.dismissLoadingMore()
                DramaDetailFragment.trackPlayExposure(detailFragment, null)

                if (state is SuccessResult) {
                    // isTfEntry is checked first, so non-tf entries never add keys to trackedKeys.
                    // The event is sent only when add returns true for the key from
                    // buildTrackSource.
                    if (detailFragment.isTfEntry && detailFragment.trackedKeys.add(
                            detailFragment.buildTrackSource("tf_request_detail_success")
                        )
                    ) {
                        SensorsManager.track(
                            "tf_request_detail_success",
                            DramaDetailFragment.trackTfRequestSuccessBlock(detailFragment)
                        )
                    }
                    detailFragment.hideErrorView()
                    CommonUtils.show(detailFragment.sceneView)
                    // completeUnlockDeferred gets true here and false in the failure branch. A
                    // state that is neither leaves it untouched.
                    detailFragment.completeUnlockDeferred(true)
                } else if (state is FailedResult || state is ErrorResult) {
                    if (detailFragment.isTfEntry && detailFragment.trackedKeys.add(
                            detailFragment.buildTrackSource("tf_request_detail_error")
                        )
                    ) {
                        SensorsManager.track(
                            "tf_request_detail_error",
                            DramaDetailFragment.trackTfRequestFailedBlock(detailFragment)
                        )
                    }
                    detailFragment.completeUnlockDeferred(false)
                    val drama = detailFragment.viewModel.dramaDetailBean.value
                    // The error page replaces the list only when nothing is shown. If a detail
                    // bean is already loaded or page items exist, a failed reload keeps the
                    // current list visible.
                    if (drama == null && !detailFragment.hasPageItems()) {
                        detailFragment.handleFailure(state as BaseResult)
                        CommonUtils.hide(detailFragment.sceneView)
                    }
                }
            }

            RX_UNLOCK_EVENT -> {
                val detailFragment = fragment as DramaDetailFragment
                // Skipped while postPayRefreshing. A non-empty currentDramaId wins, then the item
                // at currentDramaIndex; with neither, nothing is loaded.
                if (!detailFragment.postPayRefreshing) {
                    val dramaId = detailFragment.getCurrentDramaId()?.takeIf { it.isNotEmpty() }
                        ?: (detailFragment.dramaItems.getOrNull(detailFragment.currentDramaIndex)?.dramaId
                            ?: return)
                    detailFragment.loadDramaDetail(dramaId, isLoadMore = true)
                }
            }

            else -> {
                val state = value as BaseResult
                val complianceFragment = fragment as ComplianceDetailFragment
                complianceFragment.pageState = state
                complianceFragment.hideActivityErrorView()
                // On success, the compliance page only hides its error view. There is no tracking,
                // list visibility change or unlock completion as on the drama page.
                if (state is SuccessResult) {
                    complianceFragment.hideErrorView()
                } else if (state is FailedResult || state is ErrorResult) {
                    val drama = complianceFragment.viewModel.dramaDetailBean.value
                    if (drama == null) {
                        // Unlike the drama page, this does not check for existing list items. It
                        // passes a listener built by complianceNetListenerBlock to
                        // handleLoadState.
                        complianceFragment.handleLoadState(state, complianceNetListenerBlock(complianceFragment))
                    }
                }
            }
        }
    }

    companion object {
        /** 播放页: 处理加载状态 */
        const val DRAMA_PAGE = 0

        /** 播放页: 收到事件后重新加载详情 */
        const val RX_UNLOCK_EVENT = 1
    }
}

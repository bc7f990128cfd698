/*
 * Collects delete outcomes for `MineEditFragment` and shows the delete-failed toast only when a
 * result counts as a failure.
 */
package com.renvarex.vodrama.ui.view.history

import app.res.StringResourceIds
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 编辑页删除结果：kind 0 收观看历史刷新结果（null 为失败），其他收取消收藏结果（false 为失败），失败时提示
 */
class DeleteResultCollector(private val fragment: MineEditFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // For kind 0, any non-null value is success. For any other kind, only exactly true is
        // success, so null, false or a non-Boolean value counts as failed.
        val failed = if (kind == 0) value == null else value != true
        // The `isAdded` check drops the toast once the fragment is no longer attached.
        if (failed && fragment.isAdded) CommonUtils.showToast(StringResourceIds.delete_failed)
    }
}

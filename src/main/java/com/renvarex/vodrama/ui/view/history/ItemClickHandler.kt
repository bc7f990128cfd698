/*
 * Routes taps on DramaBean grid items according to the type given at construction. Types 0 and 1
 * open the drama's detail page and log a tracking event. Any other type toggles the item's
 * selection in a MineEditFragment. Items with shelfState 0 show a toast instead of opening. The
 * fragment is cast to the class that each type expects, so a mismatched pair throws
 * ClassCastException.
 */
package com.renvarex.vodrama.ui.view.history

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils.showToast
import app.res.StringResourceIds
import app.common.jumpDramaDetailById

class ItemClickHandler(private val fragment: BaseVmBindFragment<*, *>, private val type: Int) : BaseQuickAdapter.OnItemClickListener<DramaBean> {
    override fun onClick(adapter: BaseQuickAdapter<DramaBean, *>, view: View, position: Int) {
        when (type) {
            0 -> {
                fragment as FollowFragment
                // When the user is not logged in, the click goes no further.
                if (!UserManagerProvider.getUserManager().networkClient.isLoggedIn()) {
                    return
                }
                // The nullable result is checked, so a position with no item does nothing.
                val item = adapter.getItem(position) as DramaBean?
                if (item != null) {
                    if (item.shelfState == 0) {
                        showToast(StringResourceIds.drama_off_shelf)
                    } else {
                        // Follow items are opened by their dramaId string, passing the fragment's
                        // activityResultLauncher and a fixed source tag.
                        jumpDramaDetailById(
                            dramaId = item.dramaId,
                            launcher = fragment.activityResultLauncher,
                            from = "personal_center_page"
                        )
                        SensorsManager.track("click_collection") {
                            put("page_type", "个人中心")
                            put("drama_id", item.dramaId).put("drama_name", item.dramaName)
                        }
                    }
                }
            }

            1 -> {
                fragment as HistoryFragment
                val item = adapter.getItem(position) as DramaBean?
                if (item != null) {
                    if (item.shelfState == 0) {
                        showToast(StringResourceIds.drama_off_shelf)
                    } else {
                        // History items are opened by their numeric id converted to a string, not
                        // by dramaId. The fragment's pageName serves as both the source and the
                        // page_type.
                        jumpDramaDetailById(
                            dramaId = item.id.toString(),
                            launcher = fragment.resultLauncher, from = fragment.pageName,
                        )
                        SensorsManager.track("click_history") {
                            put("page_type", fragment.pageName)
                            put("drama_id", item.dramaId).put("drama_name", item.dramaName)
                        }
                    }
                }
            }

            else -> {
                // In edit mode, the bean's isSelected flag and selectedList are kept in step, so
                // tapping the same item twice adds it and then removes it.
                fragment as MineEditFragment
                val item = adapter.getItem(position) as DramaBean?
                if (item != null) {
                    item.isSelected = !item.isSelected
                    if (item.isSelected) {
                        fragment.selectedList.add(item)
                    } else {
                        fragment.selectedList.remove(item)
                    }
                    // Redraws only this cell, then refreshes the delete count and the select-all
                    // label from selectedList.
                    adapter.notifyItemChanged(position)
                    fragment.updateSelectionUi()
                }
            }
        }
    }
}

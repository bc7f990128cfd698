package com.renvarex.vodrama.ui.view.history

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.toast
import app.res.StringResourceIds
import navigation.jumpDramaDetailById

/**
 * type chooses the host: 0 is FollowFragment, 1 is HistoryFragment, and any other value is
 * MineEditFragment. A host of the wrong class makes the cast throw ClassCastException.
 */
class ItemClickHandler(private val fragment: BaseVmBindFragment<*, *>, private val type: Int) : BaseQuickAdapter.OnItemClickListener<DramaBean> {
    override fun onClick(adapter: BaseQuickAdapter<DramaBean, *>, view: View, position: Int) {
        when (type) {
            0 -> {
                fragment as FollowFragment
                // When loginCheck returns true, the click goes no further.
                if (UserManagerProvider.getUserManager().loginChecker.loginCheck()) {
                    return
                }
                val item = adapter.getItem(position) as DramaBean?
                if (item != null) {
                    // shelfState 0 shows the off-shelf toast instead of opening the detail page.
                    if (item.shelfState == 0) {
                        toast(StringResourceIds.drama_off_shelf)
                    } else {
                        jumpDramaDetailById(
                            dramaId = item.dramaId,
                            resultLauncher = fragment.activityResultLauncher,
                            pageName = "personal_center_page"
                        )
                        SensorsManager.track("click_collection") {
                            putPageName("个人中心")
                            putDetailDrama(item)
                        }
                    }
                }
            }

            1 -> {
                fragment as HistoryFragment
                val item = adapter.getItem(position) as DramaBean?
                if (item != null) {
                    if (item.shelfState == 0) {
                        toast(StringResourceIds.drama_off_shelf)
                    } else {
                        // History items open by their numeric id as a string; followed items open
                        // by dramaId.
                        jumpDramaDetailById(
                            dramaId = item.id.toString(),
                            resultLauncher = fragment.resultLauncher, pageName = fragment.pageName,
                        )
                        SensorsManager.track("click_history") {
                            putPageName(fragment.pageName)
                            putDetailDrama(item)
                        }
                    }
                }
            }

            else -> {
                fragment as MineEditFragment
                val item = adapter.getItem(position) as DramaBean?
                if (item != null) {
                    // The item flag and selectedList are always toggled together, so the count
                    // shown matches the flags.
                    item.isSelected = !item.isSelected
                    if (item.isSelected) {
                        fragment.selectedList.add(item)
                    } else {
                        fragment.selectedList.remove(item)
                    }
                    // Only the tapped cell is rebound.
                    adapter.notifyItemChanged(position)
                    fragment.updateSelectionUi()
                }
            }
        }
    }
}

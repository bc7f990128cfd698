/*
 * Routes values collected from a Flow to one of two fragments, chosen by the numeric kind given at
 * construction. Kind 0 passes a user info bean to MineFragment. Kind 1 turns a message center
 * snapshot into the visibility of the Mine message dot. Any other kind maps a BaseResult onto
 * DramaFragment's error views and refresh state. Each branch casts both the value and the stored
 * fragment without checking, so a collector whose kind does not match its fragment or flow throws
 * ClassCastException on its first emission.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.view.View
import com.renvarex.vodrama.base.BaseResult
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.manager.MessageCenterSnapshot
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.flow.FlowCollector

class FragmentFlowCollector(fragment: BaseVmBindFragment<*, *>, kind: Int) : FlowCollector<Any> {

    val kind = kind
    val fragment = fragment

    override suspend fun emit(value: Any) {
        when(kind) {
            0 -> {
                val user = value as UserInfoBean
                val mineFragment = fragment as MineFragment
                mineFragment.updateUserInfo(user)
            }
            1 -> {
                val snapshot = value as MessageCenterSnapshot
                val mineFragment = fragment as MineFragment
                val messageDot = mineFragment.binding.vMineMessageDot
                // System messages are checked first, and the normal list is scanned only when no
                // system message is unread. The dot is therefore visible if either list has an
                // unread entry, and gone only when both lists are fully read.
                if (snapshot.systemMessages.any { !it.read }) messageDot.visibility = View.VISIBLE
                else {
                    var hasUnreadNormal = snapshot.normalMessages.any { !it.read }
                    messageDot.visibility = if (hasUnreadNormal) View.VISIBLE else View.GONE
                }
            }
            else -> {
                val result = value as BaseResult
                val dramaFragment = fragment as DramaFragment
                when (result) {
                    is SuccessResult -> {
                        CommonUtils.hide(dramaFragment.binding.flDramaServerError)
                    }

                    is FailedResult -> {
                        // A failure always ends any refresh or load-more animation. The full-page
                        // error swap below happens only while no boutique list has been loaded, so
                        // a failed page after content is already shown leaves that content in
                        // place.
                        dramaFragment.binding.svScene.dismissRefreshing()
                        dramaFragment.binding.svScene.dismissLoadingMore()
                        val isBoutiqueDataNull = dramaFragment.viewModel.boutiqueList.value == null
                        if (isBoutiqueDataNull) {
                            dramaFragment.loadingMore = false
                            CommonUtils.show(dramaFragment.binding.flDramaServerError)
                            CommonUtils.hide(dramaFragment.binding.flDramaNetError)
                            CommonUtils.hide(dramaFragment.binding.svScene)
                            dramaFragment.dismissMainOverlay()
                        }
                    }

                    is ErrorResult -> {
                        dramaFragment.binding.svScene.dismissRefreshing()
                        dramaFragment.binding.svScene.dismissLoadingMore()
                        val isBoutiqueDataNull = dramaFragment.viewModel.boutiqueList.value == null
                        if (isBoutiqueDataNull) {
                            dramaFragment.loadingMore = false
                            // Same as the failed branch, except that the network error view is
                            // shown instead of the server error view.
                            CommonUtils.hide(dramaFragment.binding.flDramaServerError)
                            CommonUtils.show(dramaFragment.binding.flDramaNetError)
                            CommonUtils.hide(dramaFragment.binding.svScene)
                            dramaFragment.dismissMainOverlay()
                        }
                    }
                }
            }
        }
    }
}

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

/**
 * kind picks both the value type and the fragment type: 0 is user info for MineFragment, 1 is a
 * message snapshot for MineFragment, anything else is a result for DramaFragment. Any other
 * pairing throws ClassCastException.
 */
class FragmentFlowCollector(fragment: BaseVmBindFragment<*, *>, kind: Int) : FlowCollector<Any> {

    val kind = kind
    val fragment = fragment

    override suspend fun emit(value: Any) {
        when(kind) {
            0 -> {
                val user = value as UserInfoBean
                val f0 = fragment as MineFragment
                f0.updateUserInfo(user)
            }
            1 -> {
                val snapshot = value as MessageCenterSnapshot
                val f1 = fragment as MineFragment
                val messageDot = f1.binding.vMineMessageDot
                // An unread system message alone shows the dot; normal messages are checked only
                // when every system message is read.
                if (snapshot.systemMessages.any { !it.read }) messageDot.visibility = View.VISIBLE
                else {
                    var hasUnreadNormal = snapshot.normalMessages.any { !it.read }
                    messageDot.visibility = if (hasUnreadNormal) View.VISIBLE else View.GONE
                }
            }
            else -> {
                val result = value as BaseResult
                val f2 = fragment as DramaFragment
                when (result) {
                    is SuccessResult -> {
                        // Success only hides the server-error panel. Showing the list is left to
                        // whoever delivers the data.
                        CommonUtils.hide(f2.binding.flDramaServerError)
                    }

                    is FailedResult -> {
                        f2.binding.svScene.dismissRefreshing()
                        f2.binding.svScene.dismissLoadingMore()
                        // Error panels replace the content only when nothing was loaded yet. With
                        // existing boutique data, a failure just stops the refresh and load-more
                        // indicators.
                        val isBoutiqueDataNull = f2.viewModel.boutiqueList.value == null
                        if (isBoutiqueDataNull) {
                            f2.loadingMore = false
                            CommonUtils.show(f2.binding.flDramaServerError)
                            CommonUtils.hide(f2.binding.flDramaNetError)
                            CommonUtils.hide(f2.binding.svScene)
                            f2.dismissMainOverlay()
                        }
                    }

                    is ErrorResult -> {
                        // Same handling as the failed case, but shows the network-error panel
                        // instead of the server-error one.
                        f2.binding.svScene.dismissRefreshing()
                        f2.binding.svScene.dismissLoadingMore()
                        val isBoutiqueDataNull = f2.viewModel.boutiqueList.value == null
                        if (isBoutiqueDataNull) {
                            f2.loadingMore = false
                            CommonUtils.hide(f2.binding.flDramaServerError)
                            CommonUtils.show(f2.binding.flDramaNetError)
                            CommonUtils.hide(f2.binding.svScene)
                            f2.dismissMainOverlay()
                        }
                    }
                }
            }
        }
    }
}

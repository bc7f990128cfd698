/*
 * Dispatches each value emitted by a flow to one of several screens, with caseId choosing both how
 * the value is cast and what target must be. Case 0 replays touch events into a slide holder's
 * interaction layer, and 5 renders a message center snapshot. Cases 3 and 4 close a login screen
 * once a user with an openid arrives, and 1 and 2 show error states on the follow and history
 * lists. Every other caseId forwards user info to the VIP recharge screen. The collector keeps no
 * state between emissions.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.content.Intent
import android.view.MotionEvent
import androidx.core.view.isVisible
import com.renvarex.vodrama.base.BaseResult
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.manager.MessageCenterSnapshot
import com.renvarex.vodrama.databinding.FragmentHistoryBinding
import com.renvarex.vodrama.databinding.FragmentMessageCenterBinding
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.ui.view.history.FollowFragment
import com.renvarex.vodrama.ui.view.history.HistoryFragment
import com.renvarex.vodrama.ui.view.login.LoginActivity
import com.renvarex.vodrama.ui.view.login.OneTapLoginActivity
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.message.MessageCenterFragment
import com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity
import com.renvarex.vodrama.util.CommonUtils
import app.res.DrawableResources
import app.res.StringResourceIds
import kotlinx.coroutines.flow.FlowCollector

/**
 * caseId and target must be paired as the branches below expect, because each branch casts with as
 * and a mismatched pair throws ClassCastException on the first emit; for example caseId 5 needs a
 * MessageCenterFragment target receiving MessageCenterSnapshot values.
 */
class ActionFlowCollector(
    val caseId: Int,
    val target: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                // Same handling as forwardDispatchedTouches: detached holders ignore the event, and only a
                // recycled copy is dispatched.
                val event = value as MotionEvent
                val holder = target as DramaSlideViewHolder
                if (!holder.itemView.isAttachedToWindow) {
                    return
                } else {
                    val syntheticEvent = MotionEvent.obtain(event)
                    try {
                        holder.interactionLayer?.view?.let { pressDelegate ->
                            if (pressDelegate.isAttachedToWindow) {
                                pressDelegate.dispatchTouchEvent(syntheticEvent)
                            }
                        }
                    } finally {
                        // Recycling in finally returns the copy to the pool even when
                        // dispatchTouchEvent throws.
                        syntheticEvent.recycle()
                    }
                }
            }

            5 -> {
                val snapshot = value as MessageCenterSnapshot
                val fragment = target as MessageCenterFragment
                // Only the first system message feeds the entry; with no system messages the entry
                // is hidden and its title, preview and unread dot keep their previous content.
                val systemMessage = snapshot.systemMessages.firstOrNull()
                // The fragment's binding must still exist when a snapshot arrives; !! throws if it
                // is null.
                val binding: FragmentMessageCenterBinding = fragment.binding!!
                val normalMessages = snapshot.normalMessages
                with(binding) {
                    layoutSystemEntry.isVisible = systemMessage != null
                    if (systemMessage != null) {
                        tvSystemEntryTitle.setText(fragment.getString(
                            StringResourceIds.system_message))
                        tvSystemEntryPreview.text =
                            "${systemMessage.title} ${systemMessage.summary}".trim()
                        vSystemUnread.isVisible = !systemMessage.read
                    }
                    // The empty label and the recycler get opposite visibility from the same list,
                    // so exactly one of them shows.
                    fragment.normalAdapter.submitList(normalMessages)
                    tvNormalEmpty.isVisible = normalMessages.isEmpty()
                    rvNormalMessages.isVisible = normalMessages.isNotEmpty()
                }
                return
            }

            4 -> {
                val user = value as UserInfoBean?
                val activity = target as OneTapLoginActivity
                // A null user, or one without an openid, leaves the screen open and does nothing.
                if (user != null && user.openid != null) {
                    // MainActivity is started only when taskType is -1 and isToMain is set, but
                    // the activity finishes in every case that reaches this block.
                    if (activity.taskType == -1) {
                        if (activity.isToMain) {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    MainActivity::class.java
                                )
                            )
                        }
                    }
                    activity.finish()
                }
                return
            }

            3 -> {
                val user = value as UserInfoBean?
                val activity = target as LoginActivity
                if (user != null && user.openid != null) {
                    // Same rule as case 4, using type and isToMain() on LoginActivity.
                    if (activity.type == -1) {
                        if (activity.isToMain()) {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    MainActivity::class.java
                                )
                            )
                        }
                    }
                    activity.finish()
                }
                return
            }

            2 -> {
                val result = value as BaseResult?
                val fragment = target as HistoryFragment
                // Success is ignored; any other result, including null, goes to the error path.
                when (result) {

                    is SuccessResult -> {}
                    else -> {
                        // The error page only replaces an empty list; if items are already shown,
                        // a failed reload leaves them visible.
                        if (fragment.adapter.items
                                .isEmpty()
                        ) {
                            val binding: FragmentHistoryBinding = fragment.binding!!
                            // Alpha 0 hides the list without removing it from layout, so
                            // layoutNoNetwork shows in its place.
                            binding.recyclerView.alpha = 0f

                            CommonUtils.hide(binding.layoutEmptyData)
                            CommonUtils.show(binding.layoutNoNetwork)
                            // ErrorResult shows the network-connection message and icon with the
                            // customer-service button hidden; FailedResult shows the maintenance
                            // message and icon with the button shown; a null result shows the
                            // no-network layout with whatever text and icon it already held.
                            when (result) {
                                is ErrorResult -> {
                                    CommonUtils.hide(binding.btnCustomService)
                                    binding.tvErrorMsg.text =
                                        "无法连接到网络，请检查网络设置"
                                    binding.ivError.setImageResource(
                                        DrawableResources.icon_error_net
                                    )
                                }

                                is FailedResult -> {
                                    CommonUtils.show(binding.btnCustomService)
                                    binding.tvErrorMsg.text =
                                        "服务维护中，请稍后再试～"
                                    binding.ivError.setImageResource(
                                        DrawableResources.icon_error_api
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
                }
                return
            }

            1 -> {
                val result = value as BaseResult?
                val fragment = target as FollowFragment
                // Identical to case 2, but for FollowFragment, which uses the same
                // FragmentHistoryBinding layout.
                when (result) {

                    is SuccessResult -> {}
                    else -> {
                        if (fragment.adapter.items
                                .isEmpty()
                        ) {
                            val binding: FragmentHistoryBinding = fragment.binding!!
                            binding.recyclerView.alpha = 0f
                            CommonUtils.hide(binding.layoutEmptyData)
                            CommonUtils.show(binding.layoutNoNetwork)
                            when (result) {
                                is ErrorResult -> {
                                    CommonUtils.hide(binding.btnCustomService)
                                    binding.tvErrorMsg.text =
                                        "无法连接到网络，请检查网络设置"
                                    binding.ivError.setImageResource(
                                        DrawableResources.icon_error_net
                                    )
                                }

                                is FailedResult -> {
                                    CommonUtils.show(binding.btnCustomService)
                                    binding.tvErrorMsg.text =
                                        "服务维护中，请稍后再试～"
                                    binding.ivError.setImageResource(
                                        DrawableResources.icon_error_api
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
                }
                return
            }

            else -> {
                // Every caseId other than 0 to 5 lands here, and a null user is passed to
                // updateUserInfo unchanged.
                val user = value as UserInfoBean?
                val activity = target as VipRechargeActivity
                activity.updateUserInfo(user)
                return
            }
        }
    }

}

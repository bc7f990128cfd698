/*
 * Implements one View.OnClickListener for many screens by switching on the integer kind and
 * casting target to the type that kind expects. A kind paired with the wrong target type fails
 * with ClassCastException at click time. Most branches perform their action and then report the
 * click to SensorsDataAutoTrackHelper. The secondary constructors fix the kind for a retry lambda
 * or for an episode adapter.
 */
package com.bytedance.playerkit.player.playback

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.b_2
import com.google.android.material.textfield.d_2
import com.google.android.material.textfield.j_2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.push.PushNotifyGuideDialogFragment
import com.renvarex.vodrama.ui.view.drama.dialog.EpisodeAdapter
import com.renvarex.vodrama.ui.view.drama.dialog.RechargeDialogFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordConfirmFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordSetFragment
import com.renvarex.vodrama.ui.view.other.framgnets.VideoFeedViewHolder
import com.renvarex.vodrama.ui.view.user.vip.RechargeDetailActivity
import com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity
import com.renvarex.vodrama.util.CommonUtils

/** Click listener shared by several screens; [kind] selects the action applied to [target]. */
class DispatchingClickListener(@JvmField val kind: Int, @JvmField val target: Any?) :
    View.OnClickListener {

    /**
     * A retry lambda maps to kind 4, which invokes the lambda and then tracks the click.
     */
    constructor(retryAction: () -> Unit) : this(4, retryAction)

    /**
     * An adapter maps to kind 6. The variant is ignored, and the click is only tracked, leaving
     * the adapter untouched.
     */
    constructor(adapter: EpisodeAdapter, @Suppress("UNUSED_PARAMETER") variant: Int) : this(6, adapter)

    override fun onClick(v: View) {
        when (kind) {
            0 -> VideoView.onViewClicked(target as VideoView, v)
            1 -> {
                (target as MaterialDatePicker<*>).selection
                throw NullPointerException()
            }
            2 -> {
                (target as BaseBindActivity<*>).handleClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            5 -> (target as PushNotifyGuideDialogFragment).closeGuide()
            6 -> SensorsDataAutoTrackHelper.trackViewOnClick(v)
            7 -> {
                (target as RechargeDialogFragment).dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            8 -> {
                // A playing view clears pendingPlay, then pauses and shows the paused overlay. A
                // stopped view is asked to play.
                val holder = target as VideoFeedViewHolder
                if (holder.videoView.isPlaying) {
                    holder.pendingPlay = false
                    val videoView = holder.videoView
                    if (videoView.isPlaying) {
                        videoView.pause()
                        CommonUtils.show(holder.playStateIcon)
                    }
                } else {
                    // A stopped view is started through the holder rather than the view, and
                    // pendingPlay is left as it was.
                    holder.startPlayback()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // activity is null once the fragment is detached; in that case the click only gets
            // tracked.
            9 -> {
                (target as TeenPasswordConfirmFragment).activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            10 -> {
                (target as TeenPasswordSetFragment).activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            11 -> {
                (target as RechargeDetailActivity).finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            12 -> {
                (target as VipRechargeActivity).finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            13 -> {
                // Nothing happens when the edit text is null; otherwise its content is emptied
                // before q is called.
                val delegate = target as b_2
                val editText = delegate.i
                if (editText != null) {
                    editText.text?.clear()
                    delegate.q()
                }
            }
            14 -> (target as d_2).u()
            else -> {
                // Every kind not matched above lands here, including negative values and values
                // above 14, so target must be a j_2.
                val delegate = target as j_2
                val editText = delegate.f
                if (editText != null) {
                    val selectionEnd = editText.selectionEnd
                    val current = delegate.f
                    // Toggles masking: a field that shows password dots becomes plain text, and
                    // any other state, including no transformation at all, becomes masked.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // Restores the cursor position read before the switch; a negative
                    // selectionEnd, meaning no selection, is left alone.
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.q()
                }
            }
        }
    }
}

/*
 * Base for bottom sheet dialogs that fixes the full-screen light theme, adds a lifecycle-bound
 * back-press callback in onCreate and routes dismiss through dismissAllowingStateLoss.
 * onCreateView is final and returns null, so the fragment supplies no content view of its own.
 * Lifecycle, hidden and visibility changes are reported to the analytics helper.
 */
package com.renvarex.vodrama.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.res.StyleResourceIds

/**
 * VO Drama 的底部弹窗基类
 */
abstract class BaseBottomSheetVoDramaDialog : BottomSheetDialogFragment()  {

    final override fun getTheme(): Int {
        return StyleResourceIds.VodramaBottomSheetDialog_Fullscreen_Light
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this dialog's lifecycle, so the dispatcher stops using the callback once the
        // dialog is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressHandler(1, this))
    }

    final override fun dismiss() {
        // Avoids the IllegalStateException that a dismiss commit would throw after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return null
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads only the bottom, by the navigation bar inset; for a 48px bar the padding becomes 0,
        // 0, 0, 48. Returning the insets unconsumed lets child views still receive them.
        val insetsListener = OnApplyWindowInsetsListener { v, insets ->
            v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom); insets }
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    final override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

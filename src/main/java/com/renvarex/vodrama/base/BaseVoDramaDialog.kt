/*
 * Base for full-screen dialog fragments that adds a lifecycle-bound back-press callback in
 * onCreate and inflates getLayoutResId when it is positive. dismiss goes through
 * dismissAllowingStateLoss, and show quietly returns once the fragment manager has saved state or
 * been destroyed. Lifecycle, hidden and visibility changes are reported to the analytics helper.
 */
package com.renvarex.vodrama.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.res.StyleResourceIds

abstract class BaseVoDramaDialog : AppCompatDialogFragment() {

    /**
     * Open, so subclasses may return another style.
     */
    override fun getTheme(): Int {
        return StyleResourceIds.VodramaDialog_Fullscreen_Light
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressHandler(2, this))
    }

    /**
     * 布局 ID，在 onCreateView 自动加载。
     *
     * 不大于 0 时使用父类 onCreateView，默认 -1
     */
    open fun getLayoutResId(): Int = -1

    /**
     * 返回是否允许处理返回键，默认 false
     */
    open fun onBackPressed(): Boolean = false

    override fun dismiss() {
        // Avoids the IllegalStateException that a dismiss commit would throw after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val layoutResId = getLayoutResId()
        // Example: the default -1, or 0, falls through to the parent implementation instead of
        // inflating.
        return if (layoutResId > 0) {
            // 使用布局文件创建
            inflater.inflate(layoutResId, container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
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

    /**
     * False while no dialog exists, before it is created or after it is torn down, and also while
     * the dialog is hidden.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    override fun show(manager: FragmentManager, tag: String?) {
        // 检查Fragment状态是否适合显示Dialog
        if (manager.isStateSaved) {
            return
        }
        if (manager.isDestroyed) {
            return
        }
        super.show(manager, tag)
    }

}

/*
 * Bottom sheet base that inflates a subclass layout without attaching it, routes the back button
 * through the dialog's dispatcher, and then hands the view to initView.
 */
package com.renvarex.vodrama.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 底部弹窗基类：加载 getLayoutResId 的布局后交给 initView；返回键先问 onBackPressed，未处理时关闭弹窗
 */
abstract class BaseBottomDialogFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutResId(): Int

    abstract fun initView(view: View)

    /**
     * 返回是否已处理返回键，默认 false
     */
    open fun onBackPressed(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            if (!onBackPressed()) dismissAllowingStateLoss()
        }
        initView(view)
    }
}

/*
 * Shows a fixed sign-out confirmation with a title, a message and two buttons, each of which
 * closes the dialog and then runs its own callback. The window is sized and the texts are bound in
 * onCreate, so binding exists only after the dialog has been created.
 */
package com.renvarex.vodrama.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.res.StyleResourceIds
import com.renvarex.vodrama.databinding.DialogAccountCancelBinding

class AccountCancelDialog(context: Context, onConfirm: () -> Unit, val onCancel: () -> Unit) :
    Dialog(context, StyleResourceIds.CustomDialog) {

    lateinit var binding: DialogAccountCancelBinding

    val onConfirm: () -> Unit
    val title = "退出登录"
    val content = "退出后将无法同步账号的看剧进度"


    init {
        this.onConfirm = onConfirm
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAccountCancelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Touches outside do not close it; the two callbacks run only from the button listeners
        // below.
        setCanceledOnTouchOutside(false)

        // 设置自定义宽高
        val window = window
        window?.let { win ->
            val params = win.attributes
            val displayMetrics = context.resources.displayMetrics
            // For example, a 1080 px wide screen gives a dialog 864 px wide.
            params.width = (displayMetrics.widthPixels * 0.8).toInt() // 设置为80%屏幕宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度自适应内容
            params.gravity = Gravity.CENTER // 居中显示
            win.attributes = params
            win.setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding.tvCommonDialogTitle.text = title
        binding.tvCommonDialogContent.text = content
        // For either button, the dialog closes before its callback runs.
        binding.tvCommonDialogCancel.setOnClickListener{
            dismiss()
            onCancel.invoke()
        }
        binding.tvCommonDialogConfirm.setOnClickListener{
            dismiss()
            onConfirm.invoke()
        }

    }
}

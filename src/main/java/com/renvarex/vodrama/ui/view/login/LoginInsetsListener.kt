/*
 * Keeps the login form and privacy area above the soft keyboard by translating them whenever
 * window insets change. It pads the root for the system bars except the top. It records the bottom
 * edges of the login and privacy views once, as baselines kept in the activity's fields. It then
 * derives each view's translation from the keyboard inset, resetting everything to zero when the
 * keyboard is hidden.
 */
package com.renvarex.vodrama.ui.view.login

import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.renvarex.vodrama.util.CommonUtils

class LoginInsetsListener(
    val activity: LoginActivity
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime())

        // 顶部 padding 置 0，仅保留左右和底部
        v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)

        // 记录布局基准位置（仅首次）
        if (activity.loginBottom == 0)
            // A baseline of 0 means it has not been captured yet. If insets arrive before layout,
            // the bottom is still 0 and the capture is retried on the next call.
            activity.loginBottom = activity.binding.flLogin.bottom
        if (activity.privacyBottom == 0)
            activity.privacyBottom = activity.binding.llPrivacy.bottom

        if (keyboard.bottom == 0) {
            // 键盘收起，恢复原始位置
            activity.binding.flLogin.translationY = 0f
            activity.translatedViews.value.forEach { it.translationY = 0f }
        } else {
            // excessBottom > 0 时无需上移，否则按 excessBottom 上移
            val visibleHeight = activity.binding.root.bottom - activity.loginBottom
            activity.binding.flLogin.translationY =
                if (visibleHeight - keyboard.bottom > 0) 0f else (visibleHeight - keyboard.bottom).toFloat()

            // Example, if 10 dp converts to 30 px: 2000 - 1960 - 600 - 400 - 30 = -990, so the
            // translated views move up 990 px. Any positive result leaves them in place.
            val excessBottom = (activity.binding.root.bottom - activity.privacyBottom - keyboard.bottom - activity.binding.flLogin.height - CommonUtils.dpToPx(
                10
            )).toFloat()
            Log.e("TAG", "abc LoginActivity: onKeyboardUp $excessBottom ${activity.binding.root.bottom - activity.privacyBottom} ${keyboard.bottom} ${activity.binding.flLogin.height}")
            activity.translatedViews.value.forEach { it.translationY = if (excessBottom > 0f) 0f else excessBottom }
        }
        // The insets are returned unchanged, so nothing is consumed here.
        return insets
    }

}

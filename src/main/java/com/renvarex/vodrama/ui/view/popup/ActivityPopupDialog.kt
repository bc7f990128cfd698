/*
 * Shows a full-screen promotional dialog over a host activity, with a tappable mask behind a
 * centered card. The constructor picks the layout from mode: 2 gets claim and later buttons, and
 * any other value gets a tappable image and a close button. show() makes the window draw edge to
 * edge, then plays an entry animation. dismiss() plays an exit animation before the real
 * dismissal. Every closing path goes through invokeDismissed, so onDismissed runs at most once,
 * and the loading flag blocks claim taps while it is set.
 */
package com.renvarex.vodrama.ui.view.popup

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import com.renvarex.vodrama.R
import com.renvarex.vodrama.databinding.DialogActivityPopupBinding
import com.renvarex.vodrama.ui.model.GoodsBean

/**
 * 活动弹窗：全屏遮罩 + 居中卡片；模式 2 显示领取/稍后按钮，其余模式显示图片与关闭按钮。
 */
class ActivityPopupDialog(
    private val hostActivity: Activity,
    image: Drawable,
    internal val good: GoodsBean,
    internal val onClaim: (GoodsBean) -> Unit,
    internal val onDismissed: () -> Unit,
    mode: Int,
) : Dialog(hostActivity, R.style.ActivityPopupDialog) {

    /**
     * Inflated with the host activity's inflater; its root becomes the content view in init.
     */
    private val binding = DialogActivityPopupBinding.inflate(hostActivity.layoutInflater)
    /**
     * While true, claim taps do nothing; setLoading updates it together with the spinner's
     * visibility.
     */
    internal var loading = false
    /**
     * Guard that lets onDismissed fire at most once, whichever closing path gets there first.
     */
    internal var dismissInvoked = false

    init {
        // Only 2 selects the claim layout, so modes such as 0 or 3 both get the image-and-close
        // layout.
        val popupMode = if (mode == 2) 2 else 1
        setOwnerActivity(hostActivity)
        setContentView(binding.root)
        setCancelable(true)
        // Outside touches never cancel; taps on the mask close the dialog through the animated
        // dismiss instead.
        setCanceledOnTouchOutside(false)

        binding.popupImage.setImageDrawable(image)

        binding.popupMask.setOnClickListener { dismiss() }
        if (popupMode == 2) {
            // Converts dp to pixels, e.g. 393.5dp at density 3.0 is 1180.5, truncated to 1180.
            val h = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 393.5f, hostActivity.resources.displayMetrics,
            ).toInt()
            binding.popupImage.updateLayoutParams { height = h }
            // 模式 2：图片 393.5dp，显示领取/稍后按钮，图片不可点击
            binding.popupClaim.visibility = View.VISIBLE
            binding.popupLater.visibility = View.VISIBLE
            binding.popupClose.visibility = View.GONE
            binding.popupImage.isClickable = false
            binding.popupImage.setOnClickListener(null)
            binding.popupLater.paintFlags = binding.popupLater.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.popupLater.setOnClickListener { dismiss() }
            binding.popupClaim.setOnClickListener {
                // Ignoring taps while loading keeps repeated taps during a pending claim from
                // calling onClaim again.
                if (!loading) onClaim(good)
            }
            // A clickable card with no action consumes taps, so they never reach the mask and
            // close the dialog.
            binding.popupCard.isClickable = true
            binding.popupCard.setOnClickListener(null)
        } else {
            val h = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 386f, hostActivity.resources.displayMetrics,
            ).toInt()
            binding.popupImage.updateLayoutParams { height = h }

            // 隐藏领取/稍后按钮，只显示图片与关闭按钮
            binding.popupClaim.visibility = View.GONE
            binding.popupLater.visibility = View.GONE
            binding.popupClose.visibility = View.VISIBLE

            binding.popupImage.isClickable = true
            binding.popupImage.setOnClickListener {
                if (!loading) onClaim(good)
            }
            binding.popupClose.setOnClickListener { dismiss() }
            // An empty listener consumes taps on the card so they don't fall through to the mask.
            binding.popupCard.setOnClickListener { /* 吞掉点击 */ }
        }

        // Every real dismissal via super.dismiss reports through here.
        setOnDismissListener { invokeDismissed() }
    }

    /** 立即关闭，不播放退场动画。 */
    fun cancelAndDismiss() {
        // 立即取消所有动画
        binding.popupMask.animate().cancel()
        binding.popupCard.animate().cancel()
        // If showing, the dialog closes without animation and the dismiss listener reports it;
        // otherwise no listener will fire, so it reports directly.
        if (isShowing) {
            super.dismiss()
        } else {
            invokeDismissed()
        }
    }

    private fun invokeDismissed() {
        if (dismissInvoked) return
        dismissInvoked = true
        onDismissed.invoke()
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        binding.popupLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun dismiss() {
        // No window to animate, but callers still receive the dismissal callback.
        if (!isShowing) {
            invokeDismissed()
            return
        }
        // Mask fades and card shrinks over 200 ms; the window closes only in the end action.
        binding.popupMask.animate().alpha(0f).setDuration(200).start()
        binding.popupCard.animate()
            .scaleX(0.95f).scaleY(0.95f)
            .setDuration(200)
            .withEndAction {
                // Rechecks, because cancelAndDismiss may have closed the dialog during the 200 ms
                // animation.
                if (isShowing) {
                    super.dismiss()
                } else {
                    invokeDismissed()
                }
            }
            .start()
    }

    override fun show() {
        // Never shows over a finishing or destroyed activity, but still reports dismissal so the
        // caller isn't left waiting.
        if (hostActivity.isFinishing || hostActivity.isDestroyed) {
            invokeDismissed()
            return
        }
        super.show()
        // 全屏沉浸式：window 设为全屏
        window?.let { win ->
            win.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            )
            // Transparent bar colors take effect only with this flag set and the translucent flags
            // cleared.
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            win.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            )
            // 状态栏/导航栏透明 + 扩展到系统栏区域
            win.statusBarColor = Color.TRANSPARENT
            win.navigationBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                win.attributes = win.attributes.apply {
                    // Lets the window extend into the cutout along the short edges.
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                win.isNavigationBarContrastEnforced = false
                win.isStatusBarContrastEnforced = false
            }
            // Lets content lay out under the status and navigation bars.
            WindowCompat.setDecorFitsSystemWindows(win, false)
            val insetsView = win.decorView
            val appearance = WindowInsetsControllerCompat(win, insetsView)
            appearance.isAppearanceLightStatusBars = false
            appearance.isAppearanceLightNavigationBars = false
            // 所有 padding 清零
            win.decorView.setPadding(0, 0, 0, 0)
            binding.root.setPadding(0, 0, 0, 0)
            // WindowInsets 监听
            ViewCompat.setOnApplyWindowInsetsListener(win.decorView) { _, windowInsets -> windowInsets }
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets -> windowInsets }
        }
        // 入场动画
        binding.popupMask.alpha = 0f
        binding.popupCard.scaleX = 0.92f
        binding.popupCard.scaleY = 0.92f
        binding.popupMask.animate().alpha(1f).setDuration(350).start()
        binding.popupCard.animate()
            .scaleX(1f).scaleY(1f)
            .setDuration(350)
            .setInterpolator(OvershootInterpolator(0.8f))
            .start()
    }
}

/*
 * Hosts the drama detail screen. It picks a regular or compliance detail fragment from the intent
 * extra and the user mode, commits it under one fixed tag, and replaces it when a new intent with
 * input arrives. Window insets set the root view's side and bottom padding, and within a time
 * window a zero bottom inset keeps the old padding. Orientation requests are dropped while any of
 * the fragment's popups is showing, unless skipOrientationOnce is set. Focus and configuration
 * changes reapply the episode dialog's orientation and restore system density in landscape.
 * FLAG_SECURE blocks screenshots while the activity lives.
 */
package com.renvarex.vodrama.ui.view.drama

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.ActivityDramaDetailBinding
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.util.CommonUtils

class DramaDetailActivity : BaseBindActivity<ActivityDramaDetailBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // 在此时刻（elapsedRealtime）之前，底部 inset 为 0 时保留现有 paddingBottom
    var ignoreInsetsUntil = 0L
    // 最近一次生效的底部 inset
    var bottomInset = 0

    // 为 true 时下一次 setRequestedOrientation 跳过弹窗检查
    var skipOrientationOnce = false

    /**
     * 仅当视图底边贴近屏幕底部时，才把底部 inset 作为 paddingBottom。
     */
    fun applyBottomPadding(bottom: Int, left: Int, right: Int, v: View) {
        var finalBottom = 0
        // Only a positive inset on a laid-out view is tested. For example, with a screen height of
        // 2400, a view top of 0 and a view height of 2380, the gap is 20 px. That is under 66/2
        // for a 66 px inset, so the inset is applied.
        if (bottom > 0 && v.height > 0) {
            val loc = IntArray(2)
            v.getLocationOnScreen(loc)
            val wm = v.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // On API 30 and above, the window bounds give the height. Older versions use the
            // display's real size, which includes the system bars.
            val screenHeight = if (Build.VERSION.SDK_INT >= 30) {
                wm.currentWindowMetrics.bounds.height()
            } else {
                val point = Point()
                @Suppress("DEPRECATION") wm.defaultDisplay.getRealSize(point)
                point.y
            }
            // A view whose bottom edge ends higher than half the inset above the screen bottom
            // gets zero bottom padding.
            if (screenHeight - (loc[1] + v.height) < bottom / 2) {
                finalBottom = bottom
            }
        }
        // bottomInset records only positive insets that were applied. A zero inset before
        // ignoreInsetsUntil returns early with the padding unchanged, so within that window the
        // side paddings are not updated either.
        if (finalBottom > 0) {
            bottomInset = finalBottom
        } else if (bottom == 0 && v.paddingBottom > 0 && SystemClock.elapsedRealtime() < ignoreInsetsUntil) {
            return
        }
        // Skips setPadding when nothing differs, so repeated inset dispatches do not trigger a
        // relayout. Top padding is always forced to zero.
        if (v.paddingLeft == left
            && v.paddingRight == right
            && v.paddingBottom == finalBottom
        ) {
            return
        }
        v.setPadding(left, 0, right, finalBottom)
    }

    fun resolveFragmentClass(): Class<out Fragment> {
        val inputArgs = intent.getSerializableExtra("extra_input")
        // The compliance fragment is chosen when the user manager reports compliance mode or the
        // extra is a DramaDetailComplianceVideoInput. The result depends on the activity's current
        // intent.
        val isNormalUser = !UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()
        val isCompliance = inputArgs is DramaDetailComplianceVideoInput
        return if (isNormalUser && !isCompliance) {
            DramaDetailFragment::class.java
        } else {
            ComplianceDetailFragment::class.java
        }
    }

    fun postOrientation(orientation: Int) {
        // runOnUiThread runs at once on the main thread and posts otherwise. Either way, the
        // request passes through the overridden setRequestedOrientation and its popup checks.
        runOnUiThread { requestedOrientation = orientation }
    }

    fun commitDetailFragment(clearTop: Boolean) {
        // commitNow runs synchronously, so the fragment can be found by its tag right away. Both
        // branches use the tag that the orientation, focus and configuration handlers look up.
        supportFragmentManager.commitNow {
            setReorderingAllowed(true)

            val fragmentName = "DramaDetailFragment"
            if (clearTop) {
                replace(
                    R.id.container,
                    resolveFragmentClass(),
                    null,
                    fragmentName
                )
            } else {
                add(
                    R.id.container,
                    resolveFragmentClass(),
                    null,
                    fragmentName
                )
            }
        }
    }

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val rootView = binding.root
        // Left and right padding take the larger of the navigation-bar and caption-bar insets. The
        // insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, windowInsets ->
            val navBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val selfInsets = windowInsets.getInsets(WindowInsetsCompat.Type.captionBar())
            applyBottomPadding(
                navBarInsets.bottom,
                maxOf(navBarInsets.left, selfInsets.left),
                maxOf(navBarInsets.right, selfInsets.right),
                rootView
            )
            windowInsets
        }
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarColorInt(Color.BLACK)
            .init()

    }

    override fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, and adding another
        // one would duplicate it.
        if (savedInstanceState == null) {
            commitDetailFragment(false)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without the input extra leaves the current intent and fragment in place.
        // Otherwise setIntent must come first, because resolveFragmentClass reads the activity's
        // intent.
        if (!intent.hasExtra("extra_input")) {
            return
        }
        setIntent(intent)
        commitDetailFragment(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val fragment = supportFragmentManager.findFragmentByTag("DramaDetailFragment")
        // Only the regular detail fragment has an episode dialog whose orientation needs
        // reapplying here.
        if (fragment is DramaDetailFragment) {
            fragment.episodeSelectDialog?.applyRequestedOrientation()
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // The flag is one-shot. It is cleared before the call, so exactly one request skips the
        // popup checks.
        if (skipOrientationOnce) {
            skipOrientationOnce = false
            super.setRequestedOrientation(requestedOrientation)
            return
        }
        // 详情页有弹窗显示时不改变方向
        (supportFragmentManager.findFragmentByTag("DramaDetailFragment") as? DramaDetailFragment)?.let { fragment ->
            if (fragment.episodeSelectDialog?.isShowing() == true) {
                return
            }
            if (fragment.speedPopup?.isShowing() == true) {
                return
            }
            if (DetailDramaLayer.activeLayerRef?.get()?.speedPopup?.isShowing() == true) {
                return
            }

            val showingRechargeDialog = fragment.rechargeDialog?.dialog?.isShowing
            if (CommonUtils.booleanOrFalse(showingRechargeDialog)) {
                return
            }
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val fragment = supportFragmentManager.findFragmentByTag("DramaDetailFragment") as? DramaDetailFragment
        // On regaining focus with the episode dialog open, the dialog's orientation is applied
        // again.
        if (hasFocus && CommonUtils.booleanOrFalse(fragment?.episodeSelectDialog?.isShowing())) {
            fragment?.episodeSelectDialog?.applyRequestedOrientation()
        }
        // 横屏下 density 与系统值不一致时，恢复为系统值
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && hasFocus) {
            val currentMetrics = resources.displayMetrics
            val systemMetrics = Resources.getSystem().displayMetrics
            // Copies the system density, scaledDensity and densityDpi into this activity's
            // metrics, then posts a layout request so views are measured with the restored values.
            if (currentMetrics.density != systemMetrics.density || currentMetrics.scaledDensity != systemMetrics.scaledDensity) {
                currentMetrics.density = systemMetrics.density
                currentMetrics.scaledDensity = systemMetrics.scaledDensity
                currentMetrics.densityDpi = systemMetrics.densityDpi
                window.decorView.post { window.decorView.requestLayout() }
            }
        }
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
    }
}

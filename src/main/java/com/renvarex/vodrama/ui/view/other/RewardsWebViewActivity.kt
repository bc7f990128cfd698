/*
 * Hosts the welfare-center H5 page in a WebView with the `RewardsJsBridge` attached. The URL is
 * built from `welfareCenter` plus the stored token, device id and state=0. Pull-to-refresh and any
 * successful reward-task result both call the page's `onRefresh` with the current token. The
 * page-finished callback ends the refresh spinner. Two launchers complete the notification reward
 * task: one when the permission request is granted, and one when notifications are enabled on
 * return from system settings.
 */
package com.renvarex.vodrama.ui.view.other

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import com.bytedance.volc.vod.scenekit.utils.SwipeRefreshStyleHelper
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivityRewardsWebViewBinding
import com.renvarex.vodrama.net.welfareCenter
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import com.renvarex.vodrama.widget.web.AppWebViewHost
import com.renvarex.vodrama.widget.web.AppWebViewJsBridge
import com.renvarex.vodrama.widget.web.AppWebViewSettings
import com.renvarex.vodrama.widget.web.applyAppWebDefaults
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 福利中心 H5 页（页面版）：URL 带 token 与设备号，下拉刷新调用页面 onRefresh，任务完成后刷新
 */
class RewardsWebViewActivity : BaseBindActivity<ActivityRewardsWebViewBinding>() {

    val viewModelLazy = viewModel<HomeViewModel>()

    val notificationPermissionAskedKey = "key_post_notification_asked"

    /**
     * Only a grant completes the task. A denial does nothing here.
     */
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) viewModelLazy.value.completeRewardTask(3, 5)
    }

    /** 从系统设置返回后，通知已打开则完成任务 */
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) viewModelLazy.value.completeRewardTask(3, 5)
    }

    override fun initView() {
        binding.webView.applyAppWebDefaults(
            AppWebViewSettings(),
            AppWebViewHost(onPageFinished = { _, _ -> binding.swipeRefresh.isRefreshing = false }),
            listOf(AppWebViewJsBridge(instance = RewardsJsBridge(this, this)))
        )
        SwipeRefreshStyleHelper.applyMiniDramaTheme(binding.swipeRefresh, false)
        binding.swipeRefresh.setOnRefreshListener { refreshWelfareCenter() }
        binding.ivRewardsBack.setOnClickListener { finish() }
        val token = KvStoreUtil.getString("token")
        // If `welfareCenter` already has a query, the parameters are appended with "&"; otherwise
        // with "?". For example, "…/center?a=1" becomes "…/center?a=1&token=…".
        val sep = if (welfareCenter.contains("?")) "&" else "?"
        binding.webView.loadUrl("${welfareCenter}${sep}token=${token}&deviceId=${KvStoreUtil.getString("device_id")}&state=0")
    }

    override fun netListener() {
        // Only a true result reloads the page data. A false result leaves the page as it is.
        viewModelLazy.value.completeRewardTaskResult.observe(this) { if (it) refreshWelfareCenter() }
    }

    private fun refreshWelfareCenter() {
        // The token is read at each call, so the page gets whatever value is stored at that
        // moment.
        binding.webView.evaluateJavascript("onRefresh('${KvStoreUtil.getString("token")}');", null)
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        binding.webView.destroy()
        super.onDestroy()
    }
}

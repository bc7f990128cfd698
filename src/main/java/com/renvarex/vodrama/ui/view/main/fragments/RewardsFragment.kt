/*
 * Shows the rewards page in a WebView with pull-to-refresh and a network error overlay. A full
 * load builds the welfareCenter URL with the stored token and device id. A lighter refresh instead
 * calls the page's JavaScript onRefresh with the token. onResume chooses between the two by
 * comparing the stored token with the one used for the last full load. It also handles the return
 * from notification settings, completing reward task (3, 5) if notifications are now enabled. A
 * true task-completion result from the view model also triggers a refresh.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.bytedance.volc.vod.scenekit.utils.SwipeRefreshStyleHelper
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentRewardsBinding
import com.renvarex.vodrama.net.welfareCenter
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import com.renvarex.vodrama.widget.web.AppWebViewSettings
import com.renvarex.vodrama.widget.web.AppWebViewHost
import com.renvarex.vodrama.widget.web.AppWebViewJsBridge
import com.renvarex.vodrama.widget.web.applyAppWebDefaults
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.app.NotificationManagerCompat

class RewardsFragment : BaseVmBindFragment<HomeViewModel, FragmentRewardsBinding>() {

    /**
     * Token used by the last full load, compared in onResume to detect a changed login.
     */
    var lastToken: String? = null
    /**
     * Set by the settings launcher callback, then read and cleared by onResume.
     */
    var returnedFromNotificationSettings = false
    /**
     * Lets the first onResume skip both loading paths.
     */
    var isFirstResume = true

    val postNotificationAskedKey = "key_post_notification_asked"

    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Granting the permission completes the same task (3, 5) as the settings path in
            // onResume.
            viewModel.completeRewardTask(3, 5)
        }
    }

    val openNotificationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The flag is set 100 ms later from a coroutine on the fragment's lifecycle scope, so only
        // an onResume running after that delay sees it.
        lifecycleScope.launch {
            delay(100)
            returnedFromNotificationSettings = true
        }
    }

    override fun onRegisterListeners() {
        loadWelfareCenter()
    }

    override fun initView() {
        // Both page finish and reaching progress 100 stop the refresh spinner, and main-frame
        // errors swap in the error overlay.
        binding.webView.applyAppWebDefaults(
            settings = AppWebViewSettings(),
            host = AppWebViewHost(
                onPageFinished = { _, _ ->
                    binding.swipeRefresh.isRefreshing = false
                },
                onMainFrameError = { _, _, _ ->
                    showErrorPage()
                },
                onProgressChanged = { _, newProgress ->
                    if (newProgress == 100) {
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
            ),
            jsBridges = listOf(AppWebViewJsBridge(instance = RewardJsBridge(this, this)))
        )

        SwipeRefreshStyleHelper.applyMiniDramaTheme(binding.swipeRefresh, false)
        binding.swipeRefresh.setOnRefreshListener {
            refreshWelfareCenter()
        }
    }

    override fun onSetupViews() {
        // A true result means a task was completed, so the page's data is refreshed through
        // JavaScript rather than reloaded.
        viewModel.completeRewardTaskResult.observe(this) {
            if (it) {
                refreshWelfareCenter()
            }
        }
    }

    override fun needsNetworkMonitor() = true

    override fun onReset() {
        loadWelfareCenter()
    }

    override fun onDestroyView() {
        binding.webView.apply {
            // The WebView is blanked and its history dropped before it is destroyed.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            destroy()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The return from notification settings takes priority: it checks the system setting, then
        // returns before the token check and leaves isFirstResume unchanged.
        if (returnedFromNotificationSettings) {
            returnedFromNotificationSettings = false
            val enabled = context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false
            if (enabled) {
                viewModel.completeRewardTask(3, 5)
            }
            return
        }
        // If the token changed since the last load, a full reload puts the new token in the URL.
        // If it is the same, only the JavaScript refresh runs.
        if (!isFirstResume) {
            val currentToken = KvStoreUtil.getString("token")
            if (currentToken != lastToken) {
                loadWelfareCenter()
            } else {
                refreshWelfareCenter()
            }
        }
        isFirstResume = false
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        // Becoming visible always does a full load, not the JavaScript refresh.
        if (isVisibleToUser) {
            loadWelfareCenter()
        }
    }

    fun loadWelfareCenter() {
        val context = context ?: return
        // No connectivity service, no active network, no capabilities or no INTERNET capability
        // all count as offline. Offline shows the error overlay and stops the spinner.
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val cap = cm?.activeNetwork?.let { cm.getNetworkCapabilities(it) }
        val hasNet = cap?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (!hasNet) {
            showErrorPage()
            binding.swipeRefresh.isRefreshing = false
            return
        }
        // The overlay is hidden and the refresh container shown again before loading.
        hideErrorView()
        binding.swipeRefresh.visibility = View.VISIBLE

        val token = KvStoreUtil.getString("token")
        lastToken = token
        val deviceId = KvStoreUtil.getString("device_id")
        val base = welfareCenter
        // The separator depends on the base: a base that already has a query gets "&", otherwise
        // "?". The result ends in "token=…&deviceId=…&state=0".
        val sep = if (base.contains("?")) "&" else "?"
        val url = "${base}${sep}token=${token}&deviceId=${deviceId}&state=0"

        binding.webView.apply {
                loadUrl(url)
        }
    }

    fun refreshWelfareCenter() {
        val token = KvStoreUtil.getString("token")
        // Calls the page's global onRefresh with the token inside single quotes, and ignores the
        // result.
        binding.webView.evaluateJavascript("${"onRefresh"}('$token');", null)
    }

    fun showErrorPage() {
        // Retry does a full load, which checks the network again.
        val retryNetError = { loadWelfareCenter() }
        val root = binding.root as? ViewGroup
        if (root != null) {
            // The overlay is inflated and added to the root only once, then reused. It is
            // clickable and focusable so touches do not reach the views beneath it.
            if (errorView == null) {
                errorView = LayoutInflater.from(context)
                    .inflate(R.layout.view_network_error, root, false)
                errorView?.isClickable = true
                errorView?.isFocusable = true
                root.addView(errorView)
            }
            errorView?.visibility = View.VISIBLE
            // The retry listener is set again on every call, replacing the previous one.
            errorView?.findViewById<View>(R.id.btn_retry)?.setOnClickListener {
                retryNetError()
            }
        }
        // loadWelfareCenter makes this container visible again once the network is available.
        binding.swipeRefresh.visibility = View.GONE
    }

}

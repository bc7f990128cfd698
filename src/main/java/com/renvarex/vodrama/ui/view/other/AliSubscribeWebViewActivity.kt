/*
 * Shows the VIP subscription payment page, either by handing off to the payment app or by loading
 * it in a WebView. initView reads the URL and order id from the intent, registers with EventBus,
 * and starts order polling for that id unless a live poll already tracks it. A payment-app link
 * either closes the screen or opens the app. Any other payload loads in the WebView, as a URL or,
 * when it contains a form, as inline HTML. Pay result events then close the screen unless they
 * name a different order.
 */
package com.renvarex.vodrama.ui.view.other

import android.webkit.WebSettings
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.AliSubscribeManagerProvider
import com.renvarex.vodrama.databinding.ActivityAliSubscribeWebViewBinding
import com.renvarex.vodrama.util.MmkvUtil
import event.AndroidPayResultEvent
import event.PayOrderQueryEvent
import event.PlayerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AliSubscribeWebViewActivity : BaseBindActivity<ActivityAliSubscribeWebViewBinding>() {

    private var url: String? = null
    var termOrderId: String? = null

    // Check order match helper
    private fun isOtherOrderId(target: String?): Boolean {
        // With no current order id, nothing counts as another order. A null or blank target also
        // counts as a match. For example, current A and target B returns true and the event is
        // ignored; target A or null returns false.
        val current = termOrderId?.takeIf { it.isNotBlank() } ?: return false
        return !target.isNullOrBlank() && target != current
    }

    override fun initView() {
        // 1. 沉浸式布局，根布局按系统栏留出内边距
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // 2. 各种赋值与数据准备
        url = intent.getStringExtra("extra_url")
        termOrderId = intent.getStringExtra("extra_termOrdId")

        // 3. 动态设置其他组件
        binding.header.tvTitle.setText("开通VIP会员")
        binding.header.ivBack.setOnClickListener { finish() }

        // 4. 注册事件并确保订单轮询
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val orderId = termOrderId?.takeIf { it.isNotBlank() }
        if (orderId != null) {
            val pollingJob = AliSubscribeManagerProvider.getAliSubscribeManager().pollingJob
            // Polling restarts only when there is no job, the job has ended, or it polls a
            // different order. Reopening for the same order keeps the running poll.
            if (pollingJob == null || !pollingJob.isActive ||
                AliSubscribeManagerProvider.getAliSubscribeManager().pollingOrderId != orderId
            ) {
                AliSubscribeManagerProvider.getAliSubscribeManager().startPolling(orderId)
            }
        }

        // 4.5 吊起支付宝，如果用户安装了支付宝并且支持scheme吊起支付宝，直接吊起支付宝
        val targetUrl = url
        if (targetUrl != null && MmkvUtil.isAlipayUrl(targetUrl)) {
            // Without the payment app installed, the screen closes instead of loading the URL. If
            // the scheme launch succeeds, it closes too. Only a failed launch falls through to the
            // WebView.
            if (!MmkvUtil.isAlipayInstalled(this)) {
                finish()
                return
            }
            if (MmkvUtil.openAlipayScheme(this, targetUrl, termOrderId.orEmpty())) {
                finish()
                return
            }
        }

        // 5. 加载页面内容
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        binding.webView.webViewClient = WebViewClientDelegate(0, this)

        binding.webView.webChromeClient = WebChromeClientDelegate(0, this)

        val urlToLoad = url
        if (urlToLoad != null) {
            // A payload containing a form tag is treated as HTML markup rather than a URL. It is
            // loaded against the fixed base URL, so relative references in the form resolve there,
            // and the header is hidden.
            val isHtmlForm = urlToLoad.contains("<form", ignoreCase = true)
            if (isHtmlForm) {
                MmkvUtil.hide(binding.header.root)
                // html数据。。
                val baseURL = "https://openapi.alipay.com"
                val mimeType = "text/html"
                binding.webView.loadDataWithBaseURL(baseURL, urlToLoad, mimeType, "UTF-8", null)
            } else {
                binding.webView.loadUrl(urlToLoad)
            }
        }
    }

    override fun initData() {
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back steps through WebView history first and leaves the activity only when there is
        // none.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayPollResult(event: PlayerEvent) {
        // Both handled codes finish the page unless the payload names a different order. A payload
        // of the wrong type gives a null id, which counts as a match and closes the page.
        when (event.code) {
            100003 -> {
                val result = event.data as? AndroidPayResultEvent
                if (isOtherOrderId(result?.orderId)) return
                finish()
            }
            100006 -> {
                val result = event.data as? PayOrderQueryEvent
                if (isOtherOrderId(result?.orderId)) return
                finish()
            }
        }
    }
}

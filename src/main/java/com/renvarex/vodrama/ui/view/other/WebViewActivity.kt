/*
 * Hosts an H5 page in a WebView and connects it to native login, file upload, camera capture and
 * Alipay payment. initView configures the WebView through applyAppWebDefaults with a set of page
 * callbacks and one JS bridge object, registers with EventBus, then calls loadUrl. loadUrl counts
 * each real load so that main-frame errors from superseded loads are dropped. Bridge calls from
 * the page mostly hop to the UI thread, and every reply goes back through invokeJsCallback to
 * window[callbackId]. A payment keeps pendingPayload and pendingTermOrdId until finishPay clears
 * them, whether finishPay is reached from a failure path or from an EventBus pay result.
 */
package com.renvarex.vodrama.ui.view.other

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alipay.sdk.app.PayTask
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.AliSubscribeManagerProvider
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.databinding.ActivityWebviewBinding
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.ui.vm.WebViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import com.renvarex.vodrama.util.ThreadUtilHolder
import com.renvarex.vodrama.widget.web.AppWebViewHost
import com.renvarex.vodrama.widget.web.AppWebViewJsBridge
import com.renvarex.vodrama.widget.web.AppWebViewSettings
import com.renvarex.vodrama.widget.web.WebJsBridge
import com.renvarex.vodrama.widget.web.applyAppWebDefaults
import event.AndroidPayResultEvent
import event.PayOrderQueryEvent
import event.PlayerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * H5 混合页面
 * 支付回调：JS 调用 launchAlipayPay 后，无论拉起支付宝是否成功，最终统一回调 window['callbackId']({...})
 */
class WebViewActivity : BaseBindActivity<ActivityWebviewBinding>() {

    companion object {
        /** 打开 H5 页；activity 为空时不打开 */
        fun launch(activity: android.app.Activity?, title: String, url: String, source: String) {
            // Delegates to web.WebPageLauncher.open, passing title, url and source straight
            // through.
            activity?.let { web.WebPageLauncher.open(it, title, url, source) }
        }

        /**
         * Schemes that the WebView keeps loading itself. shouldOverrideUrlLoading hands any other
         * non-empty scheme, for example "alipays" or "tel", to the system through ACTION_VIEW.
         */
        private val allowedSchemes = setOf("http", "https", "file", "about", "javascript", "data", "blob")
        /**
         * A callbackId must look like h5cb_<digits>_<digits>, for example "h5cb_1700_3".
         * invokeJsCallback drops replies whose id does not match, so the id spliced into
         * window['...'] can only contain letters, digits and underscores.
         */
        private val callbackIdPattern = Regex("^h5cb_[0-9]+_[0-9]+$")

        /**
         * Builds the reply {code, stage, message, data:{orderId, resultStatus, memo, result[,
         * state]}}. state is added only when it is non-null. org.json's put removes the key when
         * the value is null, so null stage, message or data fields are left out of the JSON rather
         * than written as null.
         */
        private fun buildResult(
            code: Int,
            stage: String?,
            message: String?,
            orderId: String? = "",
            resultStatus: String? = "",
            memo: String? = "",
            result: String? = "",
            state: Int? = null
        ): JSONObject {
            val data = JSONObject()
                .put("orderId", orderId)
                .put("resultStatus", resultStatus)
                .put("memo", memo)
                .put("result", result)
            state?.let { data.put("state", it) }
            return JSONObject()
                .put("code", code)
                .put("stage", stage)
                .put("message", message)
                .put("data", data)
        }
    }

    /**
     * Raw JS payload of the payment in progress. A non-null value makes startAndroidPay reject new
     * payments. Only finishPay clears it, and finishPay answers the page through this payload's
     * callbackId.
     */
    var pendingPayload: String? = null
    /**
     * Term order id returned by prepay or agreementSign. finishPay uses it as the default orderId,
     * and onAndroidPayResult matches incoming events against it. While it is null,
     * onAndroidPayResult ignores every pay event.
     */
    var pendingTermOrdId: String? = null
    // 页面加载计数，用于判断加载失败是否仍对应当前这次加载
    var loadCount = 0
        /**
         * Only loadUrl increments it, once per load it actually starts. refreshCurrentPage reloads
         * without changing it.
         */
        private set
    // 无网络未能加载时置位，之后需要重新加载
    var pendingReload = false

    private val viewModel: WebViewModel by viewModel()

    /**
     * Used for order creation, prepay, agreement signing and the fee-model query.
     */
    val vipRechargeViewModel: VipRechargeViewModel by viewModel()

    //android上传文件回调
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * FileProvider uri of the temp file given to TakePicture. cameraLauncher returns it to the
     * page when capture succeeds.
     */
    var cameraUri: Uri? = null
    /**
     * Taken from extra_title. It is restored when a page finishes with a blank header title.
     */
    private var defaultTitle = ""

    /**
     * Registered as a field because AndroidX requires registerForActivityResult to be called
     * before the activity is started. When permission is denied, the chooser is answered with
     * null, which the WebView treats as cancelled. The callback is then cleared so a later chooser
     * can open.
     */
    private val permissionLauncher = registerForActivityResult(RequestPermission()) { isGranted ->
        if (isGranted) {
            launchCamera()
        } else {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    /**
     * The callback is taken and the field is cleared before delivery, so each chooser is answered
     * only once. A successful capture delivers a one-element array with cameraUri; any other
     * outcome delivers null.
     */
    private val cameraLauncher = registerForActivityResult(TakePicture()) { success ->
        val callback = filePathCallback
        filePathCallback = null

        if (callback == null) return@registerForActivityResult
        callback.onReceiveValue(if (success && cameraUri != null) arrayOf(cameraUri!!) else null)
    }

    /**
     * FileChooserParams.parseResult converts the result code and data intent into uris, or null
     * when the user cancels.
     */
    private val fileChooserLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        val callback = filePathCallback
        filePathCallback = null

        if (callback == null) return@registerForActivityResult
        callback.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
    }

    override fun initView() {
        enableEdgeToEdge()
        // 沉浸式标题栏：使用系统默认 padding，WindowInsets 会处理状态栏高度
        val rootView = binding.root
        // Edge-to-edge draws under the system bars, so the root view is padded by their insets.
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        defaultTitle = intent.getStringExtra("extra_title").orEmpty()
        binding.header.tvTitle.text = defaultTitle
        // The back arrow walks the WebView history first. ivClose always finishes the activity
        // directly.
        binding.header.ivBack.setOnClickListener { goBackOrFinish() }
        binding.ivClose.setOnClickListener { finish() }
        // Receives the settings, the host callbacks, the bridge list and a trailing block that
        // adjusts settings. AndroidInterface is the only bridge registered here.
        binding.webView.applyAppWebDefaults(
            AppWebViewSettings(),
            AppWebViewHost(
                onPageStarted = { _, _, _ ->
                    binding.progressBar.visibility = View.VISIBLE
                },
                onPageFinished = { _, _ ->
                    binding.progressBar.visibility = View.GONE
                    // 页面加载完成后，检查标题是否为空或无效，如果为空则使用默认标题
                    val currentTitle = binding.header.tvTitle.text
                    if (currentTitle.isNullOrBlank()) {
                        binding.header.tvTitle.text = defaultTitle
                    }
                    updateCloseButton()
                },
                onMainFrameError = { view, request, error ->
                    val errorCode = error?.errorCode
                    val description = error?.description
                    val loadFailCount = loadCount
                    hideErrorView()
                    // 明确忽略 ERR_ABORTED、-10(ERR_UNKNOWN_URL_SCHEME) 错误
                    val shouldShowError = when {
                        description?.contains("ERR_ABORTED", ignoreCase = true) == true -> false
                        errorCode == -10 -> false
                        description?.contains("ERR_UNKNOWN_URL_SCHEME", ignoreCase = true) == true -> false
                        else -> true
                    }
                    if (shouldShowError) {
                        // loadFailCount is captured before posting. For example, if load 3 fails
                        // and a retry starts load 4 before this runs, 3 != 4 and no error view is
                        // shown.
                        view.post {
                            // 只处理仍属于当前这次加载的失败
                            if (isFinishing || isDestroyed || loadFailCount != loadCount) return@post
                            // pendingReload makes onResumeReload retry when the activity resumes.
                            // The retry action passed to showLoadError is loadUrl.
                            pendingReload = true
                            BaseBindActivity.showLoadError(this@WebViewActivity, { loadUrl() }, 3)
                        }
                    }
                },
                onProgressChanged = { _, progress ->
                    binding.progressBar.progress = progress
                    if (progress == 100) {
                        binding.progressBar.visibility = View.GONE
                    }
                },
                onReceivedTitle = { _, title ->
                    // 只有当标题有效时才更新
                    if (!title.isNullOrBlank() && title != "h5_app" && title != "...") {
                        binding.header.tvTitle.text = title.takeIf { it.isNotBlank() } ?: defaultTitle
                    }
                },
                shouldOverrideUrlLoading = { _, url ->
                    val scheme = runCatching { url.toUri().scheme }.getOrNull()?.lowercase().orEmpty()
                    if (scheme.isEmpty() || scheme in allowedSchemes) {
                        // An empty scheme (a relative url, or one whose parse threw and
                        // runCatching turned into null) and the allowed schemes return false,
                        // which keeps loading inside the WebView.
                        false
                    } else {
                        // Any other scheme opens in an external app. runCatching swallows the
                        // failure when no app can handle it. The method returns true either way,
                        // so the WebView never tries to load that url itself.
                        val externalIntent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                        runCatching { startActivity(externalIntent) }

                        true
                    }
                },
                onShowFileChooser = { _, filePathCallback, fileChooserParams ->
                    this.filePathCallback = filePathCallback

                    // 安全检查参数
                    if (fileChooserParams != null) {
                        // Capture is detected from a "capture" extra equal to "camera" on the
                        // intent built by createIntent. Any exception while building it counts as
                        // no capture.
                        val isCaptureEnabled = try {
                            // 检查是否需要相机权限
                            val intent = fileChooserParams.createIntent()
                            intent?.hasExtra("capture") == true &&
                                    "camera" == intent.getStringExtra("capture")
                        } catch (e: Exception) {
                            false
                        }

                        val acceptTypes = fileChooserParams.acceptTypes

                        // 要求拍照，或只接受图片时走相机，否则走系统文件选择
                        val shouldUseCamera = isCaptureEnabled ||
                            (!acceptTypes.isNullOrEmpty() && "image/*" == acceptTypes[0])

                        if (shouldUseCamera) {
                            if (this.filePathCallback != null) {
                                // With the permission already granted, the camera starts at once.
                                // Otherwise permissionLauncher asks first, and its result either
                                // starts the camera or cancels the chooser.
                                if (ContextCompat.checkSelfPermission(
                                        this@WebViewActivity,
                                        Manifest.permission.CAMERA
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    launchCamera()
                                } else {
                                    permissionLauncher.launch(Manifest.permission.CAMERA)
                                }
                            }
                        } else {
                            val fileIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                                addCategory(Intent.CATEGORY_OPENABLE)
                                when {
                                    acceptTypes.isNullOrEmpty() -> {
                                        type = "*/*"
                                    }

                                    acceptTypes.size > 1 -> {
                                        type = "*/*"
                                        putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
                                    }

                                    acceptTypes[0].isNullOrEmpty() -> {
                                        type = "*/*"
                                    }

                                    else -> {
                                        type = acceptTypes[0]
                                    }
                                }
                            }
                            fileChooserLauncher.launch(fileIntent)
                        }
                    }

                    true
                }
            ),
            listOf(AppWebViewJsBridge(instance = AndroidInterface(this)))
        ) {
            // 本地页面需要文件访问权限
            if (intent.getStringExtra("extra_url").orEmpty().startsWith("file://")) {
                allowFileAccess = true
            }
        }
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadUrl()
    }

    /**
     * 加载 extra_url 对应的页面。
     */
    fun loadUrl() {
        // extra_url is read again on every call, including retries. hideErrorView runs before the
        // empty check, so a stale error view is removed even when there is nothing to load.
        val targetUrl = intent.getStringExtra("extra_url").orEmpty()

        val networkAvailable = CommonUtils.isNetworkConnected()

        hideErrorView()
        if (targetUrl.isEmpty()) return

        // 只允许 file:// 本地链接在无网络时加载
        val isFileUrl = targetUrl.startsWith("file://")
        // Offline with a non-file url: nothing is loaded, and the same method is scheduled again.
        // Each delayed call checks the network again, so it keeps rescheduling until the network
        // returns.
        if (!isFileUrl && !networkAvailable) {
            pendingReload = true
            runOnUiThreadDelay { loadUrl() }
            return
        }
        // 仅统计真正发起的加载
        this.loadCount++
        this.pendingReload = false
        // Hides the empty view left by an earlier error before the real load starts.
        emptyView?.visibility = View.GONE
        binding.webView.loadUrl(targetUrl)
    }

    fun startAlipay(alipayInfo: String, termOrdId: String) {
        // Missing Alipay is reported through finishPay, which answers only if a payment is
        // pending.
        if (!CommonUtils.isAlipayInstalled(this)) {
            finishPay(-1, "alipay", "未安装支付宝")
            return
        }
        // payV2 blocks until the Alipay flow returns, so it runs in the background. A null result
        // map yields empty strings for all three fields.
        ThreadUtilHolder.getThreadUtil().runInBackground {
            val alipayResultMap = PayTask(this@WebViewActivity).payV2(alipayInfo, true)
            val resultStatus = alipayResultMap?.get("resultStatus").orEmpty()
            val memo = alipayResultMap?.get("memo").orEmpty()
            val result = alipayResultMap?.get("result").orEmpty()

            ThreadUtilHolder.getThreadUtil().runOnMainThread {
                // The activity may have closed while the Alipay flow was open, so nothing is done
                // in that case.
                if (isFinishing || isDestroyed) return@runOnMainThread

                // 上传三方支付结果埋点
                if (resultStatus == "9000") {
                    //处理支付成功的逻辑
                    SensorsManager.trackWithBuilder("third_pay_result") {
                        putRaw("order_id", termOrdId)
                        putRaw("pay_status", "success")
                    }
                } else {
                    //处理支付失败的逻辑
                    SensorsManager.trackWithBuilder("third_pay_result") {
                        putRaw("order_id", termOrdId)
                        putRaw("pay_status", "fail")
                        putRaw("fail_reason", memo)
                    }
                }

                // Success does not answer the page here. pendingPayload stays set and polling is
                // started for the term order id; a later finishPay, for example from
                // onAndroidPayResult, sends the reply.
                if (resultStatus == "9000") {
                    AliSubscribeManagerProvider.getAliSubscribeManager().startPolling(termOrdId)
                } else {
                    // Failure answers with the memo, or a fallback message, plus the raw
                    // resultStatus, memo and result strings.
                    finishPay(
                        -1,
                        "alipay",
                        memo.ifBlank { "支付失败" },
                        termOrdId,
                        resultStatus,
                        memo,
                        result
                    )
                }
            }
        }
    }

    /**
     * Expects a payload like {"callbackId":"h5cb_1_2","encryptionId":"...","contractFlag":0}. It
     * creates an order, then uses either prepay (contractFlag 0) or agreement signing (any other
     * value), and finally opens Alipay.
     */
    private fun startAndroidPay(payload: String) {
        val params = runCatching { JSONObject(payload) }.getOrNull()
        if (params == null) {
            // Rejections before pendingPayload is set use invokeJsCallback directly, because
            // finishPay only answers the pending payload.
            invokeJsCallback(payload) { buildErrorResult("createOrder", "参数解析失败") }
            return
        }
        // A second payment while one is pending is refused without touching the first one's state.
        if (pendingPayload != null) {
            invokeJsCallback(payload) { buildErrorResult("alipay", "支付进行中") }
            return
        }
        val goodsEncryptionId = params.optString("encryptionId")
        if (goodsEncryptionId.isBlank()) {
            invokeJsCallback(payload) { buildErrorResult("createOrder", "缺少 encryptionId") }
            return
        }
        // optInt returns 0 when the key is missing or not a number, so such payloads take the
        // prepay path.
        val contractFlag = params.optInt("contractFlag")
        // Set before the asynchronous calls, so every later failure can go through finishPay,
        // which needs this payload.
        pendingPayload = payload
        pendingTermOrdId = null
        vipRechargeViewModel.addOrderID(
            goodsEncryptionId,
            "", "", "",
            { createdOrder ->
                val encryptionId = createdOrder?.encryptionId.orEmpty()
                if (encryptionId.isBlank()) {
                    finishPay(-1, "createOrder", "下单失败")
                } else if (contractFlag == 0) {
                    // pendingTermOrdId is stored as soon as prepay succeeds, so finishPay replies
                    // and EventBus results can refer to this order.
                    vipRechargeViewModel.prepayApp(
                        encryptionId = encryptionId,
                        payType = "20",
                        contractFlag = contractFlag,
                        onSuccess = { prepayInfo ->
                            pendingTermOrdId = prepayInfo.termOrdId
                            val sign = prepayInfo.sign
                            val termOrdId = prepayInfo.termOrdId
                            val urlHandled = CommonUtils.isAlipayUrl(sign) && run {
                                // If sign is an Alipay url, it is handled here. Without Alipay,
                                // the failure is answered and counts as handled. Otherwise the
                                // outcome depends on openAlipayScheme's return value.
                                if (!CommonUtils.isAlipayInstalled(this@WebViewActivity)) {
                                    finishPay(-1, "alipay", "未安装支付宝")
                                    true
                                } else {
                                    CommonUtils.openAlipayScheme(this@WebViewActivity, sign, termOrdId)
                                }
                            }
                            if (!urlHandled) {
                                // Reached when sign is not an Alipay url, or when openAlipayScheme
                                // returned false. The normalized string then goes through PayTask.
                                val alipayInfo = CommonUtils.normalizeAlipayUrl(sign)
                                if (alipayInfo.isBlank()) {
                                    finishPay(-1, "alipay", "支付参数为空")
                                } else {
                                    startAlipay(alipayInfo, termOrdId)
                                }
                            }
                        },
                        onFailed = { _, msg ->
                            finishPay(-1, "prepay", msg.ifBlank { "预下单失败" })
                        },
                        onError = { msg ->
                            finishPay(-1, "prepay", msg.ifBlank { "预下单失败" })
                        }
                    )
                } else {
                    // Non-zero contractFlag: agreement signing with payType "30" replaces prepay,
                    // and its term order id is tracked the same way.
                    vipRechargeViewModel.agreementSign(
                        encryptionId = encryptionId,
                        payType = "30",
                        onSuccess = { agreementSign ->
                            if (agreementSign == null) {
                                finishPay(-1, "prepay", "签约参数为空")
                            } else {
                                pendingTermOrdId = agreementSign.termOrdId
                                val alipayInfo = CommonUtils.resolveAlipayJumpSchema(agreementSign)
                                if (alipayInfo.isNullOrBlank()) {
                                    finishPay(-1, "alipay", "支付参数为空")
                                } else {
                                    startAlipay(alipayInfo, agreementSign.termOrdId)
                                }
                            }
                        },
                        onFailed = { _, msg ->
                            finishPay(-1, "prepay", msg.ifBlank { "签约失败" })
                        },
                        onError = { msg ->
                            finishPay(-1, "prepay", msg.ifBlank { "签约失败" })
                        }
                    )
                }
            },
            { _, msg ->
                finishPay(-1, "createOrder", msg.ifBlank { "下单失败" })
            },
            { msg ->
                finishPay(-1, "createOrder", msg.ifBlank { "下单失败" })
            }
        )
    }

    private fun loadMemberFeeModel(payload: String) {
        // type comes from the payload; a missing or non-numeric value falls back to 2. For
        // example, "5" gives 5 and "" gives 2.
        val fromTag = runCatching { JSONObject(payload).optString("type") }.getOrDefault("")
        vipRechargeViewModel.getFeeModels(
            fromTag.toIntOrNull() ?: 2,
            { loadedData ->
                if (loadedData == null) {
                    invokeJsCallback(payload) {
                        JSONObject()
                            .put("code", -1)
                            .put("stage", "getMemberFeeModel")
                            .put("message", "档位为空")
                    }
                } else {
                    // The loaded object is serialized and parsed back, so data arrives nested as
                    // an object rather than as a string. If the serialized text is not a JSON
                    // object, the JSONException is turned into code -1 by invokeJsCallback.
                    invokeJsCallback(payload) {
                        JSONObject()
                            .put("code", 0)
                            .put("data", JSONObject(CommonUtils.toJsonString(loadedData)))
                    }
                }
            },
            { _, errorMsg ->
                invokeJsCallback(payload) {
                    JSONObject()
                        .put("code", -1)
                        .put("stage", "getMemberFeeModel")
                        .put("message", errorMsg.ifBlank { "档位接口失败" })
                }
            },
            { msg ->
                invokeJsCallback(payload) {
                    JSONObject()
                        .put("code", -1)
                        .put("stage", "getMemberFeeModel")
                        .put("message", msg.ifBlank { "档位接口失败" })
                }
            }
        )
    }

    /**
     * Default arguments are evaluated at call time, so orderId defaults to pendingTermOrdId before
     * it is cleared below.
     */
    fun finishPay(
        code: Int,
        stage: String,
        message: String,
        orderId: String? = pendingTermOrdId.orEmpty(),
        resultStatus: String? = "",
        memo: String? = "",
        result: String? = "",
        state: Int? = null
    ) {
        // When nothing is pending, it returns silently. A second result for the same payment is
        // therefore never sent to the page.
        val payload = pendingPayload ?: return
        pendingPayload = null
        pendingTermOrdId = null
        invokeJsCallback(payload) {
            buildResult(code, stage, message, orderId, resultStatus, memo, result, state)
        }
    }

    /**
     * Every data field is empty and state is omitted.
     */
    fun buildErrorResult(stage: String, message: String): JSONObject =
        buildResult(-1, stage, message, "", "", "", "", null)

    /**
     * 按 payload 中的 callbackId 回调 H5：window['callbackId']({...})
     */
    fun invokeJsCallback(payload: String, block: () -> JSONObject) {
        // An unparsable payload gives "", which fails the pattern, so no reply is sent.
        val callbackId = runCatching { JSONObject(payload).optString("callbackId") }.getOrDefault("")
        if (!callbackIdPattern.matches(callbackId)) return
        // If building the reply throws, the page still gets {code:-1, message}.
        val resultJson = runCatching { block().toString() }.getOrElse { e ->
            JSONObject()
                .put("code", -1)
                .put("message", e.message ?: "bridge error")
                .toString()
        }
        // JSONObject.quote turns the JSON text into a JS string literal, so the page receives a
        // string, for example window['h5cb_1_2']("{\"code\":0}").
        val script = "window['$callbackId'](${JSONObject.quote(resultJson)})"
        // evaluateJavascript must run on the UI thread, and callers such as getDeviceId run on the
        // bridge thread.
        runOnUiThread { binding.webView.evaluateJavascript(script, null) }
    }

    override fun isLoginCheckEnabled(): Boolean = true

    /**
     * Reloads only when an earlier load was deferred while offline or failed with an error view.
     */
    override fun onResumeReload() {
        hideErrorView()
        if (!pendingReload) {
            return
        }
        loadUrl()
    }

    override fun onRetry() {
        loadUrl()
    }

    /**
     * Reloads the page the user has navigated to rather than extra_url. A blank or about:blank url
     * falls back to a fresh loadUrl.
     */
    private fun refreshCurrentPage() {
        val currentUrl = binding.webView.url.orEmpty()
        if (currentUrl.isBlank() || currentUrl == "about:blank") {
            loadUrl()
            return
        }
        // 只允许 file:// 本地链接在无网络时刷新
        val isFileUrl = currentUrl.startsWith("file://")
        // Same offline rule as loadUrl, but the retry reschedules refreshCurrentPage itself.
        if (!isFileUrl && !CommonUtils.isNetworkConnected()) {
            pendingReload = true
            runOnUiThreadDelay { refreshCurrentPage() }
            return
        }
        pendingReload = false
        emptyView?.visibility = View.GONE
        binding.webView.reload()
    }

    inner class AndroidInterface(
        owner: WebViewActivity,
    ) : WebJsBridge(owner) {
        @JavascriptInterface
        fun openLoginPage(payload: String) {
            runOnUiThread {
                // If the user is already logged in, the page is told so and no login screen opens.
                if (UserManagerProvider.getUserManager().networkClient.isLoggedIn()) {
                    invokeJsCallback(payload) {
                        JSONObject()
                            .put("code", 0)
                            .put("message", "already_logged_in")
                    }
                    return@runOnUiThread
                }
                LoginManagerProvider.getLoginManager().openLoginScreen(
                    this@WebViewActivity,
                ) {
                    it.putExtra("from_page_type_key", "h5_iap_mock")
                    it.putExtra("is_to_main", false)
                }
                // The page is answered as soon as the login screen opens, not when login finishes.
                // The page refresh after login comes from onLoginChanged.
                invokeJsCallback(payload) { JSONObject().put("code", 0) }
            }
        }

        @JavascriptInterface
        fun launchAlipayPay(payload: String) {
            runOnUiThread {
                startAndroidPay(payload)
            }
        }

        @JavascriptInterface
        fun getDeviceId(payload: String) {
            // Reads device_id from KvStoreUtil on the bridge thread; invokeJsCallback posts the
            // script to the UI thread itself.
            invokeJsCallback(payload) {
                JSONObject()
                    .put("code", 0)
                    .put("data", KvStoreUtil.getString("device_id"))
            }
        }

        @JavascriptInterface
        fun getIapProducts(payload: String) {
            // Always answers code -1, because no Android product query is wired in.
            invokeJsCallback(payload) {
                JSONObject()
                    .put("code", -1)
                    .put("stage", "getIapProducts")
                    .put("message", "Android 未接入 IAP 商品查询")
            }
        }

        @JavascriptInterface
        fun getMemberFeeModel(payload: String) {
            runOnUiThread {
                loadMemberFeeModel(payload)
            }
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun navigateTo(page: String, paramsStr: String) {
            JSONObject(paramsStr).toString()
        }

        @JavascriptInterface
        fun accountCancel(payload: String?) {
            // Hands the possibly null payload to WebViewPayRunnable on the UI thread.
            runOnUiThread(WebViewPayRunnable(this@WebViewActivity, payload))
        }

        @JavascriptInterface
        fun openInnerPage(title: String, url: String) {
            runOnUiThread {
                // 本地页面只能由本地页面打开
                if (url.startsWith("file://", ignoreCase = true) &&
                    !binding.webView.url.orEmpty().startsWith("file://")
                ) {
                    return@runOnUiThread
                }
                startActivity(Intent(this@WebViewActivity, WebViewActivity::class.java).apply {
                    putExtra("extra_title", title)
                    putExtra("extra_url", url)
                })
            }
        }

        @JavascriptInterface
        fun setTitle(title: String?) {
            // A null title is ignored. Blank titles are not filtered here, unlike in
            // onReceivedTitle.
            title?.let { runOnUiThread { binding.header.tvTitle.text = it } }
        }

        @JavascriptInterface
        fun webFinish() {
            // Closes the activity without walking the history, unlike the back arrow.
            finish()
        }
    }

    // 登录状态变化后刷新当前页
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(event: PlayerEvent) {
        // Both subscribers take PlayerEvent, so each receives every PlayerEvent and filters on its
        // code.
        if (event.code != 100002) {
            return
        }
        if (!UserManagerProvider.getUserManager().networkClient.isLoggedIn()) return
        // Refreshes only while logged in and while the activity is alive.
        if (isFinishing || isDestroyed) return
        refreshCurrentPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAndroidPayResult(event: PlayerEvent) {
        // Events arriving while no payment is pending are ignored.
        if (pendingPayload == null) return
        when (event.code) {
            100003 -> {
                val payResult = event.data as? AndroidPayResultEvent ?: return
                val pendingTid = pendingTermOrdId ?: return
                // A blank orderId in the event counts as a match. For example, with pending "T1",
                // "T2" is ignored, while "" or "T1" finishes the payment.
                if (payResult.orderId.isNullOrBlank() || payResult.orderId == pendingTid) {
                    // Success is reported with code 0, resultStatus "9000" and the state carried
                    // by the event.
                    finishPay(
                        code = 0,
                        stage = "payResult",
                        message = "",
                        orderId = payResult.orderId,
                        resultStatus = "9000",
                        state = payResult.result.state
                    )
                }
            }

            100006 -> {
                val orderQuery = event.data as? PayOrderQueryEvent ?: return
                val pendingTid = pendingTermOrdId ?: return
                if (orderQuery.orderId.isNullOrBlank() || orderQuery.orderId == pendingTid) {
                    // Order-query failure uses the event's message, or a fallback message, and the
                    // callback state when present.
                    finishPay(
                        code = -1,
                        stage = "orderQuery",
                        message = orderQuery.message.takeUnless { it.isNullOrBlank() } ?: "订单确认失败",
                        orderId = orderQuery.orderId,
                        state = orderQuery.callBackBean?.state
                    )
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        goBackOrFinish()
    }

    //1.返回逻辑统一
    fun goBackOrFinish() {
        // Goes back one entry while history exists; otherwise the activity closes.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            // goBack completes asynchronously, so onPageFinished refreshes the close button again
            // once the page settles.
            updateCloseButton()
        } else {
            finish()
        }
    }

    private fun updateCloseButton() {
        // 根据是否有历史记录显示/隐藏关闭按钮
        binding.ivClose.visibility = if (binding.webView.canGoBack()) View.VISIBLE else View.GONE
    }

    // ========== 文件选择相关 ==========

    fun launchCamera() {
        // Does nothing once the chooser callback has been consumed or cancelled.
        if (filePathCallback == null) return

        // createTempFile can throw IOException, and FileProvider throws IllegalArgumentException
        // for an unconfigured authority. Both become null, and the chooser is then cancelled with
        // a toast.
        val photoUri = try {
            createCameraUri()
        } catch (e: Exception) {
            null
        }

        if (photoUri == null) {
            showToast(R.string.cannot_create_photo_file)
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            return
        }

        // Stored before launch so that cameraLauncher can return this uri.
        cameraUri = photoUri
        cameraLauncher.launch(photoUri)
    }

    // 创建拍照用的临时文件 Uri
    private fun createCameraUri(): Uri? {
        // Files go under cacheDir/webview_camera. Each call creates a new uniquely named
        // capture_*.jpg, and nothing here deletes them.
        val cameraDir = File(cacheDir, "webview_camera")
        cameraDir.mkdirs()
        val imageFile = File.createTempFile("capture_", ".jpg", cameraDir)
        // The authority "<packageName>.webview.fileprovider" must match a manifest provider whose
        // paths cover this directory.
        return FileProvider.getUriForFile(this, "${packageName}.webview.fileprovider", imageFile)
    }

    fun onLoadEmpty() {
    }

    fun onPageReady() {
    }

    override fun onDestroy() {
        val wv = binding.webView
        // Loading an empty document and clearing history before destroy stops the current page's
        // scripts and media. super.onDestroy runs last.
        wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        wv.clearHistory()
        wv.destroy()
        super.onDestroy()
    }
}

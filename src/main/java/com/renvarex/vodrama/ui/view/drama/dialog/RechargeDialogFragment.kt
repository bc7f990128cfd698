/*
 * Shows a full-screen bottom-sheet membership recharge dialog that loads purchase tiers and pays
 * for the chosen one through Alipay. Tier data from the view model fills a horizontal list. A tap
 * on the Alipay area checks agreement consent, creates an order, then either requests prepay
 * parameters or an agreement signing, depending on the tier's contractFlag. Alipay is then opened
 * either by URL scheme or by the SDK on a background thread. SDK outcomes are re-posted as
 * PlayerEvent on the EventBus and handled in onAlipayResult, which uses pendingOrderId to drop
 * callbacks for other orders. payStatus keeps the latest outcome so the close analytics event in
 * onDismiss can report it.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.renvarex.vodrama.base.BaseVoDramaDialog
import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.base.manager.AliSubscribeManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.GoodsDetailBean
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.ClickableLinkSpan
import com.renvarex.vodrama.net.autoRenew
import com.renvarex.vodrama.net.memberService
import web.WebPageLauncher
import com.renvarex.vodrama.util.ThreadUtilHolder
import com.renvarex.vodrama.widget.IconCheckBox
import com.renvarex.vodrama.widget.LoadingDialog
import com.renvarex.vodrama.widget.SpacingItemDecoration
import event.AndroidPayResultEvent
import event.PayOrderQueryEvent
import event.PlayerEvent
import org.greenrobot.eventbus.EventBus
import com.renvarex.vodrama.ui.view.user.vip.CenterSmoothScroller
import com.renvarex.vodrama.ui.view.user.vip.SlowCenterSmoothScroller
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.StringResourceIds
import app.res.StyleResourceIds
import app.res.ViewIds

/**
 * The fragment registers itself on the EventBus in onCreate and unregisters in onDestroy, so it
 * receives payment events for its whole lifetime, not only while the dialog is visible.
 */
class RechargeDialogFragment : BaseVoDramaDialog() {

    /**
     * Read from the "extra_drama_item" argument in onCreate and may stay null. In that case the
     * EpisodeVideo helpers feed analytics, and submitOrder falls back to empty strings for the
     * order parameters.
     */
    var episodeVideo: EpisodeVideo? = null
    /**
     * Assigned in onViewCreated. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VipRechargeViewModel
    var recyclerView: RecyclerView? = null
    var tvTitle: TextView? = null
    /**
     * Set by the feeModels observer after the list is submitted. Its id and modelName are read
     * only for analytics.
     */
    var goodsDetail: GoodsDetailBean? = null
    /**
     * Defaults to the tier with defaultFlag 1, otherwise the first tier. Its contractFlag chooses
     * between prepay and agreement signing, and a null value blocks submitOrder with a toast.
     */
    var selectedGoods: GoodsBean? = null
    var tvDescHolder: TextView? = null
    var tvDesc: TextView? = null
    var flAliPay: View? = null
    var cbAgreement: IconCheckBox? = null
    var tvAgreement: TextView? = null
    var hsvDesc: View? = null

    val optionAdapter by lazy { RechargeOptionAdapter(this) }

    /**
     * Starts at 0 (nothing attempted), becomes 1 after a success result and 2 after a payment or
     * order-query failure. onDismiss maps it to an analytics label.
     */
    var payStatus: Int = 0
    override fun getLayoutResId(): Int = LayoutResourceIds.fragment_dialog_recharge

    /**
     * Returns the vendor-specific bottom-sheet style when WindowUtils.isSpecialVendorDevice() is
     * true, otherwise the default no-animation style.
     */
    override fun getTheme(): Int {
        val legacyTheme = StyleResourceIds.VEVodAppTheme_BottomSheetDialog_VodDialogNoAnim
        val nativeTheme = StyleResourceIds.VEVodAppTheme_BottomSheetDialog_VodDialogNoAnim_Xiaomi
        return if (WindowUtils.isSpecialVendorDevice()) nativeTheme else legacyTheme
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlipayResult(event: PlayerEvent) {
        // The isAdded check drops events that arrive after the fragment has left its host.
        // Otherwise childFragmentManager and the toasts would be used on a detached fragment.
        if (!isAdded) return
        val data = event.data
        when (event.code) {
            100007 -> {
                val orderId = data as? String
                // A LoadingDialog is shown unless the event carries a non-blank order id that
                // differs from pendingOrderId. A null pendingOrderId or a missing id lets the
                // event through.
                if (pendingOrderId != null && orderId != null && orderId.isNotBlank() && orderId != pendingOrderId) {
                    return
                }
                val fm = childFragmentManager
                // show() on a destroyed or state-saved manager would throw. The tag lookup
                // prevents a second LoadingDialog when one is already attached.
                if (!fm.isDestroyed && !fm.isStateSaved && fm.findFragmentByTag("LoadingDialog") !is LoadingDialog) {
                    LoadingDialog().show(fm, "LoadingDialog")
                }
            }

            100004 -> {
                // Carries the SDK result map that the observers below post, with order_id added to
                // it. Any other payload is ignored.
                val extra = data as? Map<*, *> ?: return
                val status = extra["resultStatus"] as? String
                val orderId = extra["order_id"] as? String
                // The code treats "9000" as success. Polling starts for this order id without
                // comparing it to pendingOrderId, and an empty string is passed when order_id is
                // missing.
                if (status == "9000") {
                    payStatus = 1
                    // 支付成功：开始轮询订单状态
                    AliSubscribeManagerProvider.getAliSubscribeManager().startPolling(orderId ?: "")
                    val fm = childFragmentManager
                    if (!fm.isDestroyed && !fm.isStateSaved && fm.findFragmentByTag("LoadingDialog") !is LoadingDialog) {
                        LoadingDialog().show(fm, "LoadingDialog")
                    }
                } else {
                    // A failure is reported only for the pending order. After onDismiss clears
                    // pendingOrderId, any failure that carries an order id is silently ignored.
                    if (orderId != pendingOrderId) return
                    payStatus = 2
                    // 支付失败
                    CommonUtils.showToast(StringResourceIds.pay_failed_retry)
                }
            }

            100003 -> {
                val result = data as? AndroidPayResultEvent
                if (pendingOrderId != null && result != null) {
                    val orderId = result.orderId
                    if (orderId.isNotBlank() && orderId != pendingOrderId) return
                }
                // Final success: the toast is shown, then the loading dialog and this dialog are
                // both closed. Events for another non-blank order id have already returned above.
                payStatus = 1
                CommonUtils.showToast(StringResourceIds.pay_success)
                (childFragmentManager.findFragmentByTag("LoadingDialog") as? LoadingDialog)
                    ?.dismissAllowingStateLoss()
                // 支付成功，关闭弹窗
                dismissAllowingStateLoss()
            }

            100006 -> {
                val result = data as? PayOrderQueryEvent
                if (pendingOrderId != null && result != null) {
                    val orderId = result.orderId
                    if (orderId.isNotBlank() && orderId != pendingOrderId) return
                }
                // 订单查询失败
                payStatus = 2
                // Unlike the success case, the recharge dialog stays open after a failed order
                // query, so the user can try again. Only the loading dialog is closed.
                CommonUtils.showToast(StringResourceIds.pay_order_query_failed)
                (childFragmentManager.findFragmentByTag("LoadingDialog") as? LoadingDialog)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields null. A value of another type makes this cast throw
            // ClassCastException.
            episodeVideo = it.getSerializable("extra_drama_item") as EpisodeVideo?
        }
        // EventBus throws if the same subscriber registers twice, so the check keeps a re-run of
        // onCreate safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The mask is removed from this.dialog's window before super.onDismiss runs.
        WindowUtils.removeNavigationBarMask(this.dialog?.window)
        super.onDismiss(dialog)
        // Clearing the pending id here means a 100004 failure with an order id is ignored from now
        // on. 100003 and 100006 events are then accepted whatever their order id is.
        pendingOrderId = null

        // 埋点：弹窗关闭
        val payResult = when (payStatus) {
            2 -> "after_pay_fail"
            1 -> "after_pay_success"
            0 -> "before_create_order"
            else -> ""
        }
        val properties = JSONObject().apply {
            put("page_type", "member_page")
            put("page_key", "")
            put("from_page_type", "play_page")
            put("from_page_key", EpisodeVideo.getDramaId(episodeVideo))
            put("episode_id", EpisodeVideo.getEpisodeNumber(episodeVideo))
            put("drama_id", EpisodeVideo.getDramaId(episodeVideo))
            put("drama_name", EpisodeVideo.getDramaTitle(episodeVideo))
            // When goodsDetail is null, toString() gives the text "null" rather than the empty
            // string the gear fields fall back to.
            put("cash_id", goodsDetail?.id.toString())
            put("cash_name", goodsDetail?.modelName)
            put("gear_id", selectedGoods?.gearId ?: "")
            put("gear_name", selectedGoods?.title ?: "")
            put("gear_type", selectedGoods?.contractFlag ?: "")
            // The nested object is stored as a JSON string, not as a JSONObject.
            put("content", JSONObject().apply {
                put("content_id", "")
                put("content_type", "alipay")
                put("content_name", payResult)
            }.toString())
        }
        // Sent on every dismiss, including the automatic close after a successful payment.
        SensorsManager.trackEvent("click_member_page_close", properties)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // 设置背景为透明
            setBackgroundDrawableResource(android.R.color.transparent)

            // 底部对齐，宽高均为全屏
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Together with FLAG_DIM_BEHIND, this darkens the activity behind the sheet to half
            // brightness.
            params.dimAmount = 0.5f
            attributes = params

            // 背景变暗
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The status bar style is applied after the window attributes have been replaced.
        WindowUtils.applyStatusBarStyle(dialog?.window, activity?.window)
    }

    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowUtils.setupViewInsets(view)
        // The view model is resolved through Koin and scoped to this fragment.
        viewModel = getViewModel<VipRechargeViewModel>()

        tvTitle = view.findViewById(ViewIds.tv_dialog_recharge_title)
        view.findViewById<View>(ViewIds.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tvDesc = view.findViewById(ViewIds.tv_desc)
        tvDescHolder = view.findViewById(ViewIds.tv_desc_holder)
        hsvDesc = view.findViewById(ViewIds.hsv_desc)

        recyclerView = view.findViewById(ViewIds.rv_dialog_recharge_option)
        // Horizontal layout, so initOptions compares the total tier width against the list's
        // width.
        recyclerView?.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        recyclerView?.setAdapter(optionAdapter)
        recyclerView?.addItemDecoration(itemDecoration)

        // 绑定选项滚动吸附
        TierSnapHelper(0, this).attachToRecyclerView(recyclerView)

        tvAgreement = view.findViewById(ViewIds.tv_agreement)
        cbAgreement = view.findViewById(ViewIds.cb_agreement)

        tvAgreement?.apply {
            // The span ranges are found with indexOf on this same literal. If the text is edited,
            // both bracketed titles must stay in it; a missing title just gets no link, because of
            // the >= 0 checks.
            val fullText = "开通前请阅读《会员服务协议》和《自动续费协议》"
            val spannable = SpannableStringBuilder(fullText)
            val primaryColor = CommonUtils.getColor(ResourceIds.text_speed_accent)
            // Opens the agreement web page with the given title and URL. It does nothing while the
            // fragment has no context.
            val openAgreement: (String, String) -> Unit = { title, url -> context?.let { WebPageLauncher.open(it, title, url, "") } }

            // 设置《会员服务协议》的点击范围和样式
            val startMember = fullText.indexOf("《会员服务协议》")
            if (startMember >= 0) {
                // Example: the prefix before the first title is 6 characters and the title is 8,
                // so the span covers 6 until 14. The second title starts after "和", at 15, and
                // ends at 23.
                val endMember = startMember + "《会员服务协议》".length
                spannable.setSpan(
                    ClickableLinkSpan(openAgreement, "会员服务协议", memberService, primaryColor),
                    startMember,
                    endMember,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // 设置《自动续费协议》的点击范围和样式
            val startAutoRenew = fullText.indexOf("《自动续费协议》")
            if (startAutoRenew >= 0) {
                val endAutoRenew = startAutoRenew + "《自动续费协议》".length
                spannable.setSpan(
                    ClickableLinkSpan(openAgreement, "自动续费协议", autoRenew, primaryColor),
                    startAutoRenew,
                    endAutoRenew,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // LinkMovementMethod is needed for ClickableSpan taps to be delivered. The transparent
            // highlight hides the pressed-state background.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
            highlightColor = Color.TRANSPARENT
        }

        // The Alipay checkbox is disabled so the user cannot toggle it.
        view.findViewById<IconCheckBox>(ViewIds.cb_alipay)?.setEnabled(false)
        flAliPay = view.findViewById(ViewIds.fl_vip_alipay)
        flAliPay?.let { aliPayView ->
            CommonUtils.setSafeClickListener(aliPayView) {
                // 下单前检查协议勾选状态，未勾选时弹出协议弹窗
                submitOrder()
                // The analytics below run after submitOrder whatever it did, including when no
                // tier is selected or the agreement dialog was shown. In the agreement case the
                // checkbox is still unchecked when it is read here.
                val goods = selectedGoods
                val properties = JSONObject().apply {
                    put("page_type", "member_page")
                    put("from_page_type", "play_page")
                    put("from_page_key", episodeVideo?.dramaId)
                    put("episode_id", EpisodeVideo.getEpisodeNumber(episodeVideo))
                    put("drama_id", EpisodeVideo.getDramaId(episodeVideo))
                    put("drama_name", EpisodeVideo.getDramaTitle(episodeVideo))
                    put("cash_id", goodsDetail?.id)
                    put("cash_name", goodsDetail?.modelName)
                    put("gear_id", goods?.gearId)
                    put("gear_name", goods?.title)
                    put("gear_type", goods?.contractFlag)
                    put("content", JSONObject().apply {
                        put("content_type", "alipay")
                        val textValue = if (CommonUtils.booleanOrFalse(cbAgreement?.isChecked)) {
                            "当前协议已勾选"
                        } else {
                            "当前协议未勾选"
                        }
                        put("content_name", textValue)
                    }.toString())
                }
                SensorsManager.trackEvent("click_create_order", properties)
            }
        }

        viewModel.feeModels.observe(viewLifecycleOwner) { data ->
            if (!data.detailList.isNullOrEmpty()) {
                // 设置标题
                tvTitle?.text = data.showTitle

                // 设置选项列表
                var defaultIndex = -1
                // Each tier gets isSelected from its defaultFlag. If several tiers are flagged,
                // all stay selected and selectedGoods ends as the last one.
                data.detailList.forEachIndexed { index, item ->
                    item.also {
                        if (it.defaultFlag == 1) {
                            it.isSelected = true
                            selectedGoods = it
                            defaultIndex = index
                        } else {
                            it.isSelected = false
                        }
                    }
                }
                if (defaultIndex == -1) {
                    val default = data.detailList.firstOrNull()
                    default?.isSelected = true
                    selectedGoods = default
                }
                // The list is submitted before goodsDetail is set and before scrolling is set up.
                optionAdapter.submitList(data.detailList)
                goodsDetail = data
                val properties = JSONObject().apply {
                    put("page_type", "member_page")
                    put("page_key", "")
                    put("from_page_type", "play_page")
                    put("from_page_key", episodeVideo?.dramaId)
                    put("episode_id", EpisodeVideo.getEpisodeNumber(episodeVideo))
                    put("drama_id", EpisodeVideo.getDramaId(episodeVideo))
                    put("drama_name", EpisodeVideo.getDramaTitle(episodeVideo))
                    put("cash_id", data.id)
                    put("cash_name", data.modelName)
                }
                SensorsManager.trackEvent("exposure_member_page", properties)

                // 初始化选中项
                if (CommonUtils.intOrZero(recyclerView?.width) == 0) {
                    recyclerView?.post {
                        initOptions(data.detailList, CommonUtils.intOrZero(recyclerView?.width))
                    }
                } else {
                    initOptions(data.detailList, CommonUtils.intOrZero(recyclerView?.width))
                }
            }
        }
        viewModel.orderResult.observe(viewLifecycleOwner) { order ->
            // 拿到订单，继续去拿支付宝支付参数
            if (order == null) return@observe
            // Only contractFlag 0 goes to prepay. Any other value, and also a null selectedGoods,
            // goes to agreement signing.
            if (selectedGoods?.contractFlag == 0) {
                viewModel.prepayApp(order.encryptionId, "20", 0)
            } else {
                viewModel.agreementSign(order.encryptionId, "30")
            }
        }
        viewModel.prepayResult.observe(viewLifecycleOwner) { payResult ->
            // 拿到支付参数，唤起支付
            payResult ?: return@observe
            val activity = activity ?: return@observe
            // The pending id is recorded before any launch, so onAlipayResult can match the
            // callbacks for this order.
            pendingOrderId = payResult.termOrdId

            val innerPayScheme = payResult.sign
            val orderId = payResult.termOrdId

            // 能通过支付 scheme 处理时，不再调用 SDK 支付
            val handled = if (!CommonUtils.isAlipayUrl(innerPayScheme)) {
                false
            } else {
                val hostActivity = this@RechargeDialogFragment.activity
                if (hostActivity == null || CommonUtils.isActivityDead(hostActivity)) {
                    true
                } else {
                    CommonUtils.openAlipayScheme(hostActivity, innerPayScheme, orderId)
                }
            }
            if (handled) {
                return@observe
            }

            val orderInfo = CommonUtils.normalizeAlipayUrl(payResult.sign)
            // The Alipay SDK's payV2 blocks until the user finishes, so it runs on a background
            // thread. The activity captured earlier is passed to PayTask.
            ThreadUtilHolder.getThreadUtil().runInBackground {
                val alipay = PayTask(activity)
                // 订单号
                pendingOrderId = payResult.termOrdId
                // 调用支付宝 SDK 支付，同步返回结果 Map
                val result = alipay.payV2(orderInfo, true)
                val resultStatus = result["resultStatus"]
                val failReason = result["memo"] ?: ""
                // order_id is added to the SDK map so the 100004 handler can compare it with
                // pendingOrderId.
                result["order_id"] = payResult.termOrdId
                if (resultStatus == "9000") {
                    SensorsManager.trackWithBuilder("third_pay_result") {
                        putRaw("order_id", payResult.termOrdId)
                        putRaw("pay_status", "success")
                    }
                } else {
                    SensorsManager.trackWithBuilder("third_pay_result") {
                        putRaw("order_id", payResult.termOrdId)
                        putRaw("pay_status", "fail")
                        putRaw("fail_reason", failReason)
                    }
                }
                // The event is posted back on the main thread, which the MAIN-mode subscriber also
                // requires.
                ThreadUtilHolder.getThreadUtil().runOnMainThread {
                    EventBus.getDefault().post(PlayerEvent(100004, result))
                }
            }
        }
        viewModel.aliAgreementSignBean.observe(viewLifecycleOwner) { payResult ->
            payResult ?: return@observe
            // The pending id is recorded before the activity check, so it is set even when nothing
            // is launched.
            pendingOrderId = payResult.termOrdId
            val activity = activity ?: return@observe
            if (CommonUtils.isActivityDead(activity)) {
                return@observe
            }
            val sign = CommonUtils.resolveAlipayJumpSchema(payResult)
            // A blank schema shows the failure toast without calling the SDK, and payStatus stays
            // unchanged.
            if (sign.isNullOrBlank()) {
                // 签名为空，直接提示失败
                CommonUtils.showToast(StringResourceIds.pay_failed_retry)
                return@observe
            }

            ThreadUtilHolder.getThreadUtil().runInBackground {
                val alipay = PayTask(activity)
                val result = alipay.payV2(sign, true)
                val resultStatus = result["resultStatus"]
                val failReason = result["memo"] ?: ""
                if (resultStatus == "9000") {
                    SensorsManager.trackWithBuilder("third_pay_result") {
                        putRaw("order_id", payResult.termOrdId)
                        putRaw("pay_status", "success")
                    }
                } else {
                    SensorsManager.trackWithBuilder("third_pay_result") {
                        putRaw("order_id", payResult.termOrdId)
                        putRaw("pay_status", "fail")
                        putRaw("fail_reason", failReason)
                    }
                }
                // order_id is added after the analytics call here, but still before the event is
                // posted.
                result["order_id"] = payResult.termOrdId
                ThreadUtilHolder.getThreadUtil().runOnMainThread {
                    EventBus.getDefault().post(PlayerEvent(100004, result))
                }
            }
        }
        viewModel.aliSubscribeBean.observe(viewLifecycleOwner) { payResult ->
            payResult ?: return@observe
            // Same scheme-or-SDK choice as the prepay path. Here pendingOrderId is set only inside
            // the background block, so it stays unchanged when the scheme handles the payment.
            val innerPayScheme = payResult.sign
            val orderId = payResult.termOrdId

            // 能通过支付 scheme 处理时，不再调用 SDK 支付
            val handled = if (!CommonUtils.isAlipayUrl(innerPayScheme)) {
                false
            } else {
                val hostActivity = activity
                if (hostActivity == null || CommonUtils.isActivityDead(hostActivity)) {
                    true
                } else {
                    CommonUtils.openAlipayScheme(hostActivity, innerPayScheme, orderId)
                }
            }
            if (handled) {
                return@observe
            }
            val orderInfo = CommonUtils.normalizeAlipayUrl(payResult.sign)
            ThreadUtilHolder.getThreadUtil().runInBackground {
                // The activity is read again on the background thread. If it is gone, the SDK is
                // not called and no event is posted.
                val hostActivity = activity ?: return@runInBackground
                pendingOrderId = payResult.termOrdId
                val alipay = PayTask(hostActivity)
                // 调用支付宝 SDK 支付，同步返回结果 Map
                val result = alipay.payV2(orderInfo, true)
                val resultStatus = result?.get("resultStatus")
                val failReason = result?.get("memo") ?: ""

                if (resultStatus == "9000") {
                    SensorsManager.trackWithBuilder("third_pay_result") {
                        putRaw("order_id", payResult.termOrdId)
                        putRaw("pay_status", "success")
                    }
                } else {
                    SensorsManager.trackWithBuilder("third_pay_result") {
                        putRaw("order_id", payResult.termOrdId)
                        putRaw("pay_status", "fail")
                        putRaw("fail_reason", failReason)
                    }
                }
                result["order_id"] = payResult.termOrdId

                ThreadUtilHolder.getThreadUtil().runOnMainThread {
                    val event = PlayerEvent(100004, result)
                    EventBus.getDefault().post(event)
                }
            }
        }
        // 获取充值选项列表
        viewModel.getFeeModels(2)

        // Both wrappers receive this fragment. The dismiss listener is constructed with 0 as its
        // second argument.
        dialog?.setOnShowListener(RechargeShowListener(this))
        dialog?.setOnDismissListener(DialogDismissListener(this, 0))

        // 勾选状态处理
        val userManager = UserManagerProvider.getUserManager()
        // The agreement checkbox starts checked for users who are not logged in and unchecked for
        // logged-in users.
        val state = !userManager.networkClient.isLoggedIn()
        view.findViewById<IconCheckBox>(ViewIds.cb_agreement)
            ?.setChecked(state)
    }

    /**
     * 选项总宽度超出列表可用宽度时为 true，需要滚动到选中项
     */
    var needsScroll = false

    /**
     * Finds the initially selected tier and decides whether the list is wide enough to need
     * scrolling to it.
     */
    fun initOptions(options: List<GoodsBean>, parentWidth: Int) {
        val defaultIndex = options.indexOfFirst { it.isSelected }

        // With no tier marked selected, the first position is used.
        val selectedIndex = if (defaultIndex >= 0) {
            defaultIndex
        } else {
            0
        }

        // 每个 item 的宽度与间距
        val itemWidth = itemWidth
        val itemSpacing = itemSpacing
        // Example at density 1 with 3 tiers: (106 + 6) * 3 + 6 = 342 px. For a 360 px list the
        // available width is 344 px, so no scroll is needed; a 4th tier makes 454 px, which needs
        // a scroll.
        val totalItemWidth = (itemWidth + itemSpacing) * options.size + itemSpacing

        // 父容器内实际可用宽度
        val paddingHorizontal = CommonUtils.dpToPx(16)
        needsScroll = totalItemWidth >= parentWidth - paddingHorizontal
        // 滑动到目标位置
        scrollToOption(selectedIndex, false)
    }

    /**
     * When scrolling isn't needed, the method only restores opacity and, for a click, starts
     * payment. Otherwise it scrolls to target, smoothly for a click and without animation on load.
     */
    fun scrollToOption(target: Int, isClick: Boolean) {
        val recyclerView = recyclerView ?: return
        if (!needsScroll) {
            recyclerView.setAlpha(1.0f)
            if (isClick) {
                // A tier click with no scroll needed goes straight to the Alipay click handler, so
                // payment starts at once.
                flAliPay?.callOnClick()
            }
            return
        }
        targetPosition = target
        if (isClick) {
            // 用户点击：平滑滚动
            smoothScroller.setTargetPosition(target)
            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
            flAliPay?.callOnClick()
        } else {
            // 初始化/数据刷新：无动画滚动
            noAnimScroller.setTargetPosition(target)
            recyclerView.layoutManager?.startSmoothScroll(noAnimScroller)
            // Opacity is restored after the scroll has been queued, so the list becomes visible
            // only after it has moved.
            recyclerView.post {
                recyclerView.setAlpha(1.0f)
            }
        }
    }

    /**
     * The last position passed to scrollToOption while scrolling was needed.
     */
    var targetPosition = 0


    /**
     * These sizes are used only by the width estimate in initOptions.
     */
    val itemWidth = CommonUtils.dpToPx(106)
    val itemSpacing = CommonUtils.dpToPx(6)

    /**
     * SmoothScroller 成员变量，滑动时复用
     */
    val smoothScroller by lazy { SlowCenterSmoothScroller(requireContext()) }
    val noAnimScroller by lazy { CenterSmoothScroller(requireContext()) }

    /**
     * The spacing here equals itemSpacing, so the width estimate includes the decoration.
     */
    val itemDecoration = SpacingItemDecoration(CommonUtils.dpToPx(6))

    /**
     * Runs one of three cases: no tier selected gives a toast, an unchecked agreement opens the
     * agreement dialog, and otherwise an order is created.
     */
    private fun submitOrder() {
        val cbAgreement = view?.findViewById<IconCheckBox>(ViewIds.cb_agreement)
        if (selectedGoods == null) {
            CommonUtils.showToast(StringResourceIds.vip_select_tier)
        } else if (cbAgreement?.isChecked == false) {
            val agreementDialog = AgreementDialogFragment()
            // On confirm, the checkbox is checked and submitOrder runs again, now passing the
            // check and creating the order.
            agreementDialog.confirmAction = {
                view?.findViewById<IconCheckBox>(ViewIds.cb_agreement)?.setChecked(true)
                submitOrder()
            }
            agreementDialog.show(childFragmentManager, "AgreementDialog")
        } else {
            // Missing episode data is sent as empty strings. The orderResult observer continues
            // the payment flow.
            viewModel.addOrderID(
                selectedGoods?.encryptionId ?: "",
                episodeVideo?.episodeInfo?.dramaInfo?.dramaId ?: "",
                episodeVideo?.episodeInfo?.episodeNumber?.toString() ?: "",
                episodeVideo?.episodeInfo?.dramaInfo?.dramaTitle ?: ""
            )
        }
    }

    /**
     * 用于记录当前待支付的订单号，方便在支付宝回调中校验，
     * 避免旧订单的回调影响新订单的状态。
     */
    var pendingOrderId: String? = null
}

/*
 * Lists VIP tiers horizontally, keeps one selected and buys it through ActivityPopupPaySession.
 * initData observes feeModels and selects the default tier, requests the fee models, then collects
 * userInfoFlow and renders the cached userInfo at once. selectTier flags the chosen bean and
 * records needsScroll and targetPosition for TierSnapHelper. It then scrolls the tier to the
 * center with SlowCenterSmoothScroller and posts AlphaResetRunnable. buy needs both a selected
 * tier and a checked agreement box.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.ResourceIds
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.ActivityVipRechargeBinding
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.ui.view.drama.adapter.ActionFlowCollector
import com.renvarex.vodrama.ui.view.drama.dialog.TierSnapHelper
import com.renvarex.vodrama.ui.view.popup.ActivityPopupPaySession
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 会员中心：档位横向列表（选中的档位滚到中间），勾选协议后用支付宝开通，展示当前用户与会员状态。
 */
class VipRechargeActivity : BaseBindActivity<ActivityVipRechargeBinding>() {

    private val viewModel: VipRechargeViewModel by viewModel()
    private val adapter = TierAdapter()
    /**
     * Lazy, so the session is built on the first purchase; it is given lifecycleScope, which is
     * cancelled when the activity is destroyed.
     */
    private val paySession by lazy { ActivityPopupPaySession(lifecycleScope) }

    // 选中档位后由 TierSnapHelper 决定是否吸附到 targetPosition
    var needsScroll = false
    var targetPosition = 0
    /**
     * Null until selectTier runs, and buy returns silently while it is null.
     */
    private var selectedGood: GoodsBean? = null

    override fun initView() {
        binding.ivVipBack.setOnClickListener { finish() }
        binding.rvRechargeTiers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvRechargeTiers.adapter = adapter
        TierSnapHelper(1, this).attachToRecyclerView(binding.rvRechargeTiers)
        adapter.clickListener = { bean, position -> selectTier(bean, position) }

        val text = binding.tvAgreement.text.toString()
        val span = SpannableString(text)
        val color = CommonUtils.getColor(ResourceIds.text_highlight_gold)
        // Both titles are 8 characters including the book-title marks, hence member + 8. indexOf
        // gives -1 when the layout text lacks a title, and that span is then skipped.
        val member = text.indexOf("《会员服务协议》")
        if (member >= 0) span.setSpan(AgreementSpan("aa", this, color), member, member + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val renew = text.indexOf("《自动续费协议》")
        if (renew >= 0) span.setSpan(AgreementSpan("bb", this, color), renew, renew + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAgreement.text = span
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {
        viewModel.feeModels.observe(this) { bean ->
            val goods = bean.detailList.orEmpty()
            adapter.submitList(goods)
            // When no tier is flagged 1, -1 is coerced to 0; flags [0, 1, 0] select index 1, and
            // an empty list selects nothing.
            val index = goods.indexOfFirst { it.defaultFlag == 1 }.coerceAtLeast(0)
            goods.getOrNull(index)?.let { selectTier(it, index) }
        }
        viewModel.getFeeModels()
        lifecycleScope.launch {
            UserManagerProvider.getUserManager().sessionHandler.userInfoFlow.collect(ActionFlowCollector(6, this@VipRechargeActivity))
        }
        // Renders the current value right away instead of waiting for the flow.
        updateUserInfo(UserManagerProvider.getUserManager().sessionHandler.userInfo)
    }

    override fun initListener() {
        binding.tvVipRecordsBtn.setOnClickListener { startActivity(Intent(this, RechargeDetailActivity::class.java)) }
        binding.flVipAlipay.setOnClickListener { buy() }
    }

    private fun selectTier(bean: GoodsBean, position: Int) {
        // Identity comparison: only the exact instance passed in is marked, and every other item
        // is cleared.
        adapter.items.forEach { it.isSelected = it === bean }
        adapter.notifyDataSetChanged()
        selectedGood = bean
        needsScroll = true
        targetPosition = position
        val scroller = SlowCenterSmoothScroller(this)
        scroller.targetPosition = position
        binding.rvRechargeTiers.layoutManager?.startSmoothScroll(scroller)
        binding.rvRechargeTiers.postDelayed(AlphaResetRunnable(this, position), 300L)
    }

    private fun buy() {
        val good = selectedGood ?: return
        if (!binding.cbAgreement.isChecked) {
            showToast("请先阅读并同意会员服务协议")
            return
        }
        // Failures do nothing here; success only asks the session handler to refresh user info.
        paySession.purchase(this, good, "", onSuccess = { UserManagerProvider.getUserManager().sessionHandler.refreshUserInfo() }, onFailure = {})
    }

    /** 用户名（无昵称时显示打码手机号）、ID 与会员状态：2 生效中，3 已过期，其余未开通 */
    fun updateUserInfo(user: UserInfoBean?) {
        val phone = user?.phone
        // A blank nickname with the 11-digit phone 12345678901 gives 123******01. Any other phone
        // length, or no user, gives 点击登录.
        binding.tvVipUsername.text = user?.memberName?.takeIf { it.isNotBlank() }
            ?: phone?.takeIf { it.length == 11 }?.let { it.take(3) + "******" + it.takeLast(2) } ?: "点击登录"
        binding.tvVipUserid.text = user?.let { "ID:${it.id}" } ?: ""
        // A null user reaches the else branch, and a null deadTime prints as empty.
        binding.tvVipState.text = when (user?.vipStatus) {
            2 -> "会员有效期至 ${user.deadTime.orEmpty()}"
            3 -> "已过期"
            else -> "未开通"
        }
    }

    companion object {
        /**
         * block runs on the Intent before launch, so callers can add extras.
         */
        fun start(context: Context, block: Intent.() -> Unit = {}) {
            context.startActivity(Intent(context, VipRechargeActivity::class.java).apply(block))
        }
    }
}

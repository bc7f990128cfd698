package com.renvarex.vodrama.ui.view.other

import app.AppHelper
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import event.PlayerEvent
import org.greenrobot.eventbus.EventBus

/**
 * H5 账号注销页回调：注销完成后清掉本地登录凭证，通知登录状态变化，回到首页
 */
class WebViewCoordinator(private val activity: WebViewActivity, private val viewModel: VipRechargeViewModel) {
    fun accountCancel(payload: String) {
        KvStoreUtil.putValue("token", "")
        EventBus.getDefault().post(PlayerEvent(100002, payload))
        activity.finishAffinity()
        AppHelper.startMainActivity(activity, null, null, null, false)
    }
}

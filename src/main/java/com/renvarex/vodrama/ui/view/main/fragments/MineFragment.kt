/*
 * Builds the personal-center screen: a header with the user's name, ID and VIP panel, a two-page
 * pager for recent watching and favorites, and entries to messages, welfare, member, creation, VIP
 * and settings screens. initView wires the clicks and the pager and paints the cached user once.
 * onInitData and onRegisterListeners then observe relation data, favorites, compliance results and
 * the session and message flows, and each change re-runs updateEditVisibility or
 * updateFuliTabVisibility, which posts updateUserInfo. currentTab links the pager, the edit
 * button's visibility and the edit screen it opens. Resuming, and PlayerEvent code 100002, force
 * refreshes, and resuming or being shown also warms up the phone-number auth check.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.base.manager.MessageCenterRepositoryProvider
import com.renvarex.vodrama.databinding.FragmentMineBinding
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.ui.view.history.MineEditFragment
import com.renvarex.vodrama.ui.view.message.MessageCenterFragment
import com.renvarex.vodrama.ui.view.other.RewardsWebViewActivity
import web.WebPageLauncher
import com.renvarex.vodrama.ui.view.setting.SettingActivity
import com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.util.collectRepeatFlow
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.CommonUtils.setSafeClickListener
import event.PlayerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pager.FollowPagerAdapter

class MineFragment : BaseVmBindFragment<UserViewModel, FragmentMineBinding>() {

    /** 0 = 最近观看, 1 = 收藏 */
    var currentTab = 0
    /** 埋点页面入口 */
    val fromPageType = "personal_center_page" // 个人中心页面
    override fun getViewModelClass(): Class<*> {
        return UserViewModel::class.java
    }
    override fun initView() {
        // Title order must match the adapter's pages and the currentTab values: index 0 is
        // history, index 1 is follow.
        val follows = arrayOf(
            getString(R.string.history),
            getString(R.string.follow)
        )

         // 初始化福利Tab UI（根据后台配置决定显示状态）
        updateFuliTabVisibility()

        val adapter = FollowPagerAdapter(this)
        binding.vpMineFollow.adapter = adapter
        binding.stlMineFollow.setViewPager(binding.vpMineFollow, follows)

        // All four login entries (expanded and collapsed, text and avatar) open the login screen
        // through checkLogin, whatever the current login state.
        CommonUtils.setSafeClickListener(binding.tvMineLogin) { checkLogin() }
        CommonUtils.setSafeClickListener(binding.tvMineLoginCollapsed) { checkLogin() }
        CommonUtils.setSafeClickListener(binding.ivMineAvatar) { checkLogin() }
        CommonUtils.setSafeClickListener(binding.ivMineAvatarCollapsed) { checkLogin() }
        CommonUtils.setSafeClickListener(binding.tvMineMessage) {

            // 消息中心
            CommonContainerActivity.launch(activity, MessageCenterFragment::class) {
                putExtra("from_page_type_key", fromPageType)
            }
        }
        CommonUtils.setSafeClickListener(binding.tvMineWelfare) {
            // 打开福利中心
            activity?.let { act ->
                val intent = Intent(act, RewardsWebViewActivity::class.java)
                intent.putExtra("from_page_type_key", fromPageType)
                act.startActivity(intent)
            }
        }
        CommonUtils.setSafeClickListener(binding.tvMineMember) {
            // Returns without opening anything when the host activity is gone or finishing.
            if (CommonUtils.isActivityDead(activity)) return@setSafeClickListener
            CommonUtils.openUserWebView()
        }
        CommonUtils.setSafeClickListener(binding.tvMineCreator) {
            if (CommonUtils.isActivityDead(activity)) return@setSafeClickListener
            //跳转到AI创作平台
            WebPageLauncher.open(requireActivity(), "AI生剧", "http://studio.example/creation", "")
        }
        CommonUtils.setSafeClickListener(binding.flVip) {
            activity?.let { act ->
                VipRechargeActivity.start(act) {
                    putExtra("from_page_type_key", fromPageType)
                }
            }
        }

        CommonUtils.setSafeClickListener(binding.tvMineSetting) {
            activity?.let { act ->
                val intent = Intent(act, SettingActivity::class.java)
                intent.putExtra("from_page_type_key", fromPageType)
                act.startActivity(intent)
            }
        }

        // Each page switch records the tab and refreshes only that tab's source: page 0 reloads
        // relation data (the recent list), page 1 requests favorites. The edit button is set at
        // once from the cached value, and set again when the observers in onInitData receive the
        // new data.
        binding.vpMineFollow.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentTab = position
                if (position == 0) {
                    UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
                } else if (position == 1) {
                    viewModel.getFavoriteList()
                }
                updateEditVisibility()
            }
        })

        // 设置滚动+透明度过渡
        binding.llInfoCollapsed.alpha = 0f // 初始化透明度
        binding.llInfoMine.alpha = 1f // 初始完全显示
        // 添加滚动监听
        binding.appbarMine.addOnOffsetChangedListener(MineAppBarListener(this))


        // Paired with onDestroy, which unregisters only when isRegistered is true.
        registerEventBus()

        // Paints the header synchronously from the cached session user, so it is filled before any
        // flow emits.
        updateUserInfo(UserManagerProvider.getUserManager().sessionHandler.userInfo)
    }

    override fun onInitData() {
        // These two observers use the fragment itself as lifecycle owner; complianceResult below
        // uses viewLifecycleOwner.
        UserManagerProvider.getUserManager().syncHandler.relateData.observe(this, Observer {
            updateEditVisibility()
        })

        viewModel.userFavoriteData.observe(this, Observer {
            updateEditVisibility()
        })

        // 直接在此处监听 IS_LIST 状态的变化
        UserManagerProvider.getUserManager().logoutHandler.complianceResult.observe(viewLifecycleOwner) { isListEnable ->
            if (isListEnable == true) {
                // Only a true result re-evaluates the entries; false or null leaves them
                // unchanged.
                updateFuliTabVisibility()
            }
        }

        // The edit screen receives currentTab as FLAG_KEY, so 0 opens it for recent items and 1
        // for favorites.
        CommonUtils.setSafeClickListener(binding.tvEdit) {
            // left is recent, right is favorite
            CommonContainerActivity.launch(activity, MineEditFragment::class) {
                putExtra("FLAG_KEY", currentTab)
                putExtra("from_page_type_key", fromPageType)
            }
        }
    }

    /**
     * The button shows only when the active tab's cached list has items; null data, a null list or
     * an empty list all hide it. Example: on tab 1 with three favorites it is VISIBLE; after
     * switching to tab 0 with a null recentList it is GONE.
     */
    private fun updateEditVisibility() {
        if (currentTab == 0) {
            binding.tvEdit.visibility = if (UserManagerProvider.getUserManager().syncHandler.relateData.value?.recentList?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }else {
            binding.tvEdit.visibility = if (viewModel.userFavoriteData.value?.list?.isNotEmpty()  == true) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible as a tab re-runs the auth warm-up; preloadPhoneAuth also returns by
        // itself while isHidden is true.
        if (!hidden) {
            preloadPhoneAuth()
        }
    }

    /**
     * MAIN thread mode lets the handler touch views and LiveData whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: PlayerEvent) {
        when (message.code) {
            // Only this code is handled: it reloads favorites, user info and relation data. Any
            // other code is ignored.
            100002 -> {
                viewModel.apply {
                    getFavoriteList()
                }
                UserManagerProvider.getUserManager().sessionHandler.refreshUserInfo()
                UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume refreshes user info and relation data, so changes made on screens opened
        // from here are shown on return.
        UserManagerProvider.getUserManager().sessionHandler.refreshUserInfo()
        UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
        preloadPhoneAuth()
    }

    private fun checkLogin() {
        activity?.let {
            LoginManagerProvider.getLoginManager().openLoginScreen(it) { intent ->
                intent.putExtra("from_page_type_key", fromPageType)
            }
        }

    }

    override fun onRegisterListeners() {
        // Both a new session user and a message-center state change re-run
        // updateFuliTabVisibility, which also reposts updateUserInfo. The second flow is collected
        // only while the view is at least STARTED, and reading messageCenterRepositoryLazy.value
        // creates the repository on first access.
        collectShareFlow(UserManagerProvider.getUserManager().sessionHandler.userInfoFlow) {
            updateFuliTabVisibility()
        }

        collectRepeatFlow(
            Lifecycle.State.STARTED,
            MessageCenterRepositoryProvider.messageCenterRepositoryLazy.value.state
        ) {
            updateFuliTabVisibility()
        }
    }

    /**
     * 更新"我的"页入口的显示状态（福利中心、消息、VIP）
     */
    private fun updateFuliTabVisibility() {
        // 后台要求隐藏福利时，仅对非 TF 来源用户隐藏
        val hideWelfare = UserManagerProvider.getUserManager().logoutHandler.compliance.hideMeWelfare == 1 &&
            !(MMKVUtil.mmkv ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first."))
                .decodeBool("IS_FROM_TF", false)

        binding.tvMineWelfare.visibility = if (hideWelfare) View.GONE else View.VISIBLE
        // The message entry and its dot are always hidden here, whatever the compliance or message
        // state.
        CommonUtils.hide(binding.tvMineMessage)
        CommonUtils.hide(binding.vMineMessageDot)

        // ********* VIP Entry Configuration ********
        binding.flVip.visibility = if (UserManagerProvider.getUserManager().logoutHandler.isOpenVipHidden()) View.GONE else View.VISIBLE

        // 等待布局完成后更新用户信息。
        binding.flMineBoard.post {
            // Runs on flMineBoard's message queue after this call returns, and reads the session
            // user at that moment, not when it was posted.
            updateUserInfo(UserManagerProvider.getUserManager().sessionHandler.userInfo)
        }
    }

    /**
     * 在用户意图进入“我的”Tab时预热手机号认证环境检查。
     */
    private fun preloadPhoneAuth() {
        // Each precondition that fails returns with no side effects: the fragment must be shown,
        // attached, and have an Application context.
        if (isHidden) return
        val ctx = this.context ?: return
        val login = LoginManagerProvider.getLoginManager()
        val app = ctx.applicationContext as? Application ?: return
        val s = login.helper
        // Also requires an initialized helper with an authHelper and a specific flag state, and
        // skips the two listed operator names.
        if (!s.initialized || s.authHelper == null || s.authPageShown || !s.requesting
            || s.needRetry || s.loggingIn || s.timedOut || s.operatorName == "600007" || s.operatorName == "600015") return
        // Set before the diagnostics call, so any re-entry during or after it stops at the
        // loggingIn check above.
        s.loggingIn = true
        s.getNetworkDiagnostics(app)
        val helper = s.authHelper
        if (helper != null) {
            // requesting=false and needRetry=true both make the guard above return on later calls,
            // so the check starts at most once until those flags are reset. elapsedRealtime is
            // monotonic, so the start time is not affected by wall-clock changes.
            s.requesting = false
            s.needRetry = true
            s.authStartTime = SystemClock.elapsedRealtime()
            helper.checkEnvAvailable(2)
        }
    }

    fun updateUserInfo(userInfoBean: UserInfoBean?) {
        // A null user resets the header to logged-out defaults and clears the ID. It returns
        // before the VIP panel code, so the VIP texts keep whatever they last showed.
        if (userInfoBean == null) {
            binding.flVip.visibility = if (UserManagerProvider.getUserManager().logoutHandler.isOpenVipHidden()) View.GONE else View.VISIBLE

            binding.ivMineAvatar.setImageResource(R.drawable.icon_mine_header)
            binding.ivMineAvatarCollapsed.setImageResource(R.drawable.icon_mine_header)
            val arrow = CommonUtils.getDrawableRes(R.drawable.icon_mine_arrow_right)
            binding.tvMineLogin.setCompoundDrawables(null, null, arrow, null)
            binding.tvMineLoginCollapsed.setCompoundDrawables(null, null, arrow, null)
            binding.tvMineLogin.setText("点击登录")
            binding.tvMineLoginCollapsed.setText("点击登录")
            binding.tvMineId.text = ""
            return
        }

        // Login state comes from networkClient, not from the bean, so a non-null bean while logged
        // out still shows "点击登录" with the arrow, but does show its ID.
        if (UserManagerProvider.getUserManager().networkClient.isLoggedIn()) {
            // 用户已登录，去掉右侧箭头
            binding.tvMineLogin.setCompoundDrawables(null, null, null, null)
            binding.tvMineLoginCollapsed.setCompoundDrawables(null, null, null, null)
            // Display name precedence: memberName, then the phone, then the session's
            // defaultNickname.
            if (! userInfoBean.memberName.isNullOrEmpty() ) {
                binding.tvMineLogin.setText(userInfoBean.memberName)
                binding.tvMineLoginCollapsed.setText(userInfoBean.memberName)
            }else if (!userInfoBean.phone.isNullOrEmpty()){
                // Only an 11-character phone is masked, keeping the first three and last two:
                // "12345678901" becomes "123******01". Phones of any other length, or blank ones,
                // are shown as stored.
                val phone = if (userInfoBean.phone.isNullOrBlank() || userInfoBean.phone!!.length != 11) {
                    userInfoBean.phone ?: ""
                } else {
                    // 将前三位和后两位提取出来
                    val start = userInfoBean.phone!!.substring(0, 3)
                    val end = userInfoBean.phone!!.substring(userInfoBean.phone!!.length - 2)

                    "$start******$end"
                }
                binding.tvMineLogin.setText(phone)
                binding.tvMineLoginCollapsed.setText(phone)
            }else {
                binding.tvMineLogin.setText(UserManagerProvider.getUserManager().sessionHandler.defaultNickname)
                binding.tvMineLoginCollapsed.setText(UserManagerProvider.getUserManager().sessionHandler.defaultNickname)
            }

        } else {
            // 用户未登录，显示右侧箭头
            val arrow = CommonUtils.getDrawableRes(R.drawable.icon_mine_arrow_right)
            binding.tvMineLogin.setCompoundDrawables(null, null, arrow, null)
            binding.tvMineLoginCollapsed.setCompoundDrawables(null, null, arrow, null)

            binding.tvMineLogin.setText("点击登录")
            binding.tvMineLoginCollapsed.setText("点击登录")
        }
        binding.tvMineId.text = "ID: ${userInfoBean.id}"

        // Recomputed here as well as in updateFuliTabVisibility, because either may run last.
        binding.flVip.visibility = if (UserManagerProvider.getUserManager().logoutHandler.isOpenVipHidden()) View.GONE else View.VISIBLE
        // vipStatus 2 hides the state tag and shows a renew label with the formatted deadTime (an
        // empty string when null). 3 shows the expired tag. Any other value shows the not-opened
        // tag and the promotional texts.
        if ( userInfoBean.vipStatus == 2) {
            CommonUtils.hide(binding.tvMineVipState)
            binding.tvMineVipBtn.text = "续费会员"
            binding.tvMineVipDate.text = "会员有效期: ${CommonUtils.toDateString(userInfoBean.deadTime ?: "")}"
        }else if (userInfoBean.vipStatus == 3) {
            binding.tvMineVipState.text = "已过期"
            binding.tvMineVipState.visibility = View.VISIBLE
            binding.tvMineVipBtn.text = "立即开通"
            binding.tvMineVipDate.text = "首周仅9.9元，畅享精彩内容"
        }else {
            binding.tvMineVipState.text = "未开通"
            binding.tvMineVipState.visibility = View.VISIBLE
            binding.tvMineVipBtn.text = "立即开通"
            binding.tvMineVipDate.text = "开通会员，全站短剧免费看"
        }

    }

}

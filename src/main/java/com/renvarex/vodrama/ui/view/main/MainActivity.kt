/*
 * Hosts the app's bottom-tab screens: tab objects come from the shared MainTabRegistry list, which
 * getTabFragments fills by mode only when it is empty. switchTab hides the previous fragment,
 * shows or adds the next one with lifecycle caps, and restyles the bar. initView clears that list
 * before anything reads it, then handles launch extras and push jumps, pre-adds the HomeTab
 * fragment hidden and opens index 0. netListener compares the mode flags recorded in initView with
 * fresh ones and recreates the activity when either changes. Window insets flow from the root
 * listener through updateBottomInset to applyBottomBarHeight, and postBottomInsetCheck requests
 * them again after each resume.
 */
package com.renvarex.vodrama.ui.view.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.manager.RewardsTaskManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.databinding.ActivityMainBinding
import com.renvarex.vodrama.push.pushJumpCoordinator
import com.renvarex.vodrama.push.pushNotifyGuideHelper
import com.renvarex.vodrama.push.pushTracker
import com.renvarex.vodrama.ui.SplashActivity
import com.renvarex.vodrama.ui.view.drama.DramaDetailContract
import com.renvarex.vodrama.ui.view.main.fragments.NewRecFragment
import com.renvarex.vodrama.ui.view.main.fragments.theater.NewTheaterFragment
import com.renvarex.vodrama.ui.view.popup.ActivityPopupManager
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import com.renvarex.vodrama.util.MmkvUtil
import app.common.jumpDramaDetailById
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import rewardtask.CountCondition
import rewardtask.FlagCondition

/**
 * Tab order here fixes the indices used by initListener and switchTab. Drama-project mode lists
 * Drama, Home and Mine; other modes add Rewards at index 2.
 */
class MainActivity : BaseBindActivity<ActivityMainBinding>() {

    /**
     * Fragment shown by the last switchTab. It is null until the first switch, and while it is
     * null switchTab commits synchronously and skips the same-index shortcut.
     */
    @JvmField
    var currentFragment: BaseVmBindFragment<*, *>? = null
    /**
     * Index into getTabFragments of the shown tab. The list holds three or four tabs depending on
     * mode, so the same index can name different tabs across a recreate.
     */
    var currentTabIndex = 0
    /**
     * In this file it is read and written by the back-press callback as the time of the previous
     * back press.
     */
    @JvmField
    var lastTabClickTime = 0L
    /**
     * Bottom inset currently applied to the bar height and padding; it is 0 when the root view is
     * not judged to reach the screen bottom.
     */
    var bottomInset = 0
    /**
     * Last positive effective inset seen by updateBottomInset.
     */
    var lastBottomInset = 0
    /**
     * elapsedRealtime deadline: before it, a reported inset of 0 does not clear a positive
     * bottomInset.
     */
    var insetLockUntil = 0L
    /**
     * Mode flags recorded in initView and after each handled refresh, so that netListener can tell
     * whether a refresh changed the tab layout.
     */
    private var wasDramaMode = false
    private var wasNewRecMode = false
    private var isTabsReady = false
    /**
     * maybeShowNotifyGuide goes on to request the notification permission only when this is true.
     */
    var notifyGuidePending = false
    private val viewModel: HomeViewModel by viewModel()

    /**
     * The launchers are property initializers because the Activity Result API requires
     * registration before the activity is started; their result callbacks are empty. This one is
     * passed to every jumpDramaDetailById call.
     */
    val rewardTaskLauncher =
        registerForActivityResult(DramaDetailContract()) { }
    /**
     * Handed to the permission request made from maybeShowNotifyGuide.
     */
    val notifyGuideLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }
    /**
     * Used by MainActivityNotifySettingsAction to open notification settings.
     */
    val notifySettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    /**
     * Kept as one instance so postBottomInsetCheck can cancel a pending run before posting again.
     */
    private val delayedTask = Runnable { ViewCompat.requestApplyInsets(binding.root) }

    companion object {
        private const val REQUEST_UNUSED = 0
    }

    /**
     * Fills MainTabRegistry's tabs only when they are empty, so the mode seen on the first call
     * after a clear fixes the layout. With the welfare tab hidden the list is Drama, Home, Mine
     * and index 2 is MineTab; otherwise index 2 is RewardsTab and MineTab moves to 3.
     */
    fun getTabFragments(): ArrayList<MainTab> {
        val tabs = MainTabRegistry.get().tabs
        if (tabs.isEmpty()) {
            if (UserManagerProvider.getUserManager().logoutHandler.isWelfareTabHidden()) {
                tabs.add(DramaTab())
                tabs.add(HomeTab())
                tabs.add(MineTab())
            } else {
                tabs.add(DramaTab())
                tabs.add(HomeTab())
                tabs.add(RewardsTab())
                tabs.add(MineTab())
            }
        }
        return tabs
    }

    /**
     * Full height used by isContainerVisible. From API 30 it is the current window's bounds; below
     * that it is the display's real size, including system decorations.
     */
    private fun getScreenHeight(view: View): Int {
        val manager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= 30) {
            manager.currentWindowMetrics.bounds.height()
        } else {
            val point = Point()
            manager.defaultDisplay.getRealSize(point)
            point.y
        }
    }

    /**
     * 根据当前模式刷新底部 Tab 的名称和可见性
     */
    fun updateTabLabels() {
        // Changes only the label text and Rewards visibility. The tab list itself changes only
        // after the registry is cleared, which happens when netListener's recreate runs initView
        // again.
        binding.run {
            if (UserManagerProvider.getUserManager().logoutHandler.isWelfareTabHidden()) {
                // 短剧模式：隐藏奖励 Tab
                MmkvUtil.hide(rlRecommend)
            } else {
                // 非短剧模式：显示奖励 Tab
                MmkvUtil.show(rlRecommend)
            }

            // 根据子模式切换广场/剧场
            tvNewRec.text = if (UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()) "广场" else "剧场"
        }
    }

    override fun createBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Order matters here: the registry is cleared before updateTabLabels and getTabFragments
     * rebuild it, and the mode flags are recorded before isTabsReady lets netListener act.
     */
    override fun initView() {
        pushNotifyGuideHelper.noteAppOpened()

        UserManagerProvider.getUserManager().sessionHandler.refreshUserInfo()
        UserManagerProvider.getUserManager().logoutHandler.requestCompliance()
        // The drama feed shares this ViewModel and skips its first visible callback, so its first
        // page is fetched here.
        viewModel.getBoutiqueList()

        // 清空tab缓存
        MainTabRegistry.get().tabs.clear()

        // 处理启动时携带的短剧跳转
        intent.getStringExtra("extra_open_drama_id")?.takeIf { it.isNotEmpty() }?.let { dramaId ->
            // 记录跳转来源
            val isTF = intent.getBooleanExtra("extra_is_toufang", false)

            // These extras are read before the removals below, so the launch is handled once;
            // onNewIntent only records a tracking event for the same extra.
            val pageSceneRelat = intent.getStringExtra("extra_tf_scene")
            val pageSceneAdapt = intent.getStringExtra("extra_tf_track_id")

            // 清除 intent extras 避免重复处理
            intent.removeExtra("extra_open_drama_id")
            intent.removeExtra("extra_is_toufang")
            intent.removeExtra("extra_tf_scene")
            intent.removeExtra("extra_tf_track_id")

            // 保存到 KV 存储
            KvStoreUtil.putValue("OPEN_DRAMA_ID", dramaId)

            // Example: with extra_is_toufang false, the drama opens with false and a null scene
            // and track id. With true, tf_jump_main_success is tracked first, then the drama opens
            // with true plus the scene and track id. Both calls pass "ad" and rewardTaskLauncher.
            if (!isTF) {
                jumpDramaDetailById(dramaId, rewardTaskLauncher, false, null, null, "ad")
            } else {
                SensorsManager.track("tf_jump_main_success") {
                    put("duanju_id", dramaId)
                    put("track_id", pageSceneAdapt)
                    put("scene", pageSceneRelat)
                }
                jumpDramaDetailById(dramaId, rewardTaskLauncher, true, pageSceneRelat, pageSceneAdapt, "ad")
            }
        }

        // The same pair of push-jump calls also runs in onNewIntent and onResume.
        pushJumpCoordinator.consumeLaunchIntentIfNeeded(this, intent)

        pushJumpCoordinator.consumeIfNeeded(this)

        // 进入主页面
        ActivityPopupManager.get().run {
            prepare()
            ActivityPopupManager.resetSession()
            trigger("onEnterMain")
        }

        // The listener returns the insets unchanged, so child views still receive them; the
        // requestApplyInsets posted by postBottomInsetCheck makes it run again.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)!!) { view, insets ->
            updateBottomInset(view, insets.systemWindowInsetBottom)
            insets
        }

        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        wasDramaMode = UserManagerProvider.getUserManager().logoutHandler.isWelfareTabHidden()
        wasNewRecMode = UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()
        // netListener ignores refresh events until this is set, so it never compares against
        // mode flags that were not yet recorded.
        isTabsReady = true
        updateTabLabels()

        // 预先添加 HomeTab 的 Fragment 并隐藏
        if (getTabFragments().size > 1) {
            // Here getTabFragments rebuilds the list cleared above. The HomeTab fragment is added
            // hidden, capped at STARTED and committed at once, so it exists before switchTab(0); a
            // later switch to it finds it added and only shows it. first throws if the list holds
            // no HomeTab.
            MainTabRegistry.get().tabs.first { it.javaClass == HomeTab::class.java }.apply {
                val holderFragment = this.fragment
                if (!holderFragment.isAdded) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fl_container, holderFragment)
                        .hide(holderFragment)
                        .setMaxLifecycle(holderFragment, Lifecycle.State.STARTED)
                        .commitNowAllowingStateLoss()
                }
            }
        }
        // currentFragment is still null, so the same-index shortcut is skipped even though
        // currentTabIndex is already 0. Index 0 is DramaTab in both layouts.
        switchTab(0)

        // 处理返回键
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // A first press, or one more than 1000 ms after the last, stores the time and shows
            // the toast; a press within 1000 ms finishes the activity.
            override fun handleOnBackPressed() {
                if (System.currentTimeMillis() - lastTabClickTime > 1000) {
                    lastTabClickTime = System.currentTimeMillis()
                    showToast("再按一次退出")
                } else {
                    finish()
                }
            }
        })
    }

    override fun initListener() {
        binding.run {
            // The second argument is a mode, not an index: TabClickListener maps 0, 1, 2 and any
            // other value to DramaTab, HomeTab, RewardsTab and MineTab, finds that tab by class and
            // switches to it. The registry has no RewardsTab while the welfare tab is hidden.
            rlDrama.setOnClickListener(TabClickListener(this@MainActivity, 0))
            rlNewRec.setOnClickListener(TabClickListener(this@MainActivity, 1))
            rlRecommend.setOnClickListener(TabClickListener(this@MainActivity, 2))
            rlMine.setOnClickListener(TabClickListener(this@MainActivity, 3))
        }
    }

    /**
     * 监听网络状态，恢复后按当前模式刷新底部 Tab，模式变化时重建页面
     */
    override fun netListener() {
        // Only a true value acts, and only after initView has recorded the mode flags and while
        // the activity is alive.
        UserManagerProvider.getUserManager().logoutHandler.complianceResult.observe(this) { forceRefresh ->
            if (forceRefresh == true) {
                if (!isTabsReady || isFinishing || isDestroyed) return@observe

                val isDramaProjectModeNow = UserManagerProvider.getUserManager().logoutHandler.isWelfareTabHidden()
                val isNewRecModeNow = UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()
                // Example: the welfare-hidden flag goes from false to true while compliance mode
                // is unchanged, so scene is true. The labels update, then recreate runs initView
                // again, which clears the registry so getTabFragments builds the three-tab list.
                // If neither flag changed, only the labels refresh.
                val scene = isDramaProjectModeNow != wasDramaMode || isNewRecModeNow != wasNewRecMode

                wasDramaMode = isDramaProjectModeNow
                wasNewRecMode = isNewRecModeNow
                // 更新底部 Tab 名称/可见性
                updateTabLabels()
                if (scene) {
                    recreate()
                }
            }
        }
    }

    /**
     * setIntent makes the new intent the one onResume later passes to consumeLaunchIntentIfNeeded.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent ?: return
        setIntent(intent)

        // User info and compliance are refreshed only when no user info is held.
        if (UserManagerProvider.getUserManager().sessionHandler.userInfo == null) {
            UserManagerProvider.getUserManager().sessionHandler.refreshUserInfo()
            UserManagerProvider.getUserManager().logoutHandler.requestCompliance()
        }

        // Unlike initView, this path does not open the drama; it only tracks the id with its scene
        // and track id.
        intent.getStringExtra("extra_open_drama_id")?.takeIf { it.isNotEmpty() }?.let { dramaId ->
            val pageSceneRelat = intent.getStringExtra("extra_tf_scene")
            val pageSceneAdapt = intent.getStringExtra("extra_tf_track_id")

            SensorsManager.track("tf_jump_main_error_new_intent") {
                put("duanju_id", dramaId)
                put("track_id", pageSceneAdapt)
                put("scene", pageSceneRelat)
            }
        }
        // Example: reward_task_key true, switch_tab_key 1, taskType 4 and markIdx 1 call
        // dispatchRewardTask(4, 1, 1). A missing taskType or markIdx defaults to -1 and skips
        // dispatch, while a missing tab index defaults to 1.
        val boolean = intent.getBooleanExtra("reward_task_key", false)
        if (boolean) {
            // 切换tab
            val index = intent.getIntExtra("switch_tab_key", 1)
            val taskType = intent.getIntExtra("taskType", -1)
            val markIdx = intent.getIntExtra("markIdx", -1)
            if (taskType >= 0 && markIdx >= 0) {
                dispatchRewardTask(taskType, markIdx, index)
            }
        }

        // 处理推送跳转意图
        pushJumpCoordinator.consumeLaunchIntentIfNeeded(this, intent)

        // 处理待处理的推送跳转
        pushJumpCoordinator.consumeIfNeeded(this)
    }


    override fun onResume() {
        super.onResume()

        // Push jumps are consumed before the notification checks; the guide and the delayed inset
        // check come last.
        pushJumpCoordinator.consumeLaunchIntentIfNeeded(this, intent)
        pushJumpCoordinator.consumeIfNeeded(this)

        pushNotifyGuideHelper.onHostResumedAfterPossiblePermission()
        // Passes the current system notification switch state to pushTracker on every resume.
        pushTracker.checkAndTrackSwitchStatus(NotificationManagerCompat.from(this).areNotificationsEnabled())

        maybeShowNotifyGuide()
        postBottomInsetCheck()
    }

    /**
     * Runs on the main thread, and any string other than token_expired is ignored. On
     * token_expired the splash screen is started, the login-expired toast is shown and this
     * activity finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: String) {
        // 监听是否需要重新登录
        if ("token_expired" == message) {
            startActivity(Intent(this, SplashActivity::class.java))
            showToast(R.string.login_expired)
            finish()
        }
    }

    /**
     * Example: inset 48 with the root reaching the screen bottom gives an effective 48, stored in
     * lastBottomInset, and when bottomInset was 0 the bar is resized. A later inset of 0 before
     * insetLockUntil returns early and keeps 48. A positive inset while the root stops short gives
     * 0, which the lock does not cover, so bottomInset is cleared. Equal values return without
     * relayout.
     */
    fun updateBottomInset(view: View, inset: Int) {
        val effectiveInset = if (inset > 0 && isContainerVisible(view, inset)) inset else 0
        if (effectiveInset > 0) {
            lastBottomInset = effectiveInset
        } else if (inset == 0 && bottomInset > 0) {
            val now = SystemClock.elapsedRealtime()
            if (now < insetLockUntil) {
                return
            }
        }
        if (effectiveInset == bottomInset) return
        bottomInset = effectiveInset
        applyBottomBarHeight()
    }

    // view 底部与屏幕底部的距离小于 inset 的一半时，才计入底部安全区
    private fun isContainerVisible(view: View, inset: Int): Boolean {
        // Before layout the height is 0, so the inset counts as 0.
        if (view.height <= 0) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val screenHeight = getScreenHeight(view)
        val bottom = location[1] + view.height
        // Example: screen 2400, root bottom 2400 and inset 48 give a gap of 0 < 24, so true; a
        // root ending at 2352 gives a gap of 48, so false.
        return screenHeight - bottom < inset / 2
    }

    /**
     * 切换到指定 Tab，并按任务类型和标记索引上报奖励任务。
     *
     * @param taskType 任务类型
     * @param markIdx 标记索引
     * @param switchTabIndex 要切换到的 Tab 下标
     */
    fun dispatchRewardTask(taskType: Int, markIdx: Int, switchTabIndex: Int) {
        // A negative index is ignored. switchTabIndex must also be less than the tab count, since
        // it indexes getTabFragments directly.
        if (switchTabIndex < 0) return
        // The tab is switched before anything is registered, so the target fragment is already
        // current when its timer is started.
        switchTab(switchTabIndex)
        val targetTab = getTabFragments()[switchTabIndex].fragment
        // Only NewTheaterFragment and NewRecFragment get registrations; any other fragment only
        // gets the switch.
        when (targetTab) {
            is NewTheaterFragment -> {
                when (taskType) {
                    // taskType 4 with markIdx 1 registers CountCondition(target = 15), starts the
                    // fragment's browse timer and returns. taskType 5 with markIdx 1 registers
                    // FlagCondition and falls through to the check below, which it does not match.
                    4 -> {
                        if (markIdx == 1) {
                            RewardsTaskManagerProvider.getRewardsTaskManager().register(
                                taskType, markIdx, CountCondition(target = 15)
                            )
                            targetTab.startBrowseTimer()
                            return
                        }
                    }
                    5 -> {
                        if (markIdx == 1) {
                            RewardsTaskManagerProvider.getRewardsTaskManager().register(
                                taskType, markIdx, FlagCondition()
                            )
                        }
                    }
                }
                // taskType 4 with markIdx 4 registers CountCondition(target = 180) without
                // starting a timer here; any other pair registers nothing.
                if (taskType == 4 && markIdx == 4) {
                    RewardsTaskManagerProvider.getRewardsTaskManager().register(
                        taskType, markIdx, CountCondition(target = 180)
                    )
                }
            }
            is NewRecFragment -> {
                // Same rules as the theater branch, except that markIdx 1 of taskType 4 starts
                // counting through startBrowseDurationCountingIfNeeded.
                when(taskType) {
                    4 -> {
                        if (markIdx == 1) {
                            RewardsTaskManagerProvider.getRewardsTaskManager().register(
                                taskType, markIdx, CountCondition(target = 15)
                            )
                            targetTab.startBrowseDurationCountingIfNeeded()
                            return
                        }
                    }
                    5 -> {
                        if (markIdx == 1) {
                            RewardsTaskManagerProvider.getRewardsTaskManager().register(
                                taskType, markIdx, FlagCondition()
                            )
                        }
                    }
                }
                if (taskType == 4 && markIdx == 4) {
                    RewardsTaskManagerProvider.getRewardsTaskManager().register(
                        taskType, markIdx, CountCondition(target = 180)
                    )
                }
            }
        }
    }

    fun switchTab(index: Int) {
        // Tapping the shown tab again calls onLazyLoad instead of running a transaction.
        if (index == currentTabIndex && currentFragment != null) {
            currentFragment?.onLazyLoad()
            return
        }

        val ft = supportFragmentManager.beginTransaction()
        val tab = getTabFragments()[index]
        val toShow = tab.fragment

        // The outgoing fragment stays added but is hidden and capped at STARTED, so it is paused
        // without being removed.
        currentFragment?.let {
            ft.hide(it)
            ft.setMaxLifecycle(it, Lifecycle.State.STARTED)
        }

        if (!toShow.isAdded) {
            ft.add(R.id.fl_container, toShow)
        } else {
            ft.show(toShow)
        }

        // Only the shown fragment may reach RESUMED.
        ft.setMaxLifecycle(toShow, Lifecycle.State.RESUMED)

        // The first switch commits synchronously so the fragment exists at once; later switches
        // are queued. State loss is allowed in both cases.
        if (currentFragment == null) {
            ft.commitNowAllowingStateLoss()
        } else {
            ft.commitAllowingStateLoss()
        }

        // Updated right after commit, before a queued transaction has run.
        currentFragment = toShow
        currentTabIndex = index

        // 重置所有 Tab 颜色
        binding.run {
            // All labels and the bar background are reset first; the branch below recolors only
            // the chosen tab.
            val colorNormal = MmkvUtil.getColor(R.color.color_999999)

            tvDrama.setTextColor(colorNormal)
            tvNewRec.setTextColor(colorNormal)
            tvRecommend.setTextColor(colorNormal)
            tvMine.setTextColor(colorNormal)

            llBottomBar.setBackgroundColor(Color.WHITE)

            // FLAG_SECURE is cleared for every index but 0; this method never sets it.
            if (index != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }

            // Styling branches on the tab's class, not the index, because indices shift between
            // the three-tab and four-tab layouts.
            when (tab) {
                is DramaTab -> {
                    tvDrama.setTextColor(getColor(R.color.color_main_tab_selected))
                    tvNewRec.setTextColor(getColor(R.color.color_999999))
                    tvRecommend.setTextColor(getColor(R.color.color_999999))
                    tvMine.setTextColor(getColor(R.color.color_999999))
                    // Pulses the label from 1 to 1.2 and back over 300 ms with overshoot.
                    val scaleX = ObjectAnimator.ofFloat(tvDrama, "scaleX", 1f, 1.2f, 1f)
                    val scaleY = ObjectAnimator.ofFloat(tvDrama, "scaleY", 1f, 1.2f, 1f)
                    AnimatorSet().apply {
                        play(scaleX).with(scaleY)
                        duration = 300
                        interpolator = OvershootInterpolator()
                    }.start()
                    // Only DramaTab replaces the white bar background with the dark color.
                    llBottomBar.setBackgroundColor(MmkvUtil.getColor(R.color.main_bottom_bar_dark))
                    UIUtils.setSystemBarTheme(
                        this@MainActivity,
                        0,
                        false,
                        true,
                        Color.BLACK,
                        false,
                        false
                    )
                }
                is HomeTab -> {
                    tvNewRec.setTextColor(MmkvUtil.getColor(R.color.color_main_tab_selected))
                    UIUtils.setSystemBarTheme(this@MainActivity, 0, true, true, 0, true, false)
                }
                is RewardsTab -> {
                    tvRecommend.setTextColor(MmkvUtil.getColor(R.color.color_main_tab_selected))
                    UIUtils.setSystemBarTheme(this@MainActivity, 0, true, true, 0, true, false)
                }
                is MineTab -> {
                    tvMine.setTextColor(MmkvUtil.getColor(R.color.color_main_tab_selected))
                    UIUtils.setSystemBarTheme(this@MainActivity, 0, true, false, 0, true, false)
                }
            }

            // 切换图标
            val drama = getTabFragments()[index]
            // Icon views are matched to tabs as named in the layout: ivTabHome marks DramaTab and
            // ivTabDrama marks HomeTab.
            ivTabHome.isSelected = drama is DramaTab
            ivTabDrama.isSelected = drama is HomeTab
            ivTabRewards.isSelected = drama is RewardsTab
            ivTabMine.isSelected = drama is MineTab
        }

        // 切到剧场 Tab 且没有待处理的推送跳转时，展示通知引导
        if (getTabFragments().getOrNull(index) is HomeTab && !pushJumpCoordinator.hasPending()) {
            // Posted so the dialog is shown after the current frame's work has run.
            binding.root.post {
                pushNotifyGuideHelper.showTheaterGuideDialog(this, MainActivityNotifySettingsAction(this))
            }
        }
    }

    /**
     * The bar height is 64 dp plus bottomInset, and the same inset becomes bottom padding so the
     * tab content stays above it. Example: if dpToPx(64) is 192 and bottomInset is 48, both the
     * bar and the speed indicator card become 240 px tall, with 48 px of padding on the bar.
     */
    fun applyBottomBarHeight() {
        val container = findViewById<View>(R.id.fl_container)
        val beforeHeight = binding.llBottomBar.height
        val beforePadding = binding.llBottomBar.paddingBottom
        val containerWidth = container?.width ?: 0
        val containerHeight = container?.height ?: 0
        val contentSize = "${containerWidth}x${containerHeight}"

        val lp = binding.llBottomBar.layoutParams as ViewGroup.MarginLayoutParams
        val baseHeight = MmkvUtil.dpToPx(64)
        lp.height = baseHeight + bottomInset
        val targetPadding = bottomInset
        binding.llBottomBar.setPadding(
            0,
            0,
            0,
            targetPadding
        )
        binding.llBottomBar.layoutParams = lp

        // Boost Card 同步底部间距
        val boostLp = binding.bottomBarCardSpeedIndicator.layoutParams as ViewGroup.MarginLayoutParams
        boostLp.height = baseHeight + bottomInset
        binding.bottomBarCardSpeedIndicator.layoutParams = boostLp

        if (container != null) {
            container.post(Runnable {
            })
        }
    }

    fun maybeShowNotifyGuide() {
        // Requests the permission only when a guide is pending and the activity is alive and at
        // least RESUMED.
        if (!notifyGuidePending) return
        if (isFinishing || isDestroyed) return
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        pushNotifyGuideHelper.tryRequestSystemPermissionOnAppStart(this, notifyGuideLauncher)
    }

    fun postBottomInsetCheck() {
        if (isFinishing || isDestroyed) return
        // Removing the pending run first keeps at most one check queued. 400 ms after the last
        // call, insets are requested again, which reruns the listener set in initView.
        binding.root.removeCallbacks(delayedTask)
        binding.root.postDelayed(delayedTask, 400L)
    }
}

/*
 * Attaches an episode picker panel directly into a parent FrameLayout and fills it with a 6-column
 * grid of episode numbers, with optional range tabs, plus the title, cover and favorite state.
 * show() first clears any earlier showing. It then inflates and adds the layout. In fullScreen
 * mode it forces a landscape orientation and remembers the previous request. In the other mode it
 * styles the navigation bar and drives a BottomSheetBehavior that starts hidden. dismiss() and
 * reset() share restoreOrientation and restoreWindowInsets, which clear their own saved state so
 * the undo happens once. Hosts follow the panel through onPositionChanged, fed by
 * reportItemOffset, and onReleased.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppContextHolder
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.dispatch.ActionDispatcher
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.databinding.DialogEpisoSelectBinding
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.drama.adapter.EpisodeBoardAdapter
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.widget.EpisodeItemDecoration
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.min

/**
 * startNum is written into dramaInfo.startNum on every bind, and fullScreen chooses between the
 * landscape path and the bottom-sheet path in show, applyWindowInsetsStyle and
 * restoreWindowInsets.
 */
class EpisodeSelectDialog(
    internal var dramaItem: DramaItem?,
    private val startNum: Int,
    private val fullScreen: Boolean,
    val enableOrientation: Boolean
) {
    internal var visible = false
    /**
     * Set by each show, invoked by dismiss and cleared by reset, so dismiss after reset calls
     * nothing.
     */
    private var dismissRequest: (() -> Unit)? = null

    /**
     * Receives a remaining pixel height from reportItemOffset; dismiss sends 0 so the host treats
     * the panel as gone.
     */
    var onPositionChanged: ((Int, VideoViewHolder?) -> Unit)? = null
    var onReleased: ((VideoViewHolder?) -> Unit)? = null
    var videoViewHolder: VideoViewHolder? = null

    var binding: DialogEpisoSelectBinding? = null

    private var rootView: View? = null // 单一根容器，挂到父布局（不是 Activity）
    var context: Context? = null

    // UI 引用
    internal var coverImage: ImageView? = null
    private var titleView: TextView? = null

    var initialized = false

    // 底部弹层初始的上边距，占位高度按它减去弹层当前上边距
    var orientationState = 0

    /**
     * When true, dismiss sends the "action_play" local broadcast after releasing the holder.
     */
    var played = false

    var position: Int = 0

    /**
     * A single decoration instance lets bindContent remove and re-add it on each run without
     * stacking spacing on the grid.
     */
    private val decorationLazy = lazy {
        EpisodeItemDecoration(4, CommonUtils.dpToPx(18))
    }

    /**
     * Marks that applyWindowInsetsStyle changed the system bars, so restoreWindowInsets undoes it
     * once.
     */
    private var systemBarsHidden = false

    /**
     * Kept so a later bindContent can unregister the previous listener before adding a new one.
     */
    private var episodeScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * 挂载到父布局：
     * - 复用 context；
     * - 避免重复 add。
     */
    fun show(parent: FrameLayout, requestDismiss: () -> Unit) {
        // Showing again into the same parent is a no-op; any other parent goes through reset,
        // which detaches the old root first.
        if (rootView?.parent === parent) return

        // Restores orientation and insets left by a previous showing before the new state is
        // recorded.
        reset()

        dismissRequest = requestDismiss
        context = parent.context
        hostActivity = findActivity(parent.context)

        initialized = false

        // Must run after context is set, because it resolves the activity from context.
        applyWindowInsetsStyle()

        val rv = CommonUtils.inflateView(parent, LayoutResourceIds.dialog_episo_select)
        parent.addView(rv)
        rootView = rv

        binding = DialogEpisoSelectBinding.bind(rv)
        // bindContent also runs synchronously below, once the title and cover views are found.
        // Each run clears the tabs and swaps the adapter, decoration and scroll listener, so the
        // extra posted run does not duplicate them.
        rv.post { bindContent() }
        rv.setMinimumHeight(CommonUtils.dpToPx(100))

        if (fullScreen) {
            // 横屏：旋转到横屏，宽度取屏幕宽高的较小值
            val host = hostActivity ?: findActivity(context)
            if (host != null) {
                // The original request is captured only while nothing is saved, so a second show
                // before a restore keeps the first value.
                if (savedOrientation == null) {
                    val requested = host.requestedOrientation
                    savedOrientation = requested
                    // A landscape variant is kept as is. For example, SENSOR_LANDSCAPE stays
                    // SENSOR_LANDSCAPE, while PORTRAIT or UNSPECIFIED becomes LANDSCAPE.
                    val target = when (requested) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> requested

                        else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                    overrideOrientation = target
                    // DramaDetailActivity takes the request through postOrientation. Other
                    // activities are set directly, and any exception is swallowed by runCatching.
                    if (host is DramaDetailActivity) {
                        host.postOrientation(target)
                    } else {
                        runCatching {
                            host.requestedOrientation = target
                        }
                    }
                }
            }

            // Each listener gets this dialog and a distinct int: 0 for the root, 1 for close, 2
            // for the dim background and 3 for continue-play.
            rv.setOnClickListener(EpisodeDialogClickListener(this, 0))
            binding?.rlRoot?.let { root ->
                val params = root.layoutParams
                if (params != null) {
                    val screenWidth =
                        UIUtils.getScreenWidth(AppContextHolder.getAppContext())
                    val screenHeight = UIUtils.getScreenHeight(AppContextHolder.getAppContext())
                    // For example, a 2400x1080 screen gives 1080, so the landscape panel is as
                    // wide as the short side. The screen size comes from the application context.
                    params.width = min(
                        screenWidth, screenHeight
                    )
                }
            }
        }
        // “关闭”按钮
        rv.findViewById<View>(ViewIds.close)?.setOnClickListener(
            EpisodeDialogClickListener(
                this,
                1
            )
        )
        binding?.dimBg?.setOnClickListener(EpisodeDialogClickListener(this, 2))
        binding?.continuePlay?.setOnClickListener(EpisodeDialogClickListener(this, 3))
        titleView = rv.findViewById(ViewIds.tv_dialog_episode_title)
        coverImage = rv.findViewById(ViewIds.iv_dialog_episode)

        // 填充数据
        bindContent()

        // Without a sheet view no behavior is configured, although the content has already been
        // bound.
        val sheet: RelativeLayout = binding?.bottomSheet ?: return
        if (fullScreen) {
            val behavior = BottomSheetBehavior.from(sheet)
            // In landscape the sheet opens expanded at once, with no fade or hidden start.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = true
            behavior.skipCollapsed = false
        } else {
            // 竖屏：由底部弹起显示
            // 初始：先让蒙层和内容透明
            binding?.dimBg?.alpha = 0f
            // Both the dim layer and the sheet start fully transparent; nothing in this method
            // raises their alpha again.
            sheet.alpha = 0f
            // Creates layout params if none exist and forces MATCH_PARENT height, so
            // expandedOffset 0 covers the whole parent.
            sheet.layoutParams = (sheet.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )).apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            sheet.requestLayout()

            // 处理窗口 insets 并重新请求分发
            ViewCompat.setOnApplyWindowInsetsListener(sheet) { v, insets ->
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
                // The insets are returned unconsumed so the sheet's children still receive them;
                // only the bottom padding follows the navigation bar height.
                insets
            }
            // Forces a new dispatch so the listener runs even if insets were delivered before it
            // was set.
            ViewCompat.requestApplyInsets(sheet)

            // 获取BottomSheetBehavior实例
            val tb = BottomSheetBehavior.from(sheet)

            // Ref holders let the callback and the posted runnable read and write the same state
            // values.
            val targetState = Ref.IntRef().apply { element = BottomSheetBehavior.STATE_HIDDEN }
            val headUpEvaluated = Ref.BooleanRef()
            // If the sheet has not been laid out yet, top is still 0.
            val startTop = sheet.top // 弹出控件相对父布局的上边距
            orientationState = startTop

            // 配置BottomSheetBehavior
            tb.skipCollapsed = true
            tb.isHideable = true
            tb.isDraggable = true
            // With fit-to-contents off, a 0 peek height and collapsed skipped, the sheet moves
            // only between hidden and expanded at the parent's top.
            tb.isFitToContents = false
            tb.peekHeight = 0
            tb.expandedOffset = 0
            val callback = BottomSheetStateCallback(
                targetState,
                this,
                headUpEvaluated
            )
            // The callback is added before the state is set to hidden, so it can observe that
            // change.
            tb.addBottomSheetCallback(callback)
            tb.state = BottomSheetBehavior.STATE_HIDDEN

            sheet.post(BottomSheetRunnable(sheet, tb, headUpEvaluated, this))
        }
    }

    // 关闭：恢复方向与系统栏，并通知回调
    fun dismiss() {
        // Orientation and the nav-bar styling are restored before the host's dismiss request runs.
        // The root view is not detached here; reset does that.
        val host = hostActivity ?: findActivity(context)
        restoreOrientation(host)
        restoreWindowInsets()
        dismissRequest?.invoke()
        onReleased?.invoke(videoViewHolder)
        if (played) CommonUtils.sendLocalBroadcast("action_play")
        onPositionChanged?.invoke(0, videoViewHolder)
        videoViewHolder = null
    }

    /**
     * The host is looked up before hostActivity and context are cleared, because
     * restoreOrientation needs it.
     */
    fun reset() {
        val host = hostActivity ?: findActivity(context)
        visible = false
        binding = null
        coverImage = null
        titleView = null
        rootView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        rootView = null
        restoreOrientation(host)
        restoreWindowInsets()
        hostActivity = null
        context = null
        dismissRequest = null
        initialized = false
    }

    companion object {
        /**
         * The remaining height is the parent height minus the item's top, clamped at 0. For
         * example, a parent of 2000 with top 1400 gives 600, and a top of 2100 gives 0; with no
         * View parent the height counts as 0.
         */
        @JvmStatic
        fun reportItemOffset(dialog: EpisodeSelectDialog, itemView: View) {
            val parentHeight = (itemView.parent as? View)?.height ?: 0
            val remaining = (parentHeight - itemView.top).coerceAtLeast(0)
            dialog.onPositionChanged?.invoke(remaining, dialog.videoViewHolder)
        }

        /**
         * Walks down baseContext links until an Activity is found. It returns null on a null
         * context or on a context that is not a ContextWrapper.
         */
        @JvmStatic
        fun findActivity(ctx: Context?): Activity? {
            var c = ctx
            while (c != null) {
                if (c is Activity) return c
                if (c is ContextWrapper) c = c.baseContext else return null
            }
            return null
        }
    }

    /**
     * Depends only on the root being attached, not on the visible flag.
     */
    fun isShowing(): Boolean = rootView?.parent != null

    /**
     * Only the bottom-sheet mode changes bars: dark navigation icons plus a white overlay under
     * the navigation bar.
     */
    private fun applyWindowInsetsStyle() {
        if (fullScreen) return
        val activity = findActivity(context) ?: return
        val window = activity.window ?: return
        if (!systemBarsHidden) systemBarsHidden = true
        val decorView = window.decorView
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightNavigationBars = true
        setNavBarOverlay(activity, Color.WHITE, true)
    }


    /**
     * Adds or reuses one tagged view in the decor, sized to the navigation bar height and pinned
     * to the bottom; disabling removes it. Looking it up by tag keeps this method from adding a
     * second overlay.
     */
    fun setNavBarOverlay(activity: Activity, color: Int, enable: Boolean) {
        val decor = activity.window?.decorView as? ViewGroup ?: return
        val overlay = decor.findViewWithTag<View?>(overlayTag)

        if (!enable) {
            overlay?.let { decor.removeView(it) }
            return
        }

        // 导航栏高度（类型掩码 2 为导航栏）
        val rootInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(decor)
        var navBarH = rootInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

        if (navBarH < 0) navBarH = 0
        // With no bottom inset, for instance before insets are dispatched, no overlay is created
        // or resized.
        if (navBarH <= 0) return

        val v = overlay ?: View(decor.context).apply {
            tag = overlayTag
            isClickable = false
            isFocusable = false
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navBarH)
            decor.addView(this)
        }

        v.setBackgroundColor(color)

        // Gravity can be set only when the decor produced FrameLayout params; otherwise only the
        // height is updated.
        val lp = v.layoutParams as? FrameLayout.LayoutParams
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM
            lp.height = navBarH
        } else {
            v.layoutParams = v.layoutParams.apply { height = navBarH }
        }
        // Raises the overlay above decor children added earlier.
        v.bringToFront()
    }

    /**
     * Rebuilds the range tabs and the grid, scrolls to the current episode, then fills the title,
     * description, cover and favorite state. The first part runs only while the root is attached.
     */
    private fun bindContent() {

        val root = rootView
        if (root != null) {
            // Throws if the inflated layout has no tab view with this id.
            val tabLayout = root.findViewById<TabLayout>(ViewIds.tb_dialog_episode_tab)!!
            // 剧集总数超过30时分tab显示，每个tab显示30个剧集
            tabLayout.removeAllTabs()
            val totalNum = dramaItem?.dramaInfo?.totalEpisodeNumber ?: 0
            if (totalNum > 30) {
                // Rounds up. For example, 65 episodes give 3 tabs labelled "1-30", "31-60" and
                // "61-65", and 61 episodes give a last tab labelled just "61".
                val tabCount = (totalNum - 1) / 30 + 1
                for (i in 0..<tabCount) {
                    val newTab = tabLayout.newTab()
                    val context = root.context
                    val text: TextView = TextView(context)
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    text.setTextColor(CommonUtils.getColor(ResourceIds.color_999999))
                    text.paint.isFakeBoldText = true
                    text.background = null
                    val currIndex = i + 1
                    val currNum = i * 30 + 1
                    // Labels cap at the total episode count.
                    val maxNum = totalNum
                    var rightBoundary: Int = currIndex * 30
                    if (rightBoundary > maxNum) rightBoundary = maxNum
                    val aa = if (currNum == rightBoundary) {
                        currNum.toString()
                    } else currNum.toString() + "-" + rightBoundary
                    text.text = aa
                    text.setOnClickListener(TabClickListener(tabLayout, newTab, this, i))
                    newTab.setCustomView(text)
                    // Only the first tab added is selected; the current episode's tab is chosen
                    // further down.
                    val setSelected = tabLayout.tabCount == 0
                    tabLayout.addTab(newTab, setSelected)
                }
                // 当tab选择时
                tabLayout.clearOnTabSelectedListeners()
                tabLayout.addOnTabSelectedListener(EpisodeTabSelectedListener())
            } else {
                // For 30 or fewer episodes the tabs are hidden and the grid gets a 15dp top margin
                // instead.
                tabLayout.setVisibility(View.GONE)
                val lps = binding?.recyclerview?.layoutParams as? ViewGroup.MarginLayoutParams
                if (lps != null) {
                    lps.topMargin = CommonUtils.dpToPx(15)
                }
            }

            // 初始化剧集网格
            val layoutManager: GridLayoutManager =
                GridLayoutManager(root.context, 6)
            // This writes into the shared DramaItem model, not into a copy held by the dialog.
            dramaItem?.dramaInfo?.startNum = startNum
            val totalNumber = dramaItem?.dramaInfo?.totalEpisodeNumber ?: 0
            // The list holds the numbers 1 to N; it is empty when the count is missing.
            val item: ArrayList<Int> =
                ArrayList<Int>(totalNumber)
            for (i in 0..<totalNumber) {
                item.add(i + 1)
            }
            // 填充剧集数字
            val adapter = EpisodeBoardAdapter(
                item,
                dramaItem,
                fullScreen,
                ActionDispatcher(
                    11,
                    this,
                )
            )
            binding?.recyclerview?.layoutManager = layoutManager
            if (binding != null) {
                // Removing before adding keeps exactly one instance of the decoration attached.
                binding!!.recyclerview?.removeItemDecoration(decorationLazy.value as EpisodeItemDecoration)
            }
            if (binding != null) {
                binding!!.recyclerview?.addItemDecoration(decorationLazy.value as EpisodeItemDecoration)
            }
            binding?.recyclerview?.setAdapter(adapter)
            // The old listener is always dropped; a new one is added only when tabs exist.
            episodeScrollListener?.let { binding?.recyclerview?.removeOnScrollListener(it) }
            episodeScrollListener = null
            if (totalNum > 30) {
                val listener = EpisodeScrollListener(layoutManager, adapter, tabLayout)
                episodeScrollListener = listener
                binding?.recyclerview?.addOnScrollListener(listener)
            }
            // This is the zero-based index of the playing episode. An episode number of 0 or less
            // gives a negative index, and then no scroll happens.
            val currInex =
                EpisodeVideo.getEpisodeNumber(BaseVideo.get<EpisodeVideo>(dramaItem?.currentItem)) - 1
            if (currInex >= 0) {
                layoutManager.scrollToPositionWithOffset(currInex, 0)
                if (totalNum > 30) {
                    // The tab is found by integer division. For example, index 45 selects tab 1,
                    // labelled "31-60".
                    val tabAt = tabLayout.getTabAt(floor((currInex / 30).toDouble()).toInt())
                    tabLayout.selectTab(tabAt, true)
                }
            }

        }
        // This part runs even when the root is gone, and stops only if there is no drama item.
        val dramaItem = dramaItem ?: return
        this.dramaItem = dramaItem
        run {
            // A missing dramaInfo skips just this block; the favorite section checks it again
            // separately.
            val info = dramaItem.dramaInfo ?: return@run
            titleView?.text = info.dramaTitle
            // 更新描述信息
            val totalText = "已完结 共" + info.totalEpisodeNumber + "集"
            val episodeDes = binding?.tvDialogEpisodeDes
            episodeDes?.text = totalText
            // 封面图
            val imgSrc = info.coverUrl
            coverImage?.let { CommonUtils.loadImage(it, imgSrc) }
        }
        val info = dramaItem.dramaInfo
        if (info != null) {
            // The selected state of the icon and the label text both follow isFavorite at bind
            // time.
            val isCollected = info.isFavorite
            val ivCollect = binding?.ivCollect
            ivCollect?.isSelected = isCollected
            val tvCollect = binding?.tvCollect
            tvCollect?.setText(if (isCollected) "已收藏" else "收藏")
            binding?.flCollect?.let { flCollect ->
                CommonUtils.setSafeClickListener(
                    flCollect,
                    FavoriteClickListener(info, this)
                )
            }
        }
    }

    /**
     * The overlay is found through this tag in the activity's decor view.
     */
    val overlayTag: String = "episode_select_nav_bar_overlay"


    // ---- Activity / Orientation & WindowInsets ----
    private var hostActivity: Activity? = null
    /**
     * This is the orientation requested before show forced landscape. A non-null value means a
     * restore is still pending.
     */
    private var savedOrientation: Int? = null
    /**
     * This is the landscape target chosen by show, reused by applyRequestedOrientation while the
     * panel is up.
     */
    private var overrideOrientation: Int? = null
    /**
     * This is only read and cleared here. When it is true, restore requests PORTRAIT instead of
     * the saved value.
     */
    var landscapeOverride: Boolean? = null

    /**
     * Asks for landscape again only while the fullscreen panel is attached and the current
     * configuration is not already landscape.
     */
    fun applyRequestedOrientation() {
        if (!fullScreen) return
        if (!isShowing()) return
        val host = hostActivity ?: findActivity(context) ?: return
        if (host.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        // Falls back to recomputing the target from the current request when show saved no
        // override.
        val target = overrideOrientation ?: host.requestedOrientation.let {
            when (it) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> it
                else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        if (host is DramaDetailActivity) {
            host.postOrientation(target)
        } else {
            runCatching {
                host.requestedOrientation = target
            }
        }
    }

    private fun restoreWindowInsets() {
        // 未设置过系统栏样式则无需恢复
        if (!systemBarsHidden) return

        // 横屏不做任何事；竖屏才处理
        if (fullScreen) {
            // applyWindowInsetsStyle never changes bars in fullScreen, so only the flag is
            // cleared.
            systemBarsHidden = false
            return
        }

        val activity = findActivity(context)
        if (activity != null) {
            val window = activity.window
            val decorView = activity.window.decorView

            // Switches the navigation icons back to light and removes the overlay; the color
            // argument is ignored when disabling.
            WindowInsetsControllerCompat(window, decorView).isAppearanceLightNavigationBars = false
            setNavBarOverlay(activity, Color.BLACK, false)
        }
        systemBarsHidden = false
    }


    /**
     * Acts only while an orientation is saved. The saved value, the override and landscapeOverride
     * are all cleared before the request, so a second call does nothing.
     */
    private fun restoreOrientation(activity: Activity?) {
        val host = activity ?: hostActivity ?: findActivity(context) ?: return
        val saved = savedOrientation
        if (saved != null) {
            var target = saved
            savedOrientation = null
            overrideOrientation = null
            if (landscapeOverride == true) {
                target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            landscapeOverride = null

            if (host is DramaDetailActivity) {
                host.postOrientation(target)
            } else {
                runCatching {
                    host.requestedOrientation = target
                }
            }
        }
    }

}

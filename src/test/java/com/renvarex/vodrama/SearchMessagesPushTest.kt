/*
 * Drives search, the message centre, history and favourite editing, push-notification jumps and
 * the notification guide through real screens under Robolectric against the test server. Screens
 * that MainActivity opens are caught as started intents and rebuilt by `container`, which checks
 * they target CommonContainerActivity and hands back the fragment under test. Static state that
 * outlives each test's application (activity tracker, key-value entries, user manager modes, popup
 * dispatcher, guide permission wait) is cleared by `prepare` and `cleanUp` through `resetShared`.
 * `waitFor` idles the main looper and polls a condition for up to 5 s of wall time, while `click`
 * and `clickRow` handle the screens' click guard and the RecyclerView layout that row taps need.
 */
package com.renvarex.vodrama

import android.app.Activity
import android.content.Intent
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.res.StringResourceIds
import app.res.ViewIds
import cn.jpush.android.api.NotificationMessage
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.push.PushMessageReceiver
import com.renvarex.vodrama.push.PushNotifyGuideDialogFragment
import com.renvarex.vodrama.push.pushNotifyGuideHelper
import com.renvarex.vodrama.push.pushJumpCoordinator
import com.renvarex.vodrama.ui.model.ComplianceBean
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.drama.DramaDetailVideoInput
import com.renvarex.vodrama.ui.view.history.MineEditFragment
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.message.MessageCenterFragment
import com.renvarex.vodrama.ui.view.message.MessageDetailFragment
import com.renvarex.vodrama.ui.view.message.SystemMessageListFragment
import com.renvarex.vodrama.ui.view.popup.PopupDispatcher
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Search from the home tab, the message centre, history/favourites editing, push jumps and the notification guide. */
@RunWith(RobolectricTestRunner::class)
class SearchMessagesPushTest : ServerTest() {
    /**
     * A getter, so it always reads the application of the test running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun prepare() {
        // activities of earlier tests in this JVM stay in the app's static tracker
        ActivityTracker.activityStack.clear()
        ActivityTracker.currentActivity = null
        // past the static 800 ms guard of the drama-detail jump
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        resetShared()
    }

    @After
    fun cleanUp() {
        resetShared()
    }

    /**
     * The `!!` fails if CommonUtils has no store set up yet.
     */
    private fun kv() = com.renvarex.vodrama.util.CommonUtils.mmkv!!

    /**
     * The app's key-value store, the user manager's modes, the popup dispatcher and the permission wait outlive
     * each test's application: reset what these jobs rest on, before and after.
     */
    private fun resetShared() {
        val kv = kv()
        // Drops the teen-mode flag, any held push jump and both guide markers, so each test starts
        // outside teen mode with the guide never shown.
        listOf("IS_YOUNG_APP_FLAG", "jpush_pending_jump_extras", "jpush_notify_guide_shown_at", "jpush_notify_guide_2shown").forEach { kv.removeValueForKey(it) }
        // Full access and a fresh compliance object, whatever an earlier test left behind.
        UserManagerProvider.userManager.run { networkClient.browseOnly = false; logoutHandler.compliance = ComplianceBean() }
        // Reporting a permission result ends any permission wait left by an earlier test.
        pushNotifyGuideHelper.onSystemNotifyPermissionResult()
        // Only a popup still showing has a session to dismiss.
        PopupDispatcher.instance.run { currentPopup?.let { dismissSession(it.session) } }
    }

    /**
     * Each round runs the due main-looper tasks, then checks; past 5000 ms of wall time it throws
     * naming `what`.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(20)
        }
    }

    /** Signs in silently as the splash does (the user manager outlives each test's application). */
    private fun login(): String {
        val session = UserManagerProvider.userManager.sessionHandler
        session.userInfo = null
        KvStoreUtil.putValue("device_id", "device-hm")
        val login = GlobalContext.get().get<SplashViewModel>()
        login.sliceLogin()
        // `accessTokenData` is set when the silent login answers, which carries the token used
        // below.
        waitFor("login") { login.accessTokenData.value != null }
        val token = login.accessTokenData.value!!.sessionVo.accessToken
        // Matching the id the server holds for this token ensures the user info comes from this
        // login, not an earlier test's user.
        waitFor("user") { session.userInfo?.id == server.user(token).id }
        return token
    }

    private fun net() = GlobalContext.get().get<NetRepository>()

    /**
     * Pops the next intent started from that activity.
     */
    private fun startedFrom(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Fails if the intent targets another activity; `idle` commits the fragment transactions, and
     * `last()` throws if no fragment of type F was added.
     */
    private inline fun <reified F : Fragment> container(intent: Intent): Pair<CommonContainerActivity, F> {
        assertEquals(CommonContainerActivity::class.java.name, intent.component!!.className)
        val act = Robolectric.buildActivity(CommonContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return act to act.supportFragmentManager.fragments.filterIsInstance<F>().last()
    }

    /** A click past the screens' double-click guard (500 ms of the wall clock). */
    private fun click(view: View) {
        // 510 ms of real sleep puts this tap past the 500 ms guard since the last one.
        Thread.sleep(510)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.clickRow(position: Int) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; without
        // layout no view holder exists and the `!!` fails, and only rows that fit on that screen
        // can be clicked.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun searchFromHomeSuggestsShowsHotResultsEmptyAndErrorAndOpensDetail() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switches to the home tab, where the search box lives.
        main.findViewById<View>(ViewIds.rl_new_rec)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(ViewIds.iv_search_bg)!!.performClick()
        val (_, search) = container<SearchFragment>(startedFrom(main))
        val b = search.binding
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network internet capability so the search screen sees itself online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) })
        // Ten hot words, and the hot list on screen, mark the fragment as loaded.
        waitFor("hot words") { search.hotAdapter.value.items.size == 10 && b.rvHot.isShown }

        b.etQuery.setText("归")
        // Moving the looper 300 ms runs any task the text change posted with a delay up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Exactly the two titles containing the query, in the server's order.
        waitFor("suggestions") { b.rvSuggest.isShown && search.suggestAdapter.value.items == listOf("锦绣归途", "归家的路") }

        b.tvDoSearch.performClick()
        waitFor("results") { b.rvSearchResult.isShown && search.resultAdapter.value.items.count { !it.isFooter } == 2 }
        // The latest query is kept as the first line of the stored history.
        assertEquals("归", KvStoreUtil.getString("search_history").lines().first())
        b.rvSearchResult.clickRow(0)
        val detail = startedFrom(search.requireActivity())
        assertEquals(DramaDetailActivity::class.java.name, detail.component!!.className)
        val input = detail.getSerializableExtra("extra_input") as DramaDetailVideoInput
        // The first result is drama 1002, and the detail page is told it came from search results.
        assertEquals("1002", input.dramaItems[0].dramaInfo.dramaId)
        assertEquals("search_result", input.fromPageType)

        b.etQuery.setText("无此剧")
        b.tvDoSearch.performClick()
        // An unknown query shows the empty state, which still lists ten hot dramas.
        waitFor("empty") { b.scrollSearchEmpty.isShown && search.emptyHotAdapter.value.items.size == 10 }
        assertEquals("没有找到相关短剧", b.tvEmptyHint.text.toString())

        // Without a default network or active network info the next search must show the offline
        // layout and its message.
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        b.etQuery.setText("归")
        b.tvDoSearch.performClick()
        waitFor("offline") { b.layoutNoNetwork.isShown && b.tvErrorMsg.text.toString() == "无法连接到网络，请检查网络设置" }
    }

    @Test
    fun messageCentreIsHiddenOnMineButOpensSystemListAndDetail() {
        login()
        // an unlocked episode leaves a normal message beside the welcome system message
        runBlocking { net().unlockDrama("ep1001x6", "6") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.rl_mine)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val entry = main.findViewById<View>(ViewIds.tv_mine_message)!!
        // The entry is hidden, yet `performClick` still fires its listener, so the centre can be
        // opened from it.
        assertEquals(View.GONE, entry.visibility)
        entry.performClick()
        val (act, centre) = container<MessageCenterFragment>(startedFrom(main))
        val b = centre.binding
        // The system entry on screen and one normal message, the unlock message, show both lists
        // loaded.
        waitFor("centre") { b.layoutSystemEntry.isShown && centre.normalAdapter.items.size == 1 }
        assertEquals("欢迎 欢迎来到短剧", b.tvSystemEntryPreview.text.toString())
        assertFalse(b.tvNormalEmpty.isShown)

        b.rvNormalMessages.clickRow(0)
        var detail = act.supportFragmentManager.fragments.filterIsInstance<MessageDetailFragment>().last()
        assertEquals("解锁成功", detail.binding.tvDetailTitle.text.toString())
        // A normal message's detail has no footer, unlike the system one checked below.
        assertEquals(View.GONE, detail.binding.tvDetailFooter.visibility)
        // Back pops the detail fragment so the centre is on top again.
        act.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        b.layoutSystemEntry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = act.supportFragmentManager.fragments.filterIsInstance<SystemMessageListFragment>().last()
        // One system message, the welcome message the new user got.
        assertEquals(1, list.adapter.items.size)
        list.binding.rvList.clickRow(0)
        detail = act.supportFragmentManager.fragments.filterIsInstance<MessageDetailFragment>().last()
        assertEquals("欢迎", detail.binding.tvDetailTitle.text.toString())
        assertEquals("新用户赠送60金币", detail.binding.tvDetailContent.text.toString())
        assertEquals(View.VISIBLE, detail.binding.tvDetailFooter.visibility)
    }

    @Test
    fun historyEditSelectsSelectsAllDeletesOnServerAndCancels() {
        login()
        runBlocking {
            // Adds three recents, 1001 to 1003, each with its episode id formed as the drama id
            // plus "001", e.g. "1001001".
            for (id in 1001..1003) net().addRecent("$id", "${id}001", "1", 5)
            net().addAddiction("1004")
            net().addAddiction("1005")
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.rl_mine)!!.performClick()
        waitFor("edit button") { main.findViewById<View>(ViewIds.tv_edit)?.isShown == true }
        main.findViewById<View>(ViewIds.tv_edit)!!.performClick()
        val intent = startedFrom(main)
        // FLAG_KEY 0 opens the editor on watch history; the favourites run below passes 1.
        assertEquals(0, intent.getIntExtra("FLAG_KEY", -1))
        val (act, history) = container<MineEditFragment>(intent)
        val b = history.binding
        waitFor("history") { history.adapter.items.size == 3 }
        // a fresh list drops the selection: let the refreshes started by login and the Mine tab land first
        repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("观看历史", b.tvTitle.text.toString())

        b.recyclerView.clickRow(0)
        // One row selected shows the count in the delete label.
        assertEquals("删除（1）", b.tvDelete.text.toString())
        click(b.tvSelectAll)
        assertEquals("取消全选", b.tvSelectAll.text.toString())
        assertEquals("删除（3）", b.tvDelete.text.toString())
        click(b.tvSelectAll)
        // Selecting all a second time clears every selection and the count.
        assertEquals("删除", b.tvDelete.text.toString())
        assertTrue(history.adapter.items.none { it.isSelected })

        b.recyclerView.clickRow(0)
        b.recyclerView.clickRow(1)
        click(b.tvDelete)
        // Deleting the two selected rows removes them on the server, so one row stays and the
        // label loses its count.
        waitFor("deleted") { history.adapter.items.size == 1 && b.tvDelete.text.toString() == "删除" }
        assertEquals(1, runBlocking { net().getUserRelate() }.results!!.recentList!!.size)
        b.recyclerView.clickRow(0)
        click(b.tvCancel)
        // Cancel both finishes the screen and drops the row selected just before.
        assertTrue(act.isFinishing)
        assertFalse(history.adapter.items[0].isSelected)

        // favourites: the same screen with flag 1 cancels favourites on the server
        val favIntent = Intent(main, CommonContainerActivity::class.java).putExtras(intent).putExtra("FLAG_KEY", 1)
        val (_, fav) = container<MineEditFragment>(favIntent)
        waitFor("favourites") { fav.adapter.items.size == 2 }
        click(fav.binding.tvSelectAll)
        click(fav.binding.tvDelete)
        waitFor("unfavourited") { fav.adapter.items.isEmpty() }
        // Selecting all and deleting removed both favourites on the server, not just from the
        // list.
        assertTrue(runBlocking { net().getFavoriteList() }.results!!.list.isEmpty())
    }

    /**
     * Calls the receiver's opened callback directly with the given message id and extras JSON, as
     * a tapped notification would.
     */
    private fun notify(msgId: String, extras: String) =
        PushMessageReceiver().onNotifyMessageOpened(app, NotificationMessage().apply { this.msgId = msgId; notificationExtras = extras })

    /**
     * Pops the next intent started through the application, null when none is left.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun pushOpensPlayWebAndVipPagesHoldsUntilMainAndDropsInTeenMode() {
        // no main screen yet: the play jump is held
        notify("m1", """{"jump_type":"play_page","target_id":"1003"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The jump is held and nothing started while no main screen exists.
        assertTrue(pushJumpCoordinator.hasPending())
        assertNull(nextStarted())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Creating MainActivity releases the held jump.
        assertFalse(pushJumpCoordinator.hasPending())
        // Skips intents MainActivity itself started until the drama detail; `first` throws if the
        // sequence ends without one.
        val play = generateSequence { nextStarted() }.first { it.component?.className == DramaDetailActivity::class.java.name }
        val input = play.getSerializableExtra("extra_input") as DramaDetailVideoInput
        assertEquals("1003", input.dramaItems[0].dramaInfo.dramaId)
        assertEquals("push", input.fromPageType)

        // The target URL arrives URL-encoded and reaches WebViewActivity decoded.
        notify("m2", """{"jump_type":"web_page","target_url":"http%3A%2F%2F127.0.0.1%2Fevent"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val web = nextStarted()!!
        assertEquals("com.renvarex.vodrama.ui.view.other.WebViewActivity", web.component!!.className)
        assertEquals("http://127.0.0.1/event", web.getStringExtra("extra_url"))

        notify("m3", """{"jump_type":"vip_page"}""")
        // Sending msgId m3 twice starts the VIP page once; the null below shows the repeat was
        // dropped.
        notify("m3", """{"jump_type":"vip_page"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity", nextStarted()!!.component!!.className)
        assertNull(nextStarted())

        kv().encode("IS_YOUNG_APP_FLAG", true)
        // In teen mode the play jump is neither started nor held; only the toast asking to leave
        // teen mode appears.
        notify("m4", """{"jump_type":"play_page","target_id":"1001"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(pushJumpCoordinator.hasPending())
        assertNull(nextStarted())
        assertEquals(main.getString(StringResourceIds.push_jump_exit_teen_mode), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notifyGuideShowsOnHomeTabWhileNotificationsOffThenWaitsThirtyDays() {
        // With notifications off the guide may show on the home tab.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val guide = { main.supportFragmentManager.findFragmentByTag("PushNotifyGuideDialog") as PushNotifyGuideDialogFragment? }
        main.findViewById<View>(ViewIds.rl_new_rec)!!.performClick()
        waitFor("guide") { guide()?.dialog?.isShowing == true }
        // Closing the guide removes its fragment, so the lookup returns null.
        guide()!!.dialog!!.findViewById<View>(ViewIds.iv_push_notify_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(guide())
        // back on the tab: not inside 30 days of the last showing, again after them
        val day = 24 * 60 * 60 * 1000L
        // With no time written, the last showing is the one just closed; 29 days back still falls
        // inside the 30-day wait, 30 days back falls outside it.
        for ((daysAgo, shows) in listOf(0 to false, 29 to false, 30 to true)) {
            if (daysAgo > 0) kv().encode("jpush_notify_guide_shown_at", System.currentTimeMillis() - daysAgo * day)
            // Leaving for the Mine tab and coming back to home is what makes the guide check
            // again.
            main.findViewById<View>(ViewIds.rl_mine)!!.performClick()
            main.findViewById<View>(ViewIds.rl_new_rec)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(shows, guide()?.dialog?.isShowing == true)
        }
    }

    @Test
    fun notifyGuideRules() {
        val helper = pushNotifyGuideHelper
        val kv = kv()
        // Notifications are on by default, so the guide must not show.
        assertFalse(helper.canShowCustomGuide(app))
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertTrue(helper.canShowCustomGuide(app))
        // an old "shown" flag without a time counts as shown now
        kv.encode("jpush_notify_guide_2shown", true)
        assertFalse(helper.canShowCustomGuide(app))
    }
}

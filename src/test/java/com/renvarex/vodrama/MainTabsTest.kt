/*
 * Runs MainActivity's tab pages against the server from ServerTest, one scenario per test. prepare
 * resets static state that outlives each test's application: the session user, the compliance
 * settings and their observers, the LocalBroadcastManager singleton and the detail jump debounce
 * times. It also marks the network as validated. start builds each activity through a controller
 * kept in activities so cleanUp can tear all of them down. waitFor polls by advancing the main
 * looper 20 ms at a time, for up to 5 s of wall time, and navigations are checked through started.
 */
package com.renvarex.vodrama

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.res.ViewIds
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.base.manager.UserManager
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.ComplianceBean
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.drama.layer.DramaLayer
import com.renvarex.vodrama.ui.view.history.FollowFragment
import com.renvarex.vodrama.ui.view.history.HistoryFragment
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.fragments.DramaFragment
import com.renvarex.vodrama.ui.view.main.fragments.MineFragment
import com.renvarex.vodrama.ui.view.main.fragments.NewRecFragment
import com.renvarex.vodrama.ui.view.main.fragments.RewardsFragment
import com.renvarex.vodrama.ui.view.main.fragments.theater.NewTheaterChannelFragment
import com.renvarex.vodrama.ui.view.main.fragments.theater.NewTheaterFragment
import com.renvarex.vodrama.ui.view.other.RewardsWebViewActivity
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import com.renvarex.vodrama.ui.view.setting.SettingActivity
import com.renvarex.vodrama.util.KvStoreUtil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.FastAppServer
import server.ServerState

/** The main screen's tab pages: drama feed, home, rewards and mine, each against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest : ServerTest() {
    @Before
    fun prepare() {
        // Starts logged out with default compliance; a test that needs other settings sets them
        // itself.
        UserManager.instance.sessionHandler.userInfo = null
        UserManager.instance.logoutHandler.compliance = ComplianceBean()
        // main screens other tests left running must not take this test's compliance results and broadcasts
        ActivityTracker.activityStack.filterIsInstance<LifecycleOwner>()
            .forEach { UserManager.instance.logoutHandler.complianceResult.removeObservers(it) }
        // Clearing the static mInstance field by reflection makes the next
        // LocalBroadcastManager.getInstance build a new instance, without receivers registered in
        // earlier tests.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // the detail jumps' 800 ms debounce is static while the test clock restarts each test
        Class.forName("app.common.CommonUtils__DramaJumpsKt").declaredFields.filter { it.name.endsWith("JumpTime") }
            .forEach { it.isAccessible = true; it.setLong(null, -10_000) }
        // an online device: the active network has validated internet
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's shadow then reports these capabilities for activeNetwork to any code in
        // the app that asks.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    @After
    fun cleanUp() {
        // Each MainActivity built by start is paused, stopped and destroyed in turn.
        activities.forEach { it.pause().stop().destroy() }
    }

    /**
     * Each round first advances the clock 20 ms and then checks cond, so work already queued on
     * the main thread counts in the first round. The AssertionError names what timed out.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(20)
        }
    }

    /**
     * Every controller start has built in this test, in order.
     */
    private val activities = mutableListOf<ActivityController<MainActivity>>()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).also { activities += it }.setup().get()

    /**
     * idle runs the pending main-thread tasks, so the page switch is done before the caller looks
     * up the page.
     */
    private fun tab(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Takes the first fragment of type T in the activity's manager, whether or not it is visible.
     */
    private inline fun <reified T> MainActivity.page(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().first()

    /** SMS login against the server stand-in; the token is kept where the app keeps it. */
    private fun phoneLogin(): String = runBlocking {
        // The code comes from FastAppServer.lastSmsCode for the number used in sendSms; the token
        // from the login's session is returned.
        val net = GlobalContext.get().get<NetRepository>()
        net.sendSms("13812345678")
        net.phoneLogin("13812345678", FastAppServer.lastSmsCode("13812345678")).data!!.sessionVo.accessToken
    }.also { KvStoreUtil.putValue("token", it) }

    /**
     * Class name of the next intent the activity started, or null. Each call takes one intent off
     * Robolectric's queue.
     */
    private fun started(activity: MainActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    /** 24 dramas: a list of 20 a page gets a second page. */
    private fun doubleCatalogue() = server.state.dramas.toList().forEach { s ->
        server.state.dramas += ServerState.Drama().also { it.id = s.id + 100; it.name = s.name; it.cover = s.cover
            // Each copy gets id + 100 and encryptionId "drama" plus the new id, so the ids stay
            // distinct. toList takes a snapshot first, so the added copies are not copied again.
            it.episodes = s.episodes; it.tags = s.tags; it.encryptionId = "drama" + it.id }
    }

    /**
     * The feed shows 20 of the 24 dramas first. Reaching page 19 loads the other 4, and a refresh
     * brings back the first 20 starting at index 0.
     */
    @Test
    fun dramaFeedPlaysSwipesRefreshesPagesAndOpensDetail() {
        doubleCatalogue()
        val activity = start()
        val feed = activity.page<DramaFragment>()
        val pages = feed.binding.svScene.pageView()
        val playing = { feed.binding.svScene.getCurrentVideoView()?.player()?.isPlaying == true }
        waitFor("first drama plays") { pages.itemCount == 20 && playing() }
        val first = (pages.getItem(0) as VideoItem).getEpisodeVideo()!!.dramaId

        pages.viewPager().setCurrentItem(1, false)
        waitFor("second drama plays") { pages.currentItem == 1 && playing() }
        pages.viewPager().setCurrentItem(19, false)
        // Page 19 is the last of the first 20, where the feed asks for the next page: 20 + 4 = 24.
        waitFor("next page") { pages.itemCount == 24 }

        feed.refreshData()
        // The refresh replaces the list with page one again: the count falls back to 20 and the
        // same drama sits first.
        waitFor("refreshed") { pages.itemCount == 20 && pages.currentItem == 0 && playing() }
        assertEquals(first, (pages.getItem(0) as VideoItem).getEpisodeVideo()!!.dramaId)

        val layer = feed.binding.svScene.findCurrentLayer(DramaLayer::class.java)!!.binding!!
        // The counts shown are the server's base counts for that drama.
        assertEquals(server.state.drama(first).baseLikes.toString(), layer.tvLike.text.toString())
        assertEquals(server.state.drama(first).baseFavs.toString(), layer.tvCollect.text.toString())
        // A like the server refuses (no session) leaves the count and the button as they were.
        val token = KvStoreUtil.getString("token")
        KvStoreUtil.putValue("token", "")
        layer.tvLike.performClick()
        // There is no change to wait for, so 50 rounds of 20 ms clock and 20 ms sleep, about 1 s,
        // pass before the checks that nothing changed.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        assertEquals(server.state.drama(first).baseLikes.toString(), layer.tvLike.text.toString())
        assertFalse(layer.tvLike.isSelected)
        // The saved token is put back so the rest of the test is signed in.
        KvStoreUtil.putValue("token", token)
        // "play more" on the current drama's layer
        layer.llLayer2Bottom.performClick()
        // playerOpened is awaited before the started activity is checked.
        waitFor("detail") { feed.playerOpened }
        assertEquals(DramaDetailActivity::class.java.name, started(activity))
    }

    @Test
    fun homeTabTheaterShowsChannelPagesAndOpensDetail() {
        val activity = start()
        tab(activity, ViewIds.rl_new_rec)
        val theater = activity.page<NewTheaterFragment>()
        // The channel tabs come from the server; three are expected.
        waitFor("nav tabs") { theater.binding.tabLayout.tabCount == 3 }
        // channel is the resumed NewTheaterChannelFragment. has tells whether its adapter holds an
        // item of the given class.
        val channel = { theater.childFragmentManager.fragments.filterIsInstance<NewTheaterChannelFragment>().firstOrNull { it.isResumed } }
        val has = { type: Class<*> -> channel()?.adapter?.items.orEmpty().any { type.isInstance(it) } }
        waitFor("recommend channel") { has(TheaterListItem.Banner::class.java) && has(TheaterListItem.RankRow::class.java) }

        theater.binding.tabLayout.getTabAt(1)!!.select()
        waitFor("new-drama channel") { theater.binding.viewPager.currentItem == 1 && has(TheaterListItem.DramaCard::class.java) }
        val page = channel()!!
        val card = page.adapter.items.indexOfFirst { it is TheaterListItem.DramaCard }
        // The card is scrolled to and then waited for, since a view holder exists only for
        // positions that are laid out.
        page.binding.recyclerView.scrollToPosition(card)
        waitFor("card view") { page.binding.recyclerView.findViewHolderForAdapterPosition(card) != null }
        page.binding.recyclerView.findViewHolderForAdapterPosition(card)!!.itemView.performClick()
        assertEquals(DramaDetailActivity::class.java.name, started(activity))
    }

    @Test
    fun homeTabIsTheRecommendGridInComplianceModeAndPagesToTheNoMoreFooter() {
        doubleCatalogue()
        // Compliance is set on both sides: the server answers with it, and logoutHandler already
        // holds it when the activity starts.
        server.setCompliance("replaceShortDramaWithVideo", 1)
        UserManager.instance.logoutHandler.compliance = ComplianceBean(replaceShortDramaWithVideo = 1)
        val activity = start()
        tab(activity, ViewIds.rl_new_rec)
        val rec = activity.page<NewRecFragment>()
        assertEquals("精选短视频", rec.binding.tvTitle.text)
        // 21 is 20 cards plus one footer item, whose status is 0 on the first page.
        waitFor("first page and footer") { rec.adapter.items.size == 21 }
        assertEquals(listOf(0), rec.adapter.items.filter { it.isFooter }.map { it.footerStatus })
        rec.binding.recyclerView.scrollToPosition(20)
        // Scrolling to the footer loads the last 4: 24 cards plus the footer, which now has status
        // 2.
        waitFor("second page, no more") { rec.adapter.items.size == 25 && rec.adapter.items.last().footerStatus == 2 }

        rec.binding.recyclerView.scrollToPosition(0)
        waitFor("card view") { rec.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        rec.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(DramaDetailActivity::class.java.name, started(activity))
    }

    @Test
    fun rewardsTabLoadsWelfarePageWithTokenAndBridgeAnswers() {
        // Logs in first, so the page URL and the bridge both carry this token.
        val token = phoneLogin()
        KvStoreUtil.putValue("device_id", "device-rewards")
        val activity = start()
        tab(activity, ViewIds.rl_recommend)
        val rewards = activity.page<RewardsFragment>()
        val web = shadowOf(rewards.binding.webView)
        waitFor("welfare page") { web.lastLoadedUrl != null }
        // The URL ends with the token, the device id set above and state=0.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.endsWith("?token=$token&deviceId=device-rewards&state=0"))

        // The bridge registered under the name android is called by reflection, as the page's
        // script would call it; getToken returns the same token.
        val bridge = web.getJavascriptInterface("android")
        assertEquals(token, bridge.javaClass.getMethod("getToken").invoke(bridge))
        // navigateTo with coinDetail and a JSON url starts WebViewActivity with that url in
        // extra_url.
        bridge.javaClass.getMethod("navigateTo", String::class.java, String::class.java)
            .invoke(bridge, "coinDetail", "{\"url\":\"https://h5.example/coins\"}")
        val coins = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, coins.component?.className)
        assertEquals("https://h5.example/coins", coins.getStringExtra("extra_url"))
    }

    @Test
    fun withTheWelfareTabHiddenTheBarDropsRewardsAndMineStillOpensMine() {
        server.setCompliance("hideWelfareTab", 1)
        UserManager.instance.logoutHandler.compliance = ComplianceBean(hideWelfareTab = 1)
        val activity = start()
        // With hideWelfareTab set, the rewards entry is GONE, and the mine tab still switches to a
        // visible MineFragment.
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.rl_recommend)!!.visibility)
        tab(activity, ViewIds.rl_mine)
        assertTrue(activity.page<MineFragment>().isVisible)
    }

    @Test
    fun mineTabShowsLoginStateVipHistoryFavouritesAndEntries() {
        val activity = start()
        tab(activity, ViewIds.rl_mine)
        val mine = activity.page<MineFragment>()
        // Before login the name field shows the login prompt.
        waitFor("logged-out prompt") { mine.binding.tvMineLogin.text == "点击登录" }

        // phone login, one drama watched and one kept as favourite
        phoneLogin()
        // Adds one recent watch of 1003 and one favourite, 1005, through NetRepository with the
        // new token.
        runBlocking {
            GlobalContext.get().get<NetRepository>().addRecent("1003", "1", "1", 5)
            GlobalContext.get().get<NetRepository>().addAddiction("1005")
        }
        // Switching to the drama tab and back is how the test gets the mine page to show the new
        // login.
        tab(activity, ViewIds.rl_drama)
        tab(activity, ViewIds.rl_mine)
        // The phone number is shown masked, keeping the first 3 and last 2 digits.
        waitFor("name and ID") { mine.binding.tvMineLogin.text == "138******78" }
        assertTrue(mine.binding.tvMineId.text.startsWith("ID: 1"))
        // A user without VIP is expected to show the state text for no VIP.
        assertEquals("未开通", mine.binding.tvMineVipState.text)

        // History is read from the first child page. Setting vpMineFollow to 1 shows the
        // favourites page, whose FollowFragment may not exist before that, hence firstOrNull.
        val history = mine.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().first()
        waitFor("history") { history.adapter.items.map { it.dramaId } == listOf("1003") }
        mine.binding.vpMineFollow.currentItem = 1
        waitFor("favourites") { mine.childFragmentManager.fragments.filterIsInstance<FollowFragment>().firstOrNull()?.adapter?.items?.map { it.dramaId } == listOf("1005") }

        // The settings and welfare entries each start their own activity; started reads the
        // intents one at a time.
        mine.binding.tvMineSetting.performClick()
        assertEquals(SettingActivity::class.java.name, started(activity))
        mine.binding.tvMineWelfare.performClick()
        assertEquals(RewardsWebViewActivity::class.java.name, started(activity))
    }
}

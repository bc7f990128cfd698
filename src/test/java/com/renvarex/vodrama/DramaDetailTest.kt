/*
 * Drives DramaDetailActivity under Robolectric against the server from ServerTest, checking both
 * what the player pages show and what the server records. Each test first calls open, which signs
 * in through SplashViewModel, can grant VIP, builds the launch intent with DramaDetailContract and
 * keeps the ActivityController in screen so cleanUp can tear it down. The small extensions reach
 * the DramaDetailFragment, its current page view and its player. waitPlaying and waitFor poll by
 * advancing the main looper's clock and sleeping, so main-thread work and network answers from
 * other threads both get to finish. finishEpisode seeks to the end of the current episode so the
 * player moves on by itself.
 */
package com.renvarex.vodrama

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableResources
import app.res.ViewIds
import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.convertToDramaItem
import com.renvarex.vodrama.ui.model.convertToVideoItem
import com.renvarex.vodrama.ui.view.drama.ComplianceDetailFragment
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.drama.DramaDetailComplianceVideoInput
import com.renvarex.vodrama.ui.view.drama.DramaDetailContract
import com.renvarex.vodrama.ui.view.drama.DramaDetailFragment
import com.renvarex.vodrama.ui.view.drama.DramaDetailVideoInput
import com.renvarex.vodrama.ui.view.drama.dialog.RechargeDialogFragment
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.SpeedLockState
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import java.io.Serializable
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The drama detail player: episodes, the episode selector, locked episodes and watch history. */
@RunWith(RobolectricTestRunner::class)
class DramaDetailTest : ServerTest() {
    /**
     * Access token from the login in open. The server's per-user queries (user, likes, favorites,
     * history) are keyed by it, so it can only be read after open has run.
     */
    private lateinit var token: String
    /**
     * Null until open builds an activity; cleanUp skips it while null.
     */
    private var screen: ActivityController<DramaDetailActivity>? = null

    /**
     * Takes the activity through pause, stop and destroy in that order, as a real teardown does.
     */
    @After
    fun cleanUp() {
        screen?.pause()?.stop()?.destroy()   // its receivers would otherwise outlive the test
    }

    /** Signs in silently as the splash does, then opens the detail screen as a card tap does. */
    private fun open(vararg ids: Int, vip: Boolean = false, input: ((List<DramaBean>) -> Serializable)? = null): DramaDetailActivity {
        // ids become one DramaBean each. vip adds a day of VIP. input, when given, replaces the
        // default DramaDetailVideoInput, which starts at position 0 with the source "home_page".
        val session = UserManagerProvider.userManager.sessionHandler
        session.userInfo = null   // the user manager outlives each test's application
        KvStoreUtil.putValue("device_id", "device-1")
        // The view model comes from the Koin container, so it is the same object the app uses. The
        // token is polled for, not read right after sliceLogin, because it is set later.
        val login = GlobalContext.get().get<SplashViewModel>()
        login.sliceLogin()
        waitFor { login.accessTokenData.value != null }
        token = login.accessTokenData.value!!.sessionVo.accessToken
        // The server's record for this token; the session must end up holding its id.
        val user = server.user(token)
        // Matching the id, and not just waiting for a non-null userInfo, makes sure the session
        // holds this login's user.
        waitFor { session.userInfo?.id == user.id }
        if (vip) {
            // 86_400_000 ms is one day, so VIP stays valid for the whole test. refreshUserInfo
            // makes the session fetch the changed record, and isVip is polled until it reflects
            // that.
            user.vipUntil = System.currentTimeMillis() + 86_400_000L
            session.refreshUserInfo()
            waitFor { session.isVip() }
        }
        // The beans carry only their ids; the default input converts each one to a DramaItem.
        val beans = ids.map { DramaBean(id = it) }
        val intent = DramaDetailContract().createIntent(RuntimeEnvironment.getApplication(), input?.invoke(beans)
            ?: DramaDetailVideoInput(beans.map { it.convertToDramaItem() }, 0, false, false, null, null, "", "home_page"))
        // The controller is stored in screen before setup, so cleanUp can still tear the activity
        // down if a later step fails.
        return Robolectric.buildActivity(DramaDetailActivity::class.java, intent).also { screen = it }.setup().get()
    }

    /**
     * Finds the fragment by the tag "DramaDetailFragment". The compliance test finds a
     * ComplianceDetailFragment under the same tag and does not use these helpers.
     */
    private fun DramaDetailActivity.detail() = supportFragmentManager.findFragmentByTag("DramaDetailFragment") as DramaDetailFragment
    /**
     * Null while no video view is current, for example during a page change, so callers compare
     * isPlaying with == true.
     */
    private fun DramaDetailFragment.player(): Player? = sceneView.currentVideoView?.player()
    /**
     * Uses !!, so these helpers may only be called once a holder is current; otherwise the test
     * ends with a NullPointerException.
     */
    private fun DramaDetailFragment.page(): View = sceneView.currentVideoHolder!!.itemView
    private fun DramaDetailFragment.text(id: Int) = page().findViewById<TextView>(id)!!.text.toString()

    /**
     * Episodes of all the dramas sit on one pager, so for example waitPlaying(20) after the 20
     * episodes of 1001 means the first episode of 1002.
     */
    private fun DramaDetailFragment.waitPlaying(page: Int) =
        waitFor { sceneView.pageView().currentItem == page && player()?.isPlaying == true }

    /** Plays the current episode to its end, as the player reaches it. */
    private fun DramaDetailFragment.finishEpisode() {
        // Seeking to the duration reaches the end. The 600 ms of looper clock then let the
        // completion and the move to the next page run.
        player()!!.let { it.seekTo(it.duration) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * With VIP, opens 1001 and 1002. It checks the page texts, that like and collect reach the
     * server, speed and orientation, then the move to the next episode within a drama and across
     * dramas.
     */
    @Test
    fun detailShowsTheDramaPlaysOnAndLikes() {
        val fragment = open(1001, 1002, vip = true).detail()
        fragment.waitPlaying(0)
        assertEquals("逆风而行", fragment.text(ViewIds.tv_layer2_title))
        // The description arrives later than the title, so it is polled with contains and not
        // asserted at once.
        waitFor { fragment.text(ViewIds.tv_layer2_des).contains("逆风而行：第1部示例短剧的简介") }
        assertEquals(2, fragment.page().findViewById<RecyclerView>(ViewIds.rv_layer2_tags)!!.adapter!!.itemCount)
        assertEquals("备案号：V1001", fragment.text(ViewIds.tv_record_number))

        fragment.page().findViewById<View>(ViewIds.tv_like)!!.performClick()
        fragment.page().findViewById<View>(ViewIds.tv_collect)!!.performClick()
        // Both clicks go to the server, which is polled for this user's records. The button's
        // selected state is checked after that, once the answer has come back.
        waitFor { server.likes(token, 1001) && server.favorites(token, 1001) }
        waitFor { fragment.page().findViewById<View>(ViewIds.tv_like)!!.isSelected }

        // speed choice and full screen
        fragment.page().findViewById<View>(ViewIds.fl_drama_speed)!!.performClick()
        // The speed popup is reached through the static activeLayerRef of DetailDramaLayer.
        // get()!! fails if that reference holds no layer.
        DetailDramaLayer.activeLayerRef!!.get()!!.speedPopup!!.popupWindow.contentView.findViewById<View>(ViewIds.tv_speed_1_5)!!.performClick()
        assertEquals(1.5f, fragment.player()!!.speed)
        assertEquals("1.5X", fragment.text(ViewIds.tv_drama_speed))
        fragment.page().findViewById<View>(ViewIds.tv_full_screen)!!.performClick()
        // Full screen asks for sensor landscape, and the back button shown in full screen asks for
        // portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, fragment.requireActivity().requestedOrientation)
        fragment.page().findViewById<View>(ViewIds.iv_full_screen_back)!!.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, fragment.requireActivity().requestedOrientation)

        // the next episode, then past the last one the next drama
        fragment.finishEpisode()
        fragment.waitPlaying(1)
        // Page 19 is the last of the 20 episodes of 1001 (indices 0 to 19). Finishing it lands on
        // page 20, the first episode of 1002, whose title is then checked.
        fragment.sceneView.pageView().setCurrentItem(19, false)
        fragment.waitPlaying(19)
        fragment.finishEpisode()
        fragment.waitPlaying(20)
        assertEquals("锦绣归途", fragment.text(ViewIds.tv_layer2_title))
    }

    @Test
    fun theNextDramaFromTheFeedGetsItsEpisodesOnceReached() {
        server.state.dramas[0].freeNum = 20   // 逆风而行: 20 episodes, all free
        server.state.dramas[1].freeNum = 2   // 锦绣归途: 27 episodes, the third locked
        // Each bean gets seriesNumAll from the server's episode count and a url to its first
        // episode. createByEpisodeVideoItems then builds the items from one video item per drama.
        val fragment = open(1001, 1002, 1003) { beans ->   // as the feed's "play more" hands them: one episode each
            val feed = beans.map { b -> b.copy(seriesNumAll = server.state.dramas.first { it.id == b.id }.episodes, url = "http://127.0.0.1/video/${b.id}/1.mp4") }
            DramaDetailVideoInput(DramaItem.createByEpisodeVideoItems(feed.map { it.convertToVideoItem() }), 0, false, false, null, null, "", "home_page")
        }.detail()
        fragment.waitPlaying(0)
        fragment.sceneView.pageView().setCurrentItem(19, false)
        fragment.waitPlaying(19)
        fragment.finishEpisode()
        fragment.waitPlaying(20)
        // 20 + 27 + 1 is all 20 episodes of 1001, the 27 episodes of 1002 once they are fetched,
        // and 1003 still as its single feed episode.
        waitFor { fragment.sceneView.pageView().itemCount == 20 + 27 + 1 }
        // Page 21 is the second episode of 1002, so its description is expected to start with that
        // episode's label.
        fragment.sceneView.pageView().setCurrentItem(21, false)
        fragment.waitPlaying(21)
        assertEquals("锦绣归途", fragment.text(ViewIds.tv_layer2_title))
        waitFor { fragment.text(ViewIds.tv_layer2_des).startsWith("第2集") }
        // Page 22 is the third episode of 1002, which is locked with freeNum 2. The holder is read
        // anew inside the wait because the pager replaces it.
        fragment.sceneView.pageView().setCurrentItem(22, false)
        waitFor { fragment.sceneView.currentVideoHolder?.itemView?.findViewById<View>(ViewIds.ll_layer2_lock_frame)?.isShown == true }
        fragment.page().findViewById<View>(ViewIds.tv_layer2_all_series)!!.performClick()
        // The selector lists all 27 episodes of 1002, not only the one the feed handed over.
        waitFor { fragment.episodeSelectDialog?.binding?.recyclerview?.adapter?.itemCount == 27 }
    }

    @Test
    fun complianceInputOpensTheComplianceVariant() {
        SpeedLockState.speed = 1f   // the speed outlives each test's application
        // The compliance input takes the beans themselves, each given a url, and this puts a
        // ComplianceDetailFragment under the usual tag.
        val activity = open(1001, 1002) { beans ->
            DramaDetailComplianceVideoInput(beans.onEach { it.url = "http://127.0.0.1/video/${it.id}/1.mp4" }, 0, false, false, null, null, "", "theater_page")
        }
        val fragment = activity.supportFragmentManager.findFragmentByTag("DramaDetailFragment") as ComplianceDetailFragment
        val scene = fragment.complianceBinding.sceneView
        waitFor { scene.currentVideoView?.player()?.isPlaying == true }
        // Each tap steps the speed. Two taps from 1f are expected to show 1.5X.
        repeat(2) { fragment.complianceBinding.tvDramaSpeed.performClick() }
        assertEquals("1.5X", fragment.complianceBinding.tvDramaSpeed.text.toString())
        scene.pageView().setCurrentItem(1, false)
        waitFor { scene.pageView().currentItem == 1 && scene.currentVideoView?.player()?.isPlaying == true }
        // The chosen speed carries over to the player of the next episode.
        assertEquals(1.5f, scene.currentVideoView!!.player()!!.speed)
        // the page step ran: the episode shown is where a locked one would send the user back
        assertSame(scene.pageView().getItem(1), fragment.currentDramaItem!!.lastUnlockedItem)
    }

    @Test
    fun episodeSelectorMarksRangesAndPlaysTheChosenEpisode() {
        val fragment = open(1003).detail()   // 34 episodes, 1-7 free, then 40 coins each; the user has 60
        fragment.waitPlaying(0)
        // cell opens the selector when it is closed, then waits until the view holder at position
        // i is laid out. The dialog is read anew on each call because choosing an episode closes
        // it and a later call reopens it.
        fun cell(i: Int): View {
            if (fragment.episodeSelectDialog == null) fragment.page().findViewById<View>(ViewIds.tv_layer2_all_series)!!.performClick()
            waitFor { fragment.episodeSelectDialog?.binding?.recyclerview?.findViewHolderForAdapterPosition(i) != null }
            return fragment.episodeSelectDialog!!.binding!!.recyclerview!!.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // The playing marker sits on cell 0, the episode now playing.
        assertEquals(View.VISIBLE, cell(0).findViewById<View>(ViewIds.playingView)!!.visibility)
        val tabs = fragment.episodeSelectDialog!!.binding!!.tbDialogEpisodeTab!!
        // The tabs group the 34 episodes by 30: 1-30 and 31-34.
        assertEquals(listOf("1-30", "31-34"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        // Cell 6 is episode 7, the last free one, so it has no lock. Cell 7 is episode 8, the
        // first paid one, and shows the lock icon.
        assertEquals(View.GONE, cell(6).findViewById<View>(ViewIds.lockView)!!.visibility)
        val lock = cell(7).findViewById<ImageView>(ViewIds.lockView)!!
        assertEquals(DrawableResources.icon_episode_lock, shadowOf(lock.drawable).createdFromResId)
        cell(2).performClick()
        fragment.waitPlaying(2)
        // The dialog closes after a choice; cell(7) below opens it again.
        waitFor { fragment.episodeSelectDialog == null }
        // a locked episode is unlocked with coins, then plays
        cell(7).performClick()
        fragment.waitPlaying(7)
        // 60 coins minus 40 for episode 8 leaves 20.
        assertEquals(20, server.user(token).coins())
    }

    @Test
    fun lockedEpisodeUnlocksWithCoinsElseOpensThePurchase() {
        val fragment = open(1001).detail()   // 60 coins; episode 6 on costs 20
        fragment.waitPlaying(0)
        // lockedAt moves to a page, waits for that page's lock frame to show, then presses unlock.
        fun lockedAt(page: Int) {
            fragment.sceneView.pageView().setCurrentItem(page, false)
            waitFor { fragment.sceneView.currentVideoHolder?.itemView?.findViewById<View>(ViewIds.ll_layer2_lock_frame)?.isShown == true }
            fragment.page().findViewById<View>(ViewIds.tv_layer2_unlock_btn)!!.performClick()
        }
        lockedAt(5)
        // The lock frame's text gives the price of 20 and the balance of 60 from before the
        // unlock.
        assertEquals("本集价格20金币,账户余额60金币", fragment.text(ViewIds.tv_layer2_coin_value))
        fragment.waitPlaying(5)
        // 60 - 20 = 40 after unlocking episode 6.
        assertEquals(40, server.user(token).coins())

        // With coinGive set to 0 on the server and the session refreshed until coinGiveRemain
        // reads 0, the next unlock is expected to open RechargeDialogFragment in the fragment's
        // child manager. The episode stays locked.
        server.user(token).coinGive = 0
        val session = UserManagerProvider.userManager.sessionHandler
        session.refreshUserInfo()
        waitFor { session.userInfo?.coinGiveRemain == 0 }
        lockedAt(6)
        waitFor { fragment.childFragmentManager.findFragmentByTag("RechargeDialogFragment") is RechargeDialogFragment }
        assertTrue(fragment.isCurrentLocked())
    }

    /**
     * Reports follow the looper's clock: no history entry right after playback starts, and one
     * entry for 1002 after 5 s.
     */
    @Test
    fun playingAddsToTheWatchHistory() {
        val fragment = open(1002).detail()
        fragment.waitPlaying(0)
        assertEquals(emptyList<Int>(), server.history(token))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor { server.history(token) == listOf(1002) }
        // Played on, it reports once every 15 s: removed from the history right after a report, it stays out till the next.
        val net = GlobalContext.get().get<NetRepository>()
        runBlocking { net.deleteRecent("1002") }
        // Advances the clock 12 s; waitFor keeps adding 20 ms a round until the next report puts
        // the entry back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        waitFor { server.history(token) == listOf(1002) }
        runBlocking { net.deleteRecent("1002") }
        // 50 rounds of 100 ms move the clock 5 s, short of the next 15 s report, so the history
        // stays empty.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertEquals(emptyList<Int>(), server.history(token))
    }

    /**
     * Polls done for up to 10 s of wall time. Each round advances the main looper 20 ms and sleeps
     * 20 ms so other threads can answer. The final assert fails with "timed out" if done never
     * turned true.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}

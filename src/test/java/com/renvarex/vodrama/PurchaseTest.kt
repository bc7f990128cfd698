/*
 * Drives the member-purchase screens end to end under Robolectric against the test server held in
 * `server`, checking both what each screen shows and which orders the server recorded for the
 * logged-in token. Each test logs in through `login`, builds real activities or dialog fragments,
 * taps their views and steers the payment outcome through `PayTask.nextResultStatus`, then marks
 * orders paid on the server with `markPaid` to end the app's polling. All waiting goes through
 * `waitFor`, `settle` and `idle`, which advance the main looper in small steps while sleeping on
 * the wall clock so background network work can land. The user manager, popup manager and
 * key-value store are static and outlive each test's application, so tests reset the parts they
 * rely on before using them.
 */
package com.renvarex.vodrama

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.res.StringResourceIds
import app.res.ViewIds
import com.alipay.sdk.app.PayTask
import com.renvarex.vodrama.base.manager.AliSubscribeManagerProvider
import com.renvarex.vodrama.base.manager.UserManager
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.view.drama.dialog.AgreementDialogFragment
import com.renvarex.vodrama.ui.view.drama.dialog.RechargeDialogFragment
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.other.AliSubscribeWebViewActivity
import com.renvarex.vodrama.ui.view.other.AlipayResultActivity
import com.renvarex.vodrama.ui.view.popup.ActivityPopupDialog
import com.renvarex.vodrama.ui.view.popup.ActivityPopupManager
import com.renvarex.vodrama.ui.view.user.vip.FooterItem
import com.renvarex.vodrama.ui.view.user.vip.RechargeDetailActivity
import com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import com.renvarex.vodrama.widget.IconCheckBox
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Member purchases: the purchase dialog, the VIP page, the payment return, the records page and the return popup. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest : ServerTest() {
    /**
     * A getter, not a stored value, so it always returns the application of the test that is
     * running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun purchaseDialogWantsTheAgreementThenOrdersAndAlipaySaysNotPaid() {
        // The returned token is the key for `server.payments`, which lists the order ids placed by
        // this user in order of creation.
        val token = login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = RechargeDialogFragment().also { it.show(main.supportFragmentManager, "recharge") }
        // The three options come from the server asynchronously, so the dialog is only usable once
        // its adapter holds all of them.
        waitFor { dialog.optionAdapter.itemCount == 3 }
        assertEquals("开通会员", dialog.tvTitle!!.text.toString())
        val agreed = dialog.requireView().findViewById<IconCheckBox>(ViewIds.cb_agreement)!!
        // With the box unticked, the Alipay tap must open the agreement dialog instead of placing
        // an order.
        agreed.setChecked(false)
        dialog.requireView().findViewById<View>(ViewIds.fl_vip_alipay)!!.performClick()
        idle()
        // `idle` runs the posted fragment transaction first; without it `findFragmentByTag`
        // returns null and the cast throws.
        val ask = dialog.childFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialogFragment
        assertTrue(server.payments(token).isEmpty())
        // Confirming the agreement both ticks the box and goes on to order, so one order exists
        // and, with no result status set, the failure toast appears while the dialog stays open.
        ask.requireView().findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(StringResourceIds.pay_failed_retry) }
        assertTrue(agreed.isChecked)
        assertEquals(1, server.payments(token).size)
        assertTrue(dialog.isAdded)
        // Alipay says paid: the dialog waits on the order's polling and closes once the server has it paid.
        PayTask.nextResultStatus = "9000"
        Thread.sleep(500) // the pay button takes one tap per 500 ms
        dialog.requireView().findViewById<View>(ViewIds.fl_vip_alipay)!!.performClick()
        // The second order plus a visible LoadingDialog show the dialog is now polling that order
        // rather than closing at once.
        waitFor { server.payments(token).size == 2 && dialog.childFragmentManager.findFragmentByTag("LoadingDialog") != null }
        // Index 1 is the second order; only after the server reports it paid does the dialog close
        // with the success toast.
        server.markPaid(server.payments(token)[1])
        waitFor { !dialog.isAdded }
        assertEquals(app.getString(StringResourceIds.pay_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun vipPageRefusesWithoutAgreementAndBecomesVipOncePaid() {
        val token = login()
        // Registering a package under this name makes the package manager report it as installed
        // for any lookup the page makes.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val page = Robolectric.buildActivity(VipRechargeActivity::class.java).setup().get()
        val b = page.binding
        waitFor { b.rvRechargeTiers.adapter!!.itemCount == 3 }
        assertEquals("未开通", b.tvVipState.text.toString())
        // Without the agreement ticked the tap only shows a toast; the check below proves no order
        // reached the server.
        b.flVipAlipay.performClick()
        assertEquals("请先阅读并同意会员服务协议", ShadowToast.getTextOfLatestToast())
        assertTrue(server.payments(token).isEmpty())
        b.cbAgreement.setChecked(true)
        b.flVipAlipay.performClick()
        // With no result status set, this toast is the outcome, yet the order was still created on
        // the server.
        waitFor { ShadowToast.getTextOfLatestToast() == "用户取消" }
        assertEquals(1, server.payments(token).size)
        // Alipay says paid: the order is polled until the server has it paid.
        PayTask.nextResultStatus = "9000"
        b.flVipAlipay.performClick()
        waitFor { server.payments(token).size == 2 }
        // 1.5 s of polling while the server still holds the order unpaid must leave the state text
        // unchanged.
        settle(1500)
        assertEquals("未开通", b.tvVipState.text.toString())
        server.markPaid(server.payments(token)[1])
        waitFor { b.tvVipState.text.startsWith("会员有效期至") }
        // A sign that is an alipays:// link: Alipay gets the orderStr value alone, not the link's later parameters.
        server.signAsAlipayLink = true
        b.flVipAlipay.performClick()
        // Waits both for the third order and for PayTask to have received order info carrying that
        // order's id, since the order and the pay call land at different times.
        waitFor { server.payments(token).size == 3 && PayTask.lastOrderInfo.orEmpty().contains(server.payments(token)[2]) }
        val orderInfo = PayTask.lastOrderInfo!!
        // A full match: for an order X the info must be exactly `order_no=X&total_amount=` plus
        // digits and dots, so any parameter after the amount fails; the info itself is the failure
        // message.
        assertTrue(orderInfo, Regex("order_no=${server.payments(token)[2]}&total_amount=[0-9.]+").matches(orderInfo))
    }

    @Test
    fun paymentReturnLinkPollsTheOrderAndClosesTheSubscribePage() {
        val token = login()
        val repo = GlobalContext.get().get<NetRepository>()
        // Creates an order directly through the repository to get its encrypted id, the input the
        // signing call needs.
        val order = runBlocking { repo.addOrderID("goods2x1") }.data!!.encryptionId
        // `termOrdId` is the id the subscribe page polls and the one `markPaid` later takes.
        val termOrdId = runBlocking { repo.agreementSign(order, "30", "DAY", "30") }.data!!.termOrdId
        // The page opens the server's form and is told which `termOrdId` to watch.
        val subscribe = Robolectric.buildActivity(AliSubscribeWebViewActivity::class.java,
            Intent(app, AliSubscribeWebViewActivity::class.java).putExtra("extra_url", "${server.baseUrl()}pay/form")
                .putExtra("extra_termOrdId", termOrdId)).setup().get()
        // Both return links, the custom scheme and the https one, must resolve through the
        // manifest to AlipayResultActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://open/pay_result?termOrdId=$termOrdId"))
        assertEquals(AlipayResultActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val https = Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.example/app/pay/result/sampleapp"))
        assertEquals(AlipayResultActivity::class.java.name, app.packageManager.resolveActivity(https, 0)!!.activityInfo.name)
        // The result activity finishes as soon as it is set up; the subscribe page's polling
        // decides the outcome.
        assertTrue(Robolectric.buildActivity(AlipayResultActivity::class.java, link).setup().get().isFinishing)
        // 2.5 s of polling against an unpaid order must not close the subscribe page.
        settle(2500)
        assertFalse(subscribe.isFinishing)
        server.markPaid(termOrdId)
        waitFor { subscribe.isFinishing }
        waitFor { UserManager.instance.sessionHandler.isVip() }
        // Exactly one order, the signed one, so neither the return link nor the polling created
        // another.
        assertEquals(listOf(termOrdId), server.payments(token))
        // An order the server doesn't know: the first poll fails, polling ends and its page closes.
        val unknown = Robolectric.buildActivity(AliSubscribeWebViewActivity::class.java,
            Intent(app, AliSubscribeWebViewActivity::class.java).putExtra("extra_termOrdId", "T0")).setup().get()
        waitFor { unknown.isFinishing }
        // The `!!` fails if polling never started; `isActive` false shows it ended after the
        // failed first poll.
        assertFalse(AliSubscribeManagerProvider.getAliSubscribeManager().pollingJob!!.isActive)
    }

    @Test
    fun recordsPageListsTheServersRecordsAPageAtATime() {
        login()
        val empty = Robolectric.buildActivity(RechargeDetailActivity::class.java).setup().get()   // no records yet
        waitFor { empty.emptyView!!.visibility == View.VISIBLE }
        assertEquals("暂无记录", empty.emptyView!!.findViewById<TextView>(ViewIds.tv_empty_des)!!.text.toString())
        val repo = GlobalContext.get().get<NetRepository>()
        // Each pass creates an order, prepays it and marks the result paid, giving 25 paid
        // records.
        repeat(25) {
            val order = runBlocking { repo.addOrderID("goods2x2") }.data!!.encryptionId
            server.markPaid(runBlocking { repo.prepayApp(order, "20") }.data!!.termOrdId)
        }
        val page = Robolectric.buildActivity(RechargeDetailActivity::class.java).setup().get()
        // 21 items are the 20 records of the first page plus one footer row.
        waitFor { page.adapter.itemCount == 21 }
        assertEquals(FooterItem(0), page.adapter.items.last())
        // Scrolling to position 20, the footer, makes the page load the next page: the remaining 5
        // records give 20 + 5 + 1 = 26 items.
        page.binding.rvRecords.scrollToPosition(20)
        waitFor { page.adapter.itemCount == 26 }
        assertEquals(FooterItem(2), page.adapter.items.last())
        assertEquals(2, page.page)
    }

    @Test
    fun purchasePopupShowsOnReturnToTheAppWithinItsLimitAndCooldown() {
        val token = login()
        // Registering a package under this name makes the package manager report it installed for
        // the popup's cashier.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        // A new process: the manager is registered again with this application.
        ActivityPopupManager.get().apply { hasStarted = false; firstStartDone = false; startedCount = 0 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Before the server holds any popup, a launch and 500 ms must show none.
        settle(500)
        assertNull(popup())
        // The popup allows 2 displays with a 5 s cooldown; its cashier offers goods2x1, the goods
        // id the other tests order.
        server.addPopup(mapOf("popupCode" to "retain", "traceId" to "t1", "activityId" to 7, "priority" to 1,
            "imageUrl" to PNG, "popupStyle" to 2, "displayLimit" to 2, "displayCooldownSeconds" to 5,
            "cashier" to mapOf("state" to 1, "detailList" to listOf(mapOf("encryptionId" to "goods2x1", "paymentMethod" to 1, "contractFlag" to 0, "title" to "周卡")))))
        // Pausing, stopping, restarting and resuming MainActivity acts as leaving the app and
        // coming back, the moment the manager checks for a popup; 500 ms lets its request land.
        val goAwayAndBack = { main.pause().stop(); main.restart().resume(); settle(500) }
        goAwayAndBack()
        waitFor { popup()?.isShowing == true }
        // The "later" button dismisses the popup, and `popup()` turns null once it is gone.
        popup()!!.findViewById<View>(ViewIds.popupLater)!!.performClick()
        waitFor { popup() == null }
        // Once a session; in a new session not within the cooldown (5 s), then up to the display limit (2).
        goAwayAndBack()
        ActivityPopupManager.resetSession()
        goAwayAndBack()
        // The returns in the same session and inside the cooldown added no dialog, so only the
        // first showing counts.
        assertEquals(1, popupsShown())
        // A real 5.1 s sleep passes the 5 s cooldown on the wall clock before the next return.
        Thread.sleep(5100)
        goAwayAndBack()
        waitFor { popup()?.isShowing == true }
        // Buying from the popup: an order on the server, Alipay's "not paid", the popup stays.
        popup()!!.findViewById<View>(ViewIds.popupClaim)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "用户取消" }
        assertTrue(popup()!!.isShowing)
        assertEquals(1, server.payments(token).size)
        popup()!!.cancelAndDismiss()
        ActivityPopupManager.resetSession()
        Thread.sleep(5100)
        goAwayAndBack()
        // The second showing reached the display limit of 2, so a new session past the cooldown
        // adds no third dialog.
        assertEquals(2, popupsShown())
    }

    /**
     * The popup currently held by the manager singleton, null when none is showing.
     */
    private fun popup() = ActivityPopupManager.get().popupDialog

    /**
     * Counts every ActivityPopupDialog Robolectric recorded as shown during this test, dismissed
     * ones included, so it only grows.
     */
    private fun popupsShown() = ShadowDialog.getShownDialogs().count { it is ActivityPopupDialog }

    /** Silent login against the server stand-in, then the user info the pages read (none held from earlier tests). */
    private fun login(): String {
        // Clearing the user info makes the wait below pass only on info fetched for this login.
        UserManager.instance.sessionHandler.userInfo = null
        UserManager.instance.networkClient.browseOnly = false
        // A fixed device id lets the silent login create or find the same user each time.
        KvStoreUtil.putValue("device_id", "device-purchase")
        GlobalContext.get().get<SplashViewModel>().sliceLogin()
        // The token lands in the key-value store only once the login request returns.
        waitFor { KvStoreUtil.getString("token").isNotEmpty() }
        UserManager.instance.sessionHandler.refreshUserInfo()
        waitFor { UserManager.instance.sessionHandler.userInfo != null }
        return KvStoreUtil.getString("token")
    }

    /**
     * Runs the main-looper tasks already due without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Splits the time into 50 ms steps: 1500 ms gives 30 steps, 1.5 s of looper time and about 0.6
     * s of real sleep; integer division drops any rest, so 70 ms gives one step.
     */
    private fun settle(ms: Long) = repeat((ms / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }

    /**
     * Checks the condition before each step; 300 steps allow 15 s of looper time and at least 6 s
     * of real sleep before the last check fails with "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private companion object {
        /**
         * An inline data URI of type image/png, given as the popup's image URL so the image comes
         * from the URI itself.
         */
        const val PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}

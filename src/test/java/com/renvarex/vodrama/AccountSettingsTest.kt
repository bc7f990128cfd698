/*
 * Drives the app's screens under Robolectric against the local test server: SMS login and logout,
 * the settings and about rows, the H5 page with its JavaScript bridge, and teen and browse-only
 * modes. Each screen is built with Robolectric.buildActivity from the intent the previous screen
 * started, read through shadowOf(...).nextStartedActivity, so the tests follow the app's own
 * navigation. Asynchronous work is awaited with waitFor, which keeps draining the main looper. A
 * direct click needs only a single idle.
 */
package com.renvarex.vodrama

import android.content.Intent
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.res.StringResourceIds
import app.res.ViewIds
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.net.autoRenew
import com.renvarex.vodrama.net.closeAccount
import com.renvarex.vodrama.net.memberService
import com.renvarex.vodrama.net.personalInfo
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.thirdPartyShare
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.net.welfareCenter
import com.renvarex.vodrama.ui.SplashActivity
import com.renvarex.vodrama.ui.view.drama.dialog.AgreementLoginDialogFragment
import com.renvarex.vodrama.ui.view.login.LoginActivity
import com.renvarex.vodrama.ui.view.login.OneTapLoginActivity
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.view.other.RewardsJsBridge
import com.renvarex.vodrama.ui.view.other.RewardsWebViewActivity
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import com.renvarex.vodrama.ui.view.other.framgnets.BrowseOnlyFeedFragment
import com.renvarex.vodrama.ui.view.other.framgnets.SpecialModeFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordConfirmFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordSetFragment
import com.renvarex.vodrama.ui.view.setting.AboutActivity
import com.renvarex.vodrama.ui.view.setting.SettingActivity
import com.renvarex.vodrama.util.KvStoreUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.io.File
import server.FastAppServer

/** Login, settings and about, web pages, teen mode. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest : ServerTest() {
    /**
     * Runs before each test, so the device id that the web bridge and the rewards URL are checked
     * for is always "dev-1".
     */
    @Before
    fun prepare() {
        KvStoreUtil.putValue("device_id", "dev-1") // as the splash leaves it
    }

    /**
     * Polls cond for up to 5 seconds and runs queued main-looper tasks between checks, so work on
     * background threads can deliver its result to the UI.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives network threads time to progress between idles.
            Thread.sleep(20)
        }
        // A last idle and assert make a timeout fail here, not at some later, vaguer assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cond())
    }

    @Test
    fun smsLoginFromMineTabReachesMineHeader() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.rl_mine)!!.performClick()
        // Idling lets the tab switch finish, so the Mine page's views exist before tv_mine_login
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<TextView>(ViewIds.tv_mine_login)!!.performClick()
        // The one-tap stand-in is unavailable: the Mine tab opens SMS login, and one-tap falls back to it.
        val smsIntent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, smsIntent.component!!.className)
        val oneTap = Robolectric.buildActivity(OneTapLoginActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(oneTap).nextStartedActivity.component!!.className)
        // The one-tap screen must close itself after forwarding, not stay under the SMS screen.
        assertTrue(oneTap.isFinishing)

        val login = Robolectric.buildActivity(LoginActivity::class.java, smsIntent).setup().get()
        val phone = login.findViewById<EditText>(ViewIds.edt_login_phone)!!
        val getCode = login.findViewById<TextView>(ViewIds.btn_login_code)!!
        // Ten digits keep the get-code button disabled; the eleventh digit on the next line
        // enables it.
        phone.setText("1381234567")
        assertFalse(getCode.isEnabled)
        phone.setText("13812345678")
        getCode.performClick()
        // The test learns the sent code from the server's record of it.
        waitFor { FastAppServer.lastSmsCode("13812345678") != null }
        val code = FastAppServer.lastSmsCode("13812345678")!!
        val codeEdit = login.findViewById<EditText>(ViewIds.edt_login_code)!!
        // Picks a code that is sure to differ: "111111" if the real code is "000000", otherwise
        // "000000".
        codeEdit.setText(if (code == "000000") "111111" else "000000")
        // Without the agreement box ticked, login waits for the agreement dialog; then a wrong code is refused.
        login.findViewById<TextView>(ViewIds.btn_login)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one agreement dialog must be showing; single() fails on zero or on two.
        val agreement = login.supportFragmentManager.fragments.filterIsInstance<AgreementLoginDialogFragment>().single()
        agreement.requireView().findViewById<View>(ViewIds.tv_confirm)!!.performClick()
        waitFor { ShadowToast.showedToast(login.getString(StringResourceIds.login_failed)) }
        // A refused code keeps the login screen open for another try.
        assertFalse(login.isFinishing)
        codeEdit.setText(code)
        login.findViewById<TextView>(ViewIds.btn_login)!!.performClick()
        waitFor { login.isFinishing }
        // The Mine header then shows the number masked: 13812345678 becomes 138******78.
        waitFor { main.findViewById<TextView>(ViewIds.tv_mine_login)!!.text.toString() == "138******78" }

        // Settings, logged in: account cancel opens its H5 page; logout asks, then the server ends the session.
        main.findViewById<View>(ViewIds.tv_mine_setting)!!.performClick()
        // Settings is built from the intent that main started, the same intent a real tap would
        // launch.
        val setting = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        setting.findViewById<View>(ViewIds.ll_setting_account_cancel)!!.performClick()
        // While logged in, account cancel opens the closeAccount page. Logged out, it opens login
        // instead, as the next test checks.
        assertEquals(closeAccount, shadowOf(setting).nextStartedActivity.getStringExtra("extra_url"))
        // The token is kept here to prove below that logout replaced it.
        val token = KvStoreUtil.getString("token")
        assertEquals(View.VISIBLE, setting.findViewById<View>(ViewIds.ll_setting_logout)!!.visibility)
        Thread.sleep(810) // the rows share an 800 ms tap guard
        setting.findViewById<View>(ViewIds.ll_setting_logout)!!.performClick()
        // The confirmation is the latest dialog, and its confirm view starts the server logout.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.tv_common_dialog_confirm)!!.performClick()
        waitFor { setting.isFinishing }
        // Logout finishes settings and starts MainActivity again.
        assertEquals(MainActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        assertFalse(UserManagerProvider.getUserManager().networkClient.isLoggedIn())
        assertTrue(KvStoreUtil.getString("token") != token)
    }

    @Test
    fun settingsCacheSwitchesListsAndAbout() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.rl_mine)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(ViewIds.tv_mine_setting)!!.performClick()
        // A 3 MiB file (3 * 1024 * 1024 bytes) is written under the cache directory before
        // settings opens, so the size shown on opening includes it.
        val cached = File(main.cacheDir, "img/cover.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3 * 1024 * 1024)) }
        val settingCtl = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val setting = settingCtl.get()
        val started = { shadowOf(setting).nextStartedActivity }
        val cacheLeft = setting.findViewById<TextView>(ViewIds.tv_setting_cache_left)!!
        // 3 MiB shows as a figure starting "3." after the label. The message argument prints the
        // actual text on failure.
        assertTrue(cacheLeft.text.toString(), cacheLeft.text.startsWith("可清除缓存3."))
        setting.findViewById<View>(ViewIds.ll_setting_clear_cache)!!.performClick()
        assertEquals("可清除缓存0M", cacheLeft.text.toString())
        // Clearing deletes the file itself, not only the displayed figure.
        assertFalse(cached.exists())

        val recommend = setting.findViewById<CompoundButton>(ViewIds.switch_setting_recommend)!!
        assertTrue(recommend.isChecked)
        recommend.performClick()
        // decodeBool returns true when the key is missing, so false proves the switch wrote the
        // key.
        assertFalse(KvStoreUtil.mmkv!!.decodeBool("key_recommend", true))
        // Notifications allowed: the push switch is on and locked; refused: a tap opens the system settings.
        val push = setting.findViewById<CompoundButton>(ViewIds.switch_setting_push)!!
        assertTrue(push.isChecked && !push.isClickable)
        // Notifications are turned off at the system level. Pause and resume then make the screen
        // read the setting again.
        shadowOf(main.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        settingCtl.pause().resume()
        assertTrue(!push.isChecked && push.isClickable)
        // Marks the switch pressed, as a real touch would, before the click.
        push.isPressed = true
        push.performClick()
        // The switch stays off; the tap only opens the system notification settings.
        assertFalse(push.isChecked)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().action)
        // No user is logged in during this test, so the logout row is hidden.
        assertEquals(View.GONE, setting.findViewById<View>(ViewIds.ll_setting_logout)!!.visibility)

        setting.findViewById<View>(ViewIds.ll_setting_teen_mode)!!.performClick()
        // The teen-mode row starts its screen with extra_mode 3, the same value the teen test
        // opens ModeContainerActivity with.
        assertEquals(3, started().getIntExtra("extra_mode", 0))
        setting.findViewById<View>(ViewIds.ll_setting_account_cancel)!!.performClick()
        // Logged out, account cancel leads to login, not to the closeAccount page.
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        for ((row, url) in listOf(ViewIds.ll_setting_privacy to personalInfo, ViewIds.ll_setting_share to thirdPartyShare)) {
            Thread.sleep(810) // the rows share an 800 ms tap guard
            setting.findViewById<View>(row)!!.performClick()
            assertEquals(url, started().getStringExtra("extra_url"))
        }
        Thread.sleep(810)
        setting.findViewById<View>(ViewIds.ll_setting_about_us)!!.performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, started()).setup().get()
        assertEquals("V1.0.0", about.findViewById<TextView>(ViewIds.tv_about_current_version)!!.text.toString())
        assertEquals("用户协议", (about.findViewById<ViewGroup>(ViewIds.ll_about_user_term)!!.getChildAt(0) as TextView).text.toString())
        Thread.sleep(810) // the user-agreement row shares the settings rows' tap guard
        // Each about row must open a page whose extra_url is that row's own agreement URL. These
        // rows are tapped one after another with no wait between them.
        for ((row, url) in listOf(ViewIds.ll_about_user_term to userAgreement, ViewIds.ll_about_privacy to privacyPolicy,
                ViewIds.ll_about_vip_term to memberService, ViewIds.ll_about_subscribe_term to autoRenew)) {
            about.findViewById<View>(row)!!.performClick()
            assertEquals(url, shadowOf(about).nextStartedActivity.getStringExtra("extra_url"))
        }
    }

    @Test
    fun webPageTitleBackCloseAndBridge() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability, so the activity sees a connection when
        // it starts loading.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // A data: URL with a title needs no server. Its title "Info" is also the value
        // onReceivedTitle reports below.
        val url = "data:text/html,<title>Info</title>"
        val web = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("extra_title", "个人信息收集清单").putExtra("extra_url", url)).setup().get()
        val view = shadowOf(web.binding.webView)
        assertEquals(url, view.lastLoadedUrl)
        // Until a page title arrives, the header shows the title passed in extra_title.
        assertEquals("个人信息收集清单", web.binding.header.tvTitle.text.toString())
        view.webChromeClient.onReceivedTitle(web.binding.webView, "Info")
        // A page title then replaces the one passed in.
        assertEquals("Info", web.binding.header.tvTitle.text.toString())
        // A page that fails to load shows the network error view and waits for its retry; it does not reload by itself.
        val loads = web.loadCount
        view.webViewClient.onReceivedError(web.binding.webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        // Two seconds of simulated main-looper time let any delayed retry run, if one had been
        // scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, web.errorView!!.visibility)
        assertEquals(loads, web.loadCount)
        // A second page in the history: back returns to the first, and the close button shows meanwhile.
        view.pushEntryToHistory(url)
        // With two entries the web view can go back, and after onPageFinished the close button
        // must be visible.
        view.pushEntryToHistory("$url#2")
        view.webViewClient.onPageFinished(web.binding.webView, "$url#2")
        assertEquals(View.VISIBLE, web.binding.ivClose.visibility)
        web.binding.header.ivBack.performClick()
        // Back steps the web view back once instead of closing the activity.
        assertEquals(1, view.goBackInvocations)
        assertFalse(web.isFinishing)

        // The bridge registered under the name "android", which the page reaches as
        // window.android.
        val bridge = view.getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        assertEquals(KvStoreUtil.getString("token"), bridge.getToken())
        bridge.getDeviceId("{\"callbackId\":\"h5cb_1_1\"}")
        // The answer arrives as evaluated JavaScript that calls window['<callbackId>'] with the
        // device id. The message argument shows the script on failure.
        assertTrue(view.lastEvaluatedJavascript, view.lastEvaluatedJavascript.startsWith("window['h5cb_1_1']") && "dev-1" in view.lastEvaluatedJavascript)
        bridge.setTitle("Pay")
        assertEquals("Pay", web.binding.header.tvTitle.text.toString())
        bridge.openLoginPage("{\"callbackId\":\"h5cb_1_2\"}")
        val loginIntent = shadowOf(web).nextStartedActivity
        // Because the default is true, the assertion passes only if the bridge put an explicit
        // false into the intent.
        assertEquals(false, loginIntent.getBooleanExtra("is_to_main", true))
        // Signed in on the login page it opened: the page counts as logged in and reloads.
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get().loginViewModel.value
        login.sendSms("13812345678")
        waitFor { FastAppServer.lastSmsCode("13812345678") != null }
        login.login("13812345678", FastAppServer.lastSmsCode("13812345678")!!)
        // Exactly one reload shows that the page reacted once to the login.
        waitFor { view.reloadInvocations == 1 }
        // Pay: the order goes to the server, and the page hears back that it is not paid.
        bridge.launchAlipayPay("{\"callbackId\":\"h5cb_1_3\",\"encryptionId\":\"none\"}")
        waitFor { view.lastEvaluatedJavascript.startsWith("window['h5cb_1_3']") }
        // The result JSON is passed inside a JavaScript string, so its quotes arrive escaped; that
        // is why backslashes surround code.
        assertTrue(view.lastEvaluatedJavascript.contains("\\\"code\\\":-1"))
        bridge.webFinish()
        assertTrue(web.isFinishing)

        // Account cancel on its page: the token the page hands over replaces the session, logged out, main screen afresh.
        val cancel = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("extra_url", closeAccount)).setup().get()
        (shadowOf(cancel.binding.webView).getJavascriptInterface("android") as WebViewActivity.AndroidInterface).accountCancel("guest-token")
        // One idle lets the queued main-thread work of the account cancel finish.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("guest-token", KvStoreUtil.getString("token"))
        assertFalse(UserManagerProvider.getUserManager().networkClient.isLoggedIn())
        assertEquals(MainActivity::class.java.name, shadowOf(cancel).nextStartedActivity.component!!.className)

        // The rewards page carries the token and device id, and its bridge closes it.
        val rewards = Robolectric.buildActivity(RewardsWebViewActivity::class.java).setup().get()
        val rewardsView = shadowOf(rewards.binding.webView)
        // The URL starts with welfareCenter and carries the device id set before each test,
        // followed by state=0.
        assertTrue(rewardsView.lastLoadedUrl.startsWith(welfareCenter) && rewardsView.lastLoadedUrl.contains("deviceId=dev-1&state=0"))
        val rewardsBridge = rewardsView.getJavascriptInterface("android") as RewardsJsBridge
        assertEquals(1, rewardsBridge.state)
        assertEquals("dev-1", rewardsBridge.getDeviceId())
        rewardsBridge.webFinish()
        assertTrue(rewards.isFinishing)
    }

    @Test
    fun teenModePasswordFeedAndExit() {
        val app = RuntimeEnvironment.getApplication()
        val intro = Robolectric.buildActivity(ModeContainerActivity::class.java,
            Intent(app, ModeContainerActivity::class.java).putExtra("extra_mode", 3)).setup().get()
        // The intro's enable button moves on to the password-setting step.
        intro.findViewById<View>(ViewIds.btnEnableTeenMode)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is looked up afresh on each call, so it is always the one on top.
        val step = { intro.supportFragmentManager.fragments.last() as TeenPasswordSetFragment }
        step().binding.passwordInput.editText.setText("1234")
        // 600 ms of looper time after four digits lets the step switch to confirm mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(step().isConfirmMode())
        step().binding.passwordInput.editText.setText("4321")
        shadowOf(Looper.getMainLooper()).idle()
        // A different second entry, 4321, is refused with the mismatch toast.
        assertEquals(app.getString(StringResourceIds.teen_mode_password_mismatch), ShadowToast.getTextOfLatestToast())
        step().binding.passwordInput.editText.setText("1234")
        shadowOf(Looper.getMainLooper()).idle()
        // Entering 1234 again matches, which completes setup and finishes the intro.
        assertTrue(intro.isFinishing)

        // The started intent opens the teen feed in the same container activity.
        val feed = Robolectric.buildActivity(ModeContainerActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        val special = feed.supportFragmentManager.fragments.single() as SpecialModeFragment
        // The teen panel is shown and the agree button is not.
        assertTrue(special.binding.clTeenMode.isShown && !special.binding.tvEnterAgree.isShown)
        // Waits until the feed has loaded at least one item from the server.
        waitFor { special.binding.svScene.pageView().itemCount > 0 }

        feed.findViewById<View>(ViewIds.tv_exist_teen_mode)!!.performClick()
        val exit = Robolectric.buildActivity(ModeContainerActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        val input = (exit.supportFragmentManager.fragments.single() as TeenPasswordConfirmFragment).binding.passwordInput.editText
        input.setText("0000")
        shadowOf(Looper.getMainLooper()).idle()
        // 0000 is refused with the wrong-password toast, and the exit screen stays open.
        assertEquals(app.getString(StringResourceIds.teen_mode_password_wrong), ShadowToast.getTextOfLatestToast())
        assertFalse(exit.isFinishing)
        input.setText("1234")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(exit.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(exit).nextStartedActivity.component!!.className)
        // decodeBool returns true when the key is missing, so false proves that exiting wrote the
        // teen flag off.
        assertFalse(KvStoreUtil.mmkv!!.decodeBool("IS_YOUNG_APP_FLAG", true))

        // Browse-only mode (consent declined at the splash) shows its own feed, the agreements, and a way back to consent.
        val browse = Robolectric.buildActivity(ModeContainerActivity::class.java,
            Intent(app, ModeContainerActivity::class.java).putExtra("extra_mode", 1)).setup().get()
        // With extra_mode 1 the container holds exactly one fragment, a BrowseOnlyFeedFragment.
        val feedPage = browse.supportFragmentManager.fragments.single() as BrowseOnlyFeedFragment
        waitFor { feedPage.getFeedAdapter().items.isNotEmpty() }
        // The title shows the dramaName of the first loaded item.
        assertEquals(feedPage.getFeedAdapter().items[0].dramaName, feedPage.binding.tvTitle.text.toString())
        val links = feedPage.binding.tvUserAndPrivacy.text as Spanned
        // Calls the first clickable span directly; in this text, that span opens the user
        // agreement.
        links.getSpans(0, links.length, ClickableSpan::class.java)[0].onClick(feedPage.binding.tvUserAndPrivacy)
        assertEquals(userAgreement, shadowOf(browse).nextStartedActivity.getStringExtra("extra_url"))
        feedPage.binding.tvEnterAgree.performClick()
        // Agreeing goes back to SplashActivity for consent and closes browse mode.
        assertEquals(SplashActivity::class.java.name, shadowOf(browse).nextStartedActivity.component!!.className)
        assertTrue(browse.isFinishing)
    }
}

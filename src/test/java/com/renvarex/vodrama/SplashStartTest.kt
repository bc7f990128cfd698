package com.renvarex.vodrama

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.res.ViewIds
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.ui.SplashActivity
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The launcher start: privacy consent, silent login against the server stand-in, and where the splash leads. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest : ServerTest() {
    @Before
    fun prepare() {
        // Fixes ANDROID_ID in Robolectric's secure settings before every test, so each launch sees
        // the same value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f2e9a7c31d04b68")
    }

    /**
     * setup() drives the activity through create, start and resume, so its start logic has run
     * when this returns.
     */
    private fun launch(): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
    ).setup().get()

    /** Runs the main looper (with its clock) until [next] gives a value, for up to 20 s. */
    private fun <T> waitFor(next: () -> T?): T {
        // Each round tries next, then advances the paused main looper's clock by 20 ms, running
        // what falls due, and sleeps 20 ms so background work such as the HTTP call can progress;
        // after 20 s of wall time one last try is made before failing.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            next()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return next() ?: throw AssertionError("timed out")
    }

    /**
     * nextStartedActivity pops the intent off the shadow's queue, so two calls in a row return two
     * different starts, and null means none yet.
     */
    private fun started(from: Activity) = waitFor { shadowOf(from).nextStartedActivity }

    /**
     * Waits until the fragment exists and its view has been created, since the dialog may be shown
     * after launch returns.
     */
    private fun consentDialog(splash: SplashActivity) =
        waitFor { splash.supportFragmentManager.findFragmentByTag("ReadmeWithBrowserDialog")?.view }

    @Test
    fun firstLaunchConsentThenSilentLoginOpensMainAndLaterLaunchSkipsIt() {
        val splash = launch()
        val dialog = consentDialog(splash)
        val content = dialog.findViewById<TextView>(ViewIds.tv_content)!!
        // Span order matters: the first clickable link must open the user agreement, the second
        // the privacy policy.
        val links = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links[0].onClick(content)
        assertEquals(userAgreement, started(splash).getStringExtra("extra_url"))
        links[1].onClick(content)
        assertEquals(privacyPolicy, started(splash).getStringExtra("extra_url"))

        // Agreeing runs the silent login, which must store a token the server knows before
        // MainActivity starts.
        dialog.findViewById<TextView>(ViewIds.tv_enter_agree)!!.performClick()
        assertEquals(MainActivity::class.java.name, started(splash).component!!.className)
        assertTrue(splash.isFinishing)
        val token = KvStoreUtil.getString("token")
        assertNotNull(server.user(token))

        // KvStoreUtil keeps its values within the test, so this launch must skip consent and keep
        // the same token.
        val later = launch()
        assertEquals(MainActivity::class.java.name, started(later).component!!.className)
        assertEquals(null, later.supportFragmentManager.findFragmentByTag("ReadmeWithBrowserDialog"))
        assertEquals(token, KvStoreUtil.getString("token"))
    }

    @Test
    fun browseOnlyOpensTheModeContainer() {
        val splash = launch()
        consentDialog(splash).findViewById<TextView>(ViewIds.tv_cancel)!!.performClick()
        val next = started(splash)
        assertEquals(ModeContainerActivity::class.java.name, next.component!!.className)
        // The default of 0 tells a missing extra apart from browse-only mode 1.
        assertEquals(1, next.getIntExtra("extra_mode", 0))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun teenModeLeadsToTheModeContainer() {
        // Presets skip consent and switch on teen mode, which should give mode 2.
        KvStoreUtil.putValue("first_show_readme", false)
        KvStoreUtil.putValue("device_id", "device-teen")
        KvStoreUtil.putValue("IS_YOUNG_APP_FLAG", true)
        val splash = launch()
        val next = started(splash)
        assertEquals(ModeContainerActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("extra_mode", 0))
    }

    @Test
    fun anExpiredTokenLeadsBackThroughTheSplashToANewSilentLogin() {
        KvStoreUtil.putValue("first_show_readme", false)
        KvStoreUtil.putValue("device_id", "device-expired")
        GlobalContext.get().get<SplashViewModel>().sliceLogin()
        // ifEmpty turns the not-yet-stored empty token into null, so waitFor keeps polling.
        val token = waitFor { KvStoreUtil.getString("token").ifEmpty { null } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With the token expired, the Mine tab's user request must end in the login-expired toast
        // and a splash start, with MainActivity finishing.
        server.expireToken(token)
        // the Mine tab asks for the user with the dead token
        main.findViewById<View>(ViewIds.rl_mine)!!.performClick()
        val splashIntent = started(main)
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)
        assertEquals(main.getString(R.string.login_expired), ShadowToast.getTextOfLatestToast())
        assertTrue(main.isFinishing)

        // Replays the exact intent MainActivity sent; the new silent login must store a different
        // token the server recognises.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        assertEquals(MainActivity::class.java.name, started(splash).component!!.className)
        val newToken = KvStoreUtil.getString("token")
        assertTrue(newToken.isNotEmpty() && newToken != token)
        assertNotNull(server.user(newToken))
    }
}

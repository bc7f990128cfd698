/*
 * Checks that SplashViewModel.sliceLogin posts a null access token in two cases: when the server
 * answers with a refusal, and when the server has been stopped. It also checks that no token is
 * stored afterwards.
 */
package com.renvarex.vodrama

import android.os.Looper
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A refused or unanswered call reaches the ViewModel's error path. */
@RunWith(RobolectricTestRunner::class)
class AppFrameworkTest : ServerTest() {
    @Test
    fun failedCallsReachTheErrorPath() {
        val vm = GlobalContext.get().get<SplashViewModel>()
        // Counts every posted value, nulls included, so each finished call is seen even though the
        // value stays null.
        var answers = 0
        vm.accessTokenData.observeForever { answers++ }
        // success=false: the server refuses a login without a device code
        KvStoreUtil.putValue("device_id", "")
        vm.sliceLogin()
        waitFor { answers == 1 }
        assertNull(vm.accessTokenData.value)
        // the server is down
        server.stop()
        KvStoreUtil.putValue("device_id", "device-2")
        vm.sliceLogin()
        waitFor { answers == 2 }
        assertNull(vm.accessTokenData.value)
        // The failed calls leave the stored token empty.
        assertEquals("", KvStoreUtil.getString("token"))
    }

    /**
     * Polls for up to 10 seconds and drains the main looper each round, so values posted to the
     * main thread reach the observer.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}

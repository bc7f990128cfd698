package com.renvarex.vodrama

import android.os.Looper
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.ui.vm.LoginViewModel
import com.renvarex.vodrama.ui.vm.MessageCenterViewModel
import com.renvarex.vodrama.ui.vm.RechargeDetailViewModel
import com.renvarex.vodrama.ui.vm.RecommendViewModel
import com.renvarex.vodrama.ui.vm.SearchViewModel
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.ui.vm.TheaterChannelViewModel
import com.renvarex.vodrama.ui.vm.TheaterMainViewModel
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.ui.vm.WebViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The application starts, Koin builds the ViewModels, and their calls reach the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppFrameworkTest : ServerTest() {
    @Test
    fun appStartsAndKoinResolvesEveryViewModel() {
        assertTrue(RuntimeEnvironment.getApplication() is MyApp)
        val koin = GlobalContext.get()
        listOf(
            BaseViewModel::class, SplashViewModel::class, HomeViewModel::class, LoginViewModel::class,
            WebViewModel::class, RechargeDetailViewModel::class, VipRechargeViewModel::class,
            DramaDetailViewModel::class, RecommendViewModel::class, TheaterMainViewModel::class,
            TheaterChannelViewModel::class, SearchViewModel::class, MessageCenterViewModel::class,
            SettingViewModel::class, UserViewModel::class,
        ).forEach { assertNotNull(it.simpleName, koin.get<Any>(it)) }
    }

    @Test
    fun silentLoginStoresTheTokenTheServerGave() {
        KvStoreUtil.putValue("device_id", "device-1")
        val vm = GlobalContext.get().get<SplashViewModel>()
        vm.sliceLogin()
        waitFor { vm.accessTokenData.value != null }
        val token = KvStoreUtil.getString("token")
        assertEquals(vm.accessTokenData.value!!.sessionVo.accessToken, token)
        assertNotNull(server.user(token))
    }

    @Test
    fun failedCallsReachTheErrorPath() {
        val vm = GlobalContext.get().get<SplashViewModel>()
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
        assertEquals("", KvStoreUtil.getString("token"))
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}

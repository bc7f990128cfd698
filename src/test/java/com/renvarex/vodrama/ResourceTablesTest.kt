/*
 * Checks under Robolectric that ids from StringResourceIds, read through the application wrapped
 * in StyleResourceIds.MyTheme, resolve to the expected Chinese strings.
 */
package com.renvarex.vodrama

import android.view.ContextThemeWrapper
import app.res.StringResourceIds
import app.res.StyleResourceIds
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The hard-coded string ids reach the strings that aapt linked. */
@RunWith(RobolectricTestRunner::class)
class ResourceTablesTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), StyleResourceIds.MyTheme)

    // each test's MyApp starts Koin again
    @After
    fun stopApp() = stopKoin()

    @Test
    fun stringReadByItsIdHasItsText() {
        // A wrong id either yields another string, failing the comparison, or throws when no
        // resource has it.
        assertEquals("再按一次退出", context.getString(StringResourceIds.press_again_to_exit))
        assertEquals("服务维护中，请稍后再试～", context.getString(StringResourceIds.error_service_maintenance))
    }
}

package com.renvarex.vodrama

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.LayoutResourceIds
import app.res.StringResourceIds
import app.res.StyleResourceIds
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The hard-coded id tables reach the resources that aapt linked: layouts, views and strings. */
@RunWith(RobolectricTestRunner::class)
class ResourceTablesTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), StyleResourceIds.MyTheme)

    // each test's MyApp starts Koin again
    @After
    fun stopApp() = stopKoin()

    @Test
    fun layoutInflatedByItsIdHoldsTheViewsItsBindingBinds() {
        // DialogPushNotifyGuideBinding: root FrameLayout and these views, by ViewIds
        val root = LayoutInflater.from(context).inflate(LayoutResourceIds.dialog_push_notify_guide, null)
        assertTrue(root is FrameLayout)
        val expected = mapOf(
            ViewIds.cl_push_notify_benefit_gift to ConstraintLayout::class.java,
            ViewIds.cl_push_notify_benefit_hot_content to ConstraintLayout::class.java,
            ViewIds.cl_push_notify_sheet to ConstraintLayout::class.java,
            ViewIds.iv_push_notify_close to ImageView::class.java,
            ViewIds.iv_push_notify_gift_icon to ImageView::class.java,
            ViewIds.space_holder to Space::class.java,
            ViewIds.tv_push_notify_enable to TextView::class.java,
            ViewIds.tv_push_notify_hot_badge to TextView::class.java,
            ViewIds.tv_push_notify_title to TextView::class.java,
            ViewIds.v_push_notify_gift_circle to View::class.java,
        )
        for ((id, type) in expected) {
            val view = root.findViewById<View>(id)
            assertTrue(context.resources.getResourceEntryName(id), type.isInstance(view))
        }
    }

    @Test
    fun stringReadByItsIdHasItsText() {
        assertEquals("再按一次退出", context.getString(StringResourceIds.press_again_to_exit))
        assertEquals("服务维护中，请稍后再试～", context.getString(StringResourceIds.error_service_maintenance))
    }
}

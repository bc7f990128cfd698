/*
 * Checks MainActivity's bottom bar and back handling under Robolectric, with the server from
 * ServerTest. One test clicks the mine tab, then checks which fragment in fl_container is visible
 * and which tab text carries the selected color. The other presses back twice through the
 * dispatcher and checks the toast and whether the activity is finishing.
 */
package com.renvarex.vodrama

import android.os.Looper
import android.widget.TextView
import app.res.ResourceIds
import app.res.ViewIds
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.fragments.DramaFragment
import com.renvarex.vodrama.ui.view.main.fragments.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The main screen: its bottom tabs switch pages and styling, and back twice exits. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : ServerTest() {
    @Test
    fun bottomTabsSwitchPagesAndStyling() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A lambda, so each call reads the fragment list again; the visible fragment in
        // fl_container is the current page.
        val page = { activity.supportFragmentManager.fragments.first { it.isVisible && it.id == ViewIds.fl_container } }
        assertTrue(page() is DramaFragment)

        activity.findViewById<android.view.View>(ViewIds.rl_mine)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page() is MineFragment)
        // Selection is checked by text color: mine has the selected color and drama does not.
        val selected = activity.getColor(ResourceIds.color_main_tab_selected)
        assertEquals(selected, activity.findViewById<TextView>(ViewIds.tv_mine)!!.currentTextColor)
        assertTrue(activity.findViewById<TextView>(ViewIds.tv_drama)!!.currentTextColor != selected)
    }

    @Test
    fun backTwiceExits() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first back only shows a toast and keeps the activity; a second one right after
        // finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

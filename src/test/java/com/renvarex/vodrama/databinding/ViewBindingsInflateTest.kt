/*
 * Loads each binding named in BINDINGS by reflection and calls its static inflate(LayoutInflater,
 * ViewGroup, boolean) with a themed context. Errors are collected rather than thrown at once, so
 * one run reports every layout that fails.
 */
package com.renvarex.vodrama.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.res.StyleResourceIds
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every generated binding inflates its layout and finds each view it binds, with the bound types. */
@RunWith(RobolectricTestRunner::class)
class ViewBindingsInflateTest {
    /**
     * The theme wrapper makes theme attributes used by the layouts resolve against MyTheme instead
     * of the bare application context.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), StyleResourceIds.MyTheme)

    // each test's MyApp starts Koin again
    @After
    fun stopApp() = stopKoin()

    /**
     * A FrameLayout parent with attachToRoot false gives the root FrameLayout layout params
     * without adding it; invoke gets null as receiver because inflate is static.
     */
    private fun inflate(binding: Class<out ViewBinding>): ViewBinding {
        val parent = FrameLayout(context)
        // javaPrimitiveType selects primitive boolean; Boolean::class.java would mean
        // java.lang.Boolean and getMethod would throw NoSuchMethodException.
        val method = binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        return method.invoke(null, LayoutInflater.from(context), parent, false) as ViewBinding
    }

    @Test
    fun everyBindingInflates() {
        val failures = mutableListOf<String>()
        for (name in BINDINGS) {
            // This runs outside runCatching, so a misspelled name (ClassNotFoundException) or a
            // class that is not a ViewBinding (ClassCastException) fails the test at once instead
            // of being collected.
            val cls = Class.forName("com.renvarex.vodrama.databinding.$name").asSubclass(ViewBinding::class.java)
            // Method.invoke wraps errors from inflate in InvocationTargetException, so cause holds
            // the real error; errors from getMethod have no cause and are shown themselves.
            runCatching { inflate(cls) }.onFailure { failures += "$name: ${it.cause ?: it}" }
        }
        // Reports every failure, one per line; an empty list means all bindings inflated.
        if (failures.isNotEmpty()) throw AssertionError(failures.joinToString("\n"))
    }

    companion object {
        /**
         * Only the names listed here are checked; a binding left out of the list is not inflated.
         */
        val BINDINGS = listOf(
            "ActivityAboutBinding", "ActivityAliSubscribeWebViewBinding", "ActivityCommonContainerBinding",
            "ActivityDramaDetailBinding", "ActivityLoginBinding", "ActivityMainBinding", "ActivityModeContainerBinding",
            "ActivityOneTapLoginBinding", "ActivityRechargeDetailBinding", "ActivityRewardsWebViewBinding",
            "ActivitySettingBinding", "ActivitySimplePlayerBinding", "ActivitySplashBinding", "ActivityVipRechargeBinding",
            "ActivityWebviewBinding", "DialogAccountCancelBinding", "DialogActivityPopupBinding", "DialogEpisoSelectBinding",
            "DialogLoadingBinding", "DialogLogoutBinding", "DialogPushNotifyGuideBinding", "FragmentBingeBinding",
            "FragmentBrowseOnlyFeedBinding", "FragmentDramaBinding", "FragmentDramaComplianceBinding",
            "FragmentDramaDetailBinding", "FragmentDramaPlayBoardBinding", "FragmentFirstBinding", "FragmentFollowBinding",
            "FragmentHistoryBinding", "FragmentMessageCenterBinding", "FragmentMessageDetailBinding", "FragmentMineBinding",
            "FragmentMineDramaEditBinding", "FragmentNewRecBinding", "FragmentNewTheaterBinding",
            "FragmentNewTheaterChannelBinding", "FragmentNormalBinding", "FragmentRankBinding", "FragmentRecommendBinding",
            "FragmentRewardsBinding", "FragmentSearchBinding", "FragmentSystemMessageListBinding", "FragmentTeenModeBinding",
            "FragmentTeenModeIntroBinding", "FragmentTeenPasswordBinding", "FragmentTeenPasswordConformBinding",
            "ItemBoutiqueLargeBinding", "ItemBoutiqueSmallBinding", "ItemBrowseOnlyVideoPageBinding", "ItemCustomTabBinding",
            "ItemDramaGridBinding", "ItemRankBinding", "ItemRechargeOptionBinding", "ItemRechargeRecordBinding",
            "ItemRechargeTierBinding", "ItemSearchSuggestBinding", "ItemTheaterBannerBinding", "ItemTheaterBannerPageBinding",
            "LayerDramaDetailBinding", "LayerSelectEpisodeBinding", "LayoutHeaderBinding",
            "VevodMiniDramaVideoBottomSpeedCardBinding", "VevodMiniDramaVideoTimeProgressDialogBinding",
            "ViewBaseStatusBinding", "ViewEmptyDataBinding", "ViewLoadingBinding", "ViewNetworkErrorBinding",
            "ViewNetworkErrorDarkBinding", "ViewNewRecNoMoreFooterBinding", "ViewNoNetworkBinding",
        )
    }
}

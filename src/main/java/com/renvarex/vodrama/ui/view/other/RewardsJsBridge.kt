/*
 * Exposes methods to the rewards page's JavaScript: closing the page, stopping the pull-to-refresh
 * spinner, opening other web pages and starting reward tasks. WebView calls JavaScript-interface
 * methods on a background thread. View work is therefore posted to the UI thread through
 * RewardsWebRunnable or RewardTaskLauncher. navigateTo parses its JSON parameters once and then
 * dispatches on the page name.
 */
package com.renvarex.vodrama.ui.view.other

import android.webkit.JavascriptInterface
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.widget.web.WebJsBridge
import web.WebPageLauncher
import com.renvarex.vodrama.ui.view.main.fragments.MarkIdExtraAction
import app.res.StringResourceIds

class RewardsJsBridge(private val rewardsActivity: RewardsWebViewActivity, owner: RewardsWebViewActivity) : WebJsBridge(owner) {

    /**
     * Returns the constant 1 to any script that reads it.
     */
    @get:JavascriptInterface
    val state: Int
        get() = 1

    @JavascriptInterface
    fun webFinish() {
        rewardsActivity.finish()
    }

    @JavascriptInterface
    fun stopRefresh() {
        // Mode 1 of RewardsWebRunnable does nothing but stop the swipe-refresh indicator.
        rewardsActivity.runOnUiThread(RewardsWebRunnable(rewardsActivity, 1))
    }

    @JavascriptInterface
    fun navigateTo(page: String, paramsStr: String) {
        val jsonObject = CommonUtils.toJsonObject(paramsStr)
        val activity = rewardsActivity

        // Switches on the string hash first and then confirms with equals, because two different
        // names can share a hash. An unknown page name falls through and does nothing.
        when (page.hashCode()) {
            -1842691518 -> {
                if (page == "coinDetail") {
                    // opt yields null for a missing key, so the URL falls back to an empty string
                    // before it is passed on.
                    val url = jsonObject.opt("url") ?: ""
                    WebPageLauncher.open(activity, "金币明细", url.toString(), "")
                }
            }
            -1255159738 -> {
                if (page == "jumpWeb") {
                    val url = jsonObject.opt("url") ?: ""
                    val title = jsonObject.opt("title") ?: ""
                    WebPageLauncher.open(activity, title.toString(), url.toString())
                }
            }
            1691208020 -> {
                if (page == "rewardTask") {
                    // A missing or non-numeric key gives -1. For example, {"taskType":4} has no
                    // markIdx and ends at the error toast; an explicit -1 does the same.
                    val taskType = jsonObject.optInt("taskType", -1)
                    val markIdx = jsonObject.optInt("markIdx", -1)

                    if (taskType == -1 || markIdx == -1) {
                        CommonUtils.showToast(StringResourceIds.reward_task_param_error)
                        return
                    }

                    // Type 3 is handled here: markIdx 3 opens login and markIdx 5 runs the
                    // notification check. Types 4 and 5 go to RewardTaskLauncher as modes 0 and 1.
                    // Any other type or markIdx is ignored.
                    when (taskType) {
                        3 -> {
                            if (CommonUtils.isActivityDead(activity)) {
                                return
                            }
                            when (markIdx) {
                                3 -> {
                                    LoginManagerProvider.getLoginManager().openLoginScreen(activity, MarkIdExtraAction(markIdx))
                                }
                                5 -> {
                                    activity.runOnUiThread(RewardsWebRunnable(activity, 0))
                                }
                            }
                        }
                        4 -> {
                            activity.runOnUiThread(RewardTaskLauncher(activity, taskType, markIdx, 0))
                        }
                        5 -> {
                            activity.runOnUiThread(RewardTaskLauncher(activity, taskType, markIdx, 1))
                        }
                    }
                }
            }
        }
    }
}

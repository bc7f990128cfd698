/*
 * Gives the rewards fragment's WebView page three JavaScript hooks: a fixed state value, a
 * stop-refresh request, and navigation by page name with JSON parameters. For reward tasks,
 * navigateTo routes on taskType and markIdx to the login screen, a RewardsRunnable or an
 * ActivityTaskRunnable. Other pages open a web page. Android calls JavaScript interface methods
 * off the main thread, so UI work is posted with runOnUiThread.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.webkit.JavascriptInterface
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.widget.web.WebJsBridge
import app.res.StringResourceIds
import web.WebPageLauncher
import org.json.JSONException

/**
 * RewardsFragment 的 WebView JS 桥接。
 */
internal class RewardJsBridge(
    private val fragment: RewardsFragment,
    owner: RewardsFragment,
) : WebJsBridge(owner) {

    @get:JavascriptInterface
    val state: Int get() = 1

    @JavascriptInterface
    fun stopRefresh() {
        // Nothing is posted once the fragment is detached and activity is null.
        fragment.activity?.runOnUiThread(RewardsRunnable(fragment, 1))
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun navigateTo(page: String, paramsStr: String) {
        val param = CommonUtils.toJsonObject(paramsStr)
        // A page name that matches no branch is ignored.
        when (page) {
            "rewardTask" -> {
                // -1 marks a field that is missing or not an integer. For example, {"taskType":4}
                // gives markIdx -1 and shows the error toast.
                val taskType = param.optInt("taskType", -1)
                val markIdx = param.optInt("markIdx", -1)
                if (taskType != -1 && markIdx != -1) {
                    // For taskType 3, markIdx 3 opens login with a MarkIdExtraAction, and 5 posts
                    // RewardsRunnable mode 0. Other markIdx values, and any taskType other than 3,
                    // 4 or 5, do nothing.
                    if (taskType == 3) { val act = fragment.activity ?: return; if (act.isDestroyed || act.isFinishing) return; if (markIdx == 3) LoginManagerProvider.getLoginManager().openLoginScreen(act, MarkIdExtraAction(markIdx)) else if (markIdx == 5) act.runOnUiThread(RewardsRunnable(fragment, 0)) }
                    else if (taskType == 4) (fragment.activity as? MainActivity)?.let { it.runOnUiThread(ActivityTaskRunnable(0, it, taskType, markIdx)) }
                    else if (taskType == 5) (fragment.activity as? MainActivity)?.let { it.runOnUiThread(ActivityTaskRunnable(1, it, taskType, markIdx)) }
                } else {
                    CommonUtils.showToast(StringResourceIds.reward_task_param_error)
                }
            }
            "coinDetail" -> {
                // A missing url becomes an empty string, and with no context the call returns
                // silently.
                val rewardUrl = param.opt("url") ?: ""
                WebPageLauncher.open(fragment.context ?: return, "金币明细", rewardUrl.toString(), "")
            }
            "jumpWeb" -> {
                val jumpUrl = param.opt("url") ?: ""
                val title = param.opt("title") ?: ""
                WebPageLauncher.open(fragment.context ?: return, title.toString(), jumpUrl.toString())
            }
        }
    }
}

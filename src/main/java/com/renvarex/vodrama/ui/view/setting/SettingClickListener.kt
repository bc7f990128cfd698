/*
 * Handles taps on settings rows, choosing the action by the mode given at construction. The action
 * is a confirmation dialog that can call viewModel.logout, cache deletion, one of two web pages,
 * the about screen, or closing the activity. Modes 0 to 4 share one debounce timestamp in
 * MmkvUtil.sequence, so a tap on one row also throttles the others. Every path, including a
 * dropped tap, reports the view to analytics.
 */
package com.renvarex.vodrama.ui.view.setting

import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.R
import com.renvarex.vodrama.net.personalInfo
import com.renvarex.vodrama.net.thirdPartyShare
import com.renvarex.vodrama.util.MmkvUtil
import com.renvarex.vodrama.widget.AccountCancelDialog
import web.WebPageLauncher

class SettingClickListener(private val activity: SettingActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0//注销账号
            -> {
                // A tap is dropped when it comes 1 to 799 ms after the last accepted one. For
                // example, with the last accepted tap at 10,000 ms, a tap at 10,500 gives 500 and
                // is dropped. The stamp is left unchanged, so a tap at 10,850 gives 850 and runs.
                // A gap of 0, or a negative gap after a clock change, also passes.
                val currentTimeMillis = System.currentTimeMillis()
                val sequence = currentTimeMillis - MmkvUtil.sequence
                if (1 <= sequence && sequence < 800) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // The stamp is written only once the tap is accepted, so a burst of dropped taps
                // does not extend the window.
                MmkvUtil.sequence = currentTimeMillis
                val confirm: () -> Unit = {
                    activity.viewModel.logout()
                }
                // The confirm lambda calls viewModel.logout, and the trailing lambda does nothing.
                AccountCancelDialog(
                    activity, confirm
                ) {
                }.show()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            1//清除缓存
            -> {
                val currentTimeMillis = System.currentTimeMillis()
                val sequence = currentTimeMillis - MmkvUtil.sequence
                if (1 <= sequence && sequence < 800) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                MmkvUtil.sequence = currentTimeMillis
                // If deletion throws, the exception is only printed, and the success toast and
                // label reset are skipped.
                try {
                    SettingActivity.deleteRecursive(activity.cacheDir)
                    // externalCacheDir can be null when shared storage is unavailable, so it is
                    // deleted only when present.
                    if (activity.externalCacheDir != null) {
                        SettingActivity.deleteRecursive(activity.externalCacheDir)
                    }
                    MmkvUtil.showToast(R.string.clear_cache_success)
                    // The label is set to a fixed zero value rather than measured again from disk.
                    activity.binding.tvSettingCacheLeft.text = "可清除缓存0M"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            2//个人信息收集清单
            -> {
                val currentTimeMillis = System.currentTimeMillis()
                val sequence = currentTimeMillis - MmkvUtil.sequence
                if (1 <= sequence && sequence < 800) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                MmkvUtil.sequence = currentTimeMillis
                // The page URL comes from personalInfo, and the last argument is an empty string.
                WebPageLauncher.open(
                    activity,
                    "个人信息收集清单",
                    personalInfo,
                    ""
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            3//第三方信息共享清单
            -> {
                val currentTimeMillis = System.currentTimeMillis()
                val sequence = currentTimeMillis - MmkvUtil.sequence
                if (1 <= sequence && sequence < 800) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                MmkvUtil.sequence = currentTimeMillis
                WebPageLauncher.open(
                    activity,
                    "第三方信息共享清单",
                    thirdPartyShare,
                    ""
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            4//关于短剧
            -> {
                val currentTimeMillis = System.currentTimeMillis()
                val sequence = currentTimeMillis - MmkvUtil.sequence
                if (1 <= sequence && sequence < 800) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                MmkvUtil.sequence = currentTimeMillis
                activity.startActivity(Intent(activity, AboutActivity::class.java))
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else//返回
            -> {
                // Any mode other than 0 to 4 closes the activity at once, with no debounce check.
                activity.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}

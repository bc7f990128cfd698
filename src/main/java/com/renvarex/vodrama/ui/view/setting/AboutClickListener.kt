/*
 * Handles taps on the about screen, and the type code given at construction picks the action.
 * Codes 0 and 2 count rapid taps in counters kept on AboutActivity and, past a threshold, reveal
 * hidden debug rows. Code 1 closes the screen, while 3 and any other value open the user agreement
 * or privacy policy page. Both link branches share the CommonUtils.sequence timestamp, so a tap on
 * one also debounces the other.
 */
package com.renvarex.vodrama.ui.view.setting

import android.view.View
import com.renvarex.vodrama.net.charlesPemDebugTrust
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.util.ChannelUtil
import com.renvarex.vodrama.util.ChannelUtilHolder
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import web.WebPageLauncher

class AboutClickListener(private val activity: AboutActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // 连击 10 次显示 Charles pem 调试项
                val now = System.currentTimeMillis()

                // A gap over 2000 ms since the last tap restarts the count, so that tap counts as
                // 1. Ten taps, each within 2 s of the previous one, are needed.
                if (now - activity.pomLastClickTime > 2000) {
                    activity.pomClickCount = 0
                }
                activity.pomLastClickTime = now
                activity.pomClickCount++

                if (activity.pomClickCount >= 10) {
                    // The count is reset, so another ten quick taps run this block again and
                    // rebuild the label and both listeners.
                    activity.pomClickCount = 0

                    CommonUtils.show(activity.binding.llTestPom)

                    // 初始化状态
                    val enabled = charlesPemDebugTrust.isEnabled
                    activity.binding.tvIpom.text = if (enabled) {
                        "Charles pem 信任：已开启（点按关闭，长按安装证书）"
                    } else {
                        "Charles pem 信任：已关闭（点按开启，长按安装证书）"
                    }

                    // PEM 开关：点按切换信任状态
                    CommonUtils.setSafeClickListener(activity.binding.llTestPom) {
                        val nowEnabled = !charlesPemDebugTrust.isEnabled
                        charlesPemDebugTrust.isEnabled = nowEnabled
                        activity.binding.tvIpom.text = if (nowEnabled) {
                            "Charles pem 信任：已开启（点按关闭，长按安装证书）"
                        } else {
                            "Charles pem 信任：已关闭（点按开启，长按安装证书）"
                        }
                    }
                    activity.binding.llTestPom.setOnLongClickListener(CertInstallLongClickListener(activity))
                }
            }

            1 -> {
                // 返回
                activity.finish()
            }

            2 -> {
                // 连击 6 次显示渠道调试信息
                val now = System.currentTimeMillis()

                // This uses the same 2000 ms window as type 0 but its own counters, and six taps
                // are enough.
                if (now - activity.lastClickTime > 2000) {
                    // 时间窗口过期，重置计数
                    activity.clickCount = 0
                }
                activity.lastClickTime = now
                activity.clickCount++

                if (activity.clickCount >= 6) {
                    activity.clickCount = 0
                    val channel = ChannelUtilHolder.getChannelUtil().channel
                    val sourceValue = 600004.toString()
                    val channelSource = if (sourceValue.isBlank()) "279000" else sourceValue
                    CommonUtils.show(activity.binding.llTestId)
                    // Shows the channel from ChannelUtilHolder beside the fixed source value, plus
                    // the oaid and androidId read from KvStoreUtil.
                    activity.binding.tvId.text = " 当前flavor zhuifansheXiaomi-release \n原始渠道号 " +
                            channelSource + " \n 当前渠道号 " + channel + " \n oaid " + KvStoreUtil.getString("oaid_id") +
                            " \n androidId " + KvStoreUtil.getString("android_id")

                }
            }

            3 -> {
                // 用户协议
                val now = System.currentTimeMillis()
                // Only gaps of 1 to 799 ms are dropped. For example, sequence 1000 and now 1500
                // gives 500, so the tap is ignored, while a gap of 0 or of 800 and up opens the
                // page.
                if (now - CommonUtils.sequence in 1..<800) {
                    // 排除 800 毫秒内的重复点击
                    return
                }
                // 重新记录时间
                CommonUtils.sequence = now
                WebPageLauncher.open(activity, "用户协议", userAgreement, "")
            }

            else -> {
                // 隐私规则
                val now = System.currentTimeMillis()
                if (now - CommonUtils.sequence in 1..<800) {
                    // 排除 800 毫秒内的重复点击
                    return
                }
                //重新记录时间
                CommonUtils.sequence = now
                WebPageLauncher.open(activity, "隐私政策", privacyPolicy, "")
            }
        }
    }
}

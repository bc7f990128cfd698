/*
 * Builds the About screen, which shows the installed version name, links to the policy and
 * agreement web pages, and adds debug controls when the debug channel name matches a hard-coded
 * string. initView sets up the header, version label and debug rows, and initListener wires the
 * clicks. Two click counters share one threshold and time window. The logo counter only counts
 * clicks. The spacePom counter, once it reaches the threshold, attaches a toggle to tvIpom that
 * flips the Charles pem trust flag and rebuilds ApiManager.
 */
package com.renvarex.vodrama.ui.view.setting

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.DevPushH5DebugHelper
import com.renvarex.vodrama.base.manager.DevPushH5DebugHelperProvider
import com.renvarex.vodrama.databinding.ActivityAboutBinding
import com.renvarex.vodrama.net.ApiManager
import com.renvarex.vodrama.net.autoRenew
import com.renvarex.vodrama.net.charlesPemDebugTrust
import com.renvarex.vodrama.net.debugChannlName
import com.renvarex.vodrama.net.memberService
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.ui.view.popup.ActivityPopupManagerHolder
import com.renvarex.vodrama.util.CommonUtils
import web.WebPageLauncher

/**
 * 关于我们页面
 */
@SuppressLint("SetTextI18n")
class AboutActivity : BaseBindActivity<ActivityAboutBinding>() {
    override fun initView() {
        val isDark = true
        val isLight = true
        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, isDark, isLight, Color.WHITE, true, false)
        binding.header.tvTitle.text = "关于我们"
        binding.header.ivBack.setOnClickListener { finish() }

        // 获取应用的版本信息
        try {
            val packageManager: PackageManager = packageManager
            // Flags 0 asks for no extra package details; if the lookup throws, the catch below
            // shows the fixed label V1.0.0.
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            binding.tvAboutCurrentVersion.text = "V$versionName"
        } catch (e: Exception) {
            e.printStackTrace()
            binding.tvAboutCurrentVersion.text = "V1.0.0"
        }

        // 仅调试渠道显示 H5 调试入口
        DevPushH5DebugHelperProvider.getDevPushH5DebugHelper()
        if ("xiaomi" == debugChannlName) {
            CommonUtils.show(binding.llDevH5Debug)
            // The old listener is removed before isChecked is set, so restoring the saved state
            // doesn't run the handler below, which would write the flag back and show a toast.
            binding.switchDevH5Debug.setOnCheckedChangeListener(null)
            DevPushH5DebugHelperProvider.getDevPushH5DebugHelper()
            binding.switchDevH5Debug.isChecked = DevPushH5DebugHelper.isCashierLoginEnabled
            binding.switchDevH5Debug.setOnCheckedChangeListener { _, isChecked ->
                DevPushH5DebugHelper.isCashierLoginEnabled = isChecked
                showToast(
                    if (isChecked) {
                        "已开启收银台登录调试（仅 DEBUG）"
                    } else {
                        "已关闭收银台登录调试"
                    }
                )
            }
            CommonUtils.setSafeClickListener(binding.tvDevH5Debug) {
                // Opens a page bundled in the app's assets instead of a network URL.
                val cefMockUrl = "file:///android_asset/h5_res/Fan_IapCashierMock.html"
                WebPageLauncher.open(this, "IAP Mock", cefMockUrl, "")
            }
        }

        // 仅调试渠道显示弹窗预览入口
        DevPushH5DebugHelperProvider.getDevPushH5DebugHelper()
        if ("xiaomi" == debugChannlName) {
            CommonUtils.show(binding.llDevPopupPreview)
            CommonUtils.setSafeClickListener(binding.llDevPopupPreview) {
                // 触发弹窗管理器的懒加载初始化
                ActivityPopupManagerHolder.activityPopupManager.value
                DevPushH5DebugHelperProvider.getDevPushH5DebugHelper()
            }
        }
    }

    override fun initListener() {
        binding.ivLogo.setOnClickListener {
            // 统计 logo 的连续点击
            val currentTime = System.currentTimeMillis()
            // A gap longer than clickWindowMillis since the last click starts a new run: clicks at
            // 0, 3000 and 9000 ms give counts 1, 2, then 1, since 6000 ms exceeds 5000.
            if (currentTime - lastClickTime > clickWindowMillis) {
                clickCount = 0
            }

            lastClickTime = currentTime
            clickCount++
        }
        binding.spacePom.setOnClickListener { handlePomMultiClick() }
        binding.llAboutUserTerm.setOnClickListener(AboutClickListener(this, 3))
        CommonUtils.setSafeClickListener(binding.llAboutPrivacy) {
            WebPageLauncher.open(this,"隐私政策",privacyPolicy,"")
        }
        CommonUtils.setSafeClickListener(binding.llAboutVipTerm) {
            WebPageLauncher.open(this,"会员协议",memberService,"")
        }
        CommonUtils.setSafeClickListener(binding.llAboutSubscribeTerm) {
            WebPageLauncher.open(this,"自动续费协议",autoRenew,"")
        }
        CommonUtils.setSafeClickListener(binding.llAboutContactUs) {
            CommonUtils.openUserWebView()
        }
    }

    override fun initData() {
    }

    /**
     * The logo and spacePom handlers each keep their own count and last-click time in these
     * fields.
     */
    var clickCount = 0
    var lastClickTime = 0L
    var pomClickCount = 0
    var pomLastClickTime = 0L

    /**
     * spacePom 连续点击达到次数后，为 tvIpom 绑定 Charles pem 信任开关
     */
    private fun handlePomMultiClick() {
        val currentTime = System.currentTimeMillis()
        // The window is measured from the previous click, not the first one, so clicks spaced 4 s
        // apart keep counting.
        if (currentTime - pomLastClickTime > clickWindowMillis) {
            pomClickCount = 0
        }
        pomLastClickTime = currentTime
        pomClickCount++
        if (pomClickCount < clickThreshold) return
        // The count resets once the threshold is reached, so every fifth click in a run attaches
        // the tvIpom listener again, replacing the earlier one.
        pomClickCount = 0
        CommonUtils.setSafeClickListener(binding.tvIpom) {
            val isHyTrust = charlesPemDebugTrust.isEnabled
            charlesPemDebugTrust.isEnabled = !isHyTrust
            // The flag is flipped before rebuild runs.
            ApiManager.rebuild()
            // The label reads the flag after the flip, while the toast below uses the value from
            // before it. For example, if the flag was off, the label says it is on and the toast
            // reports it was turned on.
            binding.tvIpom.text = if (charlesPemDebugTrust.isEnabled) {
                "Charles pem 信任：已开启（点按关闭，长按安装证书）"
            } else {
                "Charles pem 信任：已关闭（点按开启，长按安装证书）"
            }
            showToast(
                if (!isHyTrust) {
                    "已开启 Charles pem 信任（仅本机测试）"
                } else {
                    "已关闭 Charles pem 信任"
                }
            )
        }
    }

    /**
     * Inflates the layout binding that initView and initListener reach through binding.
     */
    override fun createBinding(): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(layoutInflater)
    }

    companion object {
        const val NO_FLAGS = 0
        /**
         * Five clicks within the 5000 ms window, counted from each previous click, are needed to
         * attach the tvIpom toggle.
         */
        private const val clickThreshold = 5
        private const val clickWindowMillis = 5000L
    }
}

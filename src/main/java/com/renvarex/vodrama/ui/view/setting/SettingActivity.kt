/*
 * Builds the settings screen. initView fills in the cache size and the recommend and push
 * switches, initListener wires each row to a SettingClickListener type code or an inline handler,
 * and netListener reacts to the view model's logout state. The companion object holds the file
 * helpers used to measure cache directories. onResume re-reads login state and notification
 * permission each time the screen returns, since both can change elsewhere.
 */
package com.renvarex.vodrama.ui.view.setting

import android.graphics.Color
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.ActivitySettingBinding
import com.renvarex.vodrama.net.closeAccount
import com.renvarex.vodrama.push.pushNotifyGuideHelper
import com.renvarex.vodrama.push.pushTracker
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import app.AppHelper
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import notification.NotificationEnableTracker
import web.WebPageLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class SettingActivity : BaseBindActivity<ActivitySettingBinding>() {

    val viewModel by viewModel<SettingViewModel>()

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires. Results go to SwitchStatusCallback.
     */
    val notifyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SwitchStatusCallback(this)
    )

    companion object {
        const val REQUEST_UNUSED = 0
        // Sums file lengths depth first. A null file, or one whose listFiles returns null, adds 0,
        // and an exception stops the walk and returns what was summed so far.
        fun getDirSize(file: File?): Long {
            if (file == null) return 0
            var dirSize: Long = 0
            try {
                val files = file.listFiles() ?: return 0
                for (i in files.indices) {
                    dirSize += if (files[i].isDirectory) {
                        getDirSize(files[i])
                    } else {
                        files[i].length()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dirSize
        }


        // Takes a byte count and divides by 1024 at each step. For example, 1536 bytes gives
        // "1.50K", 5242880 bytes gives "5.00M", and anything under 1024 bytes gives "0M". Numbers
        // use two decimals in the default locale.
        fun formatSize(sizeParam: Double): String {
            var size = sizeParam
            val kb = 1024.0

            // 将其转换成文件大小
            size /= kb
            if (size < 1) {
                return "0M"
            }
            if (size / kb < 1) {
                // 如果原字节数除于1024之后，少于1M,则可以以KB为单位
                val formatted = String.format("%.2f", size)
                return formatted + "K"
            }

            size /= kb
            if (size / kb < 1) {
                val formatted = String.format("%.2f", size)
                return formatted + "M"
            }
            size /= kb
            return if (size / kb < 1) {
                val formatted = String.format("%.2f", size)
                formatted + "G"
            } else {
                //否则如果要以TB为单位的，先除于1024再作同样的处理
                size /= kb
                val formatted = String.format("%.2f", size)
                formatted + "T"
            }
        }

        // Deletes children before the directory itself and returns false at the first failed
        // delete. A null argument also returns false.
        fun deleteRecursive(fileOrDirectory: File?): Boolean {
            if (fileOrDirectory != null && fileOrDirectory.isDirectory) {
                val list = fileOrDirectory.list()
                if (list != null) {
                    for (i in list.indices) {
                        if (!deleteRecursive(File(fileOrDirectory, list[i]))) return false
                    }
                }
            }
            return fileOrDirectory?.delete() ?: false
        }

    }

    fun refreshPushSwitch() {
        val pushEnable = pushNotifyGuideHelper.areNotificationsEnabled(this)
        binding.switchSettingPush.isChecked = pushEnable
        // While notifications are on, the switch cannot be toggled. While they are off, a tap
        // reaches the checked-change listener set in initListener.
        if (pushEnable) {
            // 开关已开，禁止再手动点击
            binding.switchSettingPush.isClickable = false
        } else {
            // 开关已关，允许点击（触发权限申请）
            binding.switchSettingPush.isClickable = true
        }
    }

    override fun initView() {
        //沉浸式状态栏
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.main)!!
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            // Only bottom padding is set: the keyboard height while it is visible, otherwise the
            // system bar inset. The insets are returned unconsumed, so child views still receive
            // them.
            v.updatePadding(bottom = if (insets.isVisible(WindowInsetsCompat.Type.ime())) insets.getInsets(
                WindowInsetsCompat.Type.ime()
            ).bottom else systemBars.bottom)
            insets
        }

        UIUtils.setSystemBarTheme(
            this,
            Color.TRANSPARENT,
            true,
            true,
            Color.WHITE,
            true,
            false
        )
        binding.header.tvTitle.text = "设置"
        binding.header.ivBack.setOnClickListener(
            SettingClickListener(
                this,
                5
            )
        )
        // If measuring either cache directory throws, the label falls back to 0M instead of
        // failing the screen.
        try {
            val totalSize =
                (getDirSize(this.cacheDir) +
                        getDirSize(this.externalCacheDir)).toDouble()
            binding.tvSettingCacheLeft.text = "可清除缓存" + formatSize(totalSize)
        } catch (e: Exception) {
            binding.tvSettingCacheLeft.text = "可清除缓存0M"
        }
        // Throws if KvStoreUtil has not been initialised. The recommend switch defaults to on when
        // key_recommend was never written.
        val mmkv = KvStoreUtil.mmkv
            ?: throw IllegalStateException("SPUtil not initialized. Call init(context) first.")
        binding.switchSettingRecommend.isChecked = mmkv.decodeBool("key_recommend", true)
        refreshPushSwitch()
    }

    override fun createBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        binding.llSettingClearCache.setOnClickListener(SettingClickListener(this, 1))
        binding.switchSettingRecommend.setOnCheckedChangeListener(RecommendSwitchListener())


        // 设置开关并处理点击事件
        binding.switchSettingPush.setOnCheckedChangeListener(SettingSwitchListener(this, 1))

        // Signed-in users go straight to the account closing page. Others are sent to login with
        // is_to_main set to false and setting_page as the source page.
        CommonUtils.setSafeClickListener(binding.llSettingAccountCancel) {
            if (UserManagerProvider.getUserManager().networkClient.isLoggedIn()) {
                // 已登录：直接打开网页
                WebPageLauncher.open(this, "账号注销", closeAccount, "")
            } else {
                // 未登录：跳登录
                LoginManagerProvider.getLoginManager().openLoginScreen(this) {
                    it.putExtra("is_to_main", false)
                    it.putExtra("from_page_type_key", "setting_page")
                }
            }
        }

        CommonUtils.setSafeClickListener(binding.llSettingTeenMode) {
            // 打开青少年模式页
            ModeContainerActivity.start(this, 3)
        }
        binding.llSettingPrivacy.setOnClickListener(
            SettingClickListener(
                this,
                2
            )
        )
        binding.llSettingShare.setOnClickListener(
            SettingClickListener(
                this,
                3
            )
        )
        binding.llSettingAboutUs.setOnClickListener(
            SettingClickListener(
                this,
                4
            )
        )
        binding.llSettingLogout.setOnClickListener(
            SettingClickListener(
                this,
                0
            )
        )
    }

    override fun netListener() {
        // The emitted value must be a TokenBean or the cast throws. Its access token replaces the
        // stored token, then finishAffinity closes this task's activities and the main activity is
        // started.
        viewModel.logoutResult.observe(this) { loginInfo ->
            //保存登录信息
            KvStoreUtil.putValue("token", (loginInfo as TokenBean).sessionVo.accessToken)
            finishAffinity()
            AppHelper.startMainActivity(this, null, null, null, false)
        }
        // Showing the loader also hides the error and empty views, but hiding it leaves them as
        // they are.
        viewModel.logoutLoading.observe(this) { loading ->
            if (loading) {
                loadingView?.visibility = View.VISIBLE
                errorView?.visibility = View.GONE
                emptyView?.visibility = View.GONE
            } else {
                loadingView?.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 判断是否登录，决定是否显示“退出登录”
        if (!UserManagerProvider.getUserManager().networkClient.isLoggedIn()) {
            binding.llSettingLogout.visibility = View.GONE
        } else {
            binding.llSettingLogout.visibility = View.VISIBLE
        }

        // 更新开关状态
        refreshPushSwitch()


        // Reports the current notification state to pushTracker each time the screen resumes.
        pushTracker.checkAndTrackSwitchStatus(NotificationEnableTracker(this).isEnabled())


    }
}

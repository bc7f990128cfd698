/*
 * Routes the login screen's clicks by the clickType fixed at construction. Type 0 checks the phone
 * and code, then either logs in or asks for agreement consent. Type 1 closes the activity, type 2
 * clears the phone field, and any other value checks the phone and requests an SMS code. Input is
 * read straight from the activity's binding, and work goes to the activity's login view model.
 * Each branch reports the click to the auto-track helper before every exit, early returns
 * included.
 */
package com.renvarex.vodrama.ui.view.login

import android.text.TextUtils
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.view.drama.dialog.AgreementLoginDialogFragment

class LoginClickListener(private val activity: LoginActivity, private val clickType:Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                // The phone must be exactly 11 characters after trimming, and inner spaces count:
                // an 11-digit number typed with two inner spaces becomes 13 characters and is
                // rejected with the enter-phone toast.
                val phone = activity.binding.edtLoginPhone.text.toString().trim()

                val verifyCode = activity.binding.edtLoginCode.text.toString().trim()

                // 验证输入
                if (TextUtils.isEmpty(phone) || phone.length != 11) {
                    activity.showToast(R.string.login_enter_phone)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }

                if (TextUtils.isEmpty(verifyCode)) {
                    activity.showToast(R.string.login_enter_verify_code)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }

                // 使用 Builder 模式记录登录按钮点击埋点
                val cbLoginTermIsChecked = activity.binding.cbLoginTerm.isChecked
                // The login click is tracked, with the checkbox state, before the consent check,
                // so it is recorded whether or not login goes ahead.
                SensorsManager.trackWithBuilder("click_login_btn", ClickLoginTrackBlock(activity, cbLoginTermIsChecked))
                
                // 检查协议勾选框状态
                if (!activity.binding.cbLoginTerm.isChecked) {
                    // 显示协议阅读确认弹窗
                    val dialog = AgreementLoginDialogFragment()
                    // 设置确认回调
                    dialog.confirmAction = ReadMeDialogAction(activity)
                    // With the terms box unchecked, login is not started here, and the typed phone
                    // and code are not handed to the dialog; only the activity is.
                    dialog.show(activity.supportFragmentManager, null)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                } else {
                    activity.loginViewModel.value.login(phone, verifyCode)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            1 -> {
                activity.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                activity.binding.edtLoginPhone.setText("")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                // Same 11-character rule as the login branch, but no verify code is required
                // before sendSms.
                val phone = activity.binding.edtLoginPhone.text.toString().trim()
                if (TextUtils.isEmpty(phone) || phone.length != 11) {
                    activity.showToast(R.string.login_enter_phone)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }

                activity.loginViewModel.value.sendSms(phone)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}

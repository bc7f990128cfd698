package com.renvarex.vodrama.base

import com.renvarex.vodrama.util.CommonUtils
import qg.ToastCompat
import app.common.AppContextHolder

//处理弹框提示
class MessageRunnable(val message: String, val mode:Int) : Runnable {
    override fun run() {
        // Mode 0 shows the message through ToastCompat with the application context; every other
        // mode goes through CommonUtils.showToast.
        when (mode) {
            0 -> {
                ToastCompat.makeText(AppContextHolder.getAppContext(), message).show()
            }
            else -> {
                CommonUtils.showToast(message)
            }
        }
    }
}

package com.renvarex.vodrama.base

import com.renvarex.vodrama.util.CommonUtils
import android.widget.Toast
import app.common.AppContextHolder

//处理弹框提示
class MessageRunnable(val message: String, val mode:Int) : Runnable {
    override fun run() {
        // Mode 0 shows the message through Toast with the application context; every other
        // mode goes through CommonUtils.showToast.
        when (mode) {
            0 -> {
                Toast.makeText(AppContextHolder.getAppContext(), message, Toast.LENGTH_SHORT).show()
            }
            else -> {
                CommonUtils.showToast(message)
            }
        }
    }
}

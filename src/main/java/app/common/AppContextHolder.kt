/*
 * Static accessors for the Application and its context. Each one reads MyApp's companion, so any
 * call before MyApp.onCreate has stored the instance throws.
 */
package app.common

import android.content.Context
import com.renvarex.vodrama.app.MyApp

/**
 * 全局 Application 上下文，取自 MyApp（onCreate 时登记）
 */
object AppContextHolder {

    @JvmStatic
    fun getApp(): MyApp = MyApp.getInstance()

    @JvmStatic
    fun getContext(): Context = MyApp.getAppContext()

    @JvmStatic
    fun getAppContext(): Context = MyApp.getAppContext()

    @JvmStatic
    fun appContext(): Context = MyApp.getAppContext()
}

/*
 * Application entry point. It stores itself for the companion's static accessors and sets up MMKV
 * before anything reads KvStoreUtil.kv, then starts Koin and the activity tracker. SDK start-up is
 * handed to AppPrivacyInit only on launches where the consent flag has already been cleared.
 */
package com.renvarex.vodrama.app

import android.app.Application
import android.content.Context
import com.apm.insight.MonitorCrash
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.di.appModule
import com.renvarex.vodrama.util.KvStoreUtil
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * 应用入口：启动 Koin、初始化 KV 存储、登记 Activity 栈；用户已同意隐私政策的启动直接初始化各 SDK。
 */
class MyApp : Application() {

    /** 崩溃监控，未创建时为 null，此时只启动 APM */
    var monitorCrash: MonitorCrash? = null

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance and getAppContext work in every later step; before this line
        // they throw, because app is lateinit.
        app = this
        MMKV.initialize(this)
        // MMKV.initialize must run before defaultMMKV is fetched.
        KvStoreUtil.kv = MMKV.defaultMMKV()
        startKoin {
            androidContext(this@MyApp)
            modules(appModule)
        }
        registerActivityLifecycleCallbacks(ActivityTracker)
        // The first launch waits for the consent dialog, whose agree button starts the SDKs.
        if (!KvStoreUtil.kv.decodeBool("first_show_readme", true)) {
            AppPrivacyInit.initAfterPrivacyAgreed(this)
        }
    }

    companion object {
        private lateinit var app: MyApp

        /**
         * Java callers see this property as instance(), alongside getInstance(); both read the
         * same lateinit field.
         */
        @get:JvmName("instance")
        val instance: MyApp
            get() = app

        @JvmStatic
        fun getInstance(): MyApp = app

        @JvmStatic
        fun appContext(): Context = app.applicationContext

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext
    }
}

/*
 * Keeps one analytics log client per app id and routes setup, start-up and event caching through
 * it. For a new id, init tries the external client, then a looked-up one, and only then builds a
 * new SdkReference through createAppLogInstance. Each chosen client gets version headers and is
 * stored in sAppLogInstanceMap. Events that come before a client exists can be queued by
 * addEventCache, per app and per event, and are flushed through the subclass's upload when
 * setAppLogInstance registers a client. MyDataObserver pushes device ids to both the LiveAppLog
 * and VodAppLog singletons.
 */
package com.prirovio.common.applog

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import device.id.ApmHelper

import sdk.stats.CommonUtils
import sdk.stats.ConfigManager
import sdk.stats.ContextHolder
import sdk.stats.DeviceRegistry
import sdk.stats.LogEngine
import sdk.stats.ProviderBootstrap
import sdk.stats.ProviderRegistry
import sdk.stats.SdkReference
import sdk.stats.SimulateLaunchTask

import com.bytedance.applog.simulate.SimulateLaunchActivity

import apm.ApmLog

import logapi.AppLogClient
import logapi.IdObserver
import logapi.LogConfig

import metrics.MetricsHelper

import monitor.SdkMonitor

import sdklog.LoggerRegistry

import sdkutil.InstanceLookup

import settings.AppSettings
import settingsstore.SettingsStore

import org.json.JSONObject

import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 * Subclasses supply updateDeviceID and upload. The client map and the event cache belong to each
 * wrapper, while data observers are shared by all wrappers through the companion.
 */
abstract class BaseAppLogWrapper {
    /**
     * Insertion-ordered, so getAppIds returns ids in registration order. Every read and write
     * locks on the map itself.
     */
    protected val sAppLogInstanceMap: MutableMap<String, AppLogClient?> = LinkedHashMap()
    /**
     * When set, init uses this client for a new app id instead of looking one up or creating one.
     */
    var mExternAppLogInstance: AppLogClient? = null

    /**
     * Set by updateDefaultAppId, which replaces it only while it is empty or when settings exist
     * for the new id.
     */
    var mDefaultAppId: String? = null
    protected var mBizType = 0
    /**
     * Casts the client to SdkReference, so a client of any other type throws here. The sdk version
     * header is added to every non-null client. app_version is added only when settings exist and
     * carry a non-empty version.
     */
    open fun addVersionInfo(appId: String, instance: AppLogClient?) {
        if (instance != null) {
            val sdkReference = instance as SdkReference
            sdkReference.putHeader("ttsdk_version", "1.50.3.5")
            val appSettings = SettingsStore.find(mBizType, appId)
            if (appSettings != null && TextUtils.equals("china", "mya")) {
                sdkReference.putHeader("log_from_region", "volc-overseas")
                sdkReference.putHeader("log_region", "ap-southeast-1")
            }
            if (appSettings != null) {
                val version = appSettings.version
                if (!TextUtils.isEmpty(version)) {
                    sdkReference.putHeader("app_version", version)
                }
            }
        }
        ApmLog.info("BaseAppLogWrapper", "ttsdk_version 1.50.3.5")
    }

    abstract fun updateDeviceID(appId: String, deviceID: String)

    /**
     * 发送事件
     *
     * @param eventName    事件名
     * @param params       上传的参数
     */
    abstract fun upload(appId: String, eventName: String, params: JSONObject): Boolean
    /**
     * The values are copied into a HashSet so a client stored under several app ids is started
     * only once. The lock is held while each start runs.
     */
    fun start() {
        synchronized(sAppLogInstanceMap) {
            val instances = HashSet(
                sAppLogInstanceMap.values
            )
            for (instance: AppLogClient? in instances) {
                (instance as SdkReference).start()
            }
        }
    }

    /**
     * Does nothing when the id is empty or no client is cached for it.
     */
    fun start(appId: String) {
        val instance = getAppLogInstance(appId)
        (instance as SdkReference?)?.start()
    }

    /**
     * Forwards device ids to the live and vod wrappers under this observer's app id. Empty ids are
     * ignored.
     */
    class MyDataObserver(private val mAppId: String) :
        IdObserver {
        override fun onIdLoaded(did: String?, installId: String?, ssId: String?) {
            ApmLog.info("BaseAppLogWrapper", "onIdLoaded")
            if (!TextUtils.isEmpty(did)) {
                notifyDid(did!!)
            }
        }

        /**
         * Only newDid is used. idChanged and the install and ss ids are ignored, so an unchanged
         * non-empty id is still pushed again.
         */
        override fun onRemoteIdGet(
            idChanged: Boolean,
            oldDid: String?,
            newDid: String?,
            oldInstallId: String?,
            newInstallId: String?,
            oldSsId: String?,
            newSsId: String?
        ) {
            ApmLog.info("BaseAppLogWrapper", "onRemoteIdGet")
            if (!TextUtils.isEmpty(newDid)) {
                notifyDid(newDid!!)
            }
        }

        override fun onRemoteConfigGet(configChanged: Boolean, config: JSONObject?) {
        }

        fun onRemoteAbConfigGet(abConfigChanged: Boolean, abConfig: JSONObject?) {
        }

        fun onAbVidsChange(vids: String?, extraVids: String?) {
        }

        private fun notifyDid(did: String) {
            LiveAppLog.getInstance().updateDeviceID(mAppId, did)
            VodAppLog.getInstance().updateDeviceID(mAppId, did)
        }
    }

    /**
     * Maps app id to event name to a LinkedList of pending params, guarded by its own lock rather
     * than the client map's.
     */
    protected val mLogObject = HashMap<String, HashMap<String, Any>>()
    /**
     * Each queue is first-in first-out and capped at MAX_CACHE_SIZE. With ten events queued, an
     * eleventh removes the oldest before it is appended, which leaves ten.
     */
    fun addEventCache(appId: String, event: String, params: JSONObject) {
        synchronized(mLogObject) {
            var eventObjects = mLogObject[appId]
            if (eventObjects == null) {
                eventObjects = HashMap()
                mLogObject[appId] = eventObjects
            }
            var fifoQueue = eventObjects[event] as LinkedList<JSONObject?>?
            if (fifoQueue == null) {
                fifoQueue = LinkedList()
                eventObjects[event] = fifoQueue
            } else {
                if (fifoQueue!!.size == MAX_CACHE_SIZE) {
                    fifoQueue.removeFirst()
                }
            }
            fifoQueue.addLast(params)
        }
    }

    /**
     * Replays every queued event for the app through upload, in insertion order within each event
     * name. It then drops that app's whole cache whatever upload returns. The lock is held for all
     * the uploads.
     */
    fun uploadCacheLog(appId: String) {
        synchronized(mLogObject) {
            val logObject = mLogObject[appId]
            if (logObject == null) {
                return
            }
            val event = logObject.keys
            for (s in event) {
                val logObjects = logObject[s] as LinkedList<Any>
                for (j in logObjects.indices) {
                    upload(appId, s, logObjects[j] as JSONObject)
                }
            }
            mLogObject.remove(appId)
        }
    }

    /**
     * Returns an empty string, never null, when no client is cached or its registry is not ready.
     */
    fun getUserUniqueID(appId: String): String {
        val instance = getAppLogInstance(appId)
        var userUniqueId = ""
        if (instance != null) {
            val sdk = instance as SdkReference
            if (!sdk.isRegistryNotReady("getUserUniqueID")) {
                userUniqueId = sdk.deviceRegistry.getUserUniqueId()
            }
        }
        return userUniqueId
    }

    fun getDid(appId: String): String {
        val instance = getAppLogInstance(appId)
        if (instance != null) {
            val appLog = instance as SdkReference
            return appLog.getDid()
        }
        return ""
    }

    /**
     * Builds a new SdkReference and initialises it under a class-wide lock. If the config's app id
     * or channel is empty, or another instance already owns that app id, it logs an error and
     * returns the client uninitialised, and the caller still receives it. doNotInitPhoneInfo also
     * turns off phone-detail reporting once the registry is ready.
     */
    fun createAppLogInstance(
        context: Context?,
        appId: String,
        env: String,
        channel: String?,
        needInitPhoneInfo: Boolean,
        doNotInitPhoneInfo: Boolean,
    ): AppLogClient {
        val initConfig: LogConfig =
            getInitConfig(appId, env, channel, needInitPhoneInfo, doNotInitPhoneInfo)
        // Logger object that is created but never registered.
        object {
            fun log(msg: String?, e: Throwable?) {
                ApmLog.info("BaseAppLogWrapper", "BaseAppLogWrapper,AppLog------->:$msg")
                if (e != null && (ApmLog.logFlags shr 1 and 1) == 1) {
                    e.printStackTrace()
                }
            }
        }
        val sdkReference = SdkReference()
        sdkReference.addDataObserver(getMyDataObserver(appId))
        if (doNotInitPhoneInfo && !sdkReference.isEngineNotReady("setClipboardEnabled")) {
            checkNotNull(sdkReference.engine.clipboardSettings)
        }
        // Locking on the class serialises initialisation across all instances, so two concurrent
        // calls with the same app id cannot both pass the duplicate check.
        synchronized(SdkReference::class.java) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val configAppId = initConfig.getAppId()
            if (CommonUtils.isEmpty(configAppId)) {
                Log.e("AppLog", "Init failed. App id must not be empty!")
            } else if (CommonUtils.isEmpty(initConfig.channel)) {
                Log.e("AppLog", "Channel must not be empty!")
            } else {
                var initialized = false
                if (!TextUtils.isEmpty(configAppId)) {
                    for (existing in SdkReference.instances) {
                        if (configAppId == (existing as SdkReference).appId) {
                            initialized = true
                            break
                        }
                    }
                }
                if (initialized) {
                    Log.e("AppLog", "The app id: $configAppId has initialized already")
                } else {
                    val logger = sdkReference.logger
                    logger.appId = configAppId
                    LoggerRegistry.loggers.put(configAppId, logger)
                    logger.debug("Current logger bind to appId {}", configAppId)
                    sdkReference.appId = configAppId
                    // context must be non-null at this point, otherwise the call throws before
                    // initialisation finishes.
                    sdkReference.application = context!!.applicationContext as Application
                    sdkReference.logger.info("AppLog init begin...")
                    // When the config has no provider and is not yet registered in
                    // ProviderRegistry, it is marked as registered and switched to the default
                    // provider. That later triggers ProviderBootstrap.start.
                    if (!initConfig.usesDefaultProvider) {
                        val configs = ProviderRegistry.configs
                        val registered = configs[initConfig] as Boolean?
                        if ((if (registered != null) !registered else true) && initConfig.provider == null) {
                            if (configs[initConfig] as Boolean? == null) {
                                configs[initConfig] = true
                            }
                            initConfig.usesDefaultProvider = true
                        }
                    }
                    sdkReference.bindContext(context)
                    // storageName is filled only when the config has none and the lookup returns a
                    // non-empty name.
                    if (TextUtils.isEmpty(initConfig.storageName)) {
                        val storageName = InstanceLookup.resolveStorageName("applog_stats", sdkReference)
                        if (!TextUtils.isEmpty(storageName)) {
                            initConfig.storageName = storageName
                        }
                    }
                    // The config manager, device registry and engine are built in this order under
                    // initLock because each later one takes the earlier ones as constructor
                    // arguments.
                    synchronized(sdkReference.initLock) {
                        sdkReference.configManager =
                            ConfigManager(sdkReference, sdkReference.application, initConfig)
                        sdkReference.deviceRegistry =
                            DeviceRegistry(sdkReference, sdkReference.application, sdkReference.configManager)
                        sdkReference.prepare()
                        sdkReference.engine = LogEngine(
                            sdkReference,
                            sdkReference.configManager,
                            sdkReference.deviceRegistry,
                            sdkReference.observerHolder
                        )
                    }
                    ContextHolder.init(sdkReference.application)
                    SdkMonitor(sdkReference)
                    if (initConfig.usesDefaultProvider) {
                        ProviderBootstrap.start()
                    }
                    sdkReference.initState = 1
                    sdkReference.needInitPhoneInfo = initConfig.needInitPhoneInfo
                    sdkReference.logger.info("AppLog init end")
                    if (CommonUtils.isEqual(SimulateLaunchActivity.b, sdkReference.appId)) {
                        SimulateLaunchTask(sdkReference).execute()
                    }
                    val metricsTracker = sdkReference.getMetricsTracker()
                    // Records sdk_init timing measured from the elapsedRealtime taken just after
                    // the lock was entered.
                    MetricsHelper.recordSince(metricsTracker, "sdk_init", null, elapsedRealtime)
                    sdkReference.engine.handler.sendEmptyMessage(10)
                }
            }
        }
        // Runs outside the init lock and also after the failed-init paths, guarded only by the
        // registry being ready.
        if (doNotInitPhoneInfo && !sdkReference.isRegistryNotReady("setForbidReportPhoneDetailInfo")) {
            val deviceRegistry = sdkReference.deviceRegistry
            deviceRegistry.phoneInfoForbidden = true
            deviceRegistry.updateHeader(null, "sim_serial_number")
        }
        return sdkReference
    }

    /**
     * Builds a config with autoStart false, so clients stay idle until start is called. When
     * doNotInitPhoneInfo is true, device, android id, network, serial and operator collection are
     * all switched off.
     */
    fun getInitConfig(
        appId: String,
        env: String,
        channel: String?,
        needInitPhoneInfo: Boolean,
        doNotInitPhoneInfo: Boolean,
    ): LogConfig {
        val config = LogConfig(appId, channel)
         config.uriConfig = AppLogParams.getUriConfig(env)
         config.provider = ApmHelper.defaultProvider
         config.needInitPhoneInfo = needInitPhoneInfo
         config.autoStart = false
        if (doNotInitPhoneInfo) {
            ApmLog.info("BaseAppLogWrapper", "init security deviceId")
             config.collectDeviceInfo = false
             config.collectAndroidId = false
             config.collectNetworkInfo = false
             config.collectSerial = false
             config.collectOperator = false
        }
        return config
    }

    /**
     * Returns early on an empty app id. An id that is already cached only updates the default id.
     * Otherwise the client is chosen in this order: mExternAppLogInstance, then
     * InstanceLookup.find, then a new one created with env china and phone info requested.
     */
    fun init(appSettings: AppSettings, needGidPhoneInfo: Boolean) {
        val appId = appSettings.appId
        if (TextUtils.isEmpty(appId)) {
            return
        }
        if (getAppLogInstance(appId) != null) {
            updateDefaultAppId(appId, appSettings)
            return
        }
        var instance = mExternAppLogInstance
        if (instance == null) {
            instance = if (CommonUtils.isEmpty(appId)) null else InstanceLookup.find(appId)
        }
        if (instance == null) {
            instance = createAppLogInstance(
                appSettings.context,
                appId,
                "china",
                appSettings.channel,
                true,
                needGidPhoneInfo
            )
        }
        addVersionInfo(appId, instance)
        cacheAppLogInstance(appId, instance)
    }

    /**
     * A null settings argument leaves an existing default alone. For example, with default A, a
     * call with B and null keeps A, while non-null settings switch it to B.
     */
    fun updateDefaultAppId(appId: String?, appSettings: AppSettings?) {
        if (TextUtils.isEmpty(mDefaultAppId) || appSettings != null) {
            mDefaultAppId = appId
        }
    }

    /**
     * A second call for the same app id replaces the earlier client.
     */
    fun cacheAppLogInstance(appId: String, instance: AppLogClient?) {
        val settings =
            SettingsStore.find(mBizType, appId)
        updateDefaultAppId(appId, settings)
        synchronized(sAppLogInstanceMap) { sAppLogInstanceMap.put(appId, instance) }
    }

    fun getAppIds(): Array<String> {
        synchronized(sAppLogInstanceMap) {
            val keys = sAppLogInstanceMap.keys
            return keys.toTypedArray()
        }
    }

    fun getAppLogInstance(appId: String?): AppLogClient? {
        if (TextUtils.isEmpty(appId)) {
            return null
        }
        synchronized(sAppLogInstanceMap) { return sAppLogInstanceMap[appId] }
    }

    fun setAppLogInstance(appId: String, sdkReference: AppLogClient?) {
        setAppLogInstance(appId, sdkReference, false)
    }

    /**
     * Registers a client built elsewhere. It caches the client, attaches the shared observer only
     * while the client has no device id, adds version headers unless forceVersion is true, and
     * then flushes events cached by addEventCache. Empty ids and null clients are ignored.
     */
    fun setAppLogInstance(appId: String, instance: AppLogClient?, forceVersion: Boolean) {
        ApmLog.info("BaseAppLogWrapper", "setAppLogInstance $instance")
        if ((!TextUtils.isEmpty(appId) && instance != null) ){
            cacheAppLogInstance(appId, instance)
            if (TextUtils.isEmpty((instance as SdkReference).getDid())) {
                instance.addDataObserver(getMyDataObserver(appId))
            }
            ApmLog.info("BaseAppLogWrapper", "setAppLogInstance appid init")
            if (!forceVersion) {
                addVersionInfo(appId, instance)
            }
            ApmLog.info("BaseAppLogWrapper", "setAppLogInstance version info init")
            uploadCacheLog(appId)
        }
    }

    companion object {
        private const val TAG = "BaseAppLogWrapper"
        /**
         * Cap on queued params for each event name within each app id in addEventCache.
         */
        private val MAX_CACHE_SIZE = 10
        private var sMyDataObserverList =
            HashMap<String, MyDataObserver>()

        /**
         * Synchronized and keyed by app id, so every wrapper and every repeated call gets the same
         * observer instance for a given app.
         */
        @JvmStatic
        @Synchronized
        fun getMyDataObserver(appId: String): MyDataObserver {
            var myDataObserver = sMyDataObserverList[appId]
            if (myDataObserver == null) {
                myDataObserver = MyDataObserver(appId)
                sMyDataObserverList[appId] = myDataObserver
            }
            return myDataObserver
        }
    }
}

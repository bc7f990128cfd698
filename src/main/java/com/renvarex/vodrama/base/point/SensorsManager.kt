/*
 * Routes analytics events to the Sensors SDK, holding them in memory until the SDK's login id
 * equals the current user's id. track and trackWithBuilder build a JSONObject and pass it to
 * trackEvent. trackEvent first drains the queue when the ids match, then either sends the event or
 * queues it. login updates the SDK id and also drains. flushInitCache posts a one-off init_app
 * event straight to the backend and falls back to trackEvent when parsing or the request fails.
 */
package com.renvarex.vodrama.base.point

import com.bytedance.playerkit.player.volcengine.VolcPlayerInit
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.net.ApiManager
import com.renvarex.vodrama.net.debugChannlName
import com.renvarex.vodrama.ui.model.TrackBean
import com.renvarex.vodrama.util.ChannelUtilHolder
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.GsonUtilHolder
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object SensorsManager {
    /**
     * Endpoint chosen once, when the object initialises, from debugChannlName; the same path is
     * appended to either host.
     */
    @JvmField
    val trackUrl = if (debugChannlName != "xiaomi") {
        "https://track.example/"
    } else {
        "http://203.0.113.10:10000/"
    } + "api/fastApp/event/track"

    /**
     * Consumed and cleared by flushInitCache. It must hold a start_source string, because
     * getString throws when that key is absent.
     */
    var cachedInitProperties: JSONObject? = null
    /**
     * Created only on first use, which happens inside flushInitCache.
     */
    val deviceInfo = lazy { SensorsDeviceInfo() }
    private val scope by lazy { CoroutineScope(Dispatchers.Main) }
    private val queueLock = Any()
    /**
     * Guarded by queueLock and capped at 200 entries.
     */
    private val pendingEvents = ArrayDeque<PendingTrackEvent>()
    val isFlushing = AtomicBoolean(false)
    fun login(loginId: String?) {
        val sensorsAPI = SensorsDataAPI.sharedInstance()
        val currentLoginId = sensorsAPI.loginId
        // Only a changed id is passed to the SDK login and the player's user id. The drain below
        // runs either way, but sends only if the session user's id equals the SDK login id.
        if (currentLoginId != loginId) {
            sensorsAPI.login(loginId)
            VolcPlayerInit.setUserUniqueId(loginId)
        }
        flushPendingEvents(sensorsAPI, UserManagerProvider.getUserManager().sessionHandler.userInfo?.id?.toString())
    }

    fun track(eventName: String, block: JSONObject.() -> Unit) {
        val properties = JSONObject().apply {
            block()
        }
        trackEvent(eventName, properties)
    }

    fun trackWithBuilder(eventName: String, block: SensorsEventProperties.() -> Unit) {
        val properties = SensorsEventProperties()
        properties.block()
        trackEvent(eventName, properties.json)
    }

    fun trackEvent(eventName: String, properties: JSONObject?) {
        val userId = UserManagerProvider.getUserManager().sessionHandler.userInfo?.id?.toString()
        val sensorsAPI = SensorsDataAPI.sharedInstance()
        sensorsAPI.loginId
        properties.toString()

        // Draining first means events queued earlier reach the SDK before this one.
        flushPendingEvents(sensorsAPI, userId)

        // Events are queued until the SDK is logged in as the current user
        if (userId.isNullOrBlank() || sensorsAPI.loginId != userId) {
            // At 200 queued, the oldest is dropped before adding, so the 201st pending event
            // evicts the first and the size never exceeds 200.
            synchronized(queueLock) {
                if (pendingEvents.size >= 200) {
                    pendingEvents.removeFirstOrNull()
                }
                pendingEvents.addLast(
                    PendingTrackEvent(
                        eventName = eventName,
                        properties = properties?.let {
                            // Reparsing the string form copies the properties, so later caller
                            // edits do not change the queued event; a parse failure queues the
                            // event with null properties.
                            try {
                                JSONObject(it.toString())
                            } catch (e: Exception) {
                                null
                            }
                        },
                        createdAtMillis = System.currentTimeMillis()
                    )
                )
            }
            return
        }

        // Sent directly, because the SDK is already logged in as this user.
        sensorsAPI.track(eventName, properties)
    }

    private fun flushPendingEvents(sensorsAPI: SensorsDataAPI, userId: String?) {
        if (userId.isNullOrBlank() || sensorsAPI.loginId != userId) return
        val batch = mutableListOf<PendingTrackEvent>()
        // The queue is moved to a local list under the lock and tracked outside it, so SDK calls
        // never run while holding queueLock; events go out oldest first.
        synchronized(queueLock) {
            while (true) {
                val event = pendingEvents.removeFirstOrNull() ?: break
                batch.add(event)
            }
        }
        if (batch.isEmpty()) return
        batch.forEach { event ->
            sensorsAPI.track(event.eventName, event.properties)
        }
    }

    fun flushInitCache() {
        // Clearing the cache before the launch means a second call returns at once and sends
        // nothing.
        val jsonObject = cachedInitProperties ?: return
        cachedInitProperties = null
        // These fields enrich the fallback payload, so a fallback init_app carries the same login,
        // version, ua and channel values.
        jsonObject.put("is_login", UserManagerProvider.getUserManager().networkClient.isLoggedIn())
        jsonObject.put("inner_version", "1.2.7")
        jsonObject.put("ua", CommonUtils.getUserAgent(MyApp.instance))
        jsonObject.put("channel", ChannelUtilHolder.getChannelUtil().channel)
        scope.launch {
            val eventProperties = deviceInfo.value.buildDeviceInfo(MyApp.instance)
            eventProperties.put("is_login", UserManagerProvider.getUserManager().networkClient.isLoggedIn())
            eventProperties.put("inner_version", "1.2.7")
            eventProperties.put("ua", CommonUtils.getUserAgent(MyApp.instance))
            eventProperties.put("channel", ChannelUtilHolder.getChannelUtil().channel)
            eventProperties.put("start_source", jsonObject.getString("start_source"))

            val event = JSONObject()
            event.put("time", System.currentTimeMillis())
            event.put("event", "init_app")
            // With no user info the value is null, which JSONObject.put treats as removing the
            // key, so both ids are then absent.
            event.put("distinct_id", UserManagerProvider.getUserManager().sessionHandler.userInfo?.id)
            event.put("login_id", UserManagerProvider.getUserManager().sessionHandler.userInfo?.id)
            event.put("properties", eventProperties)
            val eventJson = event.toString()
            var bean: TrackBean? = null
            if (eventJson.isNotEmpty()) {
                try {
                    // The event is round-tripped into TrackBean through Gson; any parse failure
                    // leaves bean null.
                    bean = GsonUtilHolder.getGsonUtil().getGson()
                        .fromJson<TrackBean>(eventJson, object : TypeToken<TrackBean>() {}.type)
                } catch (e: Exception) {
                }
            }
            // An unparseable event falls back to the SDK path, which sends it or queues it.
            if (bean == null) {
                trackUrl
                trackEvent("init_app", jsonObject)
                return@launch
            }
            try {
                // The backend takes a list, so the single event is wrapped in a one-element list.
                val payload = listOf(bean)
                val json = CommonUtils.toJsonString(payload)
                val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
                val result = ApiManager.retrofitService.apiEventTrack(body)
                // Both a non-success result and any exception hand the same enriched jsonObject to
                // trackEvent.
                if (!result.success) {
                    trackUrl
                    trackEvent("init_app", jsonObject)
                }
            } catch (e: Exception) {
                trackUrl
                trackEvent("init_app", jsonObject)
            }
        }
    }
}

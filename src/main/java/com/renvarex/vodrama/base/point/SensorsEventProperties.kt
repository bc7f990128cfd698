/*
 * Collects event properties into a single JSONObject, which SensorsManager.trackWithBuilder sends
 * once the builder block has run. The named setters write fixed keys and skip nulls. putInt,
 * putRaw and setProperty hand the value straight to JSONObject.put, where null removes the key.
 * The property accessors read back through optString and turn an absent or empty key into null.
 */
package com.renvarex.vodrama.base.point

import org.json.JSONObject

/**
 * Builder used by trackWithBuilder. Every setter writes into json.
 */
class SensorsEventProperties internal constructor() {
    /**
     * Public, so callers can also write to it directly; a later put to the same key overwrites the
     * earlier value.
     */
    val json = JSONObject()

    fun putInt(key: String, value: Int?) {
        // A null value removes any existing mapping for the key rather than storing null.
        json.put(key, value)
    }

    fun putString(key: String, value: String?) {
        if (value != null) {
            json.put(key, value)
        }
    }

    fun putLong(key: String, value: Long?) {
        // Longs are stored as strings: 1500 becomes "1500", and a null Long becomes the text
        // "null" instead of being skipped.
        json.put(key, value.toString())
    }

    fun putRaw(key: String, value: String?) {
        json.put(key, value)
    }

    private fun putOptionalString(key: String, value: String?) {
        if (value != null) {
            json.put(key, value)
        }
    }

    fun setPageKey(value: String?) = putOptionalString("page_key", value)

    fun setPageType(value: String?) = putOptionalString("page_type", value)

    fun setFromPageKey(value: String?) = putOptionalString("from_page_key", value)

    fun setFromPageType(value: String?) = putOptionalString("from_page_type", value)

    fun setDramaId(value: String?) = putOptionalString("drama_id", value)

    fun setDramaName(value: String?) = putOptionalString("drama_name", value)

    fun setEpisodeId(value: String?) = putOptionalString("episode_id", value)

    /**
     * play_time_ms and the two duration keys therefore always end up as strings in the event.
     */
    fun setPlayTimeMs(value: Long?) = putLong("play_time_ms", value)

    fun setDramaDurationSec(value: Long?) = putLong("drama_duration_sec", value)

    fun setVideoDurationSec(value: Long?) = putLong("video_duration_sec", value)

    fun setErrorCode(value: String?) = putOptionalString("error_code", value)

    fun setErrorMessage(value: String?) = putOptionalString("error_message", value)

    /**
     * Accepts any value JSONObject accepts; null removes the key, as in putInt.
     */
    fun setProperty(key: String, value: Any?) {
        json.put(key, value)
    }

    // Property form of the setters above, for callers that assign (pageType = …).
    var pageKey: String?
        get() = json.optString("page_key").ifEmpty { null }
        /**
         * JvmName gives the property setter its own JVM name, so it does not clash with
         * setPageKey(String?), which has the same signature. The getter cannot tell an absent key
         * from an empty string, and it returns a non-string value as its string form.
         */
        @JvmName("assignPageKey") set(value) = setPageKey(value)
    var pageType: String?
        get() = json.optString("page_type").ifEmpty { null }
        @JvmName("assignPageType") set(value) = setPageType(value)
    var fromPageKey: String?
        get() = json.optString("from_page_key").ifEmpty { null }
        @JvmName("assignFromPageKey") set(value) = setFromPageKey(value)
    var fromPageType: String?
        get() = json.optString("from_page_type").ifEmpty { null }
        @JvmName("assignFromPageType") set(value) = setFromPageType(value)
    var dramaId: String?
        get() = json.optString("drama_id").ifEmpty { null }
        @JvmName("assignDramaId") set(value) = setDramaId(value)
    var dramaName: String?
        get() = json.optString("drama_name").ifEmpty { null }
        @JvmName("assignDramaName") set(value) = setDramaName(value)
    var episodeId: String?
        get() = json.optString("episode_id").ifEmpty { null }
        @JvmName("assignEpisodeId") set(value) = setEpisodeId(value)
}

package com.renvarex.vodrama.base.point

import org.json.JSONObject

/**
 * Builder used by trackProperties. Every setter writes into json.
 */
class SensorsEventProperties internal constructor() {
    val json = JSONObject()

    /**
     * A null value removes the key, following JSONObject.put.
     */
    fun putInt(key: String, value: Int?) {
        json.put(key, value)
    }

    fun putString(key: String, value: String?) {
        if (value != null) {
            json.put(key, value)
        }
    }

    fun putLong(key: String, value: Long?) {
        // Stored as text. A null value becomes the string "null".
        json.put(key, value.toString())
    }

    fun putRaw(key: String, value: String?) {
        // Unlike putString, a null here removes any existing value for the key.
        json.put(key, value)
    }

    private fun putOptionalString(key: String, value: String?) {
        // A null value leaves an existing entry untouched.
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
}

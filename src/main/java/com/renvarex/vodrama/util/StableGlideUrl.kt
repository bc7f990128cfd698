/*
 * Keys Glide's cache by CommonUtils.stripAuthKey of the URL instead of the full URL.
 */
package com.renvarex.vodrama.util

import com.bumptech.glide.load.model.GlideUrl

class StableGlideUrl(fullUrl: String) : GlideUrl(fullUrl) {
    private val cacheKey = CommonUtils.stripAuthKey(fullUrl)
    override fun getCacheKey(): String = cacheKey
}

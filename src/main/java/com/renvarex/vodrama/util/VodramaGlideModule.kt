/*
 * Places Glide's disk cache in the app's internal cache directory under a folder named
 * vodrama_glide_cache.
 */
package com.renvarex.vodrama.util

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 全局配置：200MB 内置磁盘缓存，并设置默认的磁盘缓存策略。
 */
class VodramaGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "vodrama_glide_cache", 200 * 1024 * 1024L))
        // ALL caches both source data and decoded, transformed resources for requests that do not
        // override it.
        builder.setDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
    }
}

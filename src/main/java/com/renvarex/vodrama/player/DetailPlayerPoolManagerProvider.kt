/*
 * Exposes the pool manager's shared instance, fetched once on first access.
 */
@file:JvmName("DetailPlayerPoolManagerKt")

package com.renvarex.vodrama.player

/**
 * 提供默认的懒加载实例
 */
val detailPlayerPoolManager: DetailPlayerPoolManager by lazy {
    DetailPlayerPoolManager.instance
}

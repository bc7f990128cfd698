/*
 * Boolean flag kept in the key-value store, default false; every read and write goes straight to
 * the store.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.util.KvStoreUtil

/**
 * 调试开关：是否信任 Charles 代理证书（仅本机测试），存在 KV 中，切换后由调用方 ApiManager.rebuild()
 */
object charlesPemDebugTrust {
    var isEnabled: Boolean
        get() = KvStoreUtil.getBoolean("charles_pem_debug_trust", false)
        set(value) = KvStoreUtil.putValue("charles_pem_debug_trust", value)
}

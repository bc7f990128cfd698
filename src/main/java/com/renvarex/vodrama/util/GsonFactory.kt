package com.renvarex.vodrama.util

import com.google.gson.Gson

/** 创建 Gson 实例 */
class GsonFactory : () -> Gson {
    /**
     * Each call creates a new default Gson with no custom adapters registered.
     */
    override fun invoke(): Gson = Gson()
}

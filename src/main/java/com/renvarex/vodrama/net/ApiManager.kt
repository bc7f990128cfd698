package com.renvarex.vodrama.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求管理：OkHttp + Retrofit(Gson) 只建一次，rebuild 后重新创建。
 * 系统属性 vodrama.api.base 可替换 BASE_URL。
 */
object ApiManager {

    private var service: ApiService? = null

    val retrofitService: ApiService
        @Synchronized get() = service ?: create().also { service = it }

    @Synchronized
    fun rebuild() {
        service = null
    }

    private fun create(): ApiService {
        val client = OkHttpClient.Builder().build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("vodrama.api.base") ?: BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}

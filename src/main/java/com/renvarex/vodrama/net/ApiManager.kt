/*
 * Builds the Retrofit ApiService on first read of retrofitService and keeps it until rebuild()
 * clears it; the next read then makes a new OkHttp client and rereads the base URL property. One
 * interceptor adds the stored token to each request and checks each reply for token expiry.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.base.BaseResponse
import com.renvarex.vodrama.util.GsonUtilHolder
import com.renvarex.vodrama.util.KvStoreUtil
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求管理：OkHttp + Retrofit(Gson) 只建一次，rebuild 后重新创建。
 * 系统属性 vodrama.api.base 可替换 BASE_URL。
 * 每个请求带上保存的 token（请求头 token）；应答为 token 过期时清掉这个 token 并发一次 "token_expired"。
 */
object ApiManager {

    private const val CODE_TOKEN_EXPIRED = 401

    private var service: ApiService? = null

    val retrofitService: ApiService
        @Synchronized get() = service ?: create().also { service = it }

    @Synchronized
    fun rebuild() {
        service = null
    }

    private fun create(): ApiService {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = KvStoreUtil.getString("token")
            // The token is read per request, so a newly saved token applies to the next call
            // without a rebuild.
            chain.proceed(chain.request().newBuilder().header("token", token).build()).also { checkTokenExpired(token, it) }
        }.build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("vodrama.api.base") ?: BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /** 同一个 token 只报一次：报过后存的 token 已清空，其余并发请求的过期应答不再发 */
    private fun checkTokenExpired(token: String, response: Response) {
        if (token.isEmpty()) return
        // peekBody copies the body and leaves it for Retrofit's converter; an unparseable body
        // gives null and is ignored.
        val answer = runCatching { GsonUtilHolder.getGsonUtil().getGson().fromJson(response.peekBody(Long.MAX_VALUE).string(), BaseResponse::class.java) }.getOrNull()
        if (answer?.success == false && answer.code == CODE_TOKEN_EXPIRED) synchronized(this) {
            // Also skips when a later login has stored a different token, so a stale expiry cannot
            // wipe that one.
            if (token != KvStoreUtil.getString("token")) return
            KvStoreUtil.putValue("token", "")
            EventBus.getDefault().post("token_expired")
        }
    }
}

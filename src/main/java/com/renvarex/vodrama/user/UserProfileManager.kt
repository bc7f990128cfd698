/*
 * Holds the current user's profile, which is loaded from a cached JSON string in MMKV when the
 * object is built, and answers coin and VIP checks from it. refreshUserInfo fetches fresh data
 * without page events and passes the outcome to the apply or error callback.
 */
package com.renvarex.vodrama.user

import com.google.gson.reflect.TypeToken
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.util.GsonUtilHolder
import com.renvarex.vodrama.util.MmkvUtil
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 用户资料数据：负责用户信息缓存、刷新与积分校验等交互逻辑。
 */
class UserProfileManager(val api: UserApiLauncher) {
    val userInfoFlow = MutableSharedFlow<Any?>()
    val refreshFlow = MutableSharedFlow<Any?>()
    var userInfo: UserInfoBean? = null
    val defaultNickname = "爱吃番薯的小萝卜"
    val cacheKey = "cache_user_info"
    var initialized = false

    /**
     * Construction throws unless MmkvUtil has been initialized. A missing, empty or unparsable
     * cache leaves userInfo null.
     */
    init {
        val store = MmkvUtil.mmkv
            ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        val cachedJson = store.decodeString(cacheKey, "") ?: ""
        userInfo = if (cachedJson.isEmpty()) {
            null
        } else {
            try {
                GsonUtilHolder.getGsonUtil().getGson()
                    .fromJson<UserInfoBean>(cachedJson, object : TypeToken<UserInfoBean>() {}.type)
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * 判断剩余飞豆是否足够。
     */
    fun hasEnoughCoins(needCoin: Int): Boolean {
        val u = userInfo ?: return false
        // Sums the three remaining balances. For example, 10 + 5 + 0 = 15 meets a need of 15. With
        // no loaded user the check always fails.
        val total =
            u.coinRechargeRemain + u.coinGiveRemain + u.coinTaskRemain
        return total >= needCoin
    }

    /**
     * 当前用户是否为有效 VIP。
     */
    fun isVip(): Boolean {
        return userInfo?.vipStatus == 2
    }

    /**
     * 用户信息刷新入口。
     */
    fun refreshUserInfo() {
        // A success with null data does nothing. A failure passes its message, or an empty string,
        // to UserInfoErrorCallback.
        api.request(
            block = {
                api.netRepository.getUserInfo()
            },
            onSuccess = {
                it?.let(UserInfoApplyCallback(this))
            },
            onFailure = {
                UserInfoErrorCallback(this)(it.message ?: "")
            },
            onComplete = {
            }
        )
    }
}

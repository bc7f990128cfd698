/*
 * Builds the parameter set for each server call and hands it to the ApiService. Every public
 * suspend method starts from a fresh map made by one of two private builders, adds its own keys,
 * and then either passes the map directly or turns it into a JSON request body through
 * CommonUtils.toJsonString. The two builders add the same base keys, but one holds Any values, so
 * numbers, booleans and lists stay typed, while the other holds only String values. The channel,
 * device id and short-drama flag are read from their holders when each request is built, so a
 * change there shows in the next call.
 */
package com.renvarex.vodrama.net

import android.os.Build
import app.common.AppContextHolder
import com.renvarex.vodrama.base.BaseResponse
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.NetworkTypeReporter
import com.renvarex.vodrama.ui.model.AliAgreementSign
import com.renvarex.vodrama.ui.model.AliSubCallBackBean
import com.renvarex.vodrama.ui.model.AliSubscribeBean
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import com.renvarex.vodrama.ui.model.ComplianceBean
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.ui.model.DramaLikeAndFavoriteBean
import com.renvarex.vodrama.ui.model.DramaListBean
import com.renvarex.vodrama.ui.model.DramaSearchHotBean
import com.renvarex.vodrama.ui.model.GoodsDetailBean
import com.renvarex.vodrama.ui.model.MessageCenterBean
import com.renvarex.vodrama.ui.model.OpenDramaBean
import com.renvarex.vodrama.ui.model.PopupBean
import com.renvarex.vodrama.ui.model.PrepayAppBean
import com.renvarex.vodrama.ui.model.RechargeOrderBean
import com.renvarex.vodrama.ui.model.RechargeRecordListBean
import com.renvarex.vodrama.ui.model.SessionBean
import com.renvarex.vodrama.ui.model.TagBean
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.ui.model.UserRelateBean
import com.renvarex.vodrama.ui.model.theater.TheaterDramaListResults
import com.renvarex.vodrama.ui.model.theater.TheaterModuleRequest
import com.renvarex.vodrama.ui.model.theater.TheaterNaviResults
import com.renvarex.vodrama.util.ChannelUtil
import com.renvarex.vodrama.util.ChannelUtilHolder
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no state beyond apiService, and every method builds a new map, so concurrent calls do not
 * share parameters.
 */
class NetRepository(val apiService: ApiService) {
    /**
     * Read on every request rather than cached, so a channel set after this repository is created
     * is still used.
     */
    private fun channelNum(): String =
        ChannelUtilHolder.getChannelUtil().channel

    /**
     * Base parameters with Any values, used where extra fields are numbers, booleans or nested
     * lists. The short-drama flag is copied straight from the logout handler, with no README check
     * as in the String builder. phoneBrand joins brand, model and release, so brand "b", model "m"
     * and release "13" give "b_m_ANDROID_13".
     */
    private fun getAnyMap(): HashMap<String, Any> {
        val requestParams = HashMap<String, Any>()
        requestParams["appId"] = "com.example.fan"
        requestParams["channelNum"] = channelNum()
        requestParams["phoneOs"] = "1"
        requestParams["phoneBrand"] = Build.BRAND + "_" + Build.MODEL+"_ANDROID_"+Build.VERSION.RELEASE
        requestParams["replaceShortDramaWithVideo"] =
            UserManagerProvider.getUserManager().logoutHandler.getShortDramaFlag()
        return requestParams
    }

    /**
     * Same base keys as getAnyMap, but every value must be a String, so callers convert numbers
     * with toString before adding them.
     */
    private fun getStringMap(): HashMap<String, String> {
        val requestParams = HashMap<String, String>()
        requestParams["appId"] = "com.example.fan"
        requestParams["channelNum"] = channelNum()
        requestParams["phoneOs"] = "1"
        requestParams["phoneBrand"] = Build.BRAND + "_" + Build.MODEL+"_ANDROID_"+Build.VERSION.RELEASE
        // Once NetworkTypeReporter.isReadmeShown() is true, the flag is forced to "1" whatever the
        // logout handler holds. Otherwise the handler's value is used.
        requestParams["replaceShortDramaWithVideo"] =
            if (!NetworkTypeReporter.isReadmeShown()) UserManagerProvider.getUserManager()
                .logoutHandler.getShortDramaFlag() else "1"
        return requestParams
    }

    //随便看看
    suspend fun silentLogin(): BaseResponse<TokenBean> {
        val map = getStringMap()
        // The login request goes out without the short-drama flag, so only identity and device
        // fields reach the server.
        map.remove("replaceShortDramaWithVideo")
        // The stored device id is sent as the login code. logout reuses the same key, so both
        // calls identify the same device.
        map["code"] = KvStoreUtil.getString("device_id")
        map["phoneOs"] = "1"
        map["phoneBrand"] = Build.BRAND + "_" + Build.MODEL+"_ANDROID_"+Build.VERSION.RELEASE
        return apiService.silentLogin(map)
    }

    //一键登录
    suspend fun oneKeyLogin(accessToken: String): BaseResponse<TokenBean> {
        val map = getStringMap()
        map["accessToken"] = accessToken
        return apiService.oneKeyLogin(map)
    }

    //验证码登录
    suspend fun phoneLogin(phone: String, code: String): BaseResponse<TokenBean> {
        val map = getStringMap()
        map["phone"] = phone
        map["verifyCode"] = code
        map["phoneOs"] = "1"
        map["phoneBrand"] = Build.BRAND + "_" + Build.MODEL+"_ANDROID_"+Build.VERSION.RELEASE
        return apiService.phoneLogin(map)
    }

    //发送短信验证
    suspend fun sendSms(phone: String): BaseResponse<Any> {
        val map = getStringMap()
        map["phone"] = phone
        return apiService.sendSms(map)
    }

    //访问凭证
    suspend fun getBrowserToken(): BaseResponse<SessionBean> {
        val map = getAnyMap()
        // Dropped here as well, so the token request carries only appId, channel, OS and brand.
        map.remove("replaceShortDramaWithVideo")
        return apiService.getBrowserToken(map)
    }

    //用户信息
    suspend fun getUserInfo(): BaseResponse<UserInfoBean> {
        val map = getStringMap()
        return apiService.getUserInfo(map)
    }

    //绑定关系接口
    suspend fun getUserRelate(): BaseResponse<UserRelateBean> {
        val map = getStringMap()
        return apiService.getUserRelate(map)
    }

    //注销
    suspend fun logout(): BaseResponse<TokenBean> {
        val map = getStringMap()
        map["code"] = KvStoreUtil.getString("device_id")
        return apiService.logout(map)
    }

    //合规接口
    suspend fun compliance(): BaseResponse<ComplianceBean> {
        val map = getAnyMap()
        // The app version name comes from the channel utility, not from a constant, so it follows
        // the installed build.
        map["version"] = ChannelUtilHolder.getChannelUtil().getAppVersionName()
        return apiService.compliance(map)
    }

    //弹出轻弹窗
    suspend fun resolvePopup(): BaseResponse<List<PopupBean>> {
        // Sends only the base parameters, encoded as a JSON body instead of a map.
        val jsonString = CommonUtils.toJsonString(getAnyMap())
        val body: RequestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaType())
        return apiService.resolvePopup(body)
    }

    //提交任务
    suspend fun completeRewardTask(taskType: Int, markIdx: Int): BaseResponse<Any> {
        val map = getAnyMap()
        map["taskType"] = taskType
        map["markIdx"] = markIdx
        // Always sent as 1; callers cannot change it.
        map["moreTimesFlag"] = 1
        return apiService.completeRewardTask(map)
    }

    //获取推荐列表
    suspend fun getDramaRecList(page: Int, limit: Int): BaseResponse<BoutiqueListBean> {
        // Uses the Any map, so page and limit go out as Int. getList and getDramaRankings convert
        // the same values to String.
        val map = getAnyMap()
        map["page"] = page
        map["limit"] = limit
        return apiService.getDramaRecList(map)
    }

    //分类推荐列表
    suspend fun getTheaterNavList(): BaseResponse<TheaterNaviResults> {
        val jsonString = CommonUtils.toJsonString(getAnyMap())
        val body: RequestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaType())
        return apiService.getTheaterNavList(body)
    }

    //获取剧目列表
    suspend fun getTheaterDramaList(modules: List<TheaterModuleRequest>): BaseResponse<TheaterDramaListResults> {
        val map = getAnyMap()
        // The module list is nested under one key, so it is serialized as a JSON array inside the
        // body.
        map["modules"] = modules
        val jsonString = CommonUtils.toJsonString(map)
        val body: RequestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaType())
        return apiService.getTheaterDramaList(body)
    }

    //剧集信息
    suspend fun getDramaDetail(dramaId: String, tagRelationFlag: Boolean): BaseResponse<DramaDetailBean> {
        val map = getStringMap()
        map["id"] = dramaId
        // When the flag is false the key is left out entirely rather than sent as "0".
        if (tagRelationFlag) {
            map["tagRelationFlag"] = "1"
        }
        return apiService.getDramaDetail(map)
    }

    //发放观看
    suspend fun playHint(
        oaid: String,
        androidId: String,
        ip: String,
        ua: String,
        clientTimeMs: String,
        duanju_id: String?
    ): BaseResponse<OpenDramaBean> {
        val map = getStringMap()
        map["oaid"] = oaid
        map["androidId"] = androidId
        map["ip"] = ip
        map["ua"] = ua
        map["clientTimeMs"] = clientTimeMs
        // A null id becomes an empty string, so the key is present on every request.
        map["duanju_id"] = duanju_id ?: ""
        return apiService.playHint(map)
    }

    //编号解锁剧集
    suspend fun unlockDrama(encryptionId: String, seriesNum: String): BaseResponse<DramaDetailBean> {
        val map = getStringMap()
        map["encryptionId"] = encryptionId
        map["seriesNum"] = seriesNum
        return this.apiService.unlockDrama(map)
    }

    //新增/编辑收藏
    suspend fun addAddiction(dramaId: String): BaseResponse<Any> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return this.apiService.addAddiction(map)
    }

    //取消收藏
    suspend fun stopAddiction(dramaIds: String): BaseResponse<Any> {
        val map = getStringMap()
        map["dramaIds"] = dramaIds
        return this.apiService.stopAddiction(map)
    }

    //收藏夹剧目列表
    suspend fun getFavoriteList(): BaseResponse<DramaListBean> {
        val map = getAnyMap()
        return this.apiService.getMyFavoriteList(map)
    }

    //是否收藏
    suspend fun isFavorite(dramaId: String): BaseResponse<DramaLikeAndFavoriteBean> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return this.apiService.isFavorite(map)
    }

    //热搜剧名
    suspend fun hotSearchList(): BaseResponse<DramaSearchHotBean> {
        return this.apiService.hotSearchList(getStringMap())
    }

    //搜索剧名列表
    suspend fun searchDrama(keyword: String): BaseResponse<DramaListBean> {
        val map = getStringMap()
        // Leading and trailing spaces are removed, so "  abc " is sent as "abc". A keyword of only
        // spaces is still sent, as an empty string.
        map["keyword"] = keyword.trim()
        return this.apiService.searchDrama(map)
    }

    //剧集列表
    suspend fun getList(page: Int, tagIds: String?, limit: Int = 15): BaseResponse<DramaListBean> {
        val map = getStringMap()
        map["page"] = page.toString()
        // tagIds is added only when it is non-null and non-empty, so getList(1, "") and getList(1,
        // null) send the same request. limit defaults to 15.
        if (tagIds != null && tagIds.isNotEmpty()) {
            map["tagIds"] = tagIds
        }
        map["limit"] = limit.toString()
        return this.apiService.getList(map)
    }

    //是否点赞
    suspend fun isLike(dramaId: String): BaseResponse<DramaLikeAndFavoriteBean> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return this.apiService.isLike(map)
    }

    //点赞
    suspend fun addLike(dramaId: String): BaseResponse<Any> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return this.apiService.addLike(map)
    }

    //取消点赞
    suspend fun cancelLike(dramaId: String): BaseResponse<Any> {
        val map = getStringMap()
        map["dramaId"] = dramaId
        return this.apiService.cancelLike(map)
    }

    //上报播放记录
    suspend fun addRecent(dramaId: String, seriesId: String, seriesNum: String, playSecondAccurate: Long): BaseResponse<Any> {
        val map = getAnyMap()
        map["dramaId"] = dramaId
        map["seriesId"] = seriesId
        map["seriesNum"] = seriesNum
        // The position stays a Long because the map holds Any values.
        map["playSecondAccurate"] = playSecondAccurate
        return this.apiService.addRecent(map)
    }

    //删除播放记录
    suspend fun deleteRecent(dramaIds: String): BaseResponse<Any> {
        val map = getAnyMap()
        map["dramaIds"] = dramaIds
        return this.apiService.deleteRecent(map)
    }

    //付费订单数据
    suspend fun addOrderID(
        encryptionId: String,
        dramaId: String = "",
        seriesNum: String = "",
        dramaName: String = "",
        popupTraceId: String = ""
    ): BaseResponse<RechargeOrderBean> {
        val map = getStringMap()
        map["encryptionId"] = encryptionId
        // Each optional field is sent only when non-empty. Because the defaults are empty strings,
        // addOrderID("e") sends just encryptionId plus the base keys.
        if (dramaId.isNotEmpty()) {
            map["dramaId"] = dramaId
        }
        if (seriesNum.isNotEmpty()) {
            map["seriesNum"] = seriesNum
        }
        if (dramaName.isNotEmpty()) {
            map["dramaName"] = dramaName
        }
        if (popupTraceId.isNotEmpty()) {
            map["popupTraceId"] = popupTraceId
        }
        return this.apiService.addOrderID(map)
    }

    //充值支付信息
    suspend fun prepayApp(encryptionId: String, payType: String): BaseResponse<PrepayAppBean> {
        val map = getAnyMap()
        map["encryptionId"] = encryptionId
        // The caller's payType is sent under the key appPayType.
        map["appPayType"] = payType
        return this.apiService.prepayApp(map)
    }

    //剧集标签列表
    suspend fun getTags(): BaseResponse<List<TagBean>> {
        val map = getStringMap()
        return this.apiService.getTags(map)
    }

    //充值档位信息
    suspend fun getFeeModels(type: Int): BaseResponse<GoodsDetailBean> {
        val map = getStringMap()
        map["type"] = type.toString()
        return this.apiService.getFeeModels(map)
    }

    //通知事件列表
    suspend fun getMessageCenter(): BaseResponse<MessageCenterBean> {
        val map = getStringMap()
        return this.apiService.getMessageCenter(map)
    }

    // 免密支付查询接口
    suspend fun aliSubscribeResult(termOrdId: String): BaseResponse<AliSubCallBackBean> {
        val map = getStringMap()
        map["termOrdId"] = termOrdId
        return this.apiService.aliSubscribeResult(map)
    }

    /**
     * Carries the same fields as agreementSignPost, but passes them as a map instead of a JSON
     * body. The Boolean "app" value is only possible because this is the Any map.
     */
    suspend fun agreementSign(
        encryptionId: String,
        payType: String,
        periodType: String,
        period: String
    ): BaseResponse<AliAgreementSign> {
        val map = getAnyMap()
        map["encryptionId"] = encryptionId
        map["appPayType"] = payType
        map["app"] = true
        map["periodType"] = periodType
        map["period"] = period
        return this.apiService.agreementSign(map)
    }

    suspend fun agreementSignPost(
        encryptionId: String,
        payType: String,
        periodType: String,
        period: String
    ): BaseResponse<AliAgreementSign> {
        val map = getAnyMap()
        map["encryptionId"] = encryptionId
        map["appPayType"] = payType
        map["app"] = true
        map["periodType"] = periodType
        map["period"] = period
        // The same map as agreementSign, encoded as JSON with a utf-8 content type for the POST
        // variant.
        val jsonString = CommonUtils.toJsonString(map)
        val body: RequestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaType())
        return this.apiService.agreementSignPost(body)
    }

    // 免密支付接口
    suspend fun aliSubscribe(
        encryptionId: String,
        payType: String,
        periodType: String,
        period: String
    ): BaseResponse<AliSubscribeBean> {
        // Takes the same inputs and keys as agreementSign but calls a different endpoint and
        // returns an AliSubscribeBean.
        val map = getAnyMap()
        map["encryptionId"] = encryptionId
        map["appPayType"] = payType
        map["app"] = true
        map["periodType"] = periodType
        map["period"] = period
        return this.apiService.aliSubscribe(map)
    }

    //充值记录列表
    suspend fun getRechargeList(page: Int): BaseResponse<RechargeRecordListBean> {
        val map = getStringMap()
        map["page"] = page.toString()
        // Page size is fixed at 20 here, while other list calls let the caller pass a limit.
        map["pageSize"] = "20"
        return this.apiService.getRechargeList(map)
    }

    //精品推荐列表
    suspend fun getBoutiqueList(nextCursor: Int, limit: Int): BaseResponse<BoutiqueListBean> {
        val map = getStringMap()
        // Pages by a cursor from the previous response rather than a page number, and boutiqueType
        // is always "1".
        map["boutiqueType"] = "1"
        map["cursor"] = nextCursor.toString()
        map["limit"] = limit.toString()
        return this.apiService.getBoutiqueList(map)
    }

    //剧目榜单列表
    suspend fun getDramaRankings(page: Int, limit: Int = 15): BaseResponse<DramaListBean> {
        // Page-numbered like getList, with the same default limit of 15, but sends no tag filter.
        val map = getStringMap()
        map["page"] = page.toString()
        map["limit"] = limit.toString()
        return apiService.getDramaRankings(map)
    }
}

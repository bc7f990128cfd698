/*
 * Declares the app's endpoints as Retrofit suspend functions, all POST, each decoding a
 * BaseResponse envelope with Gson into a per-endpoint payload type; ApiManager builds the
 * implementation with its token-adding client. Form methods turn every map entry into one form
 * field, converting values with toString(); body methods send a caller-built RequestBody
 * unchanged, so its media type is the caller's choice. As suspend functions, a non-2xx HTTP status
 * is thrown as an exception instead of returning an envelope, while server-side failure is read
 * from the envelope's own fields.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.base.BaseResponse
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
import com.renvarex.vodrama.ui.model.theater.TheaterNaviResults
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 接口定义：参数表以表单提交，JSON 参数以请求体提交。
 */
interface ApiService {

    @FormUrlEncoded
    @POST(silentLogin)
    suspend fun silentLogin(@FieldMap map: Map<String, String>): BaseResponse<TokenBean>

    @FormUrlEncoded
    @POST(oneKeyLogin)
    suspend fun oneKeyLogin(@FieldMap map: Map<String, String>): BaseResponse<TokenBean>

    @FormUrlEncoded
    @POST(phoneLogin)
    suspend fun phoneLogin(@FieldMap map: Map<String, String>): BaseResponse<TokenBean>

    /**
     * With Any as payload, Gson builds plain maps, lists, strings, Double numbers or booleans from
     * the data, so only the envelope is typed.
     */
    @FormUrlEncoded
    @POST(sendSms)
    suspend fun sendSms(@FieldMap map: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST(browseToken)
    suspend fun getBrowserToken(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<SessionBean>

    @FormUrlEncoded
    @POST(getUserInfo)
    suspend fun getUserInfo(@FieldMap map: Map<String, String>): BaseResponse<UserInfoBean>

    @FormUrlEncoded
    @POST(getUserRelate)
    suspend fun getUserRelate(@FieldMap map: Map<String, String>): BaseResponse<UserRelateBean>

    /**
     * logout decodes the same TokenBean envelope as the three login calls above.
     */
    @FormUrlEncoded
    @POST(logout)
    suspend fun logout(@FieldMap map: Map<String, String>): BaseResponse<TokenBean>

    @FormUrlEncoded
    @POST(compliance)
    suspend fun compliance(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<ComplianceBean>

    @POST(popupResolve)
    suspend fun resolvePopup(@Body body: RequestBody): BaseResponse<List<PopupBean>>

    @FormUrlEncoded
    @POST(completeRewardTask)
    suspend fun completeRewardTask(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any>

    /**
     * getDramaRecList and getBoutiqueList decode the same BoutiqueListBean.
     */
    @FormUrlEncoded
    @POST(getDramaRecList)
    suspend fun getDramaRecList(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<BoutiqueListBean>

    /**
     * Both theater calls take a prepared body, unlike hotSearchList below, which is form-encoded.
     */
    @POST(getTheaterNavList)
    suspend fun getTheaterNavList(@Body body: RequestBody): BaseResponse<TheaterNaviResults>

    @POST(getTheaterDramaList)
    suspend fun getTheaterDramaList(@Body body: RequestBody): BaseResponse<TheaterDramaListResults>

    @FormUrlEncoded
    @POST(getDramaDetail)
    suspend fun getDramaDetail(@FieldMap map: Map<String, String>): BaseResponse<DramaDetailBean>

    @FormUrlEncoded
    @POST(playHint)
    suspend fun playHint(@FieldMap map: Map<String, String>): BaseResponse<OpenDramaBean>

    @FormUrlEncoded
    @POST(unlockDrama)
    suspend fun unlockDrama(@FieldMap map: Map<String, String>): BaseResponse<DramaDetailBean>

    @FormUrlEncoded
    @POST(addAddiction)
    suspend fun addAddiction(@FieldMap map: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST(stopAddiction)
    suspend fun stopAddiction(@FieldMap map: Map<String, String>): BaseResponse<Any>

    /**
     * Same DramaListBean page shape as searchDrama, getList and getDramaRankings; the method name
     * differs from its path constant favoriteList.
     */
    @FormUrlEncoded
    @POST(favoriteList)
    suspend fun getMyFavoriteList(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<DramaListBean>

    /**
     * isFavorite and isLike share DramaLikeAndFavoriteBean; a flag missing from the reply keeps
     * its false default.
     */
    @FormUrlEncoded
    @POST(isFavorite)
    suspend fun isFavorite(@FieldMap map: Map<String, String>): BaseResponse<DramaLikeAndFavoriteBean>

    @FormUrlEncoded
    @POST(hotSearchList)
    suspend fun hotSearchList(@FieldMap map: Map<String, String>): BaseResponse<DramaSearchHotBean>

    @FormUrlEncoded
    @POST(searchDrama)
    suspend fun searchDrama(@FieldMap map: Map<String, String>): BaseResponse<DramaListBean>

    @FormUrlEncoded
    @POST(getList)
    suspend fun getList(@FieldMap map: Map<String, String>): BaseResponse<DramaListBean>

    @FormUrlEncoded
    @POST(isLike)
    suspend fun isLike(@FieldMap map: Map<String, String>): BaseResponse<DramaLikeAndFavoriteBean>

    @FormUrlEncoded
    @POST(addLike)
    suspend fun addLike(@FieldMap map: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST(cancelLike)
    suspend fun cancelLike(@FieldMap map: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST(addRecent)
    suspend fun addRecent(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any>

    @FormUrlEncoded
    @POST(deleteRecent)
    suspend fun deleteRecent(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any>

    /**
     * addOrderID is form-encoded with String values only, while prepayApp and agreementSign below
     * take Any values.
     */
    @FormUrlEncoded
    @POST(addOrderID)
    suspend fun addOrderID(@FieldMap map: Map<String, String>): BaseResponse<RechargeOrderBean>

    @FormUrlEncoded
    @POST(prepayApp)
    suspend fun prepayApp(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<PrepayAppBean>

    /**
     * The payload is a bare JSON array decoded into List<TagBean>, as resolvePopup decodes
     * List<PopupBean>.
     */
    @FormUrlEncoded
    @POST(getTags)
    suspend fun getTags(@FieldMap map: Map<String, String>): BaseResponse<List<TagBean>>

    @FormUrlEncoded
    @POST(getFeeModels)
    suspend fun getFeeModels(@FieldMap map: Map<String, String>): BaseResponse<GoodsDetailBean>

    @FormUrlEncoded
    @POST(getMessageCenter)
    suspend fun getMessageCenter(@FieldMap map: Map<String, String>): BaseResponse<MessageCenterBean>

    @FormUrlEncoded
    @POST(aliSubscribeResult)
    suspend fun aliSubscribeResult(@FieldMap map: Map<String, String>): BaseResponse<AliSubCallBackBean>

    /**
     * Two methods share the agreementSign path: this one form-encodes a map, agreementSignPost
     * below sends a prepared body, and both decode AliAgreementSign.
     */
    @FormUrlEncoded
    @POST(agreementSign)
    suspend fun agreementSign(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<AliAgreementSign>

    @POST(agreementSign)
    suspend fun agreementSignPost(@Body body: RequestBody): BaseResponse<AliAgreementSign>

    @FormUrlEncoded
    @POST(aliSubscribe)
    suspend fun aliSubscribe(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<AliSubscribeBean>

    @FormUrlEncoded
    @POST(getRechargeList)
    suspend fun getRechargeList(@FieldMap map: Map<String, String>): BaseResponse<RechargeRecordListBean>

    @FormUrlEncoded
    @POST(getBoutiqueList)
    suspend fun getBoutiqueList(@FieldMap map: Map<String, String>): BaseResponse<BoutiqueListBean>

    @FormUrlEncoded
    @POST(getDramaRankings)
    suspend fun getDramaRankings(@FieldMap map: Map<String, String>): BaseResponse<DramaListBean>

    /**
     * The tracking body is built by the caller, and the reply payload is untyped like sendSms.
     */
    @POST(apiEventTrack)
    suspend fun apiEventTrack(@Body body: RequestBody): BaseResponse<Any>
}

/*
 * Gathers the backend API paths and the environment-dependent base addresses used by the network
 * layer and the in-app web pages. BASE_URL and H5_BASE_URL pick the dev or the release host by
 * comparing BuildConfig.CHANNEL_NAME with "dev". Each agreement and account page address is
 * H5_BASE_URL plus a route suffix.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.BuildConfig

const val sendSms = "/api/fastApp/nologin/sendSms"

const val phoneLogin = "/api/fastApp/nologin/loginByPhone"

const val getFeeModels = "/api/fastApp/member/getMemberFeeModel"

const val agreementSign = "/api/fastApp/upay/saas/agreementSign"

const val aliSubscribe = "/api/fastApp/upay/agreementSign"

const val aliSubscribeResult = "/api/fastApp/upay/orderLogDetails"

const val hotSearchList = "/api/fastApp/drama/hotSearchList"

const val searchDrama = "/api/fastApp/drama/search"

const val getUserInfo = "/api/fastApp/member/getUserInfo"

const val getMessageCenter = "/api/fastApp/member/messageCenter"

const val getDramaDetail = "/api/fastApp/drama/getDrama"

const val oneKeyLogin = "api/fastApp/nologin/aliOneClickLogin"

const val getDramaRecList = "/api/fastApp/drama/theater/getRecommendList"

const val getDramaRankings = "/api/fastDrama/getDramaRankings"

const val addRecent = "/api/fastApp/member/addRecent"

const val deleteRecent = "/api/fastApp/member/deleteRecent"

const val getRechargeList = "/api/fastApp/memberRecharge/getList"

const val getBoutiqueList = "/api/fastApp/drama/getBoutiqueList"

const val addAddiction = "/api/fastApp/memberAction/favorite"

const val getUserRelate = "/api/fastApp/member/getUserRelate"

const val stopAddiction = "/api/fastApp/memberAction/cancelFavorite"

const val favoriteList = "/api/fastApp/memberAction/favoriteList"

const val isFavorite = "/api/fastApp/memberAction/isFavorite"

const val addOrderID = "/api/fastApp/memberRecharge/rechargeAdd"

const val getTheaterNavList = "/api/fastApp/theater/getNavList"

const val getTheaterDramaList = "/api/fastApp/theater/getDramaList"

const val silentLogin = "/api/fastApp/nologin/getOpenidByCode"

const val getList = "/api/fastDrama/getList"

const val getTags = "/api/fastDrama/getTags"

const val unlockDrama = "/api/fastApp/memberUnlock/unlockDrama"

const val logout = "/api/fastApp/nologin/loginOut"

const val compliance = "/api/fastApp/strategy/compliance/resolve"

const val popupResolve = "/api/fastApp/popup/resolve"

const val playHint = "/api/fastApp/attribution/playhint"

const val apiEventTrack = "/api/fastApp/event/track"

val debugChannlName = "dev"

val releaseChannlName = "qa"

const val loginDestory = "/api/fastApp/loginDestory"

//播放凭证
const val browseToken = "/api/fastApp/nologin/getBrowseToken"

const val prepayApp = "/api/fastApp/upay/prepayApp"

const val isLike = "/api/fastApp/memberAction/isLike"

const val addLike = "/api/fastApp/memberAction/like"

const val cancelLike = "/api/fastApp/memberAction/cancelLike"

const val completeRewardTask = "/api/fastApp/task/finishTaskAction"

/**
 * Compared with the literal "dev", not with debugChannlName; any other channel name, "qa"
 * included, selects the release address.
 */
val H5_BASE_URL = if (BuildConfig.CHANNEL_NAME == "dev") {
    DEBUG_H5_URL
} else {
    RELEASE_H5_URL
}


/**
 * Because const vals are inlined at compile time, H5_BASE_URL above can use these even though they
 * are declared after it.
 */
const val DEBUG_H5_URL = "http://test.backend.example:10002/#/"


const val RELEASE_H5_URL = "https://backend.example/web/#/"



/**
 * Like H5_BASE_URL, this is fixed at load time from the build's channel, so a channel check
 * elsewhere cannot switch it while the app runs.
 */
val BASE_URL = if (BuildConfig.CHANNEL_NAME == "dev") BASE_DEV_URL else BASE_RELEASE_URL


const val BASE_DEV_URL = "http://test.backend.example:10000/"
const val BASE_RELEASE_URL = "https://backend.example/"

/**
 * Non-const top-level vals are initialized in file order, so these must stay below H5_BASE_URL or
 * they would read it before it is set.
 */
val privacyPolicy = H5_BASE_URL +
    "agreement/privacy"
/**
 * In a non-"dev" channel this gives RELEASE_H5_URL followed by "agreement/user".
 */
val userAgreement = H5_BASE_URL +
    "agreement/user"

val autoRenew = H5_BASE_URL +
    "agreement/renewalService"

val memberService = H5_BASE_URL +
    "agreement/VipAgreement"

val personalInfo = H5_BASE_URL +
    "agreement/personalInformation"

/**
 * The account-closing pages use a "logout/" route instead of "agreement/".
 */
val closeAccount = H5_BASE_URL +
    "logout/application"

//关闭账户确认协议链接
val closeConformAccount = H5_BASE_URL +
    "logout/currentAccount"

//第三方信息共享清单
val thirdPartyShare = H5_BASE_URL +
    "agreement/tripartiteList"

//福利中心
val welfareCenter = H5_BASE_URL

package com.renvarex.vodrama.ui.model

import androidx.annotation.Keep

/**
 * 合规
 */

@Keep
data class ComplianceBean(

    /**
     * 是否以视频样式播放短剧
     */
    var replaceShortDramaWithVideo: Int = 0,

    //福利社tab
    var hideWelfareTab: Int = 0,

    //个人页-福利社
    var hideMeWelfare: Int = 0,

    //个人消息
    var hideMeMsg: Int = 0,

    //个人VIP
    var hideMeOpenVip: Int = 0,

    var payProtocolUnchecked: Int = 1,

    ) {

}

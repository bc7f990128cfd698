package com.renvarex.vodrama.ui.view.user.vip

/**
 * 支付类型映射表：支付方式编号 → 显示名称
 */
internal val payTypeMapInitializer: () -> Map<Int, String> = {
    mapOf(
        10 to "微信",
        20 to "支付宝",
        30 to "刷卡",
        40 to "银联二维码",
        50 to "云闪付",
        200 to "抖音"
    )
}

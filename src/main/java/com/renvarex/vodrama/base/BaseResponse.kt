package com.renvarex.vodrama.base

/**
 * 接口统一响应：success 为 false 时 code / message 说明原因；数据在 results 或 data 中。
 */
data class BaseResponse<T>(
    val success: Boolean = false,
    val code: Int? = null,
    val message: String? = null,
    val data: T? = null,
    val results: T? = null
)

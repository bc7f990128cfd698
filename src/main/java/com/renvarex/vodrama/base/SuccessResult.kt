package com.renvarex.vodrama.base

/**
 * data may be null unless this came from wrapRequestRequireBody.
 */
data class SuccessResult(val data: Any?) : BaseResult() {
    override fun toString(): String = "Success(data=$data)"
}

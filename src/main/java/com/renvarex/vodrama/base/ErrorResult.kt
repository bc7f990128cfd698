/*
 * Result carrying only an error message, printed as Error(msg=...).
 */
package com.renvarex.vodrama.base

data class ErrorResult(val msg: String = "") : BaseResult() {
    override fun toString(): String = "Error(msg=$msg)"
}

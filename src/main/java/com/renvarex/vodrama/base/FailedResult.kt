/*
 * Result holding a failure code and message, with code defaulting to 0 and msg to empty.
 */
package com.renvarex.vodrama.base

data class FailedResult(val code: Int = 0,  val msg: String = "") : BaseResult() {
    override fun toString(): String = "Failed(code=$code, msg=$msg)"
}

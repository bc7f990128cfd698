/*
 * Builds a fresh GsonUtil on each invocation rather than reusing one.
 */
package com.renvarex.vodrama.util

class GsonUtilInstanceFactory : () -> GsonUtil {
    override fun invoke(): GsonUtil = GsonUtil()
}

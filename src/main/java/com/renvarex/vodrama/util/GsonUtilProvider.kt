/*
 * Returns the GsonUtil held in GsonUtil.instance on each invocation.
 */
package com.renvarex.vodrama.util

class GsonUtilProvider : () -> GsonUtil {
    override fun invoke(): GsonUtil = GsonUtil.instance.value
}

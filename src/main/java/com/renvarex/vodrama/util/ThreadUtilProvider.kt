/*
 * Returns the ThreadUtil held in ThreadUtil.instance on each invocation.
 */
package com.renvarex.vodrama.util

class ThreadUtilProvider : () -> ThreadUtil {
    override fun invoke(): ThreadUtil = ThreadUtil.instance
}

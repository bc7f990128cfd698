/*
 * Builds a fresh ThreadUtil on every invocation, never a shared one.
 */
package com.renvarex.vodrama.util

class ThreadUtilInstanceFactory : () -> ThreadUtil {
    override fun invoke(): ThreadUtil = ThreadUtil()
}

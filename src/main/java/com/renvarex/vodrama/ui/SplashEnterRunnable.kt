/*
 * Wraps SplashActivity.checkAndJump(true) as a Runnable that can be posted or scheduled.
 */
package com.renvarex.vodrama.ui

class SplashEnterRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.checkAndJump(true)
    }
}

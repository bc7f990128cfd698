/*
 * Creates a Handler that posts work onto the main thread's looper.
 */
package com.renvarex.vodrama.util

import android.os.Handler
import android.os.Looper

class ThreadUtilMainHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}

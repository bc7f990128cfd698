/*
 * Builds a cached pool: tasks go straight to an idle or new thread via SynchronousQueue, and idle
 * threads exit after 60 seconds.
 */
package com.renvarex.vodrama.util

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadUtilIoExecutorFactory : () -> ThreadPoolExecutor {
    override fun invoke() = ThreadPoolExecutor(
        0,
        Int.MAX_VALUE,
        60L,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        IoThreadFactory()
    )
}

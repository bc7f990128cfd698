/*
 * Creates non-daemon threads named vod-io-0, vod-io-1 and so on, numbered in creation order.
 */
package com.renvarex.vodrama.util

import java.util.concurrent.ThreadFactory

// 1. 给线程命名（方便 Logcat 区分）
class IoThreadFactory : ThreadFactory {
    @Volatile
    private var counter = 0

    override fun newThread(r: Runnable): Thread =
        Thread(r, "vod-io-${synchronized(this) { counter++ }}").apply {
            isDaemon = false// 非守护线程，保证任务跑完
        }
}

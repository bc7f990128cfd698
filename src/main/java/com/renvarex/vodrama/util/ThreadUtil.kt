package com.renvarex.vodrama.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

/**
 * 极简 Android 线程工具
 *  - 主线程回调 / 延时
 *  - 子线程 IO 池（带命名的 ThreadFactory）
 */
class ThreadUtil {

    // ---------- 主线程 ----------
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // ---------- IO 线程池 ----------
    private val ioExecutor by lazy { Executors.newCachedThreadPool(IoThreadFactory()) as ThreadPoolExecutor }

    fun runOnMainThread(block: () -> Unit) {
        // On the main thread the block runs at once, before runOnMainThread returns.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(BlockRunnable(block, 0))
    }
    fun runOnMainDelayed(block: () -> Unit) {
        // Always posted with a fixed 500 ms delay, even from the main thread.
        mainHandler.postDelayed(BlockRunnable(block, 1), 500)
    }

    fun runInBackground(block: () -> Unit) {
        // Cached pool: idle threads are reused, with no upper bound on new ones.
        ioExecutor.execute(BlockRunnable(block, 2))
    }

    companion object {
        // 2. 单例入口（线程安全）
        val instance by lazy { ThreadUtil() }
    }
}

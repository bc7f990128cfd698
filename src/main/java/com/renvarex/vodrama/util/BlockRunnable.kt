/*
 * Adapts a Kotlin lambda to Runnable; every mode value runs the same block once.
 */
package com.renvarex.vodrama.util

// 把 block 包装成 Runnable，mode 只区分调用来源
class BlockRunnable(
    private val block: () -> Unit,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> block()
            1 -> block()
            else -> block()
        }
    }
}

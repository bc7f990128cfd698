/*
 * Lifecycle-bound helpers for shared flows: collectors run in the owner's lifecycleScope and end
 * when it is destroyed, while the emit helpers forward values, optionally after a delay.
 */
package com.renvarex.vodrama.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

fun <T> LifecycleOwner.collectFlow(flow: SharedFlow<T>, collector: FlowCollector<T>) {
    lifecycleScope.launch { flow.collect(collector) }
}

/**
 * Collection restarts whenever the owner reaches state and is cancelled below it, so values
 * emitted meanwhile are missed.
 */
fun <T> LifecycleOwner.collectRepeatFlow(
    state: Lifecycle.State,
    flow: SharedFlow<T>, collector: FlowCollector<T>
) {
    lifecycleScope.launch { repeatOnLifecycle(state) {
        flow.collect(collector)
    } }
}


fun <T> LifecycleOwner.collectShareFlow(flow: SharedFlow<T>, collector: FlowCollector<T>) {
    lifecycleScope.launch { flow.collect(collector) }
}


suspend fun <T> emit(flow: MutableSharedFlow<T>, value: T) {
    return flow.emit(value)
}

/**
 * Suspends for duration milliseconds first; cancellation during the wait drops the value.
 */
suspend fun <T> emitDelay(flow: MutableSharedFlow<T>, value: T, duration: Long) {
    delay(duration)
    return flow.emit(value)
}

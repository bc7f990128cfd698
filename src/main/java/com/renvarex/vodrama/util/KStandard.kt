package com.renvarex.vodrama.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

suspend fun <T> collectFlow(flow: SharedFlow<T>, collector: FlowCollector<T>) {
    return flow.collect(collector)
}

suspend fun <T> LifecycleOwner.collectRepeatFlow(
    state: Lifecycle.State,
    flow: SharedFlow<T>, collector: FlowCollector<T>
) {
    // Restarts collection each time the owner reaches state and cancels it when it falls below.
    repeatOnLifecycle(state) {
        flow.collect(collector)
    }
}


suspend fun <T> collectShareFlow(flow: MutableSharedFlow<T>, collector: FlowCollector<T>) {
    return flow.asSharedFlow().collect(collector)
}


suspend fun <T> emit(flow: MutableSharedFlow<T>, value: T) {
    return flow.emit(value)
}

suspend fun <T> emitDelay(flow: MutableSharedFlow<T>, value: T, duration: Long) {
    // Waits duration ms first; cancelling during the wait means nothing is emitted.
    delay(duration)
    return flow.emit(value)
}

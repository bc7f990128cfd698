/*
 * Refreshes message-center state from the network while holding the repository mutex, so
 * overlapping calls run one after another.
 */
package com.renvarex.vodrama.base.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun MessageCenterRepository.refreshFromNetworkTask() {
    mutex.withLock {
        mutableState.value = mutableState.value.copy(loading = true)

        val response = withContext(Dispatchers.IO) {
            // Exceptions become null and go down the failure branch.
            runCatching { koin.value.getMessageCenter() }.getOrNull()
        }

        // Success with data builds a snapshot, and success without data resets to a default
        // snapshot. Failure keeps the old contents and only clears loading.
        mutableState.value = if (response?.success == true) {
            val data = response.data ?: response.results
            if (data != null) {
                buildSnapshot(data)
            } else {
                MessageCenterSnapshot()
            }
        } else {
            mutableState.value.copy(loading = false)
        }
    }
}

/*
 * Retries the drama detail load after payment while the current episode stays locked, ending early
 * once it unlocks or the fragment detaches. Each round waits, resolves a drama id, checks for
 * internet, then calls loadDramaDetail and awaits a CompletableDeferred shared through
 * unlockDeferred. Every exit except a detach clears postPayRefreshing.
 */
package com.renvarex.vodrama.ui.view.drama

import app.common.AppContextHolder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/** 付费后重试拉详情，最多 5 轮 */
internal suspend fun DramaDetailFragment.postPayDetailRefreshLoop() {
    // Delay before each round; the waits total 11 s before the fifth round starts.
    val delaysMs = longArrayOf(0L, 1000L, 2000L, 3000L, 5000L)
    var round = 0
    while (round < delaysMs.size) {
        if (!isAdded || binding == null) return
        if (delaysMs[round] > 0L) {
            delay(delaysMs[round])
        }
        if (!isAdded || binding == null) return
        if (!isCurrentLocked()) {
            postPayRefreshing = false
            scheduleRefreshPage()
            return
        }
        val dramaId = getCurrentDramaId()?.takeIf { it.isNotEmpty() }
            ?: dramaItems.getOrNull(currentDramaIndex)?.dramaId?.takeIf { it.isNotEmpty() }
        // No id or no network still spends a round.
        if (dramaId.isNullOrEmpty()) {
            round++
            continue
        }
        val context = AppContextHolder.getContext()
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val activeNetwork = connectivityManager?.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager?.getNetworkCapabilities(it) }
        val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        if (!hasInternet) {
            round++
            continue
        }
        val latch = CompletableDeferred<Boolean>()
        unlockDeferred = latch
        loadDramaDetail(dramaId, round == 0)
        // A latch that is never completed counts as failure after 12 s.
        val ok = withTimeoutOrNull(12_000L) { latch.await() } ?: false
        // Clear only if no newer latch has replaced this one.
        if (unlockDeferred === latch) {
            unlockDeferred = null
        }
        if (ok) {
            // Short pause, then the lock is rechecked before another round.
            delay(800L)
            if (!isAdded || binding == null) return
            if (!isCurrentLocked()) {
                postPayRefreshing = false
                scheduleRefreshPage()
                return
            }
        }
        round++
    }
    postPayRefreshing = false
}

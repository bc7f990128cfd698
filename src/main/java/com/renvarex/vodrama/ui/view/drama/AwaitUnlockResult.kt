/*
 * Suspends until the wrapped deferred is completed, returning its Boolean value.
 */
package com.renvarex.vodrama.ui.view.drama

import kotlinx.coroutines.CompletableDeferred

class AwaitUnlockResult(
    private val deferred: CompletableDeferred<Boolean>
) {
    suspend operator fun invoke(): Boolean = deferred.await()
}

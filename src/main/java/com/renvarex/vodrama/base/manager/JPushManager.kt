/*
 * Wraps JPush for badge clearing and alias binding, where both do nothing while isInitialized is
 * false. Each alias call takes a new number from a shared atomic counter, and badge errors are
 * caught and dropped.
 */
package com.renvarex.vodrama.base.manager

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.renvarex.vodrama.app.AppObserver
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode

class JPushManager private constructor() : AppObserver {
    override val tag = "jpush"

    @Volatile
    var isInitialized: Boolean = false
    /**
     * Starts at 1000, so the first alias call sends 1001 and each later call the next number.
     */
    val sequence = AtomicInteger(1000)

    fun clearBadge(context: Context) {
        if (!isInitialized) return
        // A failure in setBadgeNumber is caught, its message read and not rethrown.
        runCatching {
            JPushInterface.setBadgeNumber(context.applicationContext, 0)
        }.onFailure { t ->
            t.message
        }
    }

    fun bindAlias(context: Context, uid: String) {
        if (!isInitialized) return
        if (uid.isBlank()) return
        // incrementAndGet gives each concurrent call its own number.
        val sequence = sequence.incrementAndGet()
        JPushInterface.setAlias(context.applicationContext, sequence, uid)
    }

    companion object {
        val instance: JPushManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            JPushManager()
        }
    }
}

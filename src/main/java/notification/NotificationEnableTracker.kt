/*
 * Reports whether the system setting lets this app post notifications.
 */
package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * 通知开关状态：系统设置里本应用的通知是否打开
 */
class NotificationEnableTracker(private val context: Context) {
    /**
     * The setting is read anew on each call; nothing is cached.
     */
    fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}

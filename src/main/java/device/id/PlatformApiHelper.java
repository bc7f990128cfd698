/*
 * Static one-call wrappers around Android framework APIs from newer platform levels. Notification
 * channel creation, lookup and assignment share one channel id, and the rest cover BLE scan
 * settings, receiver registration, configuration colour mode and timed network requests. None of
 * them keep state or check the API level themselves.
 */
package device.id;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public abstract class PlatformApiHelper {

    public static NotificationChannel createJPushChannel() {
        return new NotificationChannel("JPush_Notification", "JPush_Notification", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Returns null when no channel with that id has been created yet, for example before
     * createJPushChannel's result is registered with the manager.
     */
    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel("JPush_Notification");
    }

    public static ScanSettings.Builder setLegacyMode(ScanSettings.Builder builder) {
        return builder.setLegacy(false);
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching the receiver.
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setChannelId(Notification.Builder builder) {
        builder.setChannelId("JPush_Notification");
    }

    public static void setPhyAll(ScanSettings.Builder builder) {
        builder.setPhy(0xFF);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // Mutates the given configuration in place rather than returning a changed copy.
        configuration.colorMode = colorMode;
    }

    public static void requestNetworkWithTimeout(ConnectivityManager manager, NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
        // 15000 is the timeout in milliseconds: if no network matches within 15 seconds, the
        // callback gets onUnavailable.
        manager.requestNetwork(request, callback, 15000);
    }
}

/*
 * Listens for device-id load events for one cache key. When either the local or the remote
 * callback fires and the provider for that key now holds a non-empty device id, it queues a
 * ReportTask for that key with argument 1 on the shared executor. Both callbacks run the same
 * check and ignore their id arguments.
 */
package app.deviceid;

import android.text.TextUtils;

import com.bytedance.apm.insight.ApmInsight;

import executor.AppExecutors;

import idservice.DeviceIdProvider;
import idservice.IdLoadCallback;

import runtime.monitor.ReportTask;

public final class DeviceIdCallback implements IdLoadCallback {
    public final String cacheKey;
    public final ApmInsight apmInsight;

    public DeviceIdCallback(ApmInsight apmInsight, String cacheKey) {
        this.apmInsight = apmInsight;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onIdLoaded(String id1, String id2, String id3) {
        String cacheKey = this.cacheKey;
        if (!TextUtils.isEmpty(DeviceIdProvider.forKey(cacheKey).getDeviceId())) {
            AppExecutors.instance.execute(new ReportTask(cacheKey, 1));
        }
    }

    @Override
    public final void onRemoteIdGet(boolean flag, String id1, String id2, String id3, String id4, String id5, String id6) {
        String cacheKey = this.cacheKey;
        if (!TextUtils.isEmpty(DeviceIdProvider.forKey(cacheKey).getDeviceId())) {
            AppExecutors.instance.execute(new ReportTask(cacheKey, 1));
        }
    }
}

/*
 * Runs one background job chosen by the taskType given at construction, and reads the data string
 * differently for each job. Types 0 to 3 run a custom crash report, a device id fill-in, a tag
 * write followed by a cleanup, and an update of e_2 static fields. Any other type builds a
 * memory_object_monitor event from the JSON in data and posts it. Each branch returns after its
 * own work.
 */
package runtime.monitor;

import android.text.TextUtils;

import apm.ApmHelper;

import sdk.stats.CommonUtils;

import com.apm.insight.CrashType;
import com.apm.insight.g_2;
import com.bumptech.glide.e_2;
import com.bytedance.services.apm.api.HttpResponse;

import app.ReportEvent;

import app.util2.CloudCommand;

import crash.CrashData;

import util.FileUtils;

import cleanup.ReportCleaner;

import session.ApmLog;

import dispatch.ReportDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

import event.EventBus;

import device.DeviceIdProvider;

import config.ReportUrls;

import java.io.File;

public final class ReportTask implements Runnable {
    /**
     * Values 0 to 3 pick a fixed branch in run, and every other value falls through to the default
     * upload.
     */
    public final int taskType;
    public final String data;
    public ReportTask(String data, int taskType) {
        this.taskType = taskType;
        this.data = data;
    }
    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                try {
                    CrashData crashData = new CrashData();
                    crashData.put(data, "data");
                    crashData.put(1, "userdefine");
                    // The data is wrapped with userdefine set to 1 and run as CUSTOM_JAVA. The
                    // result is posted on the EventBus only when its JSON is non-null and
                    // non-empty, and all failures are ignored.
                    CrashData resultData = CloudCommand.getInstance().execute(CrashType.CUSTOM_JAVA, crashData);
                    if (resultData != null) {
                        ReportDispatcher.getInstance();
                        JSONObject crashJson = resultData.data;
                        if (crashJson != null && crashJson.length() != 0) {
                            EventBus.getInstance().post(new ReportEvent(1, crashJson));
                        }
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            case 1: {
                try {
                    // The id is filled in only when a header exists and its device_id is empty, so
                    // an id that is already present is never overwritten.
                    if (ApmHelper.getHeader() != null && TextUtils.isEmpty(ApmHelper.getHeader().optString("device_id"))) {
                        ApmHelper.put("device_id", DeviceIdProvider.get(data).getId());
                    }
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                return;
            }
            case 2: {
                g_2.e().b = data;
                CloudCommand command = CloudCommand.forCurrent();
                String tag = data;
                try {
                    // Write failures are swallowed so that ReportCleaner.clean still runs
                    // afterward.
                    FileUtils.write((File) command.logDir, tag, false);
                } catch (Throwable ignored) {
                }
                ReportCleaner.clean();
                return;
            }
            case 3: {
                // A zero u marks the first call, so y and u keep their first values while k and q
                // change on every call.
                if (e_2.u == 0) {
                    e_2.y = data;
                    e_2.u = System.currentTimeMillis();
                }
                e_2.k = System.currentTimeMillis();
                e_2.q = data;
                // Clearing dirty first means each change is handled once. e_2.e runs only when the
                // current and previous pages are equal: with 4 when isForeground is true and
                // wasForeground is false, and with 3 when not in the foreground.
                if (ApmLog.dirty) {
                    ApmLog.dirty = false;
                    if (ApmLog.currentPage.equals(ApmLog.previousPage)) {
                        if (ApmLog.isForeground && !ApmLog.wasForeground) {
                            e_2.e(4, false);
                        } else if (!ApmLog.isForeground) {
                            e_2.e(3, false);
                        }
                    }
                }
                return;
            }
            default: {
                JSONObject payload = new JSONObject();
                JSONArray events = new JSONArray();
                JSONObject event = new JSONObject();
                try {
                    event.put("d_s_t", System.currentTimeMillis());
                    event.put("event_type", "memory_object_monitor");
                    event.put("log_id", 464);
                    event.put("log_type", "memory_object_monitor");
                    // If data is not valid JSON, the exception is caught and the payload may lack
                    // data or header, yet it is still posted.
                    event.put("memory_object", new JSONObject(data).optJSONObject("memory_object"));
                    event.put("sid", ApmHelper.getSid());
                    event.put("timestamp", System.currentTimeMillis());
                    events.put(event);
                    payload.put("data", events);
                    payload.put("header", ApmHelper.getHeader());
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                // URLs are tried in order. A null response, an error_code other than 0 (a missing
                // code reads as -1) or an exception moves on to the next URL. The first success
                // breaks the loop.
                for (String url : ReportUrls.urls) {
                    try {
                        byte[] bytes = payload.toString().getBytes();
                        HttpResponse response = ApmHelper.httpService.doPost(url, bytes, null);
                        if (response == null || new JSONObject(new String(response.getResponseBytes())).optInt("error_code", -1) != 0) {
                            continue;
                        } else {
                            CommonUtils.logDebug("client analysis report success");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    break;
                }
                return;
            }
        }
    }
}

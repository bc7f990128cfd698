// Stand-in for the AppLog SDK's OAID controller internals (TaskRunner kind 7, never reached). Plain.
package sdk.stats;

import android.content.Context;

import com.bytedance.applog.store.kv.IKVStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OaidController {
    public static Object currentOaid;
    public Cache cache;
    public final Lock lock = new ReentrantLock();
    public Context context;
    public Provider provider;
    public Object providerExtra;

    public static List<Object> pendingCallbacks() {
        return null;
    }

    public interface Provider {
        Result query(Context context);
    }

    public static class Result {
        public String oaid;
        public Boolean trackLimited;
    }

    public static class Cache {
        public Object target;

        /** The model stored under "oaid", or null when none is stored or it can't be read. */
        public OaidModel loadCachedOaid() {
            String stored = ((IKVStore) target).getString("oaid", "");
            if (stored == null || stored.isEmpty()) return null;
            try {
                JSONObject json = new JSONObject(stored);
                Boolean trackLimited = json.has("is_track_limited") ? json.optBoolean("is_track_limited") : null;
                return new OaidModel(json.optString("id", null), json.optString("req_id", null), trackLimited,
                        json.optLong("take_ms", -1L), json.optLong("time", -1L), json.optInt("query_times", -1), null, 0);
            } catch (JSONException e) {
                return null;
            }
        }
    }
}

// Stand-in for the AppLog SDK's cached OAID model (TaskRunner kind 7, never reached). Plain.
package sdk.stats;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidModel {
    public final String oaid;
    public final Object localId;
    public final Object fetchCount;
    private final Boolean trackLimited;
    private final long takeMs;
    private final long time;

    public OaidModel(String oaid, String localId, Boolean trackLimited, long takeMs, long time, int fetchCount, Object extra, int version) {
        this.oaid = oaid;
        this.localId = localId;
        this.fetchCount = fetchCount;
        this.trackLimited = trackLimited;
        this.takeMs = takeMs;
        this.time = time;
    }

    /** The stored form, with the keys the app's OAID readers parse. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", oaid).put("req_id", localId).put("take_ms", takeMs).put("time", time).put("query_times", fetchCount);
            if (trackLimited != null) json.put("is_track_limited", trackLimited);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public Object toOaid() {
        return oaid;
    }
}

// Stand-in for the AppLog SDK's cached OAID model (TaskRunner kind 7, never reached). Plain.
package sdk.stats;

import org.json.JSONObject;

public class OaidModel {
    public final String oaid;
    public final Object localId;
    public final Object fetchCount;

    public OaidModel(String oaid, String localId, Boolean trackLimited, long takeMs, long time, int fetchCount, Object extra, int version) {
        this.oaid = oaid;
        this.localId = localId;
        this.fetchCount = fetchCount;
    }

    public JSONObject toJson() {
        return new JSONObject();
    }

    public Object toOaid() {
        return oaid;
    }
}

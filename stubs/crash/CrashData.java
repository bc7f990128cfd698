// Stand-in for the APMInsight SDK's crash body: a JSON object and tags.
package crash;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashData {
    public final JSONObject data = new JSONObject();
    public final JSONObject tags = new JSONObject();

    public void put(Object value, String key) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void putTag(String key, String value) {
        try {
            tags.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void commitTags() {
        put(tags, "filters");
    }
}

// Stand-in for the AppLog SDK's event: its header.
package sdk.stats;

import org.json.JSONObject;

public class BaseEvent {
    public JSONObject header;
}

// Stand-in for the AppLog SDK's device-meta helpers (READ_PHONE_STATE check, slot JSON).
package device.id;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public final class PhoneStateHelper {
    public static final List<String> LOG_TAGS = Collections.singletonList("DeviceMeta");

    public static boolean hasPhoneStatePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static JSONObject toJson(int slot, String id, String type) throws JSONException {
        return new JSONObject().put("id", id).put("slot_index", slot).put("type", type);
    }
}

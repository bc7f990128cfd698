// Stand-in for Android_CN_OAID (device OAID library): OAIDService.bind. Plain: no vendor id service
// is bound, the getter is told the binding failed.
package binding;

import android.content.Context;
import android.content.Intent;

import com.github.gzuliyujiang.oaid.OAIDException;

import oaid.OaidGetter;

public final class MmkvUtil {
    public static void bindService(Context context, Intent intent, OaidGetter getter, Object remoteCaller) {
        getter.onOAIDGetError(new OAIDException("Service binding failed"));
    }
}

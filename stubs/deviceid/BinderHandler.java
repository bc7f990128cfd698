// Stand-in for the OAID library's binder service handler (the Honor OAID service client role).
package deviceid;

import android.os.IBinder;

public interface BinderHandler {
    Object fetchOaidFromService(Object service);

    Object asInterface(IBinder binder);
}

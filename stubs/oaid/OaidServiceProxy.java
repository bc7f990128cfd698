// Stand-in for the Honor OAID service proxy: the remote binder.
package oaid;

import android.os.IBinder;

public class OaidServiceProxy implements OaidService {
    public IBinder remote;
}

// Stand-in for the Honor OAID client: its two result callbacks.
package oaidclient;

import android.os.IBinder;

public class OaidClient {
    public IBinder oaidCallback;
    public IBinder limitCallback;
}

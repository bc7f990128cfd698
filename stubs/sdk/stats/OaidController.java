// Stand-in for the AppLog SDK's OAID controller internals (TaskRunner kind 7, never reached). Plain.
package sdk.stats;

import android.content.Context;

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

        public OaidModel loadCachedOaid() {
            return null;
        }
    }
}

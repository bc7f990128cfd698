// Stand-in for MediaBrowserServiceCompat's connection record internals (decompiler name; never reached).
package androidx.media;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public Client b;
    public Service d;

    public static class Client {
        public Object a;
    }

    public static class Service {
        public final Map<Object, Object> b = new HashMap<>();
    }
}

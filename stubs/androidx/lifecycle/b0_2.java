// Stand-in for LiveData's package-private internals (decompiler name; TaskRunner kind 2, never reached).
package androidx.lifecycle;

public class b0_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;

    public void h(Object value) {}
}

// Stand-in for an SDK merged callback (kind, owner); CallbackAdapter's config role, never reached.
package callbacks;

public class IndexedCallback {
    public final int kind;
    public final Object owner;

    public IndexedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}

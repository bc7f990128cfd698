// Stand-in for the AppLog SDK's id validator (compare, validate, resolve one stored id).
package sdk.stats;

public interface Lifecycle {
    boolean matchValues(Object first, Object second);

    boolean isValid(Object value);

    Object transformValue(Object current, Object candidate, ValueMerger merger);
}

// Stand-in for the AppLog SDK's udid accessor and validator.
package sdk.stats;

public interface IdHandler {
    boolean isValid(Object value);

    boolean isSameId(Object first, Object second);

    void saveUdid(Object udid);

    Object getUdid();

    boolean isValidUdid(Object udid);

    void saveOpenUdid(Object openUdid);

    Object transformValue(Object udid, Object stored, StorageEngine engine);
}

// Stand-in for the AppLog SDK's stored-id accessor.
package udid;

public interface UdidStorage {
    Object getUdid();

    void saveUdid(Object value);
}

// Stand-in for the AppLog SDK's openudid resolver.
package supplier;

public interface Encryptor {
    Object resolve(String udid, String storageKey, IdSupplier supplier);
}

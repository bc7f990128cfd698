// Stand-in for the AppLog SDK's openudid accessor.
package supplier;

public interface IdSupplier {
    String transformString(Object udid, String storageKey, Encryptor encryptor);

    String serialize();
}

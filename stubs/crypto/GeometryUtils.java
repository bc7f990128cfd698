// Stand-in for the APMInsight SDK's umid encryptor. Plain: no key, nothing is encrypted.
package crypto;

public final class GeometryUtils {
    public static String getKey() {
        return null;
    }

    public static String encrypt(String key, String value) {
        return null;
    }
}

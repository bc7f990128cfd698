// Stand-in for the AppLog SDK's native payload encryptor: not rebuilt, hands the bytes back.
package com.bytedance.applog.encryptor;

public class EncryptorUtil {
    public static byte[] a(int length, byte[] data) {
        return data;
    }
}

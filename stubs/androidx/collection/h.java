// Stand-in for androidx.collection's float-pair packing (decompiler name).
package androidx.collection;

public class h {
    public static long a(float first, float second) {
        return ((long) Float.floatToRawIntBits(first) << 32) | (Float.floatToRawIntBits(second) & 0xFFFFFFFFL);
    }
}

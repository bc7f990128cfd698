// Stand-in for an SDK-internal helper under a Glide decompiler name: the debug flag and the hidden-value
// reader (not rebuilt: hidden values stay hidden).
package com.bumptech.glide;

public class d_2 {
    public static boolean a;

    public static byte[] g(byte[] data) {
        throw new UnsupportedOperationException();
    }
}

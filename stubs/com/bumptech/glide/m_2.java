// Stand-in for Glide RequestManager internals (decompiler name; TaskRunner kind 14, never reached).
package com.bumptech.glide;

public class m_2 {
    public Lifecycle c;

    public interface Lifecycle {
        void e(Object listener);
    }
}

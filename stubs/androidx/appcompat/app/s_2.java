// Stand-in for the decompiled Runnable that ActionDispatcher kind 10 (never reached) posts after the insets padding; its body is not in the tree.
package androidx.appcompat.app;

import android.view.View;

public class s_2 implements Runnable {
    public s_2(int kind, View view, Object activity) {}

    @Override
    public void run() {}
}

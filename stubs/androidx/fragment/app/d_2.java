// Stand-in for the decompiled Runnable that VendorOaidSource.initAsync (the emoji2 metadata loader
// role, never reached) runs on its executor; its body is not in the tree.
package androidx.fragment.app;

import java.util.concurrent.ThreadPoolExecutor;

import device.id.VendorOaidSource;
import init.InitListener;

public class d_2 implements Runnable {
    public d_2(VendorOaidSource loader, InitListener listener, int kind, ThreadPoolExecutor executor) {}

    @Override
    public void run() {}
}

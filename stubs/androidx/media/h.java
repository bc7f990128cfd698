// Stand-in for a merged library Runnable (decompiler name): CascadingMenuPopup's delayed submenu open, never reached.
package androidx.media;

public class h implements Runnable {
    public h(int kind, Object owner, Object info, Object item, Object menu) {}

    @Override
    public void run() {}
}

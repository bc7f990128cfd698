// Stand-in for BottomAppBar's private inset fields and methods (DataHelper.applyInsets, never reached).
package widget;

import android.animation.Animator;

public class BottomBarInsets {
    public boolean o0, p0, q0;
    public int u0, v0, w0;
    public Animator f0, W;

    public void I() {}

    public void J() {}
}

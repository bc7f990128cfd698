// Stand-in for DrawerLayout's ViewDragCallback internals (TaskRunner kind 9, never reached).
package app.drawer;

import androidx.customview.widget.ViewDragHelper;

public class DrawerDragCallback {
    public ViewDragHelper dragger;
    public int absGravity;
    public DrawerHost drawerLayout;
}

// Stand-in for DrawerLayout.LayoutParams' package-private peeking flag (TaskRunner kind 9, never reached).
package app.drawer;

public class DrawerLayoutParams {
    public boolean isPeeking;
}

// Stand-in for an AppCompat state drawable internal (TaskRunner kind 24, never reached).
package app.drawable;

public class StatefulDrawable {
    public void refreshState(boolean animate) {}

    public void invalidateSelf() {}
}

// Stand-in for ViewPager's package-private setScrollState (TaskRunner kind 10, never reached).
package app.task;

public class ScrollablePager {
    public void setScrollState(int state) {}
}

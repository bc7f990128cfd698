// Stand-in for BottomSheetBehavior's private StateSettlingTracker and the package-private members it
// uses (O: the drag helper, N: the state, O(int): setStateInternal); TaskRunner kind 13, never reached.
package app.sheet;

public class SettlingTracker {
    public boolean isPosted;
    public Behavior behavior;
    public int targetState;

    public void continueSettlingToState(int state) {}

    public static class Behavior {
        public Settler O;
        public int N;

        public void O(int state) {}
    }

    public interface Settler {
        boolean continueSettling();
    }
}

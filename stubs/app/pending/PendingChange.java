// Stand-in for a library's pending-change holder (TaskRunner kind 1, never reached).
package app.pending;

public class PendingChange {
    public void commit(boolean now) {}
}

// Stand-in for a library's coalescing update scheduler (TaskRunner kind 20, never reached).
package app.update;

public class UpdateScheduler {
    public boolean isPending;

    public void update() {}
}

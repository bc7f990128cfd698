// Stand-in for an SDK callback scheduler (TaskRunner kind 23, never reached).
package app.callback;

public class CallbackScheduler {
    public void flush(boolean force) {}
}

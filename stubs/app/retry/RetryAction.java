// Stand-in for a library retry callback (TaskRunner kind 15, never reached).
package app.retry;

public interface RetryAction {
    void invoke();
}

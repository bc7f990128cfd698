// Stand-in for an SDK pending callback (TaskRunner kind 22, never reached).
package app.callback;

public class CallbackRecord {
}

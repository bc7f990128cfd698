// Stand-in for the crash SDK's task scheduler (TaskRunner kind 25, never reached). Plain.
package app.scheduler;

public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable task, long delayMs) {}
}

// Stand-in for the crash SDK's uncaught-handler monitor (TaskRunner kind 25, never reached). Plain.
package app.crash;

public class CrashHandlerMonitor {
    public int recheckCount;
    public Runnable recheckTask;

    public void installHandler() {}
}

// Stand-in for the crash SDK's logger. Plain: messages are dropped.
package app.crashlog;

public class CrashLogger {
    public static void log(String message) {}
}

// Stand-in for a library string-builder helper (TaskRunner kind 8, never reached).
package app.launcher;

public class ActivityLauncher {
    public static StringBuilder pathBuilder(String start) {
        return new StringBuilder(start);
    }
}

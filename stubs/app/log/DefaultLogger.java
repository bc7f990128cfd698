// Stand-in for the AppLog SDK's default logger. Plain: messages are dropped.
package app.log;

public class DefaultLogger {
    private static final DefaultLogger INSTANCE = new DefaultLogger();

    public static DefaultLogger getLogger() {
        return INSTANCE;
    }

    public void log(int level, Object tags, String message, Object... args) {}

    public void log(Object tags, String message, Throwable t) {}

    public void logError(Object tags, String message, Throwable t, Object... args) {}
}

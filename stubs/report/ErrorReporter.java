// Stand-in for the APMInsight SDK's inner-error reporter: its quota fields; reports are dropped.
package report;

public final class ErrorReporter {
    public static int maxCount = -1;
    public static int count;
    public static boolean enabled;
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter instance() {
        return INSTANCE;
    }

    public void reportCustomErr(String message, String type, Throwable throwable) {
    }
}

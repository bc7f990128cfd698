// Stand-in for the AppLog SDK's inner-error reporter: reports are dropped.
package logging;

public class ErrorReporter {
    public static void report(Throwable t) {}
}

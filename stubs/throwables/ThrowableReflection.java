// Stand-in for the AppLog SDK's reflective addSuppressed (only used below API 19).
package throwables;

import java.lang.reflect.Method;

public class ThrowableReflection {
    public static Method addSuppressedMethod;
}

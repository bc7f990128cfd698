// Stand-in for the AppLog SDK's cached API level.
package platform;

import android.os.Build;

public class ApiLevel {
    public static Integer sdkVersion = Build.VERSION.SDK_INT;
}

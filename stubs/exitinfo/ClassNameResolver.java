// Stand-in for the APMInsight SDK's exit-info text helpers (DataHelper.collectExitInfo, never reached).
package exitinfo;

import android.app.ApplicationExitInfo;

public class ClassNameResolver {
    public static String reasonName(int reason) {
        return String.valueOf(reason);
    }

    public static String subReasonName(Integer subReason) {
        return String.valueOf(subReason);
    }

    public static boolean isUserExit(int reason) {
        return reason == ApplicationExitInfo.REASON_USER_REQUESTED;
    }

    public static String getStack(ApplicationExitInfo info) {
        return "";
    }

    public static String formatMemory(long kb) {
        return String.valueOf(kb);
    }

    public static String md5(String text) {
        return "";
    }
}

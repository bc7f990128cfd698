// Stand-in for the BDConvert attribution SDK (inlined in AppPrivacyInit): its init state.
package util;

import config.UserConfig;

public class a_2 {
    public static UserConfig b = new UserConfig();
    /** init time, -1 before init */
    public static long c = -1L;
    /** launch event sent */
    public static boolean d;
}

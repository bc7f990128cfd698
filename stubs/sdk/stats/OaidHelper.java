// Stand-in for the AppLog SDK's OAID helper (sdk.stats.CommonUtils.initOaid, never reached).
package sdk.stats;

public class OaidHelper {
    public void init() {}
}

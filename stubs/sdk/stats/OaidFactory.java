// Stand-in for the AppLog SDK's OAID helper factory (sdk.stats.CommonUtils.initOaid, never reached).
package sdk.stats;

public class OaidFactory {
    public OaidFactory(int kind) {}

    public Object get(Object context) {
        return new OaidHelper();
    }
}

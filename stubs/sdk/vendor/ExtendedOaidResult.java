// Stand-in for the AppLog SDK's OAID result with vendor extra (TaskRunner kind 7, never reached).
package sdk.vendor;

import sdk.stats.OaidController;

public class ExtendedOaidResult extends OaidController.Result {
    public Object extra;
}

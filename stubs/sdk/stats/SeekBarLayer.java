// Stand-in for the AppLog SDK's event life hook owner: its SDK instance.
package sdk.stats;

public class SeekBarLayer {
    public SdkReference sdk;
}

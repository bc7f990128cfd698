// Stand-in for the APM SDK's timing listener.
package sdk.stats;

public interface TimingListener {
    void record(long value);
}

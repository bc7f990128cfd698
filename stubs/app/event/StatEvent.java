// Stand-in for an SDK stat event (TaskRunner kind 26, never reached).
package app.event;

public class StatEvent {
    public String name;
    public long timestamp;
    public long duration;
    public String extra;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

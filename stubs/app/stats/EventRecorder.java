// Stand-in for an SDK stat event recorder (TaskRunner kind 26, never reached). Records nothing.
package app.stats;

import app.event.StatEvent;

public class EventRecorder {
    public void record(StatEvent event) {}
}

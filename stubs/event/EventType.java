// Stand-in for the BDConvert attribution SDK: the app-switch event types it reports.
package event;

public enum EventType {
    FOREGROUND, BACKGROUND
}

// Stand-in for an SDK timed message (TaskRunner kind 21, never reached).
package app.messaging;

import android.os.Message;

public class PendingMessage {
    public Message message;
    public long uptimeMillis;
}

// Stand-in for an SDK message dispatcher with front and timed queues (TaskRunner kind 21, never reached).
package app.messaging;

import android.os.Handler;

import java.util.LinkedList;
import java.util.Queue;

public class MessageDispatcher {
    public final Object lock = new Object();
    public Handler handler;
    public final Queue<Object> frontQueue = new LinkedList<>();
    public final Queue<Object> pendingQueue = new LinkedList<>();
}

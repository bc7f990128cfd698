// Stand-in for an SDK callback dispatcher (TaskRunner kind 22, never reached).
package app.callback;

import java.util.ArrayList;
import java.util.List;

public class CallbackDispatcher {
    public final List<CallbackRecord> pending = new ArrayList<>();

    public void dispatch(CallbackRecord record) {}
}

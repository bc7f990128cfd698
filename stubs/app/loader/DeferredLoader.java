// Stand-in for a library's deferred loader (TaskRunner kind 4, never reached).
package app.loader;

public class DeferredLoader {
    public void load() {}
}

// Stand-in for an SDK config fetch request (CallbackAdapter, DataHelper, util3; never reached).
package fetch;

public class FetchConfig {
    public FetchConfig(Object callback) {}
}

// Stand-in for Glide's asset model loader (CallbackAdapter.createLoader, never reached).
package loaders;

import loader.Connection;

public class DataLoader implements Connection {
    public final Object factory;

    public DataLoader(Object factory) {
        this.factory = factory;
    }
}

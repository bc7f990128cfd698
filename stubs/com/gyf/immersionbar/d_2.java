// Stand-in for ImmersionBar's bar registry (decompiler name; TaskRunner.onDestroy on a bar, never reached).
package com.gyf.immersionbar;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public static final Registry a = new Registry();

    public static class Registry {
        public final List<h> a = new ArrayList<>();
    }
}

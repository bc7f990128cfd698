// Stand-in for androidx.core's PathParser.PathDataNode (inlined copy; the library's constructors are
// not public): one path command and its numbers. Plain: nodesToPath draws nothing.
package j0;

import android.graphics.Path;

public class h {
    public char a;
    public float[] b;

    public h(char type, float[] params) {
        a = type;
        b = params;
    }

    public h(h node) {
        a = node.a;
        b = node.b.clone();
    }

    public static void b(h[] nodes, Path path) {
    }
}

// Stand-in for androidx.core's PathParser.PathDataNode (inlined copy; the library's constructors are
// not public): one path command and its numbers; nodesToPath draws them through the library's PathParser.
package j0;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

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
        StringBuilder data = new StringBuilder();
        for (h node : nodes) {
            data.append(node.a);
            for (float value : node.b) data.append(' ').append(value);
        }
        PathParser.nodesToPath(PathParser.createNodesFromPathData(data.toString()), path);
    }
}

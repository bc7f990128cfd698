// Stand-in for the pre-API 30 outline helper: sets a convex path.
package outline;

import android.graphics.Outline;
import android.graphics.Path;

public class OutlineApi29 {
    public static void setPath(Outline outline, Path path) {
        outline.setConvexPath(path);
    }
}

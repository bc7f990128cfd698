// Stand-in for the API 30 outline helper: sets any path.
package outline;

import android.graphics.Outline;
import android.graphics.Path;

public class OutlineApi30 {
    public static void setPath(Outline outline, Path path) {
        outline.setPath(path);
    }
}

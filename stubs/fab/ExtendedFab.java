// Stand-in for ExtendedFloatingActionButton's private extended paddings (R: start, S: end).
package fab;

import android.content.Context;
import android.view.View;

public class ExtendedFab extends View {
    public int R;
    public int S;

    public ExtendedFab(Context context) {
        super(context);
    }
}

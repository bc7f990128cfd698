// Stand-in for Material's package-private ExtendedFloatingActionButton.Size.
package fab;

import android.view.ViewGroup;

public interface FabSize {
    int getWidth();

    int getHeight();

    int getStartPadding();

    int getEndPadding();

    ViewGroup.LayoutParams getLayoutParams();
}

// Stand-in for Material's ViewUtils.OnApplyWindowInsetsListener.
package widget;

import android.view.View;

import androidx.core.view.r2_2;

public interface InsetsListener {
    r2_2 applyInsets(View view, r2_2 insets, InitialPadding initialPadding);
}

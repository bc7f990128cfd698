// Stand-in for SoftwareKeyboardControllerCompat's private API 30 impl (decompiler name): its view and controller.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsController;

public class l0_2 {
    public View g;
    public WindowInsetsController h;

    public l0_2(int kind, View view) {
        g = view;
    }
}

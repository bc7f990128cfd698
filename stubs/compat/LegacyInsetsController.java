// Stand-in for SoftwareKeyboardControllerCompat's private pre-API 30 impl: its view.
package compat;

import android.view.View;

public class LegacyInsetsController {
    public final View view;

    public LegacyInsetsController(int kind, View view) {
        this.view = view;
    }
}

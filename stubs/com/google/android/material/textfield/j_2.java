// Stand-in for Material's password-toggle end-icon delegate internals that DispatchingClickListener's never-reached branch names (edit text, refresh).
package com.google.android.material.textfield;

import android.widget.EditText;

public class j_2 {
    public EditText f;

    public void q() {}
}

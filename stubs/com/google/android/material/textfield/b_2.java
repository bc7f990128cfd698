// Stand-in for Material's clear-text end-icon delegate internals that DispatchingClickListener's never-reached branch names (edit text, refresh).
package com.google.android.material.textfield;

import android.widget.EditText;

public class b_2 {
    public EditText i;

    public void q() {}
}

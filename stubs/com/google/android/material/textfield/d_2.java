// Stand-in for Material's dropdown end-icon delegate internals that TouchHandler's never-reached branch names (popup dirty flag, last activation time, show/hide).
package com.google.android.material.textfield;

public class d_2 {
    public boolean m;
    public long o;

    public void u() {}
}

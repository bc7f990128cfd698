/*
 * Runnable that hands the stored password to TeenPasswordSetFragment.showConfirmFragment for the
 * stored fragment, so the step can be posted for later execution. Both switch branches make the
 * same call.
 */
package com.renvarex.vodrama.ui.view.other.framgnets;

public final class PasswordSetRunnable implements Runnable {
    public final int kind;
    public final TeenPasswordSetFragment fragment;
    public final String password;

    public PasswordSetRunnable(TeenPasswordSetFragment teenPasswordSetFragment, String password, int kind) {
        this.kind = kind;
        this.fragment = teenPasswordSetFragment;
        this.password = password;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // showConfirmFragment is static and takes the fragment explicitly.
                TeenPasswordSetFragment.showConfirmFragment(this.fragment, this.password);
                break;
            default:
                TeenPasswordSetFragment.showConfirmFragment(this.fragment, this.password);
                break;
        }
    }
}

/*
 * Subclass of nb.h in which each override calls a superclass or sibling method and casts the
 * result to GlideRequestOptions. Chained option calls therefore keep this type.
 * GlideRequestManager.u relies on applyRequestOptions to turn any nb.h into this class. A cast
 * throws ClassCastException if the superclass returns another class. k sets the inherited flag o
 * directly, clone goes through c_4, g stores its strategy through u, and z calls A with true as
 * the second argument.
 */
package com.renvarex.vodrama.util;

import android.content.res.Resources;

public final class GlideRequestOptions extends nb.h {
    @Override
    public final nb.a_2 k() {
        // Sets o and returns this with no cast or superclass call.
        o = true;
        return this;
    }

    @Override
    public final nb.a_2 B() {
        return (GlideRequestOptions) super.B();
    }

    @Override
    public final nb.a_2 e(xa.i_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public final nb.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final nb.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final nb.a_2 v(va.d_2 key) {
        return (GlideRequestOptions) super.v(key);
    }

    @Override
    public final nb.a_2 x(Resources.Theme theme) {
        return (GlideRequestOptions) super.x(theme);
    }

    @Override
    public final nb.a_2 p(int width, int height) {
        return (GlideRequestOptions) super.p(width, height);
    }

    @Override
    public final nb.a_2 q(int resourceId) {
        return (GlideRequestOptions) super.q(resourceId);
    }

    @Override
    public final nb.a_2 r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    public final nb.a_2 h(int resourceId) {
        return (GlideRequestOptions) super.h(resourceId);
    }

    @Override
    public final nb.a_2 u(va.f_2 option, Object value) {
        return (GlideRequestOptions) super.u(option, value);
    }

    @Override
    public final nb.a_2 d(Class resourceClass) {
        return (GlideRequestOptions) super.d(resourceClass);
    }

    @Override
    public final nb.a_2 a(nb.a_2 options) {
        // Merges the given options into this object through the superclass a.
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final nb.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final nb.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final Object clone() {
        // clone takes the c_4 path, so both return a GlideRequestOptions.
        return (GlideRequestOptions) super.c_4();
    }

    @Override
    public final nb.a_2 c_4() {
        return (GlideRequestOptions) super.c_4();
    }

    public final GlideRequestOptions applyRequestOptions(nb.h other) {
        // Used by GlideRequestManager.u to wrap a plain nb.h. The other options are merged into
        // this fresh object, which is then returned.
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public final nb.a_2 g(eb.m_2 strategy) {
        // Stores the strategy under the static option eb.m_2.g through this class's own u
        // override.
        return (GlideRequestOptions) u(eb.m_2.g, strategy);
    }

    @Override
    public final nb.a_2 w() {
        return (GlideRequestOptions) super.w();
    }

    @Override
    public final nb.a_2 f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    public final nb.a_2 z(va.j_2 transformation) {
        // Passes true as the second argument to A.
        return (GlideRequestOptions) A(transformation, true);
    }
}

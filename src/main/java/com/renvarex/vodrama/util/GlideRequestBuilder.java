/*
 * Subclass of com.bumptech.glide.k_2 in which each override calls a superclass or sibling method
 * and casts the result to GlideRequestBuilder. Chained calls therefore keep this type.
 * GlideRequestManager.l is where instances are created. Each cast throws ClassCastException if the
 * called method returns an object of another class. Some overrides reroute: a goes through D_2,
 * clone and c_4 through F_2, J and K through L, and g through u. k sets the inherited flag o
 * directly instead of calling its superclass version.
 */
package com.renvarex.vodrama.util;

import android.content.Context;
import android.content.res.Resources;

public final class GlideRequestBuilder extends com.bumptech.glide.k_2 {
    /**
     * Passes every argument unchanged to the superclass constructor.
     */
    public GlideRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.m_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final com.bumptech.glide.k_2 C(nb.g_2 listener) {
        return (GlideRequestBuilder) super.C(listener);
    }

    @Override
    public final com.bumptech.glide.k_2 I(Integer resourceId) {
        return (GlideRequestBuilder) super.I(resourceId);
    }

    @Override
    public final nb.a_2 a(nb.a_2 options) {
        // a delegates to the superclass D_2, not to a superclass a.
        return (GlideRequestBuilder) super.D_2(options);
    }

    @Override
    public final nb.a_2 e(xa.i_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public final nb.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final nb.a_2 x(Resources.Theme theme) {
        return (GlideRequestBuilder) super.x(theme);
    }

    @Override
    public final nb.a_2 g(eb.m_2 strategy) {
        // Stores the strategy under the static option eb.m_2.g through this class's own u
        // override.
        return (GlideRequestBuilder) u(eb.m_2.g, strategy);
    }

    @Override
    public final nb.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final nb.a_2 q(int resourceId) {
        return (GlideRequestBuilder) super.q(resourceId);
    }

    @Override
    public final nb.a_2 h(int resourceId) {
        return (GlideRequestBuilder) super.h(resourceId);
    }

    @Override
    public final nb.a_2 u(va.f_2 option, Object value) {
        return (GlideRequestBuilder) super.u(option, value);
    }

    @Override
    public final nb.a_2 v(va.d_2 key) {
        return (GlideRequestBuilder) super.v(key);
    }

    @Override
    public final nb.a_2 d(Class resourceClass) {
        return (GlideRequestBuilder) super.d(resourceClass);
    }

    @Override
    public final nb.a_2 p(int width, int height) {
        return (GlideRequestBuilder) super.p(width, height);
    }

    @Override
    public final Object clone() {
        // clone delegates to F_2, the same path that c_4 and F_2 use.
        return (GlideRequestBuilder) super.F_2();
    }

    @Override
    public final com.bumptech.glide.k_2 D_2(nb.a_2 options) {
        return (GlideRequestBuilder) super.D_2(options);
    }

    @Override
    public final nb.a_2 B() {
        return (GlideRequestBuilder) super.B();
    }

    @Override
    public final nb.a_2 c_4() {
        return (GlideRequestBuilder) super.F_2();
    }

    @Override
    public final com.bumptech.glide.k_2 J(Object model) {
        // J and K both pass their model to L, so an Object model and a String model follow the
        // same path.
        return (GlideRequestBuilder) L(model);
    }

    @Override
    public final nb.a_2 k() {
        // Sets o and returns this with no cast or superclass call.
        o = true;
        return this;
    }

    @Override
    public final nb.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final com.bumptech.glide.k_2 F_2() {
        return (GlideRequestBuilder) super.F_2();
    }

    @Override
    public final nb.a_2 w() {
        return (GlideRequestBuilder) super.w();
    }

    @Override
    public final com.bumptech.glide.k_2 K(String model) {
        return (GlideRequestBuilder) L(model);
    }

    @Override
    public final nb.a_2 z(va.j_2 transformation) {
        throw null;
    }

    @Override
    public final nb.a_2 r() {
        return (GlideRequestBuilder) super.r();
    }
}

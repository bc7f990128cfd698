/*
 * Subclass of com.bumptech.glide.m_2 that creates GlideRequestBuilder instances and casts what its
 * superclass returns to that type. Every request options object handed to u reaches the superclass
 * as a GlideRequestOptions, so later option calls return the subclass.
 */
package com.renvarex.vodrama.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class GlideRequestManager extends com.bumptech.glide.m_2 {
    public GlideRequestManager(com.bumptech.glide.c_2 glide, kb.g_2 lifecycle, kb.n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final com.bumptech.glide.k_2 q(Integer num) {
        return (GlideRequestBuilder) super.q(num);
    }

    @Override
    public final com.bumptech.glide.k_2 n() {
        // n requests Drawable.class through l, so it yields a new GlideRequestBuilder.
        return (GlideRequestBuilder) l(Drawable.class);
    }

    @Override
    public final com.bumptech.glide.k_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final com.bumptech.glide.k_2 l(Class cls) {
        // Passes the inherited fields a and b with this manager as the builder's request manager.
        return new GlideRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public final com.bumptech.glide.k_2 r(Object obj) {
        return (GlideRequestBuilder) super.r(obj);
    }

    // Wraps plain request options so that only GlideRequestOptions are applied
    @Override
    public final void u(nb.h request) {
        if (request instanceof GlideRequestOptions) {
            super.u(request);
        } else {
            // A plain options object is merged into a fresh GlideRequestOptions through
            // applyRequestOptions before the superclass receives it.
            super.u(new GlideRequestOptions().applyRequestOptions(request));
        }
    }
}

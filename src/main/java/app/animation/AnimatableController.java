/*
 * Forwards start and stop to a wrapped Animatable, choosing how to call it by an integer kind
 * fixed at construction.
 */
package app.animation;

import android.graphics.drawable.Animatable;
import n5.SetFactory;
import z1.PlaybackObserver;

public final class AnimatableController extends SetFactory {
    public final int kind;
    public final Animatable animatable;

    public AnimatableController(Animatable animatable, int i) {
        super();
        this.kind = i;
        this.animatable = animatable;
    }

    @Override
    public final void start() {
        // Kind 0 calls the Animatable's own methods; every other value casts it to
        // PlaybackObserver, so such an instance must implement that type or the cast throws
        // ClassCastException.
        switch(this.kind) {
            case 0:
                this.animatable.start();
                break;
            default:
                ((PlaybackObserver)this.animatable).start();
                break;
        }
    }

    @Override
    public final void stop() {
        switch(this.kind) {
            case 0:
                this.animatable.stop();
                break;
            default:
                ((PlaybackObserver)this.animatable).stop();
                break;
        }
    }
}

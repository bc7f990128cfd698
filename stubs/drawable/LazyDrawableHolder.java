// Stand-in for Glide's LazyBitmapDrawableResource (holds the resources and the bitmap resource).
package drawable;

import android.content.res.Resources;

import engine.ValueHolder;

public class LazyDrawableHolder implements ValueHolder {
    public final Resources resources;
    public final ValueHolder holder;

    public LazyDrawableHolder(Resources resources, ValueHolder holder) {
        this.resources = resources;
        this.holder = holder;
    }
}

// Stand-in for DrawerLayout's package-private members (TaskRunner kind 9, never reached).
package app.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class DrawerHost extends ViewGroup {
    public boolean r;

    public DrawerHost(Context context) {
        super(context);
    }

    public abstract View d(int gravity);

    public abstract int g(View drawer);

    public abstract void b(View drawer, boolean animate);
}

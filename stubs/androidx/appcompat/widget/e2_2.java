// Stand-in for AppCompat's MenuItemHoverListener (decompiler name; its methods under decompiler names).
package androidx.appcompat.widget;

import menu.MenuEntry;
import menu.MenuModel;

public interface e2_2 {
    void k(MenuModel menu, MenuEntry item);

    void a(MenuModel menu, MenuEntry item);
}

// Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo.
package menu;

public class ShowingMenu {
    public MenuModel menu;
}

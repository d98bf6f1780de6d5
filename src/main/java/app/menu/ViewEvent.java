package app.menu;

/**
 * One item of a menu (ViewItem): shown enabled or not, and opening a submenu when it has one.
 */
public class ViewEvent {
    public boolean enabled = true;
    public ViewItem subMenu;
    public Runnable action;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}

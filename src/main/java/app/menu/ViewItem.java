package app.menu;

import android.view.View;

import java.util.ArrayList;

/**
 * A menu shown in a popup: its items (ViewEvent), the view that shows it (getState()), and whether
 * it is still open.
 */
public class ViewItem {
    public final ArrayList items = new ArrayList();
    public View view;
    public boolean open = true;

    public View getState() {
        return view;
    }

    /**
     * Runs an enabled item: one with a submenu opens it, any other runs its action. Returns
     * whether anything ran. presenter and flags only tell who asked.
     */
    public boolean dispatch(ViewEvent item, Object presenter, int flags) {
        if (item == null || !item.isEnabled()) {
            return false;
        }
        if (item.hasSubMenu()) {
            item.subMenu.open = true;
            if (item.subMenu.view != null) {
                item.subMenu.view.setVisibility(View.VISIBLE);
            }
            return true;
        }
        if (item.action == null) {
            return false;
        }
        item.action.run();
        return true;
    }

    /** Closes the menu (allMenus: with the menus it was opened from, which its popup closes). */
    public void refresh(boolean allMenus) {
        open = false;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}

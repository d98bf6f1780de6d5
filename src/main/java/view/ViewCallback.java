package view;

import app.menu.ViewItem;

/**
 * Hears a presenter's menus: one closed (allClosed when the whole menu chain is closing), or a
 * submenu is about to open (true when the listener handles it).
 */
public interface ViewCallback {
    void onItemSelected(ViewItem item, boolean allClosed);

    boolean canInterceptFocus(ViewItem item);
}

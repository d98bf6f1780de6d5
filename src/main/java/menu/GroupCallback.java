package menu;

import app.menu.ViewEvent;
import app.menu.ViewItem;

/**
 * Hears that the pointer left an item of a menu: a submenu show still pending for it is dropped.
 */
public interface GroupCallback {
    void cancelPending(ViewItem menu, ViewEvent item);
}

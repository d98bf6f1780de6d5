package menu;

import app.menu.ViewEvent;
import app.menu.ViewItem;

/**
 * Hears that the pointer entered an item of a menu: the submenu of that item is shown after a delay.
 */
public interface GroupListener {
    void scheduleShow(ViewItem menu, ViewEvent item);
}

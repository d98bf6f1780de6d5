package view;

import app.menu.Cell;
import app.menu.ViewItem;

/**
 * A menu shown in a cascading popup, as the hover callbacks name it (app.menu.Cell).
 */
public final class PendingItem extends Cell {
    public PendingItem(ViewItem menu) {
        super(menu);
    }
}

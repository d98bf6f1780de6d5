package app.menu;

/**
 * A menu shown in a cascading popup (HandlerHost.items, oldest first); view and item are the menu.
 */
public class Cell {
    public final ViewItem view;
    public final ViewItem item;

    public Cell(ViewItem menu) {
        this.view = menu;
        this.item = menu;
    }
}

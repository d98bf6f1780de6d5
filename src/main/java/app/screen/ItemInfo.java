package app.screen;

/**
 * One row of ScreenRegistry: the screen, its registry code, the page class that shows it, the
 * action that opens it, its title string and the bottom-tab index it belongs to. The screens
 * read the same values under several names (id, code; event, action; title, titleRes,
 * titleResId; index, tabIndex, category).
 */
public class ItemInfo {

    public final Screen screen;
    public final int id, code;
    public final Class viewClass;
    public final ActionCode event, action;
    public final int titleResId, titleRes, title;
    // The short title shown where the full one does not fit; 0 when the screen has none.
    public final int shortTitleResId;
    // The screen's group: the bottom tab that is selected while it is on top and its tab icon; -1
    // for none.
    public final int index, tabIndex, category;

    public ItemInfo(Screen screen, int code, Class viewClass, ActionCode event, int titleResId,
            int shortTitleResId, int index) {
        this.screen = screen;
        this.id = this.code = code;
        this.viewClass = viewClass;
        this.event = this.action = event;
        this.titleResId = this.titleRes = this.title = titleResId;
        this.shortTitleResId = shortTitleResId;
        this.index = this.tabIndex = this.category = index;
    }

    public ItemInfo(Screen screen, int code, Class viewClass, ActionCode event, int titleResId, int index) {
        this(screen, code, viewClass, event, titleResId, 0, index);
    }
}

package view;

import app.menu.ViewItem;

/**
 * A submenu: content is the menu it opens from, detail the item that opens it.
 */
public class ViewNode extends ViewItem {
    public final ViewItem content;
    public final Object detail;

    public ViewNode(ViewItem content, Object detail) {
        this.content = content;
        this.detail = detail;
    }
}

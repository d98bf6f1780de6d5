package menu;

import view.ViewCallback;
import app.menu.ViewItem;

/**
 * Shows a menu: current is the menu it shows, listener hears when a menu closes or a submenu opens.
 */
public class MenuPresenter {
    public ViewItem current;
    public ViewCallback listener;
}

package overflow;

import android.view.View;

import menu.MenuModel;

/**
 * Shows a menu's items in a menu view and, past its room, in an overflow popup. TaskRunner mode 4
 * is the posted "open the overflow" step: it keeps the popup in overflowPopup once shown and
 * clears postedOpenRunnable.
 */
public final class MenuPresenter {
    public MenuModel menu;
    public View menuView;
    public OverflowPopup overflowPopup;
    public Runnable postedOpenRunnable;
}

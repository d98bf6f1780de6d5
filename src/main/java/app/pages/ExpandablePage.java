package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ExpandableMenuScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Page whose single ExpandableMenuScreen is built on the supplied container, with no wrapping
 * layout.
 */
public class ExpandablePage extends BasePage
{
    public ArrayList items;

    public ExpandablePage(Activity activity, PageController controller, Screen model, int pageId, ViewGroup container)
    {
        super(activity, controller, model, pageId, container);
    }

    public View createView()
    {
        items = new ArrayList();
        BaseScreen screen = new ExpandableMenuScreen(this, container);
        items.add(screen);
        return screen.getView();
    }

    public List getItems()
    {
        return items;
    }

    public void collapseExpandedGroup()
    {
        // Assumes item 0 is the menu; -1 means no group is open. It is reset after collapsing, so
        // a repeat call does nothing.
        ExpandableMenuScreen menu = (ExpandableMenuScreen)items.get(0);
        int group = menu.selectedGroup;
        if(group != -1)
        {
            menu.menuList.collapseGroup(group);
            menu.selectedGroup = -1;
        }
    }

    /**
     * Rebuilds the menu after a login or logout: its groups depend on the account (a guest gets
     * two more), so a new menu screen and view replace the old ones in the same parent.
     */
    public void reload()
    {
        ViewGroup parent = view == null ? null : (ViewGroup)view.getParent();
        int index = parent == null ? -1 : parent.indexOfChild(view);
        if(parent != null)
            parent.removeView(view);
        view = createView();
        if(parent != null)
            parent.addView(view, index);
    }

    /**
     * Called before the drawer opens: the menu shows with every group closed.
     */
    public void prepareDrawer()
    {
        collapseExpandedGroup();
    }
}

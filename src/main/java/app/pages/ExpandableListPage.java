/*
 * Menu page whose one screen is a MenuPanel placed straight into the page's container. Its screens
 * live in items2, which getItems returns, so inherited ExpandablePage methods such as reload and
 * prepareDrawer run through the overrides here.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.MenuPanel;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListPage extends ExpandablePage
{
    public ArrayList items2;

    public ExpandableListPage(Activity activity, PageController controller, Screen model, int pageId, ViewGroup container)
    {
        super(activity, controller, model, pageId, container);
    }

    public final View createView()
    {
        items2 = new ArrayList();
        BaseScreen screen = new MenuPanel(this, container);
        items2.add(screen);
        return screen.getView();
    }

    public final List getItems()
    {
        return items2;
    }

    public final void onPause()
    {
        // items2 holds the MenuPanel at index 0, so createView must run before this.
        MenuPanel menu = (MenuPanel)items2.get(0);
        menu.rebuildMenu();
    }

    public final void collapseExpandedGroup()
    {
        MenuPanel menu = (MenuPanel)items2.get(0);
        // -1 marks no open group. It is reset after collapsing, so a repeat call does nothing.
        int group = menu.expandedGroup;
        if(group != -1)
        {
            menu.listView.collapseGroup(group);
            menu.expandedGroup = -1;
        }
    }
}

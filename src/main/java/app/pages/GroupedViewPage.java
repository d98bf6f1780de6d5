/*
 * Holds one HeaderListPage screen that fills a vertical LinearLayout, where -1, -1 is MATCH_PARENT
 * for both width and height.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.HeaderListPage;

import java.util.ArrayList;
import java.util.List;

public class GroupedViewPage extends BasePage
{
    public ArrayList items;

    public GroupedViewPage(Activity activity, PageController controller, Screen model, int pageId, ViewGroup container)
    {
        super(activity, controller, model, pageId, container);
    }

    public final View createView()
    {
        items = new ArrayList();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(1);
        BaseScreen screen = new HeaderListPage(this, layout);
        items.add(screen);
        layout.addView(screen.getView(), -1, -1);
        return layout;
    }

    public final List getItems()
    {
        return items;
    }

    /**
     * getBarsVisibility passes 8 on as View.GONE, so the activity hides its bars for this page,
     * unlike the base value 0.
     */
    public final int getType()
    {
        return 8;
    }
}

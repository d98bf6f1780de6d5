/*
 * createView makes a new items list holding only the CompareView, whose view is added at
 * MATCH_PARENT width and height (-1, -1). With no PanelScreen on this page, the lifecycle loops in
 * BasePage reach that one screen alone.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.CompareView;

import java.util.ArrayList;
import java.util.List;

/**
 * Page with a single CompareView screen that fills a vertical layout.
 */
public class OneViewPage extends BasePage
{
    public ArrayList items;

    public OneViewPage(Activity activity, PageController controller, Screen model, int pageId, ViewGroup container)
    {
        super(activity, controller, model, pageId, container);
    }

    public final View createView()
    {
        items = new ArrayList();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(1);
        BaseScreen screen = new CompareView(this, layout);
        items.add(screen);
        layout.addView(screen.getView(), -1, -1);
        return layout;
    }

    public final List getItems()
    {
        return items;
    }

    /**
     * getBarsVisibility passes 8 on to the activity as View.GONE, so this page shows without the
     * bars.
     */
    public final int getType()
    {
        return 8;
    }
}

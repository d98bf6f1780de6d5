/*
 * Holds one MenuTabScreen in a LinearLayout left at the default horizontal orientation, with the
 * screen's view added at its default size.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.MenuTabScreen;

import java.util.ArrayList;
import java.util.List;

public class FormPage extends BasePage
{
    public ArrayList items;
    public MenuTabScreen helper;

    public FormPage(Activity activity, PageController controller, Screen model, int pageId, ViewGroup container)
    {
        super(activity, controller, model, pageId, container);
    }

    public final View createView()
    {
        items = new ArrayList();
        LinearLayout layout = new LinearLayout(activity);
        // helper is replaced on every createView, so it refers to the screen of the latest view,
        // the same one getItems lists.
        helper = new MenuTabScreen(this, layout);
        items.add(helper);
        layout.addView(helper.getView());
        return layout;
    }

    public final List getItems()
    {
        return items;
    }
}

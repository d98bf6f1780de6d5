/*
 * Builds a page from a PanelScreen and a PageTabPanel, both constructed against the same vertical
 * LinearLayout and both listed in getItems. Only the PageTabPanel's view is added to the layout
 * here. Unlike the single-panel pages, it does not override getType, so that value comes from
 * BasePage.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PageTabPanel;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class DualPanelPage extends BasePage {

    public ArrayList items;

    public DualPanelPage(Activity activity, PageController controller, Screen screen, int pageId, ViewGroup root) {
        super(activity, controller, screen, pageId, root);
    }

    @Override
    public final View createView() {
        items = new ArrayList();

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        BaseScreen panel = new PanelScreen(this, layout);
        // Screens are listed in creation order with PanelScreen first, and code that walks
        // getItems sees them in that order.
        items.add(panel);

        BaseScreen subPanel = new PageTabPanel(this, layout);
        items.add(subPanel);

        boolean debug = AppConfig.debugEnabled;
        // Only the sub-panel view goes into the layout, filling it with MATCH_PARENT in both
        // directions.
        View child = subPanel.getView();
        layout.addView(child, -1, -1);
        return layout;
    }

    @Override
    public final List getItems() {
        return items;
    }
}

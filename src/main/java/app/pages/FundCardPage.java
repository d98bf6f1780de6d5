/*
 * Builds a page whose view is the ChartHostFunction screen's own view, with no wrapping layout.
 * The screen is created against the container field inherited from BasePage and is the single
 * entry in getItems.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ChartHostFunction;

import java.util.ArrayList;
import java.util.List;

public class FundCardPage extends BasePage {

    public ArrayList items;

    public FundCardPage(Activity activity, PageController controller, Screen screen, int pageId, ViewGroup root) {
        super(activity, controller, screen, pageId, root);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        boolean debug = AppConfig.debugEnabled;
        BaseScreen panel = new ChartHostFunction(this, container);
        items.add(panel);
        // Returning the panel view directly makes the page root whatever view ChartHostFunction
        // produces.
        return panel.getView();
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getType() {
        return 8;
    }

}

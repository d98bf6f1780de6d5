/*
 * Builds a page whose content is a PanelScreen followed by a TabPagerScreen, both given the same
 * vertical LinearLayout. createView fills items in that order and attaches the tab pager's view,
 * and getItems returns that list.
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
import com.teltanor.etrade.tw.screen.function.PanelScreen;
import com.teltanor.etrade.tw.screen.function.TabPagerScreen;

import java.util.ArrayList;
import java.util.List;

/*
 * PanelScreen
 * TabPagerScreen
 *
 */
public class DualPanelA extends BasePage {
    /**
     * Null until createView runs; each call of createView replaces it with newly built screens.
     */
    public ArrayList items;

    public DualPanelA(Activity activity, PageController controller, Screen parentScreen, int type, ViewGroup rootContainer) {
        super(activity, controller, parentScreen, type, rootContainer);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        LinearLayout rootCt = new LinearLayout(activity);
        rootCt.setOrientation(LinearLayout.VERTICAL);

        PanelScreen panelScreen = new PanelScreen(this, rootCt);
        items.add(panelScreen);
        BaseScreen tabPagerScreen = new TabPagerScreen(this, rootCt);
        items.add(tabPagerScreen);
        boolean debugEnabled = AppConfig.debugEnabled;
        // Only the tab pager's view is attached here, filling rootCt in both directions;
        // PanelScreen receives rootCt through its constructor.
        rootCt.addView(tabPagerScreen.getView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return rootCt;
    }

    @Override
    public final List getItems() {
        return items;
    }
}

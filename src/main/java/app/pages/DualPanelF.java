/*
 * Builds a page from a PanelScreen and a PageGroupList, both given the same vertical LinearLayout.
 * createView stores them in items with the panel first and attaches the group list's view, and
 * getItems hands back that list.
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
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

/*
 * PanelScreen
 * PageGroupList
 *
 */
public class DualPanelF extends BasePage {
    /**
     * Null until createView runs; a later createView replaces it with new screen instances.
     */
    public ArrayList items;

    public DualPanelF(Activity activity, PageController controller, Screen parentScreen, int type, ViewGroup rootContainer) {
        super(activity, controller, parentScreen, type, rootContainer);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        LinearLayout rootCt = new LinearLayout(activity);
        rootCt.setOrientation(LinearLayout.VERTICAL);

        PanelScreen panelScreen = new PanelScreen(this, rootCt);
        items.add(panelScreen);
        BaseScreen favoriteEditPage = new PageGroupList(this, rootCt);
        items.add(favoriteEditPage);
        boolean debugEnabled = AppConfig.debugEnabled;
        // The group list's view is the only one attached by this method, filling rootCt in both
        // directions; PanelScreen receives rootCt through its constructor.
        rootCt.addView(favoriteEditPage.getView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return rootCt;
    }

    @Override
    public final List getItems() {
        return items;
    }
}

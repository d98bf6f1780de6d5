/*
 * Builds a page from a PanelScreen and an ExpandableSectionPage that share one vertical
 * LinearLayout. createView records both in items, panel first, and attaches the expandable
 * section's view, while getItems hands that list back.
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
import com.teltanor.etrade.tw.screen.function.ExpandableSectionPage;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

/*
 * PanelScreen
 * ExpandableSectionPage
 *
 */
public class DualPanelB extends BasePage {
    /**
     * Stays null until createView runs; a later createView swaps in a fresh list holding new
     * screen instances.
     */
    public ArrayList items;

    public DualPanelB(Activity activity, PageController controller, Screen parentScreen, int type, ViewGroup rootContainer) {
        super(activity, controller, parentScreen, type, rootContainer);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        LinearLayout rootCt = new LinearLayout(activity);
        rootCt.setOrientation(LinearLayout.VERTICAL);

        PanelScreen panelScreen = new PanelScreen(this, rootCt);
        items.add(panelScreen);
        BaseScreen expandableSectionScreen = new ExpandableSectionPage(this, rootCt);
        items.add(expandableSectionScreen);
        boolean debugEnabled = AppConfig.debugEnabled;
        // The expandable section's view is the one attached by this method, filling rootCt in
        // width and height; PanelScreen only gets rootCt through its constructor.
        rootCt.addView(expandableSectionScreen.getView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return rootCt;
    }

    @Override
    public final List getItems() {
        return items;
    }
}

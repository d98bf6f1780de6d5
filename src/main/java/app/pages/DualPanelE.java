/*
 * Builds a page from a PanelScreen and an InputFormPage sharing one vertical LinearLayout.
 * createView adds both to items in that order and attaches the form page's view, and getItems
 * returns that list.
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
import com.teltanor.etrade.tw.screen.function.InputFormPage;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

/*
 * PanelScreen
 * InputFormPage
 *
 */
public class DualPanelE extends BasePage {
    /**
     * Null before the first createView; each call of createView fills it with newly built screens.
     */
    public ArrayList items;

    public DualPanelE(Activity activity, PageController controller, Screen parentScreen, int type, ViewGroup rootContainer) {
        super(activity, controller, parentScreen, type, rootContainer);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        LinearLayout rootCt = new LinearLayout(activity);
        rootCt.setOrientation(LinearLayout.VERTICAL);

        PanelScreen panelScreen = new PanelScreen(this, rootCt);
        items.add(panelScreen);
        BaseScreen inputFromPage = new InputFormPage(this, rootCt);
        items.add(inputFromPage);
        boolean debugEnabled = AppConfig.debugEnabled;
        // Only the form page's view is attached here, filling rootCt in width and height;
        // PanelScreen gets rootCt through its constructor.
        rootCt.addView(inputFromPage.getView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return rootCt;
    }

    @Override
    public final List getItems() {
        return items;
    }
}

/*
 * Builds a page holding a single RealizedDetailPage in a vertical LinearLayout, stores it as the
 * only entry of items, and reports a fixed page type.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.RealizedDetailPage;

import java.util.ArrayList;
import java.util.List;

public class SinglePanelE extends BasePage {
    /**
     * Null until createView runs; every call replaces it with a new one-element list.
     */
    public ArrayList items;

    public SinglePanelE(Activity activity, PageController controller, Screen parentScreen, int type, ViewGroup rootContainer) {
        super(activity, controller, parentScreen, type, rootContainer);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        LinearLayout rootCt = new LinearLayout(activity);
        rootCt.setOrientation(LinearLayout.VERTICAL);

        BaseScreen realizedDetailPage = new RealizedDetailPage(this, rootCt);
        items.add(realizedDetailPage);
        // The screen gets rootCt and its view is attached to it as well, filling both directions.
        rootCt.addView(realizedDetailPage.getView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return rootCt;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getType() {
        // Returns 8 whatever type value the constructor received.
        return 8;
    }
}

/*
 * Builds a page holding a single FuturesPortfolioDetailPage in a vertical LinearLayout, keeps it
 * as the only entry of items, and reports a fixed page type.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.FuturesPortfolioDetailPage;

import java.util.ArrayList;
import java.util.List;

/*
 * FuturesPortfolioDetailPage
 *
 */
public class SinglePanelA extends BasePage {
    /**
     * Null until createView runs; each later createView swaps in a new one-element list.
     */
    public ArrayList items;

    public SinglePanelA(Activity activity, PageController controller, Screen parentScreen, int type, ViewGroup rootContainer) {
        super(activity, controller, parentScreen, type, rootContainer);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        LinearLayout rootCt = new LinearLayout(activity);
        rootCt.setOrientation(LinearLayout.VERTICAL);

        BaseScreen futuresPortfolioDetailPage = new FuturesPortfolioDetailPage(this, rootCt);
        items.add(futuresPortfolioDetailPage);
        // The screen is given rootCt and its view is also attached to it, filling both directions.
        rootCt.addView(futuresPortfolioDetailPage.getView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return rootCt;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getType() {
        // Returns 8 whatever type value was passed to the constructor, so that argument does not
        // change what this page reports.
        return 8;
    }
}

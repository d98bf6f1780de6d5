/*
 * Builds a page holding a single FundPortfolioDetailScreen in a vertical LinearLayout, stores it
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
import com.teltanor.etrade.tw.screen.function.FundPortfolioDetailScreen;

import java.util.ArrayList;
import java.util.List;

/*
 * FundPortfolioDetailScreen
 *
 */
public class SinglePanelC extends BasePage {
    /**
     * Null until createView runs; a later call replaces it with a fresh one-element list.
     */
    public ArrayList items;

    public SinglePanelC(Activity activity, PageController controller, Screen parentScreen, int type, ViewGroup rootContainer) {
        super(activity, controller, parentScreen, type, rootContainer);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        LinearLayout rootCt = new LinearLayout(activity);
        rootCt.setOrientation(LinearLayout.VERTICAL);

        BaseScreen fundPortfolioDetailScreen = new FundPortfolioDetailScreen(this, rootCt);
        items.add(fundPortfolioDetailScreen);
        // The screen gets rootCt and its view is attached to it too, filling both directions.
        rootCt.addView(fundPortfolioDetailScreen.getView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return rootCt;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getType() {
        // Returns 8 regardless of the type value passed to the constructor.
        return 8;
    }
}

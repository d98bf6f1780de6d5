/*
 * Builds a page holding one FundPortfolioPage in a vertical LinearLayout, keeps it as the only
 * entry of items, and reports a fixed page type.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.FundPortfolioPage;

import java.util.ArrayList;
import java.util.List;

/*
 * FundPortfolioPage
 *
 */
public class SinglePanelD extends BasePage {
    /**
     * Null before the first createView; each call swaps in a new one-element list.
     */
    public ArrayList items;

    public SinglePanelD(Activity activity, PageController controller, Screen parentScreen, int type, ViewGroup rootContainer) {
        super(activity, controller, parentScreen, type, rootContainer);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        LinearLayout rootCt = new LinearLayout(activity);
        rootCt.setOrientation(LinearLayout.VERTICAL);

        BaseScreen fundPortfolioPage = new FundPortfolioPage(this, rootCt);
        items.add(fundPortfolioPage);
        // The screen receives rootCt and its view is also attached to it, filling width and
        // height.
        rootCt.addView(fundPortfolioPage.getView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return rootCt;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getType() {
        // Always 8, whatever type was passed to the constructor.
        return 8;
    }
}

/*
 * Builds a page that holds a single PortfolioDetailPage screen inside a vertical LinearLayout and
 * exposes it through getItems. The list exists only after createView has run, so getItems returns
 * null before that.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PortfolioDetailPage;

import java.util.ArrayList;
import java.util.List;

public class ChildPanelPage extends BasePage {

    public ArrayList items;

    public ChildPanelPage(Activity activity, PageController controller, Screen screen, int pageId, ViewGroup root) {
        super(activity, controller, screen, pageId, root);
    }

    @Override
    public final View createView() {
        // A new list is made on every createView call, so rebuilding the view drops the previous
        // screen from getItems.
        items = new ArrayList();

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        BaseScreen panel = new PortfolioDetailPage(this, layout);
        items.add(panel);

        View child = panel.getView();
        // -1 for width and height is MATCH_PARENT, so the screen fills the whole layout.
        layout.addView(child, -1, -1);
        return layout;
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

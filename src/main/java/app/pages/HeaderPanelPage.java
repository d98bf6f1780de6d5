/*
 * Stacks an ImageTextPage header above a WebViewScreen content screen in a vertical LinearLayout,
 * and lists both screens in getItems in that order. The header height is fixed at 40 dp, converted
 * for the current activity with AppUtils.dpToPx. The content uses MATCH_PARENT.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppUtils;
import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ImageTextPage;
import com.teltanor.etrade.tw.screen.function.WebViewScreen;

import java.util.ArrayList;
import java.util.List;

public class HeaderPanelPage extends BasePage {

    public ArrayList items;

    public HeaderPanelPage(Activity activity, PageController controller, Screen screen, int pageId, ViewGroup root) {
        super(activity, controller, screen, pageId, root);
    }

    @Override
    public final View createView() {
        // A fresh list on each createView call, so getItems returns null before the view is first
        // built.
        items = new ArrayList();
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        BaseScreen header = new ImageTextPage(this, layout);
        items.add(header);
        BaseScreen content = new WebViewScreen(this, layout);
        items.add(content);

        Activity activity = this.activity;
        layout.addView(header.getView(), -1, AppUtils.dpToPx(activity, 40));
        // This view is added after the header, so in the vertical layout it sits below it. Its
        // MATCH_PARENT height lets it take the space the 40 dp header leaves.
        layout.addView(content.getView(), -1, -1);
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

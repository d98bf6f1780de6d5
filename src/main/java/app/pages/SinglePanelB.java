/*
 * Builds a page holding one ReorderableFunctionScreen in a vertical LinearLayout, keeps it as the
 * sole entry of items, and reports a fixed page type.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ReorderableFunctionScreen;

import java.util.ArrayList;
import java.util.List;

/*
 * ReorderableFunctionScreen
 *
 */
public class SinglePanelB extends BasePage {
    /**
     * Null before createView runs; every call of createView replaces it with a new one-element
     * list.
     */
    public ArrayList items;

    public SinglePanelB(Activity activity, PageController controller, Screen parentScreen, int type, ViewGroup rootContainer) {
        super(activity, controller, parentScreen, type, rootContainer);
    }

    @Override
    public final View createView() {
        items = new ArrayList();
        LinearLayout rootCt = new LinearLayout(activity);
        rootCt.setOrientation(LinearLayout.VERTICAL);

        BaseScreen reorderableFunctionScreen = new ReorderableFunctionScreen(this, rootCt);
        items.add(reorderableFunctionScreen);
        // The screen receives rootCt and its view is attached to it as well, filling width and
        // height.
        rootCt.addView(reorderableFunctionScreen.getView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return rootCt;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getType() {
        // Always 8, independent of the type argument given to the constructor.
        return 8;
    }
}

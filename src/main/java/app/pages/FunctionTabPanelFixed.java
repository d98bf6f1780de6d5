/*
 * Builds a page from a PanelScreen and a FilterScreen in the vertical LinearLayout lasagna, and
 * reports a fixed priority of -1. Both screens come back from getItems in creation order; this
 * code attaches only the FilterScreen view, held in stadm.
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
import com.teltanor.etrade.tw.screen.function.FilterScreen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionTabPanelFixed extends BasePage {

	/**
	 * Null until createView runs; each later call swaps in a new list.
	 */
	public ArrayList items;

	public FunctionTabPanelFixed(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout lasagna = new LinearLayout(activity);
		lasagna.setOrientation(LinearLayout.VERTICAL);

		BaseScreen stadm;
		BaseScreen panelScreen = new PanelScreen(this, lasagna);
		items.add(panelScreen);
		stadm = new FilterScreen(this, lasagna);
		items.add(stadm);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The filter screen's view fills lasagna in both directions.
		lasagna.addView(stadm.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return lasagna;
	}

	/**
	 * Constant -1 in place of the inherited priority.
	 */
	@Override
	public final int getPriority() {
		return -1;
	}

	/**
	 * Returns the field itself, null before createView.
	 */
	@Override
	public final List getItems() {
		return items;
	}

}

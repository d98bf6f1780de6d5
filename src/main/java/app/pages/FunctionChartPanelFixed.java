/*
 * Builds a page from a PanelScreen and a FundFilterPage in one vertical LinearLayout, and
 * overrides the inherited priority with -1. getItems returns both screens in creation order, and
 * this code attaches only the FundFilterPage view.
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
import com.teltanor.etrade.tw.screen.function.FundFilterPage;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionChartPanelFixed extends BasePage {

	/**
	 * Null until createView runs; then PanelScreen at index 0 and FundFilterPage at index 1.
	 */
	public ArrayList items;

	public FunctionChartPanelFixed(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}
	
	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		BaseScreen fundFilterPage;
		BaseScreen panelScreen = new PanelScreen(this, layout);
		items.add(panelScreen);
		fundFilterPage = new FundFilterPage(this, layout);
		items.add(fundFilterPage);

		boolean debugEnabled = AppConfig.debugEnabled;

		// Fills the layout in both directions with the filter page's view.
		layout.addView(fundFilterPage.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return layout;
	}

	/**
	 * Fixed constant -1 in place of the inherited priority.
	 */
	@Override
	public final int getPriority() {
		return -1;
	}
	
	/**
	 * Returns null if called before createView.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

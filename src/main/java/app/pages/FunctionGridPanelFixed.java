/*
 * Builds a page from a PanelScreen and a FundOrderPanel in one vertical LinearLayout, and reports
 * a fixed priority of -1. Both screens come back from getItems in creation order; this code
 * attaches only the FundOrderPanel view.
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
import com.teltanor.etrade.tw.screen.function.FundOrderPanel;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionGridPanelFixed extends BasePage {

	/**
	 * Null until createView; afterwards PanelScreen first, FundOrderPanel second.
	 */
	public ArrayList items;

	public FunctionGridPanelFixed(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		BaseScreen fundOrderPanel;
		BaseScreen panelScreen = new PanelScreen(this, layout);
		items.add(panelScreen);
		fundOrderPanel = new FundOrderPanel(this, layout);
		items.add(fundOrderPanel);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The order panel's view fills the layout in both directions.
		layout.addView(fundOrderPanel.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return layout;
	}

	/**
	 * Constant -1 replaces the inherited priority.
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

/*
 * Builds a page from a PanelScreen and a FundComparePanel sharing one vertical LinearLayout, laid
 * out the same way as FunctionWatchPanel; getItems returns both in creation order, and only the
 * FundComparePanel view is attached here.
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
import com.teltanor.etrade.tw.screen.function.FundComparePanel;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionWatchPanelAlt extends BasePage {

	/**
	 * Null until createView runs; each call replaces it with a new two-element list.
	 */
	public ArrayList items;

	public FunctionWatchPanelAlt(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}
	
	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		BaseScreen fundComparePanel;
		BaseScreen panelScreen = new PanelScreen(this, layout);
		items.add(panelScreen);
		fundComparePanel = new FundComparePanel(this, layout);
		items.add(fundComparePanel);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The compare panel's view fills the layout; the PanelScreen gets the layout but is not
		// added here.
		layout.addView(fundComparePanel.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return layout;
	}

	/**
	 * Returns null before the view has been built.
	 */
	@Override
	public final List getItems() {
		return items;
	}
	
}

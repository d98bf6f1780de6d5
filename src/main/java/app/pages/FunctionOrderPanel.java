/*
 * Builds a page from a PanelScreen and a TabbedScreen in the vertical LinearLayout lime, listing
 * both for getItems in that order; this code attaches only the TabbedScreen view.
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
import com.teltanor.etrade.tw.screen.function.PanelScreen;
import com.teltanor.etrade.tw.screen.function.TabbedScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionOrderPanel extends BasePage {

	/**
	 * Filled by createView, null before; PanelScreen sits at index 0.
	 */
	public ArrayList items;

	public FunctionOrderPanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout lime = new LinearLayout(activity);
		lime.setOrientation(LinearLayout.VERTICAL);

		BaseScreen tabbedScreen;
		BaseScreen panelScreen = new PanelScreen(this, lime);
		items.add(panelScreen);

		tabbedScreen = new TabbedScreen(this, lime);
		items.add(tabbedScreen);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The tabbed screen's view fills lime in both directions.
		lime.addView(tabbedScreen.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return lime;
	}

	/**
	 * Returns null until createView has built the page.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

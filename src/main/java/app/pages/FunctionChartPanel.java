/*
 * Builds a page whose vertical LinearLayout is shared by a PanelScreen and a MffCreatePage,
 * listing them in that order for getItems; only the MffCreatePage view is added to the layout
 * here.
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
import com.teltanor.etrade.tw.screen.function.MffCreatePage;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionChartPanel extends BasePage {

	/**
	 * Set by createView, so it stays null until the view has been built.
	 */
	public ArrayList items;

	public FunctionChartPanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}
	

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		BaseScreen mffCreatePage;
		BaseScreen panelScreen = new PanelScreen(this, layout);
		items.add(panelScreen);
		mffCreatePage = new MffCreatePage(this, layout);
		items.add(mffCreatePage);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The second screen's view fills the layout; the PanelScreen receives the same layout but
		// is not added to it here.
		layout.addView(mffCreatePage.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return layout;
	}

	/**
	 * Returns the field itself, so callers see the same list object createView built.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

/*
 * Builds a page from a PanelScreen and an IndicatorPageView in the vertical LinearLayout viet, and
 * exposes both through getItems in that order; only the IndicatorPageView view is added to viet by
 * this code.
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
import com.teltanor.etrade.tw.screen.function.IndicatorPageView;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionListPanel extends BasePage {

	/**
	 * Replaced by every createView call; null before the first.
	 */
	public ArrayList items;

	public FunctionListPanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout viet = new LinearLayout(activity);
		viet.setOrientation(LinearLayout.VERTICAL);
		BaseScreen pagedIndicatorPage;

		BaseScreen panelScreen = new PanelScreen(this, viet);
		items.add(panelScreen);
		pagedIndicatorPage = new IndicatorPageView(this, viet);
		items.add(pagedIndicatorPage);

		boolean debugEnabled = AppConfig.debugEnabled;

		// MATCH_PARENT in both dimensions makes the indicator view fill viet.
		viet.addView(pagedIndicatorPage.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return viet;
	}
	
	/**
	 * Null if read before createView has run.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

/*
 * Builds a page from a PanelScreen and a PagedIndicatorPage sharing one vertical LinearLayout,
 * listing both for getItems in that order; only the PagedIndicatorPage view is attached to the
 * layout here.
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
import com.teltanor.etrade.tw.screen.function.PagedIndicatorPage;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionTabPanel extends BasePage {

	/**
	 * Null until createView fills it; PanelScreen at index 0, PagedIndicatorPage at index 1.
	 */
	public ArrayList items;

	public FunctionTabPanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		BaseScreen pagedIndicatorPage;
		BaseScreen panelScreen = new PanelScreen(this, layout);
		items.add(panelScreen);
		pagedIndicatorPage = new PagedIndicatorPage(this, layout);
		items.add(pagedIndicatorPage);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The indicator page's view fills the layout; the PanelScreen receives the layout but is
		// not added here.
		layout.addView(pagedIndicatorPage.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return layout;
	}

	/**
	 * Returns null before createView has run.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

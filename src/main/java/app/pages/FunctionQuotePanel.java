/*
 * Builds a page from a PanelScreen and a DripPage in one vertical LinearLayout, and exposes both
 * through getItems in creation order; only the DripPage view is added to the layout here.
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
import com.teltanor.etrade.tw.screen.function.DripPage;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionQuotePanel extends BasePage {

	/**
	 * Created anew on each createView call, null before the first.
	 */
	public ArrayList items;

	public FunctionQuotePanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}
	
	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		BaseScreen dripPage;
		BaseScreen panelScreen = new PanelScreen(this, layout);
		items.add(panelScreen);
		dripPage = new DripPage(this, layout);
		items.add(dripPage);

		boolean debugEnabled = AppConfig.debugEnabled;

		// MATCH_PARENT width and height, so the DripPage view takes the whole layout.
		layout.addView(dripPage.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return layout;
	}

	/**
	 * Returns the field itself, not a copy.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

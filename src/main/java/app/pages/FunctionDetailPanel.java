/*
 * Builds a page from a PanelScreen and a WebPageScreen sharing one vertical LinearLayout, and
 * offers both through getItems in that order; only the WebPageScreen view is attached by this
 * code.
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
import com.teltanor.etrade.tw.screen.function.WebPageScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionDetailPanel extends BasePage {

	/**
	 * Created anew by each createView call; null beforehand.
	 */
	public ArrayList items;

	public FunctionDetailPanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		BaseScreen webPageScreen;
		BaseScreen panelScreen = new PanelScreen(this, layout);
		items.add(panelScreen);
		webPageScreen = new WebPageScreen(this, layout);
		items.add(webPageScreen);

		boolean debugEnabled = AppConfig.debugEnabled;

		// MATCH_PARENT width and height, so the web screen's view takes the whole layout.
		layout.addView(webPageScreen.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return layout;
	}

	/**
	 * Same list object as the field, not a copy; null before createView.
	 */
	@Override
	public final List getItems() {
		return items;
	}

}

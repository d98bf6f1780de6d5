/*
 * Builds a page from a PanelScreen and a MffChangeScreen that share one vertical LinearLayout, and
 * exposes both through getItems in that order; this code attaches only the MffChangeScreen view to
 * the layout.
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
import com.teltanor.etrade.tw.screen.function.MffChangeScreen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionAlertPanel extends BasePage {

	/**
	 * Filled by createView; null before it runs, so getItems returns null until then.
	 */
	public ArrayList items;

	public FunctionAlertPanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}
	

	@Override
	public final View createView() {
		// Each call replaces the list, dropping the screens of any earlier call.
		items = new ArrayList();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		BaseScreen mffChangeScreen;
		BaseScreen panelScreen = new PanelScreen(this, layout);
		items.add(panelScreen);
		mffChangeScreen = new MffChangeScreen(this, layout);
		items.add(mffChangeScreen);

		boolean debugEnabled = AppConfig.debugEnabled;

		// MATCH_PARENT in both dimensions makes this screen's view fill the layout.
		layout.addView(mffChangeScreen.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return layout;
	}

	@Override
	public final List getItems() {
		return items;
	}
}

/*
 * Builds a page from a PanelScreen and a TabPage2 sharing the vertical LinearLayout tendon,
 * listing both for getItems in that order; this code attaches only the TabPage2 view.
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
import com.teltanor.etrade.tw.screen.function.TabPage2;

import java.util.ArrayList;
import java.util.List;

public class FunctionSidePanel extends BasePage {

	/**
	 * Null until createView runs; then two screens, PanelScreen first.
	 */
	public ArrayList items;

	public FunctionSidePanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout tendon = new LinearLayout(activity);
		tendon.setOrientation(LinearLayout.VERTICAL);
		BaseScreen panelScreen = new PanelScreen(this, tendon);
		items.add(panelScreen);
		BaseScreen tabPage = new TabPage2(this, tendon);
		items.add(tabPage);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The TabPage2 view fills tendon; the PanelScreen gets tendon but is not added here.
		tendon.addView(tabPage.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return tendon;
	}
	
	/**
	 * Null if called before the view is built.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

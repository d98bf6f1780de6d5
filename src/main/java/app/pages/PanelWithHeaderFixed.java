/*
 * Builds a page from a PanelScreen and a BondOrderView in one vertical LinearLayout, and reports a
 * fixed priority of -1. getItems lists both screens in creation order; this code attaches only the
 * BondOrderView view to the layout.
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
import com.teltanor.etrade.tw.screen.function.BondOrderView;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class PanelWithHeaderFixed extends BasePage {

	/**
	 * Null until createView fills it; PanelScreen first, BondOrderView second.
	 */
	public ArrayList items;

	public PanelWithHeaderFixed(Activity activity, PageController controller, Screen screen,
			int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		BaseScreen bondOrderView;
		BaseScreen panelScreen = new PanelScreen(this, layout);
		items.add(panelScreen);
		bondOrderView = new BondOrderView(this, layout);
		items.add(bondOrderView);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The bond order view fills the layout in both directions.
		layout.addView(bondOrderView.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return layout;
	}

	/**
	 * Constant -1 in place of the inherited priority.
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

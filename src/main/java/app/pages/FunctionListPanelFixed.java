/*
 * Builds a page from a PanelScreen and a TradeOrderScreen sharing the vertical LinearLayout
 * mullet, and reports a fixed priority of -1. getItems lists both screens in creation order; only
 * the TradeOrderScreen view is attached to mullet here.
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
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionListPanelFixed extends BasePage {

	/**
	 * Null until createView fills it with the two screens.
	 */
	public ArrayList items;

	public FunctionListPanelFixed(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {

		items = new ArrayList();
		LinearLayout mullet = new LinearLayout(activity);
		mullet.setOrientation(LinearLayout.VERTICAL);
		BaseScreen tradeOrderScreen;
		BaseScreen panelScreen = new PanelScreen(this, mullet);

		items.add(panelScreen);
		tradeOrderScreen = new TradeOrderScreen(this, mullet);
		items.add(tradeOrderScreen);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The trade screen's view fills mullet; the PanelScreen receives mullet but is not added
		// to it by this method.
		mullet.addView(tradeOrderScreen.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return mullet;
	}

	/**
	 * Constant -1 in place of the inherited priority.
	 */
	@Override
	public final int getPriority() {
		return -1;
	}

	/**
	 * Same list object as the field; null before createView.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

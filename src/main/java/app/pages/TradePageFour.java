/*
 * Sets up a PanelScreen and an AssetAllocationView inside a vertical LinearLayout built from the
 * inherited current context. Both are listed in functions in the order created, PanelScreen first.
 * Only the AssetAllocationView's view is placed in the layout, filling it, and getItems gives back
 * that list once createView has run.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.AssetAllocationView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class TradePageFour extends BasePage {
	public ArrayList functions;

	public TradePageFour(Activity paramActivity, PageController paramController,
			Screen paramScreen, int paramInt, ViewGroup paramViewGroup) {
		super(paramActivity, paramController, paramScreen, paramInt,
				paramViewGroup);
	}

	@Override
	public final View createView() {
		this.functions = new ArrayList();
		LinearLayout linearlayout = new LinearLayout(this.current);
		linearlayout.setOrientation(1);
		PanelScreen panelscreen = new PanelScreen(this, (ViewGroup) linearlayout);
		BaseScreen basescreen;
		this.functions.add(panelscreen);
		basescreen = new AssetAllocationView(this, (ViewGroup) linearlayout);
		this.functions.add(basescreen);
		boolean debugEnabled = AppConfig.debugEnabled;
		View v = basescreen.getView();
		// The two -1 arguments are ViewGroup.LayoutParams.MATCH_PARENT, so the view takes the
		// layout's full width and height.
		linearlayout.addView(v, -1, -1);
		return linearlayout;
	}

	@Override
	public final List getItems() {
		return functions;
	}
}

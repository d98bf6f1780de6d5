/*
 * Builds a vertical LinearLayout holding a PanelScreen and a LinkTarget, both constructed with
 * that layout as parent and stored in functions, PanelScreen first. Only the LinkTarget's view is
 * added, at full size. getPriority returns -1, and getItems returns the two-item list from the
 * latest createView, or null before it runs.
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
import com.teltanor.etrade.tw.screen.function.LinkTarget;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a PanelScreen with an LinkTarget and, like TradePageFifteen, overrides getPriority().
 */
public class TradePageTwentyThree extends BasePage {

	public ArrayList functions;

	public TradePageTwentyThree(Activity paramActivity, PageController paramController,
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
		basescreen = new LinkTarget(this, (ViewGroup) linearlayout);
		this.functions.add(basescreen);
		boolean debugEnabled = AppConfig.debugEnabled;
		// basescreen is the LinkTarget at this point, so its view, not the PanelScreen's, goes
		// into the layout.
		View v = basescreen.getView();
		linearlayout.addView(v, -1, -1);
		return linearlayout;
	}
	
	@Override
	public final int getPriority() {
		return -1;
	}

	@Override
	public final List getItems() {
		return functions;
	}
}

/*
 * Builds a vertical LinearLayout holding a PanelScreen and a NavTabPanel, both created with the
 * layout as parent and kept in functions in that order. createView must run before getItems, which
 * hands back that same list. Only the NavTabPanel's view is added to the layout here, sized to
 * fill it.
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
import com.teltanor.etrade.tw.screen.function.NavTabPanel;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class TradePageEight extends BasePage {
	/**
	 * Assigned only in createView, so it stays null until that runs and is replaced by a fresh
	 * list on every call.
	 */
	public ArrayList functions;

	public TradePageEight(Activity paramActivity, PageController paramController,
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
		basescreen = new NavTabPanel(this, (ViewGroup) linearlayout);
		this.functions.add(basescreen);
		boolean debugEnabled = AppConfig.debugEnabled;
		View v = basescreen.getView();
		// The two -1 arguments are ViewGroup.LayoutParams.MATCH_PARENT, so the panel fills the
		// layout both ways.
		linearlayout.addView(v, -1, -1);
		return linearlayout;
	}

	@Override
	public final List getItems() {
		return functions;
	}
}

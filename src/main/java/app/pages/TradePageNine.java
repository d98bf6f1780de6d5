/*
 * Builds a vertical LinearLayout, creates a PanelScreen and a PageGroupList in it, and sets the
 * list's rowState to 2 before asking for its view. Both are stored in functions in that order.
 * Only the PageGroupList's view is added to the layout at full size, and getItems returns that
 * list after createView has run.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a PanelScreen with a PageGroupList in one vertical layout.
 */
public class TradePageNine extends BasePage {

	public ArrayList functions;

	public TradePageNine(Activity paramActivity, PageController controller,
			Screen paramScreen, int paramInt, ViewGroup paramViewGroup) {
		super(paramActivity, controller, paramScreen, paramInt,
				paramViewGroup);
	}

	@Override
	public final View createView() {
		this.functions = new ArrayList();
		// Declared as PageGroupList rather than BaseScreen so that rowState can be assigned.
		PageGroupList basescreen;
		LinearLayout linearlayout = new LinearLayout(current);
		linearlayout.setOrientation(1);
		PanelScreen panelscreen = new PanelScreen(this, (ViewGroup) linearlayout);
		this.functions.add(panelscreen);
		basescreen = new PageGroupList(this, (ViewGroup) linearlayout);
		// Done before getView below, so the value is already set when the view is first requested.
		basescreen.rowState = 2;
		this.functions.add(basescreen);
		boolean debugEnabled = AppConfig.debugEnabled;
		View v = basescreen.getView();
		linearlayout.addView(v, -1, -1);
		return linearlayout;
	}
	
	@Override
	public final List getItems() {
		return functions;
	}

}

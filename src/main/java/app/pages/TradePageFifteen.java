/*
 * Creates a PanelScreen and then a SpinnerPanel inside one vertical LinearLayout, stores both in
 * functions and attaches only the SpinnerPanel's view, stretched to MATCH_PARENT. It also
 * overrides getPriority to return -1. getItems returns the list from the most recent createView.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;
import com.teltanor.etrade.tw.screen.function.SpinnerPanel;

import java.util.ArrayList;
import java.util.List;

public class TradePageFifteen extends BasePage {
	public ArrayList functions;

	public TradePageFifteen(Activity activity, PageController controller,
			Screen parentScreen, int index, ViewGroup parent) {
		super(activity, controller, parentScreen, index, parent);
	}

	@Override
	public final View createView() {
		this.functions = new ArrayList();
        LinearLayout pageLayout = new LinearLayout(current);
        pageLayout.setOrientation(LinearLayout.VERTICAL);

        BaseScreen function;
        function = new PanelScreen(this, (ViewGroup)pageLayout);
        this.functions.add(function);
        // Reusing function means that from here on it refers to the SpinnerPanel, so the getView
        // below reads the SpinnerPanel and not the PanelScreen.
        function = new SpinnerPanel(this, (ViewGroup)pageLayout);
        this.functions.add(function);
        boolean debugEnabled = AppConfig.debugEnabled;
        View functionView = function.getView();
        pageLayout.addView(functionView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return pageLayout;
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

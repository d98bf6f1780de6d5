/*
 * Lays out a PanelScreen and a WatchlistColumnsFunction in one vertical LinearLayout, both built
 * with the layout as parent and added to functions in that order. Only the
 * WatchlistColumnsFunction's view is attached, at MATCH_PARENT size. getItems returns this list,
 * so after createView it has two entries, with the PanelScreen at index 0.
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
import com.teltanor.etrade.tw.screen.function.WatchlistColumnsFunction;

import java.util.ArrayList;
import java.util.List;

public class TradePageThree extends BasePage {
	public ArrayList functions;

	public TradePageThree(Activity activity, PageController controller,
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
		
        // function is reassigned here, so the getView call below reads the
        // WatchlistColumnsFunction.
        function = new WatchlistColumnsFunction(this, (ViewGroup)pageLayout);
        this.functions.add(function);
        boolean debugEnabled = AppConfig.debugEnabled;
        View functionView = function.getView();
        pageLayout.addView(functionView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return pageLayout;
	}
	
	@Override
	public final List getItems() {
		return functions;
	}
	
}

/*
 * Creates a PanelScreen and a WatchlistSettingsPage inside a vertical LinearLayout, listing both
 * in functions with the PanelScreen first. createView adds only the WatchlistSettingsPage's view
 * to the layout, filling it, and returns the layout. So once createView has run, getItems returns
 * a two-item list whose index 1 is the settings page.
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
import com.teltanor.etrade.tw.screen.function.WatchlistSettingsPage;

import java.util.ArrayList;
import java.util.List;

public class TradePageThirteen extends BasePage {

	public ArrayList functions;

    public TradePageThirteen(Activity paramActivity, PageController paramController,
                     Screen paramScreen, int paramInt, ViewGroup paramViewGroup) {
        super(paramActivity, paramController, paramScreen, paramInt,
                paramViewGroup);
    }

    @Override
    public final View createView() {
        this.functions = new ArrayList();
        BaseScreen basescreen;
        LinearLayout linearlayout = new LinearLayout(current);
        linearlayout.setOrientation(1);
        PanelScreen panelscreen = new PanelScreen(this, (ViewGroup) linearlayout);
        this.functions.add(panelscreen);
        basescreen = new WatchlistSettingsPage(this, (ViewGroup) linearlayout);
        this.functions.add(basescreen);
        boolean debugEnabled = AppConfig.debugEnabled;
        View v = basescreen.getView();
        // -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT.
        linearlayout.addView(v, -1, -1);
        return linearlayout;
	}
	
	@Override
	public final List getItems() {
		return functions;
	}

}

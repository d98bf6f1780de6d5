/*
 * Chooses between a StockEditScreen and a StockEditPanel from the wmMode flag on the hosting
 * MainActivity. The chosen one is placed at full size in a vertical LinearLayout and kept as the
 * page's single item. The flag is read each time createView runs, so a later call can pick the
 * other class. getType returns the fixed value 8.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.StockEditPanel;
import com.teltanor.etrade.tw.screen.function.StockEditScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Main switch page 
 */
public class TradePageMainSwitch extends BasePage {
	public ArrayList functions;

	public TradePageMainSwitch(Activity activity, PageController controller, Screen parentScreen,
			int index, ViewGroup parent) {
		super(activity, controller, parentScreen, index, parent);
	}

	@Override
	public final View createView() {
		this.functions = new ArrayList();
        LinearLayout pageLayout = new LinearLayout(current);
        pageLayout.setOrientation(LinearLayout.VERTICAL);

        BaseScreen function;
        // The activity's mode flag decides which screen is shown
        if (((MainActivity)current).wmMode){
        	function = new StockEditScreen(this, (ViewGroup)pageLayout);
        }else{
        	function = new StockEditPanel(this, (ViewGroup)pageLayout);
        }
        this.functions.add(function);
        View functionView = function.getView();
        pageLayout.addView(functionView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return pageLayout;
	}
	
	@Override
	public final int getType() {
		return 8;
	}
	
	@Override
	public final List getItems() {
		return functions;
	}
}

/*
 * Wraps a single StockEditPanel in a vertical LinearLayout, with the panel's view filling that
 * layout, records it as the only item and reports the fixed type 8. getItems returns the list
 * built by the latest createView, so it is null before the first call.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.StockEditPanel;

import java.util.ArrayList;
import java.util.List;

public class TradePageEleven extends BasePage {
	public ArrayList functions;

	public TradePageEleven(Activity activity, PageController controller,
			Screen parentScreen, int index, ViewGroup parent) {
		super(activity, controller, parentScreen, index, parent);
	}

	@Override
	public final View createView() {
		// A new list on each call keeps getItems matching the view just returned, instead of
		// adding to panels from an earlier call.
		this.functions = new ArrayList();
        LinearLayout pageLayout = new LinearLayout(current);
        pageLayout.setOrientation(LinearLayout.VERTICAL);

        BaseScreen function;
        function = new StockEditPanel(this, (ViewGroup)pageLayout);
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

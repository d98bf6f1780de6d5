/*
 * Holds one DepositFunctionView whose view fills a vertical LinearLayout, lists it as the only
 * entry in functions and reports type 8. Each createView call builds a new list and layout.
 * getItems returns the list from the latest call and is null before the first.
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
import com.teltanor.etrade.tw.screen.function.DepositFunctionView;

import java.util.ArrayList;
import java.util.List;

public class TradePageFourteen extends BasePage {

	public ArrayList functions;

	public TradePageFourteen(Activity activity, PageController controller,
			Screen parentScreen, int index, ViewGroup parent) {
		super(activity, controller, parentScreen, index, parent);
	}

	@Override
	public final View createView() {
		this.functions = new ArrayList();
		BaseScreen function;
		LinearLayout pageLayout = new LinearLayout(current);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		function = new DepositFunctionView(this, pageLayout);
		this.functions.add(function);
		// The view is sized MATCH_PARENT both ways, so it takes all the space of the page layout.
		pageLayout.addView(function.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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

/*
 * Wraps one screen in a vertical LinearLayout whose whole area its view fills; getItems exposes
 * that screen as a one-element list once createView has run.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.BondDividendListScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Page holding a single BondDividendListScreen (the S3651 bond dividend detail), with no PanelScreen; its type is 8, like the other
 * single-screen pages.
 */
public class SingleFunctionPanel extends BasePage {

	/**
	 * Null until createView runs; then holds the single BondDividendListScreen.
	 */
	public ArrayList	items;

	public SingleFunctionPanel(Activity activity, PageController controller, Screen screen, int page,
			ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout viet = new LinearLayout(activity);
		viet.setOrientation(LinearLayout.VERTICAL);

		BaseScreen fragmentScreen = new BondDividendListScreen(this, viet);
		items.add(fragmentScreen);
		// MATCH_PARENT in both dimensions makes the screen's view fill viet.
		viet.addView(fragmentScreen.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		return viet;
	}
	
	@Override
	public final List getItems() {
		return items;
	}
	
	/**
	 * Fixed constant in place of the inherited type.
	 */
	@Override
	public final int getType() {
		return 8;
	}
}

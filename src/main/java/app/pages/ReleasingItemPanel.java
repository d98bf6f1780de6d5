/*
 * Builds a page holding only a ChartSettingsScreen, whose view fills a vertical LinearLayout. The
 * page reports type 8, and resumeAll is reduced to a single postRefresh call.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ChartSettingsScreen;

import java.util.ArrayList;
import java.util.List;

public class ReleasingItemPanel extends BasePage {

	/**
	 * One-element list after createView; null before it runs.
	 */
	public ArrayList	items;

	public ReleasingItemPanel(Activity activity, PageController controller, Screen screen,
			int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout viet = new LinearLayout(activity);
		viet.setOrientation(LinearLayout.VERTICAL);

		BaseScreen chartSettingsScreen = new ChartSettingsScreen(this, viet);
		items.add(chartSettingsScreen);

		// The settings screen is the only view added to viet, filling it.
		viet.addView(chartSettingsScreen.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		return viet;
	}
	
	@Override
	public final List getItems() {
		return items;
	}
	
	/**
	 * Constant 8 in place of the inherited type.
	 */
	@Override
	public final int getType() {
		return 8;
	}
	
	/**
	 * Replaces the inherited resumeAll entirely, since super is not called; only a refresh is
	 * posted.
	 */
	@Override
	public final void resumeAll() {
		postRefresh();
	}
}

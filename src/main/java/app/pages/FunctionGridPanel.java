/*
 * Builds a page from a PanelScreen and a BannerPageB in the vertical LinearLayout viet, listing
 * both for getItems in that order; only the BannerPageB view is attached to viet here.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BannerPageB;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class FunctionGridPanel extends BasePage {

	/**
	 * Holds the two screens once createView has run, null before.
	 */
	public ArrayList items;

	public FunctionGridPanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout viet = new LinearLayout(activity);
		viet.setOrientation(LinearLayout.VERTICAL);
		BaseScreen bannerPageB;

		BaseScreen panelScreen = new PanelScreen(this, viet);
		items.add(panelScreen);

		bannerPageB = new BannerPageB(this, viet);
		items.add(bannerPageB);

		boolean debugEnabled = AppConfig.debugEnabled;

		// The banner page's view fills viet; the PanelScreen is given viet but not added to it
		// here.
		viet.addView(bannerPageB.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return viet;
	}

	/**
	 * Returns null until createView has filled the field.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

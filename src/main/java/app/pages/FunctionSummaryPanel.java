/*
 * Builds a page from a PanelScreen and a TabContainerPanel in the vertical LinearLayout mullet,
 * and exposes both through getItems in creation order; only the TabContainerPanel view is added to
 * mullet by this code.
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
import com.teltanor.etrade.tw.screen.function.TabContainerPanel;

import java.util.ArrayList;
import java.util.List;

public class FunctionSummaryPanel extends BasePage {

	/**
	 * Replaced by each createView call; null until the first one.
	 */
	public ArrayList items;

	public FunctionSummaryPanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {

		items = new ArrayList();
		LinearLayout mullet = new LinearLayout(activity);
		mullet.setOrientation(LinearLayout.VERTICAL);
		BaseScreen tabContainerPanel;
		BaseScreen panelScreen = new PanelScreen(this, mullet);

		items.add(panelScreen);
		tabContainerPanel = new TabContainerPanel(this, mullet);
		items.add(tabContainerPanel);

		boolean debugEnabled = AppConfig.debugEnabled;

		// MATCH_PARENT in both dimensions makes the container's view fill mullet.
		mullet.addView(tabContainerPanel.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return mullet;
	}

	/**
	 * Same list object createView built; null beforehand.
	 */
	@Override
	public final List getItems() {
		return items;
	}
}

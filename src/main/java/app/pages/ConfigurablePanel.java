/*
 * Builds a page that stacks a PanelScreen and a ChartFunction in one vertical LinearLayout and
 * switches between them by screen orientation. createView fills items, and setActive walks that
 * list, so setActive needs createView to have run first. Landscape makes the page active, which
 * hides the PanelScreen view and puts the ChartFunction into busy mode; portrait reverses both.
 * Save-stock events are handed on to the PagedList they carry.
 */
package app.pages;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.chart.util.PagedList;
import app.io.DispatchHolder;
import app.screen.ActionCode;
import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ChartFunction;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class ConfigurablePanel extends BasePage {

	/**
	 * Screens in creation order, PanelScreen then ChartFunction; null until createView runs.
	 */
	public ArrayList items;

	public ConfigurablePanel(Activity activity, PageController controller,
			Screen screen, int page, ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {

		items = new ArrayList();
		LinearLayout viet = new LinearLayout(activity);
		viet.setOrientation(LinearLayout.VERTICAL);

		BaseScreen panelScreen = new PanelScreen(this, viet);
		items.add(panelScreen);
		BaseScreen chartFunction = new ChartFunction(this, viet);
		items.add(chartFunction);

		boolean debugEnabled = AppConfig.debugEnabled;

		// Only the chart's view is attached here, filling the layout in both directions.
		viet.addView(chartFunction.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Orientation is read once at build time, after items is filled so setActive can iterate
		// it; back is false here, unlike the onConfigChanged path.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setActive(true, false);
		}

		return viet;
	}

	@Override
	public final List getItems() {
		return items;
	}

	@Override
	public final int getLayoutMode() {
		return -1;
	}

	@Override
	public final boolean onEvent(ActionCode code, Object value) {

		// Other codes and a null value are ignored; a non-null value that is not a PagedList makes
		// the cast throw.
		if (code == ActionCode.SaveStock && value != null) {
			PagedList pagedStruct = (PagedList) value;
			pagedStruct.emitCurrent(new DispatchHolder(27, this));
		}

		// Always false, whether or not the event was forwarded.
		return false;
	}

	@Override
	public final void onConfigChanged(Configuration newConfig) {

		// Orientations other than landscape and portrait leave the active state as it was but
		// still reach super.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setActive(true, true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setActive(false, true);
		}

		super.onConfigChanged(newConfig);
	}

	@Override
	public final void setActive(boolean active, boolean back) {

		super.setActive(active, back);

		// Example: active true sets the PanelScreen view to GONE and calls setBusy(true) on the
		// ChartFunction; active false sets it to VISIBLE and calls setBusy(false).
		for (Object o : items) {
			BaseScreen screen = (BaseScreen) o;
			boolean chart = screen instanceof ChartFunction;

			if (chart) {
				screen.setBusy(active);
			} else {
				screen.getView().setVisibility(active ? View.GONE : View.VISIBLE);
			}
		}

	}

}

/*
 * Builds a page holding only a NoticeDetailScreen, whose view fills a vertical LinearLayout, and
 * reports type 8; getItems returns that one screen.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.NoticeDetailScreen;

import java.util.ArrayList;
import java.util.List;

public class SingleItemBarePanel extends BasePage {

	/**
	 * One-element list after createView, null before.
	 */
	public ArrayList	items;

	public SingleItemBarePanel(Activity activity, PageController controller, Screen screen, int page,
			ViewGroup parent) {
		super(activity, controller, screen, page, parent);
	}

	@Override
	public final View createView() {
		items = new ArrayList();
		LinearLayout viet = new LinearLayout(activity);
		viet.setOrientation(LinearLayout.VERTICAL);

		BaseScreen noticeDetailScreen = new NoticeDetailScreen(this, viet);
		items.add(noticeDetailScreen);
		// The notice screen is the only view added to viet.
		viet.addView(noticeDetailScreen.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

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
}

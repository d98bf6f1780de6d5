/*
 * Shows two tabs as toggle buttons above a frame, and caches each tab's page in tabPages under its
 * tab index. Pages are created by loadTask, a PageSelectTask posted on the handler after its
 * position is set to the tab wanted. createView posts position 0, so the first tab loads once the
 * view exists. Open1606_Tab2_Refresh discards the cached page at index 1 and reposts the task for
 * position 1, so that page is rebuilt. clearData and refresh reset every cached page, while onLoad
 * refreshes only the page currently shown in the frame.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.R;
import app.list.PageSelectTask;
import app.pages.BasePage;
import app.screen.ActionCode;

public class TabContainerPanel extends BaseScreen {
	public FrameLayout contentFrame;
	/**
	 * Index 0 and 1 match the tab indices used as keys in tabPages and as loadTask.position.
	 */
	public final MyToggleButton[] tabToggles = new MyToggleButton[2];
	public final SparseArray tabPages = new SparseArray();
	/** tabPages under the name the tab-switch task (PageSelectTask) reads. */
	public final SparseArray children = tabPages;
	public final PageSelectTask loadTask = new PageSelectTask(this, 2);

	public TabContainerPanel(BasePage host, ViewGroup container) {
		super(host, container);
		this.view = createView();
	}

	@Override
	public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
		// Open1606 is consumed with no action. Every event other than the two handled here returns
		// false, so it is left to other screens.
		if (event == ActionCode.Open1606) {
			return true;
		}
		if (event != ActionCode.Open1606_Tab2_Refresh) {
			return false;
		}
		// The cached page is reset and its view and map entry are removed first. Without this,
		// loadTask would find index 1 still cached instead of building it again.
		BaseScreen page = (BaseScreen) this.tabPages.get(1);
		if (page != null) {
			page.reset();
			this.contentFrame.removeView(page.getView());
			this.tabPages.remove(1);
		}
		// Removing any pending run first keeps at most one load queued on the handler.
		this.handler.removeCallbacks(this.loadTask);
		this.loadTask.position = 1;
		this.handler.post(this.loadTask);
		return true;
	}

	@Override
	public final void clearData() {
		SparseArray pages = this.tabPages;
		int count = pages.size();
		for (int i = 0; i < count; i++) {
			((BaseScreen) pages.valueAt(i)).reset();
		}
	}

	@Override
	public final void refresh() {
		SparseArray pages = this.tabPages;
		int count = pages.size();
		for (int i = 0; i < count; i++) {
			((BaseScreen) pages.valueAt(i)).reset();
		}
	}

	@Override
	public final void onLoad() {
		// Only the frame's first child counts as the visible page. With an empty frame, or a child
		// that matches no cached page, nothing is refreshed.
		if (this.contentFrame.getChildCount() != 0) {
			ViewGroup viewGroup = this.contentFrame;
			View child = viewGroup.getChildAt(0);
			for (int i = 0; i < this.tabPages.size(); i++) {
				BaseScreen page = (BaseScreen) this.tabPages.valueAt(i);
				if (page.getView() == child) {
					page.scheduleRefresh();
					return;
				}
			}
		}
	}

	@Override
	public final View createView() {
		View view = LayoutInflater.from(this.host.activity).inflate(R.layout.tab_container_panel, this.container, false);
		this.tabToggles[0] = (MyToggleButton) view.findViewById(R.id.btn_two_tab_n1);
		this.tabToggles[1] = (MyToggleButton) view.findViewById(R.id.btn_two_tab_n2);
		this.contentFrame = (FrameLayout) view.findViewById(R.id.tab_page_container);
		
		MyToggleButton[] toggleButtons = this.tabToggles;
		int i = 0;
		while (i < toggleButtons.length) {
			MyToggleButton toggle = toggleButtons[i];
			toggle.setTextColors(-1, -7303024);
			toggle.setBackgroundResources(R.drawable.tab_left_selector, R.drawable.tab_right_selector);
			// Each toggle gets its own ClickDispatcher carrying its tab index and action code 3.
			toggle.setOnClickListener(new ClickDispatcher(i, 3, this));
			i++;
		}
		// Loading the first tab is posted rather than run, so it happens after createView has
		// returned and this.view has been assigned.
		this.handler.removeCallbacks(this.loadTask);
		this.loadTask.position = 0;
		this.handler.post(this.loadTask);
		return view;
	}
}

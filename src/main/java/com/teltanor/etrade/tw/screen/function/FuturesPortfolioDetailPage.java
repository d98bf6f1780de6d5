/*
 * Shows a list of detail rows inside a host page. The constructor builds a SaveFileCodec for the
 * host's activity and page, creates the helper objects, and inflates the view last. handleEvent
 * accepts a List for the Open3201_Fut_Portfolio_Detail event, stores it in items and schedules
 * refreshTask13 on the screen's handler. clearData and refresh both call presenter.load(), and
 * onAttach drops detail and empties the list body.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.component.KGIListViewH;

import java.util.List;

import app.pages.BasePage;
import app.codec.ReplyList;
import app.screen.ActionCode;
import app.codec.SaveFileCodec;

public class FuturesPortfolioDetailPage extends BaseScreen {
	public List items;
	public ReplyList detail;
	public KGIListViewH listView;

	public final SaveFileCodec presenter;
	/** The codec session under the name the load task (BackgroundTask 26) sends on. */
	public final SaveFileCodec session;
	public final MultiTypeCallback actionListener;
	public final BackgroundTask refreshTask13;
	public final CellViewFactory cellBuilder;

	public FuturesPortfolioDetailPage(BasePage host,
			ViewGroup paramViewGroup) {
		super(host, paramViewGroup);
		this.presenter = new SaveFileCodec(this.host.activity,
				this.host.pageId, 2);
		// Both fields point to one codec object, so a load through either name acts on the same
		// instance.
		this.session = this.presenter;
		// One task instance is kept so that handleEvent can remove it from the handler queue
		// before posting it again.
		this.refreshTask13 = new BackgroundTask(26, this);
		this.actionListener = new MultiTypeCallback(19);
		this.cellBuilder = new CellViewFactory(this);
		// createView runs after cellBuilder and actionListener are assigned; called earlier, it
		// would pass null to setBuilder and setOnActionListener.
		this.view = createView();
	}

	@Override
	public final View createView() {
		View localView = LayoutInflater.from(this.host.activity).inflate(
				2131493099, this.container, false);
		TextView nameTextView = ((TextView) localView.findViewById(2131297749));
		this.listView = ((KGIListViewH) localView
				.findViewById(2131296932));
		((ImageView) localView.findViewById(2131296747))
				.setOnClickListener(new ClickDispatcher2(2, this));
		this.listView.evenRowColor = 0;
		this.listView.oddRowColor = 0;
		this.listView.setCellMargin(0);
		this.listView.setEnableSelect(false);
		this.listView.setBuilder(this.cellBuilder);
		this.listView.setOnActionListener(actionListener);
		this.listView.refreshHeader();
		View[] arrayOfView = this.listView.getHeaderViews();
		int i = arrayOfView.length;
		// The loop has no condition and ends by returning localView once j reaches the header
		// count, so with no header views it returns at once.
		for (int j = 0;; j++) {
			if (j >= i) {
				return localView;
			}
			arrayOfView[j].setBackgroundColor(-12500671);
		}
	}

	@Override
	public final void onLoad() {
	}

	@Override
	public final void clearData() {
		this.presenter.load();
	}

	@Override
	public final void onAttach() {
		this.detail = null;
		this.listView.setBody(null);
	}

	@Override
	public final void refresh() {
		this.presenter.load();
	}

	@Override
	public final boolean handleEvent(BaseScreen paramBaseScreen,
			ActionCode paramEvent, Object paramObject) {
		// A null event returns here because a switch on a null enum would throw
		// NullPointerException.
		if (paramEvent == null) {
			return false;
		}
		
		switch (paramEvent) {
		case Open3201_Fut_Portfolio_Detail:
			this.items = ((List) paramObject);
			// Removing before posting leaves at most one pending run of refreshTask13 on this
			// handler, even when several events arrive before it runs.
			this.handler.removeCallbacks(this.refreshTask13);
			this.handler.post(this.refreshTask13);
			return true;
		default:
			return false;
		}
	}
}

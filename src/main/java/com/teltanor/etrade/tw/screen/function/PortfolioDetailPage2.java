/*
 * Shows one order detail as a title plus a list inside a host page. The constructor builds a
 * FrameCodec for the host's activity and page, creates the helper objects, and inflates the view
 * last. handleEvent accepts an OrderDetail for the Open3101_Stk_Portfolio_Detail_Detail event,
 * shows its title in valueText and schedules refreshTask12 on the screen's handler. clearData and
 * refresh both call presenter.load(), and onAttach drops portfolio and empties the list body.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.component.KGIListViewH;

import app.pages.BasePage;
import app.codec.FrameCodec;
import app.codec.OrderDetail;
import app.codec.ReplyListPair;
import app.screen.ActionCode;
import app.list.ClickHandler;

public class PortfolioDetailPage2 extends BaseScreen {
	public OrderDetail detail;
	public ReplyListPair portfolio;
	public TextView valueText;
	public KGIListViewH listView;
	/** listView under the record task's name (RecordTask fills its body). */
	public KGIListViewH table;

	public final FrameCodec presenter;
	public final MultiTypeCallback actionListener;
	public final CellViewFactory cellBuilder;
	public final BackgroundTask refreshTask12;

	public PortfolioDetailPage2(BasePage host, ViewGroup paramViewGroup) {
		super(host, paramViewGroup);
		presenter = new FrameCodec(this.host.activity,
				this.host.pageId, 4);
		// One task instance is kept so that handleEvent can remove it from the handler queue
		// before posting it again.
		this.refreshTask12 = new BackgroundTask(8, this);
		this.actionListener = new MultiTypeCallback(13);
		this.cellBuilder = new CellViewFactory(this);
		// createView runs after cellBuilder and actionListener are assigned, and it is the step
		// that sets valueText, listView and table.
		this.view = createView();
	}

	@Override
	public final View createView() {
		View localView = LayoutInflater.from(host.activity).inflate(
				2131493078, this.container, false);
		TextView nameTextView = ((TextView) localView.findViewById(2131297749));
		valueText = ((TextView) localView.findViewById(2131297194));
		this.listView = ((KGIListViewH) localView
				.findViewById(2131296932));
		this.table = this.listView;
		((ImageView) localView.findViewById(2131296747))
				.setOnClickListener(new ClickHandler(28,
						this));
		this.listView.evenRowColor = 0;
		this.listView.oddRowColor = 0;
		this.listView.setCellMargin(0);
		this.listView.setEnableSelect(false);
		this.listView.setBuilder(this.cellBuilder);
		this.listView.setOnActionListener(actionListener);
		this.listView.refreshHeader();
		View[] arrayOfView = this.listView.getHeaderViews();
		int i = arrayOfView.length;
		// The loop ends by returning localView once j reaches the header count, and returns at
		// once when there are no header views.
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
		// Only portfolio is cleared here; detail keeps the value from the last event.
		this.portfolio = null;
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
		case Open3101_Stk_Portfolio_Detail_Detail:
			// The payload must be an OrderDetail. A null payload throws NullPointerException when
			// its title is read on the next line.
			this.detail = (OrderDetail) paramObject;
			this.valueText.setText(this.detail.title.toString());
			// Removing before posting leaves at most one pending run of refreshTask12, however
			// many events arrive before it runs.
			this.handler.removeCallbacks(this.refreshTask12);
			this.handler.post(this.refreshTask12);
			return true;
		default:
			return false;
		}

	}
}

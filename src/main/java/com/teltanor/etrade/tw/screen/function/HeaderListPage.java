/*
 * Page that shows a header bar over a KGIListViewH, filled through its loader and a refresh task
 * posted on the page handler. The constructor builds the loader, task, action listener and row
 * builder before createView hands the last two to the list. Refresh and clearData both re-query
 * the loader, and an Open1650_Tab2_Detail event stores its FundDetail in detail.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.component.KGIListViewH;
import com.teltanor.etrade.tw.R;

import app.codec.FundDetail;
import app.screen.ActionCode;
import app.list.ClickHandler;
import app.pages.BasePage;
import gms.certificates.Clock;
import app.codec.RecordCodec2;

public class HeaderListPage extends BaseScreen {

	public final Clock actionListener;
	public final ItemBuilder builder;
	public final RecordCodec2 loader;
	public final ActionTask refreshTask6;
	public FundDetail detail;
	public KGIListViewH listView;

	public HeaderListPage(BasePage host, ViewGroup container) {
		super(host, container);
		loader = new RecordCodec2(host.activity, host.pageId, 9);
		new SparseArray();
		refreshTask6 = new ActionTask(8, this);
		actionListener = new Clock(29, false);
		builder = new ItemBuilder(this);
		// Must stay last: createView passes builder and actionListener to the list, which would
		// get null if they were assigned afterwards.
		view = createView();
	}

	@Override
	public final View createView() {
		BasePage host = super.host;
		View v = LayoutInflater.from(host.activity).inflate(
				2131492998, container, false);
		TextView titleView = (TextView) v
				.findViewById(R.id.mlinkfundfirststockholdRSPHeaderBar_Title);
		listView = (KGIListViewH) v
				.findViewById(R.id.mlinkfundfirststockholdRSPList);
		ImageView backView = (ImageView) v
				.findViewById(R.id.mlinkfundfirststockholdRSPBack);
		backView.setOnClickListener(new ClickHandler(18, this));
		listView.evenRowColor = 0;
		listView.oddRowColor =0;
		listView.setCellMargin(0);
		listView.setEnableSelect(false);
		listView.setBuilder(builder);
		listView.setOnActionListener(actionListener);
		listView.refreshHeader();
		View[] headers = listView.getHeaderViews();
		View[] arrayOfView1;
		int j = (arrayOfView1 = headers).length;
		for (int i = 0; i < j; i++) {
			View view = arrayOfView1[i];
			// -12500671 is the ARGB int 0xFF414141, an opaque dark gray, applied to every header
			// cell after refreshHeader.
			view.setBackgroundColor(-12500671);
		}
		return v;
	}

	/** The header bar's back button (ClickHandler 18) closes the page. */
	public final void performAction() {
		release();
	}

	@Override
	public final void refresh() {
		loader.query();
	}

	@Override
	public final void onLoad() {
		Handler handler = this.handler;
		ActionTask task = refreshTask6;
		// Removing before posting leaves at most one pending refreshTask6, so several onLoad calls
		// before it runs give a single refresh.
		handler.removeCallbacks(task);
		handler.post(task);
	}

	@Override
	public final void clearData() {
		loader.query();
	}

	@Override
	public final void onAttach() {
		listView.setBody(null);
	}

	@Override
	public final boolean handleEvent(BaseScreen sp, ActionCode e, Object o) {
		if (e == ActionCode.Open1650_Tab2_Detail) {
			// o must be a FundDetail for this event; true reports the event as handled, and false
			// reports any other event as unhandled.
			detail = ((FundDetail) o);
			return true;
		}
		return false;
	}

}

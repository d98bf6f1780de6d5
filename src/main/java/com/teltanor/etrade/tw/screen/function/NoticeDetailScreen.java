/*
 * Notice detail screen: handleEvent accepts only Open3651_Portfolio_NoticeDetail, stores the data
 * as an OrderRecord and queues TaskRunnable2 mode 11 on the handler after removing any earlier
 * queued run. onAttach empties the list by dropping its adapter, and refresh and clearData cancel
 * the BinaryCodec request. The view's close control uses ClickDispatcher2 mode 15.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.codec.BinaryCodec;
import app.codec.OrderRecord;

public class NoticeDetailScreen
        extends BaseScreen {
	public ImageView closeButton;
	public ListView noticeList;
	/**
	 * Set only by handleEvent; null until the first notice event.
	 */
	public OrderRecord noticeData;
	public final BinaryCodec loader;
	public final TaskRunnable2 refresher;

	public NoticeDetailScreen(final BasePage context,
	        final ViewGroup container) {
		super(context, container);
		this.loader = new BinaryCodec(this.host.activity,
		        this.host.pageId, 13);
		this.refresher = new TaskRunnable2(11, this);
		this.view = this.createView();
	}

	@Override
	public final View createView() {
		final View v = LayoutInflater.from(this.host.activity)
		        .inflate(2131493258, this.container, false);
		final TextView view = v.findViewById(2131297749);
		this.closeButton = v.findViewById(2131296747);
		this.noticeList = v.findViewById(2131296932);
		this.closeButton.setOnClickListener(
		        new ClickDispatcher2(15, this));
		return v;
	}

	@Override
	public final void refresh() {
		this.loader.cancel();
	}

	@Override
	public final void onLoad() {
	}

	@Override
	public final void clearData() {
		this.loader.cancel();
	}

	@Override
	public final void onAttach() {
		this.noticeList.setAdapter((ListAdapter) null);
	}

	@Override
	public final boolean handleEvent(final BaseScreen caller, final ActionCode e,
	        final Object data) {
		if (e == ActionCode.Open3651_Portfolio_NoticeDetail) {
			// A payload of another type throws ClassCastException; null is stored as is.
			this.noticeData = (OrderRecord) data;
			// Removing first keeps one queued refresher even when events arrive back to back.
			this.handler.removeCallbacks(this.refresher);
			this.handler.post(this.refresher);
			return true;
		}
		return false;
	}
}

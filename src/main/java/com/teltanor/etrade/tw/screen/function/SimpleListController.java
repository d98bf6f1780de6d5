/*
 * On each load, installs on the host's list a fresh ScreenAdapter over the default record and
 * routes item clicks to ItemClickDispatcher mode 17. isEnabled always returns false, and refresh
 * has no request to cancel.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.ListView;

import app.model.RequestParams;
import app.chart.util.AppUtils;
import app.chart.util.ScreenAdapter;
import app.autocomplete.ItemClickDispatcher;

/**
 * List screen that fills the host's list with a ScreenAdapter over
 * AppUtils.findDefaultRecord(true). Item clicks go to ItemClickDispatcher mode 17.
 */
public final class SimpleListController
        extends BaseListScreen {
	public final RequestParams presenter;
	public final ListView listView;

	public SimpleListController(final BaseScreen host,
	        final RequestParams presenter) {
		super(host, 1);
		this.presenter = presenter;
		// The host's view must already exist, since the list is looked up in it here.
		this.listView = (ListView) host.getView().findViewById(2131296932);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void load() {
		final ScreenAdapter listAdapter = new ScreenAdapter(
		        (BaseListScreen) this,
		        AppUtils.findDefaultRecord(true));
		this.listView.setAdapter(listAdapter);
		this.listView.setOnItemClickListener(
		        new ItemClickDispatcher(17, this));
	}
}

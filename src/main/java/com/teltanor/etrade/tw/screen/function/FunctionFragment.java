/*
 * Drives a two-level selection list and hands the chosen items back through the RequestParams
 * callback. load swaps the list's adapter: a MenuAdapter in mode 0, otherwise the SectionAdapter
 * filter list with ListItemClickListener6 clicks; isEnabled steps back by clicking row 0 whenever
 * that top-level adapter isn't showing. The two collect methods walk the rows after row 0, pass
 * the kept values and the chosen index to the callback in a PagedList, then close the listener or
 * release the host screen. Filter flags come from the "User" shared preferences, trimmed by each
 * filter's flag mask.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

import app.codec.IntCharRecord;
import app.codec.TreeNode;
import app.model.RequestParams;
import app.model.SelectionCallback;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringUtils;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.codec.BinaryCodec;
import app.codec.ScreenSession;
import app.codec.SnapshotRecord;

/**
 * List screen with two modes. In mode 1, loader is a BinaryCodec and state is a FrameLayout. In
 * every other mode, state is a BinaryCodec and loader stays null. refresh, load and isEnabled
 * branch on 0 versus anything else, so the casts only match for modes 0 and 1.
 */
public final class FunctionFragment
        extends BaseListScreen {
	/**
	 * Fixed at construction; picks the branch in the constructor and in isEnabled, refresh and
	 * load.
	 */
	public final int mode;
	public final ListView listView;
	public final RequestParams presenter;
	public final ImageButton toggleButton;
	/**
	 * Reset to 0 by the constructor, load in mode 0 and showFilterList.
	 */
	public int pendingCount;
	public final Object state;
	/**
	 * Assigned only in mode 1; in other modes it stays null.
	 */
	public Object loader;
	/** The filter list's names for presenter, loader, toggleButton and state (ListItemClickListener6). */
	public final RequestParams config;
	/**
	 * Copy of loader taken at the end of construction; a later write to loader does not change it.
	 */
	public final Object listRequest;
	public final ImageButton actionView;
	public final Object footer;
	/** The product picked in the option menu (ListItemClickListener5 0 sets the SnapshotRecord row; its inner lists read it). */
	public Object orderInfo;

	/**
	 * Both branches look up the same list and toggle-button ids in host.getView(), so the host's
	 * view must already exist; the toggle button gets DispatchClickListener 4 in mode 1 and 3
	 * otherwise.
	 */
	public FunctionFragment(final BaseScreen host, final RequestParams presenter,
	        final int mode) {
		super(host, 1);
		this.mode = mode;
		switch (this.mode) {
			case 1:
				this.pendingCount = 0;
				this.loader = new BinaryCodec(this.getActivity(),
				        host.host.pageId, 11);
				this.presenter = presenter;
				this.listView = host.getView().findViewById(2131296932);
				this.state = (FrameLayout) host.getView().findViewById(2131296874);
				this.toggleButton = host.getView().findViewById(2131296422);
				this.toggleButton.setOnClickListener(
				        new DispatchClickListener(4, this));
				break;
			default:
				this.pendingCount = 0;
				final ScreenSession fundParamLoader = new BinaryCodec(
				        this.getActivity(), host.host.pageId, 25);
				this.state = fundParamLoader;
				this.presenter = presenter;
				// The codec takes its screen id from the presenter passed in.
				fundParamLoader.screenId = presenter.screenId;
				this.listView = (ListView) host.getView()
				        .findViewById(2131296932);
				this.toggleButton = host.getView().findViewById(2131296422);
				this.toggleButton.setOnClickListener(
				        new DispatchClickListener(3, this));
				break;
		}
		// These copies run after the switch so each branch has already assigned the fields they
		// copy.
		this.config = this.presenter;
		this.listRequest = this.loader;
		this.actionView = this.toggleButton;
		this.footer = this.state;
	}

	/** Row 0 of a filter's item list: back to the filter list. */
	public void goBack() {
		showFilterList();
	}

	/** The filter's selected flags (loadFilterFlags) that its request carries. */
	public int getSelection(final TreeNode filter) {
		return loadFilterFlags(filter);
	}

	@Override
	public final boolean isEnabled() {
		switch (mode) {
			case 0: {
				final ListView list = this.listView;
				// Any adapter other than MenuAdapter means an inner list is showing; clicking its
				// row 0 with a null view steps back, and true tells the caller the step was
				// handled, while false means the top level is already showing.
				if (!(list.getAdapter() instanceof MenuAdapter)) {
					list.performItemClick((View) null, 0, 0L);
					return true;
				}
				return false;
			}
			default: {
				final ListView list = this.listView;
				if (!(list.getAdapter() instanceof SectionAdapter)) {
					list.performItemClick((View) null, 0, 0L);
					return true;
				}
				return false;
			}
		}
	}

	@Override
	public final void refresh() {
		// Only cancels the pending codec request; which field holds the codec depends on mode.
		switch (mode) {
			case 0:
				((BinaryCodec) this.state).cancel();
				break;
			default:
				((BinaryCodec) this.loader).cancel();
				break;
		}
	}

	@Override
	public final void load() {
		switch (mode) {
			case 0:
				((BinaryCodec) this.state).cancel();
				this.toggleButton.setEnabled(false);
				this.pendingCount = 0;
				final MenuAdapter adapter = new MenuAdapter(this);
				this.listView.setAdapter(adapter);
				this.listView.setOnItemClickListener(
				        new ListItemClickListener5(this, 0));
				break;
			default:
				showFilterList();
				break;
		}
	}

	/**
	 * Reads the flags saved under "RankingFilter_" plus the filter id; a missing or zero value
	 * falls back to 3 (bits 1 and 2), then bits 1, 2, 4 and 8 are each cleared when the filter's
	 * mask lacks them. Example: saved "13" with mask 5 clears bit 8 and returns 5. Bits above 8
	 * pass through unchanged.
	 */
	public int loadFilterFlags(final TreeNode filter) {
		final SharedPreferences prefs = this.getOwnerActivity()
		        .getSharedPreferences("User", 0);
		final StringBuilder sb = new StringBuilder("RankingFilter_");
		sb.append(filter.id);
		final String filterFlags = prefs.getString(sb.toString(), null);
		int flags = 0;
		if (filterFlags != null) {
			// parseInt throws NumberFormatException when the saved text is not an integer.
			flags = Integer.parseInt(filterFlags);
		}
		if (flags == 0) {
			flags = 3;
		}
		// Keep only the bits the filter supports
		final int mask = filter.flagMask;
		if ((mask & 1) == 0) {
			// -2, -3, -5 and -9 are the complements of 1, 2, 4 and 8, so each line clears just one
			// bit.
			flags &= -2;
		}
		if ((mask & 2) == 0) {
			flags &= -3;
		}
		if ((mask & 4) == 0) {
			flags &= -5;
		}
		if ((mask & 8) == 0) {
			flags &= -9;
		}
		return flags;
	}

	/**
	 * Cancels the loader, disables the toggle button and hides the FrameLayout, then shows a fresh
	 * SectionAdapter whose clicks go to ListItemClickListener6 mode 0; called by load outside mode
	 * 0 and by goBack.
	 */
	public void showFilterList() {
		((BinaryCodec) this.loader).cancel();
		this.toggleButton.setEnabled(false);
		this.pendingCount = 0;
		((FrameLayout) this.state).setVisibility(View.GONE);
		final SectionAdapter sectionAdapter = new SectionAdapter(this);
		this.listView.setAdapter(sectionAdapter);
		this.listView.setOnItemClickListener(
		        new ListItemClickListener6(this, 0));
	}

	/**
	 * Keeps, in list order, each row after row 0 whose changed flag is set; selectedIndex is
	 * callBack's position in that kept list. Example: rows 2 and 4 changed with callBack at row 4
	 * gives two items and index 1. The callback, if any, gets the PagedList before the listener is
	 * closed or, without one, the host screen is released.
	 */
	public static void collectFundSelection(final FunctionFragment deployAdHoc,
	        final ObjectHolder2 callBack) {
		final ArrayList mutableList = new ArrayList();
		final ListView main = deployAdHoc.listView;
		final int itemCount = main.getCount();
		// Stays 0 when callBack is not among the kept rows, including when it is null.
		int selectedIndex = 0;
		// Row 0 is skipped
		for (int i = 1; i < itemCount; ++i) {
			// Every row after row 0 must be a ObjectHolder2, or the cast throws.
			final ObjectHolder2 receiver = (ObjectHolder2) main
			        .getItemAtPosition(i);
			if (receiver.changed) {
				// value must be an OrderKey or null, or the cast throws.
				mutableList.add((OrderKey) receiver.value);
				if (callBack == receiver) {
					selectedIndex = mutableList.size() - 1;
				}
			}
		}
		final PagedList broadcaster = new PagedList(mutableList, selectedIndex);
		final RequestParams params = deployAdHoc.presenter;
		final SelectionCallback selectionCallback = params.callback;
		if (selectionCallback != null) {
			selectionCallback.onSelected(broadcaster);
		}
		// Exactly one of close and release runs, chosen by whether the params carry a listener.
		final EventRelay host = params.listener;
		if (host != null) {
			host.close();
		} else {
			((BaseScreen) deployAdHoc.host).release();
		}
	}

	/**
	 * Same collection as collectFundSelection, except rows must be ValueHolder10 and are kept
	 * when their flag is set.
	 */
	public static void collectRankingSelection(
	        final FunctionFragment controller,
	        final ValueHolder10 selectedView) {
		final ArrayList mutableList = new ArrayList();
		final ListView main = controller.listView;
		final int itemCount = main.getCount();
		int selectedIndex = 0;
		// Row 0 is skipped
		for (int i = 1; i < itemCount; ++i) {
			// Every row after row 0 must be a ValueHolder10, or the cast throws.
			final ValueHolder10 reader = (ValueHolder10) main
			        .getItemAtPosition(i);
			if (reader.flag) {
				mutableList.add((OrderKey) reader.value);
				if (selectedView == reader) {
					selectedIndex = mutableList.size() - 1;
				}
			}
		}
		final PagedList broadcaster = new PagedList(mutableList, selectedIndex);
		final RequestParams params = controller.presenter;
		final SelectionCallback selectionCallback = params.callback;
		if (selectionCallback != null) {
			selectionCallback.onSelected(broadcaster);
		}
		final EventRelay host = params.listener;
		if (host != null) {
			host.close();
		} else {
			((BaseScreen) controller.host).release();
		}
	}

	/** The inner list's title under TaskRunnable's name: formatTitle. */
	public static String createRows(final SnapshotRecord code, final IntCharRecord row) {
		return formatTitle(code, row);
	}

	/**
	 * period is split by 100 into two unpadded numbers, so period 2403 gives "name 24/3". A
	 * weekCode of '1', '2', '4' or '5' then appends " W" and the code, e.g. "name 24/3 W2"; any
	 * other code leaves the title as is.
	 */
	public static String formatTitle(final SnapshotRecord code,
	        final IntCharRecord row) {
		final String title = String.format("%s %d/%d",
		        code.name,
		        Integer.valueOf(row.period / 100),
		        Integer.valueOf(row.period % 100));
		final char weekCode = row.weekCode;
		// Only codes 1, 2, 4 and 5 get the " W" suffix
		if (weekCode != '1' && weekCode != '2' && weekCode != '4' && weekCode != '5') {
			return title;
		}
		return StringUtils.builderOf(title, " W").append(row.weekCode).toString();
	}
}

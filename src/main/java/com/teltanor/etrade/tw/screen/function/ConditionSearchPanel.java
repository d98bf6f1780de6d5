/*
 * Shows the condition records in conditions.items, filtered by the product and status held in
 * filter. They appear either in a simple list backed by AlertRuleAdapter or in a panel list with
 * two action buttons, and useListView chooses which. Each view is inflated the first time
 * showListView or showPanel runs, and both build their rows through refreshItems, which does
 * nothing while conditions is null. updateItem applies a single changed record without a full
 * rebuild. A posted refreshRunnable drives reloads, and refresh, clearData and onAttach all call
 * cancelTasks, which stops it together with the four request tasks.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.list.ActionClickListener2;
import app.codec.BinaryRecordCodec;
import app.codec.Holding;
import app.screen.ActionCode;
import model.CopyItem;
import model.EntryCopy;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.TypeNullRecord;
import app.records.ViewEvent;
import refresh.PullMode;
import request.RequestParams;
import app.pages.BasePage;
import app.chart.util.AppUtils;
import app.chart.util.ItemPager;
import app.chart.util.PagedList;

import com.teltanor.component.MyImageButton;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.Iterator;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ListsByCount;

public class ConditionSearchPanel extends BaseScreen {

	/**
	 * All four request tasks are created against the host's activity and pageId and are cancelled
	 * together by cancelTasks.
	 */
	public final BinaryRecordCodec queryTask;
	public final RecordCodec2 fetchTask;
	public final BinaryCodec cancelTask;
	public final PacketCodec updateTask;
	/**
	 * Every place that posts this runnable first removes any pending copy, so repeated calls leave
	 * a single queued run.
	 */
	public final ActionTask refreshRunnable;

	public final CallbackDispatcher itemClickHandler;
	public final ItemBuilder itemBuilder;

	public ImageButton btnAdd;
	public MyImageButton btnSwitch;
	public ImageButton btnRefresh;
	public TextView titleView;
	public ViewGroup conditionContainer;
	public ViewGroup listContainer;
	public ViewGroup panelContainer;
	public ListViewHolder3 listPanel;
	public ListHolder listHolder;

	/**
	 * Picks the target of refreshItems and updateItem: listHolder when true, listPanel when false;
	 * createView sets it to true.
	 */
	public boolean useListView;
	/**
	 * Stays true until the first showListView or showPanel call, so an already inflated view
	 * rebuilds its rows once; both methods then clear it.
	 */
	public boolean firstLoad;
	/**
	 * Null after construction and after onAttach; refreshItems returns early while it is null.
	 */
	public ListsByCount conditions;
	/**
	 * The record the panel buttons act on; cleared on every rebuild and whenever the panel list
	 * reports no selection.
	 */
	public Holding selectedEntry;
	public final QuoteState filter;

	public ConditionSearchPanel(
			BasePage ctx, ViewGroup container, Object data) {
		super(ctx, container, data);
		firstLoad = true;
		conditions = null;
		selectedEntry = null;
		filter = new QuoteState(1);
		queryTask = new BinaryRecordCodec(
				host.activity, host.pageId, 25);
		fetchTask = new RecordCodec2(
				host.activity, host.pageId, 24);
		cancelTask = new BinaryCodec(
				host.activity, host.pageId, 28);
		updateTask = new PacketCodec(
				host.activity, host.pageId, 28);
		refreshRunnable = new ActionTask(29, this);
		itemClickHandler = new CallbackDispatcher(10, this);
		itemBuilder = new ItemBuilder(this);
		// Runs last: createView ends in showListView, whose refreshItems reads conditions, already
		// null here, so the first display returns before it touches any list.
		view = createView();
	}

	/**
	 * A null record shows nothing; only the yes button gets a listener, ActionClickListener2 with
	 * action 14 carrying the record, so the cancel runs only after the user confirms.
	 */
	public static void confirmCancelCondition(ConditionSearchPanel panel, Holding record) {
		if (record == null) return;
		ActionClickListener2 listener = new ActionClickListener2(panel, record, 14);
		Context context = panel.host.activity;
		AppUtils.showMessageDialog(context,
				context.getString(R.string.trade_msg_confirm),
				R.drawable.icon_warning,
				context.getString(R.string.eticket_msg_cancelcondition, new Object[]{1}),
				context.getString(R.string.poptitle_yes),
				listener,
				context.getString(R.string.poptitle_no), null, null);
	}

	/**
	 * Opens Open2688_Tab1 with one CopyItem whose copySource is a snapshot of the record's fields,
	 * so the destination starts from this condition's values.
	 */
	public static void copyCondition(ConditionSearchPanel panel, Holding record) {
		if (record == null) return;
		EntryCopy snapshot = new EntryCopy(
				record.market, record.code, record.name, record.side, record.orderType,
				record.condition, record.createdAt, record.orderInfo, record.expiry);
		ViewEvent sessionId = record.condition;
		ActionCode target = ActionCode.Open2688_Tab1;
		// A TypeNullRecord condition gets RequestParams holding a single OrderKey for the record's
		// market, code and name; any other condition gets an ItemPager for the host's activity and
		// page; both branches pass byte 5 and open at index 0.
		if (sessionId instanceof TypeNullRecord) {
			ArrayList<OrderKey> slots = new ArrayList<>();
			slots.add(new OrderKey(record.market, record.code, record.name));
			ArrayList<CopyItem> entries = new ArrayList<>();
			CopyItem entry = new CopyItem("複製條件", new RequestParams(1, slots), (byte) 5);
			entry.copySource = snapshot;
			entries.add(entry);
			PagedList list = new PagedList(entries, 0);
			panel.navigate(panel, target, list, true);
		} else {
			ArrayList<CopyItem> entries = new ArrayList<>();
			CopyItem entry = new CopyItem("複製條件", new ItemPager(panel.host.activity, panel.host.pageId, (byte) 2), (byte) 5);
			entry.copySource = snapshot;
			entries.add(entry);
			PagedList list = new PagedList(entries, 0);
			panel.navigate(panel, target, list, true);
		}
	}

	/**
	 * Both showPanel and showListView hide conditionContainer, so after either has run this
	 * returns false.
	 */
	public static boolean isPanelVisible(ConditionSearchPanel panel) {
		return panel.conditionContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * Hides the other two containers, turns btnSwitch off and shows the reload button; the first
	 * call inflates inc_res_list and configures its list, and later calls reuse it.
	 */
	public static void showPanel(ConditionSearchPanel panel, boolean syncMarket) {
		panel.conditionContainer.setVisibility(View.GONE);
		panel.listContainer.setVisibility(View.GONE);
		panel.panelContainer.setVisibility(View.VISIBLE);
		panel.btnSwitch.setOn(false);
		panel.btnRefresh.setVisibility(View.VISIBLE);
		if (panel.panelContainer.getChildCount() == 0) {
			panel.listPanel = new ListViewHolder3();
			LayoutInflater inflater = LayoutInflater.from(panel.host.activity);
			View child = inflater.inflate(R.layout.inc_res_list, panel.panelContainer, true);
			panel.listPanel.listView = child.findViewById(R.id.list);
			panel.listPanel.firstButton = child.findViewById(R.id.button1);
			panel.listPanel.secondButton = child.findViewById(R.id.button2);
			panel.listPanel.listView.setOnActionListener(panel.itemClickHandler);
			panel.listPanel.listView.setFreezeCount(1);
			panel.listPanel.listView.setEnableUnselect(false);
			panel.listPanel.listView.setEnableSelectTheSameItem(false);
			panel.listPanel.listView.setEnableSort(false);
			panel.listPanel.listView.setCellMargin(AppUtils.dpToPx(panel.host.activity, 1));
			panel.listPanel.listView.setBuilder(panel.itemBuilder);
			panel.listPanel.listView.reloadHeader();
			// Pull-to-refresh is disabled, so a pull gesture on this list does not start a reload.
			panel.listPanel.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
			// The two buttons report to FilterPanelClickListener2 with codes 0 and 1, and
			// updateButtons decides when each is enabled.
			panel.listPanel.firstButton.setOnClickListener(new FilterPanelClickListener2(panel, 0));
			panel.listPanel.secondButton.setOnClickListener(new FilterPanelClickListener2(panel, 1));
			panel.refreshItems();
		} else {
			// A panel that is already inflated rebuilds only on the screen's first show; switching
			// back to it later keeps its rows as they were.
			if (panel.firstLoad) panel.refreshItems();
		}
		panel.firstLoad = false;
		if (syncMarket) {
			panel.handler.removeCallbacks(panel.refreshRunnable);
			panel.handler.post(panel.refreshRunnable);
		}
	}

	/**
	 * A record passes when it matches the product filter, if one is set, by market and code, and
	 * also passes the status check. quantity values 1 to 4 keep statuses 0, 3, 1 and 2; 0 or any
	 * other value keeps every status. Example: with quantity 2, a record of status 3 passes and
	 * one of status 0 fails.
	 */
	public final boolean matchesFilter(Holding record) {
		OrderKey filterTarget = filter.product;
		if (filterTarget != null) {
			if (!(record.market == filterTarget.market && record.code.equals(filterTarget.code))) return false;
		}
		int selectedMode = filter.quantity;
		if (selectedMode != 0) {
			if (selectedMode == 1 && record.status != 0) return false;
			if (selectedMode == 2 && record.status != 3) return false;
			if (selectedMode == 3 && record.status != 1) return false;
			if (selectedMode == 4 && record.status != 2) return false;
		}
		return true;
	}

	/**
	 * The pending reload is removed before the tasks are cancelled, so a queued run cannot fire
	 * afterwards.
	 */
	public final void cancelTasks() {
		handler.removeCallbacks(refreshRunnable);
		queryTask.cancel();
		fetchTask.cancel();
		cancelTask.cancel();
		updateTask.cancel();
	}

	/**
	 * With active false both panel buttons are disabled. With active true the second button is
	 * enabled and the first follows the status check below. Nothing changes until showPanel has
	 * created listPanel.
	 */
	public final void updateButtons(boolean active) {
		boolean inProgress = active;
		if (active) {
			// the first button is only enabled for a selected entry in status 0 or 1
			Holding row = selectedEntry;
			boolean inProgress2 = false;
			if (row != null) {
				byte state = row.status;
				if (state != 0) {
					if (state != 1) {
						inProgress2 = false;
					} else {
						inProgress2 = true;
					}
				} else {
					inProgress2 = true;
				}
			}
			inProgress = inProgress2;
		}
		if (listPanel != null) {
			listPanel.firstButton.setEnabled(inProgress);
			listPanel.secondButton.setEnabled(active);
		}
	}

	/**
	 * Wraps each record that passes matchesFilter in a KeyHolder, in source order; the selection
	 * is cleared first because the new rows replace whatever was selected.
	 */
	public final void refreshItems() {
		if (conditions == null) return;
		selectedEntry = null;
		updateButtons(false);
		ArrayList<KeyHolder> slots = new ArrayList<>();
		Iterator<Holding> iterator = conditions.items.iterator();
		while (iterator.hasNext()) {
			Holding row = iterator.next();
			if (matchesFilter(row)) {
				KeyHolder item = new KeyHolder();
				item.key = row;
				slots.add(item);
			}
		}
		// Expects the holder for the current mode to exist, listHolder when useListView is true
		// and listPanel otherwise, as showListView and showPanel create it before calling this.
		if (useListView) {
			AlertRuleAdapter adapter = new AlertRuleAdapter(this, slots);
			listHolder.listView.setAdapter(adapter);
		} else {
			listPanel.listView.setBody(slots);
		}
	}

	/** refreshItems() under the name the condition-list reply (ResponseTask4) calls. */
	public final void refreshList() {
		refreshItems();
	}

	/**
	 * Works like showPanel but for the simple list: it inflates inc_res_simple_list once, rebuilds
	 * on first creation or first show, and with refresh true queues a single reload.
	 */
	public final void showListView(boolean refresh) {
		conditionContainer.setVisibility(View.GONE);
		listContainer.setVisibility(View.VISIBLE);
		panelContainer.setVisibility(View.GONE);
		btnSwitch.setOn(false);
		btnRefresh.setVisibility(View.VISIBLE);
		if (listContainer.getChildCount() == 0) {
			listHolder = new ListHolder();
			LayoutInflater inflater = LayoutInflater.from(host.activity);
			View child = inflater.inflate(R.layout.inc_res_simple_list, listContainer, true);
			listHolder.listView = child.findViewById(R.id.list);
			refreshItems();
		} else {
			if (firstLoad) refreshItems();
		}
		firstLoad = false;
		if (refresh) {
			handler.removeCallbacks(refreshRunnable);
			handler.post(refreshRunnable);
		}
	}

	/**
	 * A record that no longer matches is removed, a newly matching one is added at the top of the
	 * simple list or through addItem in the panel, and a matching row already present stays where
	 * it is. Each lookup wraps the record in a fresh KeyHolder, so it relies on KeyHolder equality
	 * matching wrappers of the same record.
	 */
	public final void updateItem(Holding record) {
		boolean matches = matchesFilter(record);
		KeyHolder key = new KeyHolder();
		key.key = record;
		if (useListView && listHolder != null) {
			AlertRuleAdapter adapter = (AlertRuleAdapter) listHolder.listView.getAdapter();
			if (adapter != null) {
				ArrayList<KeyHolder> bucket = adapter.rules;
				if (!matches) {
					bucket.remove(key);
				} else if (bucket.indexOf(key) < 0) {
					bucket.add(0, key);
				}
				adapter.notifyDataSetChanged();
			}
		}
		if (!useListView && listPanel != null) {
			if (!matches) {
				listPanel.listView.removeItem(key);
			} else if (listPanel.listView.sortedItems.indexOf(key) < 0) {
				listPanel.listView.addItem(key);
			}
			if (listPanel.listView.adapter != null) {
				listPanel.listView.adapter.notifyDataSetChanged();
			}
			// With no panel selection, selectedEntry is cleared and both buttons are disabled; if
			// the changed record has the selected entry's id, the first button's status check runs
			// again against selectedEntry.
			KeyHolder selected = (KeyHolder) listPanel.listView.getSelectedItem();
			if (selected == null) {
				selectedEntry = null;
				updateButtons(false);
			} else if (selectedEntry != null && selectedEntry.id == record.id) {
				updateButtons(true);
			}
		}
	}

	/**
	 * The header buttons go to FilterPanelClickListener2 with codes 2, 3 and 4, and the screen
	 * starts in the simple list view without queuing a reload.
	 */
	@Override
	public final View createView() {
		LayoutInflater inflater = LayoutInflater.from(host.activity);
		View root = inflater.inflate(R.layout.fc_grp_bell_rule_list, container, false);
		btnAdd = root.findViewById(R.id.button_refresh);
		btnSwitch = root.findViewById(R.id.button_switch_view);
		btnRefresh = root.findViewById(R.id.button_reload);
		FrameLayout frame = root.findViewById(2131296756);
		titleView = root.findViewById(R.id.text_title);
		conditionContainer = root.findViewById(R.id.condition_list_container);
		listContainer = root.findViewById(R.id.group_bell_rule_container_lum);
		panelContainer = root.findViewById(R.id.group_bell_rule_container_list_panel);
		btnAdd.setOnClickListener(new FilterPanelClickListener2(this, 2));
		btnSwitch.setPerformClickWhenEnableSwitch(true);
		btnSwitch.setOnClickListener(new FilterPanelClickListener2(this, 3));
		btnRefresh.setOnClickListener(new FilterPanelClickListener2(this, 4));
		btnAdd.setImageResource(R.drawable.icon_trade);
		useListView = true;
		showListView(false);
		return root;
	}

	@Override
	public final void refresh() {
		cancelTasks();
	}

	@Override
	public final void onLoad() {
		handler.removeCallbacks(refreshRunnable);
		handler.post(refreshRunnable);
	}

	@Override
	public final void clearData() {
		cancelTasks();
	}

	/**
	 * Drops the loaded data and the selection, empties whichever lists exist and cancels tasks, so
	 * nothing shows until conditions is set again.
	 */
	@Override
	public final void onAttach() {
		conditions = null;
		selectedEntry = null;
		updateButtons(false);
		if (listPanel != null) {
			listPanel.listView.setBody(null);
		}
		if (listHolder != null) {
			listHolder.listView.setAdapter(null);
		}
		cancelTasks();
	}

	/**
	 * Returns false for every event, so this screen consumes none.
	 */
	@Override
	public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
		return false;
	}
}

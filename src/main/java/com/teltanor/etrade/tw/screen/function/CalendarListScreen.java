/*
 * Drives a screen with a symbol spinner and three stacked panels, only one of which is shown at a
 * time: a main panel, a plain list and a table. The list and table views are inflated the first
 * time their panel is shown. fillList then wraps each entry of the loaded OrderList and hands the
 * result to whichever view listMode selects. Queries run as tasks posted to the screen's handler.
 * refresh, clearData and onAttach remove the pending update task and cancel the record request.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.Calendar;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.codec.QuoteDetail2;
import app.codec.RecordCodec;
import app.pages.BasePage;
import app.list.ListViewHolder;
import app.list.MonthCalendarView;
import refresh.PullMode;
import app.screen.ActionCode;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.chart.util.ScreenAdapter;
import app.codec.OrderList;

public class CalendarListScreen extends BaseScreen {
	public Spinner spinner;
	public TextView titleText;
	
	public ViewGroup mainPanel;
	
	public ViewGroup listPanel;
	public ViewGroup tablePanel;
	public ListViewHolder listHolder;
	public ListHolder plainListHolder;
	
	public ImageButton backButton;
	public MyImageButton toggleButton;
	public ImageButton refreshButton;
	
	public AlertDialog dialog;
	public boolean listMode;
	/**
	 * When true, showing a panel that is already built refills it from data; a panel built for the
	 * first time is filled anyway. Both show methods reset it to false after showing.
	 */
	public boolean needsRefresh = true;
	
	/**
	 * Holds the last loaded result. While null, fillList returns without touching either view;
	 * onAttach sets it back to null.
	 */
	public OrderList data = null;
	
	public final DateRangeFilter sharedState = new DateRangeFilter(1);
	
	public final RecordCodec refresher;
	public final ScreenRef observer;
	/**
	 * Posted by onStart, and only while the observer reports nothing loaded.
	 */
	public final OrderQueryTask refreshTask24;
	/**
	 * Posted by scheduleRefresh13 and removed again by refresh, clearData and onAttach.
	 */
	public final OrderQueryTask updateTask;
	
	public final MultiTypeCallback actionListener;
	public final GridAdapter cellBuilder;

	public CalendarListScreen(BasePage param, ViewGroup panel, Object anchor) {
		super(param, panel, anchor);
		refresher = new RecordCodec(this.host.activity, this.host.pageId, 29);
		observer = new ScreenRef(this);
		
		refreshTask24 = new OrderQueryTask(this, 0);
		updateTask = new OrderQueryTask(this, 1);
		
		actionListener = new MultiTypeCallback(26);
		cellBuilder = new GridAdapter(this);
		
		view = createView();
	}
	
	/**
	 * True only while the main panel is visible; both show methods set it to GONE.
	 */
	public static boolean isPanelVisible(CalendarListScreen param) {
		return (param.mainPanel.getVisibility() == View.VISIBLE);
	}
	
	public static void showDatePicker(final CalendarListScreen param, final EditText textview) {
		AlertDialog alertDialog;
		
		// Only one dialog is tracked in the dialog field, so any dialog still showing is closed
		// before a new one replaces it.
		if (param.dialog != null && param.dialog.isShowing()) {
			param.dialog.dismiss();
		}
		
		// The field's tag must be a CalendarDate or the cast fails; its date becomes the picker's
		// initial selection.
		Calendar t = ((CalendarDate)textview.getTag()).getCalendar();
		Calendar today = AppUtils.getAdjustedCalendar();
		// The lower bound is a copy of the adjusted today moved to January 1 of year 1, keeping
		// today's time of day, so any date up to today can be picked.
		Calendar min = (Calendar)today.clone();
		
		min.set(Calendar.YEAR, 1);
		min.set(Calendar.MONTH, Calendar.JANUARY);
		min.set(Calendar.DAY_OF_MONTH, 1);
		
		alertDialog = new AlertDialog.Builder(param.host.activity).create();
		MonthCalendarView datePicker = new MonthCalendarView(param.host.activity);
		datePicker.setDateRange(min, today, t.getTime());
		datePicker.setOnDateSelectedListener(new DatePickerTextListener(alertDialog, textview, 19));
		
		alertDialog.setView(datePicker, 0, 0, 0, 0);
		alertDialog.show();
		param.dialog = alertDialog;
	}
	
	public static void showTableView(final CalendarListScreen param, boolean reload) {
		BasePage page;
		View container;
		
		param.mainPanel.setVisibility(View.GONE);
		param.listPanel.setVisibility(View.GONE);
		param.tablePanel.setVisibility(View.VISIBLE);
		
		param.toggleButton.setOn(false);
		param.refreshButton.setVisibility(View.VISIBLE);
		
		// An empty tablePanel means the KGIListView has not been inflated yet. inflate attaches it
		// directly to tablePanel, so later calls find a child and skip this block.
		if (param.tablePanel.getChildCount() == 0) {
			page = param.host;
			param.listHolder = new ListViewHolder();
			
			container = LayoutInflater.from(page.activity).inflate(R.layout.component_list_view, param.tablePanel, true);
			param.listHolder.listView = (KGIListView)container.findViewById(R.id.list);
			param.listHolder.listView.setOnActionListener(param.actionListener);

			param.listHolder.listView.setFreezeCount(1);
			param.listHolder.listView.setEnableUnselect(false);
			param.listHolder.listView.setEnableSelectTheSameItem(false);
			param.listHolder.listView.setEnableSort(false);
			param.listHolder.listView.setCellMargin(AppUtils.dpToPx(page.activity, 1));
			
			param.listHolder.listView.setBuilder(param.cellBuilder);
			param.listHolder.listView.reloadHeader();
			// Pull-to-refresh is turned off, which leaves reloading to scheduleRefresh13.
			param.listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
			param.fillList();
		} else {
			if (param.needsRefresh) {
				param.fillList();
			}
		}
		
		param.needsRefresh = false;
		
		if (reload) {
			param.scheduleRefresh13();
		}
	}
	
	/**
	 * Removing before posting keeps at most one pending copy of updateTask, however often this is
	 * called.
	 */
	public final void scheduleRefresh13() {
		this.handler.removeCallbacks(updateTask);
		this.handler.post(updateTask);
	}
	
	/**
	 * listMode must match the panel that has been built: with listMode true plainListHolder must
	 * exist, otherwise listHolder must. showTableView does not change listMode itself.
	 */
	public final void fillList() {
		OrderHolder2 holder;
		ScreenAdapter adapter;
		
		if (this.data == null) {
			return;
		}
		
		ArrayList converted = new ArrayList<>();
		ArrayList entries = this.data.entries;
		// Every entry must be a QuoteDetail2 and is wrapped in a new OrderHolder2. An empty
		// entries list still replaces the shown rows with an empty body or adapter.
		for (int i = 0, count = entries.size(); i < count; ++i) {
			QuoteDetail2 quote = (QuoteDetail2)entries.get(i);
			holder = new OrderHolder2();
			holder.orderData = quote;
			converted.add(holder);
		}
		
		if (this.listMode) {
			// List mode gets a fresh ScreenAdapter on every fill, while the table keeps its view
			// and only replaces its body.
			adapter = new ScreenAdapter(this, converted, 9);
			this.plainListHolder.listView.setAdapter(adapter);
		} else {
			this.listHolder.listView.setBody(converted);
		}
	}
	
	public final void showListView(boolean reload) {
		this.mainPanel.setVisibility(View.GONE);
		this.listPanel.setVisibility(View.VISIBLE);
		this.tablePanel.setVisibility(View.GONE);
		
		this.toggleButton.setOn(false);
		this.refreshButton.setVisibility(View.VISIBLE);
		
		// The plain ListView is inflated into listPanel once and stays there as its child, so
		// later calls take the else branch.
		if (this.listPanel.getChildCount() == 0) {
			this.plainListHolder = new ListHolder();
			
			View container = LayoutInflater.from(this.host.activity).inflate(R.layout.component_list, this.listPanel, true);
			this.plainListHolder.listView = (ListView)container.findViewById(R.id.list);
			
			fillList();
		} else {
			if (this.needsRefresh) {
				fillList();
			}
		}
		
		this.needsRefresh = false;
		
		if (reload) {
			scheduleRefresh13();
		}
	}

	@Override
	public final View createView() {
		BasePage page = this.host;
		View target;
		
		target = LayoutInflater.from(page.activity).inflate(R.layout.screen_calendarlist, this.container, false);
		
		spinner = (Spinner)target.findViewById(R.id.spinner);
		backButton = (ImageButton)target.findViewById(R.id.buttonBack);
		toggleButton = (MyImageButton)target.findViewById(R.id.buttonToggle);
		refreshButton = (ImageButton)target.findViewById(R.id.buttonRefresh);
		
		FrameLayout panel = (FrameLayout)target.findViewById(R.id.listPanelWrapper);
		titleText = (TextView)target.findViewById(R.id.textTitle);
		
		mainPanel = (ViewGroup)target.findViewById(R.id.mainPanel);
		
		listPanel = (ViewGroup)target.findViewById(R.id.listPanel);
		tablePanel = (ViewGroup)target.findViewById(R.id.tablePanel);
		
		ArrayAdapter<String> symbolsAdapter = new ArrayAdapter<String>(page.activity,
				android.R.layout.simple_spinner_item, AppUtils.getStockItemsStartingWith02());
		
		symbolsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(symbolsAdapter);
		spinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(1, this));
		
		backButton.setOnClickListener(new PanelClickListener4(this, 0));
		toggleButton.setPerformClickWhenEnableSwitch(true);
		toggleButton.setOnClickListener(new PanelClickListener4(this, 1));
		refreshButton.setOnClickListener(new PanelClickListener4(this, 2));
		
		backButton.setImageResource(R.drawable.scroll_left);
		
		// listMode is set before showListView so that fillList targets the plain list. data is
		// still null here, so the panel is built but left empty.
		this.listMode = true;
		showListView(false);
		
		return target;
	}

	@Override
	public final void refresh() {
		// Stops work instead of loading: it removes the queued update task, cancels the record
		// request and closes any open date dialog.
		this.handler.removeCallbacks(updateTask);
		this.refresher.cancel();
		
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		
		return;
	}
	
	@Override
	public final void onLoad() {
		scheduleRefresh13();
	}
	
	@Override
	public final void onStart() {
		if (!this.observer.loaded) {
			this.handler.post(this.refreshTask24);
		}
	}

	@Override
	public final void clearData() {
		this.handler.removeCallbacks(updateTask);
		this.refresher.cancel();
	}

	@Override
	public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
		return false;
	}
	
	@Override
	public final void onAttach() {
		// Dropping data and clearing each view that has been built keeps old rows from showing
		// before the next load arrives.
		this.data = null;
		
		if (this.listHolder != null) {
			this.listHolder.listView.setBody(null);
		}
		
		if (this.plainListHolder != null) {
			this.plainListHolder.listView.setAdapter(null);
		}
		
		this.handler.removeCallbacks(updateTask);
		this.refresher.cancel();
	}
}

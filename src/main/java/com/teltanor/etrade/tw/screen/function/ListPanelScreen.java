/*
 * A screen with a header row (category spinner plus sort, filter and expand buttons) and three
 * alternative panels: main, list and grid. The list and grid panels are inflated lazily on first
 * show. Loaded data sits in pageData. rebuildList wraps each record in a StateHolder and groups
 * the holders by category into TotalsPanel pages. It then feeds them to either the list panel's
 * ListView or the grid panel's KGIListView, and updatePages points that panel's ViewPager at one
 * page per group. Reloads go through reloadTask on the handler, and refresh, clearData and
 * onAttach cancel both the pending task and dataStore.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.ScreenSession;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.PageIndicator;
import com.teltanor.etrade.tw.R;

import model.FundRecord;
import app.codec.OptionItem;
import thread.ThreadUtil;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.list.MonthCalendarView;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.developer.ui.ItemSelectedDispatcher;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PageLoadTask;
import app.chart.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import app.codec.BinaryCodec;
import app.codec.OrderList;

public class ListPanelScreen extends BaseScreen {
	/**
	 * Selects which panel's widgets rebuildList and updatePages drive: true means pagerHolder
	 * (list panel), false means listHolder (grid panel). createView sets it to false.
	 */
	public boolean useListView;
	public int selectedPage;
	/**
	 * Cleared by every panel show. While it is true, a panel that already has children is still
	 * rebuilt once.
	 */
	public boolean firstShow;
	/**
	 * Created with the activity, page id and 3, and also exposed as session. refresh, clearData
	 * and onAttach all cancel it.
	 */
	public final BinaryCodec dataStore;
	/**
	 * RequestTask code 1 is posted on the handler by scheduleRefresh16, which removes any pending
	 * copy first.
	 */
	public final RequestTask reloadTask;
	/**
	 * Null until data arrives and again after onAttach. While it is null, rebuildList only
	 * rebuilds the pager pages.
	 */
	public OrderList pageData;
	public Spinner categorySpinner;
	public ImageButton sortButton;
	public MyImageButton filterButton;
	public ImageButton expandButton;
	public int currentIndex;
	public final PageLoadTask pageSwitcher;
	/** pageSwitcher under the name the row checkboxes' listener reads (its state is the select-all state). */
	public final PageLoadTask selectAllTask;
	/** How many rows are ticked (the row checkboxes' listener counts it). */
	public int checkedCount;
	public final SearchCriteria refreshTask33;
	public TextView titleView;
	public ViewGroup mainPanel;
	public ViewGroup listPanel;
	public ViewGroup gridPanel;
	/**
	 * The grid panel's widget holder, null until showGridPanel first inflates the grid panel.
	 */
	public ThreadUtil listHolder;
	/**
	 * One StateHolder per record, in pageData's entry order.
	 */
	public ArrayList rows;
	/**
	 * Maps category to its TotalsPanel for lookup while grouping, while groups keeps the groups in
	 * first-seen order for the pager.
	 */
	public HashMap groupMap;
	public ArrayList groups;
	/**
	 * The list panel's widget holder, null until showListPanel first inflates: subject is the
	 * ListView, attributes the ViewPager and cachedValue the PageIndicator.
	 */
	public ThemedAttributes pagerHolder;
	/**
	 * Keeps at most one date picker alive, since showDatePicker and refresh dismiss it when it is
	 * showing.
	 */
	public AlertDialog dateDialog;
	public ArrayList categories;
	/** The market spinner, its markets and the data session under the names the reload task reads. */
	public Spinner filterSpinner;
	public ArrayList items;
	public final ScreenSession session;
	public final ArrayList<OptionItem> actionItems;
	public final FilterClickListener4 spinnerListener;
	public final PagerIndicatorListener actionListener;
	public final CellViewFactory listBuilder;

	public ListPanelScreen(BasePage context, ViewGroup parent, Object args) {
		super(context, parent, args);
		this.firstShow = true;
		this.selectedPage = 0;
		this.pageData = null;
		this.currentIndex = 0;
		this.pageSwitcher = new PageLoadTask(this, 5);
		this.selectAllTask = this.pageSwitcher;
		this.refreshTask33 = new SearchCriteria(1);
		this.actionItems = new ArrayList();
		this.dataStore = new BinaryCodec(this.host.activity, this.host.pageId, 3);
		this.session = this.dataStore;
		this.reloadTask = new RequestTask(1, this);
		this.spinnerListener = new FilterClickListener4(this, 0);
		this.actionListener = new PagerIndicatorListener(this, 2);
		this.listBuilder = new CellViewFactory(this);
		// This must stay last: createView, through showGridPanel, uses actionItems, actionListener
		// and listBuilder, which are assigned above.
		this.view = this.createView();
	}

	/**
	 * Opens a month calendar for the date held in the input's tag, which must be a CalendarDate or
	 * the cast fails. Any open picker is closed first, and the new dialog is stored so later calls
	 * and refresh can close it.
	 */
	public static void showDatePicker(ListPanelScreen screen, EditText input) {
		if (screen.dateDialog != null && screen.dateDialog.isShowing()) {
			screen.dateDialog.dismiss();
		}

		CalendarDate tagDate = (CalendarDate)input.getTag();
		Calendar selected = tagDate.getCalendar();
		Calendar latest = AppUtils.getAdjustedCalendar();
		Calendar earliest = (Calendar)latest.clone();
		// The range starts on January 1 of year 1, keeping the time of day of latest, and ends at
		// the adjusted current date.
		earliest.set(Calendar.YEAR, 1);
		earliest.set(Calendar.MONTH, 0);
		earliest.set(Calendar.DAY_OF_MONTH, 1);
		AlertDialog.Builder builder = new AlertDialog.Builder(screen.host.activity);
		AlertDialog dialog = builder.create();
		MonthCalendarView picker = new MonthCalendarView(screen.host.activity);
		picker.setDateRange(earliest, latest, selected.getTime());
		// The listener gets both the dialog and the input, with code 10.
		picker.setOnDateSelectedListener(new DatePickerTextListener(dialog, input, 10));
		dialog.setView(picker, 0, 0, 0, 0);
		dialog.show();
		screen.dateDialog = dialog;
	}

	public static boolean isMainPanelVisible(ListPanelScreen screen) {
		return screen.mainPanel.getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows only the list panel, switches the filter button off and reveals the expand button. On
	 * the first call it inflates the list panel, wires its pager and indicator, and rebuilds. When
	 * refresh is true, it also schedules a reload.
	 */
	public static void showListPanel(ListPanelScreen screen, boolean refresh) {
		screen.mainPanel.setVisibility(View.GONE);
		screen.listPanel.setVisibility(View.VISIBLE);
		screen.gridPanel.setVisibility(View.GONE);
		screen.filterButton.setOn(false);
		screen.expandButton.setVisibility(View.VISIBLE);
		// Zero children means the panel has not been inflated yet. Inflating with attachToRoot
		// true adds the layout as a child, so later calls skip this block.
		if (screen.listPanel.getChildCount() == 0) {
			screen.pagerHolder = new ThemedAttributes(0);
			BasePage context = screen.host;
			LayoutInflater inflater = LayoutInflater.from(context.activity);
			View panel = inflater.inflate(R.layout.list_panel, screen.listPanel, true);
			screen.pagerHolder.subject = (ListView)panel.findViewById(R.id.listView);
			screen.pagerHolder.attributes = (ViewPager)panel.findViewById(R.id.pager);
			screen.pagerHolder.cachedValue = (PageIndicator)panel.findViewById(R.id.indicator);
			((ViewPager)screen.pagerHolder.attributes).setPageMargin(AppUtils.dpToPx(context.activity, 5));
			((ViewPager)screen.pagerHolder.attributes).setOnPageChangeListener(new PagerIndicatorListener(screen, 0));
			((PageIndicator)screen.pagerHolder.cachedValue).setIndicatorSize(8);
			screen.rebuildList();
		} else if (screen.firstShow) {
			screen.rebuildList();
		}

		screen.firstShow = false;
		if (refresh) {
			screen.scheduleRefresh16();
		}

	}

	/**
	 * Grid counterpart of showListPanel. The first call inflates the grid panel and sets up its
	 * KGIListView: one frozen column, no unselect, no reselecting the same item, no sorting,
	 * listBuilder for cells and pull-to-refresh disabled.
	 */
	public final void showGridPanel(boolean refresh) {
		this.mainPanel.setVisibility(View.GONE);
		this.listPanel.setVisibility(View.GONE);
		this.gridPanel.setVisibility(View.VISIBLE);
		this.filterButton.setOn(false);
		this.expandButton.setVisibility(View.VISIBLE);
		if (this.gridPanel.getChildCount() == 0) {
			this.listHolder = new ThreadUtil(29, false);
			BasePage context = this.host;
			LayoutInflater inflater = LayoutInflater.from(context.activity);
			View panel = inflater.inflate(R.layout.grid_panel, this.gridPanel, true);
			this.listHolder.listView = (KGIListView)panel.findViewById(R.id.listView);
			Button button = (Button)panel.findViewById(R.id.button);
			this.listHolder.pagerView = (ViewPager)panel.findViewById(R.id.pager);
			this.listHolder.pageIndicator = (PageIndicator)panel.findViewById(R.id.indicator);
			((ViewPager)this.listHolder.pagerView).setPageMargin(AppUtils.dpToPx(context.activity, 5));
			((ViewPager)this.listHolder.pagerView).setOnPageChangeListener(new PagerIndicatorListener(this, 1));
			((PageIndicator)this.listHolder.pageIndicator).setIndicatorSize(8);
			((KGIListView) this.listHolder.listView).setOnActionListener(this.actionListener);
			((KGIListView) this.listHolder.listView).setFreezeCount(1);
			((KGIListView) this.listHolder.listView).setEnableUnselect(false);
			((KGIListView) this.listHolder.listView).setEnableSelectTheSameItem(false);
			((KGIListView) this.listHolder.listView).setEnableSort(false);
			((KGIListView) this.listHolder.listView).setBuilder(this.listBuilder);
			((KGIListView) this.listHolder.listView).reloadHeader();
			((KGIListView) this.listHolder.listView).getPullToRefreshListView().setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
			this.rebuildList();
		} else if (this.firstShow) {
			this.rebuildList();
		}

		this.firstShow = false;
		if (refresh) {
			this.scheduleRefresh16();
		}

	}

	@Override
	public final View createView() {
		BasePage context = this.host;
		LayoutInflater inflater = LayoutInflater.from(context.activity);
		View root = inflater.inflate(R.layout.list_main_panel, this.container, false);
		this.categorySpinner = root.findViewById(R.id.categorySpinner);
		this.sortButton = root.findViewById(R.id.sortButton);
		this.filterButton = root.findViewById(R.id.filterButton);
		this.expandButton = root.findViewById(R.id.expandButton);
		FrameLayout statusBarLayout = root.findViewById(R.id.statusBarLayout);
		this.titleView = root.findViewById(R.id.titleText);
		this.mainPanel = root.findViewById(R.id.mainPanel);
		this.listPanel = root.findViewById(R.id.listPanel);
		this.gridPanel = root.findViewById(R.id.gridPanel);
		this.categories = AppUtils.getFutureItems();
		// The same category list is also exposed as items, and the spinner as filterSpinner.
		this.items = this.categories;
		this.filterSpinner = this.categorySpinner;
		ArrayAdapter adapter = new ArrayAdapter(context.activity, android.R.layout.simple_spinner_item, this.categories);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.categorySpinner.setAdapter(adapter);
		this.categorySpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(21, this));
		// FilterClickListener4 kinds 1, 2 and 3 serve sort, filter and expand; kind 0 is kept as
		// spinnerListener.
		this.sortButton.setOnClickListener(new FilterClickListener4(this, 1));
		this.filterButton.setPerformClickWhenEnableSwitch(true);
		this.filterButton.setOnClickListener(new FilterClickListener4(this, 2));
		this.expandButton.setOnClickListener(new FilterClickListener4(this, 3));
		OptionItem allItem = new OptionItem(context.activity.getString(R.string.all));
		ArrayList items = this.actionItems;
		items.add(allItem);
		items.addAll(AppState.getInstance().session.items);
		this.sortButton.setImageResource(R.drawable.sort);
		this.useListView = false;
		this.showGridPanel(false);
		return root;
	}

	/**
	 * With no data, it only makes sure the pager has its pages. Otherwise it resets the page index
	 * and pageSwitcher state and regroups from scratch. For example, records with categories A, B,
	 * A give three rows and groups [A with 2, B with 1], which makes two pager pages and a visible
	 * indicator.
	 */
	public final void rebuildList() {
		if (this.pageData == null) {
			this.updatePages();
		} else {
			this.currentIndex = 0;
			this.pageSwitcher.state = 0;
			ArrayList holders = new ArrayList();
			Iterator entries = this.pageData.entries.iterator();

			while (entries.hasNext()) {
				FundRecord record = (FundRecord)entries.next();
				StateHolder holder = new StateHolder();
				holder.value = record;
				holders.add(holder);
			}

			this.rows = holders;
			this.groupMap = new HashMap();
			this.groups = new ArrayList();
			Iterator rowIterator = holders.iterator();

			while (rowIterator.hasNext()) {
				StateHolder holder = (StateHolder)rowIterator.next();
				// Grouping keys on the record's category, and HashMap accepts a null key, so
				// records with a null category share one group.
				TotalsPanel group = (TotalsPanel)this.groupMap.get(holder.value.category);
				if (group == null) {
					group = new TotalsPanel(this, holder.value.category);
					this.groupMap.put(holder.value.category, group);
					this.groups.add(group);
				}

				group.items.add(holder);
			}

			// List mode gets a fresh ScreenAdapter of kind 4 over the holders; grid mode hands the
			// same holder list to the KGIListView body.
			if (this.useListView) {
				ScreenAdapter adapter = new ScreenAdapter(this, holders, 4);
				((ListView)this.pagerHolder.subject).setAdapter(adapter);
			} else {
				((KGIListView)this.listHolder.listView).setBody(holders);
			}

			this.updatePages();
		}
	}

	/**
	 * Guarantees at least one group by adding an empty-labelled TotalsPanel when there is none, so
	 * the pager always has a page. It then rebuilds the adapter of the active panel's ViewPager
	 * and resets its indicator to page 0.
	 */
	public final void updatePages() {
		if (this.groups == null) {
			this.groups = new ArrayList();
		}

		if (this.groups.isEmpty()) {
			TotalsPanel emptyGroup = new TotalsPanel(this, "");
			this.groups.add(emptyGroup);
		}

		if (this.useListView) {
			if (this.groups != null && !this.groups.isEmpty()) {
				((ViewPager)this.pagerHolder.attributes).setAdapter(new MultiTypePagerAdapter(this));
				((PageIndicator)this.pagerHolder.cachedValue).setPageCount(this.groups.size());
				((PageIndicator)this.pagerHolder.cachedValue).setPagePosition(0);
			} else {
				((ViewPager)this.pagerHolder.attributes).setAdapter(null);
				((PageIndicator)this.pagerHolder.cachedValue).setPageCount(0);
			}

			PageIndicator indicator = (PageIndicator)this.pagerHolder.cachedValue;
			int pageCount = indicator.getPageCount();
			byte visibility;
			// The indicator shows only with two or more pages. For example, one empty group gives
			// a count of 1, and the indicator is hidden.
			if (pageCount >= 2) {
				visibility = View.VISIBLE;
			} else {
				visibility = View.GONE;
			}

			indicator.setVisibility(visibility);
		} else {
			if (this.groups != null && !this.groups.isEmpty()) {
				((ViewPager)this.listHolder.pagerView).setAdapter(new MultiTypePagerAdapter(this));
				((PageIndicator)this.listHolder.pageIndicator).setPageCount(this.groups.size());
				((PageIndicator)this.listHolder.pageIndicator).setPagePosition(0);
			} else {
				((ViewPager)this.listHolder.pagerView).setAdapter(null);
				((PageIndicator)this.listHolder.pageIndicator).setPageCount(0);
			}

			PageIndicator indicator = (PageIndicator)this.listHolder.pageIndicator;
			int pageCount = indicator.getPageCount();
			byte visibility;
			if (pageCount >= 2) {
				visibility = View.VISIBLE;
			} else {
				visibility = View.GONE;
			}

			indicator.setVisibility(visibility);
		}
	}

	/**
	 * Removing before posting collapses repeated calls into one pending reload.
	 */
	public final void scheduleRefresh16() {
		Handler handler = this.handler;
		RequestTask task = this.reloadTask;
		handler.removeCallbacks(task);
		handler.post(task);
	}

	@Override
	public final void refresh() {
		this.handler.removeCallbacks(this.reloadTask);
		this.dataStore.cancel();
		if (this.dateDialog != null && this.dateDialog.isShowing()) {
			this.dateDialog.dismiss();
		}

	}

	@Override
	public final void onLoad() {
		this.scheduleRefresh16();
	}

	@Override
	public final void clearData() {
		this.handler.removeCallbacks(this.reloadTask);
		this.dataStore.cancel();
	}

	@Override
	public final void onAttach() {
		this.pageData = null;
		this.currentIndex = 0;
		this.rows = null;
		this.groupMap = null;
		this.groups = null;
		this.pageSwitcher.state = 0;
		if (this.listHolder != null) {
			((KGIListView)this.listHolder.listView).setBody(null);
		}

		if (this.pagerHolder != null) {
			((ListView)this.pagerHolder.subject).setAdapter(null);
		}

		this.updatePages();
		this.handler.removeCallbacks(this.reloadTask);
		this.dataStore.cancel();
	}

	@Override
	public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
		return false;
	}
}

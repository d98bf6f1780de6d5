/*
 * Renders query results, a list of FundHoldingDetail records, in two modes over one resultList: a
 * paged detail panel that shows one record at a time, and a table panel that lists every record.
 * The constructor builds the codec, the two OrderPacketRunnable instances and the callbacks, then
 * createView inflates the header, fills the filter option lists from AppState caches and opens the
 * detail panel without requesting data. refreshDetails draws resultList into whichever panel
 * detailMode selects, sets selectedRecord and gates the trade button. Refreshes go through
 * scheduleRefresh on the screen handler, and refresh, onStop and onAttach cancel that queued
 * runnable and stop the codec.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ComponentDispatcher;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.records.ClientRequestItem;
import app.developer.ui.ItemSelectedDispatcher;
import app.codec.BinaryRecordCodec;
import app.codec.FundHoldingDetail;
import app.codec.OptionItem;
import app.codec.Label2;
import refresh.RefreshMode;
import text.TextUtil;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import util.NumberFormats;
import app.list.MonthCalendarView;
import app.codec.ListsByCount;

public class StockHoldingScreen extends BaseScreen {
	public ProgressDialog progressDialog;
	public Spinner spinner;
	public ImageButton actionButton;
	public MyImageButton switchButton;
	public ImageButton returnButton;
	public TextView headerText;
	public ViewGroup mainPanel;
	public ViewGroup detailPanel;
	public ViewGroup tablePanel;
	public ListViewHolder4 listHolder;
	public DetailViewHolder detailHolder;
	public AlertDialog dateDialog;
	/**
	 * Chooses where refreshDetails draws: true fills the paged detail panel, false fills the table
	 * body. refreshDetails reads this flag, not panel visibility, so it must match the panel that
	 * has been built.
	 */
	public boolean detailMode;
	/**
	 * Stays true until the first showDetailView or showTableView call. An already-built panel is
	 * redrawn on entry only while this is still true; after that, switching to a built panel keeps
	 * its current content.
	 */
	public boolean firstLoad = true;
	/**
	 * Null means nothing has been loaded; refreshDetails then returns without touching any view.
	 * onAttach resets it to null.
	 */
	public ListsByCount resultList = null;
	/**
	 * Record currently shown in the detail panel. refreshDetails clears it first, so in table mode
	 * it stays null after a redraw; showConfirmDialog and setTradeButtonsEnabled read it.
	 */
	public FundHoldingDetail selectedRecord = null;
	/**
	 * One-based page into resultList.items, with 0 meaning no record. With 3 items and
	 * selectedIndex 2, the detail panel shows items.get(1).
	 */
	public int selectedIndex = 0;
	/**
	 * The single filter object. stateHolder refers to this same instance, so a change made through
	 * either name is seen through both.
	 */
	public final DateRange filterState = new DateRange(0);
	/** The filter under the name the form and the query read it (the saved spinner positions). */
	public final DateRange stateHolder = filterState;
	/**
	 * Position in typeOptions of the first entry whose suffix is "99", found in createView; it
	 * stays -1 when no entry matches.
	 */
	public int otherTypeIndex = -1;
	/**
	 * Each of the three option lists starts with a placeholder entry at index 0, built from the
	 * same string resource, followed by the cached or session entries; the typed fields below are
	 * the same list objects.
	 */
	public final ArrayList statusOptions = new ArrayList<>();
	public final ArrayList typeOptions = new ArrayList<>();
	public final ArrayList accountOptions = new ArrayList<>();
	/** The option lists under the filter form's names: type (7003), code (KSB002) and account. */
	public final ArrayList<Label2> typeList = statusOptions;
	public final ArrayList<Label2> codeList = typeOptions;
	public final ArrayList<OptionItem> accountList = accountOptions;
	/** The filter summary shown in the header (headerText). */
	public TextView summaryText;
	/** The header's buttons under the filter form's names: the detail/table toggle and the return button. */
	public ImageButton searchButton, expandButton;
	/**
	 * Stopped by refresh, onStop and onAttach; dataLoader is the same object.
	 */
	public final BinaryRecordCodec codec;
	/**
	 * Its loaded flag decides whether onStart posts loadRunnable; emptyNotice is the same object.
	 */
	public final ScreenRef dateFragment;
	/**
	 * Same runnable class in two modes, 0 and 1. Only refreshRunnable is removed before it is
	 * posted and cancelled on stop, refresh and attach.
	 */
	public final OrderPacketRunnable loadRunnable;
	public final OrderPacketRunnable refreshRunnable;
	/** The query session and the one-time empty-list notice under the query task's names. */
	public final BinaryRecordCodec dataLoader;
	public final ScreenRef emptyNotice;
	/**
	 * Action listener of the table list only; the detail panel creates its own StockQueryCallback
	 * instances for pull-to-refresh and page changes.
	 */
	public final StockQueryCallback queryCallback;
	public final ItemBuilder itemBuilder;

	/**
	 * host comes from the superclass constructor, so it must run before the codec is built.
	 * createView runs last, after every final field is assigned, because it wires listeners that
	 * hold this screen and it builds the detail panel.
	 */
	public StockHoldingScreen(BasePage pScreenContext, ViewGroup pViewGroup, Object pPageArg) {
		super(pScreenContext, pViewGroup, pPageArg);
		this.codec = new BinaryRecordCodec(host.context, host.dispatcher, 8);
		this.dateFragment = new ScreenRef(this);
		this.dataLoader = codec;
		this.emptyNotice = dateFragment;
		this.loadRunnable = new OrderPacketRunnable(this, 0);
		this.refreshRunnable = new OrderPacketRunnable(this, 1);
		this.queryCallback = new StockQueryCallback(this);
		this.itemBuilder = new ItemBuilder(this);
		this.view = createView();
	}

	/**
	 * True only while mainPanel is visible. Both show methods set it to GONE.
	 */
	public static boolean isMainPanelVisible(StockHoldingScreen pRequestHeader) {
		return (pRequestHeader.mainPanel.getVisibility() == View.VISIBLE);
	}

	/**
	 * Dismisses any date dialog that is still open, so at most one is tracked in dateDialog, then
	 * opens a month calendar bounded above by the adjusted current date.
	 */
	public static void showDatePicker(StockHoldingScreen pRequestHeader, EditText pEditText) {
		Dialog lDialog = pRequestHeader.dateDialog;
		if (lDialog != null && lDialog.isShowing()) {
			pRequestHeader.dateDialog.dismiss();
		}
		// Precondition: the field's tag must be a CalendarDate; the picker opens on that date.
		Calendar lCalendar = ((CalendarDate) pEditText.getTag()).toCalendar();
		// Upper bound of the selectable range. The clone below keeps the time fields of this
		// calendar and only moves the date back.
		Calendar lCalendar2 = AppUtils.getAdjustedCalendar();
		Calendar lCalendar3 = (Calendar) lCalendar2.clone();
		// the earliest selectable date is January 1st of year 1
		lCalendar3.set(Calendar.YEAR, 1);
		lCalendar3.set(Calendar.MONTH, 0);
		lCalendar3.set(Calendar.DAY_OF_MONTH, 1);
		AlertDialog lAlertDialog = new AlertDialog.Builder(pRequestHeader.host.context).create();
		MonthCalendarView lView = new MonthCalendarView(pRequestHeader.host.context);
		lView.setDateRange(lCalendar3, lCalendar2, lCalendar.getTime());
		// The listener is handed both the dialog and the field it came from.
		lView.setOnDateSelectedListener(new DatePickerTextListener(lAlertDialog, pEditText, 2));
		lAlertDialog.setView(lView, 0, 0, 0, 0);
		lAlertDialog.show();
		// Stored so a later call and refresh() can dismiss it.
		pRequestHeader.dateDialog = lAlertDialog;
	}

	/**
	 * Does nothing when no record is selected. That is always the case right after a table-mode
	 * redraw, because refreshDetails leaves selectedRecord null there.
	 */
	public static void showConfirmDialog(StockHoldingScreen pRequestHeader) {
		FundHoldingDetail lRecord2 = pRequestHeader.selectedRecord;
		if (lRecord2 != null) {
			BasePage lHost = pRequestHeader.host;
			View lLayout = LayoutInflater.from(lHost.context).inflate(2131492992, null);
			// Only a record with status "01" and secondIndicator 'Y' gets the alternate text in
			// the dialog body.
			if (lRecord2.statusCode.equals("01") && lRecord2.secondIndicator == 'Y') {
				((TextView) lLayout.findViewById(2131297644)).setText(2131691035);
			}
			Context lContext = lHost.context;
			AlertDialog lAlertDialog = (AlertDialog) AppUtils.showCustomAlertDialog(lContext,
					lContext.getString(2131691036), 2131231010, lLayout,
					lContext.getString(2131691852), null,
					lContext.getString(2131689517), null, null, null, null).dialog;
			// The listener is set on the positive button itself, so MultiActionClickListener decides
			// when the dialog closes; tapping outside cannot close it.
			lAlertDialog.setCanceledOnTouchOutside(false);
			// -1 is DialogInterface.BUTTON_POSITIVE. The listener gets the layout, the record and
			// the dialog.
			lAlertDialog.getButton(-1).setOnClickListener(
					new MultiActionClickListener(pRequestHeader, lLayout, lRecord2, lAlertDialog, 3));
		}
	}

	/**
	 * Static counterpart of showDetailView: it hides the other panels and builds the table on
	 * first use. Callers must set detailMode to false beforehand, because the refreshDetails calls
	 * below draw into the panel that detailMode names.
	 */
	public static void showTableView(StockHoldingScreen pRequestHeader, boolean pRequestData) {
		pRequestHeader.mainPanel.setVisibility(View.GONE);
		pRequestHeader.detailPanel.setVisibility(View.GONE);
		pRequestHeader.tablePanel.setVisibility(View.VISIBLE);
		pRequestHeader.switchButton.setOn(false);
		pRequestHeader.returnButton.setVisibility(View.VISIBLE);
		// A table panel with no children has never been inflated, so the holder and the list
		// wiring are created exactly once.
		if (pRequestHeader.tablePanel.getChildCount() == 0) {
			pRequestHeader.listHolder = new ListViewHolder4();
			BasePage lHost = pRequestHeader.host;
			View lV = LayoutInflater.from(lHost.context).inflate(2131492994, pRequestHeader.tablePanel, true);
			pRequestHeader.listHolder.list = (KGIListView) lV.findViewById(2131296932);
			pRequestHeader.listHolder.title = (TextView) lV.findViewById(2131297461);
			pRequestHeader.listHolder.button = (Button) lV.findViewById(2131296372);
			pRequestHeader.listHolder.list.setOnActionListener(pRequestHeader.queryCallback);
			// Keeps the first column fixed while the rest scrolls. Selection cannot be cleared or
			// repeated, and sorting is off.
			pRequestHeader.listHolder.list.setFreezeCount(1);
			pRequestHeader.listHolder.list.setEnableUnselect(false);
			pRequestHeader.listHolder.list.setEnableSelectTheSameItem(false);
			pRequestHeader.listHolder.list.setEnableSort(false);
			pRequestHeader.listHolder.list.setCellMargin(AppUtils.dpToPx(lHost.context, 1));
			pRequestHeader.listHolder.list.setBuilder(pRequestHeader.itemBuilder);
			pRequestHeader.listHolder.list.reloadHeader();
			// Pull-to-refresh is off in the table; only the detail panel's scroll view has a
			// refresh listener.
			pRequestHeader.listHolder.list.getPullToRefreshListView().setMode(RefreshMode.DISABLED);
			pRequestHeader.listHolder.title.setOnClickListener(new PanelClickListener2(pRequestHeader, 3));
			pRequestHeader.listHolder.button.setOnClickListener(new PanelClickListener2(pRequestHeader, 4));
			// Draws any result that is already loaded into the new table.
			pRequestHeader.refreshDetails(true);
		} else if (pRequestHeader.firstLoad) {
			pRequestHeader.refreshDetails(true);
		}
		pRequestHeader.firstLoad = false;
		// pRequestData adds a fresh query on top of drawing the current data.
		if (pRequestData) {
			pRequestHeader.scheduleRefresh();
		}
	}

	/**
	 * Linear scan by equals: the first matching position is selected. When nothing matches, the
	 * selection is left unchanged. Every adapter item must be a ClientRequestItem.
	 */
	public final void selectSpinnerItem(ClientRequestItem pProductItem) {
		int lCount = this.spinner.getCount();
		for (int lI = 0; lI < lCount; lI++) {
			if (((ClientRequestItem) this.spinner.getItemAtPosition(lI)).equals(pProductItem)) {
				this.spinner.setSelection(lI);
				return;
			}
		}
	}

	/**
	 * Removing before posting keeps at most one refresh queued: three calls made before the
	 * handler runs result in a single run.
	 */
	public final void scheduleRefresh() {
		Handler lHandler = this.handler;
		OrderPacketRunnable lRunnable = this.refreshRunnable;
		lHandler.removeCallbacks(lRunnable);
		lHandler.post(lRunnable);
	}

	/** The return button's name for scheduleRefresh. */
	public final void scheduleRefresh11() {
		scheduleRefresh();
	}

	/** The spinner listener's name for scheduleRefresh. */
	public final void requestRefresh() {
		scheduleRefresh();
	}

	/**
	 * false disables the buttons unconditionally. true is narrowed: the buttons are enabled only
	 * for a selected record with tradableFlag 'Y', a channel other than 2 and a categoryCode other
	 * than "06". For example, a record with 'Y', channel 1 and category "06" stays disabled.
	 * Either holder may still be null before its panel is built.
	 */
	public final void setTradeButtonsEnabled(boolean pEnabled) {
		if (pEnabled) {
			boolean lEnabled = this.selectedRecord != null && this.selectedRecord.tradableFlag == 'Y';
			if (this.selectedRecord != null && this.selectedRecord.channel == 2) {
				lEnabled = false;
			}
			if (this.selectedRecord != null && this.selectedRecord.categoryCode.equals("06")) {
				lEnabled = false;
			}
			pEnabled = lEnabled;
		}
		if (this.listHolder != null) {
			this.listHolder.button.setEnabled(pEnabled);
		}
		if (this.detailHolder != null) {
			this.detailHolder.button.setEnabled(pEnabled);
		}
	}

	/**
	 * Clears the selection and disables the trade buttons before drawing, so a failed or empty
	 * draw leaves nothing selectable. pSyncSelectedIndex true jumps to the first record; false
	 * keeps the current page, for example after a page change.
	 */
	public final void refreshDetails(boolean pSyncSelectedIndex) {
		if (this.resultList == null) {
			return;
		}
		this.selectedRecord = null;
		setTradeButtonsEnabled(false);
		if (!this.detailMode) {
			ArrayList lItemList = new ArrayList<>();
			// Every record is wrapped in a new AccountHolder2, and the whole table body is
			// replaced. listHolder must already exist whenever detailMode is false.
			for (Object lItem : this.resultList.items) {
				AccountHolder2 lAccountHolder2 = new AccountHolder2();
				lAccountHolder2.info = (FundHoldingDetail) lItem;
				lItemList.add(lAccountHolder2);
			}
			this.listHolder.list.setBody(lItemList);
			return;
		}
		// Each redraw starts the detail panel scrolled to the top.
		this.detailHolder.scrollView.getRefreshableView().scrollTo(0, 0);
		if (pSyncSelectedIndex) {
			if (this.resultList.items.isEmpty()) {
				this.selectedIndex = 0;
			} else {
				this.selectedIndex = 1;
			}
		}
		// Pagination gets the item count and the one-based page; for an empty list that is 0 and
		// 0.
		this.detailHolder.pagination.setPageInfo(this.resultList.items.size(), this.selectedIndex);

		// Page 0 means an empty list, so the fields keep their previous text and the buttons stay
		// disabled.
		if (this.selectedIndex == 0) {
			return;
		}
		// selectedIndex is one-based, so page 1 reads items.get(0).
		FundHoldingDetail lRecord2 = (FundHoldingDetail) this.resultList.items.get(this.selectedIndex - 1);
		this.selectedRecord = lRecord2;
		setTradeButtonsEnabled(true);

		this.detailHolder.titleView.setText(lRecord2.title);
		this.detailHolder.subtitleView.setText(lRecord2.subtitle);

		int lTextColor;

		TextView txtStatus = this.detailHolder.statusView;
		// Two-level cache lookup: the map stored under "7003", then the record's statusCode. The
		// "7003" map must be present; a code missing from it shows empty text.
		Label2 lStatus = (Label2) ((Map) ((HashMap) AppState.getInstance().cacheStore.secondary)
				.get("7003")).get(lRecord2.statusCode);
		String statusDisplayName = lStatus == null ? "" : lStatus.text;
		// The text colour follows the status code. 01 and 07 share a colour, as do 02 and 08, and
		// 03 and 09; 04 to 06 and every other code get -1.
		if (lRecord2.statusCode.equals("01")) {
			lTextColor = -255976;
		} else if (lRecord2.statusCode.equals("02")) {
			lTextColor = -16724890;
		} else if (lRecord2.statusCode.equals("03")) {
			lTextColor = -26368;
		} else if (lRecord2.statusCode.equals("04")
				|| lRecord2.statusCode.equals("05")
				|| lRecord2.statusCode.equals("06")) {
			lTextColor = -1;
		} else if (lRecord2.statusCode.equals("07")) {
			lTextColor = -255976;
		} else if (lRecord2.statusCode.equals("08")) {
			lTextColor = -16724890;
		} else if (lRecord2.statusCode.equals("09")) {
			lTextColor = -26368;
		} else {
			lTextColor = -1;
		}

		txtStatus.setText(statusDisplayName);
		txtStatus.setTextColor(lTextColor);

		TextView txtType = this.detailHolder.typeView;
		// Only typeCode 01, 02 and 11 have a label; any other code shows blank rather than "-".
		String lTypeText = lRecord2.typeCode.equals("01") ? host.context.getString(2131690417)
				: lRecord2.typeCode.equals("02") ? host.context.getString(2131690420)
				: lRecord2.typeCode.equals("11") ? host.context.getString(2131690418) : "";
		txtType.setText(lTypeText);

		TextView txtChannel = this.detailHolder.channelView;
		if (lRecord2.channel == 1) {
			txtChannel.setText(host.context.getString(2131693221));
		} else if (lRecord2.channel == 2) {
			txtChannel.setText(host.context.getString(2131693222));
		} else {
			txtChannel.setText("-");
		}

		TextView txtReferenceId = this.detailHolder.referenceIdView;
		// Empty strings and unknown channel or source codes all display as "-".
		txtReferenceId.setText(!lRecord2.referenceId.isEmpty() ? lRecord2.referenceId : "-");

		TextView txtSource = this.detailHolder.sourceView;
		if (lRecord2.sourceCode.equals("01")) {
			txtSource.setText(host.context.getString(2131693219));
		} else if (lRecord2.sourceCode.equals("02")) {
			txtSource.setText(host.context.getString(2131693220));
		} else {
			txtSource.setText("-");
		}

		this.detailHolder.periodView.setText(!lRecord2.period.isEmpty() ? lRecord2.period.toString() : "-");

		// The range goes on two lines, first then second, but only the first part is checked for
		// emptiness.
		this.detailHolder.rangeView.setText(!lRecord2.range.first.isEmpty()
				? lRecord2.range.first.toString() + "\n" + lRecord2.range.second.toString()
				: "-");

		TextView lTextViewCurrency = this.detailHolder.currencyView;
		StringBuilder lStringBuilder = new StringBuilder();
		// The market code and the currency code go into one builder, with "/" after the market
		// code; the second call is given the view.
		FieldFormatter.appendSuffixed((byte) 1, lRecord2.marketCode, lStringBuilder, "/");
		FieldFormatter.appendAndShow((byte) 1, lRecord2.currencyCode, lStringBuilder, lTextViewCurrency);

		TextView lTextViewRank = this.detailHolder.rankView;
		TextUtil.appendToView(new StringBuilder("RR"), lRecord2.rank, lTextViewRank);

		// amounts and prices are stored scaled by 10^6
		TextView lTextViewUnits = this.detailHolder.unitsView;
		// Example: units 1250000 is divided to 1.25 before formatting. A stored zero shows "-",
		// not 0.
		String lUnitsText = lRecord2.units != 0L
				? NumberFormats.UNIT_FORMAT.format(lRecord2.units / 1E06) : "-";
		lTextViewUnits.setText(lUnitsText);

		TextView lTextViewInvestAmount = this.detailHolder.investAmountView;
		String lInvestAmountText = lRecord2.investAmount != 0L
				? AppUtils.formatValueByCode((byte) 1, lRecord2.currencyCode, lRecord2.investAmount / 1E06)
				: "-";
		lTextViewInvestAmount.setText(lInvestAmountText);

		TextView lTextViewHeldAmount = this.detailHolder.heldAmountView;
		String lHeldAmountText = lRecord2.heldAmount != 0L
				? AppUtils.formatValueByCode((byte) 1, lRecord2.currencyCode, lRecord2.heldAmount / 1E06)
				: "-";
		lTextViewHeldAmount.setText(lHeldAmountText);

		TextView lTextViewMarginAmount = this.detailHolder.marginAmountView;
		String lMarginAmountText = lRecord2.marginAmount != 0L
				? AppUtils.formatValueByCode((byte) 1, lRecord2.currencyCode, lRecord2.marginAmount / 1E06)
				: "-";
		lTextViewMarginAmount.setText(lMarginAmountText);

		TextView lTextViewConvertedAmount = this.detailHolder.convertedAmountView;
		String lConvertedAmountText = lRecord2.convertedAmount != 0L
				? AppUtils.formatValueByCode((byte) 1, lRecord2.convertedCurrencyCode, lRecord2.convertedAmount / 1E06)
				: "-";
		lTextViewConvertedAmount.setText(lConvertedAmountText);

		TextView lTextViewCostAmount = this.detailHolder.costAmountView;
		String lCostAmountText = lRecord2.costAmount != 0L
				? AppUtils.formatValueByCode((byte) 1, lRecord2.currencyCode, lRecord2.costAmount / 1E06)
				: "-";
		lTextViewCostAmount.setText(lCostAmountText);

		// "--" is treated the same as an empty display code.
		this.detailHolder.displayCodeView.setText(
				!lRecord2.displayCode.isEmpty() && !lRecord2.displayCode.equals("--") ? lRecord2.displayCode : "-");

		this.detailHolder.linkedCodeView.setText(!lRecord2.linkedCode.isEmpty() ? lRecord2.linkedCode : "-");

		// The linked rank, units and amount are gated on linkedCode being non-empty, not on their
		// own values, so a zero value still prints. The rank is cast to int: 3 becomes "RR3".
		this.detailHolder.linkedRankView.setText(
				!lRecord2.linkedCode.isEmpty() ? "RR" + (int) lRecord2.linkedRank : "-");

		TextView lTextViewLinkedUnits = this.detailHolder.linkedUnitsView;
		String lLinkedUnitsText = !lRecord2.linkedCode.isEmpty()
				? NumberFormats.UNIT_FORMAT.format(lRecord2.linkedUnits / 1E06) : "-";
		lTextViewLinkedUnits.setText(lLinkedUnitsText);

		TextView lTextViewLinkedAmount = this.detailHolder.linkedAmountView;
		String lLinkedAmountText;
		if (!lRecord2.linkedCode.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			FieldFormatter.appendSuffixed((byte) 1, lRecord2.linkedCurrencyCode, sb, " ");
			lLinkedAmountText = TextUtil.appendFormatted((byte) 1, lRecord2.linkedCurrencyCode,
					lRecord2.linkedAmount / 1E06, sb);
		} else {
			lLinkedAmountText = "-";
		}
		lTextViewLinkedAmount.setText(lLinkedAmountText);

		TextView lTextViewExtraAmount = this.detailHolder.extraAmountView;
		String lExtraAmountText;
		// The extra amount is gated by its flag and formatted in the linked currency, not the
		// record currency.
		if (lRecord2.extraAmountFlag == 'Y') {
			StringBuilder sb = new StringBuilder();
			FieldFormatter.appendSuffixed((byte) 1, lRecord2.linkedCurrencyCode, sb, " ");
			lExtraAmountText = TextUtil.appendFormatted((byte) 1, lRecord2.linkedCurrencyCode,
					lRecord2.extraAmount / 1E06, sb);
		} else {
			lExtraAmountText = "-";
		}
		lTextViewExtraAmount.setText(lExtraAmountText);

		TextView lTextViewNav = this.detailHolder.navView;
		String sbNav;
		// NAV, price and cost are each shown as value / date, gated on the date being non-empty. A
		// navValue of 12345600 becomes 12.3456 before formatting.
		if (!lRecord2.navDate.isEmpty()) {
			sbNav = NumberFormats.AMOUNT_FORMAT.format(lRecord2.navValue / 1E06)
					+ " / " + lRecord2.navDate.toString();
		} else {
			sbNav = "-";
		}
		lTextViewNav.setText(sbNav);

		TextView lTextViewPrice = this.detailHolder.priceView;
		String sbPrice;
		if (!lRecord2.priceDate.isEmpty()) {
			sbPrice = NumberFormats.PRICE_FORMAT.format(lRecord2.priceValue / 1E06)
					+ " / " + lRecord2.priceDate.toString();
		} else {
			sbPrice = "-";
		}
		lTextViewPrice.setText(sbPrice);

		TextView lTextViewCost = this.detailHolder.costView;
		String sbCost;
		if (!lRecord2.costDate.isEmpty()) {
			sbCost = NumberFormats.AMOUNT_FORMAT.format(lRecord2.costValue / 1E06)
					+ " / " + lRecord2.costDate.toString();
		} else {
			sbCost = "-";
		}
		lTextViewCost.setText(sbCost);

		TextView lTextViewFirstIndicator = this.detailHolder.firstIndicatorView;
		// A space or NUL indicator counts as absent and shows "-".
		lTextViewFirstIndicator.setText(lRecord2.firstIndicator != ' ' && lRecord2.firstIndicator != '\0'
				? "" + lRecord2.firstIndicator : "-");

		this.detailHolder.remarkView.setText(!lRecord2.remark.isEmpty() ? lRecord2.remark : "-");

		TextView lTextViewSecondIndicator = this.detailHolder.secondIndicatorView;
		lTextViewSecondIndicator.setText(lRecord2.secondIndicator != ' ' && lRecord2.secondIndicator != '\0'
				? "" + lRecord2.secondIndicator : "-");

		TextView lTextViewMethod = this.detailHolder.methodView;

		String lJ5;
		// The primary and secondary method texts follow the same rules. Code "03" gives a fixed
		// string; "05" gives a resource label plus methodNote, and both halves share that one
		// methodNote; otherwise label and detail are used when the detail is non-empty.
		if (lRecord2.primaryMethodCode.equals("03")) {
			lJ5 = host.context.getString(2131691402);
		} else if (lRecord2.primaryMethodCode.equals("05")) {
			StringBuilder lBuilder = new StringBuilder();
			TextUtil.appendResource(host.context, 2131690652, lBuilder, " ");
			lJ5 = lBuilder.append(lRecord2.methodNote).toString();
		} else if (!lRecord2.primaryDetail.isEmpty()) {
			lJ5 = lRecord2.primaryLabel + " " + lRecord2.primaryDetail;
		} else {
			lJ5 = "";
		}

		String lJ6;
		if (lRecord2.secondaryMethodCode.equals("03")) {
			lJ6 = host.context.getString(2131691402);
		} else if (lRecord2.secondaryMethodCode.equals("05")) {
			StringBuilder lBuilder = new StringBuilder();
			TextUtil.appendResource(host.context, 2131690652, lBuilder, " ");
			lJ6 = lBuilder.append(lRecord2.methodNote).toString();
		} else if (!lRecord2.secondaryDetail.isEmpty()) {
			lJ6 = lRecord2.secondaryLabel + " " + lRecord2.secondaryDetail;
		} else {
			lJ6 = "";
		}

		// Both parts present are joined on two lines, a single part is shown alone, and with
		// neither the field shows "-".
		if (!lJ5.isEmpty() && !lJ6.isEmpty()) {
			lJ5 = TextUtil.concat(lJ5, "\n", lJ6);
		} else if (lJ5.isEmpty()) {
			if (!lJ6.isEmpty()) {
				lJ5 = lJ6;
			} else {
				lJ5 = "-";
			}
		}
		lTextViewMethod.setText(lJ5);

		TextView lTextViewThirdIndicator = this.detailHolder.thirdIndicatorView;
		lTextViewThirdIndicator.setText(lRecord2.thirdIndicator != ' ' && lRecord2.thirdIndicator != '\0'
				? "" + lRecord2.thirdIndicator : "-");

		this.detailHolder.endDateView.setText(!lRecord2.endDate.isEmpty() ? lRecord2.endDate.toString() : "-");

		TextView lTextViewMinAmount = this.detailHolder.minAmountView;
		String lMinAmountText = lRecord2.minAmount != 0L
				? NumberFormats.AMOUNT_FORMAT.format(lRecord2.minAmount / 1E06) : "-";
		lTextViewMinAmount.setText(lMinAmountText);

		TextView lTextViewMaxAmount = this.detailHolder.maxAmountView;
		String lMaxAmountText = lRecord2.maxAmount != 0L
				? NumberFormats.AMOUNT_FORMAT.format(lRecord2.maxAmount / 1E06) : "-";
		lTextViewMaxAmount.setText(lMaxAmountText);

		// The start and end texts are shown as they are, with no "-" substitution.
		this.detailHolder.startTextView.setText(lRecord2.startText);

		TextView lStatusNote = this.detailHolder.statusNoteView;
		// A status note is shown only for status codes 07 through 10.
		String lStatusNoteText = lRecord2.statusCode.equals("07")
				|| lRecord2.statusCode.equals("08")
				|| lRecord2.statusCode.equals("09")
				|| lRecord2.statusCode.equals("10") ? lRecord2.statusNote : "-";
		lStatusNote.setText(lStatusNoteText);

		this.detailHolder.endTextView.setText(lRecord2.endText);
	}

	/**
	 * Mirror of showTableView for the paged detail panel. Callers keep detailMode true for this
	 * panel, because refreshDetails draws according to that flag.
	 */
	public final void showDetailView(boolean pRequestData) {
		this.mainPanel.setVisibility(View.GONE);
		this.detailPanel.setVisibility(View.VISIBLE);
		this.tablePanel.setVisibility(View.GONE);
		this.switchButton.setOn(false);
		this.returnButton.setVisibility(View.VISIBLE);
		// Inflated once: an empty detailPanel means the holder and every field view are still
		// unbuilt.
		if (this.detailPanel.getChildCount() == 0) {
			this.detailHolder = new DetailViewHolder();
			View lV = LayoutInflater.from(host.context).inflate(2131492995, this.detailPanel, true);
			this.detailHolder.scrollView = (PullToRefreshScrollView) lV.findViewById(2131297056);
			this.detailHolder.titleView = (TextView) lV.findViewById(2131297769);
			this.detailHolder.subtitleView = (TextView) lV.findViewById(2131297790);
			this.detailHolder.statusView = (TextView) lV.findViewById(2131297821);
			this.detailHolder.typeView = (TextView) lV.findViewById(2131297837);
			this.detailHolder.periodView = (TextView) lV.findViewById(2131297838);
			this.detailHolder.rangeView = (TextView) lV.findViewById(2131297839);
			this.detailHolder.currencyView = (TextView) lV.findViewById(2131297842);
			this.detailHolder.rankView = (TextView) lV.findViewById(2131297845);
			this.detailHolder.unitsView = (TextView) lV.findViewById(2131297848);
			this.detailHolder.investAmountView = (TextView) lV.findViewById(2131297770);
			this.detailHolder.heldAmountView = (TextView) lV.findViewById(2131297773);
			this.detailHolder.costAmountView = (TextView) lV.findViewById(2131297775);
			this.detailHolder.displayCodeView = (TextView) lV.findViewById(2131297776);
			this.detailHolder.linkedCodeView = (TextView) lV.findViewById(2131297777);
			this.detailHolder.linkedRankView = (TextView) lV.findViewById(2131297780);
			this.detailHolder.linkedUnitsView = (TextView) lV.findViewById(2131297781);
			this.detailHolder.linkedAmountView = (TextView) lV.findViewById(2131297782);
			this.detailHolder.navView = (TextView) lV.findViewById(2131297783);
			this.detailHolder.priceView = (TextView) lV.findViewById(2131297784);
			this.detailHolder.costView = (TextView) lV.findViewById(2131297791);
			this.detailHolder.firstIndicatorView = (TextView) lV.findViewById(2131297792);
			this.detailHolder.remarkView = (TextView) lV.findViewById(2131297793);
			this.detailHolder.secondIndicatorView = (TextView) lV.findViewById(2131297794);
			this.detailHolder.methodView = (TextView) lV.findViewById(2131297798);
			this.detailHolder.noteView = (TextView) lV.findViewById(2131297799);
			this.detailHolder.thirdIndicatorView = (TextView) lV.findViewById(2131297800);
			this.detailHolder.startTextView = (TextView) lV.findViewById(2131297801);
			this.detailHolder.endTextView = (TextView) lV.findViewById(2131297802);
			this.detailHolder.extraAmountView = (TextView) lV.findViewById(2131297803);
			this.detailHolder.statusNoteView = (TextView) lV.findViewById(2131297822);
			this.detailHolder.convertedAmountView = (TextView) lV.findViewById(2131297823);
			this.detailHolder.marginAmountView = (TextView) lV.findViewById(2131297824);
			this.detailHolder.endDateView = (TextView) lV.findViewById(2131297825);
			this.detailHolder.channelView = (TextView) lV.findViewById(2131297826);
			this.detailHolder.referenceIdView = (TextView) lV.findViewById(2131297827);
			this.detailHolder.sourceView = (TextView) lV.findViewById(2131297828);
			this.detailHolder.minAmountView = (TextView) lV.findViewById(2131297829);
			this.detailHolder.maxAmountView = (TextView) lV.findViewById(2131297830);
			this.detailHolder.headerTitle = (TextView) lV.findViewById(2131297461);
			this.detailHolder.pagination = (Pagination2) lV.findViewById(2131296962);
			this.detailHolder.button = (Button) lV.findViewById(2131296372);
			// The refresh listener and the page-change listener are separate StockQueryCallback
			// instances, not queryCallback.
			this.detailHolder.scrollView.setOnRefreshListener(new StockQueryCallback(this));
			this.detailHolder.headerTitle.setOnClickListener(new PanelClickListener2(this, 1));
			EditText lPageDisplay = this.detailHolder.pagination.getPageDisplay();
			lPageDisplay.setTextSize(2, 10.0F);
			lPageDisplay.setTextColor(-16777216);
			lPageDisplay.setBackgroundColor(0);
			// Disabled so the page field only displays the page number and cannot be edited.
			lPageDisplay.setEnabled(false);
			this.detailHolder.pagination.setOnPageChangedListener(new StockQueryCallback(this));
			this.detailHolder.button.setOnClickListener(new PanelClickListener2(this, 2));
			refreshDetails(true);
		} else if (this.firstLoad) {
			refreshDetails(true);
		}
		this.firstLoad = false;
		if (pRequestData) {
			scheduleRefresh();
		}
	}

	@Override
	public final View createView() {
		BasePage lHost = host;
		View lView = LayoutInflater.from(lHost.context).inflate(2131492990, this.container, false);
		this.spinner = (Spinner) lView.findViewById(2131297078);
		this.actionButton = (ImageButton) lView.findViewById(2131296714);
		this.switchButton = (MyImageButton) lView.findViewById(2131296711);
		this.returnButton = (ImageButton) lView.findViewById(2131296721);
		this.searchButton = actionButton;
		this.expandButton = returnButton;
		FrameLayout lFrameLayout1 = (FrameLayout) lView.findViewById(2131296756);
		this.headerText = (TextView) lView.findViewById(2131297411);
		this.summaryText = headerText;
		this.mainPanel = (ViewGroup) lView.findViewById(2131296759);
		this.detailPanel = (ViewGroup) lView.findViewById(2131296767);
		this.tablePanel = (ViewGroup) lView.findViewById(2131296760);
		// Spinner entries come from AppUtils.getStockItemsStartingWith01(); selectSpinnerItem
		// searches this adapter.
		ArrayAdapter lAdapter = new ArrayAdapter<>(lHost.context,
				android.R.layout.simple_spinner_item, AppUtils.getStockItemsStartingWith01());
		lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinner.setAdapter(lAdapter);
		this.spinner.setOnItemSelectedListener(new ItemSelectedDispatcher(12, this));
		this.actionButton.setOnClickListener(new PanelClickListener2(this, 5));
		this.switchButton.setPerformClickWhenEnableSwitch(true);
		this.switchButton.setOnClickListener(new PanelClickListener2(this, 6));
		this.returnButton.setOnClickListener(new PanelClickListener2(this, 7));

		// Placeholder at index 0. When the cache has no "7003" list, this is the only entry.
		Label2 lTypeOf7003 = new Label2(lHost.context.getString(2131689504));
		ArrayList lStatusList = this.statusOptions;
		lStatusList.add(lTypeOf7003);
		ComponentDispatcher lCacheStore = AppState.getInstance().cacheStore;
		List lList1 = (List) ((HashMap) lCacheStore.primary).get("7003");
		if (lList1 != null) {
			lStatusList.addAll(lList1);
		}

		Label2 lTypeOfKsb002 = new Label2(lHost.context.getString(2131689504));
		ArrayList lTypeList = this.typeOptions;
		lTypeList.add(lTypeOfKsb002);
		List lList2 = (List) ((HashMap) lCacheStore.primary).get("KSB002");
		if (lList2 != null) {
			lTypeList.addAll(lList2);
		}
		// Records the first "99" entry; later duplicates are ignored.
		for (int i = 0; i < lTypeList.size(); i++) {
			if (((Label2) lTypeList.get(i)).suffix.equals("99")) {
				this.otherTypeIndex = i;
				break;
			}
		}

		OptionItem lOption = new OptionItem(lHost.context.getString(2131689504));
		ArrayList lAccountList = this.accountOptions;
		lAccountList.add(lOption);
		// Session accounts follow the placeholder in their session order.
		lAccountList.addAll(AppState.getInstance().session.accounts);

		this.actionButton.setImageResource(2131231038);
		this.detailMode = true;
		// resultList is still null here, so refreshDetails returns early and the panel starts
		// empty.
		showDetailView(false);
		return lView;
	}

	@Override
	public final void refresh() {
		// Cancels the queued refresh, stops the codec and closes an open date dialog. Nothing is
		// reposted, so data comes back only on a later scheduleRefresh.
		this.handler.removeCallbacks(this.refreshRunnable);
		this.codec.stop();
		Dialog lDialog = this.dateDialog;
		if (lDialog != null && lDialog.isShowing()) {
			this.dateDialog.dismiss();
		}
	}

	@Override
	public final void onLoad() {
		scheduleRefresh();
	}

	@Override
	public final void onStart() {
		// loadRunnable is posted only while dateFragment has not been marked loaded.
		if (!this.dateFragment.loaded) {
			this.handler.post(this.loadRunnable);
		}
	}

	/** Drops queued and running work as onStop does (BaseScreen.reset() calls this). */
	@Override
	public final void clearData() {
		onStop();
	}

	@Override
	public final void onStop() {
		// Cancels a queued refresh and stops any request in progress, but leaves the loaded data
		// and the views as they are.
		this.handler.removeCallbacks(this.refreshRunnable);
		this.codec.stop();
	}

	@Override
	public final void onAttach() {
		// Drops the loaded data and the selection, blanks every detail field and resets pagination
		// to 0 and 0. The built panels and firstLoad are kept, and pending work is cancelled as in
		// onStop.
		this.resultList = null;
		this.selectedRecord = null;
		this.selectedIndex = 0;
		setTradeButtonsEnabled(false);
		ListViewHolder4 lListHolder = this.listHolder;
		if (lListHolder != null) {
			lListHolder.list.setBody(null);
		}
		DetailViewHolder lDetailHolder = this.detailHolder;
		if (lDetailHolder != null) {
			lDetailHolder.titleView.setText("");
			this.detailHolder.subtitleView.setText("");
			this.detailHolder.statusView.setText("");
			this.detailHolder.typeView.setText("");
			this.detailHolder.periodView.setText("");
			this.detailHolder.rangeView.setText("");
			this.detailHolder.currencyView.setText("");
			this.detailHolder.rankView.setText("");
			this.detailHolder.unitsView.setText("");
			this.detailHolder.investAmountView.setText("");
			this.detailHolder.heldAmountView.setText("");
			this.detailHolder.costAmountView.setText("");
			this.detailHolder.displayCodeView.setText("");
			this.detailHolder.linkedCodeView.setText("");
			this.detailHolder.linkedRankView.setText("");
			this.detailHolder.linkedUnitsView.setText("");
			this.detailHolder.linkedAmountView.setText("");
			this.detailHolder.navView.setText("");
			this.detailHolder.priceView.setText("");
			this.detailHolder.costView.setText("");
			this.detailHolder.firstIndicatorView.setText("");
			this.detailHolder.remarkView.setText("");
			this.detailHolder.secondIndicatorView.setText("");
			this.detailHolder.methodView.setText("");
			this.detailHolder.noteView.setText("");
			this.detailHolder.thirdIndicatorView.setText("");
			this.detailHolder.startTextView.setText("");
			this.detailHolder.endTextView.setText("");
			this.detailHolder.extraAmountView.setText("");
			this.detailHolder.statusNoteView.setText("");
			this.detailHolder.convertedAmountView.setText("");
			this.detailHolder.marginAmountView.setText("");
			this.detailHolder.endDateView.setText("");
			this.detailHolder.channelView.setText("");
			this.detailHolder.referenceIdView.setText("");
			this.detailHolder.sourceView.setText("");
			this.detailHolder.minAmountView.setText("");
			this.detailHolder.maxAmountView.setText("");
			this.detailHolder.pagination.setPageInfo(0, 0);
		}
		this.handler.removeCallbacks(this.refreshRunnable);
		this.codec.stop();
	}

	@Override
	public final boolean handleEvent(BaseScreen pSender, ActionCode pEvent, Object pEventPayload) {
		// Consumes no event: every sender and code returns false.
		return false;
	}
}

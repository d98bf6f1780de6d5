/*
 * Shows stock detail data for the item picked in a spinner, using a default panel, a detail panel
 * that pages through result records one at a time, and a list panel that shows them all in a grid.
 * Each of the two show methods makes its own panel the only visible one. Both panels are inflated
 * lazily on first show and then drawn by renderContent from the shared result and pageIndex
 * fields. Every reload here goes through refreshTask on the handler, removed before each post so
 * repeated requests leave one pending run. onAttach, refresh and clearData cancel that task
 * together with stockInfoParser. The date picker is kept in dialog so a new picker or refresh can
 * dismiss it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.teltanor.etrade.tw.R;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.codec.OptionItem;
import app.codec.QuoteRecord2;
import refresh.PullMode;
import text.StringJoiner;
import app.list.DualTextView;
import app.list.MonthCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import app.codec.RecordCodec2;
import app.codec.ListsByCount;
import app.codec.ConfigTable;

public class StockDetailScreen2 extends BaseScreen {

	/**
	 * Forces an already inflated panel to be redrawn the next time it is shown; both show methods
	 * clear it after rendering.
	 */
	public boolean pendingRender = true;
	public Spinner spinner;
	public ImageButton refreshButton;
	public MyImageButton switchButton;
	public ImageButton collapseButton;
	public TextView conditionText;
	public ViewGroup defaultPanel;
	public ViewGroup detailPanel;
	public ViewGroup listPanel;
	public AlertDialog dialog;
	/**
	 * Chooses the path in renderContent: true pages single records into detailView, false fills
	 * the list grid. createView sets it to true.
	 */
	public boolean detailMode = false;
	/**
	 * Latest reply data, null until set and again after onAttach; renderContent does nothing while
	 * it is null.
	 */
	public ListsByCount result = null;
	/**
	 * 1-based position of the record drawn in detail mode, 0 when there is none; record pageIndex
	 * - 1 is the one shown.
	 */
	public int pageIndex = 0;
	/**
	 * Field initializers run after super(...) returns, so host and its activity must already be
	 * set by the BaseScreen constructor.
	 */
	public final RecordCodec2 stockInfoParser = new RecordCodec2(this.host.activity, this.host.pageId, 14);
	/**
	 * onStart posts hintTask only while this ref's shown flag is false.
	 */
	public final ScreenRef emptyHintState = new ScreenRef(this);
	public final StockDetailRefreshTask hintTask = new StockDetailRefreshTask(this, 0);
	/**
	 * Posted by every refresh path here after removeCallbacks, so repeated requests collapse into
	 * one pending run.
	 */
	public final StockDetailRefreshTask refreshTask = new StockDetailRefreshTask(this, 1);
	/**
	 * Handles list actions; the detail panel creates its own DetailResultListener instances
	 * instead of reusing this one.
	 */
	public final DetailResultListener resultListener = new DetailResultListener(this);
	public final GridAdapter gridAdapter = new GridAdapter(this);
	public ListViewHolder5 listHolder;
	public AccountSummaryView detailView;
	/** detailView, as DelayedAction 2/3 page it. */
	public AccountSummaryView binding;
	public final DateRangeState dateRange = new DateRangeState();
	/** The refresh task's name for the same filter state. */
	public final DateRangeState filterState = dateRange;
	/**
	 * Both lists start with a select-all entry added in createView, followed by the session's
	 * options.
	 */
	public final ArrayList primaryOptions = new ArrayList();
	public final ArrayList secondaryOptions = new ArrayList();
	/** The filter form's names for the same option lists. */
	public final ArrayList firstOptions = primaryOptions;
	public final ArrayList secondOptions = secondaryOptions;

	public StockDetailScreen2(BasePage context, ViewGroup container, Object bundle) {
		super(context, container, bundle);
		// Runs after all field initializers, so createView can use the option lists, tasks and
		// listeners above.
		this.view = createView();
	}

	@Override
	public final View createView() {
		View inflateView = LayoutInflater.from(this.host.activity).inflate(R.layout.kd2, this.container, false);
		this.spinner = (Spinner) inflateView.findViewById(R.id.stock_name_spinner);
		this.refreshButton = (ImageButton) inflateView.findViewById(R.id.refreshButton);
		this.switchButton = (MyImageButton) inflateView.findViewById(R.id.switchButton);
		this.collapseButton = (ImageButton) inflateView.findViewById(R.id.collapseButton);
		FrameLayout filterLayout = (FrameLayout) inflateView.findViewById(R.id.filterButton);
		this.conditionText = (TextView) inflateView.findViewById(R.id.filterCondition);
		this.defaultPanel = (ViewGroup) inflateView.findViewById(R.id.defaultPanel);
		this.detailPanel = (ViewGroup) inflateView.findViewById(R.id.stockDetailPanel);
		this.listPanel = (ViewGroup) inflateView.findViewById(R.id.listPanel);
		// The spinner lists the items from AppUtils.getStockItemsStartingWith01. Selection changes
		// go to a SpinnerSelectionDispatcher with code 4, and the refresh, switch and collapse
		// buttons go to ClickListener codes 2, 3 and 4.
		ArrayAdapter arrayAdapter = new ArrayAdapter(this.host.activity, 17367048, AppUtils.getStockItemsStartingWith01());
		arrayAdapter.setDropDownViewResource(17367049);
		this.spinner.setAdapter(arrayAdapter);
		this.spinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(4, this));
		this.refreshButton.setOnClickListener(new ClickListener(this, 2));
		this.switchButton.setPerformClickWhenEnableSwitch(true);
		this.switchButton.setOnClickListener(new ClickListener(this, 3));
		this.collapseButton.setOnClickListener(new ClickListener(this, 4));
		this.primaryOptions.add(new OptionItem(this.host.activity.getString(R.string.selectAll)));
		// The session's options are copied into these lists once, so later additions to the
		// session lists do not reach this screen.
		ConfigTable session = AppState.getInstance().session;
		this.primaryOptions.addAll(session.primaryOptions);
		this.secondaryOptions.add(new OptionItem(this.host.activity.getString(R.string.selectAll)));
		this.secondaryOptions.addAll(session.secondaryOptions);
		this.refreshButton.setImageResource(R.drawable.foxfrd_0006_3);
		// Starts in detail mode and inflates the detail panel now, passing false so no request is
		// posted during construction.
		this.detailMode = true;
		showDetailPanel(false);
		return inflateView;
	}

	/**
	 * Visibility 8 is View.GONE and 0 is View.VISIBLE, so of the three panels only the list panel
	 * stays on screen, together with the collapse button.
	 */
	public static void showListPanel(StockDetailScreen2 screen, boolean loadData) {
		screen.defaultPanel.setVisibility(8);
		screen.detailPanel.setVisibility(8);
		screen.listPanel.setVisibility(0);
		screen.switchButton.setOn(false);
		screen.collapseButton.setVisibility(0);
		// No children means the grid has not been built yet. It is inflated once, with freeze
		// count 1, no sorting or unselecting and pull-to-refresh disabled, and then rendered for
		// the first time.
		if (screen.listPanel.getChildCount() == 0) {
			screen.listHolder = new ListViewHolder5();
			BasePage context = screen.host;
			View inflate = LayoutInflater.from(context.activity).inflate(R.layout.kl3, screen.listPanel, true);
			screen.listHolder.listView = (KGIListView) inflate.findViewById(R.id.listView);
			screen.listHolder.titleView = (TextView) inflate.findViewById(R.id.title);
			screen.listHolder.listView.setOnActionListener(screen.resultListener);
			screen.listHolder.listView.setFreezeCount(1);
			screen.listHolder.listView.setEnableUnselect(false);
			screen.listHolder.listView.setEnableSelectTheSameItem(false);
			screen.listHolder.listView.setEnableSort(false);
			screen.listHolder.listView.setCellMargin(AppUtils.dpToPx(context.activity, 1));
			screen.listHolder.listView.setBuilder(screen.gridAdapter);
			screen.listHolder.listView.reloadHeader();
			screen.listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
			screen.listHolder.titleView.setOnClickListener(new ClickListener(screen, 1));
			screen.renderContent(true);
		} else if (screen.pendingRender) {
			screen.renderContent(true);
		}
		screen.pendingRender = false;
		// loadData asks for fresh data; the repost replaces any pending refreshTask.
		if (loadData) {
			screen.handler.removeCallbacks(screen.refreshTask);
			screen.handler.post(screen.refreshTask);
		}
	}

	public final void requestRefresh() {
		handler.removeCallbacks(this.refreshTask);
		handler.post(this.refreshTask);
	}

	/** The buttons' name for requestRefresh. */
	public final void postRefresh() {
		requestRefresh();
	}

	/**
	 * Does nothing until result is set. In list mode each record is wrapped in a RecordHolder2 and
	 * handed to the grid; in detail mode the scroll view returns to the top and one record is
	 * drawn.
	 */
	public final void renderContent(boolean updateAdapter) {
		if (this.result != null) {
			int i = 0;
			if (!this.detailMode) {
				ArrayList parsedResult = new ArrayList();
				ArrayList records = this.result.records;
				int size = records.size();
				while (i < size) {
					RecordHolder2 recordHolder = new RecordHolder2();
					recordHolder.record = (QuoteRecord2) records.get(i);
					parsedResult.add(recordHolder);
					i++;
				}
				this.listHolder.listView.setBody(parsedResult);
			} else {
				((PullToRefreshScrollView) this.detailView.host).getRefreshableView().scrollTo(0, 0);
				// updateAdapter true restarts paging at 1 when records exist and at 0 when there
				// are none. With false the current pageIndex is kept: for example, 3 records and
				// pageIndex 2 draw records.get(1).
				if (updateAdapter) {
					if (this.result.records.isEmpty()) {
						this.pageIndex = 0;
					} else {
						this.pageIndex = 1;
					}
				}
				this.detailView.pagination.setPageInfo(this.result.records.size(), this.pageIndex);
				// Page 0 leaves the detail views as they are.
				if (this.pageIndex != 0) {
					QuoteRecord2 per7Record = (QuoteRecord2) this.result.records.get(this.pageIndex - 1);
					TextView textView = this.detailView.tLimitValue;
					// An empty limit value shows "--" instead of a blank cell.
					if (!per7Record.tLimit.isEmpty()) {
						textView.setText(per7Record.tLimit.toString());
					} else {
						textView.setText("--");
					}
					textView = this.detailView.rLimitValue;
					if (!per7Record.rLimit.isEmpty()) {
						textView.setText(per7Record.rLimit.toString());
					} else {
						textView.setText("--");
					}
					this.detailView.trStatus.setText(per7Record.trStatus);
					StringJoiner.appendAndSet(new StringBuilder("(").append(per7Record.productCode).append(")"), per7Record.productName, this.detailView.changeRatio);
					TextView textView1 = this.detailView.sessionLabel;
					// Session code "01" labels the date as after market close and "02" as before
					// market open; any other code clears the label.
					if (per7Record.sessionType.equals("01")) {
						textView1.setText(R.string.date_after_market_close);
					} else if (per7Record.sessionType.equals("02")) {
						textView1.setText(R.string.date_before_market_open);
					} else {
						textView1.setText("");
					}
					DualTextView dualTextView2 = (DualTextView) this.detailView.status1;
					// Throughout this method primary values are looked up and formatted with code
					// 12 and secondary values with code 11, including the price, which uses
					// secondaryCode.
					dualTextView2.setText1(AppUtils.lookupName((byte) 12, per7Record.primaryCode));
					dualTextView2.setText2(AppUtils.lookupName((byte) 11, per7Record.secondaryCode));
					// Prices, changes and amounts are fixed-point with six decimals: a price of
					// 12345000 becomes 12.345 before formatting.
					this.detailView.changePrice.setText(AppUtils.formatValueByCode((byte) 11, per7Record.secondaryCode, ((double) per7Record.price) / 1000000.0d));
					DualTextView dualTextView3 = (DualTextView) this.detailView.status2;
					int i2 = AppConfig.colorPaper;
					String str2 = "";
					// A rise is amber with a "+" prefix, a fall is teal with no prefix added, and
					// zero keeps the paper colour; the primary and secondary columns are coloured
					// separately.
					if (per7Record.primaryChange > 0) {
						i2 = AppConfig.colorAmberDim;
						str2 = "+";
					} else if (per7Record.primaryChange < 0) {
						i2 = AppConfig.colorTealDim;
					}
					int i3 = AppConfig.colorPaper;
					String str3 = "";
					if (per7Record.secondaryChange > 0) {
						i3 = AppConfig.colorAmberDim;
						str3 = "+";
					} else if (per7Record.secondaryChange < 0) {
						i3 = AppConfig.colorTealDim;
					}
					// Change rates carry two implied decimals: a primaryChangeRate of 250 becomes
					// 2.5. It is shown in parentheses with a percent sign and the same prefix as
					// its change.
					dualTextView3.setText1(StringJoiner.appendValueByCode((byte) 12, per7Record.primaryCode, ((double) per7Record.primaryChange) / 1000000.0d, StringJoiner.builderOf(str2)) + "(" + ViewUtils.appendFormatted(AppConfig.twoDecimalFormat, ((double) per7Record.primaryChangeRate) / 100.0d, StringJoiner.builderOf(str2)) + "%)");
					dualTextView3.setText2(StringJoiner.appendValueByCode((byte) 11, per7Record.secondaryCode, ((double) per7Record.secondaryChange) / 1000000.0d, StringJoiner.builderOf(str3)) + "(" + ViewUtils.appendFormatted(AppConfig.twoDecimalFormat, ((double) per7Record.secondaryChangeRate) / 100.0d, StringJoiner.builderOf(str3)) + "%)");
					dualTextView3.setTextColor1(i2);
					dualTextView3.setTextColor2(i3);

					DualTextView dualTextView4 = (DualTextView) this.detailView.status3;

					dualTextView4.setText1(AppConfig.groupedFourDecimalFormat.format(((double) per7Record.primaryAmount) / 1000000.0d));
					dualTextView4.setText2(AppConfig.groupedFourDecimalFormat.format(((double) per7Record.secondaryAmount) / 1000000.0d));
					DualTextView dualTextView5 = (DualTextView) this.detailView.status4;

					dualTextView5.setText1(AppUtils.formatValueByCode((byte) 12, per7Record.primaryCode, ((double) per7Record.primaryValue) / 1000000.0d));
					dualTextView5.setText2(AppUtils.formatValueByCode((byte) 11, per7Record.secondaryCode, ((double) per7Record.secondaryValue) / 1000000.0d));

					// quantities are scaled by their own number of decimal places
					textView = this.detailView.status5Up;

					// With firstQuantity 15000 and quantityDecimals 3 the divisor is 1000, giving
					// 15; both quantities share the one decimals field.
					textView.setText(AppConfig.groupedOptionalEightDigitFormat.format(((double) per7Record.firstQuantity) / Math.pow(10.0d, (double) per7Record.quantityDecimals)));
					textView = this.detailView.status5Down;
					textView.setText(AppConfig.groupedOptionalEightDigitFormat.format(((double) per7Record.secondQuantity) / Math.pow(10.0d, (double) per7Record.quantityDecimals)));
					textView = this.detailView.status5Center;
					textView.setText(AppConfig.groupedFourDecimalFormat.format(((double) per7Record.totalAmount) / 1000000.0d));
					TextView textView3 = this.detailView.netValue;
					// When a label is present, the net value is followed by a line break and the
					// label in parentheses; without one it shows "--".
					if (!per7Record.netValueLabel.isEmpty()) {
						StringJoiner.appendAllAndSet(AppConfig.paddedFourOptionalTwoFormat.format(((double) per7Record.netValue) / 1000000.0d), "\n(", per7Record.netValueLabel.toString(), ")", textView3);
					} else {
						textView3.setText("--");
					}
					textView = this.detailView.netPoints;
					if (!per7Record.netPoints.isEmpty()) {
						textView.setText(per7Record.netPoints.toString());
					} else {
						textView.setText("--");
					}
					this.detailView.status6.setText(per7Record.firstNote);
					this.detailView.status7.setText(per7Record.secondNote);
					this.detailView.status8.setText(per7Record.thirdNote);
					this.detailView.status9.setText(per7Record.remark.toString());
					return;
				}
			}
		}
	}

	/**
	 * Works like showListPanel, but for the detail panel; binding is set to the same
	 * AccountSummaryView so both names point at one holder.
	 */
	public final void showDetailPanel(boolean load) {
		this.defaultPanel.setVisibility(8);
		this.detailPanel.setVisibility(0);
		this.listPanel.setVisibility(8);
		this.switchButton.setOn(false);
		this.collapseButton.setVisibility(0);
		if (this.detailPanel.getChildCount() == 0) {
			this.detailView = new AccountSummaryView();
			this.binding = this.detailView;
			View inflate = LayoutInflater.from(this.host.activity).inflate(R.layout.kd2_view, this.detailPanel, true);
			this.detailView.host = (PullToRefreshScrollView) inflate.findViewById(R.id.detailPanel);
			this.detailView.tLimitValue = (TextView) inflate.findViewById(R.id.t_limit_value);
			this.detailView.rLimitValue = (TextView) inflate.findViewById(R.id.r_limit_value);
			this.detailView.trStatus = (TextView) inflate.findViewById(R.id.tr_status);
			this.detailView.changeRatio = (TextView) inflate.findViewById(R.id.change_ratio);
			this.detailView.status1 = (DualTextView) inflate.findViewById(R.id.status_1);
			this.detailView.changePrice = (TextView) inflate.findViewById(R.id.change_price);
			this.detailView.status2 = (DualTextView) inflate.findViewById(R.id.status_2);
			this.detailView.status3 = (DualTextView) inflate.findViewById(R.id.status_3);
			this.detailView.status4 = (DualTextView) inflate.findViewById(R.id.status_4);
			this.detailView.status5Up = (TextView) inflate.findViewById(R.id.status_5_1);
			this.detailView.status5Down = (TextView) inflate.findViewById(R.id.fh_value);
			this.detailView.status5Center = (TextView) inflate.findViewById(R.id.status_5_3);
			this.detailView.netValue = (TextView) inflate.findViewById(R.id.a_net_value);
			this.detailView.netPoints = (TextView) inflate.findViewById(R.id.net_points);
			this.detailView.status6 = (TextView) inflate.findViewById(R.id.status_6);
			this.detailView.status7 = (TextView) inflate.findViewById(R.id.status_7);
			this.detailView.status8 = (TextView) inflate.findViewById(R.id.status_8);
			this.detailView.status9 = (TextView) inflate.findViewById(R.id.status_9);
			this.detailView.sessionLabel = (TextView) inflate.findViewById(R.id.text_data9);
			this.detailView.titleView = (TextView) inflate.findViewById(R.id.title);
			this.detailView.pagination = (Pagination2) inflate.findViewById(R.id.pagination);
			((PullToRefreshScrollView) this.detailView.host).setOnRefreshListener(new DetailResultListener(this));
			//set up gravity up2down
			((DualTextView) this.detailView.status1).setGravity1(Gravity.CENTER_VERTICAL);
			((DualTextView) this.detailView.status1).setGravity2(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			((DualTextView) this.detailView.status2).setGravity1(Gravity.CENTER_VERTICAL);
			((DualTextView) this.detailView.status2).setGravity2(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			((DualTextView) this.detailView.status3).setGravity1(Gravity.CENTER_VERTICAL);
			((DualTextView) this.detailView.status3).setGravity2(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			((DualTextView) this.detailView.status4).setGravity1(Gravity.CENTER_VERTICAL);
			((DualTextView) this.detailView.status4).setGravity2(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

			// Title clicks here go to ClickListener code 0, while the list title uses code 1.
			this.detailView.titleView.setOnClickListener(new ClickListener(this, 0));
			// The page-number box is disabled, so it only displays the page and cannot be edited.
			EditText editText = this.detailView.pagination.getPageDisplay();
			editText.setTextSize(2, 10.0f);
			editText.setTextColor(-16777216);
			editText.setBackgroundColor(0);
			editText.setEnabled(false);
			// Page changes and pull-to-refresh each get a new DetailResultListener, separate from
			// resultListener.
			this.detailView.pagination.setOnPageChangedListener(new DetailResultListener(this));
			renderContent(true);
		} else if (this.pendingRender) {
			renderContent(true);
		}
		this.pendingRender = false;
		if (load) {
			handler.removeCallbacks(this.refreshTask);
			handler.post(this.refreshTask);
		}
	}

	@Override
	public final void onLoad() {
		// Reposts the refresh task, dropping any pending one first.
		handler.removeCallbacks(this.refreshTask);
		handler.post(this.refreshTask);
	}

	@Override
	public final void onStart() {
		// Posts hintTask only while emptyHintState.shown is still false.
		if (!this.emptyHintState.shown) {
			handler.post(this.hintTask);
		}
	}

	@Override
	public final void refresh() {
		// Stops queued and running work: the pending refresh, the parser and any open date picker.
		handler.removeCallbacks(this.refreshTask);
		this.stockInfoParser.cancel();
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	@Override
	public final void clearData() {
		// Same as refresh, except that any open dialog stays showing.
		handler.removeCallbacks(this.refreshTask);
		this.stockInfoParser.cancel();
	}

	@Override
	public final void onAttach() {
		// Drops the data and blanks every detail field. The null checks cover panels not yet
		// inflated, since both are created lazily; the last steps cancel the queued refresh and
		// the parser.
		this.result = null;
		this.pageIndex = 0;
		if (this.listHolder != null) {
			this.listHolder.listView.setBody(null);
		}
		if (this.detailView != null) {
			this.detailView.tLimitValue.setText("");
			this.detailView.rLimitValue.setText("");
			this.detailView.trStatus.setText("");
			this.detailView.changeRatio.setText("");
			((DualTextView) this.detailView.status1).setText1("");
			((DualTextView) this.detailView.status1).setText2("");
			this.detailView.changePrice.setText("");
			((DualTextView) this.detailView.status2).setText1("");
			((DualTextView) this.detailView.status2).setText2("");
			((DualTextView) this.detailView.status3).setText1("");
			((DualTextView) this.detailView.status3).setText2("");
			((DualTextView) this.detailView.status4).setText1("");
			((DualTextView) this.detailView.status4).setText2("");
			this.detailView.status5Up.setText("");
			this.detailView.status5Down.setText("");
			this.detailView.status5Center.setText("");
			this.detailView.netValue.setText("");
			this.detailView.netPoints.setText("");
			this.detailView.status6.setText("");
			this.detailView.status7.setText("");
			this.detailView.status8.setText("");
			this.detailView.status9.setText("");
			this.detailView.sessionLabel.setText("");
			this.detailView.pagination.setPageInfo(0, 0);
		}
		handler.removeCallbacks(this.refreshTask);
		this.stockInfoParser.cancel();
	}

	@Override
	public final boolean handleEvent(BaseScreen screen, ActionCode event, Object detailHolder) {
		// Never consumes events: always returns false.
		return false;
	}

	public static boolean isDefaultPanelVisible(StockDetailScreen2 kd2Screen) {
		// 0 is View.VISIBLE, so this is true only while the default panel is shown.
		return kd2Screen.defaultPanel.getVisibility() == 0;
	}

	/** The refresh task's name for isDefaultPanelVisible. */
	public static boolean isPanelVisible(StockDetailScreen2 kd2Screen) {
		return isDefaultPanelVisible(kd2Screen);
	}

	public static void showDatePicker(StockDetailScreen2 kd2Screen, EditText editText) {
		// Any open picker is dismissed first, so dialog only ever holds the newest one.
		Dialog shownDialog = kd2Screen.dialog;
		if (shownDialog != null && shownDialog.isShowing()) {
			kd2Screen.dialog.dismiss();
		}
		// The field's tag holds its current CalendarDate; without one, the picker opens on today's
		// adjusted date.
		CalendarDate calendarDate = (CalendarDate) editText.getTag();
		Calendar adjustedCalendar = calendarDate != null ? calendarDate.toCalendar() : AppUtils.getAdjustedCalendar();
		Calendar today = AppUtils.getAdjustedCalendar();
		Calendar minDate = (Calendar) today.clone();
		// Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so selectable dates run
		// from January 1 of year 1 up to today.
		minDate.set(1, 1);
		minDate.set(2, 0);
		minDate.set(5, 1);
		AlertDialog create = new AlertDialog.Builder(kd2Screen.host.activity).create();
		MonthCalendarView monthCalendarView = new MonthCalendarView(kd2Screen.host.activity);
		monthCalendarView.setDateRange(minDate, today, adjustedCalendar.getTime());
		// The chosen date goes to a DatePickerTextListener built with the dialog, the field and
		// 20.
		monthCalendarView.setOnDateSelectedListener(new DatePickerTextListener(create, editText, 20));
		create.setView(monthCalendarView, 0, 0, 0, 0);
		create.show();
		// Stored so that refresh and the next call can dismiss it.
		kd2Screen.dialog = create;
	}
}

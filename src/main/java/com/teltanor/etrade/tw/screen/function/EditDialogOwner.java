/*
 * Shows one query result either as a paged single-record detail view or as a list, with a form
 * panel stacked in the same frame, and only one of the three visible at a time. createView
 * inflates the frame and opens the detail panel. showDetailPanel and showListPanel each inflate
 * their layout on first display, then call refreshContent, which binds the shared result into
 * whichever panel detailMode selects. Loading runs on the screen handler: onStart posts
 * loadAction, onLoad and scheduleRefresh post refreshAction, and refresh, clearData and onAttach
 * remove it and cancel the codec's request.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.os.Handler;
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

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.codec.RecordCodec;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import app.pages.BasePage;
import text.TextBuilders;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.list.MonthCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import app.codec.ListsByCount;
import app.codec.ListHolder;
import model.DetailRecord;

public class EditDialogOwner extends BaseScreen {

	public Spinner itemSpinner;
	public ImageButton toggleButton;
	public MyImageButton stateSwitch;
	public ImageButton backButton;
	public TextView titleText;
	public ViewGroup formContainer;
	public ViewGroup detailContainer;
	public ViewGroup listContainer;

	public AlertDialog dialog;

	/**
	 * Picks the holder refreshContent writes to: true binds the detail panel, false fills the
	 * list. createView sets it to true before showing the detail panel, so the first bind lands
	 * there; the two panel-showing methods never change it.
	 */
	public boolean detailMode;
	/**
	 * Lets a panel switch rebind the current result once even when that panel's layout already
	 * exists. It starts true, but the detail panel opened from createView clears it, so the rebind
	 * branches in showListPanel and showDetailPanel run only after other code sets it back to
	 * true.
	 */
	public boolean firstShow;

	/**
	 * Latest reply, whose items are cast to DetailRecord when bound. It is null before the first
	 * reply and after onAttach, and refreshContent returns without touching any view while it is
	 * null.
	 */
	public ListHolder result;
	/**
	 * One-based position in result.items of the record the detail panel shows, also handed to the
	 * pagination control; 0 means no record, which is what a reset picks for an empty result.
	 */
	public int selectedIndex;

	public ListViewHolder5 listHolder;
	public DetailHolder4 detailHolder;
	/** The same holder, under the name the list callbacks and the page-turn steps read it by. */
	public DetailHolder4 binding;
	public final RecordCodec codec;
	public final ScreenRef emptyHint;
	public final DateRangeFilter2 rangeFilter;
	public final DeferredAction loadAction;
	public final DeferredAction refreshAction;
	public final ListCallbacks listCallbacks;
	public final GridAdapter gridAdapter;
	/*
	 * The same views and state under the names the load and refresh tasks (DeferredAction 0, 1)
	 * read them by.
	 */
	public final ScreenRef emptyHintState;
	public final DateRangeFilter2 dateRangeFilter;
	public final RecordCodec requestSender;
	public Spinner contractSpinner;
	public TextView conditionText;

	public EditDialogOwner(BasePage host, ViewGroup container, Object startParam) {
		super(host, container, startParam);
		this.firstShow = true;
		this.result = null;
		this.selectedIndex = 0;
		this.rangeFilter = new DateRangeFilter2(1);
		this.codec = new RecordCodec(this.host.activity, this.host.pageId, 7);
		this.emptyHint = new ScreenRef(this);
		this.emptyHintState = this.emptyHint;
		this.dateRangeFilter = this.rangeFilter;
		this.requestSender = this.codec;
		this.loadAction = new DeferredAction(this, 0);
		this.refreshAction = new DeferredAction(this, 1);
		this.listCallbacks = new ListCallbacks(this);
		this.gridAdapter = new GridAdapter(this);
		// The view is built last, after super has set host and container (which createView
		// inflates against) and after every field that it or the first showDetailPanel call reads.
		this.view = this.createView();
	}

	/** isFormVisible under the name the item spinner's listener asks it by. */
	public static boolean isVisible(EditDialogOwner owner) {
		return isFormVisible(owner);
	}

	/** isFormVisible under the name the refresh task asks it by: no query while the form is up. */
	public static boolean isDefaultPanelVisible(EditDialogOwner owner) {
		return isFormVisible(owner);
	}

	public static boolean isFormVisible(EditDialogOwner owner) {
		// Compares with View.VISIBLE (0), so a form that is INVISIBLE or GONE counts as hidden.
		return owner.formContainer.getVisibility() == 0;
	}

	/**
	 * Opens a month calendar for one of the form's date fields, starting at the date kept in the
	 * field's tag. Any dialog this screen still shows is dismissed first, and the new one is kept
	 * in owner.dialog so refresh can dismiss it.
	 */
	public static void showDatePicker(EditDialogOwner owner, EditText editText) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}

		// The tag must hold a CalendarDate; any other object fails the cast, and a null tag fails
		// on toCalendar.
		Calendar start = ((CalendarDate) editText.getTag()).toCalendar();
		Calendar maxCalendar = AppUtils.getAdjustedCalendar();
		// The selectable range runs from 1 January of year 1 up to what
		// AppUtils.getAdjustedCalendar returns; the lower bound is cloned from the upper one, so
		// only its year, month and day differ from it.
		Calendar minCalendar = (Calendar) maxCalendar.clone();
		minCalendar.set(Calendar.YEAR, 1);
		minCalendar.set(Calendar.MONTH, Calendar.JANUARY);
		minCalendar.set(Calendar.DAY_OF_MONTH, 1);
		AlertDialog dialog = new AlertDialog.Builder(owner.host.activity).create();
		MonthCalendarView view = new MonthCalendarView(owner.host.activity);
		view.setDateRange(minCalendar, maxCalendar, start.getTime());
		view.setOnDateSelectedListener(new DatePickerTextListener(dialog, editText, 23));
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		owner.dialog = dialog;
	}

	/** The form's date fields open the picker (EditTextClickListener modes 1 and 2). */
	public static void showEditor(EditDialogOwner owner, EditText editText) {
		showDatePicker(owner, editText);
	}

	/**
	 * Switches the frame to the list panel. On first display it inflates the list layout and
	 * configures the list: a freeze count of 1, no unselect, no reselect, no sorting, a 1 dp cell
	 * margin, headers from gridAdapter and pull-to-refresh off. autoRefresh also queues
	 * refreshAction through scheduleRefresh.
	 */
	public static void showListPanel(EditDialogOwner owner, boolean autoRefresh) {
		owner.formContainer.setVisibility(View.GONE);
		owner.detailContainer.setVisibility(View.GONE);
		owner.listContainer.setVisibility(View.VISIBLE);
		owner.stateSwitch.setOn(false);
		owner.backButton.setVisibility(View.VISIBLE);
		// An empty container means the layout has not been inflated yet; the inflate call attaches
		// it, so later calls take the else branch and only rebind. refreshContent fills the list
		// only while detailMode is false, since it picks its target by that flag.
		if (owner.listContainer.getChildCount() == 0) {
			owner.listHolder = new ListViewHolder5();
			View view = LayoutInflater.from(owner.host.activity)
					.inflate(R.layout.f_screen_dotg_offer_record, owner.listContainer, true);
			owner.listHolder.listView = (KGIListView) view.findViewById(R.id.my_shared_list);
			owner.listHolder.titleView = (TextView) view.findViewById(R.id.text2_19);
			owner.listHolder.listView.setOnActionListener(owner.listCallbacks);
			owner.listHolder.listView.setFreezeCount(1);
			owner.listHolder.listView.setEnableUnselect(false);
			owner.listHolder.listView.setEnableSelectTheSameItem(false);
			owner.listHolder.listView.setEnableSort(false);
			owner.listHolder.listView.setCellMargin(AppUtils.dpToPx(owner.host.activity, 1));
			owner.listHolder.listView.setBuilder(owner.gridAdapter);
			owner.listHolder.listView.reloadHeader();
			owner.listHolder.listView.getPullToRefreshListView().setMode(Mode.DISABLED);
			owner.listHolder.titleView.setOnClickListener(new FunctionClickListener3(owner, 2));
			owner.refreshContent(true);
		} else if (owner.firstShow) {
			owner.refreshContent(true);
		}

		owner.firstShow = false;
		if (autoRefresh) {
			owner.scheduleRefresh();
		}
	}

	/**
	 * Removing before posting keeps at most one refreshAction waiting on the handler, so repeated
	 * calls within one loop turn run the refresh once.
	 */
	public final void scheduleRefresh() {
		Handler handler = this.handler;
		Runnable refreshAction = this.refreshAction;
		handler.removeCallbacks(refreshAction);
		handler.post(refreshAction);
	}

	/** refreshContent under the name the list callbacks call after a page is picked. */
	/** refreshContent under the name the list reply (ResponseDispatcher 4) binds it by. */
	public final void bindResult(boolean resetIndex) {
		refreshContent(resetIndex);
	}

	public final void reloadPage(boolean resetIndex) {
		refreshContent(resetIndex);
	}

	/**
	 * Binds result into the panel detailMode selects. In detail mode it scrolls the page back to
	 * the top, optionally resets the position to the first record, updates the pagination and then
	 * fills every field from that one DetailRecord. In list mode it rebuilds the list body from
	 * all records. resetIndex matters only in detail mode.
	 */
	public final void refreshContent(boolean resetIndex) {
		if (this.result != null) {
			int i = 0;
			if (this.detailMode) {
				this.detailHolder.scrollContainer.getRefreshableView().scrollTo(0, 0);
				if (resetIndex) {
					boolean itemsNotEmpty = !this.result.items.isEmpty();
					// With 3 items a reset gives selectedIndex 1 and pagination (3, 1), showing
					// items.get(0); with none it gives 0, and the fields below keep their previous
					// text.
					this.selectedIndex = itemsNotEmpty ? 1 : 0;
				}

				this.detailHolder.pagination.setPageInfo(this.result.items.size(), this.selectedIndex);
				if (this.selectedIndex != 0) {
					// selectedIndex is one-based, so 1 reads index 0; a value above the item count
					// throws IndexOutOfBoundsException.
					DetailRecord detail = (DetailRecord) this.result.items.get(this.selectedIndex - 1);
					this.detailHolder.nameView.setText(detail.name);
					// Price, quantity, amount and fee may be empty on the record, and an empty one
					// shows "--" rather than a blank.
					if (!detail.price.isEmpty()) {
						this.detailHolder.priceView.setText(detail.price.toString());
					} else {
						this.detailHolder.priceView.setText("--");
					}

					if (!detail.quantity.isEmpty()) {
						this.detailHolder.changeView.setText(detail.quantity.toString());
					} else {
						this.detailHolder.changeView.setText("--");
					}

					this.detailHolder.codeView.setText(detail.orderCode);
					if (!detail.amount.isEmpty()) {
						this.detailHolder.openView.setText(detail.amount.toString());
					} else {
						this.detailHolder.openView.setText("--");
					}

					// Both label calls share one builder: the first takes currencyA and a " / "
					// separator, and the second takes currencyB and detailView.
					StringBuilder labels = new StringBuilder();
					LabelFormat.appendName((byte) 14, detail.currencyA, labels, " / ");
					LabelFormat.appendNameAndSetText((byte) 15, detail.currencyB, labels, this.detailHolder.detailView);
					// Status code "03" replaces the fee with a fixed label; any other code shows
					// the fee, or "--" when it is empty.
					if (!detail.statusCode.equals("03")) {
						if (!detail.fee.isEmpty()) {
							this.detailHolder.statusView.setText(detail.fee.toString());
						} else {
							this.detailHolder.statusView.setText("--");
						}
					} else {
						this.detailHolder.statusView.setText("\u6c38\u7e8c\u50b5");
					}

					// rate is stored in thousandths: 12345 / 1000.0 = 12.345, formatted with three
					// decimals and a trailing "%".
					this.detailHolder.rateView.setText(TextBuilders.appendFormatted(
							AppConfig.threeDecimalFormat, ((double) detail.rate) / 1000.0, new StringBuilder(), "%"));
					// Amounts and prices are stored in millionths, so each is divided by 1000000.0
					// before formatting. Balance and cost use a pattern built from the record's
					// own decimalDigits, while the currency fields below format by code 14 with
					// currencyA or code 15 with currencyB.
					this.detailHolder.amountView.setText(AppConfig.groupedOptionalSixFormat
							.format(detail.amount2 / 1000000.0));
					this.detailHolder.balanceView.setText(AppUtils
							.formatWithPattern(((double) detail.balance) / 1000000.0, AppUtils.buildDecimalPattern(detail.decimalDigits)));
					this.detailHolder.costView.setText(AppUtils
							.formatWithPattern(((double) detail.cost) / 1000000.0, AppUtils.buildDecimalPattern(detail.decimalDigits)));
					this.detailHolder.feeView.setText(AppUtils
							.formatValueByCode((byte) 14, detail.currencyA, ((double) detail.fee2) / 1000000.0));
					this.detailHolder.taxView.setText(AppUtils
							.formatValueByCode((byte) 15, detail.currencyB, ((double) detail.tax) / 1000000.0));
					this.detailHolder.netView.setText(AppUtils
							.formatValueByCode((byte) 14, detail.currencyA, ((double) detail.netBalance) / 1000000.0));
					this.detailHolder.netTotalView.setText(AppUtils
							.formatValueByCode((byte) 14, detail.currencyA, ((double) detail.marketValue) / 1000000.0));
					// ratio is in hundredths: 1234 becomes 12.34%.
					this.detailHolder.ratioView.setText(TextBuilders.appendFormatted(
							AppConfig.twoDecimalFormat, ((double) detail.ratio) / 100.0, new StringBuilder(), "%"));
					this.detailHolder.profitView.setText(AppUtils
							.formatValueByCode((byte) 14, detail.currencyA, ((double) detail.marketPrice) / 1000000.0));
					this.detailHolder.profitTwoView.setText(AppUtils
							.formatValueByCode((byte) 15, detail.currencyB, ((double) detail.lastPrice) / 1000000.0));
					this.detailHolder.profitThreeView.setText(AppUtils
							.formatValueByCode((byte) 15, detail.currencyB, ((double) detail.openPrice) / 1000000.0));
					TextView pnlValueView = this.detailHolder.profitPctView;
					String sign;
					byte pnlColorCode;
					// Positive values get an explicit "+" prefix and color code 1, negative ones
					// get no prefix and code 2, and zero gets code 0. The switch below maps 1 to
					// colorAmberDim, 2 to colorTealDim and anything else to colorPaper.
					if (detail.profit > 0) {
						sign = "+";
						pnlColorCode = 1;
					} else if (detail.profit < 0) {
						sign = "";
						pnlColorCode = 2;
					} else {
						sign = "";
						pnlColorCode = 0;
					}

					pnlValueView.setText(TextBuilders.appendValue((byte) 15, detail.currencyB,
							(double) detail.profit / 1000000.0, TextBuilders.builderOf(sign)));
					switch (pnlColorCode) {
						default:
							pnlValueView.setTextColor(AppConfig.colorPaper);
							break;
						case 1:
							pnlValueView.setTextColor(AppConfig.colorAmberDim);
							break;
						case 2:
							pnlValueView.setTextColor(AppConfig.colorTealDim);
						}

					TextView roiTextView = this.detailHolder.pctView;
					byte roiColorCode;
					String roiSign;
					// This percent view takes its sign and color from profit while showing
					// profitPct in hundredths, so 250 gives 2.50%.
					if (detail.profit > 0) {
						roiSign = "+";
						roiColorCode = 1;
					} else if (detail.profit < 0) {
						roiSign = "";
						roiColorCode = 2;
					} else {
						roiSign = "";
						roiColorCode = 0;
					}

					roiTextView.setText(TextBuilders.appendFormatted(AppConfig.twoDecimalFormat,
							(double) detail.profitPct / 100.0, TextBuilders.builderOf(roiSign), "%"));
					switch (roiColorCode) {
						default:
							roiTextView.setTextColor(AppConfig.colorPaper);
							break;
						case 1:
							roiTextView.setTextColor(AppConfig.colorAmberDim);
							break;
						case 2:
							roiTextView.setTextColor(AppConfig.colorTealDim);
							break;
						case 0:
							roiTextView.setTextColor(AppConfig.colorPaper);
						}

					TextView nzamtTextView = this.detailHolder.pnlView;
					byte momColorCode;
					// Both daily views take their sign and color from dailyProfit; the amount is
					// dailyProfit in millionths and the percent is dailyRate in hundredths.
					if (detail.dailyProfit > 0) {
						sign = "+";
						momColorCode = 1;
					} else if (detail.dailyProfit < 0) {
						sign = "";
						momColorCode = 2;
					} else {
						sign = "";
						momColorCode = 0;
					}

					nzamtTextView.setText(TextBuilders.appendValue((byte) 15, detail.currencyB,
							(double) detail.dailyProfit / 1000000.0, TextBuilders.builderOf(sign)));
					switch (momColorCode) {
						default:
							nzamtTextView.setTextColor(AppConfig.colorPaper);
							break;
						case 1:
							nzamtTextView.setTextColor(AppConfig.colorAmberDim);
							break;
						case 2:
							nzamtTextView.setTextColor(AppConfig.colorTealDim);
						}

					TextView monthTextView = this.detailHolder.pnlPctView;

					byte monthColorCode;
					String momSign;
					if (detail.dailyProfit > 0) {
						momSign = "+";
						monthColorCode = 1;
					} else if (detail.dailyProfit < 0) {
						momSign = "";
						monthColorCode = 2;
					} else {
						momSign = "";
						monthColorCode = 0;
					}

					monthTextView.setText(TextBuilders.appendFormatted(AppConfig.twoDecimalFormat,
							detail.dailyRate / 100.0, TextBuilders.builderOf(momSign), "%"));
					switch (monthColorCode) {
						default:
							monthTextView.setTextColor(AppConfig.colorPaper);
							break;
						case 1:
							monthTextView.setTextColor(AppConfig.colorAmberDim);
							break;
						case 2:
							monthTextView.setTextColor(AppConfig.colorTealDim);
						}

					// With a memo, the view shows totalValue in millionths at four decimals, then
					// the memo in parentheses on a second line; without a memo it shows "--"
					// whatever totalValue holds.
					if (!detail.memo.isEmpty()) {
						this.detailHolder.valueView.setText(AppConfig.fourDecimalFormat.format((double) detail.totalValue / 1000000.0) + "\n" + "(" + detail.memo + ")");
					} else {
						this.detailHolder.valueView.setText("--");
					}

					this.detailHolder.accountView.setText(detail.account);
					this.detailHolder.dateView.setText(detail.date);
					this.detailHolder.typeView.setText(detail.code.toString());
				}
			} else {
				// List mode wraps each record in a DataHolderE row in result order and replaces
				// the whole body; an empty result gives an empty list. Each item must be a
				// DetailRecord or the cast throws.
				ArrayList rows = new ArrayList();
				ArrayList items = this.result.items;
				int size = items.size();
				while (i < size) {
					Object item = items.get(i);
					i++;
					DataHolderE item2 = new DataHolderE();
					item2.data = (DetailRecord) item;
					rows.add(item2);
				}

				this.listHolder.listView.setBody(rows);
			}
		}
	}

	@Override
	public final View createView() {
		BasePage host = this.host;
		LayoutInflater inflater = LayoutInflater.from(host.activity);
		View view = inflater.inflate(R.layout.c_screen_function_accout, this.container, false);
		this.itemSpinner = (Spinner) view.findViewById(R.id.aa_item_edittext);
		this.toggleButton = (ImageButton) view.findViewById(R.id.account_mode_img_btn_clear);
		this.stateSwitch = (MyImageButton) view.findViewById(R.id.account_mode_img_btn);
		this.backButton = (ImageButton) view.findViewById(R.id.account_mode_img_btn_back);
		FrameLayout containerLayout = (FrameLayout) view.findViewById(R.id.main_func_container);
		this.titleText = (TextView) view.findViewById(R.id.top_back_text);
		this.contractSpinner = this.itemSpinner;
		this.conditionText = this.titleText;
		this.formContainer = (ViewGroup) view.findViewById(R.id.screen_form);
		this.detailContainer = (ViewGroup) view.findViewById(R.id.screen_detail);
		this.listContainer = (ViewGroup) view.findViewById(R.id.screen_list);
		ArrayAdapter adapter = new ArrayAdapter(this.host.activity,
				android.R.layout.simple_spinner_item, AppUtils.getStockItemsStartingWith01());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.itemSpinner.setAdapter(adapter);
		this.itemSpinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(8, this));
		this.toggleButton.setOnClickListener(new FunctionClickListener3(this, 3));
		this.stateSwitch.setPerformClickWhenEnableSwitch(true);
		this.stateSwitch.setOnClickListener(new FunctionClickListener3(this, 4));
		this.backButton.setOnClickListener(new FunctionClickListener3(this, 5));
		this.toggleButton.setImageResource(R.drawable.b_cmd_s);
		// Must be set before showDetailPanel, because its first refreshContent picks the panel by
		// this flag; the result is still null there, so nothing is bound yet.
		this.detailMode = true;
		this.showDetailPanel(false);

		return view;
	}

	/**
	 * Switches the frame to the detail panel. On first display it inflates the detail layout and
	 * fills detailHolder, and its alias binding, with every field view. It hooks pull-to-refresh
	 * and page changes to their own ListCallbacks instances, separate from the listCallbacks
	 * field, and binds the current result with a reset position. autoRefresh also queues
	 * refreshAction.
	 */
	public final void showDetailPanel(boolean autoRefresh) {
		this.formContainer.setVisibility(View.GONE);
		this.detailContainer.setVisibility(View.VISIBLE);
		this.listContainer.setVisibility(View.GONE);
		this.stateSwitch.setOn(false);
		this.backButton.setVisibility(View.VISIBLE);
		if (this.detailContainer.getChildCount() == 0) {
			this.detailHolder = new DetailHolder4();
			this.binding = this.detailHolder;
			View view = LayoutInflater.from(this.host.activity)
					.inflate(R.layout.f_screen_dotg_offer_detail, this.detailContainer, true);
			this.detailHolder.scrollContainer = (PullToRefreshScrollView) view.findViewById(R.id.more_detail_scroll);
			this.detailHolder.scrollView = this.detailHolder.scrollContainer;
			this.detailHolder.nameView = (TextView) view.findViewById(R.id.more_detail_gio_name);
			this.detailHolder.priceView = (TextView) view.findViewById(R.id.more_detail_gio_price);
			this.detailHolder.changeView = (TextView) view.findViewById(R.id.more_detail_gio_quantity);
			this.detailHolder.codeView = (TextView) view.findViewById(R.id.more_detail_ordercode);
			this.detailHolder.openView = (TextView) view.findViewById(R.id.more_detail_gio_amount_to_pay);
			this.detailHolder.detailView = (TextView) view.findViewById(R.id.more_detail_transaction_amount);
			this.detailHolder.statusView = (TextView) view.findViewById(R.id.more_detail_transaction_balance);
			this.detailHolder.rateView = (TextView) view.findViewById(R.id.more_detail_transaction_price);
			this.detailHolder.amountView = (TextView) view.findViewById(R.id.more_detail_transaction_balance_amount);
			this.detailHolder.balanceView = (TextView) view.findViewById(R.id.more_detail_gio_price_last);
			this.detailHolder.costView = (TextView) view.findViewById(R.id.more_detail_high);
			this.detailHolder.feeView = (TextView) view.findViewById(R.id.more_detail_low);
			this.detailHolder.taxView = (TextView) view.findViewById(R.id.more_detail_accum_quantity);
			this.detailHolder.netView = (TextView) view.findViewById(R.id.more_detail_exchange_rate);
			this.detailHolder.netTotalView = (TextView) view.findViewById(R.id.more_detail_net_price);
			this.detailHolder.ratioView = (TextView) view.findViewById(R.id.more_detail_sona_premium);
			this.detailHolder.profitView = (TextView) view.findViewById(R.id.more_detail_realtime_price);
			this.detailHolder.profitTwoView = (TextView) view.findViewById(R.id.more_detail_realtime_exchange_rate);
			this.detailHolder.profitThreeView = (TextView) view.findViewById(R.id.more_detail_realtime_currency_profit);
			this.detailHolder.profitPctView = (TextView) view.findViewById(R.id.more_detail_month_quantity);
			this.detailHolder.pctView = (TextView) view.findViewById(R.id.more_detail_month_profit_and_loss);
			this.detailHolder.pnlView = (TextView) view.findViewById(R.id.more_detail_month_profit_and_loss_amount);
			this.detailHolder.pnlPctView = (TextView) view.findViewById(R.id.more_detail_month_profit_and_loss_percent);
			this.detailHolder.valueView = (TextView) view.findViewById(R.id.more_detail_premium_and_muliple);
			this.detailHolder.accountView = (TextView) view.findViewById(R.id.more_detail_account);
			this.detailHolder.dateView = (TextView) view.findViewById(R.id.more_detail_time);
			this.detailHolder.typeView = (TextView) view.findViewById(R.id.more_detail_type);
			this.detailHolder.titleView = (TextView) view.findViewById(R.id.text2_19);
			this.detailHolder.pagination = (Pagination2) view.findViewById(R.id.detail_pagination);
			this.detailHolder.scrollContainer.setOnRefreshListener(new ListCallbacks(this));
			this.detailHolder.titleView.setOnClickListener(new FunctionClickListener3(this, 1));
			// The pagination's page display is made read-only: 10 sp text (unit 2 is
			// TypedValue.COMPLEX_UNIT_SP), a transparent background, and disabled so it cannot be
			// edited.
			EditText pageDisplay = this.detailHolder.pagination.getPageDisplay();
			pageDisplay.setTextSize(2, 10f);
			pageDisplay.setTextColor(-16777216);
			pageDisplay.setBackgroundColor(0);
			pageDisplay.setEnabled(false);
			this.detailHolder.pagination.setOnPageChangedListener(new ListCallbacks(this));
			this.refreshContent(true);
		} else if (this.firstShow) {
			this.refreshContent(true);
		}

		this.firstShow = false;
		if (autoRefresh) {
			this.scheduleRefresh();
		}
	}

	@Override
	public final void refresh() {
		this.handler.removeCallbacks(this.refreshAction);
		this.codec.cancel();
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	@Override
	public final void onLoad() {
		this.scheduleRefresh();
	}

	@Override
	public final void onStart() {
		if (this.emptyHint.loaded) {
			return;
		}

		this.handler.post(this.loadAction);
	}

	@Override
	public final void clearData() {
		this.handler.removeCallbacks(this.refreshAction);
		this.codec.cancel();
	}

	@Override
	public final void onAttach() {
		this.result = null;
		this.selectedIndex = 0;
		if (this.listHolder != null) {
			this.listHolder.listView.setBody(null);
		}

		if (this.detailHolder != null) {
			this.detailHolder.nameView.setText("");
			this.detailHolder.priceView.setText("");
			this.detailHolder.changeView.setText("");
			this.detailHolder.codeView.setText("");
			this.detailHolder.openView.setText("");
			this.detailHolder.detailView.setText("");
			this.detailHolder.statusView.setText("");
			this.detailHolder.rateView.setText("");
			this.detailHolder.amountView.setText("");
			this.detailHolder.balanceView.setText("");
			this.detailHolder.costView.setText("");
			this.detailHolder.feeView.setText("");
			this.detailHolder.taxView.setText("");
			this.detailHolder.netView.setText("");
			this.detailHolder.netTotalView.setText("");
			this.detailHolder.ratioView.setText("");
			this.detailHolder.profitView.setText("");
			this.detailHolder.profitTwoView.setText("");
			this.detailHolder.profitThreeView.setText("");
			this.detailHolder.profitPctView.setText("");
			this.detailHolder.pctView.setText("");
			this.detailHolder.pnlView.setText("");
			this.detailHolder.pnlPctView.setText("");
			this.detailHolder.valueView.setText("");
			this.detailHolder.accountView.setText("");
			this.detailHolder.dateView.setText("");
			this.detailHolder.typeView.setText("");
			this.detailHolder.pagination.setPageInfo(0, 0);
		}

		this.handler.removeCallbacks(this.refreshAction);
		this.codec.cancel();
	}

	@Override
	public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
		return false;
	}
}

/*
 * Builds a screen that shows fund transaction records either as a detail view paged one record at
 * a time or as a table, with action buttons, a category spinner and a date picker dialog. The
 * constructor creates the RecordCodec, the posted tasks and callbacks, then calls createView,
 * which wires the listeners and opens the detail view. recordData holds the loaded records and
 * pageIndex the 1-based record on show; bindRecord turns them into view text, and selectedRecord
 * and the action buttons' enabled state follow that bind. scheduleRefresh7 posts refreshTask17 on
 * the handler, while clearData, refresh and onAttach cancel it and stop dataManager.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;

import app.codec.FundProfile;
import app.codec.Label2;
import app.codec.ListsByCount;
import app.codec.RecordCodec;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.list.MonthCalendarView;
import refresh.PullMode;
import app.screen.ActionCode;
import app.pages.BasePage;
import text.TextJoiner;
import app.developer.ui.ItemSelectedDispatcher;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.codec.OptionItem;

public class TradeRecordScreen
        extends BaseScreen {

    /**
     * Built with the host context, the page id and 10; it is stopped every time the pending
     * refresh task is cancelled.
     */
    public final RecordCodec dataManager;

    public Spinner categorySpinner;

    public ImageButton helpButton;

    public MyImageButton switchButton;

    public ImageButton filterButton;

    public Button queryButton;

    public TextView titleView;

    public ViewGroup listContainer;

    public ViewGroup detailContainer;

    public ViewGroup emptyContainer;

    public ListItemHolder listHolder;

    public DetailHolder4 detailHolder;

    public AlertDialog dateDialog;

    /**
     * Set true at the end of createView; bindRecord fills the table when this is false and the
     * detail pages when it is true.
     */
    public boolean hasLoaded;
    /**
     * Cleared by the first showDetailView or showListView call, so a container that is already
     * inflated rebinds its records only on that first call.
     */
    public boolean firstShow = true;
    /**
     * Loaded records; null until data arrives and reset to null on attach, and bindRecord does
     * nothing while it is null.
     */
    public ListsByCount recordData = null;
    /**
     * Record on the current detail page, or null; cleared at the start of every bind.
     */
    public FundProfile selectedRecord = null;
    /**
     * 1-based position of the shown record, 0 meaning none: with 3 records, pageIndex 2 shows
     * items.get(1).
     */
    public int pageIndex = 0;
    public final DateRange refreshSelf = new DateRange(1);
    /**
     * Holds the all-items label first, then the cached list stored under key 7004 if there is one.
     */
    public final ArrayList categoryItems = new ArrayList();
    /**
     * Holds the all-items option first, then the session's items.
     */
    public final ArrayList typeItems = new ArrayList();

    /**
     * onStart posts showListTask only while this reference's loaded flag is false.
     */
    public final ScreenRef loadingState;

    public final SubmitOrderTask showListTask;

    /**
     * Same task class as showListTask but built with mode 1; this is the task that gets re-posted
     * and cancelled.
     */
    public final SubmitOrderTask refreshTask17;

    /**
     * Action listener shared by the table; the detail view creates its own ScrollRefreshCallback
     * instances instead.
     */
    public final ScrollRefreshCallback eventHandler;

    public final CellViewFactory listBuilder;

    public TradeRecordScreen(final BasePage host, final ViewGroup container, final Object shared) {
        super(host, container, shared);

        this.dataManager = new RecordCodec(
                this.host.context, this.host.pageId, 10
        );
        this.loadingState = new ScreenRef(this);
        this.showListTask = new SubmitOrderTask(this, 0);
        this.refreshTask17 = new SubmitOrderTask(this, 1);
        this.eventHandler = new ScrollRefreshCallback(this);
        this.listBuilder = new CellViewFactory(this);
        // Runs last, so the tasks, callbacks and builder it hands to listeners already exist.
        this.view = this.createView();
    }

    @Override
    public final View createView() {
        final View rootView;

        // Inflated without attaching to container; the root reaches callers through this.view.
        rootView = LayoutInflater.from(this.host.context).inflate(R.layout.fund_function_root, this.container, false);

        this.categorySpinner = (Spinner) rootView.findViewById(R.id.categorySpinner);
        this.helpButton = (ImageButton) rootView.findViewById(R.id.helpButton);
        this.switchButton = (MyImageButton) rootView.findViewById(R.id.switchButton);
        this.filterButton = (ImageButton) rootView.findViewById(R.id.filterButton);
        this.queryButton = (Button) rootView.findViewById(R.id.queryButton);
        final FrameLayout infoLayout = (FrameLayout) rootView.findViewById(R.id.infoLayout);
        this.titleView = (TextView) rootView.findViewById(2131297411);
        this.listContainer = (ViewGroup) rootView.findViewById(R.id.listContainer);
        this.detailContainer = (ViewGroup) rootView.findViewById(R.id.detailContainer);
        this.emptyContainer = (ViewGroup) rootView.findViewById(R.id.emptyContainer);

        {
            // Spinner entries come from AppUtils.getStockItemsStartingWith01; selections go to an
            // ItemSelectedDispatcher built with 23 and this screen.
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(
                    this.host.context,
                    android.R.layout.simple_spinner_item,
                    AppUtils.getStockItemsStartingWith01()
            );
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.categorySpinner.setAdapter(arrayAdapter);
            this.categorySpinner.setOnItemSelectedListener(
                    new ItemSelectedDispatcher(23, this)
            );
        }
        // Each button gets a FundActionClickListener whose code picks the action: 7 help, 8
        // switch, 9 filter, 10 query; codes 1 to 6 go to the detail and table views.
        this.helpButton.setOnClickListener(
                new FundActionClickListener(this, 7)
        );
        this.switchButton.setPerformClickWhenEnableSwitch(true);
        this.switchButton.setOnClickListener(
                new FundActionClickListener(this, 8)
        );
        this.filterButton.setOnClickListener(
                new FundActionClickListener(this, 9)
        );
        queryButton.setVisibility(View.VISIBLE);
        this.queryButton.setOnClickListener(
                new FundActionClickListener(this, 10)
        );

        {
            {// 產生商品分類項目
                Label2 largeAllItem = new Label2(this.host.context.getString(R.string.Fund_AllItem));
                this.categoryItems.add(largeAllItem);
                // The cache's primary map is cast to HashMap; a missing 7004 entry leaves only the
                // all-items label.
                List largeRecords = (List) ((HashMap) AppState.getInstance().cacheStore.primary).get("7004");
                if (null != largeRecords) {
                    this.categoryItems.addAll(largeRecords);
                }
            }
            {
                OptionItem typeAll = new OptionItem(this.host.context.getString(R.string.Fund_AllItem));
                typeItems.add(typeAll);
                // session.items must not be null, since ArrayList.addAll throws on a null
                // collection.
                typeItems.addAll(AppState.getInstance().session.items);
            }

        }

        helpButton.setImageResource(R.drawable.fund_btn_help);
        // hasLoaded is set before showDetailView, so this first bind takes the detail branch;
        // recordData is still null here, so that bind returns at once.
        this.hasLoaded = true;
        this.showDetailView(false);

        return rootView;
    }

    @Override
    public final void onLoad() {
        // Goes through scheduleRefresh7, so a refresh already queued is replaced rather than
        // doubled.
        this.scheduleRefresh7();
    }

    @Override
    public final boolean handleEvent(final BaseScreen source, final ActionCode event, final Object data) {
        // Consumes no events.
        return false;
    }

    @Override
    public final void onStart() {
        if (!this.loadingState.loaded) {
            this.handler.post(this.showListTask);
        }
    }

    @Override
    public final void clearData() {
        // The queued refresh is removed before dataManager stops, so it does not run after the
        // stop.
        this.handler.removeCallbacks(this.refreshTask17);
        this.dataManager.stop();
    }

    @Override
    public final void refresh() {
        this.handler.removeCallbacks(this.refreshTask17);
        this.dataManager.stop();
        // Besides cancelling the refresh, this closes an open date dialog.
        if (null != this.dateDialog && this.dateDialog.isShowing()) {
            this.dateDialog.dismiss();
        }
    }

    @Override
    public final void onAttach() {
        // Returns the screen to an empty state: records, selection and page are dropped, buttons
        // disabled, the table emptied and every detail field blanked with pagination at 0 of 0;
        // each holder is touched only if it was inflated.
        this.recordData = null;
        this.selectedRecord = null;
        this.pageIndex = 0;
        this.setButtonsEnabled(false);
        if (null != this.listHolder) {
            this.listHolder.listView.setBody(null);
        }
        if (null != this.detailHolder) {
            this.detailHolder.dateView.setText("");
            this.detailHolder.nameView.setText("");
            this.detailHolder.currencyView.setText("");
            this.detailHolder.costView.setText("");
            this.detailHolder.profitView.setText("");
            this.detailHolder.dayProfitView.setText("");
            this.detailHolder.orderPriceView.setText("");
            this.detailHolder.orderAmountView.setText("");
            this.detailHolder.bidPriceView.setText("");
            this.detailHolder.askPriceView.setText("");
            this.detailHolder.largeCatView.setText("");
            this.detailHolder.typeView.setText("");
            this.detailHolder.buyView.setText("");
            this.detailHolder.feeView.setText("");
            this.detailHolder.dealPriceView.setText("");
            this.detailHolder.dealAmountView.setText("");
            this.detailHolder.chargeView.setText("");
            this.detailHolder.obtainingAccView.setText("");
            this.detailHolder.sAmountView.setText("");
            this.detailHolder.obtamountView.setText("");
            this.detailHolder.fundAmountView.setText("");
            this.detailHolder.finView.setText("");
            this.detailHolder.transNoView.setText("");
            this.detailHolder.paynumView.setText("");
            this.detailHolder.feetypeView.setText("");
            this.detailHolder.pagination.setPageInfo(0, 0);
        }
        this.handler.removeCallbacks(this.refreshTask17);
        this.dataManager.stop();
    }

    /**
     * listContainer 是否顯示.
     */
    public static boolean isListVisible(TradeRecordScreen screen) {
        // True only while listContainer itself is visible.
        return screen.listContainer.getVisibility() == View.VISIBLE;
    }

    /** isListVisible under the name the account listener calls: the filter panel is up. */
    public static boolean isRecordVisible(TradeRecordScreen screen) {
        return isListVisible(screen);
    }

    /**
     * 顯示詳情.
     */
    public final void showDetailView(final boolean refresh) {
        // Leaves only the detail container visible, turns the switch off and keeps the filter and
        // query buttons shown.
        this.listContainer.setVisibility(View.GONE);
        this.detailContainer.setVisibility(View.VISIBLE);
        this.emptyContainer.setVisibility(View.GONE);
        this.switchButton.setOn(false);
        this.filterButton.setVisibility(View.VISIBLE);
        queryButton.setVisibility(View.VISIBLE);
        // The detail layout is inflated only when the container has no children; later calls reuse
        // detailHolder.
        if (this.detailContainer.getChildCount() == 0) {
            this.detailHolder = new DetailHolder4();
            final View detailView = LayoutInflater.from(this.host.context).inflate(
                    R.layout.fund_function_recdetail, this.detailContainer, true
            );
            this.detailHolder.scrollView = (PullToRefreshScrollView) detailView.findViewById(R.id.scrollview);
            this.detailHolder.dateView = (TextView) detailView.findViewById(R.id.dateView);
            this.detailHolder.nameView = (TextView) detailView.findViewById(R.id.nameView);
            this.detailHolder.currencyView = (TextView) detailView.findViewById(R.id.currencyView);
            this.detailHolder.costView = (TextView) detailView.findViewById(R.id.costView);
            this.detailHolder.profitView = (TextView) detailView.findViewById(R.id.profitView);
            this.detailHolder.dayProfitView = (TextView) detailView.findViewById(R.id.dayProfitView);
            this.detailHolder.orderPriceView = (TextView) detailView.findViewById(R.id.orderPriceView);
            this.detailHolder.orderAmountView = (TextView) detailView.findViewById(R.id.orderAmountView);
            this.detailHolder.bidPriceView = (TextView) detailView.findViewById(R.id.bidPriceView);
            this.detailHolder.askPriceView = (TextView) detailView.findViewById(R.id.askPriceView);
            this.detailHolder.largeCatView = (TextView) detailView.findViewById(R.id.largeCatView);
            this.detailHolder.typeView = (TextView) detailView.findViewById(R.id.typeView);
            this.detailHolder.buyView = (TextView) detailView.findViewById(R.id.buyView);
            this.detailHolder.feeView = (TextView) detailView.findViewById(R.id.feeView);
            this.detailHolder.dealPriceView = (TextView) detailView.findViewById(R.id.dealPriceView);
            this.detailHolder.dealAmountView = (TextView) detailView.findViewById(R.id.dealAmountView);
            this.detailHolder.chargeView = (TextView) detailView.findViewById(R.id.chargeView);
            this.detailHolder.obtainingAccView = (TextView) detailView.findViewById(R.id.obtainingAccView);
            this.detailHolder.sAmountView = (TextView) detailView.findViewById(R.id.sAmountView);
            this.detailHolder.obtamountView = (TextView) detailView.findViewById(R.id.obtamountView);
            this.detailHolder.fundAmountView = (TextView) detailView.findViewById(R.id.fundAmountView);
            this.detailHolder.finView = (TextView) detailView.findViewById(R.id.finView);
            this.detailHolder.transNoView = (TextView) detailView.findViewById(R.id.transNoView);
            this.detailHolder.paynumView = (TextView) detailView.findViewById(R.id.paynumView);
            this.detailHolder.feetypeView = (TextView) detailView.findViewById(R.id.feetypeView);
            this.detailHolder.titleView = (TextView) detailView.findViewById(R.id.titleView);
            this.detailHolder.button1 = (Button) detailView.findViewById(R.id.button1);
            this.detailHolder.button2 = (Button) detailView.findViewById(R.id.button2);
            this.detailHolder.pagination = (Pagination2) detailView.findViewById(R.id.pagination);
            // Pull-to-refresh and page changes each get a new ScrollRefreshCallback rather than
            // the shared eventHandler.
            this.detailHolder.scrollView.setOnRefreshListener(
                    new ScrollRefreshCallback(this));
            this.detailHolder.titleView.setOnClickListener(
                    new FundActionClickListener(this, 1)
            );
            {// Pagination ---S
                {// 配置頁碼編輯器
                    // The page number field is for display only: small black text on a transparent
                    // background, disabled so it cannot be edited.
                    EditText textView = this.detailHolder.pagination.getPageDisplay();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setTextColor(Color.BLACK);
                    textView.setBackgroundColor(Color.TRANSPARENT);
                    textView.setEnabled(false);
                }
                this.detailHolder.pagination.setOnPageChangedListener(new ScrollRefreshCallback(this));
            }// Pagination ---E
            this.detailHolder.button1.setOnClickListener(
                    new FundActionClickListener(this, 2)
            );
            this.detailHolder.button2.setOnClickListener(
                    new FundActionClickListener(this, 3)
            );

            // A fresh inflation always binds with a page reset; a reused container rebinds only on
            // the first show.
            this.bindRecord(true);
        } else {
            if (this.firstShow) {
                this.bindRecord(true);
            }
        }
        this.firstShow = false;
        // Only a true refresh argument queues a reload; the bind above works on records already
        // held.
        if (refresh) {
            this.scheduleRefresh7();
        }
    }

    public final void scheduleRefresh7() {
        // removeCallbacks clears every queued refreshTask17 before the single post, so repeated
        // calls collapse into one run.
        this.handler.removeCallbacks(this.refreshTask17);
        this.handler.post(this.refreshTask17);
    }

    /**
     * 顯示列表.
     */
    public static void showListView(TradeRecordScreen homeScreen, final boolean refresh) {
        // Hides both the list and detail containers and shows emptyContainer, into which the table
        // layout is inflated below.
        homeScreen.listContainer.setVisibility(View.GONE);
        homeScreen.detailContainer.setVisibility(View.GONE);
        homeScreen.emptyContainer.setVisibility(View.VISIBLE);
        homeScreen.switchButton.setOn(false);
        homeScreen.filterButton.setVisibility(View.VISIBLE);
        homeScreen.queryButton.setVisibility(View.VISIBLE);
        // The table is built once, when emptyContainer has no children yet.
        if (homeScreen.emptyContainer.getChildCount() == 0) {
            homeScreen.listHolder = new ListItemHolder();
            final BasePage context = homeScreen.host;
            final View listView = LayoutInflater.from(context.context).inflate(
                    R.layout.component_table_body1, homeScreen.emptyContainer, true
            );
            homeScreen.listHolder.listView = (KGIListView) listView.findViewById(R.id.listView);
            homeScreen.listHolder.titleView = (TextView) listView.findViewById(R.id.titleView);
            homeScreen.listHolder.firstButton = (Button) listView.findViewById(R.id.button1);
            homeScreen.listHolder.secondButton = (Button) listView.findViewById(R.id.button2);
            homeScreen.listHolder.listView.setOnActionListener(homeScreen.eventHandler);
            // Table settings: freeze count 1, no unselect, no reselecting the same item, no
            // sorting, a 1 dp cell margin, and pull-to-refresh disabled.
            homeScreen.listHolder.listView.setFreezeCount(1);
            homeScreen.listHolder.listView.setEnableUnselect(false);
            homeScreen.listHolder.listView.setEnableSelectTheSameItem(false);
            homeScreen.listHolder.listView.setEnableSort(false);
            homeScreen.listHolder.listView.setCellMargin(AppUtils.dpToPx(context.context, 1));
            homeScreen.listHolder.listView.setBuilder(homeScreen.listBuilder);
            homeScreen.listHolder.listView.reloadHeader();
            homeScreen.listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            // Codes 4, 5 and 6 route the table's title and two buttons through
            // FundActionClickListener.
            homeScreen.listHolder.titleView.setOnClickListener(
                    new FundActionClickListener(homeScreen, 4)
            );
            homeScreen.listHolder.firstButton.setOnClickListener(
                    new FundActionClickListener(homeScreen, 5)
            );
            homeScreen.listHolder.secondButton.setOnClickListener(
                    new FundActionClickListener(homeScreen, 6)
            );

            homeScreen.bindRecord(true);
        } else {
            if (homeScreen.firstShow) {
                homeScreen.bindRecord(true);
            }
        }
        homeScreen.firstShow = false;
        if (refresh) {
            homeScreen.scheduleRefresh7();
        }
    }

    /**
     * 顯示記錄資料.
     */
    public final void bindRecord(final boolean resetPage) {
        if (null == this.recordData) {
            return;
        }
        // The selection and buttons are cleared first; only a detail bind that lands on a nonzero
        // page enables them again.
        this.selectedRecord = null;
        this.setButtonsEnabled(false);
        // Table branch: each record is wrapped in a ValueHolder2 and the whole list replaces the
        // table body; listHolder must already exist here.
        if (!this.hasLoaded) {
            List<ValueHolder2> items = new ArrayList();
            for (Object item : this.recordData.items) {
                ValueHolder2 vh = new ValueHolder2();
                vh.data = (FundProfile) item;
                items.add(vh);
            }
            this.listHolder.listView.setBody(items);
        } else {
            // Each detail bind starts scrolled to the top.
            this.detailHolder.scrollView.getRefreshableView().scrollTo(
                    0, 0
            );
            // With resetPage, pageIndex becomes 1 for a nonempty list or 0 for an empty one;
            // without it the current pageIndex is kept and must stay within 0 to size.
            if (resetPage) {
                if (this.recordData.items.isEmpty()) {
                    this.pageIndex = 0;
                } else {
                    this.pageIndex = 1;
                }
            }
            // Pagination gets the record count and current page, e.g. 5 records on page 1.
            this.detailHolder.pagination.setPageInfo(this.recordData.items.size(), this.pageIndex);
            // On page 0 the detail fields keep their previous text.
            if (this.pageIndex != 0) {
                FundProfile data = (FundProfile) this.recordData.items.get(this.pageIndex - 1);
                this.selectedRecord = data;
                this.setButtonsEnabled(true);
                this.detailHolder.dateView.setText(data.date.toString());
                {// FIN
                    String text = "";
                    // finType 1 shows the fee text, 2 the receive text, any other value shows "-".
                    switch (data.finType) {
                        case 1:
                            text = this.host.context.getString(R.string.Fund_PlanFinFee);
                            break;
                        case 2:
                            text = this.host.context.getString(R.string.Fund_PlanFinReceive);
                            break;
                        default:
                            text = "-";
                            break;
                    }
                    this.detailHolder.finView.setText(text);
                }
                // An empty transaction number shows "-".
                this.detailHolder.transNoView.setText(data.transNo.isEmpty() ? "-" : data.transNo);
                TextJoiner.appendAndSet(new StringBuilder().append(data.code), data.name, this.detailHolder.nameView);
                {
                    final StringBuilder sb = new StringBuilder();
                    // Builds the source currency followed by " / ", then adds the currency and
                    // puts the result into currencyView.
                    ViewUtils.appendSuffixed((byte) 1, data.fromCurrency, sb, " / ");
                    ViewUtils.appendAndShow((byte) 1, data.currency, sb, this.detailHolder.currencyView);
                }
                // 金額類數值以 1E06 為倍率儲存
                if (data.cost != 0) {
                    // A zero cost shows "-"; otherwise the currency name, a space and the scaled
                    // value, e.g. cost 1234500000 becomes 1234.5 before formatting.
                    TextJoiner.setConcat3(AppUtils.lookupName((byte) 1, data.currency), " ",
                            AppUtils.formatValueByCode(
                                    (byte) 1, data.currency, data.cost / 1E06), this.detailHolder.costView);
                } else {
                    this.detailHolder.costView.setText("-");
                }
                {
                    String operator = "";
                    int color = AppConfig.colorPaper;
                    // Positive profit gets a "+" prefix on both the amount and the rate and the
                    // amber colour, negative gets teal, and zero keeps colorPaper; e.g. profit
                    // 2500000 with profitRate 125 gives values 2.5 and 1.25, shown as "currency
                    // +2.5(+1.25%)" after formatting.
                    if (data.profit > 0) {
                        operator += "+";
                        color = AppConfig.colorAmberDim;
                    } else if (data.profit < 0) {
                        color = AppConfig.colorTealDim;
                    }
                    final String currencyName = AppUtils.lookupName((byte) 1, data.currency);
                    final String valueText = TextJoiner.appendValue((byte) 1, data.currency, data.profit / 1E06, TextJoiner.builderOf(operator));
                    final String rateText = ViewUtils.appendFormatted(AppConfig.twoDecimalFormat, data.profitRate / 100.0, TextJoiner.builderOf(operator));
                    ViewUtils.appendAndSetColor(TextJoiner.concat5(currencyName, " ", valueText, "(", rateText), "%)", this.detailHolder.profitView, color);
                }
                {
                    String operator = "";
                    int color = AppConfig.colorPaper;
                    // Same sign, colour and text rule as profit above, applied to dayProfit and
                    // dayProfitRate.
                    if (data.dayProfit > 0) {
                        operator += "+";
                        color = AppConfig.colorAmberDim;
                    } else if (data.dayProfit < 0) {
                        color = AppConfig.colorTealDim;
                    }
                    final String currencyName = AppUtils.lookupName((byte) 1, data.currency);
                    final String valueText = TextJoiner.appendValue((byte) 1, data.currency, data.dayProfit / 1E06, TextJoiner.builderOf(operator));
                    final String rateText = ViewUtils.appendFormatted(AppConfig.twoDecimalFormat, data.dayProfitRate / 100.0, TextJoiner.builderOf(operator));
                    ViewUtils.appendAndSetColor(TextJoiner.concat5(currencyName, " ", valueText, "(", rateText), "%)", this.detailHolder.dayProfitView, color);
                }
                // Settle, obtain and fund amounts each show "-" when zero and otherwise the
                // scaled, formatted value.
                if (data.settleAmount != 0) {
                    this.detailHolder.sAmountView.setText(AppUtils.formatValueByCode(
                            (byte) 1, data.currency, data.settleAmount / 1E06));
                } else {
                    this.detailHolder.sAmountView.setText("-");
                }
                if (data.obtainAmount != 0) {
                    this.detailHolder.obtamountView.setText(AppUtils.formatValueByCode(
                            (byte) 1, data.currency, data.obtainAmount / 1E06));
                } else {
                    this.detailHolder.obtamountView.setText("-");
                }
                if (data.fundAmount != 0) {
                    // The fund amount is formatted by fundCurrency, not by the record's currency.
                    this.detailHolder.fundAmountView.setText(AppUtils.formatValueByCode(
                            (byte) 1, data.fundCurrency, data.fundAmount / 1E06));
                } else {
                    this.detailHolder.fundAmountView.setText("-");
                }
                {
                    // The order price goes on the first line and its date in brackets on the
                    // second; with no date the second line is "-".
                    if (!data.orderPriceDate.isEmpty()) {
                        TextJoiner.setConcat4(AppUtils.formatValueByCode((byte) 1, data.currency, data.orderPrice / 1E06),
                                "\n(", data.orderPriceDate.toString(), ")", this.detailHolder.orderPriceView);
                    } else {
                        this.detailHolder.orderPriceView.setText(
                                AppUtils.formatValueByCode((byte) 1, data.currency, data.orderPrice / 1E06) + "\n-");
                    }
                }
                {
                    // The order amount is always scaled and formatted, zero included, with no
                    // currency rules.
                    this.detailHolder.orderAmountView.setText(AppConfig.groupedOptionalSixFourFormat.format(
                            data.orderAmount / 1E06));
                }
                {
                    // The bid price is passed unscaled, together with priceType, to
                    // formatPriceWithSuffix; its date is shown even when empty.
                    String suffix = AppUtils.formatPriceWithSuffix(data.bidPrice, data.priceType, 0);
                    TextJoiner.setConcat4(suffix, "\n(", data.bidDate.toString(), ")", this.detailHolder.bidPriceView);
                }
                {
                    NumberFormat numberFormat = AppConfig.paddedFourOptionalTwoFormat;
                    // The ask text is always built but is replaced by "-" when askDate is empty.
                    String suffix = TextJoiner.concat4(numberFormat.format(data.askPrice / 1E06), "\n(", data.askDate.toString(), ")");
                    this.detailHolder.askPriceView.setText(data.askDate.isEmpty() ? "-" : suffix);
                }
                {
                    // The category name comes from the secondary cache map under 7004, keyed by
                    // largeCategory; a missing map or label leaves the field blank.
                    Map largeMap = (Map) ((HashMap) AppState.getInstance().cacheStore.secondary).get("7004");
                    Label2 label = null == largeMap ? null : (Label2) largeMap.get(data.largeCategory);
                    this.detailHolder.largeCatView.setText(null == label ? "" : label.text);
                }
                {
                    if (!data.typeName.isEmpty()) {
                        TextJoiner.appendAndSet(new StringBuilder().append(data.typeCode), data.typeName, this.detailHolder.typeView);
                    } else {
                        this.detailHolder.typeView.setText("-");
                    }
                }
                {
                    String text = "";
                    // buyType 01, 02 and 11 map to their type strings; any other value leaves the
                    // label empty, so the field shows "/RR" followed by the risk.
                    if (data.buyType.equals("01")) {
                        text = this.host.context.getString(R.string.Fund_Type_SD);
                    } else if (data.buyType.equals("02")) {
                        text = this.host.context.getString(R.string.Fund_Type_AP);
                    } else if (data.buyType.equals("11")) {
                        text = this.host.context.getString(R.string.Fund_Type_MP);
                    }
                    text = TextJoiner.concat2(text, "/RR");
                    TextJoiner.setConcat2(text, data.buyRisk, this.detailHolder.buyView);
                }
                {
                    // The fee is always shown with its currency name, zero included.
                    TextJoiner.setConcat3(AppUtils.lookupName((byte) 1, data.currency), " ",
                            AppUtils.formatValueByCode((byte) 1, data.currency, data.fee / 1E06), this.detailHolder.feeView);
                }
                {
                    NumberFormat numberFormat = AppConfig.paddedFourOptionalTwoFormat;
                    String text = TextJoiner.concat4(numberFormat.format(data.dealPrice / 1E06), "\n(", data.dealDate.toString(), ")");
                    // Same layout as the ask price: "-" when the deal date is empty.
                    this.detailHolder.dealPriceView.setText(data.dealDate.isEmpty() ? "-" : text);
                }
                // Exchange type 03 shows a fixed string, 05 shows the exchange label and name, and
                // any other value shows the code, a space and the name.
                if (data.exchangeType.equals("03")) {
                    this.detailHolder.dealAmountView.setText(this.host.context.getString(R.string.Fund_Exchange_Sub));
                } else if (data.exchangeType.equals("05")) {
                    StringBuilder sb = new StringBuilder();
                    TextJoiner.appendString(this.host.context, R.string.Fund_Exchange, sb, " ");
                    TextJoiner.appendAndSet(sb, data.exchangeName, this.detailHolder.dealAmountView);
                } else {
                    TextJoiner.appendAndSet(new StringBuilder().append(data.exchangeCode).append(" "), data.exchangeName, this.detailHolder.dealAmountView);
                }
                {
                    // The obtaining account is shown only for large categories 07 to 10; all
                    // others show "-".
                    if (data.largeCategory.equals("07") || data.largeCategory.equals("08") || data.largeCategory.equals("09") || data.largeCategory.equals("10")) {
                        this.detailHolder.obtainingAccView.setText(data.obtainingAccount);
                    } else {
                        this.detailHolder.obtainingAccView.setText("-");
                    }
                }
                {
                    this.detailHolder.chargeView.setText(data.chargeAccount);
                }
                {
                    // An empty payment number shows "-".
                    if (!data.payNum.isEmpty()) {
                        this.detailHolder.paynumView.setText(data.payNum);
                    } else {
                        this.detailHolder.paynumView.setText("-");
                    }
                }
                {
                    // feeType 01 and 02 pick the high and low percentage strings; anything else
                    // shows "-".
                    if (data.feeType.equals("01")) {
                        this.detailHolder.feetypeView.setText(this.host.context.getString(R.string.Fund_Percent_High));
                    } else if (data.feeType.equals("02")) {
                        this.detailHolder.feetypeView.setText(this.host.context.getString(R.string.Fund_Percent_Low));
                    } else {
                        this.detailHolder.feetypeView.setText("-");
                    }
                }
            }
        }
    }

    /**
     * Either holder may not exist yet, so each is checked before its two buttons are changed.
     */
    public final void setButtonsEnabled(final boolean enabled) {
        if (null != this.listHolder) {
            this.listHolder.firstButton.setEnabled(enabled);
            this.listHolder.secondButton.setEnabled(enabled);
        }
        if (null != this.detailHolder) {
            this.detailHolder.button1.setEnabled(enabled);
            this.detailHolder.button2.setEnabled(enabled);
        }
    }

    public static void showDatePicker(TradeRecordScreen fundHomeScreen, final EditText target) {
        // Any open dialog is dismissed first, so dateDialog tracks at most one visible picker.
        if (null != fundHomeScreen.dateDialog && fundHomeScreen.dateDialog.isShowing()) {
            fundHomeScreen.dateDialog.dismiss();
        }
        // The target's tag must be a CalendarDate; its date is the one preselected in the picker.
        final Calendar previousDate = ((CalendarDate) target.getTag()).toCalendar();
        // The picker's latest selectable date comes from AppUtils.getAdjustedCalendar; the lower
        // bound is a clone of it with only the year, month and day changed.
        final Calendar upperBound = AppUtils.getAdjustedCalendar();
        Calendar lowerBound = (Calendar) upperBound.clone();
        // The lower bound is January 1 of year 1, so in practice only the upper bound from AppUtils
        // limits selection.
        lowerBound.set(Calendar.YEAR, 1);
        lowerBound.set(Calendar.MONTH, Calendar.JANUARY);
        lowerBound.set(Calendar.DAY_OF_MONTH, 1);
        final AlertDialog dialog = new AlertDialog.Builder(fundHomeScreen.host.context).create();
        final MonthCalendarView dateView = new MonthCalendarView(fundHomeScreen.host.context);
        dateView.setDateRange(lowerBound, upperBound, previousDate.getTime());
        // The listener gets the dialog, the target field and code 11, so the chosen date can be
        // written back and the dialog closed.
        dateView.setOnDateSelectedListener(new DatePickerTextListener(dialog, target, 11));
        dialog.setView(dateView, 0, 0, 0, 0);
        dialog.show();
        // Kept so that refresh and the next call can dismiss it.
        fundHomeScreen.dateDialog = dialog;
    }
}

/*
 * Shows a set of holding records, taken from dataResult.secondary, either as a table with one row
 * per record or as a detail card that pages through one record at a time. It switches which of
 * three body containers is visible. createView runs last in the constructor; it inflates the
 * header and opens the detail view. showList and showDetail inflate their body layouts on first
 * use and call bindData, which rebuilds the table or fills the card for pageIndex and sets
 * selectedItem. setButtonsEnabled then gates both views' action buttons on that record. Refresh
 * work is refreshRunnable posted on the handler, and the lifecycle overrides cancel it and stop
 * requestManager.
 */
package com.teltanor.etrade.tw.screen.function;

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

import com.teltanor.component.MyImageButton;

import java.util.ArrayList;
import app.codec.SaveFileCodec;

/**
 * Holdings panel with a paged detail view and a list view of the records.
 */
public class PortfolioPanel extends BaseScreen {

    // ── Header views ──
    public Spinner       accountSpinner;
    /**
     * Clicks go to PortfolioPanelClickListener with code 9, and createView sets its image.
     */
    public ImageButton   backButton;
    /**
     * Both showList and showDetail switch this off. Its clicks go to PortfolioPanelClickListener
     * code 10.
     */
    public MyImageButton toggleButton;
    /**
     * Both show methods make this visible. Its clicks go to PortfolioPanelClickListener code 11.
     */
    public ImageButton   refreshButton;
    public TextView      totalText;
    public TextView      hintText;

    // ── Body containers ──
    public ViewGroup chartContainer;
    /**
     * showList and showDetail each leave only their own container visible and hide chartContainer,
     * whose state isChartVisible reads.
     */
    public ViewGroup detailContainer;
    /**
     * A child count of zero here means the list layout has not been inflated yet.
     */
    public ViewGroup listContainer;

    // ── Panel state ──
    public DetailViewHolder detailHolder;
    /**
     * Stays null until the first showList, so setButtonsEnabled and onAttach check it before use.
     * detailHolder likewise stays null until the first showDetail.
     */
    public ListViewHolder   listHolder;
    /**
     * bindData picks its branch from this flag, not from which container is visible, so it must
     * match the view being shown when bindData runs.
     */
    public boolean  showDetailed;

    // ── Data state ──
    public app.core.ComponentDispatcher dataResult   = null;
    /**
     * Only bindData's detail branch sets this, to the record on the current page. Any other bind,
     * or page 0, leaves it null, and then openOrderScreen does nothing.
     */
    public app.codec.OrderRecord        selectedItem = null;
    /** 0 = no record shown, k = record k-1 */
    public int                pageIndex    = 0;
    /**
     * Filled in createView and used as the backing list of the account spinner's adapter.
     */
    public ArrayList          accountList;
    /**
     * Stays true until the first showList or showDetail. It makes that first show bind data even
     * when the container was already inflated.
     */
    public boolean            firstLoad    = true;

    // ── Business objects ──
    public final SaveFileCodec        requestManager;
    /** The page under the refresh task's name (RefreshRunnable2 posts on its handler). */
    public final app.pages.BasePage context;
    /**
     * Shared ScreenEventListener that receives the list view's action events.
     */
    public final ScreenEventListener        listener;
    /**
     * onLoad posts loadRunnable only while this guard's loaded flag is false.
     */
    public final app.chart.util.ScreenRef  loadGuard;

    // ── Recycled objects ──
    public final GridAdapter        cellBuilder;
    public final ItemList           emptyModel   = new ItemList();
    /**
     * createView fills this with one entry built from a string resource, followed by every option
     * from the session in order.
     */
    public final ArrayList          headerItems  = new ArrayList<>();

    // ── Deferred tasks ──
    public final ConditionRunnable  refreshRunnable;
    /**
     * Both deferred tasks are ConditionRunnable instances told apart by the second argument: 0 for
     * this load task and 1 for refreshRunnable.
     */
    public final ConditionRunnable  loadRunnable;
    // ═══════════════════════════════════════════════════════════════════════════════
    // Construct
    // ═══════════════════════════════════════════════════════════════════════════════

    public PortfolioPanel(app.pages.BasePage host, ViewGroup container, Object param) {
        super(host, container, param);
        this.context = host;
        // Reads this.host, which super has already set, to get the activity and page id for the
        // request codec.
        this.requestManager  = new SaveFileCodec(this.host.activity, this.host.pageId, 0);
        this.loadGuard       = new app.chart.util.ScreenRef(this);
        this.loadRunnable    = new ConditionRunnable(this, 0);
        this.refreshRunnable = new ConditionRunnable(this, 1);
        this.listener        = new ScreenEventListener(this);
        this.cellBuilder     = new GridAdapter(this);
        // createView runs after every final field is assigned. It inflates the header, sets
        // showDetailed and opens the detail view without scheduling a refresh.
        this.view = createView();
    }

    public static boolean isChartVisible(PortfolioPanel panel) {
        // 0 is View.VISIBLE, so a GONE or INVISIBLE chart container returns false.
        return panel.chartContainer.getVisibility() == 0;
    }

    /** Opens the order screen for the selected record. */
    /** The detail buttons' name (PortfolioPanelClickListener 3 and 7): opens the sell order for the selected item. */
    public static void openDetail(PortfolioPanel panel) {
        // Delegates straight to openOrderScreen, so both detail buttons and this entry point act
        // the same.
        openOrderScreen(panel);
    }

    public static void openOrderScreen(PortfolioPanel panel) {
        app.codec.OrderRecord record = panel.selectedItem;
        // With no record on the current page, or after a list-mode bind, selectedItem is null and
        // no event is sent.
        if (record != null) {
            // The product key combines a fixed type byte with the record's code and name. The
            // request adds the 'S' side code and the record's currency, order info and account.
            trade.ProductKey key = new trade.ProductKey((byte) -30, record.productCode, record.productName);
            trade.OrderRequest request = new trade.OrderRequest(key, 'S', record.currency, record.orderInfo, record.account);
            // Hands the request to the screen event system under Open1700_Tab2, with the boolean
            // flag set to true.
            panel.sendEvent(panel, app.screen.ActionCode.Open1700_Tab2, request, true);
        }
    }

    public static void showList(PortfolioPanel panel, boolean needRefresh) {
        // 8 is View.GONE. The chart and detail containers are hidden and the list container is
        // shown.
        panel.chartContainer.setVisibility(8);
        panel.detailContainer.setVisibility(8);
        panel.listContainer.setVisibility(android.view.View.VISIBLE);
        panel.toggleButton.setOn(false);
        panel.refreshButton.setVisibility(android.view.View.VISIBLE);

        // inflate attaches the layout to listContainer, so later calls find children here and skip
        // straight to the firstLoad check.
        if (panel.listContainer.getChildCount() == 0) {
            panel.listHolder = new ListViewHolder();
            Context ctx  = panel.host.activity;
            View    root = LayoutInflater.from(ctx).inflate(2131493257, panel.listContainer, true);
            panel.listHolder.listView = root.findViewById(2131296932);
            panel.listHolder.linkText = root.findViewById(2131297461);
            panel.listHolder.firstActionButton = root.findViewById(2131296373);
            panel.listHolder.secondActionButton = root.findViewById(2131296435);
            panel.listHolder.thirdActionButton = root.findViewById(2131296421);

            // The table freezes its first column, allows no unselecting or reselecting of a row,
            // and does no sorting. It uses a 1dp cell margin and builds cells with cellBuilder.
            // reloadHeader runs after setBuilder so the header comes from that builder, and
            // pull-to-refresh is turned off.
            panel.listHolder.listView.setOnActionListener(panel.listener);
            panel.listHolder.listView.setFreezeCount(1);
            panel.listHolder.listView.setEnableUnselect(false);
            panel.listHolder.listView.setEnableSelectTheSameItem(false);
            panel.listHolder.listView.setEnableSort(false);
            panel.listHolder.listView.setCellMargin(app.chart.util.AppUtils.dpToPx(ctx, 1));
            panel.listHolder.listView.setBuilder(panel.cellBuilder);
            panel.listHolder.listView.reloadHeader();
            panel.listHolder.listView.getPullToRefreshListView().setMode(refresh.PullMode.DISABLED);

            // The list view's link and buttons use click codes 5 to 8. The detail view uses codes
            // 1 to 4.
            panel.listHolder.linkText.setOnClickListener(new PortfolioPanelClickListener(panel, 5));
            panel.listHolder.firstActionButton.setOnClickListener(new PortfolioPanelClickListener(panel, 6));
            panel.listHolder.secondActionButton.setOnClickListener(new PortfolioPanelClickListener(panel, 7));
            panel.listHolder.thirdActionButton.setOnClickListener(new PortfolioPanelClickListener(panel, 8));
            // Binding only after the holder is filled means bindData finds listHolder.listView
            // set.
            panel.bindData(true);
        } else if (panel.firstLoad) {
            // The container is already inflated but nothing has been shown yet, so the current
            // data is bound once.
            panel.bindData(true);
        }
        // Later shows of an inflated view keep whatever was last bound until bindData runs again.
        panel.firstLoad = false;
        if (needRefresh) {
            // With needRefresh false, as in createView, no refresh is queued.
            panel.scheduleRefresh17();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // Data Request
    // ═══════════════════════════════════════════════════════════════════════════════

    public final void scheduleRefresh17() {
        // Removing before posting leaves at most one pending copy of refreshRunnable, however
        // often this is called.
        final Handler localHandler = this.handler;
        final ConditionRunnable runnable = this.refreshRunnable;
        localHandler.removeCallbacks(runnable);
        localHandler.post(runnable);
    }

    public final void setButtonsEnabled(boolean enabled) {
        // Every button first takes the given state. When enabling with a record selected, a button
        // is then turned off if its field fails: the first needs income non-zero, the second needs
        // pendingCount non-zero. For example, income 0, pendingCount 3 and sellable 'Y' leave only
        // the second and third enabled.
        if (listHolder != null) {
            listHolder.firstActionButton.setEnabled(enabled);
            listHolder.secondActionButton.setEnabled(enabled);
            listHolder.thirdActionButton.setEnabled(enabled);
            if (selectedItem != null && enabled && selectedItem.income == 0) listHolder.firstActionButton.setEnabled(false);
            if (selectedItem != null && enabled && selectedItem.pendingCount == 0) listHolder.secondActionButton.setEnabled(false);
            // The third button needs the 'Y' flag
            if (selectedItem != null && enabled && selectedItem.sellable != 'Y') listHolder.thirdActionButton.setEnabled(false);
        }
        // Applies the same three rules to the detail view's buttons, which share their ids with
        // the list view's buttons.
        if (detailHolder != null) {
            detailHolder.firstActionButton.setEnabled(enabled);
            detailHolder.secondActionButton.setEnabled(enabled);
            detailHolder.thirdActionButton.setEnabled(enabled);
            if (selectedItem != null && enabled && selectedItem.income == 0) detailHolder.firstActionButton.setEnabled(false);
            if (selectedItem != null && enabled && selectedItem.pendingCount == 0) detailHolder.secondActionButton.setEnabled(false);
            if (selectedItem != null && enabled && selectedItem.sellable != 'Y') detailHolder.thirdActionButton.setEnabled(false);
        }
    }

    public final void bindData(boolean reloadFirst) {
        // Without data the previous display, selection and button states stay as they are.
        if (dataResult == null) return;
        // The selection is cleared and the buttons are disabled before either branch. The list
        // branch never sets selectedItem, so its buttons stay disabled after it binds.
        selectedItem = null;
        setButtonsEnabled(false);

        if (!showDetailed) {
            // ── listMode ──────────────────────────────────────────────────────────
            final ArrayList items = new ArrayList<>();
            // Each record is wrapped in a new S3Holder and a fresh list is handed to the view. An
            // empty record list gives an empty table.
            ArrayList records = (ArrayList) dataResult.secondary;
            int index = 0;
            int total = records.size();
            while (index < total) {
                Object rawItem = records.get(index);
                index++;
                app.codec.OrderRecord order = (app.codec.OrderRecord) rawItem;

                S3Holder holder = new S3Holder();
                holder.value = order;
                items.add(holder);
            }

            listHolder.listView.setBody(items);
            return;
        }
        // ── detailMode ───────────────────────────────────────────────────────
        detailHolder.scrollView.getRefreshableView().scrollTo(0, 0);

        // With reloadFirst the card jumps to the first record: 4 records give pageIndex 1, none
        // give 0. Without it the current page is kept, which must still lie within 1..size.
        if (reloadFirst) {
            // Start at the first record when there is one
            pageIndex = ((ArrayList) dataResult.secondary).isEmpty() ? 0 : 1;
        }
        // Tells the pagination control the record count and the current page, for example (4, 2)
        // while the second record is shown.
        detailHolder.pagination.setPageInfo(((ArrayList) dataResult.secondary).size(), pageIndex);

        // Page 0 leaves every detail field with its previous text and the buttons disabled.
        if (pageIndex == 0) return;
        // Pages are 1-based, so page k reads list index k-1.
        app.codec.OrderRecord item = (app.codec.OrderRecord) ((ArrayList) dataResult.secondary).get(pageIndex - 1);
        selectedItem = item;
        setButtonsEnabled(true);

        detailHolder.productNameText.setText(item.productName);
        // interestRate is stored in thousandths: 4250 becomes 4.25 before formatting, then "%" is
        // appended.
        detailHolder.rateText.setText(text.StringJoiner.appendFormat(app.chart.util.AppConfig.threeDecimalFormat, item.interestRate / 1000.0, new StringBuilder(), "%"));

        // productType "03" always shows a fixed label. Otherwise the maturity text is shown, or
        // "--" when it is empty.
        if (item.productType.equals("03")) {
            detailHolder.maturityText.setText("永續債");
        } else if (!item.maturity.isEmpty()) {
            detailHolder.maturityText.setText(item.maturity.toString());
        } else {
            detailHolder.maturityText.setText("--");
        }

        // Builds the base currency followed by " / " and then the trade currency, and shows the
        // result in currencyText.
        StringBuilder currencyBuilder = new StringBuilder();
        ViewUtils.appendSuffixed((byte) 14, item.baseCurrency, currencyBuilder, " / ");
        ViewUtils.appendAndShow((byte) 15, item.currency, currencyBuilder, detailHolder.currencyText);
        // Money fields are stored in millionths: an amount of 25000000000 is shown as 25000 with
        // grouping.
        detailHolder.amountText.setText(app.chart.util.AppConfig.groupedIntegerFormat.format(item.amount / 1000000.0));
        // Price and market price use a decimal pattern built from priceDecimals. The market price
        // is followed by its date on a new line.
        detailHolder.priceText.setText(app.chart.util.AppUtils.formatWithPattern(item.price / 1000000.0, app.chart.util.AppUtils.buildDecimalPattern(item.priceDecimals)));
        detailHolder.marketPriceText.setText(app.chart.util.AppUtils.formatWithPattern(item.marketPrice / 1000000.0, app.chart.util.AppUtils.buildDecimalPattern(item.priceDecimals)) + "\n(" + item.priceDate + ")");
        // Figures marked with code 14 are in the base currency and those with code 15 in the trade
        // currency, each scaled down by one million.
        detailHolder.costText.setText(app.chart.util.AppUtils.formatValueByCode((byte) 14, item.baseCurrency, item.cost / 1000000.0));
        detailHolder.costInCurrencyText.setText(app.chart.util.AppUtils.formatValueByCode((byte) 15, item.currency, item.costInCurrency / 1000000.0));
        detailHolder.marketValueText.setText(app.chart.util.AppUtils.formatValueByCode((byte) 14, item.baseCurrency, item.marketValue / 1000000.0));
        detailHolder.marketValueInCurrencyText.setText(app.chart.util.AppUtils.formatValueByCode((byte) 15, item.currency, item.marketValueInCurrency / 1000000.0));

        int pricePayColor = app.chart.util.AppConfig.colorPaper;
        // Positive profit gets the amber colour and a "+" prefix, negative profit the teal colour,
        // and zero the paper colour. For example, profit 1500000 shows as +1.5 in amber.
        pricePayColor = item.profit > 0 ? app.chart.util.AppConfig.colorAmberDim : (item.profit < 0 ? app.chart.util.AppConfig.colorTealDim : pricePayColor);
        String priceSign = item.profit > 0 ? "+" : "";
        detailHolder.profitText.setText(text.StringJoiner.appendValue((byte) 15, item.currency, item.profit / 1000000.0, text.StringJoiner.newBuilder(priceSign)));
        detailHolder.profitText.setTextColor(pricePayColor);

        int rangePayColor = app.chart.util.AppConfig.colorPaper;
        // The colour and "+" for the profit rate follow the sign of item.profit, not of
        // profitRate. profitRate is in hundredths: 1234 becomes 12.34%.
        rangePayColor = item.profit > 0 ? app.chart.util.AppConfig.colorAmberDim : (item.profit < 0 ? app.chart.util.AppConfig.colorTealDim : rangePayColor);
        String rangeSign = item.profit > 0 ? "+" : "";
        detailHolder.profitRateText.setText(text.StringJoiner.appendFormat(app.chart.util.AppConfig.twoDecimalFormat, item.profitRate / 100.0, text.StringJoiner.newBuilder(rangeSign), "%"));
        detailHolder.profitRateText.setTextColor(rangePayColor);

        // Zero income shows "--", and the same zero test disables the first action button.
        detailHolder.incomeText.setText(item.income != 0 ? app.chart.util.AppUtils.formatValueByCode((byte) 15, item.currency, item.income / 1000000.0) : "--");

        int allPayColor = app.chart.util.AppConfig.colorPaper;
        // Total profit uses the same colour and sign scheme, from totalProfit.
        allPayColor = item.totalProfit > 0 ? app.chart.util.AppConfig.colorAmberDim : (item.totalProfit < 0 ? app.chart.util.AppConfig.colorTealDim : allPayColor);
        String allPaySign = item.totalProfit > 0 ? "+" : "";
        detailHolder.totalProfitText.setText(text.StringJoiner.appendValue((byte) 15, item.currency, item.totalProfit / 1000000.0, text.StringJoiner.newBuilder(allPaySign)));
        detailHolder.totalProfitText.setTextColor(allPayColor);

        int allRangeColor = app.chart.util.AppConfig.colorPaper;
        // Like the profit rate, the total profit rate takes its colour and sign from totalProfit,
        // and is scaled down by 100.
        allRangeColor = item.totalProfit > 0 ? app.chart.util.AppConfig.colorAmberDim : (item.totalProfit < 0 ? app.chart.util.AppConfig.colorTealDim : allRangeColor);
        String allRangeSign = item.totalProfit > 0 ? "+" : "";
        detailHolder.totalProfitRateText.setText(text.StringJoiner.appendFormat(app.chart.util.AppConfig.twoDecimalFormat, item.totalProfitRate / 100.0, text.StringJoiner.newBuilder(allRangeSign), "%"));
        detailHolder.totalProfitRateText.setTextColor(allRangeColor);

        // The reference rate appears only when its date is non-empty, as rate divided by one
        // million with the date on a new line.
        detailHolder.exchangeRateText.setText(item.referenceRateDate.isEmpty() ? "--" : app.chart.util.AppConfig.fourDecimalFormat.format(item.referenceRate / 1000000.0) + "\n(" + item.referenceRateDate + ")");
        detailHolder.productCodeText.setText(item.productCode);
        detailHolder.descriptionText.setText(item.description);
        detailHolder.accountText.setText(item.account.toString());
        // Only 'Y' is shown as such; any other flag shows "--", the same test that gates the third
        // button.
        detailHolder.sellableText.setText(item.sellable == 'Y' ? "Y" : "--");
    }

    // — Detail view initialiser —

    /**
     * Shows the detail view, inflating it on first use.
     */
    public final void showDetail(boolean needRefresh) {
        // Mirrors showList: only the detail container stays visible.
        chartContainer.setVisibility(8);
        detailContainer.setVisibility(android.view.View.VISIBLE);
        listContainer.setVisibility(8);
        toggleButton.setOn(false);
        refreshButton.setVisibility(android.view.View.VISIBLE);

        // The first call inflates into detailContainer and fills the holder. Later calls only
        // rebind if firstLoad is still set.
        if (detailContainer.getChildCount() == 0) {
            detailHolder = new DetailViewHolder();
            Context ctx = host.activity;
            View root = LayoutInflater.from(ctx).inflate(2131493260, detailContainer, true);
            detailHolder.scrollView = root.findViewById(2131297056);
            detailHolder.productNameText = root.findViewById(2131297769);
            detailHolder.rateText = root.findViewById(2131297790);
            detailHolder.maturityText = root.findViewById(2131297821);
            detailHolder.currencyText = root.findViewById(2131297837);
            detailHolder.amountText = root.findViewById(2131297838);
            detailHolder.priceText = root.findViewById(2131297839);
            detailHolder.marketPriceText = root.findViewById(2131297842);
            detailHolder.costText = root.findViewById(2131297845);
            detailHolder.costInCurrencyText = root.findViewById(2131297848);
            detailHolder.marketValueText = root.findViewById(2131297770);
            detailHolder.marketValueInCurrencyText = root.findViewById(2131297773);
            detailHolder.profitText = root.findViewById(2131297775);
            detailHolder.profitRateText = root.findViewById(2131297776);
            detailHolder.incomeText = root.findViewById(2131297777);
            detailHolder.totalProfitText = root.findViewById(2131297780);
            detailHolder.totalProfitRateText = root.findViewById(2131297781);
            detailHolder.exchangeRateText = root.findViewById(2131297782);
            detailHolder.productCodeText = root.findViewById(2131297783);
            detailHolder.descriptionText = root.findViewById(2131297784);
            detailHolder.accountText = root.findViewById(2131297791);
            detailHolder.sellableText = root.findViewById(2131297792);
            detailHolder.linkView = (TextView) root.findViewById(2131297461);
            detailHolder.firstActionButton = (Button) root.findViewById(2131296373);
            detailHolder.secondActionButton = (Button) root.findViewById(2131296435);
            detailHolder.thirdActionButton = (Button) root.findViewById(2131296421);
            detailHolder.pagination = root.findViewById(2131296962);

            // The scroll view's refresh callback and the page-change callback each get their own
            // ScreenEventListener, not the shared listener field.
            detailHolder.scrollView.setOnRefreshListener(new ScreenEventListener(this));
            EditText pageInput = detailHolder.pagination.getPageDisplay();
            // The page number field uses 10sp text (unit 2 is TypedValue.COMPLEX_UNIT_SP) on a
            // transparent background and is disabled, so pages change only through the pagination
            // control.
            pageInput.setTextSize(2, 10.0f);
            pageInput.setTextColor(-16777216);
            pageInput.setBackgroundColor(0);
            pageInput.setEnabled(false);
            detailHolder.pagination.setOnPageChangedListener(new ScreenEventListener(this));

            // Detail click codes 1 to 4 match the list view's codes 5 to 8 for the same link and
            // buttons.
            final PortfolioPanelClickListener clk1 = new PortfolioPanelClickListener(this, 1);
            detailHolder.linkView.setOnClickListener(clk1);
            final PortfolioPanelClickListener clk2 = new PortfolioPanelClickListener(this, 2);
            detailHolder.firstActionButton.setOnClickListener(clk2);
            final PortfolioPanelClickListener clk3 = new PortfolioPanelClickListener(this, 3);
            detailHolder.secondActionButton.setOnClickListener(clk3);
            final PortfolioPanelClickListener clk4 = new PortfolioPanelClickListener(this, 4);
            detailHolder.thirdActionButton.setOnClickListener(clk4);

            bindData(true);
        } else if (firstLoad) {
            bindData(true);
        }
        firstLoad = false;
        if (needRefresh) {
            scheduleRefresh17();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // UI Lifecycle
    // ═══════════════════════════════════════════════════════════════════════════════

    @Override
    public final View createView() {
        Context ctx  = host.activity;
        // Not attached to parent here; the root is returned and stored as this screen's view by
        // the constructor.
        View    root = LayoutInflater.from(ctx).inflate(2131493254, parent, false);

        // — resolve header views —
        accountSpinner = root.findViewById(2131297078);
        backButton     = root.findViewById(2131296714);
        toggleButton   = root.findViewById(2131296711);
        refreshButton  = root.findViewById(2131296721);
        FrameLayout outerHeader = root.findViewById(2131296756);
        totalText      = root.findViewById(2131297411);
        hintText       = root.findViewById(2131297495);

        // — resolve body views —
        chartContainer  = root.findViewById(2131296759);
        detailContainer = root.findViewById(2131296767);
        listContainer   = root.findViewById(2131296760);

        // — account spinner —
        accountList = app.chart.util.AppUtils.getStockItemsStartingWith01();
        ArrayAdapter adapter =
                new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_item, accountList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(adapter);
        accountSpinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(5, this));

        // — header button listeners —
        backButton.setOnClickListener(new PortfolioPanelClickListener(this, 9));
        // Makes toggleButton also fire its click when its enabled switch is used, so the code 10
        // handler runs in that case too.
        toggleButton.setPerformClickWhenEnableSwitch(true);
        toggleButton.setOnClickListener(new PortfolioPanelClickListener(this, 10));
        refreshButton.setOnClickListener(new PortfolioPanelClickListener(this, 11));

        // 0 is View.VISIBLE, and the hint shows a fixed string resource.
        hintText.setVisibility(0);
        hintText.setText(2131692869);
        headerItems.add(new app.codec.OptionItem(ctx.getString(2131689504)));
        headerItems.addAll(app.chart.util.AppState.getInstance().session.options);

        backButton.setImageResource(2131231038);
        // showDetailed is set before showDetail so bindData takes the detail branch. dataResult is
        // still null here, so that bind returns at once.
        showDetailed = true;
        showDetail(false);
        return root;
    }

    @Override
    public final void refresh() {
        // Cancels any pending refreshRunnable post and stops requestManager, the same steps
        // clearData takes.
        handler.removeCallbacks(refreshRunnable);
        requestManager.stop();
    }

    @Override
    public final void onStop() {
        // Queues refreshRunnable through scheduleRefresh17, dropping any copy already pending.
        scheduleRefresh17();
    }

    @Override
    public final void onLoad() {
        // Unlike scheduleRefresh17, no removeCallbacks comes before this post.
        if (!loadGuard.loaded) {
            handler.post(loadRunnable);
        }
    }

    /** Cancels the pending refresh and stops the request. */
    @Override
    public final void clearData() {
        handler.removeCallbacks(refreshRunnable);
        requestManager.stop();
    }

    /** Clears the data and all list/detail displays, then stops the request. */
    @Override
    public final void onAttach() {
        // Returns the panel to its no-data state, so bindData does nothing until dataResult is set
        // again.
        dataResult   = null;
        selectedItem = null;
        pageIndex    = 0;
        // With selectedItem null, every action button in both views is disabled.
        setButtonsEnabled(false);

        // Clear list panel
        if (listHolder != null) {
            // Passing null clears the table's rows.
            listHolder.listView.setBody(null);
        }

        // Clear detail panel
        if (detailHolder != null) {
            detailHolder.productNameText.setText("");
            detailHolder.rateText.setText("");
            detailHolder.maturityText.setText("");
            detailHolder.currencyText.setText("");
            detailHolder.amountText.setText("");
            detailHolder.priceText.setText("");
            detailHolder.marketPriceText.setText("");
            detailHolder.costText.setText("");
            detailHolder.costInCurrencyText.setText("");
            detailHolder.marketValueText.setText("");
            detailHolder.marketValueInCurrencyText.setText("");
            detailHolder.profitText.setText("");
            detailHolder.profitRateText.setText("");
            detailHolder.incomeText.setText("");
            detailHolder.totalProfitText.setText("");
            detailHolder.totalProfitRateText.setText("");
            detailHolder.exchangeRateText.setText("");
            detailHolder.productCodeText.setText("");
            detailHolder.descriptionText.setText("");
            detailHolder.accountText.setText("");
            detailHolder.sellableText.setText("");
            // Resets the pagination control to zero records on page 0.
            detailHolder.pagination.setPageInfo(0, 0);
        }

        // Cancels any queued refresh and stops the request codec, as clearData does.
        handler.removeCallbacks(refreshRunnable);
        requestManager.stop();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, app.screen.ActionCode type, Object extra) {
        // Returns false for every source, action and extra, so this screen consumes no event here.
        return false;
    }
}

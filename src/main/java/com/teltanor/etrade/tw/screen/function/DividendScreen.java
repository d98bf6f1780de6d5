/*
 * Shows fund dividend records inside one screen, either as a table or as a one-record detail view
 * with paging, next to a filter form. createView inflates the frame, binds its views and opens the
 * detail view. The table and detail layouts are inflated by showListPanel and showDetailPanel the
 * first time each is shown, and both fill their content through refreshContent. dividendData holds
 * the loaded records, selectedIndex the 1-based page in the detail view and selectedItem the
 * record on that page, and refreshContent keeps the three in step. Loads run as updateTask on the
 * shared handler: scheduleUpdate posts it, and refresh, clearData and onAttach remove it and
 * cancel the loader. openDividendDetail navigates on with every record that shares the selected
 * record's code.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import app.codec.ListsByCount;

public class DividendScreen extends BaseScreen {
    /**
     * When true, refreshContent fills the detail fields; when false it fills the table. createView
     * sets it before the first showDetailPanel, so the first fill targets the detail view.
     */
    public boolean ready3;
    /**
     * Stays true until the first panel show. While it is true, showing an already built panel
     * refills it; both show methods clear it afterwards.
     */
    public boolean initialLoad = true;
    /** The filter-form names ActionClickListener12 reads, set in createView: the filter form's
     *  panel is listPanel, the panel hidden beside the table is detailPanel, the mode button is
     *  expandButton, the filter toggle is switchButton and the view hidden while filtering is
     *  filterButton. */
    public ViewGroup filterPanel;
    public ViewGroup emptyPanel;
    public ImageButton modeButton;
    public MyImageButton filterToggle;
    public View summaryView;
    /** Set by ActionClickListener12 5 whenever the table/detail mode is toggled. */
    public boolean modeChanged;
    public Spinner periodSpinner;
    public ImageButton expandButton;
    public MyImageButton switchButton;
    public ImageButton filterButton;
    public ViewGroup tablePanel;
    public ViewGroup listPanel;
    public ViewGroup detailPanel;
    /**
     * The loaded records. While null, refreshContent changes nothing.
     */
    public ListsByCount dividendData = null;
    public app.codec.FundDividend selectedItem = null;
    /**
     * 1-based position of the shown record in the detail view, where 0 means none;
     * items.get(selectedIndex - 1) is read only when it is non-zero.
     */
    public int selectedIndex = 0;
    public final QueryState2 dividendModel = new QueryState2();
    public final ArrayList spinnerItems = new ArrayList<>();
    /** spinnerItems (the "all" entry and the session items) under the name the filter form's from/to spinners (ActionClickListener12 6) share. */
    public final ArrayList currencyOptions = spinnerItems;
    public final app.codec.RecordCodec loader;
    public final app.chart.util.ScreenRef visibilityState;
    public final RequestTask2 showDetailTask;
    public final RequestTask2 updateTask;
    public final ItemActionListener listEventListener;
    public final CellViewFactory cellBuilder;
    public ListViewHolder4 listHolder;
    public DetailHolder3 detailHolder;
    public TextView titleText;
    /**
     * The calendar dialog from showDatePicker, kept so it can be dismissed before another one
     * opens and on refresh.
     */
    public AlertDialog dateDialog;

    public DividendScreen(app.pages.BasePage hostContext, ViewGroup screenContainer, Object parentScreen) {
        super(hostContext, screenContainer, parentScreen);
        // createView is called last, so the loader, both tasks, the list listener and the cell
        // factory already exist when it wires views and opens the detail panel.
        this.loader = new app.codec.RecordCodec(this.host.activity, this.host.pageId, 8);
        this.visibilityState = new app.chart.util.ScreenRef(this);
        this.showDetailTask = new RequestTask2(this, 0);
        this.updateTask = new RequestTask2(this, 1);
        this.listEventListener = new ItemActionListener(this);
        this.cellBuilder = new CellViewFactory(this);
        this.view = this.createView();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, app.screen.ActionCode eventType, Object eventData) {
        return false;
    }

    @Override
    public final View createView() {
        // inflate page layout XML, bind child views,
        // setup spinner adapter and buttons, then open the detail mode
        app.pages.BasePage ctx = this.host;
        View root = LayoutInflater.from(ctx.activity).inflate(2131493120, this.container,
                false);
        this.periodSpinner = (Spinner) root.findViewById(2131297078);
        this.expandButton = (ImageButton) root.findViewById(2131296714);
        this.switchButton = (MyImageButton) root.findViewById(2131296711);
        this.filterButton = (ImageButton) root.findViewById(2131296721);
        FrameLayout contentFrame = (FrameLayout) root.findViewById(2131296756);
        this.titleText = (TextView) root.findViewById(2131297411);
        this.listPanel = (ViewGroup) root.findViewById(2131296759);
        this.detailPanel = (ViewGroup) root.findViewById(2131296767);
        this.tablePanel = (ViewGroup) root.findViewById(2131296760);
        this.filterPanel = this.listPanel;
        this.emptyPanel = this.detailPanel;
        this.modeButton = this.expandButton;
        this.filterToggle = this.switchButton;
        this.summaryView = this.filterButton;
        // create adapter for the spinner
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(ctx.activity, android.R.layout.simple_spinner_item, app.chart.util.AppUtils.getStockItemsStartingWith01());
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.periodSpinner.setAdapter(spinnerAdapter);
        // The spinner dispatcher and the three button listeners all hold this screen; the number
        // passed to each selects which action it runs.
        this.periodSpinner.setOnItemSelectedListener(new app.developer.ui.ItemSelectedDispatcher(25, this));
        this.expandButton.setOnClickListener(new ActionClickListener12(this, 5));
        this.switchButton.setPerformClickWhenEnableSwitch(true);
        this.switchButton.setOnClickListener(new ActionClickListener12(this, 6));
        this.filterButton.setOnClickListener(new ActionClickListener12(this, 7));
        // build spinner items
        Activity activity = ctx.activity;
        // The first entry is one option built from a string resource and the session's items
        // follow it, so session items start at position 1.
        app.codec.OptionItem allItem = new app.codec.OptionItem(activity.getString(2131689504));
        this.spinnerItems.add(allItem);
        app.chart.util.AppState state = app.chart.util.AppState.getInstance();
        ArrayList stockItems = state.session.items;
        this.spinnerItems.addAll(stockItems);
        // ready3 is set before showDetailPanel so that its refreshContent targets the detail
        // fields; dividendData is still null at this point, so nothing is filled yet.
        this.expandButton.setImageResource(2131231038);
        this.ready3 = true;
        this.showDetailPanel(false);
        return root;
    }

    @Override
    public final void refresh() {
        // stop pending updates and dismiss dateDialog if showing
        this.handler.removeCallbacks(this.updateTask);
        this.loader.cancel();
        Dialog dialog = this.dateDialog;
        if (dialog != null && dialog.isShowing()) {
            this.dateDialog.dismiss();
        }
    }

    @Override
    public final void onLoad() {
        this.scheduleUpdate();
    }

    @Override
    public final void onStart() {
        // if not loaded, post showDetailTask
        if (!this.visibilityState.loaded) {
            this.handler.post(this.showDetailTask);
        }
    }

    @Override
    public final void clearData() {
        // stop pending updates
        this.handler.removeCallbacks(this.updateTask);
        this.loader.cancel();
    }

    @Override
    public final void onAttach() {
        // Attaching discards the previous data: no records, no selection, buttons disabled, an
        // empty table body, blank detail fields and pagination at 0 of 0. Pending updates are
        // stopped after that.
        this.dividendData = null;
        this.selectedItem = null;
        this.selectedIndex = 0;
        this.setButtonsEnabled(false);
        // Each holder is null until its panel has been shown once, hence the checks here and in
        // setButtonsEnabled.
        if (this.listHolder != null) {
            this.listHolder.list.setBody(null);
        }
        if (this.detailHolder != null) {
            this.detailHolder.dateText.setText("");
            this.detailHolder.typeText.setText("");
            this.detailHolder.stockCodeText.setText("");
            this.detailHolder.priceText.setText("");
            this.detailHolder.valueText.setText("");
            this.detailHolder.modeText.setText("");
            this.detailHolder.amountText.setText("");
            this.detailHolder.currencyAmountText.setText("");
            this.detailHolder.altCurrencyAmountText.setText("");
            this.detailHolder.balanceText.setText("");
            this.detailHolder.settleText.setText("");
            this.detailHolder.payDateText.setText("");
            this.detailHolder.netText.setText("");
            this.detailHolder.sumText.setText("");
            this.detailHolder.remarkText.setText("");
            this.detailHolder.taxText.setText("");
            this.detailHolder.orderStatusText.setText("");
            this.detailHolder.orderNoText.setText("");
            this.detailHolder.branchText.setText("");
            this.detailHolder.channelText.setText("");
            this.detailHolder.pagination.setPageInfo(0, 0);
        }
        this.handler.removeCallbacks(this.updateTask);
        this.loader.cancel();
    }

    /** ActionClickListener12's name for showListPanel: shows the table. */
    public static void load(DividendScreen self, boolean doRefresh) {
        showListPanel(self, doRefresh);
    }

    /** ActionClickListener12's name for showDetailPanel: shows the detail view. */
    public final void loadAlternate(boolean doRefresh) {
        showDetailPanel(doRefresh);
    }

    /** ActionClickListener12's name for isContainerVisible: true while the filter form is shown. */
    public static boolean isFilterShown(DividendScreen self) {
        return isContainerVisible(self);
    }

    public final void scheduleUpdate() {
        // Removing before posting leaves at most one pending updateTask, so several calls in quick
        // succession result in a single update run.
        this.handler.removeCallbacks(this.updateTask);
        this.handler.post(this.updateTask);
    }

    /** The refresh button's (ActionClickListener12 7) name for scheduleUpdate, as DetailPanel's refresh button. */
    public final void openDetail() {
        scheduleUpdate();
    }

    public final void setButtonsEnabled(boolean enabled) {
        // set detail title bar buttons enabled/disabled.
        if (this.listHolder != null) {
            this.listHolder.button.setEnabled(enabled);
        }
        if (this.detailHolder != null) {
            this.detailHolder.actionButton.setEnabled(enabled);
        }
    }

    public final void refreshContent(boolean reset) {
        // fill the list, or the detail fields of the selected dividend
        if (this.dividendData != null) {
            // The selection is dropped and the buttons are disabled first; only a detail fill that
            // finds a record sets them again.
            this.selectedItem = null;
            this.setButtonsEnabled(false);
            boolean isDetail = this.ready3;
            // Table mode wraps each record in a StateHolder2, keeping the list order, and hands
            // the cells to the grid. This needs listHolder, which exists once showListPanel has
            // run.
            if (!isDetail) {
                ArrayList cells = new ArrayList<>();
                ArrayList items = this.dividendData.items;
                Iterator iter = items.iterator();
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    app.codec.FundDividend record = (app.codec.FundDividend) obj;
                    StateHolder2 cell = new StateHolder2();
                    cell.state = record;
                    cells.add(cell);
                }
                this.listHolder.list.setBody(cells);
            } else {
                // The detail scroll returns to the top on every fill.
                ScrollView scroll = this.detailHolder.pullRefresh.getRefreshableView();
                scroll.scrollTo(0, 0);
                // reset selects the first record (index 1) when any exist and 0 otherwise; without
                // reset the current index is kept, e.g. 3 records with index 2 show page 2 of 3.
                if (reset) {
                    if (this.dividendData.items.isEmpty()) {
                        this.selectedIndex = 0;
                    } else {
                        this.selectedIndex = 1;
                    }
                }
                // setPageInfo gets the record count and the 1-based index. With 0 records both are
                // 0, and the detail fields keep their previous text because the branch below is
                // skipped.
                this.detailHolder.pagination.setPageInfo(this.dividendData.items.size(), this.selectedIndex);
                int detail3 = this.selectedIndex;
                if (detail3 != 0) {
                    app.codec.FundDividend record = (app.codec.FundDividend) this.dividendData.items.get(detail3 - 1);
                    this.selectedItem = record;
                    this.setButtonsEnabled(true);
                    TextView tv;
                    tv = this.detailHolder.dateText;
                    // Empty text or date values are shown as "-" here and in most fields below.
                    if (!record.date.isEmpty()) {
                        String dateStr = record.date.toString();
                        tv.setText(dateStr);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.orderStatusText;
                    byte status = record.orderStatus;
                    // Status bytes 1 and 2 map to one string resource each; any other value shows
                    // "-".
                    if (status == 1) {
                        Activity act = this.host.activity;
                        String statusStr = act.getString(2131693221);
                        tv.setText(statusStr);
                    } else if (status == 2) {
                        Activity act = this.host.activity;
                        String statusStr = act.getString(2131693222);
                        tv.setText(statusStr);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.orderNoText;
                    String orderNo = record.orderNo;
                    if (!orderNo.isEmpty()) {
                        tv.setText(record.orderNo);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.typeText;
                    String type = record.typeCode;
                    // Type codes "01" and "02" each pick a label, and any other code shows "-".
                    if (type.equals("01")) {
                        Activity act = this.host.activity;
                        String typeStr = act.getString(2131691251);
                        tv.setText(typeStr);
                    } else {
                        type = record.typeCode;
                        if (type.equals("02")) {
                            Activity act = this.host.activity;
                            String typeStr = act.getString(2131691253);
                            tv.setText(typeStr);
                        } else {
                            tv.setText("-");
                        }
                    }
                    tv = this.detailHolder.stockCodeText;
                    // Only the code goes into the builder; setTextFromBuilder adds the name and
                    // sets the text, and no separator is appended here.
                    StringBuilder sb = new StringBuilder();
                    String code = record.code;
                    sb.append(code);
                    text.StringJoiner.setTextFromBuilder(sb, record.name, tv);
                    tv = this.detailHolder.priceText;
                    NumberFormat fmt = app.chart.util.AppConfig.groupedOptionalSixFourFormat;
                    double qty = record.quantity;
                    // The quantity is stored scaled by 1,000,000: a raw value of 12345678900
                    // becomes 12345.6789 before it is formatted.
                    qty /= 1000000.0d;
                    String qtyStr = fmt.format(qty);
                    tv.setText(qtyStr);
                    tv = this.detailHolder.valueText;
                    if (!record.value.isEmpty()) {
                        String dateStr = record.value.toString();
                        tv.setText(dateStr);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.modeText;
                    String kind = record.kindCode;
                    // Kinds "01" and "02" set resource ids directly; any other kind leaves the
                    // field blank rather than showing "-".
                    if (kind.equals("01")) {
                        tv.setText(2131690447);
                    } else {
                        kind = record.kindCode;
                        if (kind.equals("02")) {
                            tv.setText(2131690448);
                        } else {
                            tv.setText("");
                        }
                    }
                    tv = this.detailHolder.amountText;
                    NumberFormat fmt2 = app.chart.util.AppConfig.fourDecimalFormat;
                    double price = record.unitAmount;
                    // The unit amount is scaled by 10,000, not 1,000,000: a raw value of 125000
                    // becomes 12.5.
                    price /= 10000.0d;
                    String priceStr = fmt2.format(price);
                    tv.setText(priceStr);
                    tv = this.detailHolder.currencyAmountText;
                    // A zero amount shows "-". Otherwise the currency name is looked up by code
                    // and joined with a space to the amount, which is divided by 1,000,000 and
                    // formatted for that currency.
                    if (record.currencyAmount != 0L) {
                        String curName = app.chart.util.AppUtils.lookupName((byte) 1, record.currencyCode);
                        String currencyCode = record.currencyCode;
                        double dAmt = record.currencyAmount;
                        dAmt /= 1000000.0d;
                        String amtStr = app.chart.util.AppUtils.formatValueByCode((byte) 1, currencyCode, dAmt);
                        text.StringJoiner.joinAndSetText(curName, " ", amtStr, tv);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.altCurrencyAmountText;
                    // The second currency follows the same rule, using its own code and amount.
                    if (record.altCurrencyAmount != 0L) {
                        String curName = app.chart.util.AppUtils.lookupName((byte) 1, record.altCurrencyCode);
                        String currencyCode = record.altCurrencyCode;
                        double dAmt = record.altCurrencyAmount;
                        dAmt /= 1000000.0d;
                        String amtStr = app.chart.util.AppUtils.formatValueByCode((byte) 1, currencyCode, dAmt);
                        text.StringJoiner.joinAndSetText(curName, " ", amtStr, tv);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.balanceText;
                    // The balance uses a different format but the same 1,000,000 scale, and it is
                    // shown even when zero.
                    fmt2 = app.chart.util.AppConfig.groupedOptionalSixFormat;
                    double balance = record.balance;
                    balance /= 1000000.0d;
                    String dividendStr = fmt2.format(balance);
                    tv.setText(dividendStr);
                    tv = this.detailHolder.settleText;
                    String kindStr = record.settleType;
                    // Settle type "03" shows one label. "05" shows a resource label, a space and
                    // settleCode. Any other type shows settleCount, a space and settleCode, e.g.
                    // count 2 gives "2 " followed by the code.
                    if (kindStr.equals("03")) {
                        Activity act = host.activity;
                        String label = act.getString(2131691403);
                        tv.setText(label);
                    } else {
                        kindStr = record.settleType;
                        if (kindStr.equals("05")) {
                            StringBuilder sb3 = new StringBuilder();
                            Activity act = host.activity;
                            text.StringJoiner.appendResource(act, 2131690652, sb3, " ");
                            String code2 = record.settleCode;
                            text.StringJoiner.setTextFromBuilder(sb3, code2, tv);
                        } else {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(record.settleCount);
                            String countStr = " ";
                            sb2.append(countStr);
                            String settleCode = record.settleCode;
                            text.StringJoiner.setTextFromBuilder(sb2, settleCode, tv);
                        }
                    }
                    tv = this.detailHolder.payDateText;
                    if (!record.payDate.isEmpty()) {
                        String dateStr = record.payDate.toString();
                        tv.setText(dateStr);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.netText;
                    // The net amount is always shown, zero included, whereas the sum below shows
                    // "-" for zero.
                    fmt2 = app.chart.util.AppConfig.paddedTwoOptionalFourFormat;
                    double net = record.netAmount;
                    net /= 1000000.0d;
                    String netStr = fmt2.format(net);
                    tv.setText(netStr);
                    tv = this.detailHolder.sumText;
                    long sumRaw = record.sum;
                    double sum;
                    String sumStr;
                    if (sumRaw != 0L) {
                        sum = sumRaw;
                        sum /= 1000000.0d;
                        // At this point fmt still holds groupedOptionalSixFourFormat from the
                        // quantity field; it is reassigned only in the tax branch further down, so
                        // moving that assignment above this line would change this output.
                        sumStr = fmt.format(sum);
                        tv.setText(sumStr);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.branchText;
                    String branch = record.branch;
                    if (!branch.isEmpty()) {
                        String branchVal = record.branch;
                        tv.setText(branchVal);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.channelText;
                    String channel = record.channel;
                    // Channels "01" and "02" pick one label each, and other values show "-".
                    if (channel.equals("01")) {
                        Activity act = this.host.activity;
                        String channelStr = act.getString(2131693219);
                        tv.setText(channelStr);
                    } else {
                        channel = record.channel;
                        if (channel.equals("02")) {
                            Activity act = this.host.activity;
                            String channelStr = act.getString(2131693220);
                            tv.setText(channelStr);
                        } else {
                            tv.setText("-");
                        }
                    }
                    tv = this.detailHolder.remarkText;
                    String remark = record.remark;
                    if (!remark.isEmpty()) {
                        String remarkVal = record.remark;
                        tv.setText(remarkVal);
                    } else {
                        tv.setText("-");
                    }
                    tv = this.detailHolder.taxText;
                    // Tax is shown only when a note exists: the amount, which is scaled by
                    // 1,000,000, then a newline, then the note in parentheses. A zero amount is
                    // not treated specially.
                    if (!record.taxNote.isEmpty()) {
                        fmt = app.chart.util.AppConfig.paddedFourOptionalTwoFormat;
                        double tax = record.taxAmount;
                        tax /= 1000000.0d;
                        String taxStr = fmt.format(tax);
                        String note2 = record.taxNote.toString();
                        text.StringJoiner.setTextWithParts(taxStr, "\n(", note2, ")", tv);
                    } else {
                        tv.setText("-");
                    }
                }
            }
        }
    }

    public static void showListPanel(DividendScreen self, boolean doRefresh) {
        // hide detail/filter panels, show the table panel;
        // create ListViewHolder4 if needed, init KGIListView;
        // call refreshContent(true) on first show.
        self.listPanel.setVisibility(8);
        self.detailPanel.setVisibility(8);
        self.tablePanel.setVisibility(0);
        self.switchButton.setOn(false);
        self.filterButton.setVisibility(0);
        // A non-empty tablePanel means the table is already built, and it is refilled only while
        // initialLoad is still set.
        int childCount = self.tablePanel.getChildCount();
        if (childCount != 0) {
            boolean v1 = self.initialLoad;
            if (v1) {
                self.refreshContent(true);
            }
        } else {
            // The holder is created before inflation so that the views found below have somewhere
            // to go; refreshContent in table mode reads listHolder.list.
            self.listHolder = new ListViewHolder4();
            app.pages.BasePage host = self.host;
            Activity act = host.activity;
            LayoutInflater inflater = LayoutInflater.from(act);
            ViewGroup container = self.tablePanel;
            boolean attach = true;
            View v = inflater.inflate(2131493139, container, attach);
            self.listHolder.list = (KGIListView) v.findViewById(2131296932);
            self.listHolder.title = (TextView) v.findViewById(2131297461);
            self.listHolder.button = (Button) v.findViewById(2131296373);
            // The grid shares the screen's listEventListener and cellBuilder, and its
            // pull-to-refresh is disabled, unlike the detail view, which gets a refresh listener.
            self.listHolder.list.setOnActionListener(self.listEventListener);
            self.listHolder.list.setFreezeCount(1);
            self.listHolder.list.setEnableUnselect(false);
            self.listHolder.list.setEnableSelectTheSameItem(false);
            self.listHolder.list.setEnableSort(false);
            Activity activity = host.activity;
            int dimen = app.chart.util.AppUtils.dpToPx(activity, 1);
            self.listHolder.list.setCellMargin(dimen);
            self.listHolder.list.setBuilder(self.cellBuilder);
            self.listHolder.list.reloadHeader();
            self.listHolder.list.getPullToRefreshListView().setMode(refresh.PullMode.DISABLED);
            // The title and the button use ActionClickListener12 actions 3 and 4; the detail view
            // uses 1 and 2 for its own title and button.
            self.listHolder.title.setOnClickListener(new ActionClickListener12(self, 3));
            self.listHolder.button.setOnClickListener(new ActionClickListener12(self, 4));
            self.refreshContent(true);
        }
        // Cleared after every show. A panel built for the first time still fills itself, but an
        // existing panel is refilled only if no panel has been shown since initialLoad was last
        // true.
        self.initialLoad = false;
        // doRefresh additionally queues a load through scheduleUpdate after the panel is shown.
        if (doRefresh) {
            self.scheduleUpdate();
        }
    }

    public final void showDetailPanel(boolean doRefresh) {
        // hide list/filter panels, show detail view;
        // create DetailHolder3 if needed, init pagination/buttons,
        // call refreshContent(true) on first show.
        this.listPanel.setVisibility(8);
        this.detailPanel.setVisibility(0);
        this.tablePanel.setVisibility(8);
        this.switchButton.setOn(false);
        this.filterButton.setVisibility(0);
        int childCount = this.detailPanel.getChildCount();
        // The layout is inflated once. Pull-to-refresh and pagination each get a new
        // ItemActionListener instead of the shared listEventListener.
        if (childCount == 0) {
            this.detailHolder = new DetailHolder3();
            app.pages.BasePage host = this.host;
            Activity act = host.activity;
            LayoutInflater inflater = LayoutInflater.from(act);
            ViewGroup container = this.detailPanel;
            boolean attach = true;
            View v = inflater.inflate(2131493140, container, attach);
            this.detailHolder.pullRefresh = (PullToRefreshScrollView) v.findViewById(2131297056);
            this.detailHolder.dateText = (TextView) v.findViewById(2131297769);
            this.detailHolder.typeText = (TextView) v.findViewById(2131297790);
            this.detailHolder.stockCodeText = (TextView) v.findViewById(2131297821);
            this.detailHolder.priceText = (TextView) v.findViewById(2131297837);
            this.detailHolder.valueText = (TextView) v.findViewById(2131297838);
            this.detailHolder.modeText = (TextView) v.findViewById(2131297839);
            this.detailHolder.amountText = (TextView) v.findViewById(2131297842);
            this.detailHolder.currencyAmountText = (TextView) v.findViewById(2131297845);
            this.detailHolder.altCurrencyAmountText = (TextView) v.findViewById(2131297848);
            this.detailHolder.balanceText = (TextView) v.findViewById(2131297770);
            this.detailHolder.settleText = (TextView) v.findViewById(2131297773);
            this.detailHolder.payDateText = (TextView) v.findViewById(2131297775);
            this.detailHolder.netText = (TextView) v.findViewById(2131297776);
            this.detailHolder.sumText = (TextView) v.findViewById(2131297777);
            this.detailHolder.remarkText = (TextView) v.findViewById(2131297780);
            this.detailHolder.taxText = (TextView) v.findViewById(2131297781);
            this.detailHolder.orderStatusText = (TextView) v.findViewById(2131297782);
            this.detailHolder.orderNoText = (TextView) v.findViewById(2131297783);
            this.detailHolder.branchText = (TextView) v.findViewById(2131297784);
            this.detailHolder.channelText = (TextView) v.findViewById(2131297791);
            this.detailHolder.titleView = (TextView) v.findViewById(2131297461);
            this.detailHolder.actionButton = (Button) v.findViewById(2131296373);
            this.detailHolder.pagination = (Pagination2) v.findViewById(2131296962);
            this.detailHolder.pullRefresh.setOnRefreshListener(new ItemActionListener(this));
            this.detailHolder.titleView.setOnClickListener(new ActionClickListener12(this, 1));
            this.detailHolder.actionButton.setOnClickListener(new ActionClickListener12(this, 2));
            EditText input = this.detailHolder.pagination.getPageDisplay();
            float fontSize = 10.0f;
            // Size unit 2 is TypedValue.COMPLEX_UNIT_SP. The page display is also disabled, so it
            // cannot be edited.
            input.setTextSize(2, fontSize);
            input.setTextColor(-16777216);
            input.setBackgroundColor(0);
            input.setEnabled(false);
            this.detailHolder.pagination.setOnPageChangedListener(new ItemActionListener(this));
            this.refreshContent(true);
        } else {
            boolean p1 = this.initialLoad;
            if (p1) {
                this.refreshContent(true);
            }
        }
        this.initialLoad = false;
        if (doRefresh) {
            this.scheduleUpdate();
        }
    }

    public static void showDatePicker(DividendScreen self, EditText dateInput) {
        // dismiss dateDialog if visible, show MonthCalendarView dialog for date input field,
        // pre-selecting current tag date
        Dialog dialog = self.dateDialog;
        if (dialog != null && dialog.isShowing()) {
            self.dateDialog.dismiss();
        }
        Object tag = dateInput.getTag();
        // The input's tag must hold a CalendarDate, which supplies the day that is initially
        // selected.
        com.teltanor.etrade.tw.screen.function.CalendarDate date = (com.teltanor.etrade.tw.screen.function.CalendarDate) tag;
        Calendar selectedDate = date.getCalendar();
        Calendar currentDate = app.chart.util.AppUtils.getAdjustedCalendar();
        Object clone = currentDate.clone();
        Calendar minDate = (Calendar) clone;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the lower bound is 1
        // January of year 1 with the clone's time of day, and the upper bound is the adjusted
        // current date.
        minDate.set(1, 1);
        minDate.set(2, 0);
        minDate.set(5, 1);
        app.pages.BasePage host = self.host;
        Activity act = host.activity;
        AlertDialog dialog2 = new AlertDialog.Builder(act).create();
        Activity act2 = host.activity;
        app.list.MonthCalendarView calendar = new app.list.MonthCalendarView(act2);
        Date dateVal = selectedDate.getTime();
        calendar.setDateRange(minDate, currentDate, dateVal);
        // The listener gets both the dialog and the field. The dialog is stored so that the next
        // call, or refresh, can dismiss it.
        calendar.setOnDateSelectedListener(new DatePickerTextListener(dialog2, dateInput, 13));
        dialog2.setView(calendar, 0, 0, 0, 0);
        dialog2.show();
        self.dateDialog = dialog2;
    }

    public static boolean isContainerVisible(DividendScreen self) {
        // return whether listPanel is visible
        int visibility = self.listPanel.getVisibility();
        return visibility == 0;
    }

    /** isContainerVisible under the name the spinner listener (ItemSelectedDispatcher 25) calls. */
    public static boolean isPanelVisible(DividendScreen self) {
        return isContainerVisible(self);
    }

    /** ActionClickListener12 2/4's name for openDividendDetail (BondDividendScreen's twin listener calls showDividendDetail there). */
    public static void openSearch(DividendScreen self) {
        openDividendDetail(self);
    }

    public static void openDividendDetail(DividendScreen self) {
        // collect the records with the selected record's code and open the detail screen
        if (self.selectedItem == null) {
            return;
        }
        ArrayList list = new ArrayList<>();
        ArrayList items = self.dividendData.items;
        Iterator it = items.iterator();
        // Every record whose code equals the selected one is collected in list order, the selected
        // record included; e.g. codes A, B, A with A selected give two records.
        while (it.hasNext()) {
            Object item = it.next();
            app.codec.FundDividend dividend = (app.codec.FundDividend) item;
            String itemCode = dividend.code;
            String selCode = self.selectedItem.code;
            boolean equal = itemCode.equals(selCode);
            if (equal) {
                list.add(dividend);
            }
        }
        // The filtered list is passed as the event data for the detail screen.
        BaseScreen screenTarget = self;
        app.screen.ActionCode event = app.screen.ActionCode.Open3601_Fund_Dividend_Detail;
        self.navigate(screenTarget, event, list, true);
    }
}

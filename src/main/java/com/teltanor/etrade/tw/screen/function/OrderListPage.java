/*
 * Screen for listing orders that carry bond-style fields (rate, maturity, units, two currencies),
 * shown either as a table or as a one-at-a-time detail pager, with a confirmation for cancelling
 * the selected order. createView builds the toolbar and opens the detail panel. showListView and
 * showDetailView inflate their panel on first use, swap which of the three panels is visible and
 * fill it from orderData through fillDetails. Loads run as ConditionSearchTask runnables posted on
 * the handler, and cancelCallbacks drops the pending update and resets both codecs. selectedOrder
 * and selectedIndex are shared by the pager, the button state and the confirmation dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

import app.codec.NoteOrder;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.developer.ui.ItemSelectedDispatcher;
import app.pages.BasePage;
import refresh.RefreshMode;
import text.TextUtil;
import app.list.MonthCalendarView;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import util.Styles;

import java.util.ArrayList;
import java.util.Calendar;
import app.codec.BinaryCodec;
import app.codec.RecordCodec2;
import app.codec.ListsByCount;

public class OrderListPage extends BaseScreen {
    /**
     * The date picker currently open; it is kept so that a new picker or refresh() can dismiss it
     * first.
     */
    public AlertDialog dialog;
    /**
     * Built on the first showDetailView, which createView already triggers; updateButtons and
     * onAttach still check it for null.
     */
    public DetailViews detailHolder;
    public Spinner typeSpinner;
    public ViewGroup listPanel;
    public ImageButton refreshButton;
    public MyImageButton filterButton;
    public ImageButton toggleButton;
    public TextView titleText;
    /**
     * Null until the list panel is first shown, so updateButtons and onAttach check it before use.
     */
    public ListViewHolder4 listHolder;
    public ViewGroup emptyPanel;
    public ViewGroup detailPanel;
    /**
     * Mode 0 task, posted by onStart while stateTracker isn't marked loaded; cancelCallbacks does
     * not remove it.
     */
    public final ConditionSearchTask refreshRunnable;
    /**
     * Mode 1 task, posted through scheduleRefresh18 and removed by cancelCallbacks.
     */
    public final ConditionSearchTask updateRunnable;
    public final PagedListLoader state;
    /** The filter form's choices (FormClickListener3 writes them, ToolbarClickListener reads them). */
    public final OrderFilterPage model = new OrderFilterPage();
    /** The same filter under the condition search's name (ConditionSearchTask). */
    public final OrderFilterPage filter = model;
    /** The period position a new filter starts with (0: the form's own dates); the search summary names the dates only for another. */
    public final int defaultPeriod = 0;
    /**
     * Set at the end of createView. fillDetails fills the table while this is false and the detail
     * pager once it is true.
     */
    public boolean viewCreated;
    public ListsByCount orderData;
    /**
     * One-based position in orderData.items that the pager shows; 0 means no order is shown, as
     * for an empty list.
     */
    public int selectedIndex;
    /**
     * The filter's type position that hides the date range (SpinnerSelectionListener6 1), as
     * StockHoldingScreen.otherTypeIndex; -1 while the type list has no such entry.
     */
    public int hiddenIndex = -1;
    public NoteOrder selectedOrder;
    public final ItemBuilder cellBuilder;
    /**
     * Makes the first showing of an already inflated panel refill from orderData; both show
     * methods clear it afterwards.
     */
    public boolean firstLoad = true;
    public final ScreenRef stateTracker;
    /** The condition search's (ConditionSearchTask) names: the no-account hint state, the query session, the account spinner and the summary text. */
    public final ScreenRef emptyHint;
    public final RecordCodec2 conditionRequest;
    public Spinner accountSpinner;
    public TextView conditionText;
    public final BinaryCodec requester;
    public ProgressDialog progressDialog;
    public final RecordCodec2 refresher;
    public final int pageType;
    public final MultiTypeCallback listener;

    public OrderListPage(BasePage context, ViewGroup parent, Object data) {
        super(context, parent, data);
        this.pageType = 0x1;
        this.state = new PagedListLoader(0);
        this.orderData = null;
        this.selectedOrder = null;
        this.selectedIndex = 0;
        this.requester = new BinaryCodec(this.host.activity, this.host.pageId, 5);
        this.refresher = new RecordCodec2(this.host.activity, this.host.pageId, 7);
        this.conditionRequest = this.refresher;
        this.stateTracker = new ScreenRef(this);
        this.emptyHint = this.stateTracker;
        this.refreshRunnable = new ConditionSearchTask(this, 0);
        this.updateRunnable = new ConditionSearchTask(this, 1);
        this.listener = new MultiTypeCallback(this);
        this.cellBuilder = new ItemBuilder(this);
        this.view = createView();
    }

    /**
     * True while emptyPanel is VISIBLE (0); both show methods set it to GONE (8).
     */
    public static boolean isListVisible(OrderListPage page) { return page.emptyPanel.getVisibility() == 0; }

    /** The condition search's name: no search while the filter form is up. */
    public static boolean isInactive(OrderListPage page) { return isListVisible(page); }

    /** The toolbar's names (ToolbarClickListener): the filter form is up while the page is locked. */
    public static boolean isLocked(OrderListPage page) { return isListVisible(page); }

    public static void showListPanel(OrderListPage page, boolean reset) { showListView(page, reset); }

    /** The note link (actionText) shows the notice text the header request returns. */
    public static void showFilterPanel(OrderListPage page) { requestHeader(page); }

    /** The submit button asks to confirm the selected order's cancellation. */
    public static void hideFilterPanel(OrderListPage page) { showConfirmDialog(page); }

    public static void requestHeader(OrderListPage page) {
        // The titled dialog opens before the request is sent, and its text view is handed to the
        // ItemBuilder callback (mode 20) that receives the reply.
        TextView header = (TextView) AppUtils.showTitledDialog(page.host.activity, 0x0, null, "", null).view;
        header.setTextColor(0xff464646);
        byte[] version = BinaryCodec.writeBytes(new byte[]{4});
        ItemBuilder callback = new ItemBuilder(page, header, 20);
        page.requester.requestData(version, callback);
    }

    /** The date fields' click handler name (EditTextClickListener8 modes 0 and 1). */
    public static void handleEditTextClick(OrderListPage page, EditText editText) {
        showDatePicker(page, editText);
    }

    public static void showDatePicker(OrderListPage page, EditText editText) {
        // An earlier picker still on screen is closed first, so page.dialog never loses track of
        // an open one.
        if(page.dialog != null && page.dialog.isShowing()) {
            page.dialog.dismiss();
        }

        // The field's tag must hold a CalendarDate, which supplies the day selected when the
        // picker opens.
        CalendarDate date = ((CalendarDate)editText.getTag());
        Calendar calendar = date.toCalendar();
        // The adjusted current date becomes the upper bound of the picker's range.
        Calendar calendar2 = AppUtils.getAdjustedCalendar();
        // earliest selectable date: January 1st of year 1
        Calendar minCalendar = ((Calendar)calendar2.clone());
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
        minCalendar.set(0x1, 0x1);
        minCalendar.set(0x2, 0x0);
        minCalendar.set(0x5, 0x1);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(page.host.activity);
        AlertDialog dialog1 = builder2.create();
        MonthCalendarView calendarView = new MonthCalendarView(page.host.activity);
        calendarView.setDateRange(minCalendar, calendar2, calendar.getTime());
        // The listener gets both the dialog and the edit text it serves, with mode 5.
        calendarView.setOnDateSelectedListener(new DatePickerTextListener(dialog1, editText, 5));
        dialog1.setView(calendarView, 0x0, 0x0, 0x0, 0x0);
        dialog1.show();
        // Stored so that the next picker or refresh() can dismiss it.
        page.dialog = dialog1;
    }

    public static void showConfirmDialog(OrderListPage page) {
        NoteOrder selected = page.selectedOrder;
        // Nothing happens without a selected order; only fillDetails' pager path sets one.
        if(selected != null) {
            BasePage host = page.host;
            View confirmView = LayoutInflater.from(host.activity).inflate(2131492992, null);
            // Any non-empty type code other than "03" swaps in a different message text on the
            // confirmation view.
            if(!selected.typeCode.isEmpty() && !selected.typeCode.equals("03")) {
                TextView txtLabel = (TextView)confirmView.findViewById(2131297644);
                txtLabel.setText(2131691035);
            }

            Context activity = host.activity;
            AlertDialog confirmDialog = (AlertDialog)AppUtils.showCustomAlertDialog(activity, activity.getString(2131691036), 2131231010, confirmView,
                    activity.getString(2131691852), null, activity.getString(2131689517), null, null, null, null).dialog;
            // Outside taps can't dismiss the dialog, so it closes only through its buttons.
            confirmDialog.setCanceledOnTouchOutside(false);
            // Button -1 is the positive button. Replacing its click listener sends the press to
            // MultiActionClickListener (mode 4) with the view, order and dialog, and also removes
            // the dialog's own dismiss-on-press handling.
            Button okButton = confirmDialog.getButton(-1);
            View.OnClickListener listener = new MultiActionClickListener(page, confirmView, selected, confirmDialog, 4);
            okButton.setOnClickListener(listener);
        }

    }

    public static void showListView(OrderListPage page, boolean reset) {
        // 8 is GONE and 0 is VISIBLE, so after these calls only the list panel shows.
        page.emptyPanel.setVisibility(0x8);
        page.detailPanel.setVisibility(0x8);
        page.listPanel.setVisibility(0x0);
        page.filterButton.setOn(false);
        page.toggleButton.setVisibility(0x0);
        // An empty panel means this is its first showing: the table layout is inflated into it and
        // wired once here.
        if(page.listPanel.getChildCount() == 0x0) {
            page.listHolder = new ListViewHolder4();
            BasePage host = page.host;
            View view = LayoutInflater.from(host.activity).inflate(2131493015, page.listPanel, true);
            page.listHolder.list = (KGIListView) view.findViewById(2131296932);
            page.listHolder.actionText = (TextView) view.findViewById(2131297461);
            page.listHolder.button = (Button) view.findViewById(2131296372);
            page.listHolder.list.setOnActionListener(page.listener);
            page.listHolder.list.setFreezeCount(1);
            page.listHolder.list.setEnableUnselect(false);
            page.listHolder.list.setEnableSelectTheSameItem(false);
            page.listHolder.list.setEnableSort(false);
            page.listHolder.list.setCellMargin(AppUtils.dpToPx(host.activity, 1));
            page.listHolder.list.setBuilder(page.cellBuilder);
            page.listHolder.list.initialize();
            page.listHolder.list.getPullToRefreshListView().setMode(RefreshMode.DISABLED);
            page.listHolder.actionText.setOnClickListener(new ToolbarClickListener(page, 3));
            page.listHolder.button.setOnClickListener(new ToolbarClickListener(page, 4));
            // fillDetails returns at once while orderData is still null, so this call is harmless
            // before the first reply.
            page.fillDetails(true);
        } else if(page.firstLoad) {
            // A panel inflated earlier is refilled only on the first showing after page creation.
            page.fillDetails(true);
        }

        page.firstLoad = false;
        // reset requests a fresh load after the switch; without it the panel shows whatever
        // orderData already holds.
        if(reset) {
            page.scheduleRefresh18();
        }
    }

    /**
     * Only updateRunnable is removed here; refreshRunnable stays queued if it was posted. Both
     * codecs are then reset.
     */
    public final void cancelCallbacks() {
        Handler handler = this.handler;
        handler.removeCallbacks(this.updateRunnable);
        this.requester.reset();
        this.refresher.reset();
    }

    public final void scheduleRefresh18() {
        Handler handler = this.handler;
        ConditionSearchTask task = this.updateRunnable;
        // Removing before posting keeps at most one update task queued.
        handler.removeCallbacks(task);
        handler.post(task);
    }

    /** scheduleRefresh18 under the name the cancel reply (ResponseTask2 24) reloads the orders by. */
    public final void refreshOrders() {
        scheduleRefresh18();
    }

    /** The account spinner's name for scheduleRefresh18 (ItemSelectedDispatcher). */
    public final void requestRefresh() {
        scheduleRefresh18();
    }

    public final void updateButtons(boolean enabled) {
        boolean enabled1;
        // Buttons are enabled only when asked to and when the selected order's cancelFlag is 'Y'.
        // For example, updateButtons(true) with a flag of 'N' still disables them.
        if(!enabled) {
            enabled1 = false;
        } else if(this.selectedOrder != null && this.selectedOrder.cancelFlag == 'Y') {
            enabled1 = true;
        } else {
            enabled1 = false;
        }

        // Either holder may be null before its panel has been inflated.
        if(this.listHolder != null) {
            this.listHolder.button.setEnabled(enabled1);
        }

        if(this.detailHolder != null) {
            this.detailHolder.submitButton.setEnabled(enabled1);
        }

    }

    public final void fillDetails(boolean reset) {
        // With no reply yet, the method returns before clearing the selection, so the previous
        // selection and button state stay as they are.
        if(this.orderData == null) {
            return;
        }
        // Selection and buttons are cleared first; only the pager path below sets them again.
        this.selectedOrder = null;
        this.updateButtons(false);
        // Table path: each order is wrapped in a ResultHolder4 in list order and replaces the
        // whole body; no order becomes selected.
        if(!this.viewCreated) {
            ArrayList holders = new ArrayList();
            ArrayList items = this.orderData.items;
            int size = items.size();
            for(int i = 0; i < size; i++) {
                NoteOrder order = (NoteOrder)items.get(i);
                ResultHolder4 holder = new ResultHolder4();
                holder.info = order;
                holders.add(holder);
            }

            this.listHolder.list.setBody(holders);
            return;
        }

        // Returns the scroll view to the top so that a newly shown order doesn't open partway
        // down.
        this.detailHolder.scrollView.getRefreshableView().scrollTo(0, 0);
        if(reset) {
            // reset moves to the first order (1), or to 0 for an empty list; without reset the
            // current index is kept as it is.
            this.selectedIndex = this.orderData.items.isEmpty() ? 0 : 1;
        }

        int totalItems = this.orderData.items.size();
        // Receives the item count and the one-based index, for example (5, 3) for the third of
        // five orders.
        this.detailHolder.pagination.setPageInfo(totalItems, this.selectedIndex);
        // Index 0 leaves the fields unchanged and the buttons disabled.
        if(this.selectedIndex == 0) {
            return;
        }

        // Subtracting 1 converts the one-based position to a list index, so selectedIndex must lie
        // between 1 and the item count.
        NoteOrder order = (NoteOrder)this.orderData.items.get(this.selectedIndex - 1);
        this.selectedOrder = order;
        this.updateButtons(true);
        this.detailHolder.nameText.setText(order.name);
        this.detailHolder.symbolText.setText(order.symbol);

        TextView statusText = this.detailHolder.statusText;
        int statusColor;
        // Status "A01" takes the highlight colour, "R01" and "R03" take the warning colour, and
        // any other status takes -1, which as an ARGB int is opaque white.
        if(order.statusCode.equals("A01")) {
            statusColor = Styles.highlightColor;
        } else if(order.statusCode.equals("R01") || order.statusCode.equals("R03")) {
            statusColor = Styles.warningColor;
        } else {
            statusColor = -1;
        }
        statusText.setText(order.statusText);
        statusText.setTextColor(statusColor);

        TextView tradeDateText = this.detailHolder.tradeDateText;
        if(!order.tradeDate.isEmpty()) {
            tradeDateText.setText(order.tradeDate.toString());
        } else {
            tradeDateText.setText("--");
        }

        TextView settlementDateText = this.detailHolder.settlementDateText;
        if(!order.settlementDate.isEmpty()) {
            settlementDateText.setText(order.settlementDate.toString());
        } else {
            settlementDateText.setText("--");
        }

        StringBuilder currencyBuilder = new StringBuilder();
        // Both currency labels go into one builder, with " / " after the first; the second call is
        // handed currencyText.
        CurrencyLabels.append((byte) 14, order.currency, currencyBuilder, " / ");
        CurrencyLabels.appendTo((byte) 15, order.settlementCurrency, currencyBuilder, this.detailHolder.currencyText);

        TextView maturityText = this.detailHolder.maturityText;
        // Bond type "03" shows a fixed label in place of any maturity date.
        if(order.bondType.equals("03")) {
            maturityText.setText("\u6c38\u7e8c\u50b5");
        } else if(!order.maturityDate.isEmpty()) {
            maturityText.setText(order.maturityDate.toString());
        } else {
            maturityText.setText("--");
        }

        // Values arrive as scaled integers. The rate is divided by 1000, so 2500 becomes 2.5
        // before the % is added. Units, price, amounts and the exchange rate are divided by 1e6,
        // so 1500000 becomes 1.5.
        this.detailHolder.interestRateText.setText(TextUtil.appendFormatted(Styles.rateFormat, order.interestRate / 1000.0, new StringBuilder(), "%"));
        this.detailHolder.unitsText.setText(Styles.unitsFormat.format(order.units / 1E06));
        // The number of decimals shown comes from the order's priceScale.
        this.detailHolder.priceText.setText(AppUtils.formatDecimal(order.price / 1E06, AppUtils.decimalsOf(order.priceScale)));
        this.detailHolder.tradeAmountText.setText(AppUtils.formatAmount((byte) 14, order.currency, order.tradeAmount / 1E06));
        this.detailHolder.interestAmountText.setText(AppUtils.formatAmount((byte) 14, order.currency, order.interestAmount / 1E06));

        // kinds 'T' and 'P' have no ratio, charge, exchange rate or settlement amount
        boolean hasSettlement = order.orderKind != 'T' && order.orderKind != 'P';

        TextView ratioText = this.detailHolder.ratioText;
        if(hasSettlement) {
            // The ratio is stored in hundredths, so 1234 shows as 12.34 followed by %.
            ratioText.setText(TextUtil.appendFormatted(Styles.percentFormat, order.ratio / 100.0, new StringBuilder(), "%"));
        } else {
            ratioText.setText("--");
        }

        TextView chargeText = this.detailHolder.chargeText;
        if(hasSettlement) {
            // For status "A01" the charge is formatted in the settlement currency; otherwise it
            // uses the order currency.
            if(order.statusCode.equals("A01")) {
                chargeText.setText(AppUtils.formatAmount((byte) 15, order.settlementCurrency, order.chargeAmount / 1E06));
            } else {
                chargeText.setText(AppUtils.formatAmount((byte) 14, order.currency, order.chargeAmount / 1E06));
            }
        } else {
            chargeText.setText("--");
        }

        TextView exchangeRateText = this.detailHolder.exchangeRateText;
        // An exchange rate appears only when the order currency and the settlement currency
        // differ.
        if(hasSettlement && !order.currency.equals(order.settlementCurrency)) {
            exchangeRateText.setText(Styles.exchangeRateFormat.format(order.exchangeRate / 1E06));
        } else {
            exchangeRateText.setText("--");
        }

        TextView settlementAmountText = this.detailHolder.settlementAmountText;
        if(hasSettlement) {
            settlementAmountText.setText(AppUtils.formatAmount((byte) 15, order.settlementCurrency, order.settlementAmount / 1E06));
        } else {
            settlementAmountText.setText("--");
        }

        TextView deliveryDateText = this.detailHolder.deliveryDateText;
        if(!order.deliveryDate.isEmpty()) {
            deliveryDateText.setText(order.deliveryDate.toString());
        } else {
            deliveryDateText.setText("--");
        }

        String typeCode = order.typeCode;
        // An empty typeCode falls back to fallbackTypeCode before the account label is chosen.
        if(typeCode.isEmpty()) {
            typeCode = order.fallbackTypeCode;
        }
        String accountLabel;
        // "03" shows a fixed string. "05" shows a string resource, a space and the account number.
        // Any other code shows the bank name and account number, or "-" when there is no account
        // number.
        if(typeCode.equals("03")) {
            accountLabel = this.host.activity.getString(2131691403);
        } else if(typeCode.equals("05")) {
            StringBuilder labelBuilder = new StringBuilder();
            TextUtil.appendString(this.host.activity, 2131690652, labelBuilder, " ");
            accountLabel = labelBuilder.append(order.accountNo).toString();
        } else {
            accountLabel = !order.accountNo.isEmpty() ? order.bankName + " " + order.accountNo : "-";
        }
        this.detailHolder.accountText.setText(accountLabel);
        this.detailHolder.remarkText.setText(order.remark);
        this.detailHolder.messageText.setText(order.message);
        this.detailHolder.orderNoText.setText(order.orderNo);
    }



    /**
     * Counterpart of showListView for the pager panel. Its first showing inflates the detail
     * layout, binds every field and wires pull-to-refresh, paging and both buttons.
     */
    public final void showDetailView(boolean reset) {
        this.emptyPanel.setVisibility(0x8);
        this.detailPanel.setVisibility(0x0);
        this.listPanel.setVisibility(0x8);
        this.filterButton.setOn(false);
        this.toggleButton.setVisibility(0x0);
        // A panel that is already inflated is refilled only on the first showing after creation.
        if (this.detailPanel.getChildCount() != 0x0) {
            if (this.firstLoad) {
                this.fillDetails(true);
            }
        } else {
            this.detailHolder = new DetailViews();
            LayoutInflater inflater = LayoutInflater.from(this.host.activity);

            View view = inflater.inflate(2131493016, this.detailPanel, true);
            this.detailHolder.scrollView = ((PullToRefreshScrollView) view.findViewById(2131297056));
            this.detailHolder.view = this.detailHolder.scrollView;
            this.detailHolder.nameText = ((TextView) view.findViewById(2131297769));
            this.detailHolder.symbolText = ((TextView) view.findViewById(2131297790));
            this.detailHolder.statusText = ((TextView) view.findViewById(2131297821));
            this.detailHolder.tradeDateText = ((TextView) view.findViewById(2131297837));
            this.detailHolder.settlementDateText = ((TextView) view.findViewById(2131297838));
            this.detailHolder.currencyText = ((TextView) view.findViewById(2131297839));
            this.detailHolder.maturityText = ((TextView) view.findViewById(2131297842));
            this.detailHolder.interestRateText = ((TextView) view.findViewById(2131297845));
            this.detailHolder.unitsText = ((TextView) view.findViewById(2131297848));
            this.detailHolder.priceText = ((TextView) view.findViewById(2131297770));
            this.detailHolder.tradeAmountText = ((TextView) view.findViewById(2131297773));
            this.detailHolder.interestAmountText = ((TextView) view.findViewById(2131297775));
            this.detailHolder.ratioText = ((TextView) view.findViewById(2131297776));
            this.detailHolder.chargeText = ((TextView) view.findViewById(2131297777));
            this.detailHolder.exchangeRateText = ((TextView) view.findViewById(2131297780));
            this.detailHolder.settlementAmountText = ((TextView) view.findViewById(2131297781));
            this.detailHolder.deliveryDateText = ((TextView) view.findViewById(2131297782));
            this.detailHolder.accountText = ((TextView) view.findViewById(2131297783));
            this.detailHolder.remarkText = ((TextView) view.findViewById(2131297784));
            this.detailHolder.messageText = ((TextView) view.findViewById(2131297791));
            this.detailHolder.orderNoText = ((TextView) view.findViewById(2131297792));
            this.detailHolder.actionText = ((TextView) view.findViewById(2131297461));
            this.detailHolder.pagination = ((Pagination2) view.findViewById(2131296962));
            this.detailHolder.submitButton = ((Button) view.findViewById(2131296372));
            // Pull-to-refresh and page changes each report to their own MultiTypeCallback on this
            // page.
            this.detailHolder.scrollView.setOnRefreshListener(new MultiTypeCallback(this));
            this.detailHolder.actionText.setOnClickListener(new ToolbarClickListener(this, 1));

            // The page number box only displays the page: 10sp (unit 2), black text on a
            // transparent background, and not editable.
            EditText display = this.detailHolder.pagination.getPageDisplay();
            display.setTextSize(0x2, 10.0f);
            display.setTextColor(Color.BLACK);
            display.setBackgroundColor(0x0000);
            display.setEnabled(false);
            this.detailHolder.pagination.setOnPageChangedListener(new MultiTypeCallback(this));
            this.detailHolder.submitButton.setOnClickListener(new ToolbarClickListener(this, 2));
            this.fillDetails(true);
        }

        this.firstLoad = false;
        if(reset) {
            this.scheduleRefresh18();
        }

    }


    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.host.activity);
        View rootView = inflater.inflate(2131492990, this.container, false);
        this.typeSpinner = (Spinner)rootView.findViewById(2131297078);
        this.accountSpinner = this.typeSpinner;
        this.refreshButton = (ImageButton)rootView.findViewById(2131296714);
        this.filterButton = (MyImageButton)rootView.findViewById(2131296711);
        this.toggleButton = (ImageButton)rootView.findViewById(2131296721);
        FrameLayout contentView = (FrameLayout)rootView.findViewById(2131296756);
        this.titleText = (TextView)rootView.findViewById(2131297411);
        this.conditionText = this.titleText;
        this.emptyPanel = (ViewGroup)rootView.findViewById(2131296759);
        this.detailPanel = (ViewGroup)rootView.findViewById(2131296767);
        this.listPanel = (ViewGroup)rootView.findViewById(2131296760);
            // Spinner entries come from AppUtils.getStockItemsStartingWith01, and selections go to
            // ItemSelectedDispatcher with mode 14.
            ArrayAdapter spinnerAdapter = new ArrayAdapter<>(this.host.activity, android.R.layout.simple_spinner_item, AppUtils.getStockItemsStartingWith01());
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.typeSpinner.setAdapter(spinnerAdapter);
            ItemSelectedDispatcher selectListener = new ItemSelectedDispatcher(14, this);
            this.typeSpinner.setOnItemSelectedListener(selectListener);
            this.refreshButton.setOnClickListener(new ToolbarClickListener(this, 5));
            this.filterButton.setPerformClickWhenEnableSwitch(true);
            this.filterButton.setOnClickListener(new ToolbarClickListener(this, 6));
            this.toggleButton.setOnClickListener(new ToolbarClickListener(this, 7));
            this.refreshButton.setImageResource(2131231038);
            // This flag must be set before showDetailView runs, because its fillDetails call picks
            // the pager path from it.
            this.viewCreated = true;
            // The page opens in detail mode without a reload; onLoad later asks for the data.
            this.showDetailView(false);
            return rootView;
    }

    @Override
    public final void refresh() {
        // Cancels pending work and closes an open date picker, but posts no new load.
        this.cancelCallbacks();
        if(this.dialog == null || !this.dialog.isShowing()) {
        } else {
            this.dialog.dismiss();
        }

    }

    @Override
    public final void onLoad() { this.scheduleRefresh18(); }

    /**
     * The initial search is posted only while stateTracker isn't marked loaded.
     */
    @Override
    public final void onStart() { if(!this.stateTracker.loaded) { this.handler.post(this.refreshRunnable); } }

    @Override
    public final void clearData() { this.cancelCallbacks(); }

    @Override
    public final void onAttach() {
        // Drops the data and selection, blanks every detail field, resets the pager to (0, 0),
        // then cancels pending work.
        this.orderData = null;
        this.selectedOrder = null;
        this.selectedIndex = 0;
        this.updateButtons(false);
        if(this.listHolder != null) {
            this.listHolder.list.setBody(null);
        }

        if(this.detailHolder != null) {
            this.detailHolder.nameText.setText("");
            this.detailHolder.symbolText.setText("");
            this.detailHolder.statusText.setText("");
            this.detailHolder.tradeDateText.setText("");
            this.detailHolder.settlementDateText.setText("");
            this.detailHolder.currencyText.setText("");
            this.detailHolder.maturityText.setText("");
            this.detailHolder.interestRateText.setText("");
            this.detailHolder.unitsText.setText("");
            this.detailHolder.priceText.setText("");
            this.detailHolder.tradeAmountText.setText("");
            this.detailHolder.interestAmountText.setText("");
            this.detailHolder.ratioText.setText("");
            this.detailHolder.chargeText.setText("");
            this.detailHolder.exchangeRateText.setText("");
            this.detailHolder.settlementAmountText.setText("");
            this.detailHolder.deliveryDateText.setText("");
            this.detailHolder.accountText.setText("");
            this.detailHolder.remarkText.setText("");
            this.detailHolder.messageText.setText("");
            this.detailHolder.orderNoText.setText("");
            this.detailHolder.pagination.setPageInfo(0, 0);
        }
        this.cancelCallbacks();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) { return false; }
}

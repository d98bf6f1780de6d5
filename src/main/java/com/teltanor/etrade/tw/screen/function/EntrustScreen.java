/*
 * Shows a filtered list of one account's or all accounts' orders, with a single row of header
 * cells for the selected order, and opens a batch-cancel summary dialog or a detail request for an
 * order. The constructor creates five request sessions, one shared submit task and the list
 * listeners before createView, because createView wires them into the list. onLoad queues the
 * submit task, while onAttach, refresh and clearData drop pending work through cancelRequests,
 * which releases every session. Results land in orderResult. refreshList filters them by the type,
 * market and status spinners, and bindItem fills the cells when the bound order is the selected
 * one.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.records.RecordBase;
import request.OrderRequest;
import app.dispatch.DialogHelper;
import app.screen.ActionCode;
import app.core2.GridAdapter;
import app.list.ListViewHolder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.BinaryRecordCodec;
import app.codec.OrderItem;
import app.codec.ReplyList;
import refresh.PullMode;
import app.pages.BasePage;
import text.StringHelper;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import com.teltanor.component.KGIListView;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.MyKGIButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;

/**
 * Screen for the order list. The static helpers take the screen as their first argument, so the
 * listeners can call them with only a reference to it.
 */
public class EntrustScreen extends BaseScreen {

    /**
     * Builds the list's header and cells. It is created with this screen before createView hands
     * it to the list view.
     */
    public final GridAdapter gridAdapter;
    /**
     * List action listener created with code 22; createView installs it on the list view.
     */
    public final ActionListener callbackDispatcher;
    /**
     * Mode-2 toggle listener; actionListener refers to the same instance.
     */
    public final ToggleOrderClickListener toggleListener;
    /** The grid header's cancel button listener (core2.GridAdapter 27): the same mode-2 listener. */
    public final ToggleOrderClickListener actionListener;
    /**
     * One task object, posted on handler by onLoad and removed by cancelRequests. Because it is
     * always the same instance, removeCallbacks drops any queued copy.
     */
    public final SubmitSelectionTask submitTask;
    /** The same task, under the name the toggle button's listener posts it by. */
    public final SubmitSelectionTask refreshTask26;
    /** The same task, under the name the account spinner's listener posts it by (SpinnerSelectionListener5 0). */
    public final SubmitSelectionTask refreshTask;
    /**
     * Session 6. fetchDetail sends the encoded order key on it first, with a callback tagged 0.
     */
    public final BinaryRecordCodec altRecordCodec;
    /**
     * Session 11. fetchDetail sends the packed order key on it second, with a callback tagged 1.
     */
    public final PacketCodec orderParser;
    /**
     * Session 23; quoteQuery is the same object.
     */
    public final BinaryRecordCodec recordCodec;
    /** The same codec, under the name the amend dialog (OrderClickListener) sends the ticket table by. */
    public final BinaryRecordCodec quoteQuery;
    /**
     * Session 28; stockQuery is the same object.
     */
    public final ConfirmScreen errorParser;
    /**
     * Session 27; orderQuery is the same object.
     */
    public final BinaryCodec listController;
    /**
     * errorParser and listController, under the names the account query sends on: the report
     * subscription (class 3, a count and 22-byte account keys; each push is one order) and the
     * report list query (its reply a count and the orders).
     */
    public final ConfirmScreen stockQuery;
    public final BinaryCodec orderQuery;

    public MyKGIButton batchButton;
    public Spinner marketSpinner;
    public TextView quantityLabel;
    /**
     * Selection handed in by an Open1050 event, kept after the spinners have been set from it.
     */
    public StockSelection pendingArgs;
    public ImageButton filterButton;
    public Button priceButton;
    /**
     * Account choices: RecordBase.ALL at position 0, then the option items, then the future items.
     * handleEvent looks accounts up in this list by indexOf.
     */
    public ArrayList spinnerAccounts;
    public Spinner typeSpinner;
    /**
     * The batch-cancel summary dialog currently shown, if any. refresh and showSummaryDialog
     * dismiss it before going on.
     */
    public AlertDialog summaryDialog;
    /** The shown modify dialog of one order (ScreenUpdateTask builds it and dismisses the earlier one). */
    public android.app.Dialog orderDialog;
    /**
     * The last list body handed to the list view, as SelectionKey wrappers. It is null after
     * onAttach.
     */
    public ArrayList filteredItems;
    /**
     * The only order bindItem renders. refreshList resets it to null, so the cells stay blank
     * until an order is selected again.
     */
    public OrderItem selectedOrder;
    public TextView accountText;
    public Button quantityButton;
    public Spinner accountSpinner;
    public ListViewHolder listHolder;
    public ViewGroup listContainer;
    public TextView priceText;
    public Button actionButton;
    public Spinner statusSpinner;
    public ViewGroup emptyContainer;
    public TextView nameText;
    public TextView entrustNoText;
    public TextView sideText;
    public Button quantityUnitButton;
    public TextView actionText;
    public ViewGroup rowBackground;
    public TextView quantityUnitText;
    public ProgressDialog progressDialog;
    /**
     * True until the first createView finishes. A later createView with an already filled list
     * container refreshes only while this is still true.
     */
    public boolean firstLoad = true;
    public int selectedIndex = 0;
    /**
     * Latest order reply. While it is null, refreshList only blanks the cells and leaves the list
     * body as it is.
     */
    public ReplyList orderResult = null;

    /**
     * Field order matters: createView reads gridAdapter, callbackDispatcher and the sessions, so
     * the view is built last.
     */
    public EntrustScreen(BasePage ctx, ViewGroup container) {
        super(ctx, container);

        // Each session gets its own number on the same activity and page. The aliases below share
        // these objects rather than opening new sessions.
        this.listController = new BinaryCodec(host.activity, host.pageId, 27);
        this.errorParser = new ConfirmScreen(host.activity, host.pageId, 28);
        // The account query sends its two requests on these sessions (SubmitSelectionTask).
        this.stockQuery = this.errorParser;
        this.orderQuery = this.listController;
        this.recordCodec = new BinaryRecordCodec(host.activity, host.pageId, 23);
        this.quoteQuery = this.recordCodec;
        this.orderParser = new PacketCodec(host.activity, host.pageId, 11);
        this.altRecordCodec = new BinaryRecordCodec(host.activity, host.pageId, 6);
        this.submitTask = new SubmitSelectionTask(this, 1);
        this.refreshTask26 = this.submitTask;
        this.refreshTask = this.submitTask;
        this.toggleListener = new ToggleOrderClickListener(this, 2);
        this.actionListener = this.toggleListener;
        this.callbackDispatcher = new ActionListener(22, this);
        this.gridAdapter = new GridAdapter(this);
        // Runs after every listener and codec field is set, because createView installs them on
        // widgets and may call refreshList right away.
        this.view = createView();
    }

    @Override
    public final View createView() {
        // Inflated without attaching to container; the caller of createView decides where the view
        // goes.
        View view = LayoutInflater.from(host.activity).inflate(R.layout.screen_8_entrust_info, container, false);
        accountSpinner = (Spinner) view.findViewById(R.id.screen8_account_spinner);
        typeSpinner = (Spinner) view.findViewById(R.id.screen8_type_spinner);
        marketSpinner = (Spinner) view.findViewById(R.id.screen8_market_spinner);
        statusSpinner = (Spinner) view.findViewById(R.id.screen8_status_spinner);
        filterButton = (ImageButton) view.findViewById(R.id.screen8_filter_button);
        batchButton = (MyKGIButton) view.findViewById(R.id.screen8_entrust_batch_cancel_button);
        FrameLayout listFrame = (FrameLayout) view.findViewById(2131296756);
        emptyContainer = (ViewGroup) view.findViewById(2131296767);
        listContainer = (ViewGroup) view.findViewById(2131296760);
        rowBackground = (ViewGroup) view.findViewById(R.id.screen8_grid_cell_1_layout);
        nameText = (TextView) view.findViewById(R.id.screen8_grid_cell_1_name_text);
        sideText = (TextView) view.findViewById(R.id.screen8_grid_cell_1_side_text);
        actionButton = (Button) view.findViewById(R.id.screen8_grid_cell_1_cancel_button);
        actionText = (TextView) view.findViewById(R.id.screen8_grid_cell_1_cancel_text);
        priceButton = (Button) view.findViewById(R.id.screen8_grid_cell_1_price_button);
        priceText = (TextView) view.findViewById(R.id.screen8_grid_cell_1_price_text);
        quantityUnitButton = (Button) view.findViewById(R.id.screen8_grid_cell_1_quantity_unit_button);
        quantityUnitText = (TextView) view.findViewById(R.id.screen8_grid_cell_1_quantity_unit_text);
        quantityButton = (Button) view.findViewById(R.id.screen8_grid_cell_1_quantity_button);
        quantityLabel = (TextView) view.findViewById(R.id.screen8_grid_cell_1_quantity_text);
        accountText = (TextView) view.findViewById(R.id.screen8_grid_cell_1_account_text);
        entrustNoText = (TextView) view.findViewById(R.id.screen8_grid_cell_1_entrust_text);
        // Rebuilt on every createView, so the account list picks up the current option and future
        // items each time.
        spinnerAccounts = new ArrayList();
        spinnerAccounts.addAll(AppUtils.getOptionItems());
        spinnerAccounts.addAll(AppUtils.getFutureItems());
        // ALL is inserted at position 0 after the other items, which makes spinner position 0 mean
        // every account.
        spinnerAccounts.add(0, RecordBase.ALL);
        ArrayAdapter adapter = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, spinnerAccounts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(adapter);

        // The second argument tells the shared spinner listener class which spinner fired: 0
        // account, 1 type, 2 market, 3 status.
        accountSpinner.setOnItemSelectedListener(new SpinnerSelectionListener5(this, 0));
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener5(this, 1));

        // The market spinner starts with one EMPTY key. refreshList treats EMPTY as no market
        // filter, so every order passes that test.
        ArrayList marketItems = new ArrayList();
        marketItems.add(new ItemKey(OrderKey.EMPTY));
        ArrayAdapter marketAdapter = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, marketItems);
        marketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marketSpinner.setAdapter(marketAdapter);
        marketSpinner.setOnItemSelectedListener(new SpinnerSelectionListener5(this, 2));
        statusSpinner.setOnItemSelectedListener(new SpinnerSelectionListener5(this, 3));
        // Modes 0 and 1 of the toggle listener serve the filter button and the batch-cancel
        // button.
        filterButton.setOnClickListener(new ToggleOrderClickListener(this, 0));
        batchButton.setOnClickListener(new ToggleOrderClickListener(this, 1));
        // The list area is shown and the empty-state area hidden, whatever the data.
        emptyContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);

        // The list is inflated into the container only when the container is empty, so a second
        // createView does not add a second list.
        if (listContainer.getChildCount() == 0) {
            listHolder = new ListViewHolder();
            LayoutInflater inflater = LayoutInflater.from(host.activity);
            View root = inflater.inflate(R.layout.screen_8_quote_main_list, listContainer, true);
            listHolder.listView = (KGIListView) root.findViewById(R.id.screen8_quote_main_list_listview);
            listHolder.listView.setCellMargin(0);
            listHolder.listView.setOnActionListener(callbackDispatcher);
            // Freezes two columns of the list while the rest scroll.
            listHolder.listView.setFreezeCount(2);
            listHolder.listView.setEnableUnselect(false);
            listHolder.listView.setEnableSelectTheSameItem(false);
            listHolder.listView.setEnableSort(false);
            listHolder.listView.setBuilder(gridAdapter);
            listHolder.listView.reloadHeader();
            // Pull-to-refresh is off. New data arrives only through the submit task.
            listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            // On the first build orderResult is still null, so this only blanks the header cells.
            refreshList();
        } else if (firstLoad) {
            refreshList();
        }

        // Cleared after both branches, so a repeated createView with a filled container does not
        // refresh again.
        firstLoad = false;
        return view;
    }

    @Override
    public final void clearData() {
        // Same teardown as onAttach, but keeps the current result and selection.
        cancelRequests();
    }

    @Override
    public final void onAttach() {
        // Result, selection and list body are dropped before the requests are cancelled, so no
        // orders from an earlier attach are shown.
        orderResult = null;
        selectedOrder = null;
        filteredItems = null;
        if (listHolder != null) {
            listHolder.listView.setBody(null);
        }

        cancelRequests();
    }

    @Override
    public final void onLoad() {
        // Removing before posting keeps at most one queued run of the shared task.
        handler.removeCallbacks(submitTask);
        handler.post(submitTask);
    }

    @Override
    public final void refresh() {
        // Stops pending requests and closes any open summary dialog. It does not reload the list.
        cancelRequests();
        if (summaryDialog != null && summaryDialog.isShowing()) {
            summaryDialog.dismiss();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // With data, the spinners are set from the selection and it is kept in pendingArgs.
        // Without data, a mode-0 submit task is posted only when pending is set. Either way the
        // event counts as handled; other events return false.
        if (event == ActionCode.Open1050) {
            if (data != null) {
                StockSelection selection = (StockSelection) data;
                // An account not in spinnerAccounts gives -1, and the account spinner keeps its
                // current choice.
                int accountIndex = spinnerAccounts.indexOf(selection.stock);
                if (accountIndex != -1) {
                    accountSpinner.setSelection(accountIndex);
                }

                // Type position 0 lets every order through the type filter in refreshList.
                typeSpinner.setSelection(0);
                // selection.index is used directly as a status spinner position. In refreshList
                // positions 0 to 4 are filtered and any other position matches nothing.
                statusSpinner.setSelection(selection.index);
                pendingArgs = selection;
                return true;
            } else {
                if (pending) {
                    handler.post(new SubmitSelectionTask(this, 0));
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing unless item equals selectedOrder. Otherwise it fills the single row of header
     * cells. Each cell pair is a button and a text with the same content, and exactly one of the
     * two is visible.
     */
    public static void bindItem(EntrustScreen screen, OrderItem item) {
        if (item.equals(screen.selectedOrder)) {
            boolean cancelable = isCancelable(item);
            boolean modifiable = canModify(item);
            boolean showQuantityUnit = false;
            // Market type 2 never shows the unit-quantity button. Other types show it for statuses
            // 10, 30 and 35, the same set isCancelable accepts.
            if (item.marketType != 2) {
                showQuantityUnit = item.status == 10 || item.status == 30 || item.status == 35;
            }

            // The deal-quantity button shows only for statuses 35 and 40.
            boolean showQuantity = item.status == 35 || item.status == 40;
            // Only side 'B' gets the first background colour; every other side value gets the
            // second.
            if (item.side == 'B') {
                screen.rowBackground.setBackgroundColor(-870730);
            } else {
                screen.rowBackground.setBackgroundColor(-5515797);
            }

            String displayName = item.stockId + " " + item.stockName;
            screen.nameText.setText(displayName);
            String unitType = "";
            String tradeKind = "";
            // Both labels are filled only for basic market types. For any other type displayType
            // is empty and the span below covers nothing.
            if (AppUtils.isBasicType(item.marketType)) {
                switch (item.lotType) {
                    case '0':
                    case '1':
                        unitType = "整股：";
                        break;

                    case '2':
                        unitType = "零股：";
                        break;

                    case '7':
                        unitType = "定價：";
                        break;

                    case 'N':
                        unitType = "興櫃：";
                }

                // Order condition '7' takes precedence over side and credit type. Credit types
                // outside 0 to 4, or sides other than 'B' and 'S', leave tradeKind empty.
                if (item.orderCondition == '7') {
                    tradeKind = "現先賣";
                } else if (item.side == 'B') {
                    switch (item.creditType) {
                        case '0':
                            tradeKind = "現買";
                            break;
                        case '1':
                        case '3':
                            tradeKind = "資買";
                            break;
                        case '2':
                        case '4':
                            tradeKind = "券買";
                            break;
                    }
                } else if (item.side == 'S') {
                    switch (item.creditType) {
                        case '0':
                            tradeKind = "現賣";
                            break;
                        case '1':
                        case '3':
                            tradeKind = "資賣";
                            break;
                        case '2':
                        case '4':
                            tradeKind = "券賣";
                            break;
                    }
                }
            }

            // Only the trade-kind part is coloured. Example: a 3-character unit label followed by
            // a 2-character trade kind puts the span over characters 3 to 5.
            String displayType = unitType.concat(tradeKind);
            SpannableString spannable = new SpannableString(displayType);
            if (item.side == 'B') {
                spannable.setSpan(new ForegroundColorSpan(AppConfig.colorBuy), unitType.length(), displayType.length(), 33);
            } else {
                spannable.setSpan(new ForegroundColorSpan(AppConfig.colorSell), unitType.length(), displayType.length(), 33);
            }

            screen.sideText.setText(spannable);
            String statusText = "";
            // Statuses other than the eight listed leave the status cell empty.
            switch (item.status) {
                case 0:
                    statusText = screen.host.activity.getString(2131691898);
                    break;

                case 10:
                    statusText = screen.host.activity.getString(2131691899);
                    break;

                case 15:
                    statusText = screen.host.activity.getString(2131691900);
                    break;

                case 20:
                    statusText = screen.host.activity.getString(2131691901);
                    break;

                case 30:
                    statusText = screen.host.activity.getString(2131691902);
                    break;

                case 35:
                    statusText = screen.host.activity.getString(2131691903);
                    break;

                case 40:
                    statusText = screen.host.activity.getString(2131691904);
                    break;

                case 50:
                    statusText = screen.host.activity.getString(2131691905);
                    break;
            }

            screen.actionButton.setText(statusText);
            screen.actionText.setText(statusText);
            // A clickable status button exactly when isCancelable is true, otherwise plain text.
            if (cancelable) {
                screen.actionButton.setVisibility(View.VISIBLE);
                screen.actionText.setVisibility(View.GONE);
            } else {
                screen.actionButton.setVisibility(View.GONE);
                screen.actionText.setVisibility(View.VISIBLE);
            }

            // The last argument tells the cell listener which cell was tapped: 0 status, 1 price,
            // 2 unit quantity, 3 deal quantity.
            screen.actionButton.setOnClickListener(new ActionClickListener7(screen, item, 0));
            String priceDisplay = "";
            if (AppUtils.isBasicType(item.marketType)) {
                // For fixed-price lot '7', a price that fails to parse is treated as 0.0, so the
                // cell falls back to the fixed-price label instead of a number.
                if (item.lotType == '7') {
                    double price = 0.0;
                    try {
                        price = Double.parseDouble(item.price);
                    } catch (Exception err) {
                    }

                    if (price != 0.0) {
                        priceDisplay = AppUtils.parseAndFormat(item.price);
                    } else {
                        priceDisplay = "定價";
                    }
                } else {
                    // Only flag ' ' shows the numeric price; H, L and = show fixed labels, and any
                    // other flag leaves the cell empty.
                    switch (item.priceFlag) {
                        case 'H':
                            priceDisplay = "漲停價";
                            break;

                        case 'L':
                            priceDisplay = "跌停價";
                            break;

                        case '=':
                            priceDisplay = "平盤價";
                            break;

                        case ' ':
                            priceDisplay = AppUtils.parseAndFormat(item.price);
                            break;
                    }
                }
            } else if (AppUtils.isFundType(item.marketType)) {
                // Fund types use a different flag set: M and P are labels, L shows the numeric
                // price.
                switch (item.priceFlag) {
                    case 'M':
                        priceDisplay = "市價";
                        break;

                    case 'P':
                        priceDisplay = "範圍市價";
                        break;

                    case 'L':
                        priceDisplay = AppUtils.parseAndFormat(item.price);
                        break;
                }
            }

            screen.priceButton.setText(priceDisplay);
            screen.priceText.setText(priceDisplay);
            // The price button is clickable exactly when canModify is true.
            if (modifiable) {
                screen.priceButton.setVisibility(View.VISIBLE);
                screen.priceText.setVisibility(View.GONE);
            } else {
                screen.priceButton.setVisibility(View.GONE);
                screen.priceText.setVisibility(View.VISIBLE);
            }

            screen.priceButton.setOnClickListener(new ActionClickListener7(screen, item, 1));
            NumberFormat nf = AppConfig.wholeNumberFormat;
            // Shows the quantity still open. Example: 5 ordered and 2 dealt gives "3"; status 20
            // is forced to "0" whatever the numbers.
            String quantityUnit = nf.format(item.orderQuantity - item.dealQuantity);
            if (item.status == 20) {
                quantityUnit = "0";
            }

            screen.quantityUnitButton.setText(quantityUnit);
            screen.quantityUnitText.setText(quantityUnit);
            if (showQuantityUnit) {
                screen.quantityUnitButton.setVisibility(View.VISIBLE);
                screen.quantityUnitText.setVisibility(View.GONE);
            } else {
                screen.quantityUnitButton.setVisibility(View.GONE);
                screen.quantityUnitText.setVisibility(View.VISIBLE);
            }

            screen.quantityUnitButton.setOnClickListener(new ActionClickListener7(screen, item, 2));
            // The deal-quantity cell shows dealQuantity itself, not the remainder.
            String quantity = nf.format(item.dealQuantity);
            screen.quantityButton.setText(quantity);
            screen.quantityLabel.setText(quantity);
            if (showQuantity) {
                screen.quantityButton.setVisibility(View.VISIBLE);
                screen.quantityLabel.setVisibility(View.GONE);
            } else {
                screen.quantityButton.setVisibility(View.GONE);
                screen.quantityLabel.setVisibility(View.VISIBLE);
            }

            screen.quantityButton.setOnClickListener(new ActionClickListener7(screen, item, 3));
            String accountId = item.account.toString();
            screen.accountText.setText(accountId);
            // Orders without an order number are shown by their sequence number instead.
            String entrustNo = item.orderNo.isEmpty() ? "" + item.sequenceNo : item.orderNo;
            String entrustDisplay = new StringBuilder("委託序號：").append(entrustNo).toString();
            screen.entrustNoText.setText(entrustDisplay);
        }
    }

    // Whether the status button is clickable for this order's status.
    public static boolean isCancelable(OrderItem item) {
        // bindItem uses this same status set for the unit-quantity button, except for market type
        // 2.
        return item.status == 10 || item.status == 30 || item.status == 35;
    }

    /** canModify under the name the modify dialog's price option (ScreenUpdateTask) reads. */
    public static boolean isChangeable(OrderItem item) {
        return canModify(item);
    }

    // Whether the price button is clickable; never for market type 2 or fixed-price basic orders.
    public static boolean canModify(OrderItem item) {
        // Example: a basic-type order with lot '7' and status 30 gives false; the same order with
        // lot '0' gives true. Market type 2 is always false.
        if (item.marketType != 2 && !(AppUtils.isBasicType(item.marketType) && item.lotType == '7')) {
            return item.status == 30 || item.status == 35;
        } else {
            return false;
        }
    }

    /**
     * Both requests share one OrderRequest and the same stock key. The callbacks are told apart
     * by their last argument, 0 for the alternate codec and 1 for the order parser.
     */
    public static void fetchDetail(EntrustScreen screen, OrderItem item, int index) {
        // mode carries the caller's index through to both callbacks.
        OrderRequest request = new OrderRequest();
        request.order = item;
        request.mode = index;
        OrderKey key = new OrderKey(item.marketType, item.stockId, item.stockName);
        // The same key is encoded two ways, one per session. The two replies can arrive in either
        // order.
        byte[] altPacket = BinaryRecordCodec.encodeOne(key);
        DetailCallback altCallback = new DetailCallback(screen, request, 0);
        screen.altRecordCodec.request(altPacket, altCallback);
        byte[] detailPacket = PacketCodec.packEntryWrapper(key);
        DetailCallback detailCallback = new DetailCallback(screen, request, 1);
        screen.orderParser.request(detailPacket, detailCallback);
    }

    /** showSummaryDialog under the name the grid's row button (ClickActionListener3 5) calls: cancel. */
    public static void sendRequest(EntrustScreen screen, ArrayList items) {
        showSummaryDialog(screen, items);
    }

    /** fetchDetail under the name the grid's row button (ClickActionListener3 5) calls: change. */
    public static void openItem(EntrustScreen screen, OrderItem item, int index) {
        fetchDetail(screen, item, index);
    }

    public static void showSummaryDialog(EntrustScreen screen, ArrayList items) {
        // Only one summary dialog is kept open. The previous one is closed before the new one is
        // built.
        if (screen.summaryDialog != null && screen.summaryDialog.isShowing()) {
            screen.summaryDialog.dismiss();
        }

        LayoutInflater inflater = LayoutInflater.from(screen.host.activity);
        View dialogView = inflater.inflate(R.layout.dialog_12_entrust_batch_cancel, null);
        TextView titleText = (TextView) dialogView.findViewById(R.id.dialog_12_title_text);
        LinearLayout listLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_12_list_layout);
        EditText pinEditText = (EditText) dialogView.findViewById(R.id.dialog_pin_edittext);
        ImageButton pinClearButton = (ImageButton) dialogView.findViewById(R.id.dialog_pin_clear_btn);
        // The title counts every order passed in, across all accounts.
        Object[] titleArgs = { items.size() };
        String title = screen.host.activity.getString(R.string.entrust_batch_cancel_titie_2, titleArgs);
        titleText.setText(title);
        // Ties the PIN field to its clear button. The same helper goes to the confirm listener.
        DialogHelper dialogHelper = new DialogHelper(screen);
        dialogHelper.bind(pinEditText, pinClearButton);
        // Group the orders by account, keeping the order in which accounts first appear
        ArrayList accountGroups = new ArrayList();
        // The map groups orders by account using the account's equals and hashCode, so equal
        // account records share one group.
        HashMap groupedItems = new HashMap();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            OrderItem item = (OrderItem) iterator.next();
            List groupList = (List) groupedItems.get(item.account);
            if (groupList == null) {
                accountGroups.add(item.account);
                groupList = new ArrayList();
                groupedItems.put(item.account, groupList);
            }

            groupList.add(item);
        }

        // One text block per account: a heading line with the account, then one line per order,
        // all joined with <br> for Html.fromHtml.
        for (int idx = 0; idx < accountGroups.size(); ++idx) {
            RecordBase accountKey = (RecordBase) accountGroups.get(idx);
            List dialogItems = (List) groupedItems.get(accountKey);
            String text = screen.host.activity.getString(R.string.entrust_batch_cancel_confirm_1) + accountKey.toString() + "<br>";

            for (Object element : dialogItems) {
                OrderItem dialog = (OrderItem) element;
                // Like the header cell, falls back to the sequence number when the order number is
                // empty.
                String name = dialog.orderNo.isEmpty() ? "" + dialog.sequenceNo : dialog.orderNo;
                String direction = "";
                if (dialog.orderCondition == '7') {
                    direction = "現先賣";
                } else if (dialog.side == 'B') {
                    switch (dialog.creditType) {
                        case '0':
                            direction = "現買";
                            break;
                        case '1':
                        case '3':
                            direction = "資買";
                            break;
                        case '2':
                        case '4':
                            direction = "券買";
                            break;
                    }
                } else if (dialog.side == 'S') {
                    switch (dialog.creditType) {
                        case '0':
                            direction = "現賣";
                            break;
                        case '1':
                        case '3':
                            direction = "資賣";
                            break;
                        case '2':
                        case '4':
                            direction = "券賣";
                            break;
                    }
                }

                // Unlike bindItem, lot '7' always shows the fixed-price label without parsing the
                // price, and numeric prices get a currency suffix.
                String price = "";
                int color;
                if (AppUtils.isBasicType(dialog.marketType)) {
                    if (dialog.lotType == '7') {
                        price = "定價";
                    } else {
                        switch (dialog.priceFlag) {
                            case 'H':
                                price = "漲停價";
                                break;
                            case 'L':
                                price = "跌停價";
                                break;
                            case '=':
                                price = "平盤價";
                                break;
                            case ' ':
                                price = AppUtils.parseAndFormat(dialog.price) + "元";
                                break;
                        }
                    }
                } else if (AppUtils.isFundType(dialog.marketType)) {
                    switch (dialog.priceFlag) {
                        case 'M':
                            price = "市價";
                            break;
                        case 'P':
                            price = "範圍市價";
                            break;
                        case 'L':
                            price = AppUtils.parseAndFormat(dialog.price) + "元";
                            break;
                    }
                }

                // Open quantity as in bindItem. Lots '2' and 'N' use the _3 wording and every
                // other lot uses _2.
                String quantity = AppConfig.wholeNumberFormat.format(dialog.orderQuantity - dialog.dealQuantity);
                if (dialog.lotType != '2' && dialog.lotType != 'N') {
                    quantity = StringHelper.format(screen.host.activity, R.string.hint_entrust_batch_cancel_quantity_2, StringHelper.newBuilder(quantity));
                } else {
                    quantity = StringHelper.format(screen.host.activity, R.string.hint_entrust_batch_cancel_quantity_3, StringHelper.newBuilder(quantity));
                }

                if (dialog.side == 'B') {
                    color = AppConfig.colorBuy;
                } else {
                    color = AppConfig.colorSell;
                }

                // %X prints the colour as hex and the first two characters are dropped for the
                // HTML colour. Example: a colour printed as FFCC0000 becomes CC0000.
                String colorHex = String.format("%X", color).substring(2);
                text = StringHelper.newBuilder(text).append("[" + name + "] " + dialog.stockName + "(" + dialog.stockId + ") <font color=\"#" + colorHex + "\">" + direction + "</font> " + price + " " + quantity + "<br>").toString();
            }

            // A 1 dp divider with 10 dp margins goes between account blocks, never before the
            // first.
            if (idx > 0) {
                TextView divider = new TextView(screen.host.activity);
                divider.setBackgroundColor(-7303024);
                int height = AppUtils.dpToPx(screen.host.activity, 1);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, height);
                dividerParams.topMargin = AppUtils.dpToPx(screen.host.activity, 10);
                dividerParams.bottomMargin = AppUtils.dpToPx(screen.host.activity, 10);
                listLayout.addView(divider, dividerParams);
            }

            TextView tableText = new TextView(screen.host.activity);
            tableText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            tableText.setTextColor(-16777216);
            // The built text is parsed as HTML, so the font tag colours only the direction word.
            tableText.setText(Html.fromHtml(text));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
            listLayout.addView(tableText, textParams);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(screen.host.activity);
        View titleView = AppUtils.createTitleView(screen.host.activity, screen.host.activity.getString(R.string.entrust_batch_cancel_confirm_button), R.drawable.ico_clearorder_title);
        builder.setCustomTitle(titleView);
        // The positive button gets a null listener here and is rewired after show. A listener set
        // straight on the button replaces the dialog's own handling, so the dialog stays open
        // until that listener closes it.
        builder.setPositiveButton(R.string.confirm, (android.content.DialogInterface.OnClickListener) null);
        builder.setNegativeButton(R.string.label_cancel, (android.content.DialogInterface.OnClickListener) null);
        AlertDialog summaryDialog = builder.create();
        // The custom view is set with zero padding on every side.
        summaryDialog.setView(dialogView, 0, 0, 0, 0);
        summaryDialog.setCanceledOnTouchOutside(false);
        // Buttons and the title's layout params are read only after show, once the dialog has
        // built its layout.
        summaryDialog.show();
        screen.summaryDialog = summaryDialog;
        ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
        titleParams.height = -1;
        titleView.setLayoutParams(titleParams);
        Button positiveButton = summaryDialog.getButton(-1);
        // The confirm listener gets the PIN field, the helper, the dialog and the full item list,
        // with mode 1.
        positiveButton.setOnClickListener(new ActionClickListener8(screen, pinEditText, dialogHelper, summaryDialog, items, 1));
    }

    /**
     * Blanks the header cells and resets their visibility before filtering, so a stale order never
     * stays on screen.
     */
    public final void refreshList() {
        nameText.setText("");
        sideText.setText("");
        actionButton.setText("");
        actionButton.setVisibility(View.GONE);
        actionText.setText("");
        actionText.setVisibility(View.VISIBLE);
        priceButton.setText("");
        priceButton.setVisibility(View.GONE);
        priceText.setText("");
        priceText.setVisibility(View.VISIBLE);
        quantityUnitButton.setText("");
        quantityUnitButton.setVisibility(View.GONE);
        quantityUnitText.setText("");
        quantityUnitText.setVisibility(View.VISIBLE);
        quantityButton.setText("");
        quantityButton.setVisibility(View.GONE);
        quantityLabel.setText("");
        quantityLabel.setVisibility(View.VISIBLE);
        accountText.setText("");
        entrustNoText.setText("");
        // With no reply yet, filteredItems and the list body are left unchanged.
        if (orderResult == null) {
            return;
        }

        selectedOrder = null;
        ArrayList filtered = new ArrayList();
        Iterator iterator = orderResult.items.iterator();

        while (iterator.hasNext()) {
            OrderItem order = (OrderItem) iterator.next();
            // Type position 0 keeps everything. Positions 1 to 3 keep only basic-type orders with
            // lot '0', '2' or '7', so a fund-type order passes only at position 0.
            int typeIndex = typeSpinner.getSelectedItemPosition();
            boolean matches = typeIndex == 0
                    || (AppUtils.isBasicType(order.marketType) && typeIndex == 1 && order.lotType == '0')
                    || (AppUtils.isBasicType(order.marketType) && typeIndex == 2 && order.lotType == '2')
                    || (AppUtils.isBasicType(order.marketType) && typeIndex == 3 && order.lotType == '7');

            // EMPTY is compared by identity. Any other key must equal the order's key built from
            // market type, stock id and name.
            OrderKey marketKey = ((ItemKey) marketSpinner.getSelectedItem()).key;
            OrderKey orderKey = new OrderKey(order.marketType, order.stockId, order.stockName);
            if (marketKey != OrderKey.EMPTY && !marketKey.equals(orderKey)) {
                matches = false;
            }

            int statusIndex = statusSpinner.getSelectedItemPosition();
            // Example: status 35 passes status positions 0, 1 and 2, while status 10 passes 0, 2
            // and 4.
            boolean statusMatches = statusIndex == 0
                    || (statusIndex == 1 && (order.status == 35 || order.status == 40))
                    || (statusIndex == 2 && (order.status == 30 || order.status == 35 || order.status == 10))
                    || (statusIndex == 3 && order.status == 20)
                    || (statusIndex == 4 && order.status == 10);
            if (!statusMatches) {
                matches = false;
            }

            // Each order that passes every filter is wrapped in a SelectionKey, keeping the
            // reply's order.
            if (matches) {
                SelectionKey item = new SelectionKey();
                item.item = order;
                filtered.add(item);
            }
        }

        filteredItems = filtered;
        // The list view receives the same list kept in filteredItems, so both stay in step.
        listHolder.listView.setBody(filtered);
    }

    /**
     * Removes the queued submit task and releases each of the five distinct sessions once. The
     * alias fields point at these same objects.
     */
    public final void cancelRequests() {
        handler.removeCallbacks(submitTask);
        listController.release();
        errorParser.release();
        recordCodec.release();
        orderParser.release();
        altRecordCodec.release();
    }
}

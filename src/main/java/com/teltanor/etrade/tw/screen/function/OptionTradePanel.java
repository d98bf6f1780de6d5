/*
 * Drives an option order form whose state fills in over several asynchronous replies. selectSymbol
 * resets the form and posts refreshTask20. showPeriod displays the chosen period and sends its
 * strike request on orderClient, and selectContract then settles the strike row and side, first
 * fetching the underlying's snapshot on snapshotClient when lastSnapshot does not match.
 * showSelectedContract fetches the option quote on queryClient. Earlier steps clear the later
 * state they invalidate, and updateSubmitState enables the order button only once the whole chain,
 * a toggle, a price and a volume are all present.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.codec.AccountInfo2;
import app.codec.StrikePair;
import com.teltanor.component.BorderTextView;
import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.MyToggleButton;
import com.teltanor.component.VolEditText;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.LineQuote;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.core2.GridAdapter;
import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import text.StringJoiner;
import thread.ThreadUtil;
import app.records.ViewEvent;
import app.autocomplete.DispatchingTextWatcher;

import java.text.NumberFormat;
import java.util.ArrayList;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.ProductOrderInfo;
import app.codec.FundOrder;
import app.codec.PeriodItem;

/**
 * Option order screen. The selection forms a chain. contracts[contractIndex] picks a PeriodItem,
 * strikes[strikeIndex] picks a StrikePair row, and side picks that row's call or put key. A null list
 * or an index of -1 means that step is not chosen yet.
 */
public class OptionTradePanel extends FunctionScreen {
    public MyToggleButton callToggle;
    public MyToggleButton putToggle;
    public ViewGroup panelBackground;
    public Spinner expiryChooser;
    public CheckBox autoCheck;
    public BorderTextView sideLabel;
    public MoveSwitcher productSwitcher;
    public MoveSwitcher strikeSwitcher;
    public ImageButton nearButton;
    public MyImageButton stateButton;
    public ImageButton refreshButton;
    public EditText priceEdit;
    public ImageButton sideButton;
    public Spinner lotChooser;
    public ViewGroup detailPanel;
    public EditText qtyEdit;
    public ImageButton closeButton;
    public VolEditText volumeInput;
    public ImageButton extraButton;
    public TextView costText;
    public Button orderButton;
    public Button cancelButton;
    public LineQuote quoteView;
    public BestFiveTick bestFiveView;
    /** The same views under the names ScreenUpdateTask3 binds them by (set in createView). */
    public EditText priceInput;
    public LineQuote quotePanel;
    public BestFiveTick depthPanel;
    public Spinner orderTypeSpinner;
    public ImageButton priceMinusButton, pricePlusButton;
    /** Whether the state switch (sw_state) is on; SelectionDialogListener mode 3 keeps it. */
    public boolean panelVisible;
    /**
     * The call or put key being ordered. showSelectedContract sets it and mirrors it into
     * AppState.priceCache.
     */
    public OrderKey selectedSymbol;
    public ContractTarget selectedInfo;
    /**
     * Quote for selectedSymbol. It is null while a quote request is in flight, which keeps
     * updateSubmitState false.
     */
    public ProductOrderInfo quoteData;
    /**
     * Underlying snapshot. selectContract compares its market and code with the period's
     * underlying to decide whether to request it again.
     */
    public AccountInfo2 lastSnapshot;
    public FundOrder contract;
    public ArrayList contracts;
    public int contractIndex;
    public ArrayList strikes;
    public int strikeIndex;
    /**
     * 'C' (char 67) or 'P', choosing the start or end key of the chosen StrikePair row. This is
     * separate from the 'B' argument of setSide.
     */
    public char side;
    /**
     * Starts false; isInteractive reports it.
     */
    public boolean interactive;
    /**
     * Three clients with separate sessions: queryClient carries option quotes, orderClient strike
     * lists and snapshotClient underlying snapshots. refresh and clearData reset all three.
     */
    public final PacketCodec queryClient;
    public final BinaryCodec orderClient;
    public final PacketCodec snapshotClient;
    /**
     * Posted by selectSymbol after removing any pending copy, so at most one instance waits on the
     * handler.
     */
    public final ScreenUpdateTask3 refreshTask20;
    public final DispatchingTextWatcher textWatcher;

    public OptionTradePanel(BasePage ctx, ViewGroup parent, Object paramHolder) {
        super(ctx, parent, paramHolder);
        selectedSymbol = null;
        selectedInfo = null;
        quoteData = null;
        lastSnapshot = null;
        contract = null;
        contracts = null;
        contractIndex = -1;
        strikes = null;
        strikeIndex = -1;
        // 67 is 'C', so the chain starts on the call side.
        side = 67;
        interactive = false;
        queryClient = new PacketCodec(this.host.activity, this.host.pageId, 11);
        orderClient = new BinaryCodec(this.host.activity, this.host.pageId, 25);
        snapshotClient = new PacketCodec(this.host.activity, this.host.pageId, 21);
        refreshTask20 = new ScreenUpdateTask3(this, 0);
        textWatcher = new DispatchingTextWatcher(12, this);
        // The view is built last, because createView hands `this` to listeners and those need the
        // fields above already set.
        view = createView();
    }

    /**
     * 'B' turns the call toggle on with buy styling; any other char turns the put toggle on with
     * sell styling. This ties the call and put toggles to buy and sell.
     */
    public static void setSide(OptionTradePanel optionTradePanel, char c) {

        if (c == 'B') {
            optionTradePanel.callToggle.setOnOff(true);
            optionTradePanel.putToggle.setOnOff(false);
            optionTradePanel.panelBackground.setBackgroundColor(-870730);
            optionTradePanel.sideLabel.setText(R.string.label_buy);
            optionTradePanel.sideLabel.setTextColor(AppConfig.colorYellowSoft);
            optionTradePanel.sideLabel.setBorderColor(AppConfig.colorYellowSoft);
            optionTradePanel.orderButton.setBackgroundResource(R.drawable.select_ripple_button_red_buy);
        } else {
            optionTradePanel.callToggle.setOnOff(false);
            optionTradePanel.putToggle.setOnOff(true);
            optionTradePanel.panelBackground.setBackgroundColor(-5515797);
            optionTradePanel.sideLabel.setText(R.string.label_sell);
            optionTradePanel.sideLabel.setTextColor(AppConfig.colorMagenta);
            optionTradePanel.sideLabel.setBorderColor(AppConfig.colorMagenta);
            optionTradePanel.orderButton.setBackgroundResource(R.drawable.select_ripple_button_green_sell);
        }

        // Runs after the toggles change, because the cost label reads putToggle.on to choose
        // between the sell-balance and cost strings.
        optionTradePanel.updateCostText();

    }

    /**
     * Requires contracts and contractIndex to point at a valid PeriodItem. With a key, it searches
     * the rows for a call (start) or put (end) match, and the first matching row wins. Without a
     * key, it stores the rows with no strike chosen and runs task mode 2 once the underlying
     * snapshot is current.
     */
    public static void selectContract(OptionTradePanel optionTradePanel, OrderKey stockKey, ArrayList arrayList) {

        PeriodItem periodItem = (PeriodItem) optionTradePanel.contracts.get(optionTradePanel.contractIndex);
        if (stockKey != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                StrikePair contractItem = (StrikePair) arrayList.get(i);
                if (stockKey.equals(contractItem.start)) {
                    optionTradePanel.strikes = arrayList;
                    optionTradePanel.strikeIndex = i;
                    optionTradePanel.side = 'C';
                    break;
                }
                if (stockKey.equals(contractItem.end)) {
                    optionTradePanel.strikes = arrayList;
                    optionTradePanel.strikeIndex = i;
                    optionTradePanel.side = 'P';
                    break;
                }
            }
            // No row matched the key. The selection is dropped and priceCache is cleared, so a
            // later bindSummary(null) does not select the same key again.
            if (optionTradePanel.strikes == null || optionTradePanel.strikeIndex == -1) {
                Context context = optionTradePanel.host.activity;
                AppUtils.showErrorDialog(context, null, context.getString(R.string.option_strategy_error_quote), null);
                optionTradePanel.selectedSymbol = null;
                optionTradePanel.selectedInfo = null;
                AppState.getInstance().priceCache = null;
                return;
            }
            optionTradePanel.showSelectedContract();
            return;
        }
        optionTradePanel.strikes = arrayList;
        optionTradePanel.strikeIndex = -1;
        optionTradePanel.side = 'C';
        ScreenUpdateTask3 task = new ScreenUpdateTask3(optionTradePanel, 2);
        AccountInfo2 accountInfo = optionTradePanel.lastSnapshot;
        // The snapshot is fetched again only if none is held or its market or code differs from
        // the period's underlying; otherwise task runs right away.
        if (accountInfo == null || accountInfo.market != periodItem.limit.market || !accountInfo.code.equals(periodItem.limit.code)) {
            OrderKey[] keyArr = new OrderKey[1];
            FundOrder account = periodItem.limit;
            keyArr[0] = new OrderKey(account.market, account.code);
            byte[] rawData = PacketCodec.packEntryList(keyArr);
            GridAdapter requestListener = new GridAdapter(optionTradePanel, task, 18);
            optionTradePanel.snapshotClient.send(rawData, requestListener);
        } else {
            task.run();
            optionTradePanel.showSelectedContract();
        }
    }

    /** showPeriod under the name the product picker calls after stepping the contract. */
    public static void reloadQuote(OptionTradePanel optionTradePanel, OrderKey orderKey) {
        showPeriod(optionTradePanel, orderKey);
    }

    /**
     * Requires contracts and contractIndex to be valid, because the period is read before the
     * guard below. It shows the period, blanks the strike, price, lot and volume fields, then
     * clears the strike choice and requests the period's strike rows.
     */
    public static void showPeriod(OptionTradePanel optionTradePanel, OrderKey orderKey) {
        OptionTradePanel panel = optionTradePanel;
        PeriodItem periodItem = (PeriodItem) panel.contracts.get(panel.contractIndex);
        panel.productSwitcher.setText(periodItem.toString());
        panel.strikeSwitcher.setText("");
        panel.priceEdit.setText("");
        panel.lotChooser.setSelection(0);
        panel.volumeInput.setText("");
        ArrayList list = panel.contracts;
        if (!(list == null || list.isEmpty() || panel.contractIndex == -1)) {
            boolean z = false;
            panel.strikes = null;
            panel.strikeIndex = -1;
            panel.side = 'C';
            PeriodItem contractInfo = (PeriodItem) panel.contracts.get(panel.contractIndex);
            // The request is built from the underlying's type and id plus the period's expiry and
            // expiry date.
            byte[] rawData = BinaryCodec.writeRecord(contractInfo.limit.type, contractInfo.limit.id, contractInfo.expiry, contractInfo.expiryDate);
            // The ThreadUtil listener carries the panel, the period and orderKey, so the reply can
            // match the key against the returned rows.
            ThreadUtil task = new ThreadUtil(panel, contractInfo, orderKey, 23, z);
            panel.orderClient.send(rawData, task);
        }
    }

    @Override
    public final void bindItem(ViewEvent event) {

    }

    @Override
    public final boolean isInteractive() {
        return interactive;
    }

    @Override
    public final void bindData(Object obj) {
        if (obj != null && (obj instanceof ContractTarget)) {
            ContractTarget request = (ContractTarget) obj;
            selectedInfo = request;
            // selectedSymbol is nulled so selectSymbol treats the key as new and reloads, even if
            // it equals the current one.
            selectedSymbol = null;
            selectSymbol((OrderKey) request.stock, request);
        }

    }

    @Override
    public final void bindSummary(OrderKey key) {
        if (key == null) {
            // Falls back to the key last shown by showSelectedContract or the last selectSymbol
            // call.
            key = AppState.getInstance().priceCache;
        }
        if (key != null) {
            selectSymbol(key, null);
        }

    }

    /** showPeriod under the name the product lookup's reply (ResponseRunnable) calls: the matched period is shown and its strikes requested. */
    public static void applyProduct(OptionTradePanel panel, OrderKey key) {
        showPeriod(panel, key);
    }

    /** selectContract under the name the strike rows' reply (ResponseRunnable, ThreadUtil 23) calls. */
    public static void applyHoldings(OptionTradePanel panel, OrderKey key, ArrayList rows) {
        selectContract(panel, key, rows);
    }

    /** updateSubmitState under the name the snapshot step (ResponseRunnable) calls. */
    public final void refreshOrderState() {
        updateSubmitState();
    }

    /**
     * Every condition must hold or the button is disabled. For example, a full chain with the put
     * toggle on, a price entered and an empty volume still returns false.
     */
    public final boolean updateSubmitState() {
        boolean flag = selectedSymbol != null && quoteData != null;
        if (contract == null || contracts == null || contractIndex == -1 || strikes == null || strikeIndex == -1) {
            flag = false;
        }
        if (!callToggle.on && !putToggle.on) {
            flag = false;
        }
        if (StringJoiner.isEmpty(priceEdit)) {
            flag = false;
        }
        if (volumeInput.getText().toString().isEmpty()) {
            flag = false;
        }
        orderButton.setEnabled(flag);
        return flag;
    }

    /**
     * Requires strikes and strikeIndex to be valid. It publishes the chosen call or put key,
     * blanks the order inputs and makes sure quoteData matches that key.
     */
    public final void showSelectedContract() {
        StrikePair contractItem = (StrikePair) strikes.get(strikeIndex);
        MoveSwitcher contractInfo = strikeSwitcher;
        StringBuilder contractInfo1 = new StringBuilder();
        // Strike ids are kept in thousandths: id 17500 becomes 17500 / 1000 = 17.5 before
        // formatting, shown as e.g. "17.5 Call".
        String strike = AppConfig.optionalThreeDecimalFormat.format((double) contractItem.id / (double) 1000);
        contractInfo1.append(strike);
        contractInfo1.append(" ");
        contractInfo1.append(side == 67 ? "Call" : "Put");
        contractInfo.setText(contractInfo1.toString());
        OrderKey orderKey = side == 67 ? contractItem.start : contractItem.end;
        selectedSymbol = orderKey;
        AppState.getInstance().priceCache = orderKey;
        priceEdit.setText("");
        lotChooser.setSelection(0);
        volumeInput.setText("");
        OrderKey callKey = ((StrikePair) strikes.get(strikeIndex)).start;
        OrderKey requestKey = side == 67 ? callKey : ((StrikePair) strikes.get(strikeIndex)).end;
        ScreenUpdateTask3 task = new ScreenUpdateTask3(this, 1);
        ProductOrderInfo accountInfo1 = quoteData;
        // A quote already held for the same market and code is reused. Otherwise quoteData is
        // cleared and a request goes out carrying task (mode 1) in a GridAdapter listener.
        if (accountInfo1 == null || accountInfo1.market != requestKey.market || !accountInfo1.code.equals(requestKey.code)) {
            quoteData = null;
            byte[] rawData = PacketCodec.packEntryWrapper(requestKey);
            GridAdapter requestListener = new GridAdapter(this, task, 17);
            queryClient.send(rawData, requestListener);
            return;
        }
        task.run();
    }

    public final void selectSymbol(OrderKey orderKey, ContractTarget quoteRequest) {
        // Keys failing AppUtils.hasFlagC are ignored and leave the state unchanged.
        if (!AppUtils.hasFlagC(orderKey.market, orderKey.flags)) {
            return;
        }
        OrderKey orderKey1 = selectedSymbol;
        if (orderKey1 == null || !orderKey1.equals(orderKey)) {
            resetState(true, true);
            selectedSymbol = orderKey;
            selectedInfo = quoteRequest;
            handler.removeCallbacks(refreshTask20);
            handler.post(refreshTask20);
        }

    }

    /**
     * Always clears the whole selection chain, the inputs, the cost text and both quote views, and
     * disables the order button. resetSide also clears the toggles, background and side label;
     * resetExpiry returns the expiry spinner to its first item.
     */
    public final void resetState(boolean resetSide, boolean resetExpiry) {
        selectedSymbol = null;
        quoteData = null;
        selectedInfo = null;
        contract = null;
        contracts = null;
        contractIndex = -1;
        strikes = null;
        strikeIndex = -1;
        side = 'C';
        if (resetSide) {
            callToggle.setOnOff(false);
            putToggle.setOnOff(false);
            panelBackground.setBackgroundColor(-4276546);
        }
        if (resetExpiry) {
            expiryChooser.setSelection(0);
        }
        autoCheck.setChecked(false);
        if (resetSide) {
            sideLabel.setText("");
            sideLabel.setBorderColor(0);
        }
        productSwitcher.setText("");
        strikeSwitcher.setText("");
        priceEdit.setText("");
        qtyEdit.setText("");
        lotChooser.setSelection(0);
        volumeInput.setText("");
        costText.setText(host.activity.getString(R.string.label_order_cost, ""));
        quoteView.clearStock();
        bestFiveView.clearStock();
        refreshButton.setEnabled(true);
        priceEdit.setEnabled(true);
        sideButton.setEnabled(true);
        orderButton.setEnabled(false);
    }

    /**
     * Cost = multiplier / 100 × price × volume, formatted with grouping. For example, multiplier
     * 5000, price 12.5 and volume 2 give 50 × 25 = 1250. If there is no quote or contract, or
     * either input fails to parse (caught, leaving the MIN sentinels), the amount is shown blank.
     */
    public final void updateCostText() {
        int i = putToggle.on ? R.string.label_order_sell_balance : R.string.label_order_cost;
        FundOrder limit = contract;
        if (quoteData != null) {
            double d = Double.NEGATIVE_INFINITY;
            try {
                d = Double.parseDouble(priceEdit.getText().toString());
            } catch (Exception e) {
            }
            int volume = Integer.MIN_VALUE;
            try {
                volume = Integer.parseInt(volumeInput.getText().toString());
            } catch (Exception e2) {
            }
            if (limit != null && d != Double.NEGATIVE_INFINITY && volume != Integer.MIN_VALUE) {
                TextView textView = costText;
                Context context = host.activity;
                Object[] objArr = new Object[1];
                NumberFormat numberFormat = AppConfig.wholeGroupedFormat;
                double d2 = (double) volume;
                Double.isNaN(d2);
                double d3 = limit.multiplier;
                Double.isNaN(d3);
                objArr[0] = numberFormat.format(d3 / 100.0 * (d * d2));
                textView.setText(context.getString(i, objArr));
                return;
            }
        }
        TextView textView2 = costText;
        Context context2 = host.activity;
        Object[] objArr2 = new Object[1];
        objArr2[0] = "";
        textView2.setText(context2.getString(i, objArr2));
    }

    @Override
    public final View createView() {
        Context context = host.activity;
        View view = LayoutInflater.from(context).inflate(R.layout.option_order_panel, container, false);
        callToggle = view.findViewById(R.id.btn_call);
        putToggle = view.findViewById(R.id.btn_put);
        panelBackground = view.findViewById(R.id.option_panel);
        expiryChooser = view.findViewById(R.id.spin_contract);
        autoCheck = view.findViewById(R.id.chk_auto);
        sideLabel = view.findViewById(R.id.lbl_side);
        productSwitcher = view.findViewById(R.id.value_product);
        strikeSwitcher = view.findViewById(R.id.value_strike);
        nearButton = view.findViewById(R.id.btn_to_near);
        stateButton = view.findViewById(R.id.sw_state);
        refreshButton = view.findViewById(R.id.btn_refresh);
        priceEdit = view.findViewById(R.id.edit_price);
        sideButton = view.findViewById(R.id.btn_toggle_buy_sell);
        lotChooser = view.findViewById(R.id.spin_lot_type);
        detailPanel = view.findViewById(R.id.value_panel);
        ImageButton imageButton = view.findViewById(R.id.btn_max);
        qtyEdit = view.findViewById(R.id.edit_order_quantity);
        ImageButton imageButton2 = view.findViewById(R.id.btn_open_quantity);
        closeButton = view.findViewById(R.id.btn_close_quantity);
        volumeInput = view.findViewById(R.id.edit_order_volume);
        extraButton = view.findViewById(R.id.btn_option_more);
        costText = view.findViewById(R.id.txt_order_cost);
        orderButton = view.findViewById(R.id.btn_order_buy);
        cancelButton = view.findViewById(R.id.btn_order_cancel);
        Button button = view.findViewById(R.id.btn_account_order);
        quoteView = view.findViewById(R.id.line_quote);
        bestFiveView = view.findViewById(R.id.panel_best_five);
        priceInput = priceEdit;
        quotePanel = quoteView;
        depthPanel = bestFiveView;
        orderTypeSpinner = lotChooser;
        priceMinusButton = refreshButton;
        pricePlusButton = sideButton;


        // Index 0 is the call toggle with red selection, index 1 the put toggle with green. Both
        // share OrderPanelClickListener mode 3.
        MyToggleButton[] toggleButtonArr = {callToggle, putToggle};
        for (int i = 0; i < 2; i++) {
            MyToggleButton myToggleButton = toggleButtonArr[i];
            myToggleButton.setTextColors(-1, -4671304);
            if (i == 0) {
                myToggleButton.setBackgroundResources(R.drawable.select_ripple_select_red, R.drawable.select_ripple_grey);
            } else {
                myToggleButton.setBackgroundResources(R.drawable.select_ripple_select_green, R.drawable.select_ripple_grey);
            }
            // Price and volume share one watcher, so edits to either reach the same handler.
            myToggleButton.setOnClickListener(new OrderPanelClickListener(this, 3));
        }
        expiryChooser.setOnItemSelectedListener(new TypeSpinnerListener(this, 0));
        sideLabel.setBorderColor(0);
        productSwitcher.setBackgroundResource(R.drawable.select_ripple_border);
        strikeSwitcher.setBackgroundResource(R.drawable.select_ripple_border);
        productSwitcher.setOnActionListener(new SelectionDialogListener(this, 1));
        strikeSwitcher.setOnActionListener(new SelectionDialogListener(this, 2));
        nearButton.setOnClickListener(new OrderPanelClickListener(this, 4));
        stateButton.setOnStateChangedListener(new SelectionDialogListener(this, 3));
        priceEdit.addTextChangedListener(textWatcher);
        refreshButton.setOnClickListener(new OrderPanelClickListener(this, 5));
        sideButton.setOnClickListener(new OrderPanelClickListener(this, 6));
        lotChooser.setOnItemSelectedListener(new TypeSpinnerListener(this, 1));
        volumeInput.addTextChangedListener(textWatcher);
        closeButton.setOnClickListener(new OrderPanelClickListener(this, 0));
        extraButton.setOnClickListener(new OrderPanelClickListener(this, 1));
        costText.setText(context.getString(R.string.label_order_cost, ""));
        cancelButton.setOnClickListener(new OrderPanelClickListener(this, 2));
        quoteView.initialize(this);
        bestFiveView.setFunction(this);
        // The depth panel starts hidden; its row clicks go to SelectionDialogListener mode 0.
        bestFiveView.hidePanel();
        bestFiveView.setOnDataClickListener(new SelectionDialogListener(this, 0));

        return view;
    }

    @Override
    public final void refresh() {
        // Resets every client session and releases both quote views' requests, the same as
        // clearData.
        queryClient.resetSession();
        orderClient.resetSession();
        snapshotClient.resetSession();
        quoteView.resetSessions();
        bestFiveView.releaseRequests();
    }

    @Override
    public final void onLoad() {

        // selectedSymbol is nulled first so selectSymbol's same-key check does not skip, and the
        // remembered key and selectedInfo are then loaded fresh.
        if (selectedSymbol != null) {
            OrderKey key = selectedSymbol;
            selectedSymbol = null;
            selectSymbol(key, selectedInfo);
        }

    }

    @Override
    public final void clearData() {
        queryClient.resetSession();
        orderClient.resetSession();
        snapshotClient.resetSession();
        quoteView.resetSessions();
        bestFiveView.releaseRequests();
    }

    @Override
    public final void onAttach() {
        // A full reset, so an attached panel starts with no selection and both toggles off.
        resetState(true, true);
    }

    @Override
    public final boolean handleEvent(BaseScreen baseScreen, ActionCode screenEvent, Object obj) {
        // Returns false, leaving every event to other handlers.
        return false;
    }
}

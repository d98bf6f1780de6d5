/*
 * Drives an option order form made of a period row, a strike pair with a call or put side, buy and
 * sell toggles, price and volume inputs, two quote panels and an order button. bindData,
 * bindSummary and onLoad pass a contract key to requestContract, which resets the form through
 * onAttach, stores the key and posts refreshRunnable. fillFromRow sends the chain request for the
 * selected period row. handleChainLoaded matches the returned StrikePairs against a target or
 * fetches the underlying's info. applySelectedRow fetches quote info for the chosen leg.
 * refreshSubmitState enables ordering once every selection and input is present.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.codec.AccountInfo2;
import app.codec.StrikePair;
import app.core2.GridAdapter;
import app.screen.ActionCode;
import app.pages.BasePage;
import text.StringJoiner;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import app.records.RecordBase;
import app.records.ViewEvent;
import thread.ThreadUtil;
import app.autocomplete.DispatchingTextWatcher;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.developer.ui.ItemSelectedDispatcher;

import com.teltanor.component.BorderTextView;
import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.MyToggleButton;
import com.teltanor.component.VolEditText;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.LineQuote;

import java.text.NumberFormat;
import java.util.ArrayList;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ProductOrderInfo;
import app.codec.FundOrder;
import app.codec.PeriodItem;

public class OptionTradeView extends FunctionScreen {
    public MyToggleButton buyToggle, sellToggle;
    public ViewGroup sideBackground;
    public Spinner priceTypeSpinner;
    public Spinner tradeTypeSpinner;
    public BorderTextView sideLabel;
    public MoveSwitcher priceSwitcher;
    public MoveSwitcher quantitySwitcher;
    public ImageButton priceUpButton;
    public MyImageButton stateButton;
    public ImageButton clearButton;
    public EditText priceInput;
    public ImageButton refreshButton;
    /** The price step-down button (view 2131296695, bound as refreshButton); the price-type spinner disables it. */
    public ImageButton priceDownButton;
    /** The ROD/IOC/FOK condition spinner (bound as tradeTypeSpinner). */
    public Spinner conditionSpinner;
    public Spinner expirySpinner;
    public ImageButton quantityUpButton;
    public VolEditText volumeInput;
    public ImageButton quantityDownButton;
    public TextView amountText;
    public Button orderButton;
    public Button cancelButton;
    public LineQuote lineQuote;
    public BestFiveTick bestFiveView;

    public ProgressDialog progressDialog;
    public RecordBase callback = null;
    public OrderKey currentContract = null;
    public ContractTarget currentTarget = null;
    public ProductOrderInfo orderInfo = null;
    public AccountInfo2 accountInfo = null;
    public FundOrder selectedQuote = null;
    /**
     * Holds PeriodItem rows indexed by selectedRow. fillFromRow and handleChainLoaded read the
     * selected row from it.
     */
    public ArrayList chainRows = null;
    /**
     * -1 in selectedRow or pairIndex means nothing is chosen. A sideCode of 'C' takes a pair's
     * start (the call); any other value takes its end (the put).
     */
    public int selectedRow = -1;
    /**
     * StrikePair entries of the loaded chain. pairIndex indexes into this list.
     */
    public ArrayList pairList = null;
    public int pairIndex = -1;
    public char sideCode = 'C';

    /**
     * isInteractive reports this flag.
     */
    public boolean ready2 = false;

    /**
     * All four tasks are bound to the host page's activity and page id, and releaseTasks cancels
     * them together. quoteTask carries applySelectedRow's single-contract request, chainTask
     * carries fillFromRow's chain request, and pairTask carries handleChainLoaded's underlying
     * request.
     */
    public final PacketCodec quoteTask = new PacketCodec(host.activity, host.pageId, 11);
    public final BinaryCodec chainTask = new BinaryCodec(host.activity, host.pageId, 25);
    public final PacketCodec pairTask = new PacketCodec(host.activity, host.pageId, 21);
    public final RecordCodec2 bookTask = new RecordCodec2(host.activity, host.pageId, 22);

    /**
     * requestContract removes any pending copy before posting this, so several requests in one
     * loop run it once.
     */
    public final SelectionUpdater refreshRunnable = new SelectionUpdater(this, 0);
    /**
     * One watcher serves both priceInput and volumeInput, so an edit to either field reaches the
     * same dispatcher.
     */
    public final DispatchingTextWatcher amountWatcher = new DispatchingTextWatcher(13, this);

    /**
     * The constructor inflates and wires the whole form, so every view field is set before any
     * bind or lifecycle call.
     */
    public OptionTradeView(final BasePage host, ViewGroup container, Object ctx) {
        super(host, container, ctx);
        view = createView();
    }

    @Override
    public final void bindItem(ViewEvent item) {
        // item must be a RecordBase, or the cast throws.
        callback = (RecordBase) item;
    }

    @Override
    public final void bindData(Object data) {
        // Only a ContractTarget is handled. currentContract is cleared first so that
        // requestContract treats even the same key as new and resets the form.
        if (data != null && data instanceof ContractTarget) {
            ContractTarget request = (ContractTarget) data;
            currentTarget = request;
            currentContract = null;
            requestContract((OrderKey) request.stock, request);
        }
    }

    @Override
    public final void bindSummary(OrderKey key) {
        // With no key, it falls back to the shared AppState.priceCache, which applySelectedRow
        // writes.
        if (key == null) {
            key = AppState.getInstance().priceCache;
        }
        if (key != null) {
            requestContract(key, null);
        }
    }

    @Override
    public boolean isInteractive() {
        return ready2;
    }

    @Override
    public final void clearData() {
        releaseTasks();
    }

    @Override
    public final boolean handleEvent(final BaseScreen screen, ActionCode event, Object data) {
        return false;
    }

    @Override
    public final void onAttach() {
        // Selection state is reset first, then every input goes back to its default. The order
        // button stays disabled until refreshSubmitState enables it.
        currentContract = null;
        orderInfo = null;
        currentTarget = null;
        selectedQuote = null;
        chainRows = null;
        selectedRow = -1;
        pairList = null;
        pairIndex = -1;
        sideCode = 'C';

        buyToggle.setOnOff(false);
        sellToggle.setOnOff(false);
        sideBackground.setBackgroundColor(0xffbebebe);
        priceTypeSpinner.setSelection(0);
        tradeTypeSpinner.setSelection(0);
        sideLabel.setText("");
        sideLabel.setBorderColor(0);
        priceSwitcher.setText("");
        quantitySwitcher.setText("");
        priceInput.setText("");
        expirySpinner.setSelection(0);
        volumeInput.setText("");
        // This is the buy-side amount text with an empty value, the same text updateAmountText
        // shows when no amount can be computed.
        amountText.setText(host.activity.getString(2131691860, ""));
        lineQuote.clearStock();
        bestFiveView.clearStock();

        clearButton.setEnabled(true);
        priceInput.setEnabled(true);
        refreshButton.setEnabled(true);
        orderButton.setEnabled(false);
    }

    @Override
    public final void onLoad() {
        // requestContract skips a key equal to the current one, so clearing currentContract forces
        // a reload. currentTarget is read as an argument before onAttach clears the field.
        OrderKey key = currentContract;
        if (key != null) {
            currentContract = null;
            requestContract(key, currentTarget);
        }
    }

    @Override
    public final void refresh() {
        releaseTasks();
    }

    /**
     * Returns whether an order can be submitted and sets the order button's enabled state to
     * match.
     */
    public boolean refreshSubmitState() {
        // Each check below can only turn valid off, so their order does not matter. The quote info
        // must also name its contract (displayCode, as the product lookup checks it).
        boolean valid = currentContract != null && orderInfo != null;
        if (selectedQuote == null || chainRows == null || selectedRow == -1 || pairList == null || pairIndex == -1) {
            valid = false;
        }
        if (orderInfo != null && orderInfo.displayCode.isEmpty()) {
            valid = false;
        }
        // A side must be chosen. applySide turns exactly one toggle on.
        if (!buyToggle.on && !sellToggle.on) {
            valid = false;
        }
        if (StringJoiner.isBlank(priceInput)) {
            valid = false;
        }
        if (volumeInput.getText().toString().isEmpty()) {
            valid = false;
        }
        orderButton.setEnabled(valid);
        return valid;
    }

    /**
     * Cancels all four requests and releases both quote panels' sessions. refresh and clearData
     * call this.
     */
    public final void releaseTasks() {
        quoteTask.cancel();
        chainTask.cancel();
        pairTask.cancel();
        bookTask.cancel();
        lineQuote.resetSessions();
        bestFiveView.releaseRequests();
    }

    /**
     * Requires pairList and a valid pairIndex. For example, pair.id 18500 becomes 18.5 before
     * formatting and shows with "Call" when sideCode is 'C'.
     */
    public final void applySelectedRow() {
        StrikePair pair = (StrikePair) pairList.get(pairIndex);
        final MoveSwitcher moveSwitcher = quantitySwitcher;
        StringBuilder sb = new StringBuilder();
        NumberFormat numberFormat = AppConfig.optionalThreeDecimalFormat;
        double d = (double) pair.id;
        // strike is stored in thousandths
        moveSwitcher.setText(sb.append(numberFormat.format(d / 1000.0D)).append(" ").append(sideCode == 'C' ? "Call" : "Put").toString());

        // The chosen leg becomes the current contract and is also saved as AppState.priceCache,
        // which bindSummary falls back to.
        currentContract = sideCode == 'C' ? pair.start : pair.end;
        AppState.getInstance().priceCache = currentContract;
        priceInput.setText("");
        expirySpinner.setSelection(0);
        volumeInput.setText("");

        StrikePair pair2 = (StrikePair) pairList.get(pairIndex);
        final OrderKey key = sideCode == 'C' ? pair2.start : pair2.end;
        final SelectionUpdater selectionUpdater = new SelectionUpdater(this, 1);
        // There are three outcomes. If the side has no leg, quote info and panels are cleared. If
        // orderInfo already matches the key's market and code, the updater runs at once with no
        // request. Otherwise orderInfo is dropped and quoteTask fetches it, with the updater
        // handed to GridAdapter.
        if (key == null) {
            orderInfo = null;
            lineQuote.clearStock();
            bestFiveView.clearStock();
            refreshSubmitState();
        } else if (orderInfo != null && orderInfo.market == key.market && orderInfo.code.equals(key.code)) {
            selectionUpdater.run();
        } else {
            orderInfo = null;
            byte[] payload = PacketCodec.packEntryWrapper(key);
            GridAdapter cb = new GridAdapter(this, selectionUpdater, 20);
            quoteTask.send(payload, cb);
        }
    }

    /**
     * Keys that fail AppUtils.hasFlagD are ignored. An equal key is skipped so that a repeated
     * request does not wipe the form.
     */
    public final void requestContract(OrderKey key, ContractTarget target) {
        if (!AppUtils.hasFlagD(key.market, key.flags)) {
            return;
        }
        if (currentContract == null || !currentContract.equals(key)) {
            onAttach();
            currentContract = key;
            currentTarget = target;
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
        }
    }

    public final void updateAmountText() {
        // Sell and buy use different amount strings.
        int base = sellToggle.on ? 2131691861 : 2131691860;
        FundOrder quote = selectedQuote;
        double price;
        // Empty or unparsable inputs map to sentinel values, so the single check below blanks the
        // amount.
        try {
            price = Double.parseDouble(priceInput.getText().toString());
        } catch (Exception ex) {
            price = Double.NEGATIVE_INFINITY;
        }
        int volume;
        try {
            volume = Integer.parseInt(volumeInput.getText().toString());
        } catch (Exception ex) {
            volume = Integer.MIN_VALUE;
        }
        if (orderInfo == null || quote == null 
                || price == Double.NEGATIVE_INFINITY || volume == Integer.MIN_VALUE) {
            amountText.setText(host.activity.getString(base, ""));
            return;
        }
        // contract value = multiplier / 100 * price * volume
        double fee = quote.multiplier / 100.0D * (price * (double) volume);
        amountText.setText(host.activity.getString(base, AppConfig.wholeGroupedFormat.format(fee)));
    }

    /** Refreshes what depends on the price type: the order amount. */
    public void updateOrderInfo() {
        updateAmountText();
    }

    /**
     * Binds widgets by resource id and attaches listeners. Each listener class receives this view
     * and a code that selects its action.
     */
    @Override
    public final View createView() {
        final BasePage host = this.host;
        final View view = LayoutInflater.from(host.activity)
                .inflate(2131492962, container, false);
        buyToggle = (MyToggleButton) view.findViewById(2131296355);
        sellToggle = (MyToggleButton) view.findViewById(2131296444);
        sideBackground = (ViewGroup) view.findViewById(2131296812);
        priceTypeSpinner = (Spinner) view.findViewById(2131297110);
        tradeTypeSpinner = (Spinner) view.findViewById(2131297106);
        conditionSpinner = tradeTypeSpinner;
        sideLabel = (BorderTextView) view.findViewById(2131297302);
        priceSwitcher = (MoveSwitcher) view.findViewById(2131297147);
        quantitySwitcher = (MoveSwitcher) view.findViewById(2131297148);
        priceUpButton = (ImageButton) view.findViewById(2131296723);
        stateButton = (MyImageButton) view.findViewById(2131296720);
        clearButton = (ImageButton) view.findViewById(2131296702);
        priceInput = (EditText) view.findViewById(2131296645);
        refreshButton = (ImageButton) view.findViewById(2131296695);
        priceDownButton = refreshButton;
        expirySpinner = (Spinner) view.findViewById(2131297111);
        quantityUpButton = (ImageButton) view.findViewById(2131296706);
        volumeInput = (VolEditText) view.findViewById(2131296671);
        quantityDownButton = (ImageButton) view.findViewById(2131296699);
        amountText = (TextView) view.findViewById(2131297869);
        orderButton = (Button) view.findViewById(2131296453);
        cancelButton = (Button) view.findViewById(2131296363);
        Button clearAllButton = (Button) view.findViewById(2131296357);
        lineQuote = (LineQuote) view.findViewById(2131296930);
        bestFiveView = (BestFiveTick) view.findViewById(2131296333);
        // Both toggles share OrderButtonListener action 4 and the same text colors. They differ
        // only in their first background resource.
        for (MyToggleButton button : new MyToggleButton[] { buyToggle, sellToggle }) {
            button.setTextColors(Color.WHITE, 0xffb8b8b8);
            if (button == buyToggle) {
                button.setBackgroundResources(2131231167, 2131231155);
            } else {
                button.setBackgroundResources(2131231166, 2131231155);
            }
            button.setOnClickListener(new OrderButtonListener(this, 4));
        }

        ArrayAdapter tradeTypeAdapter = new ConditionalSpinnerAdapter(this, host.activity, 
                host.activity.getResources().getStringArray(2130903119), 2);
        tradeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tradeTypeSpinner.setAdapter(tradeTypeAdapter);
        sideLabel.setBorderColor(0);
        priceSwitcher.setBackgroundResource(2131230803);
        quantitySwitcher.setBackgroundResource(2131230803);
        priceSwitcher.setOnActionListener(new PickerListener(this, 2));
        quantitySwitcher.setOnActionListener(new PickerListener(this, 3));
        priceUpButton.setOnClickListener(new OrderButtonListener(this, 5));
        stateButton.setOnStateChangedListener(new PickerListener(this, 4));
        priceInput.addTextChangedListener(amountWatcher);
        clearButton.setOnClickListener(new OrderButtonListener(this, 6));
        refreshButton.setOnClickListener(new OrderButtonListener(this, 7));
        expirySpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(6, this));
        volumeInput.addTextChangedListener(amountWatcher);
        quantityUpButton.setOnClickListener(new OrderButtonListener(this, 0));
        quantityDownButton.setOnClickListener(new OrderButtonListener(this, 1));
        amountText.setText(host.activity.getString(2131691860, ""));
        orderButton.setOnClickListener(new OrderButtonListener(this, 2));
        cancelButton.setOnClickListener(new OrderButtonListener(this, 3));
        lineQuote.initialize(this);
        bestFiveView.setFunction(this);
        // The five-level panel starts hidden. Clicks on its data go to PickerListener action 0.
        bestFiveView.hidePanel();
        bestFiveView.setOnDataClickListener(new PickerListener(this, 0));
        return view;
    }

    /**
     * Shows the selected period row and clears strike and inputs. It then resets the pair state
     * and sends a chain request built from the row's exchange, product, period type and expiry
     * date. The ThreadUtil callback carries the row and the target.
     */
    public static void fillFromRow(final OptionTradeView screen, final OrderKey target) {
        PeriodItem item = (PeriodItem) screen.chainRows.get(screen.selectedRow);

        screen.priceSwitcher.setText(item.toString());
        screen.quantitySwitcher.setText("");
        screen.priceInput.setText("");
        screen.expirySpinner.setSelection(0);
        screen.volumeInput.setText("");
        if (screen.chainRows != null && !screen.chainRows.isEmpty() && screen.selectedRow != -1) {
            screen.pairList = null;
            screen.pairIndex = -1;
            screen.sideCode = 'C';
            PeriodItem row = (PeriodItem) screen.chainRows.get(screen.selectedRow);
            FundOrder quote = row.limit;
            byte[] payload = BinaryCodec.writeRecord(quote.exchange, quote.productId, row.periodType, row.expiryDate);
            ThreadUtil cb = new ThreadUtil(screen, row, target, 24, false);
            screen.chainTask.send(payload, cb);
        }
    }

    /**
     * With a target, it searches pairs for the target as a call (start) or a put (end); the first
     * match sets pairList, pairIndex and side. For example, a target equal to pairs[3].end gives
     * pairIndex 3 and sideCode 'P'.
     */
    public static void handleChainLoaded(OptionTradeView host, OrderKey target, ArrayList pairs) {
        PeriodItem row = (PeriodItem) host.chainRows.get(host.selectedRow);
        if (target != null) {
            for (int i = 0; i < pairs.size(); i++) {
                StrikePair pair = (StrikePair) pairs.get(i);
                if (target.equals(pair.start)) {
                    host.pairList = pairs;
                    host.pairIndex = i;
                    host.sideCode = 'C';
                    break;
                }
                if (target.equals(pair.end)) {
                    host.pairList = pairs;
                    host.pairIndex = i;
                    host.sideCode = 'P';
                    break;
                }
            }
            // No match shows an error and forgets the contract, the target and the cached key.
            if (host.pairList == null || host.pairIndex == -1) {
                AppUtils.showErrorDialog(host.host.activity, null, host.host.activity.getString(2131692588), null);
                host.currentContract = null;
                host.currentTarget = null;
                AppState.getInstance().priceCache = null;
            } else {
                host.applySelectedRow();
            }
        } else {
            // Without a target, all pairs are kept and none is selected. The underlying's info is
            // fetched unless accountInfo already has the same market and code.
            host.pairList = pairs;
            host.pairIndex = -1;
            host.sideCode = 'C';
            final SelectionUpdater sidePicker = new SelectionUpdater(host, 2);
            // reuse the cached underlying info when it matches the selected row
            if (host.accountInfo == null 
                    || host.accountInfo.market != row.limit.underlyingMarket 
                    || !host.accountInfo.code.equals(row.limit.underlyingCode)) {
                // The underlying key comes from the row's limit record. sidePicker is handed to
                // GridAdapter together with the request.
                FundOrder limit = row.limit;
                byte[] payload = PacketCodec.packEntryList(new OrderKey[] { new OrderKey(limit.underlyingMarket, limit.underlyingCode) });
                GridAdapter cb = new GridAdapter(host, sidePicker, 21);
                host.pairTask.send(payload, cb);
            } else {
                sidePicker.run();
                host.applySelectedRow();
            }
        }
    }

    /** The chain reply of the selected row (DispatchRunnable 1) under its caller's name. */
    public static void applyPeriods(OptionTradeView host, OrderKey target, ArrayList pairs) {
        handleChainLoaded(host, target, pairs);
    }

    /** A found product's period row is selected (ResponseRunnable): loads its chain for the key. */
    public static void applyProduct(OptionTradeView screen, OrderKey target) {
        fillFromRow(screen, target);
    }

    /** Shows the selected pair once the underlying's info has arrived (DispatchRunnable 5). */
    public final void refreshView() {
        applySelectedRow();
    }

    /**
     * 'B' selects buy and any other character selects sell. Each side sets the toggles, background
     * tint, label text and color, and order-button background. The amount is then recomputed
     * because its text depends on the side.
     */
    public static void applySide(final OptionTradeView screen, char side) {
        final int color;
        if (side == 'B') {
            screen.buyToggle.setOnOff(true);
            screen.sellToggle.setOnOff(false);
            screen.sideBackground.setBackgroundColor(0xfff2b6b6);
            screen.sideLabel.setText(2131689515);
            final BorderTextView next = screen.sideLabel;
            color = AppConfig.colorYellowSoft;
            next.setTextColor(color);
            screen.sideLabel.setBorderColor(color);
            screen.orderButton.setBackgroundResource(2131230893);
        } else {
            screen.buyToggle.setOnOff(false);
            screen.sellToggle.setOnOff(true);
            screen.sideBackground.setBackgroundColor(0xffabd5eb);
            screen.sideLabel.setText(2131692310);
            final BorderTextView next = screen.sideLabel;
            color = AppConfig.colorMagenta;
            next.setTextColor(color);
            screen.sideLabel.setBorderColor(color);
            screen.orderButton.setBackgroundResource(2131230894);
        }
        screen.updateAmountText();
    }
}

/*
 * Quick order form with buy/sell toggles, price and volume fields, spinners, an estimated-amount
 * line, a minute chart and best-five ticks. A stock arrives through bindData, bindSummary or
 * onLoad, and each of these ends in loadStock. loadStock resets the form with onAttach, stores the
 * stock and posts refreshTask7 on the handler. Edits go through one shared text watcher, and
 * clicks go to indexed TradeClickListener and PriceListener instances. updateAmount recomputes the
 * amount line, and updateSubmitState enables the order button only when the form is complete.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.BorderTextView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.MyToggleButton;
import com.teltanor.component.VolEditText;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.LineQuote;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import app.records.ViewEvent;
import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import app.developer.ui.ItemSelectedDispatcher;
import text.TextUtil;
import app.autocomplete.DispatchingTextWatcher;
import app.codec.PacketCodec;
import app.codec.ProductOrderInfo;

public class QuickOrderView extends FunctionScreen {

    public final DispatchingTextWatcher textWatcher;
    public final PacketCodec ticker;
    public final ActionTask refreshTask7;

    public QuickOrderView(BasePage host, ViewGroup container, Object args) {
        super(host, container, args);
        // The three helpers are built before createView runs because createView registers
        // textWatcher on three fields; moving that assignment after the createView call would hand
        // it a null watcher.
        this.ticker = new PacketCodec(this.host.activity, this.host.pageId, 0xb);
        this.refreshTask7 = new ActionTask(0x17, this);
        this.textWatcher = new DispatchingTextWatcher(10, this);
        this.view = createView();
    }

    public VolEditText volumeInput;
    public TextView amountText;
    public LineQuote lineQuote;
    public Spinner tradeTypeSpinner;
    public Spinner priceTypeSpinner;
    public EditText priceInput;
    public EditText quantityInput;
    public BestFiveTick bestFiveTick;
    public Spinner unitSpinner;
    public BorderTextView sideLabel;
    public Button orderButton;
    public Button clearButton;
    public MyToggleButton buyToggle;
    public MyToggleButton sellToggle;
    public ViewGroup sideContainer;
    public ImageButton quoteButton;
    public MyImageButton modeButton;
    public ImageButton quantityButton;
    public ImageButton maxButton;
    /** ItemSelectedDispatcher's names for the minus/plus buttons beside the typed price (quantityInput). */
    public ImageButton priceDownButton, priceUpButton;
    public TextView messageText;
    public ImageButton clearVolumeButton;
    public ImageButton volumeButton;
    /**
     * stock is the loaded key and quoteInfo the request it came with; onAttach resets both to null
     * and loadStock sets them again.
     */
    public OrderKey stock = null;
    public ContractTarget quoteInfo = null;
    /**
     * quote supplies the prices, precision and multiplier for updateAmount; while it or stock is
     * null, the order button stays disabled.
     */
    public ProductOrderInfo quote = null;
    public boolean dataReady = false;
    /**
     * The views under the names the product-lookup reply (ResponseRunnable 17) uses, set in
     * createView: the product field is priceInput (it opens the code dialog), the quantity field
     * volumeInput, the trade-type spinner, the minute chart and the best-five ticks.
     */
    public EditText productInput;
    public Spinner orderTypeSpinner;
    public EditText extraInput;
    public LineQuote quoteView;
    public BestFiveTick depthView;

    @Override
    public void onAttach() {
        // Returns the form to its empty state: no stock, neither side chosen, first spinner
        // entries, empty fields, and a cleared chart and ticks.
        stock = null;
        quote = null;
        quoteInfo = null;
        buyToggle.setOnOff(false);
        sellToggle.setOnOff(false);
        sideContainer.setBackgroundColor(0xffbebebe);
        tradeTypeSpinner.setSelection(0);
        priceTypeSpinner.setSelection(0);
        sideLabel.setText("");
        sideLabel.setBorderColor(0);
        priceInput.setText("");
        quantityInput.setText("");
        unitSpinner.setSelection(0);
        messageText.setText("");
        volumeInput.setText("");
        amountText.setText(host.activity.getString(R.string.quick_order_amount_prefix, ""));
        lineQuote.clear();
        bestFiveTick.clearStock();
        // The minus and plus buttons and the price field are re-enabled, while the order button
        // stays off until updateSubmitState finds the form complete.
        quantityButton.setEnabled(true);
        quantityInput.setEnabled(true);
        maxButton.setEnabled(true);
        orderButton.setEnabled(false);
    }

    @Override
    public void onLoad() {
        // stock is cleared before the call because loadStock skips a stock equal to the current
        // one, so this forces the same stock to load again; quoteInfo is read as an argument
        // before onAttach nulls it, so it survives.
        if (stock != null) {
            OrderKey tmp = stock;
            stock = null;
            loadStock(tmp, quoteInfo);
        }
    }

    /**
     * Sets the amount line to volume × price × quote.quantity, truncated to a whole number and
     * shown with grouping. Without a quote, the line shows the prefix with an empty value.
     */
    public static void updateAmount(QuickOrderView owner) {
        ProductOrderInfo quote = owner.quote;
        BasePage host = owner.host;
        if (quote == null) {
            owner.amountText.setText(host.activity.getString(R.string.quick_order_amount_prefix, ""));
        } else {
            int selected = owner.unitSpinner.getSelectedItemPosition();
            // price source: 32 = typed price, the others take a price from the quote
            int quoteType = 32;
            // Unit spinner position 1 takes the quote's last price, and any other position keeps
            // the typed price from quantityInput.
            switch (selected) {
                case 0:
                    break;
                case 1:
                    quoteType = 45;
                    break;
            }
            int count;
            double result;
            double price;
            try {
                switch (quoteType) {
                    case 32:
                        price = Double.parseDouble(owner.quantityInput.getText().toString());
                        break;
                    case 45:
                        // The stored quote price is converted to a double with quote.precision.
                        price = AppUtils.decodePrice(quote.lastPrice, quote.precision);
                        break;
                    case 67:
                        price = AppUtils.decodePrice(quote.altPrice == 0 ? quote.lastPrice : quote.altPrice, quote.precision);
                        break;
                    case 68:
                        price = AppUtils.decodePrice(quote.highPrice, quote.precision);
                        break;
                    case 85:
                        price = AppUtils.decodePrice(quote.openPrice, quote.precision);
                        break;
                    default:
                        price = 0;
                }
            } catch (Exception ex) {
                price = 0;
            }
            try {
                String rawValue = owner.volumeInput.getText().toString();
                count = Integer.parseInt(rawValue);
            } catch (Exception e) {
                count = 0;
            }
            // Example: volume "3", typed price "12.5" and quote.quantity 1000 give 3 × 12.5 × 1000
            // = 37500. A result such as 37500.9 would be cut to 37500 by the long cast.
            result = (double) count;
            result *= price;
            result *= (double) quote.quantity;
            owner.amountText.setText(host.activity.getString(R.string.quick_order_amount_prefix, AppConfig.wholeGroupedFormat.format((long) result)));
        }
    }

    /**
     * Any side other than 'B' is styled as sell. Each branch turns one toggle on and the other
     * off, so only one side shows as chosen. It then matches the panel background, label text,
     * label and border colors, and the order button's background to that side.
     */
    public static void applyBuySellStyle(QuickOrderView owner, char side) {
        BorderTextView container;
        int labelColor;
        int borderColor;
        if (side == 'B') {
            owner.buyToggle.setOnOff(true);
            owner.sellToggle.setOnOff(false);
            owner.sideContainer.setBackgroundColor(0xfff2b6b6);
            owner.sideLabel.setText(R.string.stock_entry_side_buy);
            container = owner.sideLabel;
            labelColor = AppConfig.colorYellowSoft;
            container.setTextColor(labelColor);
            borderColor = AppConfig.colorYellowSoft;
            container.setBorderColor(borderColor);
            owner.orderButton.setBackgroundResource(R.drawable.popup_btn_yellow_normal);
        } else {
            owner.buyToggle.setOnOff(false);
            owner.sellToggle.setOnOff(true);
            owner.sideContainer.setBackgroundColor(0xffabd5eb);
            owner.sideLabel.setText(R.string.stock_entry_side_sell);
            container = owner.sideLabel;
            labelColor = AppConfig.colorMagenta;
            container.setTextColor(labelColor);
            borderColor = AppConfig.colorMagenta;
            container.setBorderColor(borderColor);
            owner.orderButton.setBackgroundResource(R.drawable.popup_btn_purple_normal);
        }
    }

    /** applyBuySellStyle and updateSubmitState under the names the product-lookup reply calls. */
    public static void selectSide(QuickOrderView owner, char side) {
        applyBuySellStyle(owner, side);
    }

    /**
     * Calls updateSubmitState and drops its result.
     */
    public final void refreshOrderState() {
        updateSubmitState();
    }

    /**
     * Returns true, and enables the order button, only when a stock and a quote are loaded, one
     * side toggle is on, quantityInput is non-empty and volumeInput has text. Any failed check
     * forces false.
     */
    public boolean updateSubmitState() {
        boolean flag = stock == null || quote == null ? false : true;
        if (!(buyToggle.isOn || sellToggle.isOn)) {
            flag = false;
        }
        if (TextUtil.isEmpty(quantityInput)) {
            flag = false;
        }
        if (volumeInput.getText().toString().isEmpty()) {
            flag = false;
        }
        orderButton.setEnabled(flag);
        return flag;
    }

    @Override
    public View createView() {
        BasePage host = this.host;
        // The layout is inflated without attaching it to container; the constructor stores the
        // returned view.
        View view = LayoutInflater.from(this.host.activity).inflate(R.layout.quick_order_view, container, false);
        buyToggle = (MyToggleButton) view.findViewById(R.id.qo_toggle_buy);
        sellToggle = (MyToggleButton) view.findViewById(R.id.qo_toggle_sell);
        sideContainer = (ViewGroup) view.findViewById(R.id.qo_framelayout);
        tradeTypeSpinner = (Spinner) view.findViewById(R.id.qo_spin_trade);
        priceTypeSpinner = (Spinner) view.findViewById(R.id.qo_spin_price);
        sideLabel = (BorderTextView) view.findViewById(R.id.qo_text_side);
        priceInput = (EditText) view.findViewById(R.id.qo_edit_price_input);
        quoteButton = (ImageButton) view.findViewById(R.id.qo_button_quote);
        modeButton = (MyImageButton) view.findViewById(R.id.qo_button_price);
        quantityButton = (ImageButton) view.findViewById(R.id.qo_button_minus);
        quantityInput = (EditText) view.findViewById(R.id.qo_edit_amount_input);
        maxButton = (ImageButton) view.findViewById(R.id.qo_button_plus);
        // These aliases refer to the same two buttons as quantityButton and maxButton, so enabling
        // either name changes the same view.
        priceDownButton = quantityButton;
        priceUpButton = maxButton;
        unitSpinner = (Spinner) view.findViewById(R.id.qo_spin_unit);
        messageText = (TextView) view.findViewById(R.id.qo_text_message);
        clearVolumeButton = (ImageButton) view.findViewById(R.id.qo_button_delete);
        volumeInput = (VolEditText) view.findViewById(R.id.qo_edit_volume_input);
        volumeButton = (ImageButton) view.findViewById(R.id.qo_button_volume);
        amountText = (TextView) view.findViewById(R.id.qo_text_amount);
        orderButton = (Button) view.findViewById(R.id.qo_button_order);
        clearButton = (Button) view.findViewById(R.id.qo_button_clear);
        Button targetButton = (Button) view.findViewById(R.id.qo_button_target);
        lineQuote = (LineQuote) view.findViewById(R.id.quick_order_minute_chart);

        bestFiveTick = (BestFiveTick) view.findViewById(R.id.qo_layout_5tick);
        productInput = priceInput;
        orderTypeSpinner = tradeTypeSpinner;
        extraInput = volumeInput;
        quoteView = lineQuote;
        depthView = bestFiveTick;
        // Both toggles get the same text colors and off background. The first (buy) gets the buy
        // on-background and the second the sell one, and each gets its own TradeClickListener with
        // index 1.
        MyToggleButton[] buttons = new MyToggleButton[]{this.buyToggle, this.sellToggle};
        int i = 0;
        int count = buttons.length;
        while(i < count) {
            MyToggleButton record = buttons[i];
            record.setTextColors(-1, 0xffb8b8b8);
            if(i == 0) {
                record.setBackgrounds(R.drawable.toggle_buy_on, R.drawable.toggle_off);
            }
            else {
                record.setBackgrounds(R.drawable.toggle_sell_on, R.drawable.toggle_off);
            }

            record.setOnClickListener(new TradeClickListener(this, 1));
            ++i;
        }

        sideLabel.setBorderColor(0);
        // One textWatcher instance watches priceInput, quantityInput and volumeInput, so an edit
        // in any of the three reaches the same handler.
        priceInput.addTextChangedListener(this.textWatcher);
        priceInput.setOnClickListener(new TradeClickListener(this, 2));
        quoteButton.setOnClickListener(new TradeClickListener(this, 3));
        // Mode-button state changes and best-five data clicks each go to a separate PriceListener
        // built on this view.
        modeButton.setOnStateChangedListener(new PriceListener(this));
        quantityInput.addTextChangedListener(this.textWatcher);
        quantityButton.setOnClickListener(new TradeClickListener(this, 4));
        maxButton.setOnClickListener(new TradeClickListener(this, 5));
        unitSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(5, this));
        volumeInput.addTextChangedListener(this.textWatcher);
        clearVolumeButton.setOnClickListener(new TradeClickListener(this, 6));
        volumeButton.setOnClickListener(new TradeClickListener(this, 7));
        amountText.setText(host.activity.getString(R.string.quick_order_amount_prefix, ""));
        clearButton.setOnClickListener(new TradeClickListener(this, 0));
        lineQuote.bind(this);
        bestFiveTick.setFunction(this);
        // The tick panel starts hidden.
        bestFiveTick.hidePanel();
        bestFiveTick.setOnDataClickListener(new PriceListener(this));
        return view;
    }

    /**
     * Accepts the stock only when its code passes isPrintableAscii and it differs, by equals, from
     * the loaded one; otherwise nothing changes.
     */
    public void loadStock(OrderKey stock, ContractTarget request) {
        if (AppUtils.isPrintableAscii(stock.code)) {
            OrderKey current = this.stock;
            if (current == null || !current.equals(stock)) {
                // onAttach runs first because it nulls stock and quoteInfo; assigning them
                // afterwards keeps the new values.
                this.onAttach();
                this.stock = stock;
                this.quoteInfo = request;
                // Removing before posting leaves at most one pending refreshTask7, so quick
                // successive loads lead to a single refresh.
                this.handler.removeCallbacks(this.refreshTask7);
                this.handler.post(this.refreshTask7);
            }
        }
    }

    @Override
    public void bindItem(final ViewEvent event) {
    }

    @Override
    public boolean isInteractive() {
        // Reports dataReady, which starts false.
        return this.dataReady;
    }

    @Override
    public void bindData(Object args) {
        // Only a ContractTarget is accepted; anything else, null included, is ignored.
        if (args != null && (args instanceof ContractTarget)) {
            ContractTarget req = (ContractTarget) args;
            this.quoteInfo = req;
            // stock is nulled so that loadStock reloads even when req.stock equals the current
            // stock.
            this.stock = null;
            this.loadStock((OrderKey) req.stock, req);
        }
    }

    @Override
    public void bindSummary(OrderKey stock) {
        // With no stock given, falls back to AppState's priceCache, and if that is also null
        // nothing loads. No request is passed, so quoteInfo becomes null.
        if(stock == null) {
            stock = AppState.getInstance().priceCache;
        }

        if(stock != null) {
            this.loadStock(stock, null);
        }
    }

    /**
     * Releases the ticker codec, the chart and the tick requests; refresh below performs the same
     * three steps.
     */
    @Override
    public void clearData() {
        this.ticker.release();
        this.lineQuote.release();
        this.bestFiveTick.releaseRequests();
    }

    @Override
    public void refresh() {
        this.ticker.release();
        this.lineQuote.release();
        this.bestFiveTick.releaseRequests();
    }

    /**
     * Handles no events and always returns false.
     */
    @Override
    public boolean handleEvent(final BaseScreen source, final ActionCode event, final Object args) {
        return false;
    }
}

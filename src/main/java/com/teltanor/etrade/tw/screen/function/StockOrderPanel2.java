/*
 * Drives a stock buy/sell order panel: it builds the form, loads a stock when given a key, colours
 * the panel for the chosen side and gates the submit button. A key arrives through bindData,
 * bindSummary or onLoad and goes to loadStock. loadStock resets the form with onAttach, stores the
 * key as pendingKey and posts refreshTask42 on the handler. Clicks reach DetailBlock listeners
 * told apart by code, and both text fields share one watcher. refresh and clearData cancel the two
 * feeds and release the quote views' requests.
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

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import com.teltanor.component.BorderTextView;
import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.MyToggleButton;
import com.teltanor.component.VolEditText;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.LineQuote;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.records.ViewEvent;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import app.developer.ui.ItemSelectedDispatcher;
import text.StringUtils;
import app.autocomplete.DispatchingTextWatcher;

import java.util.ArrayList;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ProductOrderInfo;
import app.codec.FundOrder;

public class StockOrderPanel2 extends FunctionScreen {

    /**
     * Both feeds are bound to the host activity and page id. They are cancelled in refresh and
     * clearData but not restarted anywhere in this class.
     */
    public final PacketCodec priceFeed;
    public final RecordCodec2 tickFeed;
    public final ActionTask refreshTask42;
    /**
     * Attached to both quantityEdit and volumeEdit, so typing in either field reaches the same
     * handler.
     */
    public final DispatchingTextWatcher textWatcher;
    public ViewEvent listener = null;

    /**
     * Holds the key of the stock being loaded or shown. loadStock drops a key equal to it, and
     * onAttach nulls it.
     */
    public OrderKey pendingKey = null;
    public ContractTarget pendingInfo = null;

    public ProductOrderInfo stockInfo = null;
    public FundOrder orderInfo = null;
    public ArrayList items = null;
    /**
     * A value of -1 means nothing is selected; onAttach restores it.
     */
    public int selectedIndex = -1;
    public ProgressDialog progressDialog;
    /**
     * isInteractive reports this flag, which starts false.
     */
    public boolean ready4 = false;

    public MyToggleButton buyToggle, sellToggle;

    public ViewGroup colorPanel;
    public Spinner dayTypeSpinner, orderTypeSpinner;
    public BorderTextView titleText;
    public MoveSwitcher switcher;
    public ImageButton clearButton;
    public MyImageButton stateButton;
    public ImageButton refreshButton;
    public EditText quantityEdit;
    public ImageButton lookupButton;
    public Spinner accountSpinner;
    public ImageButton addButton;
    public VolEditText volumeEdit;
    public ImageButton deleteButton;
    public TextView hintText;
    public Button submitButton;
    public Button cancelButton;

    public LineQuote lineQuote;
    public BestFiveTick bestFiveTick;
    /**
     * The price-type listener's names for the same views: the price field (quantityEdit), its
     * up and down buttons (add/delete) and the condition spinner (orderTypeSpinner).
     */
    public EditText priceInput;
    /** The same price field under the price-step block's (priceEdit) and the best-five picker's (quantityInput) names. */
    public EditText priceEdit, quantityInput;
    /** The product-lookup reply's names: the switcher, the volume input, the quote line and the
     * best-five panel. */
    public MoveSwitcher productInput;
    public VolEditText extraInput;
    public LineQuote quoteView;
    public BestFiveTick depthView;
    public ImageButton priceUpButton, priceDownButton;
    public Spinner conditionSpinner;

    /** The product-lookup reply's names for applyTradeSide and updateSubmitEnabled. */
    public static void selectSide(StockOrderPanel2 panel, char side) {
        applyTradeSide(panel, side);
    }

    public final void refreshOrderState() {
        // The enabled result is discarded; only the button state changes.
        updateSubmitEnabled();
    }

    public static void applyTradeSide(StockOrderPanel2 panel, char tradeType) {
        // Any character other than 'B' is treated as the sell side, for example 'S' or a blank.
        if (tradeType == 'B') {
            panel.buyToggle.setOnOff(true);
            panel.sellToggle.setOnOff(false);

            // Colours are packed ARGB ints, as setBackgroundColor takes them; the buy, sell and
            // reset colours all differ.
            panel.colorPanel.setBackgroundColor(-870730);

            panel.titleText.setText(R.string.stock_orderwebview_menu_order_1);

            panel.titleText.setTextColor(AppConfig.colorYellowSoft);
            panel.titleText.setBorderColor(AppConfig.colorYellowSoft);

            panel.submitButton.setBackgroundResource(R.drawable.btn_call);
        } else {
            panel.buyToggle.setOnOff(false);
            panel.sellToggle.setOnOff(true);
            panel.colorPanel.setBackgroundColor(-5515797);
            panel.titleText.setText(R.string.stock_tick_sellorder_header_text_1);
            panel.titleText.setTextColor(AppConfig.colorMagenta);
            panel.titleText.setBorderColor(AppConfig.colorMagenta);
            panel.submitButton.setBackgroundResource(R.drawable.btn_put);
        }
    }

    public StockOrderPanel2(BasePage host, ViewGroup container,
                            Object initData) {
        super(host, container, initData);
        priceFeed = new PacketCodec(this.host.activity, this.host.pageId, 11);
        tickFeed = new RecordCodec2(this.host.activity, this.host.pageId, 22);
        refreshTask42 = new ActionTask(21, this);
        textWatcher = new DispatchingTextWatcher(8, this);
        // createView must come last because it attaches textWatcher to both fields and needs host
        // and container from the superclass. Called earlier, it would attach null.
        view = createView();
    }

    @Override
    public final boolean isInteractive() {
        return ready4;
    }

    @Override
    public final void bindItem(ViewEvent event) {
        this.listener = event;
    }

    @Override
    public final void bindData(Object data) {
        // Only `ContractTarget` payloads are handled; anything else is ignored. `pendingKey` is
        // cleared first because `loadStock` drops a key equal to the pending one, which would skip
        // a reload of the same stock.
        if (data != null && data instanceof ContractTarget) {
            ContractTarget target = (ContractTarget) data;
            pendingInfo = target;
            pendingKey = null;
            // target.stock must be an OrderKey, or the cast throws ClassCastException.
            loadStock((OrderKey) target.stock, target);
        }
    }

    @Override
    public final void bindSummary(OrderKey cachedKey) {
        if (cachedKey == null) {
            // A null key falls back to the cached key in AppState; if that is also null, nothing
            // loads.
            cachedKey = AppState.getInstance().priceCache;
        }
        if (cachedKey != null) {
            loadStock(cachedKey, null);
        }
    }

    /**
     * Submit is enabled only if all of these hold: a key is pending, stock info is loaded naming its
     * contract (displayCode), a side is chosen, and both quantity and volume are filled. Quantity goes
     * through `StringUtils.isBlank`, while volume only rejects an empty string.
     */
    public boolean updateSubmitEnabled() {
        // The check starts from whether a key and stock info are present, and each later check can
        // only turn it off.
        boolean canSubmit = pendingKey != null
                && stockInfo != null;
        // Even with a key and info loaded, an empty contract code keeps submit off.
        if (stockInfo != null && stockInfo.displayCode.isEmpty()) {
            canSubmit = false;
        }

        if (!buyToggle.on && !sellToggle.on) {
            canSubmit = false;
        }

        if (StringUtils.isBlank(quantityEdit)) {
            canSubmit = false;
        }

        if (volumeEdit.getText().toString().isEmpty()) {
            canSubmit = false;
        }

        submitButton.setEnabled(canSubmit);
        return canSubmit;
    }

    public final void loadStock(OrderKey key, ContractTarget info) {
        // Keys whose market and flags fail hasFlagA are ignored, leaving the current form and
        // pendingKey untouched.
        if (!AppUtils.hasFlagA(key.market, key.flags)) {
            return;
        }
        // Repeats of the key being loaded are dropped. Callers that want a reload clear pendingKey
        // first, as bindData and onLoad do.
        if (pendingKey != null && pendingKey.equals(key)) {
            return;
        }

        // onAttach nulls pendingKey and pendingInfo, so it has to run before they are assigned, or
        // the new key would be wiped.
        onAttach();
        pendingKey = key;
        pendingInfo = info;
        // Removing before posting keeps at most one refreshTask42 queued, so quick successive
        // loads run the task once.
        handler.removeCallbacks(refreshTask42);
        handler.post(refreshTask42);
    }

    /** The price-type listener's name for updateHint. */
    public final void updateOrderInfo() {
        updateHint();
    }

    public final void updateHint() {
        if (stockInfo == null) {
            hintText.setText(host.activity.getString(R.string.service_center_stock_order_uplimite_text, ""));
            return;
        }
        hintText.setText(host.activity.getString(R.string.service_center_stock_order_uplimite_text, ""));
    }

    @Override
    public final View createView() {
        // The layout is inflated with attachToRoot false; the constructor stores the returned view
        // in view.
        View screenView = LayoutInflater.from(host.activity).inflate(R.layout.stock_deal_order_panel, container, false);
        buyToggle = (MyToggleButton) screenView.findViewById(R.id.stock_deal_buysell_panel_buybutton);
        sellToggle = (MyToggleButton) screenView.findViewById(R.id.stock_deal_buysell_panel_sellbutton);
        colorPanel = (ViewGroup) screenView.findViewById(R.id.stock_deal_order_panel);
        dayTypeSpinner = (Spinner) screenView.findViewById(R.id.stock_deal_day_typespinner);
        orderTypeSpinner = (Spinner) screenView.findViewById(R.id.stock_deal_order_typespinner);
        titleText = (BorderTextView) screenView.findViewById(R.id.stock_deal_order_panel_titletextview);
        switcher = (MoveSwitcher) screenView.findViewById(R.id.stock_deal_price_form_switcher);
        clearButton = (ImageButton) screenView.findViewById(R.id.stock_deal_data_panel_delete_imagebutton);
        stateButton = (MyImageButton) screenView.findViewById(R.id.stock_deal_data_panel_checkbox_imagebutton);
        refreshButton = (ImageButton) screenView.findViewById(R.id.stock_deal_data_panel_refresh_imagebutton);
        quantityEdit = (EditText) screenView.findViewById(R.id.stock_deal_quantity_edittext);
        lookupButton = (ImageButton) screenView.findViewById(R.id.stock_deal_data_panel_searchbutton);
        accountSpinner = (Spinner) screenView.findViewById(R.id.stock_deal_account_spinner);
        addButton = (ImageButton) screenView.findViewById(R.id.stock_deal_data_panel_addcondition_imagebutton);
        volumeEdit = (VolEditText) screenView.findViewById(R.id.stock_deal_volume_edittext);
        deleteButton = (ImageButton) screenView.findViewById(R.id.stock_deal_data_panel_removecondition_imagebutton);
        hintText = (TextView) screenView.findViewById(R.id.stockOrderHintTextView);
        submitButton = (Button) screenView.findViewById(R.id.stock_deal_order_panel_orderbutton);
        cancelButton = (Button) screenView.findViewById(R.id.stock_deal_order_panel_cancelbutton);
        Button closeButton = (Button) screenView.findViewById(R.id.stock_deal_buysell_panel_closebutton);
        lineQuote = (LineQuote) screenView.findViewById(R.id.linequote_form_par_linear);
        bestFiveTick = (BestFiveTick) screenView.findViewById(R.id.best_five_tick);
        // The aliases take the views just looked up, so each pair names one object. Assigning a
        // primary field later would not move its alias.
        productInput = switcher;
        extraInput = volumeEdit;
        quoteView = lineQuote;
        depthView = bestFiveTick;
        priceInput = quantityEdit;
        priceEdit = quantityEdit;
        quantityInput = quantityEdit;
        priceUpButton = addButton;
        priceDownButton = deleteButton;
        conditionSpinner = orderTypeSpinner;
        // Index 0 is buy and 1 is sell. Both share DetailBlock code 3 and differ only in their
        // background drawables.
        MyToggleButton[] sideToggleButtons = new MyToggleButton[]{this.buyToggle, this.sellToggle};
        for (int sideToggleIndex = 0; sideToggleIndex < 2; sideToggleIndex++) {
            MyToggleButton toggleButton = sideToggleButtons[sideToggleIndex];
            toggleButton.setTextColors(Color.WHITE, -4671304);
            if (sideToggleIndex == 0) {
                toggleButton.setBackgroundResources(R.drawable.bg_call, R.drawable.bg_callbg);
            } else {
                toggleButton.setBackgroundResources(R.drawable.bg_put, R.drawable.bg_callbg);
            }
            toggleButton.setOnClickListener(new DetailBlock(this, 3));
        }

        ArrayAdapter<String> typeSpinnerAdapter = new ConditionalSpinnerAdapter(this, host.activity,
                host.activity.getResources().getStringArray(R.array.order_day_type_spinner), 0);
        typeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderTypeSpinner.setAdapter(typeSpinnerAdapter);

        titleText.setBorderColor(Color.TRANSPARENT);
        switcher.setBackgroundResource(R.drawable.bg_orderswitch);
        switcher.setOnActionListener(new AccountPickerCallback(this));
        // Each button gets its own DetailBlock code: 0 deleteButton, 1 submitButton, 2
        // cancelButton, 4 clearButton, 5 refreshButton, 6 lookupButton and 7 addButton. Code 3 is
        // shared by the side toggles.
        clearButton.setOnClickListener(new DetailBlock(this, 4));
        stateButton.setOnStateChangedListener(new AccountPickerCallback(this));
        quantityEdit.addTextChangedListener(textWatcher);
        refreshButton.setOnClickListener(new DetailBlock(this, 5));
        lookupButton.setOnClickListener(new DetailBlock(this, 6));
        accountSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(3, this));
        volumeEdit.addTextChangedListener(textWatcher);
        addButton.setOnClickListener(new DetailBlock(this, 7));
        deleteButton.setOnClickListener(new DetailBlock(this, 0));
        hintText.setText(host.activity.getString(R.string.service_center_stock_order_uplimite_text, ""));
        submitButton.setOnClickListener(new DetailBlock(this, 1));
        cancelButton.setOnClickListener(new DetailBlock(this, 2));

        lineQuote.setFunction(this);
        bestFiveTick.setFunction(this);
        // The best-five panel starts hidden.
        bestFiveTick.hidePanel();
        bestFiveTick.setOnDataClickListener(new AccountPickerCallback(this));

        return screenView;
    }

    @Override
    public final void refresh() {
        // This body is the same as clearData: both feeds are cancelled and both quote views
        // release their requests.
        priceFeed.cancel();
        tickFeed.cancel();
        lineQuote.releaseRequests();
        bestFiveTick.releaseRequests();
    }

    @Override
    public final void onLoad() {
        if (pendingKey != null) {
            OrderKey key = pendingKey;
            // pendingKey is cleared before the call so that loadStock's duplicate check does not
            // drop it. For example, with key K pending, K passes as new and is loaded again.
            // pendingInfo is read into the argument before onAttach nulls it.
            pendingKey = null;
            loadStock(key, pendingInfo);
        }
    }

    @Override
    public final void clearData() {
        priceFeed.cancel();
        tickFeed.cancel();
        lineQuote.releaseRequests();
        bestFiveTick.releaseRequests();
    }

    @Override
    public final void onAttach() {
        BasePage context = host;

        // Every loaded value goes back to empty: no key, no info, no items and no selection (-1).
        pendingKey = null;
        stockInfo = null;
        pendingInfo = null;
        orderInfo = null;
        items = null;
        selectedIndex = -1;

        buyToggle.setOnOff(false);
        sellToggle.setOnOff(false);

        // This colour matches neither side, and the panel keeps it until applyTradeSide runs.
        colorPanel.setBackgroundColor(-4276546);
        dayTypeSpinner.setSelection(0);
        orderTypeSpinner.setSelection(0);
        titleText.setText("");
        titleText.setBorderColor(Color.TRANSPARENT);
        switcher.setText("");
        quantityEdit.setText("");
        accountSpinner.setSelection(0);
        volumeEdit.setText("");
        hintText.setText(context.activity.getString(R.string.service_center_stock_order_uplimite_text, ""));

        lineQuote.clearStock();
        bestFiveTick.clearStock();

        refreshButton.setEnabled(true);
        quantityEdit.setEnabled(true);
        lookupButton.setEnabled(true);
        // Submit stays off until updateSubmitEnabled runs again with a complete form.
        submitButton.setEnabled(false);
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode action, Object payload) {
        // No action is handled here; every call returns false.
        return false;
    }
}

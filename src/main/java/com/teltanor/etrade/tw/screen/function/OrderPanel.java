/*
 * Two-leg order form. Each leg is an OrderController that drives its own price switcher, size
 * switcher and LineQuote, and the form enables submit only when both legs, a side, both side
 * labels, a price and a volume are set. An instrument arrives through bindData, bindSummary or
 * onLoad; each of these ends in loadQuote, which clears the form, records the key and posts
 * loadTask. Clicks reach OrderPanelClickListener2 by kind, spinner picks reach
 * ItemSelectedHandler, and price and volume edits reach one shared DispatchingTextWatcher.
 * clearData and refresh both stop the panel's two codecs and the three requests of each leg.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.autocomplete.DispatchingTextWatcher;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import app.pages.BasePage;
import app.records.ViewEvent;
import app.screen.ActionCode;
import text.StringJoiner;

import com.teltanor.component.BorderTextView;
import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.MyToggleButton;
import com.teltanor.component.VolEditText;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.LineQuote;

import java.text.NumberFormat;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ProductOrderInfo;
import app.codec.FundOrder;

public class OrderPanel extends FunctionScreen {
    public final PacketCodec parser;
    public final RecordCodec2 stockParser;
    /** stockParser under the name the spread order's confirm (ActionClickListener2 10) sends the order on (its reply: ActionListener 13 -> DispatchRunnable 12, RecordCodec2.parseTableRecord). */
    public final RecordCodec2 orderTask;
    /**
     * Posted by loadQuote once the key is recorded; removeCallbacks runs first, so at most one run
     * is waiting.
     */
    public final ActionTask loadTask;
    /**
     * One watcher is shared by the price and volume fields.
     */
    public final DispatchingTextWatcher textWatcher;

    public ViewEvent currentItem = null;
    /**
     * Key of the instrument in the form. loadQuote compares against it to skip repeats, checkForm
     * needs it to be non-null, and clearForm nulls it.
     */
    public OrderKey pendingKey = null;
    /**
     * The ContractTarget that came with pendingKey, or null when the key came through bindSummary.
     */
    public ContractTarget pendingRequest = null;

    public MyToggleButton buyToggle;
    public MyToggleButton sellToggle;
    /** OrderPanelClickListener2's names for the buy toggle, the first leg's side label and the volume field. */
    public MyToggleButton buyButton;
    public BorderTextView sideButton;
    public VolEditText quantityInput;
    /**
     * The views under the names the order's parameters are read by (OrderParams(OrderPanel)): the
     * two legs' side labels (tag "B"/"S"), the first and second option spinners, the price type
     * spinner, the price and the volume. Set in createView.
     */
    public BorderTextView firstSideButton, secondSideButton;
    public Spinner timeInForceSpinner, marketTypeSpinner, limitTypeSpinner;
    public EditText symbolEdit;
    public VolEditText quantityEdit;
    public ViewGroup colorPanel;
    public Spinner firstSpinner;
    public Spinner secondSpinner;
    public Spinner modeSpinner;
    public BorderTextView buyLabel;
    public BorderTextView sellLabel;
    public MoveSwitcher buyPriceSwitch;
    public MoveSwitcher buySizeSwitch;
    public MoveSwitcher sellPriceSwitch;
    public MoveSwitcher sellSizeSwitch;
    public ImageButton refreshButton;
    public TextView statusText;
    public ImageButton resetButton;
    public EditText priceInput;
    public ImageButton clearButton;
    public Spinner typeSpinner;
    public ImageButton volumeUpButton;
    public VolEditText volumeInput;
    public ImageButton volumeDownButton;
    public TextView amountText;
    public Button submitButton;
    public Button cancelButton;

    public LineQuote buyQuote;
    public LineQuote sellQuote;

    public ProgressDialog progressDialog;
    public OrderController buyController;
    public OrderController sellController;
    /** The legs under OrderPanelClickListener2's names; periodPicker is the leg a pending order opens (the first). */
    public OrderController firstQuote;
    public OrderController secondQuote;
    public OrderController periodPicker;
    /** The first leg's product (set when its period is chosen); the steppers wait for it. */
    public app.codec.FundOrder pairInfo;
    /** The pending pick the popups and the pending-order lookup drop before a new selection. */
    public Object pendingSelection;
    public Object selectedInfo;
    public OrderKey selectedItem;
    public ProductOrderInfo selectedDetail;

    /**
     * The codecs get kinds 11 and 22, loadTask gets kind 25 and the watcher kind 14. createView
     * runs last because the listeners it builds capture this panel, and the watcher must already
     * exist when it is added to the fields.
     */
    public OrderPanel(BasePage ctx, ViewGroup container, Object arg) {
        super(ctx, container, arg);
        this.parser = new PacketCodec(this.host.activity, this.host.pageId, 11);
        this.stockParser = new RecordCodec2(this.host.activity, this.host.pageId, 22);
        this.orderTask = this.stockParser;
        this.loadTask = new ActionTask(25, this);
        this.textWatcher = new DispatchingTextWatcher(14, this);
        this.view = createView();
    }

    @Override
    public final View createView() {
        final BasePage ctx = this.host;
        final LayoutInflater inflater = LayoutInflater.from(ctx.activity);
        final View root = inflater.inflate(R.layout.panel_order, this.container, false);

        this.buyToggle = (MyToggleButton) root.findViewById(R.id.buyButton);
        this.sellToggle = (MyToggleButton) root.findViewById(R.id.sellButton);
        this.colorPanel = (ViewGroup) root.findViewById(R.id.optionBackground);
        this.firstSpinner = (Spinner) root.findViewById(R.id.firstSpinner);
        this.secondSpinner = (Spinner) root.findViewById(R.id.secondSpinner);
        this.modeSpinner = (Spinner) root.findViewById(R.id.modeSpinner);
        this.buyLabel = (BorderTextView) root.findViewById(R.id.buyLabel);
        this.sellLabel = (BorderTextView) root.findViewById(R.id.sellLabel);
        this.buyPriceSwitch = (MoveSwitcher) root.findViewById(R.id.buyPriceSwitcher);
        this.buySizeSwitch = (MoveSwitcher) root.findViewById(R.id.buySizeSwitcher);
        this.sellPriceSwitch = (MoveSwitcher) root.findViewById(R.id.sellPriceSwitcher);
        this.sellSizeSwitch = (MoveSwitcher) root.findViewById(R.id.sellSizeSwitcher);
        this.refreshButton = (ImageButton) root.findViewById(R.id.refresh);
        this.statusText = (TextView) root.findViewById(R.id.status);
        this.resetButton = (ImageButton) root.findViewById(R.id.resetPrice);
        this.priceInput = (EditText) root.findViewById(R.id.priceInput);
        this.clearButton = (ImageButton) root.findViewById(R.id.jp);
        this.typeSpinner = (Spinner) root.findViewById(R.id.tifSpinner);
        this.volumeUpButton = (ImageButton) root.findViewById(R.id.buttonUp);
        this.volumeInput = (VolEditText) root.findViewById(R.id.volumeInput);
        // The aliases share the same views: buyButton is buyToggle, firstSideButton and sideButton
        // are buyLabel, quantityInput and quantityEdit are volumeInput, symbolEdit is priceInput,
        // and the spinner aliases map to the first, second and type spinners.
        this.buyButton = this.buyToggle;
        this.sideButton = this.buyLabel;
        this.quantityInput = this.volumeInput;
        this.firstSideButton = this.buyLabel;
        this.secondSideButton = this.sellLabel;
        this.timeInForceSpinner = this.firstSpinner;
        this.marketTypeSpinner = this.secondSpinner;
        this.limitTypeSpinner = this.typeSpinner;
        this.symbolEdit = this.priceInput;
        this.quantityEdit = this.volumeInput;
        this.volumeDownButton = (ImageButton) root.findViewById(R.id.buttonDown);
        this.amountText = (TextView) root.findViewById(R.id.amount);
        this.submitButton = (Button) root.findViewById(R.id.submitOrder);
        this.cancelButton = (Button) root.findViewById(R.id.cancelOrder);
        Button inbtn = (Button) root.findViewById(R.id.inbtn);
        this.buyQuote = (LineQuote) root.findViewById(R.id.buyPanel);
        this.sellQuote = (LineQuote) root.findViewById(R.id.sellPanel);

        // Each leg pairs its own price and size switchers with its quote line. The first leg is
        // the buy column and the second the sell column, and periodPicker points at the first.
        this.buyController = new OrderController(this, this.buyPriceSwitch, this.buySizeSwitch, this.buyQuote);
        this.sellController = new OrderController(this, this.sellPriceSwitch, this.sellSizeSwitch, this.sellQuote);
        this.firstQuote = this.buyController;
        this.secondQuote = this.sellController;
        this.periodPicker = this.buyController;

        // Index 0 is the buy toggle with the green left background and index 1 is the sell toggle
        // with the red right one; both share the same second background and listener kind 3.
        MyToggleButton[] toggles = {this.buyToggle, this.sellToggle};
        for (int i = 0; i < 2; ++i) {
            final MyToggleButton toggle = toggles[i];
            toggle.setTextColors(-1, -4671304);

            final int bgOff = R.drawable.btn_green_left;
            final int bgOn = R.drawable.bghollowcolor;
            if (i == 0) {
                toggle.setBackgroundResources(bgOff, bgOn);
            } else {
                toggle.setBackgroundResources(R.drawable.btn_red_right, bgOn);
            }

            toggle.setOnClickListener(new OrderPanelClickListener2(this, 3));
        }

        this.modeSpinner.setOnItemSelectedListener(new ItemSelectedHandler(this, 0));
        // The side labels start with no border and tag "", which checkForm and updateTitle read as
        // no side chosen yet.
        this.buyLabel.setBorderColor(0);
        this.buyLabel.setTag("");
        this.buyLabel.setOnClickListener(new OrderPanelClickListener2(this, 4));
        this.sellLabel.setBorderColor(0);
        this.sellLabel.setTag("");
        this.sellLabel.setOnClickListener(new OrderPanelClickListener2(this, 5));
        this.buyPriceSwitch.setBackgroundResource(R.drawable.switcher);
        this.buySizeSwitch.setBackgroundResource(R.drawable.switcher);
        this.sellPriceSwitch.setBackgroundResource(R.drawable.switcher);
        this.sellSizeSwitch.setBackgroundResource(R.drawable.switcher);
        this.refreshButton.setOnClickListener(new OrderPanelClickListener2(this, 6));
        // Price and volume share one watcher, so an edit to either field runs the same check.
        this.priceInput.addTextChangedListener(this.textWatcher);
        this.resetButton.setOnClickListener(new OrderPanelClickListener2(this, 7));
        this.clearButton.setOnClickListener(new OrderPanelClickListener2(this, 8));
        this.typeSpinner.setOnItemSelectedListener(new ItemSelectedHandler(this, 1));
        this.volumeInput.addTextChangedListener(this.textWatcher);
        this.volumeUpButton.setOnClickListener(new OrderPanelClickListener2(this, 9));
        // Volume down is kind 0 and volume up kind 9; submit is kind 1 and cancel kind 2.
        this.volumeDownButton.setOnClickListener(new OrderPanelClickListener2(this, 0));
        // The amount line starts with an empty value.
        this.amountText.setText(ctx.activity.getString(R.string.order_amount, ""));
        this.submitButton.setOnClickListener(new OrderPanelClickListener2(this, 1));
        this.cancelButton.setOnClickListener(new OrderPanelClickListener2(this, 2));

        // Both quote lines get this panel as their owner.
        this.buyQuote.setOwner(this);
        this.sellQuote.setOwner(this);
        return root;
    }

    @Override
    public final void bindItem(ViewEvent item) {
        this.currentItem = item;
    }

    /**
     * Only a ContractTarget is used; null or any other type leaves the form unchanged. pendingKey
     * is nulled first, so loadQuote reloads even when the same stock is already shown, and request
     * becomes the new pendingRequest.
     */
    @Override
    public final void bindData(Object data) {
        if (data != null) {
            if (data instanceof ContractTarget) {
                ContractTarget request = (ContractTarget) data;
                this.pendingRequest = request;
                this.pendingKey = null;
                loadQuote((OrderKey) request.stock, request);
            }
        }
    }

    /**
     * A null key falls back to AppState.priceCache, and if that is also null nothing loads. No
     * ContractTarget comes with this path.
     */
    @Override
    public final void bindSummary(OrderKey key) {
        if (key == null) {
            AppState state = AppState.getInstance();
            key = state.priceCache;
        }
        if (key != null) {
            loadQuote(key, null);
        }
    }

    @Override
    public final void onLoad() {
        // pendingKey is cleared before loadQuote; otherwise loadQuote would find the same key and
        // return without reloading.
        OrderKey key = this.pendingKey;
        if (key != null) {
            this.pendingKey = null;
            loadQuote(key, this.pendingRequest);
        }
    }

    /**
     * Stops the panel's two codecs and the quote, price and volume requests of both legs; refresh
     * does the same.
     */
    @Override
    public final void clearData() {
        this.parser.stop();
        this.stockParser.stop();
        this.buyController.quoteRequest.stop();
        this.buyController.priceRequest.stop();
        this.buyController.volumeRequest.stop();
        this.sellController.quoteRequest.stop();
        this.sellController.priceRequest.stop();
        this.sellController.volumeRequest.stop();
    }

    @Override
    public final void refresh() {
        this.parser.stop();
        this.stockParser.stop();
        this.buyController.quoteRequest.stop();
        this.buyController.priceRequest.stop();
        this.buyController.volumeRequest.stop();
        this.sellController.quoteRequest.stop();
        this.sellController.priceRequest.stop();
        this.sellController.volumeRequest.stop();
    }

    /**
     * This panel handles no action.
     */
    @Override
    public final boolean handleEvent(BaseScreen key, ActionCode action, Object arg) {
        return false;
    }

    /**
     * Returns the form to its empty state: no key or request, both legs and quote lines reset, no
     * side chosen, spinners at their first item, labels untagged, switchers and price and volume
     * blank, the default title, price entry enabled and submit disabled. loadQuote calls it before
     * it sets the new key.
     */
    @Override
    public final void clearForm() {
        pendingKey = null;
        pendingRequest = null;

        buyController.reset();
        sellController.reset();

        buyToggle.setOnOff(false);
        sellToggle.setOnOff(false);
        // applyMode replaces this neutral background with the buy or sell color.
        colorPanel.setBackgroundColor(-4276546);

        firstSpinner.setSelection(0);
        secondSpinner.setSelection(0);
        modeSpinner.setSelection(0);
        buyLabel.setText("");
        buyLabel.setBorderColor(0);
        buyLabel.setTag("");

        sellLabel.setText("");
        sellLabel.setBorderColor(0);
        sellLabel.setTag("");

        buyPriceSwitch.setText("");
        buySizeSwitch.setText("");
        sellPriceSwitch.setText("");
        sellSizeSwitch.setText("");
        statusText.setText(R.string.order_title);
        // Clearing price and volume fires the shared text watcher while pendingKey is already
        // null.
        priceInput.setText("");
        typeSpinner.setSelection(0);
        volumeInput.setText("");

        amountText.setText(host.activity.getString(R.string.order_amount, ""));

        buyQuote.reset();
        sellQuote.reset();

        resetButton.setEnabled(true);
        priceInput.setEnabled(true);
        clearButton.setEnabled(true);
        // Submit stays off until checkForm finds every condition met.
        submitButton.setEnabled(false);
    }

    /** The side buttons' names (OrderPanelClickListener2): the title and price preview, then the submit state. */
    public final void updatePreview() {
        updateTitle();
    }

    /**
     * Another name for checkForm; its result is dropped.
     */
    public final void refreshState() {
        checkForm();
    }

    /** The text watcher's name for checkForm (DispatchingTextWatcher kind 14). */
    public final void updateSubmitState() {
        checkForm();
    }

    /**
     * Submit is enabled only when all of these hold: a key is loaded, both legs have a draft with
     * a non-empty code, neither leg reports an error, a side toggle is on, both side labels are
     * tagged, the price field is not empty by StringJoiner.isEmpty, and the volume field has text.
     * The result is also applied to submitButton, so callers need not set it.
     */
    public final boolean checkForm() {
        final OrderKey key = this.pendingKey;
        boolean result = false;
        boolean enabled = (key != null)
                && (this.buyController.draft != null)
                && (this.sellController.draft != null);

        if (this.buyController.hasError() || this.sellController.hasError()) {
            enabled = false;
        }

        if (this.buyController.draft != null) {
            if (this.buyController.draft.code.isEmpty()) {
                enabled = false;
            }
        }

        if (this.sellController.draft != null) {
            if (this.sellController.draft.code.isEmpty()) {
                enabled = false;
            }
        }

        // At least one of the two side toggles must be on.
        if (!this.buyToggle.checked && !this.sellToggle.checked) {
            enabled = false;
        }
        // The tags are read with equals, so createView and clearForm must leave a String tag on
        // each label, never null.
        if (this.buyLabel.getTag().equals("") || this.sellLabel.getTag().equals("")) {
            enabled = false;
        }

        boolean empty = StringJoiner.isEmpty(this.priceInput);
        if (empty) {
            enabled = false;
        }

        // Volume is the last gate: an empty volume keeps result false whatever the other checks
        // say.
        empty = this.volumeInput.getText().toString().isEmpty();
        if (!empty) {
            result = enabled;
        }

        this.submitButton.setEnabled(result);
        return result;
    }

    /**
     * Keys that fail AppUtils.hasFlagD are ignored without touching the form. A key equal to the
     * pending one is skipped, so binding the same key again does not clear the user's input.
     */
    public final void loadQuote(OrderKey key, ContractTarget request) {
        final boolean hasD = AppUtils.hasFlagD(key.type, key.flag);
        if (hasD) {
            OrderKey oldKey = this.pendingKey;
            boolean isEqual = (oldKey != null) && oldKey.equals(key);
            if (isEqual) {
                return;
            }

            // A new key clears the form first, then records the key and request. Removing and then
            // posting loadTask means several quick loads run it once, for the last key.
            clearForm();
            pendingKey = key;
            pendingRequest = request;
            this.handler.removeCallbacks(this.loadTask);
            this.handler.post(this.loadTask);
        }
    }

    /**
     * Sets the title from the side tags. Then, only when the type spinner is on its first item, it
     * fills the price with the combination of the two legs. Each leg's price is its decimalType
     * when that is non-zero, else its basePrice cast to int, decoded with its priceDecimals.
     * Either draft missing clears the price; other spinner items leave the user's price alone.
     */
    public final void updateTitle() {
        String buyTag = (String) this.buyLabel.getTag();
        String sellTag = (String) this.sellLabel.getTag();

        // Both legs on the same side means two separate orders
        boolean twoTicket = !buyTag.equals("") && !sellTag.equals("") && buyTag.equals(sellTag);
        if (twoTicket) {
            this.statusText.setText(R.string.two_orders);
        } else {
            this.statusText.setText(R.string.order_title);
        }

        int index = this.typeSpinner.getSelectedItemPosition();
        if (index == 0) {
            ProductOrderInfo buyData = this.buyController.draft;
            ProductOrderInfo sellData = this.sellController.draft;
            if (buyData != null) {
                if (sellData != null) {
                    int decimalType = buyData.decimalType;
                    int price1 = (int) ((decimalType == 0) ? buyData.basePrice : decimalType);
                    double buyPrice = AppUtils.decodePrice(price1, buyData.priceDecimals);

                    int decimalType1 = sellData.decimalType;
                    int price2 = (int) ((decimalType1 == 0) ? sellData.basePrice : decimalType1);
                    double sellPrice = AppUtils.decodePrice(price2, sellData.priceDecimals);
                    if (twoTicket) {
                        double sum = sellPrice + buyPrice;
                        // Both results use the sell leg's decimals, and setting the text fires the
                        // price watcher. Example after decoding: a buy leg of 1.20 and a sell leg
                        // of 1.50 give 2.70 here when both tags are equal.
                        String sumStr = AppUtils.formatDecimal(sum, sellData.priceDecimals, sellData.volumeDecimals);
                        this.priceInput.setText(sumStr);
                        return;
                    }
                    // Different tags, or a tag not yet set, give sell minus buy: the same 1.20 and
                    // 1.50 give 0.30.
                    double diff = sellPrice - buyPrice;
                    String diffStr = AppUtils.formatDecimal(diff, sellData.priceDecimals, sellData.volumeDecimals);
                    this.priceInput.setText(diffStr);
                    return;
                }
            }
            this.priceInput.setText("");
        }
    }

    /**
     * Shows size × price × ratio / 100, where ratio is the first leg's limit ratio, in the sell or
     * buy wording chosen by the sell toggle. Example: volume 2, price 30 and ratio 50 give 2 × 30
     * × 0.5 = 30, formatted with wholeGroupedFormat. A missing first-leg draft or limit, or a
     * price or volume that does not parse, shows the wording with an empty value.
     */
    public final void updateAmount() {
        int format;
        if (this.sellToggle.checked) {
            format = R.string.order_amount_sell;
        } else {
            format = R.string.order_amount;
        }
        final FundOrder limit = this.buyController.limit;
        // NEGATIVE_INFINITY and MIN_VALUE mark a failed parse; the checks below compare against
        // them.
        double price = Double.NEGATIVE_INFINITY;

        try {
            final EditText field = this.priceInput;
            final String text = field.getText().toString();
            price = Double.parseDouble(text);
        } catch (Exception e) {
        }

        int size = Integer.MIN_VALUE;
        try {
            final VolEditText field = this.volumeInput;
            final String text = field.getText().toString();
            size = Integer.parseInt(text);
        } catch (Exception e) {
        }

        final BasePage ctx = this.host;
        final ProductOrderInfo draft = this.buyController.draft;
        if (draft != null) {
            if (limit != null) {
                if (price != Double.NEGATIVE_INFINITY) {
                    if (size != Integer.MIN_VALUE) {
                        final TextView view = this.amountText;
                        final Context activity = ctx.activity;
                        final NumberFormat format1 = AppConfig.wholeGroupedFormat;
                        double amount = (double) size;
                        amount *= price;
                        double ratio = limit.ratio;
                        ratio /= 100.0;
                        amount *= ratio;

                        final String text = format1.format(amount);
                        final String message = activity.getString(format, text);
                        view.setText(message);
                        return;
                    }
                }
            }
        }
        final TextView view = this.amountText;
        final Context activity = ctx.activity;
        final String message = activity.getString(format, "");
        view.setText(message);
    }

    /** The side buttons' name for applyMode (OrderPanelClickListener2 kinds 3 and 5). */
    public static void setSide(OrderPanel panel, char side) {
        applyMode(panel, side);
    }

    /**
     * 'B' puts the form on the buy side and any other char on the sell side, setting the toggles,
     * the background color and the submit background. The mode spinner's position decides the
     * labels. At 0 only the second label takes the chosen side and the first keeps its tag. At 1
     * or 2 both labels take the chosen side. At any other position the second label takes the
     * chosen side and the first the opposite one. checkForm and updateTitle read the "B" and "S"
     * tags set here.
     */
    public static void applyMode(OrderPanel panel, char mode) {
        int index = panel.modeSpinner.getSelectedItemPosition();
        if (mode == 'B') {
            panel.buyToggle.setOnOff(true);
            panel.sellToggle.setOnOff(false);
            panel.colorPanel.setBackgroundColor(-870730);

            switch (index) {
                case 0:
                    panel.sellLabel.setText(R.string.order_buy);
                    panel.sellLabel.setTextColor(AppConfig.colorYellowSoft);
                    panel.sellLabel.setBorderColor(AppConfig.colorYellowSoft);
                    panel.sellLabel.setTag("B");
                    break;
                case 1:
                case 2:
                    panel.buyLabel.setText(R.string.order_buy);
                    panel.buyLabel.setTextColor(AppConfig.colorYellowSoft);
                    panel.buyLabel.setBorderColor(AppConfig.colorYellowSoft);
                    panel.buyLabel.setTag("B");
                    panel.sellLabel.setText(R.string.order_buy);
                    panel.sellLabel.setTextColor(AppConfig.colorYellowSoft);
                    panel.sellLabel.setBorderColor(AppConfig.colorYellowSoft);
                    panel.sellLabel.setTag("B");
                    break;
                default:
                    panel.buyLabel.setText(R.string.sell);
                    panel.buyLabel.setTextColor(AppConfig.colorMagenta);
                    panel.buyLabel.setBorderColor(AppConfig.colorMagenta);
                    panel.buyLabel.setTag("S");
                    panel.sellLabel.setText(R.string.order_buy);
                    panel.sellLabel.setTextColor(AppConfig.colorYellowSoft);
                    panel.sellLabel.setBorderColor(AppConfig.colorYellowSoft);
                    panel.sellLabel.setTag("B");
                    break;
            }
            panel.submitButton.setBackgroundResource(R.drawable.button_yellow);
        } else {
            panel.buyToggle.setOnOff(false);
            panel.sellToggle.setOnOff(true);
            panel.colorPanel.setBackgroundColor(-5515797);

            switch (index) {
                case 0:
                    panel.sellLabel.setText(R.string.sell);
                    panel.sellLabel.setTextColor(AppConfig.colorMagenta);
                    panel.sellLabel.setBorderColor(AppConfig.colorMagenta);
                    panel.sellLabel.setTag("S");
                    break;
                case 1:
                case 2:
                    panel.buyLabel.setText(R.string.sell);
                    panel.buyLabel.setTextColor(AppConfig.colorMagenta);
                    panel.buyLabel.setBorderColor(AppConfig.colorMagenta);
                    panel.buyLabel.setTag("S");
                    panel.sellLabel.setText(R.string.sell);
                    panel.sellLabel.setTextColor(AppConfig.colorMagenta);
                    panel.sellLabel.setBorderColor(AppConfig.colorMagenta);
                    panel.sellLabel.setTag("S");
                    break;
                default:
                    panel.buyLabel.setText(R.string.order_buy);
                    panel.buyLabel.setTextColor(AppConfig.colorYellowSoft);
                    panel.buyLabel.setBorderColor(AppConfig.colorYellowSoft);
                    panel.buyLabel.setTag("B");
                    panel.sellLabel.setText(R.string.sell);
                    panel.sellLabel.setTextColor(AppConfig.colorMagenta);
                    panel.sellLabel.setBorderColor(AppConfig.colorMagenta);
                    panel.sellLabel.setTag("S");
                    break;
            }
            panel.submitButton.setBackgroundResource(R.drawable.button_green);
        }
        // The amount wording depends on the sell toggle set above, so the amount is refreshed
        // last.
        panel.updateAmount();
    }
}

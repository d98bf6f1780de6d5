/*
 * Screen form for a conditional stock order. Choosing a stock clears the inputs and sends three
 * requests, and the type and action spinners decide which numeric fields apply. updateSubmitState
 * enables the owner page's button only when every required field is filled, getTitle returns a
 * message for bounds that contradict the reference price, getItems lists conditions the current
 * data already meets, and onItemPicked writes the stock and condition records into a Query. quote
 * and position must be set before those readers run, and every reset path first cancels the three
 * tasks' pending requests.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.autocomplete.DispatchingTextWatcher;
import app.codec.BinaryRecordCodec;
import app.codec.PacketCodec;
import app.codec.Query;
import app.codec.QuoteDetail;
import app.codec.ProductOrderInfo;
import app.codec.Span;
import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import app.screen.ActionCode;
import text.StringUtils;
import app.chart.util.AppUtils;

import com.teltanor.component.NumericEditText;
import com.teltanor.etrade.tw.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import app.codec.ConfirmScreen;
import time.TimeText;

public class ConditionOrderForm extends BaseScreen implements ItemSource {
    /**
     * Request tasks built in the constructor; fillFromStock sends each one request per stock
     * choice, and refresh, clearData and onAttach cancel their pending requests.
     */
    public final PacketCodec stockQuoteTask;
    public final ConfirmScreen marketDataTask;
    public final BinaryRecordCodec priceTask;
    /**
     * One watcher instance is added to the stock code field, all three numeric fields and the
     * quantity field, so an edit in any of them reaches the same dispatcher.
     */
    public final DispatchingTextWatcher textWatcher;
    public RadioButton buyRadio;
    public TextView conditionLabel;
    public ViewGroup conditionPanel;
    public NumericEditText conditionValue;
    public NumericEditText discountInput;
    public TextView discountLabel;
    public NumericEditText discountValue;
    public ViewGroup discountPanel;
    public TextView discountUnitLabel;
    public ViewGroup basePricePanel;
    public TextView basePriceLabel;
    public RadioButton dayRadio;
    public TextView lastPrice;
    public TextView lastPriceLabel;
    public RadioButton gtcRadio;
    public EditText priceInput;
    /**
     * Carried into the query only for a sell; fillFromStock and onAttach reset it to null, so a
     * sell made before it is set passes null.
     */
    public DateValue order = null;
    /**
     * Source of getItems' current price, lot count and unit; getItems dereferences it at once, so
     * it must be non-null there.
     */
    public QuoteDetail position;
    public ImageButton searchButton;
    /**
     * Gives onItemPicked the stock code, id, market and decimals, and gives getTitle its reference
     * price; updateSubmitState treats null as not ready.
     */
    public ProductOrderInfo quote;
    public RadioButton sellRadio;
    public OrderKey stock;
    public Spinner typeSpinner;
    public Spinner actionSpinner;
    public ImageView stockIcon;
    public EditText quantityInput;
    /** When the stock's quote was last loaded (shown in lastPriceLabel). */
    public TimeText timeText;

    /**
     * The three codecs share the activity and page id and differ only in the number passed (11, 26
     * and 6). createView runs last because it registers textWatcher, which is assigned just before
     * it.
     */
    public ConditionOrderForm(BasePage basePage, ViewGroup viewGroup, Object obj) {
        super(basePage, viewGroup, obj);
        PacketCodec packetCodec = new PacketCodec(this.host.activity, this.host.pageId, 11);
        this.stockQuoteTask = packetCodec;
        ConfirmScreen binaryCodec = new ConfirmScreen(this.host.activity, this.host.pageId, 26);
        this.marketDataTask = binaryCodec;
        BinaryRecordCodec recordCodec = new BinaryRecordCodec(this.host.activity, this.host.pageId, 6);
        this.priceTask = recordCodec;
        this.textWatcher = new DispatchingTextWatcher(15, this);
        this.view = createView();
    }

    /**
     * Does nothing for a null stock. Otherwise it stores the stock, clears every input, returns
     * the spinner and radios to their first choices, then sends one request per task; each
     * RequestCallback gets its own kind (0 for priceTask, 1 for stockQuoteTask, 2 for
     * marketDataTask) so the replies can be told apart.
     */
    public static void fillFromStock(ConditionOrderForm form, OrderKey stockInfo) {
        if (stockInfo != null) {
            form.stock = stockInfo;
            form.discountValue.setText("");
            form.discountInput.setText("");
            form.conditionValue.setText("");
            form.quantityInput.setText("");
            form.order = null;
            form.actionSpinner.setSelection(0);
            // performClick rather than setChecked, so the radios' OrderActionListeners (kinds 2
            // and 4) run as if the radios were tapped.
            form.buyRadio.performClick();
            form.dayRadio.performClick();
            form.priceInput.setText("");
            byte[] priceRequest = BinaryRecordCodec.encodeOne(stockInfo);
            RequestCallback priceCallback = new RequestCallback(form, 0);
            form.priceTask.request(priceRequest, priceCallback);
            byte[] quoteRequest = PacketCodec.packEntryWrapper(stockInfo);
            RequestCallback quoteCallback = new RequestCallback(form, 1);
            form.stockQuoteTask.request(quoteRequest, quoteCallback);
            // This encoder takes an array, so the single stock is wrapped in one.
            byte[] marketRequest = ConfirmScreen.encodeCodePairs(new OrderKey[]{stockInfo});
            RequestCallback marketCallback = new RequestCallback(form, 2);
            form.marketDataTask.request(marketRequest, marketCallback);
            // The order part orders this stock (onItemPicked sends the condition's code): it shows it and its quote.
            FilterSpinnerPage page = (FilterSpinnerPage) form.findAncestor(FilterSpinnerPage.class);
            // The form may sit outside a FilterSpinnerPage, or the page may have no host2; then no
            // summary is bound.
            if (page != null && page.host2 != null) {
                page.host2.bindSummary(stockInfo);
            }
        }
    }

    /**
     * Checks run in sequence, and any failure sets stockOk to false. They require stock and quote
     * to be set, non-blank stock code text, a filled field for each visible panel (discountPanel
     * with discountValue, conditionPanel with discountInput, basePricePanel with conditionValue),
     * and a quantity for sells. The result is stored on the owner page. The button needs it
     * together with the page's refreshing flag and a selected sub-type. Example: stock and quote
     * set, code filled, discountPanel visible with discountValue empty gives false, so the button
     * stays disabled whatever refreshing is.
     */
    public static void updateSubmitState(ConditionOrderForm form) {
        boolean hasSelection = false;
        boolean stockOk = (form.stock == null || form.quote == null) ? false : true;
        if (StringUtils.isBlank(form.priceInput)) {
            stockOk = false;
        }
        // Visibility 0 is View.VISIBLE, so a hidden panel's empty field never blocks.
        if (form.discountPanel.getVisibility() == 0 && form.discountValue.getText().toString().isEmpty()) {
            stockOk = false;
        }
        if (form.conditionPanel.getVisibility() == 0 && form.discountInput.getText().toString().isEmpty()) {
            stockOk = false;
        }
        if (form.basePricePanel.getVisibility() == 0 && form.conditionValue.getText().toString().isEmpty()) {
            stockOk = false;
        }
        if (form.sellRadio.isChecked() && StringUtils.isBlank(form.quantityInput)) {
            stockOk = false;
        }
        ((FilterSpinnerPage) form.owner).selectionChanged = stockOk;
        FilterSpinnerPage filterSpinnerPage = (FilterSpinnerPage) form.owner;
        boolean ready = stockOk & filterSpinnerPage.refreshing;
        if (filterSpinnerPage.subTypeSpinner.getSelectedItem() != null) {
            hasSelection = true;
        }
        ((FilterSpinnerPage) form.owner).searchButton.setEnabled(ready & hasSelection);
    }

    /**
     * Returns a string resource as a warning, or null when nothing is wrong; only type 0 with
     * action 3 and type 1 with action 0 can produce one.
     */
    @Override
    public final String getTitle() {
        int typeIndex = this.typeSpinner.getSelectedItemPosition();
        int actionIndex = this.actionSpinner.getSelectedItemPosition();
        BasePage host = this.host;
        if (typeIndex == 0) {
            if (actionIndex == 3) {
                // The message appears for fund types and for stock codes whose low eight bits fall
                // in 128..159. For example, low bits of 144 give the message, while 10 gives null
                // unless isFundType accepts the code.
                if (!AppUtils.isFundType(this.quote.stockCode)) {
                    int code = this.quote.stockCode & 255;
                    if (code < 128 || code > 159) {
                        return null;
                    }
                }
                return host.activity.getString(2131689588);
            }
        } else if (typeIndex == 1 && actionIndex == 0) {
            ProductOrderInfo productOrderInfo = this.quote;
            int override = productOrderInfo.referenceOverride;
            // A nonzero referenceOverride replaces referencePrice before it is decoded with the
            // quote's decimals.
            double reference = AppUtils.decodePrice(override == 0 ? productOrderInfo.referencePrice : override, productOrderInfo.decimals);
            // Both fields are parsed with commas removed, so anything else that is not a plain
            // number throws NumberFormatException.
            double upperPrice = Double.parseDouble(this.discountValue.getText().toString().replaceAll(",", ""));
            double lowerPrice = Double.parseDouble(this.discountInput.getText().toString().replaceAll(",", ""));
            // The checks run in this order and the first failure wins: upper must exceed lower,
            // upper must not be below the reference, and lower must not be above it. With
            // reference 100, bounds of 110 and 95 pass, while 98 and 95 fail the second check.
            if (upperPrice <= lowerPrice) {
                return host.activity.getString(2131689585);
            }
            if (upperPrice < reference) {
                return host.activity.getString(2131689586);
            }
            if (lowerPrice > reference) {
                return host.activity.getString(2131689587);
            }
        }
        return null;
    }

    /**
     * Fills the query from quote and the form. Conditions are appended to query.conditions, which
     * is not cleared here. Type 0 adds one Span for the chosen action and any other type adds two,
     * upper bound then lower; an action index with no branch adds none. Each branch parses its
     * fields with commas removed, so empty or non-numeric text throws.
     */
    @Override
    public final void onItemPicked(Query query) {
        // A buy always gets a new DateValue; a sell passes order, which may be null.
        if (this.sellRadio.isChecked()) {
            query.dateValue = this.order;
        } else {
            query.dateValue = new DateValue();
        }
        query.stockCode = this.quote.stockCode;
        query.code = this.quote.stockId;
        query.market = this.quote.market;
        query.decimals = this.quote.decimals;
        // tradeType is 1 only when both sell and GTC are checked, and 2 otherwise.
        if (!this.sellRadio.isChecked() || !this.gtcRadio.isChecked()) {
            query.tradeType = 2;
        } else {
            query.tradeType = 1;
        }
        int typeIndex = this.typeSpinner.getSelectedItemPosition();
        ArrayList<Span> conditions = query.conditions;
        Span cond;
        if (typeIndex == 0) {
            int actionIndex = this.actionSpinner.getSelectedItemPosition();
            // subType 3 goes with the upward bound (actions 0, 2, 3, 4 and 6, and the type 1
            // upper) and 4 with the downward one (actions 1, 5 and 7, and the type 1 lower),
            // matching the direction of getItems' checks.
            if (actionIndex == 0) {
                cond = new Span();
                cond.type = 7;
                cond.subType = 3;
                cond.value = AppUtils.encodePrice(Double.parseDouble(this.discountValue.getText().toString().replaceAll(",", "")), this.quote.decimals);
                conditions.add(cond);
            } else if (actionIndex == 1) {
                cond = new Span();
                cond.type = 7;
                cond.subType = 4;
                cond.value = AppUtils.encodePrice(Double.parseDouble(this.discountValue.getText().toString().replaceAll(",", "")), this.quote.decimals);
                conditions.add(cond);
            } else if (actionIndex == 2) {
                cond = new Span();
                cond.type = 10;
                cond.subType = 3;
                // Long.parseLong rejects a decimal point, so text like 1.5 throws here even though
                // getItems would accept it.
                cond.value = Long.parseLong(this.discountValue.getText().toString().replaceAll(",", ""));
                conditions.add(cond);
            } else if (actionIndex == 3) {
                cond = new Span();
                cond.type = 8;
                cond.subType = 3;
                // Scaled by 10000, the same factor getItems applies: 5 becomes 50000.
                cond.value = Long.parseLong(this.discountValue.getText().toString().replaceAll(",", "")) * 10000L;
                conditions.add(cond);
            } else if (actionIndex == 4) {
                cond = new Span();
                cond.type = -36;
                cond.subType = 3;
                // movePointRight(2) turns a percent into hundredths: 1.5 becomes 150, and action 5
                // negates it to -150. longValue drops any further digits.
                cond.value = BigDecimal.valueOf(Double.parseDouble(this.discountValue.getText().toString().replaceAll(",", ""))).movePointRight(2).longValue();
                conditions.add(cond);
            } else if (actionIndex == 5) {
                cond = new Span();
                cond.type = -36;
                cond.subType = 4;
                cond.value = BigDecimal.valueOf(Double.parseDouble(this.discountValue.getText().toString().replaceAll(",", ""))).movePointRight(2).negate().longValue();
                conditions.add(cond);
            } else if (actionIndex == 6) {
                cond = new Span();
                cond.type = 7;
                cond.subType = 3;
                // The trigger is the base in discountInput moved by the percent in discountValue:
                // 10 and 200 give 220 here and 180 for action 7.
                cond.value = AppUtils.encodePrice((Double.parseDouble(this.discountValue.getText().toString().replaceAll(",", "")) / 100.0d + 1.0d) * Double.parseDouble(this.discountInput.getText().toString().replaceAll(",", "")), this.quote.decimals);
                conditions.add(cond);
            } else if (actionIndex == 7) {
                cond = new Span();
                cond.type = 7;
                cond.subType = 4;
                cond.value = AppUtils.encodePrice((1.0d - (Double.parseDouble(this.discountValue.getText().toString().replaceAll(",", "")) / 100.0d)) * Double.parseDouble(this.discountInput.getText().toString().replaceAll(",", "")), this.quote.decimals);
                conditions.add(cond);
            }
        } else {
            // Any type other than 0 takes this branch, and only actions 0 and 1 add conditions in
            // it.
            int actionIndex2 = this.actionSpinner.getSelectedItemPosition();
            if (actionIndex2 == 0) {
                Span cond2 = new Span();
                cond2.type = 7;
                cond2.subType = 3;
                // Action 0 takes the bounds as plain prices, discountValue as upper and
                // discountInput as lower, the same pairing getTitle checks.
                cond2.value = AppUtils.encodePrice(Double.parseDouble(this.discountValue.getText().toString().replaceAll(",", "")), this.quote.decimals);
                conditions.add(cond2);
                Span cond3 = new Span();
                cond3.type = 7;
                cond3.subType = 4;
                cond3.value = AppUtils.encodePrice(Double.parseDouble(this.discountInput.getText().toString().replaceAll(",", "")), this.quote.decimals);
                conditions.add(cond3);
            } else if (actionIndex2 == 1) {
                // Both bounds come from conditionValue.
                // With 10, 5 and a base of 200 the bounds are 220 and 190.
                double buyPlus = Double.parseDouble(this.discountValue.getText().toString().replaceAll(",", "")) / 100.0d;
                double sellMinus = Double.parseDouble(this.discountInput.getText().toString().replaceAll(",", "")) / 100.0d;
                double price2Text = Double.parseDouble(this.conditionValue.getText().toString().replaceAll(",", ""));
                Span cond4 = new Span();
                cond4.type = 7;
                cond4.subType = 3;
                cond4.value = AppUtils.encodePrice((buyPlus + 1.0d) * price2Text, this.quote.decimals);
                conditions.add(cond4);
                Span cond5 = new Span();
                cond5.type = 7;
                cond5.subType = 4;
                cond5.value = AppUtils.encodePrice((1.0d - sellMinus) * price2Text, this.quote.decimals);
                conditions.add(cond5);
            }
        }
    }

    /**
     * Returns one message per condition the current data already satisfies, and an empty list when
     * none does. Unlike onItemPicked it never throws on bad text, because each field that fails to
     * parse counts as 0.
     */
    @Override
    public final ArrayList getItems() {
        ArrayList<String> errors = new ArrayList<>();
        int typeIndex = this.typeSpinner.getSelectedItemPosition();
        int actionIndex = this.actionSpinner.getSelectedItemPosition();
        // The selected action's label starts every message built below.
        String actionText = this.actionSpinner.getSelectedItem().toString();
        QuoteDetail quoteDetail = this.position;
        int override = quoteDetail.referenceOverride;
        // The current price is referenceOverride when nonzero, else referencePrice, decoded with
        // the position's decimals.
        double currentPrice = AppUtils.decodePrice(override == 0 ? quoteDetail.referencePrice : override, quoteDetail.decimals);
        QuoteDetail detail = this.position;
        long lot2 = detail.lotCount;
        // Unit is 10 to the power scale, times unitSize: scale 2 and unitSize 3 give 300. Action 3
        // compares it with the entered value times 10000, as onItemPicked encodes it.
        long unit = Math.round(Math.pow(10.0d, (double) detail.scale)) * detail.unitSize;
        double price2Value2 = 0.0d;
        double value01 = 0.0d;
        try {
            value01 = Double.parseDouble(this.discountValue.getText().toString().replace(",", ""));
        } catch (Exception e) {
        }
        double value02 = 0.0d;
        try {
            value02 = Double.parseDouble(this.discountInput.getText().toString().replace(",", ""));
        } catch (Exception e2) {
        }
        try {
            price2Value2 = Double.parseDouble(this.conditionValue.getText().toString().replace(",", ""));
        } catch (Exception e3) {
        }
        String cond;
        if (typeIndex == 0) {
            if (actionIndex == 0) {
                // Each check fires when the condition is already met. For action 0, a current
                // price of 105 with 100 entered adds the message.
                if (currentPrice >= value01) {
                    cond = StringUtils.startBuilder(actionText, " ").append(this.discountValue.getText().toString()).toString();
                    errors.add(this.host.activity.getString(2131689607, new Object[]{cond}));
                }
            } else if (actionIndex == 1) {
                if (currentPrice <= value01) {
                    cond = StringUtils.startBuilder(actionText, " ").append(this.discountValue.getText().toString()).toString();
                    errors.add(this.host.activity.getString(2131689607, new Object[]{cond}));
                }
            } else if (actionIndex == 2) {
                if (lot2 >= Math.round(value01)) {
                    cond = StringUtils.startBuilder(actionText, " ").append(this.discountValue.getText().toString()).toString();
                    errors.add(this.host.activity.getString(2131689607, new Object[]{cond}));
                }
            } else if (actionIndex == 3) {
                if (unit >= Math.round(value01 * 10000.0d)) {
                    StringBuilder phraseBuilder = StringUtils.startBuilder(actionText, " ").append(this.discountValue.getText().toString());
                    cond = StringUtils.buildPhrase(this.host.activity, 2131689602, phraseBuilder);
                    errors.add(this.host.activity.getString(2131689607, new Object[]{cond}));
                }
            } else if (actionIndex == 4) {
                QuoteDetail detail2 = this.position;
                double referencePrice = AppUtils.decodePrice(detail2.referencePrice, detail2.decimals);
                // Percent change is measured from referencePrice, not the override: reference 100
                // and current 103 give 3, so an entered 2 is already reached. With no override the
                // current price equals the reference, so the change is 0.
                if ((currentPrice - referencePrice) / referencePrice * 100.0d >= value01) {
                    StringBuilder phraseBuilder = StringUtils.startBuilder(actionText, " ").append(this.discountValue.getText().toString());
                    cond = StringUtils.buildPhrase(this.host.activity, 2131689603, phraseBuilder);
                    errors.add(this.host.activity.getString(2131689607, new Object[]{cond}));
                }
            } else if (actionIndex == 5) {
                QuoteDetail detail2 = this.position;
                double referencePrice = AppUtils.decodePrice(detail2.referencePrice, detail2.decimals);
                if ((currentPrice - referencePrice) / referencePrice * 100.0d <= -value01) {
                    StringBuilder phraseBuilder = StringUtils.startBuilder(actionText, " ").append(this.discountValue.getText().toString());
                    cond = StringUtils.buildPhrase(this.host.activity, 2131689603, phraseBuilder);
                    errors.add(this.host.activity.getString(2131689607, new Object[]{cond}));
                }
            } else if (actionIndex == 6) {
                // Same target price onItemPicked builds for actions 6 and 7, computed here from
                // the leniently parsed values.
                if (currentPrice >= (value01 / 100.0d + 1.0d) * value02) {
                    StringBuilder valueBuilder = StringUtils.startBuilder(actionText, " ");
                    valueBuilder.append(this.discountValue.getText().toString());
                    StringUtils.appendPhrase(this.host.activity, 2131689603, valueBuilder, " ");
                    StringUtils.appendPhrase(this.host.activity, 2131689598, valueBuilder, " ");
                    errors.add(this.host.activity.getString(2131689607, new Object[]{valueBuilder.append(this.discountInput.getText().toString()).toString()}));
                }
            } else if (actionIndex == 7) {
                if (currentPrice <= (1.0d - (value01 / 100.0d)) * value02) {
                    StringBuilder valueBuilder2 = StringUtils.startBuilder(actionText, " ");
                    valueBuilder2.append(this.discountValue.getText().toString());
                    StringUtils.appendPhrase(this.host.activity, 2131689603, valueBuilder2, " ");
                    StringUtils.appendPhrase(this.host.activity, 2131689598, valueBuilder2, " ");
                    errors.add(this.host.activity.getString(2131689607, new Object[]{valueBuilder2.append(this.discountInput.getText().toString()).toString()}));
                }
            }
        } else if (actionIndex == 0) {
            // For any type other than 0, action 0 warns when the current price is already at or
            // beyond either bound. With bounds of 110 and 95, a price of 100 adds nothing and 110
            // adds a message.
            if (currentPrice >= value01 || currentPrice <= value02) {
                cond = StringUtils.startBuilder(actionText, " ").append(this.host.activity.getString(2131689605)).append(this.discountValue.getText().toString()).append(" or ").append(this.host.activity.getString(2131689600)).append(this.discountInput.getText().toString()).toString();
                errors.add(this.host.activity.getString(2131689607, new Object[]{cond}));
            }
        } else if (actionIndex == 1 && (currentPrice >= (value01 / 100.0d + 1.0d) * price2Value2 || currentPrice <= (1.0d - value02 / 100.0d) * price2Value2)) {
            StringBuilder valueBuilder3 = StringUtils.startBuilder(actionText, " ");
            valueBuilder3.append(this.host.activity.getString(2131689601));
            valueBuilder3.append(this.discountValue.getText().toString());
            StringUtils.appendPhrase(this.host.activity, 2131689604, valueBuilder3, " or ");
            valueBuilder3.append(this.host.activity.getString(2131689599));
            valueBuilder3.append(this.discountInput.getText().toString());
            StringUtils.appendPhrase(this.host.activity, 2131689604, valueBuilder3, " ");
            StringUtils.appendPhrase(this.host.activity, 2131689598, valueBuilder3, " ");
            errors.add(this.host.activity.getString(2131689607, new Object[]{valueBuilder3.append(this.conditionValue.getText().toString()).toString()}));
        }
        return errors;
    }

    /**
     * Inflates without attaching to container, so the returned view is the inflated layout itself.
     * Each control gets a listener whose kind number identifies it (OrderActionListener 0 to 6,
     * OptionSelectListener 0 and 1); those listener classes decide the behavior.
     */
    @Override
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(2131492970, this.container, false);
        this.typeSpinner = (Spinner) view.findViewById(R.id.type_spinner);
        this.priceInput = (EditText) view.findViewById(R.id.stock_code);
        this.searchButton = (ImageButton) view.findViewById(R.id.button_save);
        this.actionSpinner = (Spinner) view.findViewById(R.id.act_spinner);
        this.stockIcon = (ImageView) view.findViewById(R.id.stock_icon);
        this.buyRadio = (RadioButton) view.findViewById(R.id.radio_buy);
        this.sellRadio = (RadioButton) view.findViewById(R.id.radio_sell);
        this.dayRadio = (RadioButton) view.findViewById(R.id.radio_day_trade);
        this.gtcRadio = (RadioButton) view.findViewById(R.id.GTC);
        this.quantityInput = (EditText) view.findViewById(R.id.stock_num);
        this.discountPanel = (ViewGroup) view.findViewById(R.id.rowDiscount);
        this.discountLabel = (TextView) view.findViewById(R.id.tvSubject);
        this.discountValue = (NumericEditText) view.findViewById(R.id.discount);
        this.discountUnitLabel = (TextView) view.findViewById(R.id.tvDisUnit);
        this.conditionPanel = (ViewGroup) view.findViewById(R.id.rowCondition);
        this.conditionLabel = (TextView) view.findViewById(R.id.tvCondition);
        this.discountInput = (NumericEditText) view.findViewById(R.id.discount2);
        this.lastPrice = (TextView) view.findViewById(R.id.tvDiscount2);
        this.basePricePanel = (ViewGroup) view.findViewById(2131296870);
        this.basePriceLabel = (TextView) view.findViewById(2131297638);
        this.conditionValue = (NumericEditText) view.findViewById(R.id.numVal);
        this.lastPriceLabel = (TextView) view.findViewById(R.id.tvUnit);
        this.priceInput.setOnClickListener(new OrderActionListener(this, 0));
        EditText stockCodeView = this.priceInput;
        DispatchingTextWatcher watcher = this.textWatcher;
        stockCodeView.addTextChangedListener(watcher);
        this.searchButton.setOnClickListener(new OrderActionListener(this, 1));
        this.typeSpinner.setOnItemSelectedListener(new OptionSelectListener(this, 0));
        this.actionSpinner.setOnItemSelectedListener(new OptionSelectListener(this, 1));
        this.discountValue.addTextChangedListener(watcher);
        this.discountInput.addTextChangedListener(watcher);
        this.conditionValue.addTextChangedListener(watcher);
        this.buyRadio.setOnClickListener(new OrderActionListener(this, 2));
        this.sellRadio.setOnClickListener(new OrderActionListener(this, 3));
        this.dayRadio.setOnClickListener(new OrderActionListener(this, 4));
        this.gtcRadio.setOnClickListener(new OrderActionListener(this, 5));
        this.quantityInput.addTextChangedListener(watcher);
        this.quantityInput.setOnClickListener(new OrderActionListener(this, 6));
        return view;
    }

    /**
     * Only pending requests are cancelled; stock, quote and the inputs are kept, as in clearData.
     */
    @Override
    public final void refresh() {
        this.stockQuoteTask.cancelRequests();
        this.marketDataTask.cancelRequests();
        this.priceTask.cancelRequests();
    }

    /**
     * Sends nothing; in this class requests go out only from fillFromStock.
     */
    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        this.stockQuoteTask.cancelRequests();
        this.marketDataTask.cancelRequests();
        this.priceTask.cancelRequests();
    }

    /**
     * Full reset. After cancelling requests it clears stock, quote, position and order, so
     * updateSubmitState reports not ready until a new stock is chosen; it then returns every
     * control to its first state.
     */
    @Override
    public final void onAttach() {
        this.stockQuoteTask.cancelRequests();
        this.marketDataTask.cancelRequests();
        this.priceTask.cancelRequests();
        this.stock = null;
        this.quote = null;
        this.position = null;
        this.order = null;
        this.typeSpinner.setSelection(0);
        this.priceInput.setText("");
        this.actionSpinner.setSelection(0);
        this.discountValue.setText("");
        this.discountInput.setText("");
        this.conditionValue.setText("");
        this.buyRadio.performClick();
        this.dayRadio.performClick();
        this.quantityInput.setText("");
    }

    /**
     * Consumes no events.
     */
    @Override
    public final boolean handleEvent(BaseScreen baseScreen, ActionCode actionCode, Object obj) {
        return false;
    }
}

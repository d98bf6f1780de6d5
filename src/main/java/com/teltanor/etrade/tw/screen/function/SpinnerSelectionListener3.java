/*
 * Responds to selections in the spinners of a TradeOrderScreen, with kind, fixed at construction,
 * choosing the handler. Kind 0 binds a ClientRequestItem. Kind 1 groups the chosen item's
 * FundHoldingRecords into OrderTypeLabels for productSpinner and sends query A. Kind 2 turns the
 * chosen label's records into TitledItems for categorySpinner. Any other kind sets up the order
 * form for the chosen record, builds its summary text and sends query B. When present, the
 * screen's pendingResult steers which entry kinds 1 and 2 select; it is cleared after a failed
 * match or by the default branch. Both queries pass an EventRelay holding this listener, with
 * codes 23 and 24.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.Config;
import app.chart.util.EventRelay;
import com.teltanor.component.NumericEditText;
import com.teltanor.etrade.tw.R;
import app.codec.AmountEntry;
import app.codec.FundHoldingRecord;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import records.PendingResult;
import app.records.ClientRequestItem;
import text.StringJoiner;
import text.TextJoiner;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import app.codec.PacketCodec;
import app.codec.TradeRecord;

public final class SpinnerSelectionListener3 implements AdapterView.OnItemSelectedListener {
    public final TradeOrderScreen panel;
    /**
     * 0, 1 and 2 select their own branches; every other value runs the record-detail branch.
     */
    public final int kind;
    /** panel under the name DataTask's reply steps (3-6) read. */
    public final TradeOrderScreen screen;

    public SpinnerSelectionListener3(TradeOrderScreen panel2, int i) {
        this.kind = i;
        this.panel = panel2;
        this.screen = panel2;
    }

    private void noopFirst(AdapterView<?> adapterView) {
    }

    private void noopSecond(AdapterView<?> adapterView) {
    }

    private void noopThird(AdapterView<?> adapterView) {
    }

    private void noopFourth(AdapterView<?> adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        String str = "";
        TradeOrderScreen screen = this.panel;
        switch (this.kind) {
            // Kind 0 takes the item at the reported position, while the other kinds read
            // getSelectedItem.
            case 0:
                screen.bindItem((ClientRequestItem) adapterView.getItemAtPosition(i));
                return;
            case 1:
                {
                    // Selecting PLACEHOLDER does nothing: no adapter change and no query.
                    ChoiceItem selectedItem = (ChoiceItem) adapterView.getSelectedItem();
                    if (selectedItem != ChoiceItem.PLACEHOLDER) {
                        // Group the products by type code; type "11" is further split by name
                        ArrayList<OrderTypeLabel> labels = new ArrayList<>();
                        HashMap<String, OrderTypeLabel> labelsByType = new HashMap<>();
                        ArrayList<?> items = selectedItem.items;
                        int size = items.size();
                        int index = 0;
                        while (index < size) {
                            FundHoldingRecord fundHoldingRecord = (FundHoldingRecord) items.get(index);
                            index++;
                            String typeKey = fundHoldingRecord.typeCode;
                            if (typeKey.equals("11")) {
                                // For example, two type "11" records with different typeName get
                                // separate labels. Two type "05" records share one label, named
                                // after the first of them, even when their names differ.
                                typeKey = StringJoiner.startWith(typeKey, " - ").append(fundHoldingRecord.typeName).toString();
                            }
                            OrderTypeLabel label = labelsByType.get(typeKey);
                            // labels keeps first-seen order for the spinner; the map only finds an
                            // existing label by key.
                            if (label == null) {
                                label = new OrderTypeLabel(screen, fundHoldingRecord.typeCode, fundHoldingRecord.typeName);
                                labels.add(label);
                                labelsByType.put(typeKey, label);
                            }
                            label.subItems.add(fundHoldingRecord);
                        }
                        ArrayAdapter<OrderTypeLabel> adapter = new ArrayAdapter<>(screen.host.context, android.R.layout.simple_spinner_item, labels);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        screen.orderForm.productSpinner.setAdapter(adapter);
                        if (screen.pendingResult != null) {
                            // Select the label matching the pending order, by category or by product code
                            int found = -1;
                            // found stays -1 until a code match, and any match leaves the loop at
                            // once, so reaching the end means nothing matched.
                            int position = 0;
                            while (true) {
                                if (position < labels.size()) {
                                    OrderTypeLabel label = labels.get(position);
                                    PendingResult pending = screen.pendingResult;
                                    String category = pending.category;
                                    // Without a category, the match is by product code among each
                                    // label's sub-items. With one, the label must equal it in
                                    // typeCode and equal subCategory in detail.
                                    if (category == null) {
                                        // With neither category nor code nothing can match, so the
                                        // walk runs past every label and ends in the error dialog
                                        // with the fallback name str.
                                        if (pending.code == null) {
                                            position++;
                                            continue;
                                        }
                                        ArrayList<?> subItems = label.subItems;
                                        int subSize = subItems.size();
                                        int subIndex = 0;
                                        while (subIndex < subSize) {
                                            FundHoldingRecord subItem = (FundHoldingRecord) subItems.get(subIndex);
                                            subIndex++;
                                            if (screen.pendingResult.code.equals(subItem.code)) {
                                                found = position;
                                                break;
                                            }
                                        }
                                        // -1 here means this label holds no record with the
                                        // pending code.
                                        if (found == -1) {
                                            position++;
                                            continue;
                                        }
                                        position = found;
                                    } else if (!category.equals(label.typeCode) || !screen.pendingResult.subCategory.equals(label.detail)) {
                                        position++;
                                        continue;
                                    }
                                } else {
                                    // found is necessarily -1 at this point, so this path leads to
                                    // the error dialog.
                                    position = found;
                                }
                                if (position != -1) {
                                    screen.orderForm.productSpinner.setSelection(position);
                                    break;
                                }
                                String code = screen.pendingResult.code;
                                String codeName = code != null ? AppUtils.lookupName((byte) 1, code) : str;
                                Context context = screen.host.context;
                                // The message names the pending stock and the code's looked-up
                                // name. Clearing pendingResult makes the kind-2 branch skip its
                                // own matching.
                                AppUtils.showErrorDialog(context, null, context.getString(R.string.trade_order_error_message, screen.pendingResult.stock.name, codeName), null);
                                screen.pendingResult = null;
                                break;
                            }
                        }
                        // customerInfo is cleared before query A is sent with the selected item's
                        // value, packed by packTitledEntry.
                        screen.customerInfo = null;
                        screen.orderQueryA.send(PacketCodec.packTitledEntry(selectedItem.value), new EventRelay(23, this));
                    }
                    return;
                }
            case 2:
                {
                    // Each record becomes a TitledItem titled by its code, in the label's order.
                    OrderTypeLabel selectedItem = (OrderTypeLabel) adapterView.getSelectedItem();
                    ArrayList<TitledItem> titledItems = new ArrayList<>();
                    ArrayList<?> subItems = selectedItem.subItems;
                    int size = subItems.size();
                    int index = 0;
                    while (index < size) {
                        FundHoldingRecord fundHoldingRecord = (FundHoldingRecord) subItems.get(index);
                        index++;
                        titledItems.add(new TitledItem(fundHoldingRecord.code, fundHoldingRecord));
                    }
                    ArrayAdapter<TitledItem> adapter = new ArrayAdapter<>(screen.host.context, android.R.layout.simple_spinner_item, titledItems);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    screen.orderForm.categorySpinner.setAdapter(adapter);
                    // Matching here is by code alone. pendingResult.code is dereferenced in the
                    // loop, so it must be non-null whenever the list has entries.
                    if (screen.pendingResult != null) {
                        int position = 0;
                        while (true) {
                            // Running off the end turns into -1, which shows the error dialog and
                            // clears pendingResult.
                            if (position >= titledItems.size()) {
                                position = -1;
                                break;
                            }
                            TitledItem titledItem = titledItems.get(position);
                            if (screen.pendingResult.code.equals(titledItem.text)) {
                                break;
                            }
                            position++;
                        }
                        if (position != -1) {
                            screen.orderForm.categorySpinner.setSelection(position);
                        } else {
                            String code = screen.pendingResult.code;
                            String codeName = code != null ? AppUtils.lookupName((byte) 1, code) : str;
                            Context context = screen.host.context;
                            AppUtils.showErrorDialog(context, null, context.getString(R.string.trade_order_error_message, screen.pendingResult.stock.name, codeName), null);
                            screen.pendingResult = null;
                        }
                    }
                    // The detail panel is hidden whether or not a match was found.
                    TradeOrderScreen.hideDetailPanel(screen);
                    return;
                }
            default:
                {
                    TitledItem titledItem = (TitledItem) adapterView.getSelectedItem();
                    FundHoldingRecord info = titledItem.info;
                    // For the price input, negative priceDigits allows decimals to 3 places, zero
                    // allows integers up to 12 characters, and a positive n allows n places. For
                    // example, 2 gives setRangeFilters(12, 2).
                    byte priceDigits = info.priceDigits;
                    if (priceDigits < 0) {
                        screen.orderForm.priceInput.setDecimalInputType();
                        screen.orderForm.priceInput.setRangeFilters(12, 3);
                    } else if (priceDigits == 0) {
                        screen.orderForm.priceInput.setIntegerInputType();
                        screen.orderForm.priceInput.setMaxLength(12);
                    } else {
                        screen.orderForm.priceInput.setDecimalInputType();
                        screen.orderForm.priceInput.setRangeFilters(12, priceDigits);
                    }
                    // Quantity follows the same three-way rule using lookupCode for the record's
                    // code, with 2 places as the negative fallback.
                    byte lookupCode = AppUtils.lookupCode((byte) 1, info.code);
                    if (lookupCode < 0) {
                        screen.orderForm.quantityInput.setDecimalInputType();
                        screen.orderForm.quantityInput.setRangeFilters(12, 2);
                    } else if (lookupCode == 0) {
                        screen.orderForm.quantityInput.setIntegerInputType();
                        screen.orderForm.quantityInput.setMaxLength(12);
                    } else {
                        screen.orderForm.quantityInput.setDecimalInputType();
                        screen.orderForm.quantityInput.setRangeFilters(12, lookupCode);
                    }
                    PendingResult pending = screen.pendingResult;
                    // With pending trades, each TradeRecord becomes an AmountEntry in
                    // attachedItems and the amounts are summed. For example, amounts 1,500,000 and
                    // 2,000,000 give 3,500,000, shown as 3.5 in the disabled price field.
                    if (pending != null && pending.trades != null) {
                        screen.attachedItems.clear();
                        ArrayList<?> trades = screen.pendingResult.trades;
                        int size = trades.size();
                        long totalAmount = 0L;
                        int index = 0;
                        while (index < size) {
                            TradeRecord tradeRecord = (TradeRecord) trades.get(index);
                            index++;
                            AmountEntry amountEntry = new AmountEntry();
                            amountEntry.code = tradeRecord.label;
                            amountEntry.amount = tradeRecord.amount;
                            screen.attachedItems.add(amountEntry);
                            totalAmount += amountEntry.amount;
                        }
                        screen.orderForm.marginRadio.setEnabled(true);
                        screen.orderForm.marginRadio.setChecked(false);
                        screen.orderForm.spotRadio.setEnabled(true);
                        screen.orderForm.spotRadio.setChecked(true);
                        screen.orderForm.creditRadio.setEnabled(true);
                        screen.orderForm.firstOrderRadio.setChecked(true);
                        screen.orderForm.secondOrderRadio.setChecked(false);
                        screen.orderForm.firstOrderPanel.setVisibility(View.VISIBLE);
                        screen.orderForm.orderTypePanel.setVisibility(View.GONE);
                        screen.orderForm.specialRadio.setChecked(false);
                        screen.orderForm.specialRadio.setEnabled(false);
                        screen.orderForm.allocRadio.setChecked(true);
                        screen.orderForm.allocRadio.setEnabled(true);
                        screen.orderForm.priceInput.setEnabled(false);
                        screen.orderForm.priceInput.clearFocus();
                        NumericEditText priceInput = screen.orderForm.priceInput;
                        double total = totalAmount;
                        priceInput.setValue(total / 1E06);
                        screen.orderForm.allocPanel.setVisibility(View.GONE);
                        screen.orderForm.quantityInput.setText("");
                        screen.updateAmountText();
                    } else {
                        // Without trades, attachedItems is emptied and the other preset applies:
                        // margin checked, credit disabled, special checked, price cleared and the
                        // allocation panel shown but disabled.
                        screen.attachedItems.clear();
                        screen.orderForm.marginRadio.setEnabled(true);
                        screen.orderForm.marginRadio.setChecked(true);
                        screen.orderForm.spotRadio.setEnabled(true);
                        screen.orderForm.spotRadio.setChecked(false);
                        screen.orderForm.creditRadio.setEnabled(false);
                        screen.orderForm.firstOrderRadio.setChecked(true);
                        screen.orderForm.secondOrderRadio.setChecked(false);
                        screen.orderForm.firstOrderPanel.setVisibility(View.VISIBLE);
                        screen.orderForm.orderTypePanel.setVisibility(View.GONE);
                        screen.orderForm.specialRadio.setChecked(true);
                        screen.orderForm.specialRadio.setEnabled(true);
                        screen.orderForm.allocRadio.setChecked(false);
                        screen.orderForm.allocRadio.setEnabled(true);
                        screen.orderForm.priceInput.setEnabled(false);
                        screen.orderForm.priceInput.clearFocus();
                        screen.orderForm.priceInput.setText("");
                        screen.orderForm.allocPanel.setEnabled(false);
                        screen.orderForm.allocPanel.setVisibility(View.VISIBLE);
                        screen.orderForm.quantityInput.setText("");
                        screen.updateAmountText();
                    }
                    // pendingResult is consumed on both paths, so a later selection starts without
                    // it.
                    screen.pendingResult = null;
                    // tradeType overrides the radios and panels just set. "01" shows only the
                    // second radio and orderTypePanel, "02" only the first radio and its panel,
                    // and "03" both radios with the first checked. Any other value hides both
                    // radios and both panels.
                    if (info.tradeType.equals("01")) {
                        screen.orderForm.firstOrderRadio.setVisibility(View.GONE);
                        screen.orderForm.secondOrderRadio.setVisibility(View.VISIBLE);
                        screen.orderForm.firstOrderPanel.setVisibility(View.GONE);
                        screen.orderForm.orderTypePanel.setVisibility(View.VISIBLE);
                        screen.orderForm.firstOrderRadio.setChecked(false);
                        screen.orderForm.secondOrderRadio.setChecked(true);
                    } else if (info.tradeType.equals("02")) {
                        screen.orderForm.firstOrderRadio.setVisibility(View.VISIBLE);
                        screen.orderForm.secondOrderRadio.setVisibility(View.GONE);
                        screen.orderForm.firstOrderPanel.setVisibility(View.VISIBLE);
                        screen.orderForm.orderTypePanel.setVisibility(View.GONE);
                        screen.orderForm.firstOrderRadio.setChecked(true);
                        screen.orderForm.secondOrderRadio.setChecked(false);
                    } else if (info.tradeType.equals("03")) {
                        screen.orderForm.firstOrderRadio.setVisibility(View.VISIBLE);
                        screen.orderForm.secondOrderRadio.setVisibility(View.VISIBLE);
                        screen.orderForm.firstOrderPanel.setVisibility(View.VISIBLE);
                        screen.orderForm.orderTypePanel.setVisibility(View.GONE);
                        screen.orderForm.firstOrderRadio.setChecked(true);
                        screen.orderForm.secondOrderRadio.setChecked(false);
                    } else {
                        screen.orderForm.firstOrderRadio.setVisibility(View.GONE);
                        screen.orderForm.secondOrderRadio.setVisibility(View.GONE);
                        screen.orderForm.firstOrderPanel.setVisibility(View.GONE);
                        screen.orderForm.orderTypePanel.setVisibility(View.GONE);
                        screen.orderForm.firstOrderRadio.setChecked(false);
                        screen.orderForm.secondOrderRadio.setChecked(false);
                    }
                    // Type "11" then forces the spot preset with margin disabled. This overrides
                    // the checks and panels set above, but not the radios' visibility, the price
                    // text or attachedItems.
                    if (info.typeCode.equals("11")) {
                        screen.orderForm.marginRadio.setEnabled(false);
                        screen.orderForm.marginRadio.setChecked(false);
                        screen.orderForm.spotRadio.setEnabled(true);
                        screen.orderForm.spotRadio.setChecked(true);
                        screen.orderForm.creditRadio.setEnabled(true);
                        screen.orderForm.firstOrderRadio.setChecked(true);
                        screen.orderForm.secondOrderRadio.setChecked(false);
                        screen.orderForm.firstOrderPanel.setVisibility(View.VISIBLE);
                        screen.orderForm.orderTypePanel.setVisibility(View.GONE);
                        screen.orderForm.specialRadio.setChecked(false);
                        screen.orderForm.specialRadio.setEnabled(false);
                        screen.orderForm.allocRadio.setChecked(true);
                        screen.orderForm.allocRadio.setEnabled(true);
                        screen.orderForm.priceInput.setEnabled(false);
                        screen.orderForm.priceInput.clearFocus();
                        screen.orderForm.allocPanel.setVisibility(View.GONE);
                        screen.orderForm.quantityInput.setText("");
                    }
                    // The profile is looked up by the current product's string form and must
                    // exist, since its fields are read with no null check.
                    AccountProfile accountProfile = (AccountProfile) AppState.getInstance().settingsStore.pcBoxRecords.get(screen.currentProduct.toString());
                    ArrayList<SettlementStatus> statuses = new ArrayList<>();
                    FundHoldingRecord selectedInfo = titledItem.info;
                    // Market "01" with status '0' offers a single entry with ResultCode.DEFAULT.
                    // Otherwise the list starts with an entry holding a null box code and result
                    // code, then adds group "11" result codes whose kind matches the market: "01"
                    // for market "01", "02" for any other.
                    if (selectedInfo.market.equals("01") && accountProfile.status == '0') {
                        statuses.add(new SettlementStatus(screen, accountProfile.boxCode, ResultCode.DEFAULT));
                    } else {
                        statuses.add(new SettlementStatus(screen, null, null));
                        ArrayList<?> resultCodes = accountProfile.resultCodes;
                        int size = resultCodes.size();
                        int index = 0;
                        while (index < size) {
                            ResultCode resultCode = (ResultCode) resultCodes.get(index);
                            index++;
                            if (resultCode.group.equals("11")) {
                                if (selectedInfo.market.equals("01") && resultCode.kind.equals("01")) {
                                    statuses.add(new SettlementStatus(screen, accountProfile.boxCode, resultCode));
                                    continue;
                                }
                                if (!selectedInfo.market.equals("01") && resultCode.kind.equals("02")) {
                                    statuses.add(new SettlementStatus(screen, accountProfile.boxCode, resultCode));
                                }
                            }
                        }
                    }
                    ArrayAdapter<SettlementStatus> adapter = new ArrayAdapter<>(screen.host.context, android.R.layout.simple_spinner_item, statuses);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    screen.orderForm.settlementSpinner.setAdapter(adapter);
                    String referenceText;
                    // Market "01" shows the currency with reference and high price. Other markets show
                    // the symbol with referenceAlt and low price. All are scaled by 1,000,000,
                    // e.g. 25,500,000 becomes 25.5.
                    if (info.market.equals("01")) {
                        String code = info.currency;
                        double reference = info.reference;
                        referenceText = StringJoiner.join(code, " ", AppUtils.formatValueByCode((byte) 1, code, reference / 1E06));
                    } else {
                        String symbol = info.symbol;
                        double reference = info.referenceAlt;
                        referenceText = StringJoiner.join(symbol, " ", AppUtils.formatValueByCode((byte) 1, symbol, reference / 1E06));
                    }
                    String priceText;
                    if (info.market.equals("01")) {
                        String code = info.currency;
                        double price = info.highPrice;
                        priceText = StringJoiner.join(code, " ", AppUtils.formatValueByCode((byte) 1, code, price / 1E06));
                    } else {
                        String symbol = info.symbol;
                        double price = info.lowPrice;
                        priceText = StringJoiner.join(symbol, " ", AppUtils.formatValueByCode((byte) 1, symbol, price / 1E06));
                    }
                    String changeText;
                    // Only non-negative values get a "+" prefix, so zero shows one too. For
                    // example, changeAmount -1,200,000 is formatted from -1.2 with no prefix, and
                    // changePercent 250 is formatted from 2.5.
                    if (info.market.equals("01")) {
                        String code = info.currency;
                        double change = info.changeAmount;
                        String amountText = AppUtils.formatValueByCode((byte) 1, code, change / 1E06);
                        String signedAmount = info.changeAmount >= 0L ? TextJoiner.join("+", amountText) : amountText;
                        NumberFormat percentFormat = Config.twoDecimalFormat;
                        double percent = info.changePercent;
                        String percentText = percentFormat.format(percent / 100.0);
                        String signedPercent = info.changePercent >= 0 ? TextJoiner.join("+", percentText) : percentText;
                        changeText = StringJoiner.joinWith(info.currency, " ", signedAmount, " (", signedPercent).append("%)").toString();
                    } else {
                        String symbol = info.symbol;
                        double change = info.changeAmount;
                        String amountText = AppUtils.formatValueByCode((byte) 1, symbol, change / 1E06);
                        String signedAmount = info.changeAmount >= 0L ? TextJoiner.join("+", amountText) : amountText;
                        NumberFormat percentFormat = Config.twoDecimalFormat;
                        double percent = info.changePercent;
                        String percentText = percentFormat.format(percent / 100.0);
                        String signedPercent = info.changePercent >= 0 ? TextJoiner.join("+", percentText) : percentText;
                        changeText = StringJoiner.joinWith(info.symbol, " ", signedAmount, " (", signedPercent).append("%)").toString();
                    }
                    // Unlike the three texts above, total, quantity and rate always use symbol,
                    // whatever the market. Total is scaled by one million like the others.
                    NumberFormat totalFormat = Config.groupedOptionalSixFourFormat;
                    double totalValue = info.totalAmount;
                    String totalText = StringJoiner.join(info.symbol, " ", totalFormat.format(totalValue / 1E06));
                    // Quantity text is the symbol, the quantity formatted with its unit, then
                    // orderNo in parentheses.
                    String quantityText = StringJoiner.joinParts(info.symbol + " " + AppUtils.formatPriceWithSuffix(info.quantity, info.unit, Integer.MIN_VALUE), " (", info.orderNo.toString(),
                            ")");
                    NumberFormat rateFormat = Config.paddedFourOptionalTwoFormat;
                    double netAmount = info.netAmount;
                    // For example, netAmount 31,250,000 is formatted from 31.25 after the
                    // "(symbol/TWD) " prefix.
                    String rateText = "(" + info.symbol + "/TWD) " + rateFormat.format(netAmount / 1E06);
                    // For example, gross 5,000,000 with fee 200,000 gives 4.8, formatted with the
                    // record's priceDigits.
                    double net = info.gross - info.fee;
                    String profitText = AppUtils.formatPrice(net / 1E06, info.priceDigits);
                    String orderId = info.orderId;
                    // The eight texts fill the summary string's arguments in this order, ending
                    // with orderId.
                    screen.orderForm.summaryText.setText(screen.host.context.getString(R.string.trade_order_summary_confirm3, referenceText, priceText, changeText, totalText, quantityText, rateText, profitText, orderId));
                    screen.updateAmountText();
                    // The label shows the same currency-or-symbol choice as the reference text, in
                    // parentheses.
                    if (info.market.equals("01")) {
                        screen.orderForm.productLabel.setText("(" + info.currency + ")");
                    } else {
                        screen.orderForm.productLabel.setText("(" + info.symbol + ")");
                    }
                    // The selected date, its label and the trading session are reset before query
                    // B goes out, packed from 2, orderId and code.
                    screen.selectedDate = null;
                    screen.selectedDateLabel = null;
                    screen.tradingSession = null;
                    screen.orderQueryB.send(PacketCodec.packNamedRecord((byte) 2, info.orderId, info.code), new EventRelay(24, this));
                    return;
                }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        int i = this.kind;
    }
}

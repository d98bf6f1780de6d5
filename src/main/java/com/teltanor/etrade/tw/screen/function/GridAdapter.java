/*
 * Renders several tabular trading screens through one shared list layout, with the kind code
 * choosing which screen, which row holder and which field rules apply. For each kind, getAllViews
 * builds the header views from the int array of string resource ids in payload, and getChildViews
 * builds one row's blank cell views. getSizes and measureItem give widths and row heights in
 * pixels, and placeChild, or one of the four bind helpers it calls, writes each record field into
 * the view at the matching index. Money and quantity fields arrive as fixed-point longs divided by
 * 1E06 before formatting, and rates are divided by 100, 1000 or 10000. Other kinds answer a date
 * pick by updating a fund comparison panel and reposting its refresh, answer a stock pick by
 * storing a paged list and navigating, post network replies through ThreadUtil, or reset a codec
 * on error.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;
import app.codec.AccountRecord2;
import app.codec.BondRecord;
import app.codec.ContractInfo;
import app.codec.OrderRecord4;
import app.codec.DetailEntry;
import app.codec.BondRecord;

import app.codec.OrderRecord;
import app.codec.QuoteDetail2;
import app.codec.QuoteRecord2;
import app.codec.RecordCodec;
import app.codec.FundHoldingRecord;
import app.codec.TradeRecord;
import app.codec.EtfHolding;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.list.LayoutHost;
import app.list.DateSelectionListener;
import app.list.DualTextView;
import app.list.MaskedTextView;
import app.list.LayoutHelper;
import app.net.message.Packet;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import thread.ThreadUtil;

import com.teltanor.component.AutoResizeTextView2;
import com.teltanor.component.BorderTextView;
import com.teltanor.component.NumericEditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import app.codec.PacketCodec;
import app.codec.ResponseListener;

/**
 * Grid adapter that builds header and cell views for several list screens and binds
 * row data to them; it also serves as a date, stock and response callback.
 */
public final class GridAdapter implements LayoutHost, LayoutHelper, ValueCallback, DateSelectionListener, ResponseListener {

    // Selects which screen and data type this instance serves.
    public final int kind;
    /**
     * The screen, panel or callback context this instance serves. Methods cast it to the class
     * their kind expects, so a holder of another class throws ClassCastException on first use.
     */
    public final Object holder;
    /** The holder under the name the reply steps (Sf) read it by. */
    public final Object host;
    /**
     * For grid kinds this is the int array of header string resources, and its length sets the
     * column or row count. Other kinds store an AlertDialog, PagedList, PacketCodec or RecordCodec
     * here.
     */
    public final Object payload;

    /**
     * Takes kind and payload from the caller, unlike the screen constructors further down, which
     * fix both themselves. In every constructor host ends up the same object as holder.
     */
    public GridAdapter(Object holder, Object payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        host = holder;
        this.payload = payload;
    }

    /**
     * Fills one cell of the kind-7 grid, where the row index picks the field: date, currency name,
     * amount, pending amount, balance and remark, one for each of the six PortfolioDetailPage3
     * header ids. Amounts are fixed-point longs divided by 1E06 and formatted with code 14 against
     * the record's currency. A row number above 5 leaves the view untouched.
     */
    private void bindSummaryCell(View view, int row, int column, Object data) {
        OrderRecord4 summary = ((ItemHolder2) data).item;
        // Placeholder shared by a null date and a zero pending amount.
        String text = "--";
        if (row == 0) {
            ((TextView) view).setText(!summary.date.isNull() ? summary.date.toString() : text);
        } else if (row == 1) {
            ((TextView) view).setText(AppUtils.lookupName((byte) 14, summary.currency));
        } else if (row == 2) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, summary.currency, summary.amount / 1E06));
        } else if (row == 3) {
            TextView textView = (TextView) view;
            long pendingAmount = summary.pendingAmount;
            // A zero pending amount shows "--" rather than a formatted zero. For example, 0 leaves
            // the placeholder, while 1500000 becomes 1.5 formatted for the currency.
            if (pendingAmount != 0L) {
                text = AppUtils.formatValueByCode((byte) 14, summary.currency, pendingAmount / 1E06);
            }
            textView.setText(text);
        } else if (row == 4) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, summary.currency, summary.balance / 1E06));
        } else if (row == 5) {
            ((TextView) view).setText(summary.remark);
        }
    }

    /**
     * Fills one column of a kind-8 row from the BondRecord in a ListHolder2. Columns 0 to 21 line
     * up with the 22 header ids of the DetailPanel constructor and the 22 widths in getSizes. Null
     * dates show "--", amounts are divided by 1E06 and formatted by currency code, and columns 12
     * to 15 show "--" when the record's side is 'T' or 'P'.
     */
    private void bindStockCell(View view, int row, int column, Object data) {
        BondRecord bond = ((ListHolder2) data).items;
        if (column == 0) {
            ((TextView) view).setText(bond.name);
        } else if (column == 1) {
            ((TextView) view).setText(!bond.startDate.isNull() ? bond.startDate.toString() : "--");
        } else if (column == 2) {
            ((TextView) view).setText(!bond.endDate.isNull() ? bond.endDate.toString() : "--");
        } else if (column == 3) {
            ((TextView) view).setText(bond.issuer);
        } else if (column == 4) {
            ((TextView) view).setText(bond.rating);
        } else if (column == 5) {
            TextView textView = (TextView) view;
            // Bond type "03" shows a fixed label in place of the maturity date, even when a
            // maturity is present. Any other type shows the maturity, or "--" when it is null.
            if (bond.bondType.equals("03")) {
                textView.setText("永續債");
            } else if (!bond.maturity.isNull()) {
                textView.setText(bond.maturity.toString());
            } else {
                textView.setText("--");
            }
        } else if (column == 6) {
            ((TextView) view).setText(StringJoiner.formatWithSuffix(AppConfig.threeDecimalFormat,
                    bond.couponRate / 1000.0, new StringBuilder(), "%"));
        } else if (column == 7) {
            // Builds the currency name, " / " and the settlement currency name in one builder. The
            // view is passed with the second name so that the joined text is written there.
            StringBuilder builder = new StringBuilder();
            LabelFormat.appendName((byte) 14, bond.currency, builder, " / ");
            LabelFormat.appendNameAndSetText((byte) 15, bond.settleCurrency, builder, (TextView) view);
        } else if (column == 8) {
            ((TextView) view).setText(AppConfig.valueFormat.format(bond.units / 1E06));
        } else if (column == 9) {
            ((TextView) view).setText(AppUtils.formatWithPattern(bond.quantity / 1E06, AppUtils.buildDecimalPattern(bond.decimals)));
        } else if (column == 10) {
            TextView textView = (TextView) view;
            // Only the pair of price type "05" with a zero cost shows "--". A zero cost under any
            // other price type still prints a formatted zero, and 2500000 prints as 2.5 in the
            // bond currency.
            if (bond.priceType.equals("05") && bond.cost == 0L) {
                textView.setText("--");
            } else {
                textView.setText(AppUtils.formatValueByCode((byte) 14, bond.currency, bond.cost / 1E06));
            }
        } else if (column == 11) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, bond.currency, bond.price / 1E06));
        } else if (column == 12) {
            TextView textView = (TextView) view;
            char side = bond.side;
            // Side 'T' or 'P' suppresses the return. Otherwise returnRate counts hundredths of a
            // percent, so 375 becomes 3.75 before the two-decimal format and the "%" suffix.
            if (side != 'T' && side != 'P') {
                textView.setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat,
                        bond.returnRate / 100.0, new StringBuilder(), "%"));
            } else {
                textView.setText("--");
            }
        } else if (column == 13) {
            TextView textView = (TextView) view;
            char side = bond.side;
            if (side != 'T' && side != 'P') {
                // Product code "A01" formats profit with code 15 and the settlement currency.
                // Every other product uses code 14 and the bond currency, as the cost and price
                // columns do.
                if (bond.productCode.equals("A01")) {
                    textView.setText(AppUtils.formatValueByCode((byte) 15, bond.settleCurrency, bond.profit / 1E06));
                } else {
                    textView.setText(AppUtils.formatValueByCode((byte) 14, bond.currency, bond.profit / 1E06));
                }
            } else {
                textView.setText("--");
            }
        } else if (column == 14) {
            TextView textView = (TextView) view;
            char side = bond.side;
            // The exchange rate needs both an allowed side and differing currencies. Equal
            // currencies show "--", and a rate of 31250000 shows as 31.25 in the grouped
            // four-decimal format.
            if (side != 'T' && side != 'P' && !bond.currency.equals(bond.settleCurrency)) {
                textView.setText(AppConfig.groupedFourDecimalFormat.format(bond.exchangeRate / 1E06));
            } else {
                textView.setText("--");
            }
        } else if (column == 15) {
            TextView textView = (TextView) view;
            char side = bond.side;
            // Local profit always uses the settlement currency, unlike column 13, which switches
            // by product code.
            if (side != 'T' && side != 'P') {
                textView.setText(AppUtils.formatValueByCode((byte) 15, bond.settleCurrency, bond.localProfit / 1E06));
            } else {
                textView.setText("--");
            }
        } else if (column == 16) {
            ((TextView) view).setText(!bond.callDate.isNull() ? bond.callDate.toString() : "--");
        } else if (column == 17) {
            TextView textView = (TextView) view;
            // An empty flagCode falls back to altFlagCode before the choice is made. "03" shows a
            // single string resource, "05" shows a resource label, a space and the amount, and
            // anything else shows the sign code and amount, or "-" when the amount is empty.
            String flagCode = bond.flagCode;
            if (flagCode.isEmpty()) {
                flagCode = bond.altFlagCode;
            }
            // This column reads its strings through the DetailPanel holder's activity, so kind 8
            // must be built with a DetailPanel.
            DetailPanel detailPanel = (DetailPanel) holder;
            String text;
            if (flagCode.equals("03")) {
                text = detailPanel.host.activity.getString(2131691403);
            } else if (flagCode.equals("05")) {
                StringBuilder builder = new StringBuilder();
                StringJoiner.appendResource(detailPanel.host.activity, 2131690652, builder, " ");
                text = builder.append(bond.amount).toString();
            } else {
                text = !bond.amount.isEmpty() ? bond.signCode + " " + bond.amount : "-";
            }
            textView.setText(text);
        } else if (column == 18) {
            ((TextView) view).setText(bond.remark);
        } else if (column == 19) {
            ((TextView) view).setText(bond.account);
        } else if (column == 20) {
            ((TextView) view).setText(bond.productId);
        } else if (column == 21) {
            ((TextView) view).setText(bond.id.toString());
        }
    }

    /**
     * Fills one column of a kind-9 row from the BondRecord in a ResultHolder. Its 15 columns match
     * the 15 header ids of the BondDividendScreen constructor and the 15 widths in getSizes.
     * Column 4 divides rate by 10000, so 12345 shows as 1.2345 with "%".
     */
    private void bindTradeCell(View view, int row, int column, Object data) {
        BondRecord record = ((ResultHolder) data).result;
        if (column == 0) {
            ((TextView) view).setText(record.name);
        } else if (column == 1) {
            ((TextView) view).setText(!record.payDate.isNull() ? record.payDate.toString() : "--");
        } else if (column == 2) {
            // The currency name and settlement currency name are joined with " / " in one text, as
            // in column 7 of bindStockCell.
            StringBuilder builder = new StringBuilder();
            LabelFormat.appendName((byte) 14, record.currency, builder, " / ");
            LabelFormat.appendNameAndSetText((byte) 15, record.settleCurrency, builder, (TextView) view);
        } else if (column == 3) {
            ((TextView) view).setText(AppConfig.valueFormat.format(record.units / 1E06));
        } else if (column == 4) {
            ((TextView) view).setText(StringJoiner.formatWithSuffix(AppConfig.fourDecimalFormat,
                    record.rate / 10000.0, new StringBuilder(), "%"));
        } else if (column == 5) {
            ((TextView) view).setText(record.note);
        } else if (column == 6) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, record.currency, record.principal / 1E06));
        } else if (column == 7) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, record.currency, record.interest / 1E06));
        } else if (column == 8) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, record.currency, record.tax / 1E06));
        } else if (column == 9) {
            ((TextView) view).setText(AppUtils.lookupName((byte) 15, record.settleCurrency));
        } else if (column == 10) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 15, record.settleCurrency, record.payout / 1E06));
        } else if (column == 11) {
            TextView textView = (TextView) view;
            // Applies the same flag rules as column 17 of bindStockCell, without the altFlagCode
            // fallback, and takes its strings from the BondDividendScreen holder.
            BondDividendScreen screen = (BondDividendScreen) holder;
            String text;
            if (record.flagCode.equals("03")) {
                text = screen.host.activity.getString(2131691403);
            } else if (record.flagCode.equals("05")) {
                StringBuilder builder = new StringBuilder();
                StringJoiner.appendResource(screen.host.activity, 2131690652, builder, " ");
                text = builder.append(record.amount).toString();
            } else {
                text = !record.amount.isEmpty() ? record.signCode + " " + record.amount : "-";
            }
            textView.setText(text);
        } else if (column == 12) {
            TextView textView = (TextView) view;
            // The value and its date share one cell on two lines. For example, a value of 10123400
            // shows 10.1234, then the date in parentheses below. A null valueDate hides the value
            // as well and shows "--".
            if (!record.valueDate.isNull()) {
                textView.setText(AppConfig.fourDecimalFormat.format(record.value / 1E06) + "\n(" + record.valueDate + ")");
            } else {
                textView.setText("--");
            }
        } else if (column == 13) {
            ((TextView) view).setText(record.productId);
        } else if (column == 14) {
            ((TextView) view).setText(record.id.toString());
        }
    }

    /**
     * Fills one column of a kind-11 row from the DetailRecord in a DataHolderE. Columns 0 to 26
     * match the 27 header ids of the EditDialogOwner constructor and the 27 widths in getSizes.
     * Columns 19 to 22 colour the text amber dim for a positive figure, teal dim for a negative
     * one and neutral for zero, and add a '+' prefix only to positives.
     */
    private void bindQuoteCell(View view, int row, int column, Object data) {
        model.DetailRecord record = ((DataHolderE) data).data;
        if (column == 0) {
            ((TextView) view).setText(record.name);
        } else if (column == 1) {
            ((TextView) view).setText(!record.price.isNull() ? record.price.toString() : "--");
        } else if (column == 2) {
            ((TextView) view).setText(!record.quantity.isNull() ? record.quantity.toString() : "--");
        } else if (column == 3) {
            ((TextView) view).setText(record.orderCode);
        } else if (column == 4) {
            ((TextView) view).setText(!record.amount.isNull() ? record.amount.toString() : "--");
        } else if (column == 5) {
            StringBuilder builder = new StringBuilder();
            LabelFormat.appendName((byte) 14, record.currencyA, builder, " / ");
            LabelFormat.appendNameAndSetText((byte) 15, record.currencyB, builder, (TextView) view);
        } else if (column == 6) {
            TextView textView = (TextView) view;
            // Status code "03" shows the fixed label in place of the fee. Otherwise the fee is
            // shown, or "--" when it is null.
            if (record.statusCode.equals("03")) {
                textView.setText("永續債");
            } else if (!record.fee.isNull()) {
                textView.setText(record.fee.toString());
            } else {
                textView.setText("--");
            }
        } else if (column == 7) {
            ((TextView) view).setText(StringJoiner.formatWithSuffix(AppConfig.threeDecimalFormat,
                    record.rate / 1000.0, new StringBuilder(), "%"));
        } else if (column == 8) {
            ((TextView) view).setText(AppConfig.valueFormat.format(record.amount2 / 1E06));
        } else if (column == 9) {
            ((TextView) view).setText(AppUtils.formatWithPattern(record.balance / 1E06, AppUtils.buildDecimalPattern(record.decimalDigits)));
        } else if (column == 10) {
            ((TextView) view).setText(AppUtils.formatWithPattern(record.cost / 1E06, AppUtils.buildDecimalPattern(record.decimalDigits)));
        } else if (column == 11) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, record.currencyA, record.fee2 / 1E06));
        } else if (column == 12) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 15, record.currencyB, record.tax / 1E06));
        } else if (column == 13) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, record.currencyA, record.netBalance / 1E06));
        } else if (column == 14) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, record.currencyA, record.marketValue / 1E06));
        } else if (column == 15) {
            ((TextView) view).setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat,
                    record.ratio / 100.0, new StringBuilder(), "%"));
        } else if (column == 16) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, record.currencyA, record.marketPrice / 1E06));
        } else if (column == 17) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 15, record.currencyB, record.lastPrice / 1E06));
        } else if (column == 18) {
            ((TextView) view).setText(AppUtils.formatValueByCode((byte) 15, record.currencyB, record.openPrice / 1E06));
        } else if (column == 19) {
            // A profit above zero gets amber and '+'. A zero profit keeps the neutral colour and
            // no prefix. A negative profit gets teal and no added prefix. The amount is divided by
            // 1E06 and formatted with code 15 for currencyB.
            TextView textView = (TextView) view;
            int color = AppConfig.colorNeutral;
            String prefix = "+";
            long profit = record.profit;
            if (profit > 0L) {
                color = AppConfig.colorAmberDim;
            } else {
                if (profit < 0L) {
                    color = AppConfig.colorTealDim;
                }
                prefix = "";
            }
            StringBuilder builder = StringJoiner.newSignBuilder(prefix);
            textView.setText(StringJoiner.formatSignedValue((byte) 15, record.currencyB, record.profit / 1E06, builder));
            textView.setTextColor(color);
        } else if (column == 20) {
            // Colour and '+' are decided from record.profit, while the text shows profitPct
            // divided by 100. For example, a positive profit with profitPct 1234 shows as +12.34%
            // in amber.
            TextView textView = (TextView) view;
            int color = AppConfig.colorNeutral;
            String prefix = "+";
            long profit = record.profit;
            if (profit > 0L) {
                color = AppConfig.colorAmberDim;
            } else {
                if (profit < 0L) {
                    color = AppConfig.colorTealDim;
                }
                prefix = "";
            }
            StringBuilder builder = StringJoiner.newSignBuilder(prefix);
            textView.setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat, record.profitPct / 100.0, builder, "%"));
            textView.setTextColor(color);
        } else if (column == 21) {
            // Columns 21 and 22 apply the same sign rules to dailyProfit. Column 22 prints
            // dailyRate / 100 as a percentage, but takes its colour and prefix from dailyProfit.
            TextView textView = (TextView) view;
            int color = AppConfig.colorNeutral;
            String prefix = "+";
            long settleProfit = record.dailyProfit;
            if (settleProfit > 0L) {
                color = AppConfig.colorAmberDim;
            } else {
                if (settleProfit < 0L) {
                    color = AppConfig.colorTealDim;
                }
                prefix = "";
            }
            StringBuilder builder = StringJoiner.newSignBuilder(prefix);
            textView.setText(StringJoiner.formatSignedValue((byte) 15, record.currencyB, record.dailyProfit / 1E06, builder));
            textView.setTextColor(color);
        } else if (column == 22) {
            TextView textView = (TextView) view;
            int color = AppConfig.colorNeutral;
            String prefix = "+";
            long settleProfit = record.dailyProfit;
            if (settleProfit > 0L) {
                color = AppConfig.colorAmberDim;
            } else {
                if (settleProfit < 0L) {
                    color = AppConfig.colorTealDim;
                }
                prefix = "";
            }
            StringBuilder builder = StringJoiner.newSignBuilder(prefix);
            textView.setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat, record.dailyRate / 100.0, builder, "%"));
            textView.setTextColor(color);
        } else if (column == 23) {
            TextView textView = (TextView) view;
            // A null memo shows "--" even when totalValue is set. Otherwise totalValue / 1E06 in
            // four decimals and the memo share two lines.
            if (!record.memo.isNull()) {
                textView.setText(AppConfig.fourDecimalFormat.format(record.totalValue / 1E06) + "\n(" + record.memo + ")");
            } else {
                textView.setText("--");
            }
        } else if (column == 24) {
            ((TextView) view).setText(record.account);
        } else if (column == 25) {
            ((TextView) view).setText(record.date);
        } else if (column == 26) {
            ((TextView) view).setText(record.code.toString());
        }
    }

    /**
     * Creates the blank cell views for one row, size of them, for the current kind. placeChild
     * later casts each view by its index, so each index must hold the view class placeChild
     * expects there: DualTextView, CheckBox, EditText or a ViewGroup. Apart from kinds 5, 7 and
     * 10, cell 0 gets a background drawable. Gravity is centered, left or right per index. Padding
     * of 5dp converted by dpToPx goes on the left and right only, except for the bordered and
     * fund-redeem input cells.
     */
    @Override
    public View[] getChildViews(int size) {
        switch (kind) {
            case 0: {
                SummaryFunction summaryFunction = (SummaryFunction) holder;
                View[] summaryViews = new View[size];
                for (int index = 0; index < summaryViews.length; index++) {
                    MaskedTextView textView = new MaskedTextView(summaryFunction.host.activity);
                    // Only the first cell carries the background drawable. Every other cell keeps
                    // the default background.
                    if (index == 0) {
                        textView.setBackgroundResource(2131231065);
                    }
                    // Cells 0 and 1 are centered, cell 5 (the name) is left-aligned, and every
                    // other index is right-aligned, for numbers.
                    if (index == 0 || index == 1) {
                        textView.setGravity(Gravity.CENTER);
                    } else if (index == 5) {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                    textView.setTextColor(Color.WHITE);
                    int pad = AppUtils.dpToPx(summaryFunction.host.activity, 5);
                    summaryViews[index] = textView;
                    summaryViews[index].setPadding(pad, 0, pad, 0);
                }
                return summaryViews;
            }
            case 1: {
                CalendarListScreen calendarListScreen = (CalendarListScreen) holder;
                View[] calendarViews = new View[size];
                for (int index = 0; index < calendarViews.length; index++) {
                    MaskedTextView textView = new MaskedTextView(calendarListScreen.host.activity);
                    if (index == 0) {
                        textView.setBackgroundResource(2131231065);
                    }
                    // Cells 0, 1, 2, 5, 6 and 7 are centered. Cells 3 and 4, the number and price
                    // columns placeChild fills, are right-aligned.
                    if (index == 0 || index == 1 || index == 2 || index == 5 || index == 6 || index == 7) {
                        textView.setGravity(Gravity.CENTER);
                    } else {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                    textView.setTextColor(Color.WHITE);
                    int pad = AppUtils.dpToPx(calendarListScreen.host.activity, 5);
                    calendarViews[index] = textView;
                    calendarViews[index].setPadding(pad, 0, pad, 0);
                }
                return calendarViews;
            }
            case 2: {
                QuoteDetailPanel quoteDetailPanel = (QuoteDetailPanel) holder;
                View[] quotePanelViews = new View[size];
                for (int index = 0; index < quotePanelViews.length; index++) {
                    // Cells 2, 6 and 7 are DualTextViews because placeChild kind 2 calls setText1
                    // and setText2 on exactly those columns. A plain text view at those indices
                    // would fail that cast.
                    if (index == 2 || index == 6 || index == 7) {
                        DualTextView dualTextView = new DualTextView(quoteDetailPanel.host.activity);
                        dualTextView.setGravity1(Gravity.CENTER_VERTICAL);
                        dualTextView.setGravity2(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        dualTextView.setTextColor(Color.WHITE);
                        quotePanelViews[index] = dualTextView;
                    } else {
                        MaskedTextView textView = new MaskedTextView(quoteDetailPanel.host.activity);
                        if (index == 0) {
                            textView.setBackgroundResource(2131231065);
                        }
                        if (index == 1 || index == 3 || index == 9 || index == 11 || index == 12) {
                            textView.setGravity(Gravity.CENTER);
                        } else if (index == 0) {
                            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        } else {
                            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                        textView.setTextColor(Color.WHITE);
                        quotePanelViews[index] = textView;
                    }
                    int pad = AppUtils.dpToPx(quoteDetailPanel.host.activity, 5);
                    quotePanelViews[index].setPadding(pad, 0, pad, 0);
                }
                return quotePanelViews;
            }
            case 3: {
                TradeListHolder tradeListHolder = (TradeListHolder) holder;
                View[] tradeViews = new View[size];
                for (int index = 0; index < tradeViews.length; index++) {
                    // Cell 1 is a DualTextView because placeChild kind 3 writes two lookup names
                    // into column 1.
                    if (index == 1) {
                        DualTextView dualTextView = new DualTextView(tradeListHolder.host.activity);
                        dualTextView.setGravity1(Gravity.CENTER_VERTICAL);
                        dualTextView.setGravity2(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        dualTextView.setTextColor(Color.WHITE);
                        tradeViews[index] = dualTextView;
                    } else {
                        MaskedTextView textView = new MaskedTextView(tradeListHolder.host.activity);
                        if (index == 0) {
                            textView.setBackgroundResource(2131231065);
                        }
                        if (index == 6 || index == 7) {
                            textView.setGravity(Gravity.CENTER);
                        } else if (index == 0) {
                            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        } else {
                            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                        textView.setTextColor(Color.WHITE);
                        tradeViews[index] = textView;
                    }
                    int pad = AppUtils.dpToPx(tradeListHolder.host.activity, 5);
                    tradeViews[index].setPadding(pad, 0, pad, 0);
                }
                return tradeViews;
            }
            case 4: {
                StockDetailScreen2 stockDetailScreen2 = (StockDetailScreen2) holder;
                View[] stockDetailViews = new View[size];
                for (int index = 0; index < stockDetailViews.length; index++) {
                    // Cells 5, 7, 8 and 9 are DualTextViews to match the columns where placeChild
                    // kind 4 writes two texts with separate colours.
                    if (index == 5 || index == 7 || index == 8 || index == 9) {
                        DualTextView dualTextView = new DualTextView(stockDetailScreen2.host.activity);
                        dualTextView.setGravity1(Gravity.CENTER_VERTICAL);
                        dualTextView.setGravity2(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        dualTextView.setTextColor(Color.WHITE);
                        stockDetailViews[index] = dualTextView;
                    } else {
                        MaskedTextView textView = new MaskedTextView(stockDetailScreen2.host.activity);
                        if (index == 0) {
                            textView.setBackgroundResource(2131231065);
                        }
                        if (index == 0 || index == 1 || index == 2
                                || index == 4 || index == 10 || index == 11
                                || index == 14 || index == 15 || index == 16
                                || index == 17 || index == 18) {
                            textView.setGravity(Gravity.CENTER);
                        } else if (index == 3) {
                            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        } else {
                            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                        textView.setTextColor(Color.WHITE);
                        stockDetailViews[index] = textView;
                    }
                    int pad = AppUtils.dpToPx(stockDetailScreen2.host.activity, 5);
                    stockDetailViews[index].setPadding(pad, 0, pad, 0);
                }
                return stockDetailViews;
            }
            case 5: {
                MessageFunctionView messageFunctionView = (MessageFunctionView) holder;
                View[] msgViews = new View[size];
                for (int index = 0; index < msgViews.length; index++) {
                    // Message cells are bordered text views on a dark background, centered, each
                    // with a long-click handler built with selector 16. Kind 7 builds the same
                    // cells with selector 17.
                    BorderTextView textView = new BorderTextView(messageFunctionView.host.activity);
                    textView.setBorderColor(0xff303030);
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundColor(0xff181818);
                    textView.setGravity(Gravity.CENTER);
                    textView.setOnLongClickListener(new LongClickHandler(16));
                    msgViews[index] = textView;
                }
                return msgViews;
            }
            case 6: {
                PortfolioPanel stockInventoryPanel = (PortfolioPanel) holder;
                View[] inventoryViews = new View[size];
                for (int index = 0; index < inventoryViews.length; index++) {
                    MaskedTextView textView = new MaskedTextView(stockInventoryPanel.host.activity);
                    if (index == 0) {
                        textView.setBackgroundResource(2131231065);
                    }
                    // Cells 2, 3 and 17 to 20 are centered, cell 0 is left-aligned, and the
                    // numeric cells in between are right-aligned.
                    if (index == 2 || index == 3 || index == 17 || index == 18 || index == 19 || index == 20) {
                        textView.setGravity(Gravity.CENTER);
                    } else if (index == 0) {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                    textView.setTextColor(Color.WHITE);
                    inventoryViews[index] = textView;
                    int pad = AppUtils.dpToPx(stockInventoryPanel.host.activity, 5);
                    inventoryViews[index].setPadding(pad, 0, pad, 0);
                }
                return inventoryViews;
            }
            case 7: {
                PortfolioDetailPage3 portfolioDetailPage3 = (PortfolioDetailPage3) holder;
                View[] portfolioViews = new View[size];
                for (int index = 0; index < portfolioViews.length; index++) {
                    BorderTextView textView = new BorderTextView(portfolioDetailPage3.host.activity);
                    textView.setBorderColor(0xff303030);
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundColor(0xff181818);
                    textView.setGravity(Gravity.CENTER);
                    textView.setOnLongClickListener(new LongClickHandler(17));
                    portfolioViews[index] = textView;
                }
                return portfolioViews;
            }
            case 8: {
                DetailPanel detailPanel = (DetailPanel) holder;
                View[] detailViews = new View[size];
                for (int index = 0; index < detailViews.length; index++) {
                    MaskedTextView textView = new MaskedTextView(detailPanel.host.activity);
                    if (index == 0) {
                        textView.setBackgroundResource(2131231065);
                    }
                    // Cells 1 to 5, 7 and 16 to 21 are centered. That leaves cell 0 left-aligned
                    // and the amount and rate columns 6 and 8 to 15 right-aligned.
                    if (index == 1
                            || index == 2
                            || index == 3
                            || index == 4
                            || index == 5
                            || index == 7
                            || index == 16
                            || index == 17
                            || index == 18
                            || index == 19
                            || index == 20
                            || index == 21) {
                        textView.setGravity(Gravity.CENTER);
                    } else if (index == 0) {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                    textView.setTextColor(Color.WHITE);
                    detailViews[index] = textView;
                    int pad = AppUtils.dpToPx(detailPanel.host.activity, 5);
                    detailViews[index].setPadding(pad, 0, pad, 0);
                }
                return detailViews;
            }
            case 9: {
                BondDividendScreen bondDividendScreen = (BondDividendScreen) holder;
                View[] bondDividendViews = new View[size];
                for (int index = 0; index < bondDividendViews.length; index++) {
                    MaskedTextView textView = new MaskedTextView(bondDividendScreen.host.activity);
                    if (index == 0) {
                        textView.setBackgroundResource(2131231065);
                    }
                    // For the 15 dividend columns, cells 1, 2, 5, 9, 11, 13 and 14 are centered,
                    // cell 0 is left-aligned, and the remaining amount columns are right-aligned.
                    if (index == 1
                            || index == 2
                            || index == 5
                            || index == 9
                            || index == 11
                            || index == 13
                            || index == 14) {
                        textView.setGravity(Gravity.CENTER);
                    } else if (index == 0) {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                    textView.setTextColor(Color.WHITE);
                    bondDividendViews[index] = textView;
                    int pad = AppUtils.dpToPx(bondDividendScreen.host.activity, 5);
                    bondDividendViews[index].setPadding(pad, 0, pad, 0);
                }
                return bondDividendViews;
            }
            case 10: {
                BondDividendListScreen quoteSummaryScreen = (BondDividendListScreen) holder;
                View[] summaryScreenViews = new View[size];
                for (int index = 0; index < summaryScreenViews.length; index++) {
                    // Kind 10 gives no cell a background drawable. Only cell 1, the exchange name,
                    // is centered.
                    TextView textView = new MaskedTextView(quoteSummaryScreen.host.activity);
                    if (index == 1) {
                        textView.setGravity(Gravity.CENTER);
                    } else if (index == 0) {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                    textView.setTextColor(Color.WHITE);
                    summaryScreenViews[index] = textView;
                    int pad = AppUtils.dpToPx(quoteSummaryScreen.host.activity, 5);
                    summaryScreenViews[index].setPadding(pad, 0, pad, 0);
                }
                return summaryScreenViews;
            }
            case 11: {
                EditDialogOwner editDialogOwner = (EditDialogOwner) holder;
                View[] editorViews = new View[size];
                for (int index = 0; index < editorViews.length; index++) {
                    MaskedTextView textView = new MaskedTextView(editDialogOwner.host.activity);
                    if (index == 0) {
                        textView.setBackgroundResource(2131231065);
                    }
                    // Cells 1 to 6 and 24 to 26 are centered, cell 0 is left-aligned, and the
                    // amount, rate and profit columns 7 to 23 are right-aligned.
                    if (index == 1
                            || index == 2
                            || index == 3
                            || index == 4
                            || index == 5
                            || index == 6
                            || index == 24
                            || index == 25
                            || index == 26) {
                        textView.setGravity(Gravity.CENTER);
                    } else if (index == 0) {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                    textView.setTextColor(Color.WHITE);
                    editorViews[index] = textView;
                    int pad = AppUtils.dpToPx(editDialogOwner.host.activity, 5);
                    editorViews[index].setPadding(pad, 0, pad, 0);
                }
                return editorViews;
            }
            // Kind 17 (FundRedeemPage) and any kind without its own case end up here. Cell 0 is a
            // CheckBox, cell 1 a numeric entry, cell 2 a currency label beside a read-only amount,
            // and the rest are text cells.
            default: {
                FundRedeemPage fundRedeemPage = (FundRedeemPage) holder;
                View[] redeemViews = new View[size];
                for (int index = 0; index < redeemViews.length; index++) {
                    if (index == 0) {
                        redeemViews[index] = new CheckBox(fundRedeemPage.host.activity);
                        // The row checkbox listener gets this adapter and selector 1, while the
                        // header checkbox gets selector 0, so one listener class tells the two
                        // apart by that number.
                        redeemViews[index].setOnClickListener(new CheckBoxClickListener2(this, 1));
                    } else if (index == 1) {
                        NumericEditText editText = new NumericEditText(fundRedeemPage.host.activity, null);
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                        // The selected fund's decimals decide the input rules. A negative value
                        // allows decimals with range filters (12, 3), zero allows integers only
                        // with a 12-character limit, and 4 gives range filters (12, 4).
                        byte decimals = fundRedeemPage.selectedRedeem.info.decimals;
                        if (decimals < 0) {
                            editText.setDecimalInputType();
                            editText.setRangeFilters(12, 3);
                        } else if (decimals == 0) {
                            editText.setIntegerInputType();
                            editText.setMaxLength(12);
                        } else {
                            editText.setDecimalInputType();
                            editText.setRangeFilters(12, fundRedeemPage.selectedRedeem.info.decimals);
                        }

                        // Pay type "11" stops the entry from taking focus or clicks. placeChild
                        // still writes the stored rate into it.
                        if (fundRedeemPage.selectedRedeem.info.payType.equals("11")) {
                            editText.setFocusable(false);
                            editText.setFocusableInTouchMode(false);
                            editText.setClickable(false);
                        }

                        redeemViews[index] = editText;

                    } else if (index == 2) {
                        // Child order is fixed. placeChild column 2 reads child 0 as the currency
                        // TextView and child 1 as the amount EditText, so inserting another child
                        // first would break those casts.
                        LinearLayout linearLayout = new LinearLayout(fundRedeemPage.host.activity);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                        TextView textView = new TextView(fundRedeemPage.host.activity);
                        textView.setTextColor(Color.WHITE);
                        textView.setGravity(Gravity.CENTER);
                        linearLayout.addView(textView, AppUtils.dpToPx(fundRedeemPage.host.activity, 40),
                                LinearLayout.LayoutParams.MATCH_PARENT);

                        // The amount field cannot be focused or clicked. Only placeChild writes to
                        // it, computed from the rate in cell 1.
                        EditText editText = new EditText(fundRedeemPage.host.activity);
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        editText.setSingleLine();
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                        editText.setClickable(false);

                        linearLayout.addView(editText,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);

                        redeemViews[index] = linearLayout;

                    } else {
                        MaskedTextView textView = new MaskedTextView(fundRedeemPage.host.activity);
                        // Cells 8 to 11 (note, name, id and category) are centered. Cells 3 to 7
                        // are amounts and are right-aligned.
                        if (index == 8 || index == 9 || index == 10 || index == 11) {
                            textView.setGravity(Gravity.CENTER);
                        } else {
                            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                        textView.setTextColor(Color.WHITE);
                        redeemViews[index] = textView;
                        int pad = AppUtils.dpToPx(fundRedeemPage.host.activity, 5);
                        redeemViews[index].setPadding(pad, 0, pad, 0);
                    }
                }
                return redeemViews;
            }
        }
    }

    @Override
    public void onDateSelected(Date date) {
        // Builds a Calendar from the AlertDialog in payload and the picked date. This path
        // therefore needs an AlertDialog payload and a FilterClickListener5 holder whose panel
        // owns the dates.
        Calendar calendar = StringJoiner.buildCalendar((AlertDialog) payload, date);
        CalendarDate calendarDate = new CalendarDate(calendar);
        FundComparePanel owner = ((FilterClickListener5) holder).panel;
        owner.dateField.setText(calendarDate.toString());
        // firstShow decides which end of the range the pick replaces. The shared dateField shows
        // the new date either way.
        if (owner.firstShow) {
            owner.startDate = calendarDate;
        } else {
            owner.endDate = calendarDate;
        }
        Handler handler = owner.handler;
        Runnable refreshTask = owner.refreshTask;
        // Removing any queued refresh before posting means several quick picks cause one refresh
        // with the latest dates instead of a backlog of runs.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    @Override
    public View[] getAllViews() {
        // Builds the header views, one for each resource id in payload, so the header count for
        // every kind equals the payload length. That count must also match the width array from
        // getSizes and the columns placeChild fills. Header text is grey 0xffc6c6c6.
        switch (kind) {
            case 0: {
                SummaryFunction summaryFunction = (SummaryFunction) holder;
                int[] summaryIds = (int[]) payload;
                View[] summaryHeaders = new View[summaryIds.length];
                for (int index = 0; index < summaryHeaders.length; index++) {
                    TextView textView = new TextView(summaryFunction.host.activity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(summaryIds[index]);
                    // Headers 6 and 7 switch to 12sp. The others keep the default text size.
                    if (index == 6 || index == 7) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    summaryHeaders[index] = textView;
                }
                return summaryHeaders;
            }
            case 1: {
                CalendarListScreen calendarListScreen = (CalendarListScreen) holder;
                int[] calendarIds = (int[]) payload;
                View[] calendarHeaders = new View[calendarIds.length];
                for (int index = 0; index < calendarHeaders.length; index++) {
                    TextView textView = new TextView(calendarListScreen.host.activity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(calendarIds[index]);
                    calendarHeaders[index] = textView;
                }
                return calendarHeaders;
            }
            case 2: {
                QuoteDetailPanel quoteDetailPanel = (QuoteDetailPanel) holder;
                int[] detailIds = (int[]) payload;
                View[] detailHeaders = new View[detailIds.length];
                for (int index = 0; index < detailHeaders.length; index++) {
                    TextView textView = new TextView(quoteDetailPanel.host.activity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(detailIds[index]);
                    // Only header 7 is set to 12sp here.
                    if (index == 7) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    detailHeaders[index] = textView;
                }
                return detailHeaders;
            }
            case 3: {
                TradeListHolder tradeListHolder = (TradeListHolder) holder;
                int[] tradeIds = (int[]) payload;
                View[] tradeHeaders = new View[tradeIds.length];
                for (int index = 0; index < tradeHeaders.length; index++) {
                    TextView textView = new TextView(tradeListHolder.host.activity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(tradeIds[index]);
                    // Headers 2 to 5 are set to 12sp. The rest keep the default size.
                    if (index == 2 || index == 3 || index == 4 || index == 5) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    tradeHeaders[index] = textView;
                }
                return tradeHeaders;
            }
            case 4: {
                StockDetailScreen2 stockDetailScreen2 = (StockDetailScreen2) holder;
                int[] stockDetailIds = (int[]) payload;
                View[] stockDetailHeaders = new View[stockDetailIds.length];
                for (int index = 0; index < stockDetailHeaders.length; index++) {
                    TextView textView = new TextView(stockDetailScreen2.host.activity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(stockDetailIds[index]);
                    stockDetailHeaders[index] = textView;
                }
                return stockDetailHeaders;
            }
            case 5: {
                MessageFunctionView messageFunctionView = (MessageFunctionView) holder;
                int[] messageIds = (int[]) payload;
                View[] messageHeaders = new View[messageIds.length];
                for (int index = 0; index < messageHeaders.length; index++) {
                    // Kinds 5 and 7 use bordered headers aligned to the vertical centre only,
                    // matching their bordered cells.
                    TextView textView = new BorderTextView(messageFunctionView.host.activity);
                    ((BorderTextView) textView).setBorderColor(0xff303030);
                    textView.setText(messageIds[index]);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    messageHeaders[index] = textView;
                }
                return messageHeaders;
            }
            case 6: {
                PortfolioPanel stockInventoryPanel = (PortfolioPanel) holder;
                int[] inventoryIds = (int[]) payload;
                View[] inventoryHeaders = new View[inventoryIds.length];
                for (int index = 0; index < inventoryHeaders.length; index++) {
                    // Kinds 6, 8, 9, 10 and 11 use auto-resizing headers with a 12dp floor,
                    // converted with the activity from AppState rather than the holder's activity.
                    TextView textView = new AutoResizeTextView2(stockInventoryPanel.host.activity, null);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(inventoryIds[index]);
                    AutoResizeTextView2 autoResizeTextView2 = (AutoResizeTextView2) textView;
                    autoResizeTextView2.setMinTextSize(AppUtils.dpToPx(AppState.getInstance().activity, 12));
                    inventoryHeaders[index] = textView;
                }
                return inventoryHeaders;
            }
            case 7: {
                PortfolioDetailPage3 portfolioDetailPage3 = (PortfolioDetailPage3) holder;
                int[] portfolioIds = (int[]) payload;
                View[] portfolioHeaders = new View[portfolioIds.length];
                for (int index = 0; index < portfolioHeaders.length; index++) {
                    TextView textView = new BorderTextView(portfolioDetailPage3.host.activity);
                    ((BorderTextView) textView).setBorderColor(0xff303030);
                    textView.setText(portfolioIds[index]);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    portfolioHeaders[index] = textView;
                }
                return portfolioHeaders;
            }
            case 8: {
                DetailPanel detailPanel = (DetailPanel) holder;
                int[] detailPanelIds = (int[]) payload;
                View[] detailPanelHeaders = new View[detailPanelIds.length];
                for (int index = 0; index < detailPanelHeaders.length; index++) {
                    TextView textView = new AutoResizeTextView2(detailPanel.host.activity, null);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(detailPanelIds[index]);
                    AutoResizeTextView2 autoResizeTextView2 = (AutoResizeTextView2) textView;
                    autoResizeTextView2.setMinTextSize(AppUtils.dpToPx(AppState.getInstance().activity, 12));
                    detailPanelHeaders[index] = textView;
                }
                return detailPanelHeaders;
            }
            case 9: {
                BondDividendScreen bondDividendScreen = (BondDividendScreen) holder;
                int[] dividendIds = (int[]) payload;
                View[] dividendHeaders = new View[dividendIds.length];
                for (int index = 0; index < dividendHeaders.length; index++) {
                    TextView textView = new AutoResizeTextView2(bondDividendScreen.host.activity, null);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(dividendIds[index]);
                    AutoResizeTextView2 autoResizeTextView2 = (AutoResizeTextView2) textView;
                    autoResizeTextView2.setMinTextSize(AppUtils.dpToPx(AppState.getInstance().activity, 12));
                    dividendHeaders[index] = textView;
                }
                return dividendHeaders;
            }
            case 10: {
                BondDividendListScreen quoteSummaryScreen = (BondDividendListScreen) holder;
                int[] summaryScreenIds = (int[]) payload;
                View[] summaryScreenHeaders = new View[summaryScreenIds.length];
                for (int index = 0; index < summaryScreenHeaders.length; index++) {
                    TextView textView = new AutoResizeTextView2(quoteSummaryScreen.host.activity, null);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(summaryScreenIds[index]);
                    AutoResizeTextView2 autoResizeTextView2 = (AutoResizeTextView2) textView;
                    autoResizeTextView2.setMinTextSize(AppUtils.dpToPx(AppState.getInstance().activity, 12));
                    summaryScreenHeaders[index] = textView;
                }
                return summaryScreenHeaders;
            }
            case 11: {
                EditDialogOwner editDialogOwner = (EditDialogOwner) holder;
                int[] editorIds = (int[]) payload;
                View[] editorHeaders = new View[editorIds.length];
                for (int index = 0; index < editorHeaders.length; index++) {
                    TextView textView = new AutoResizeTextView2(editDialogOwner.host.activity, null);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffc6c6c6);
                    textView.setText(editorIds[index]);
                    AutoResizeTextView2 autoResizeTextView2 = (AutoResizeTextView2) textView;
                    autoResizeTextView2.setMinTextSize(AppUtils.dpToPx(AppState.getInstance().activity, 12));
                    editorHeaders[index] = textView;
                }
                return editorHeaders;
            }
            default: {
                FundRedeemPage fundRedeemPage = (FundRedeemPage) holder;
                int[] redeemHeaderIds = (int[]) payload;
                View[] redeemHeaders = new View[redeemHeaderIds.length];
                for (int index = 0; index < redeemHeaders.length; index++) {
                    // Header 0 wraps a checkbox in a LinearLayout so that layout params can center
                    // it. Its resource id is never shown, and its listener gets selector 0,
                    // against selector 1 on row checkboxes.
                    if (index == 0) {
                        LinearLayout linearLayout = new LinearLayout(fundRedeemPage.host.activity);
                        CheckBox checkBox = new CheckBox(fundRedeemPage.host.activity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        linearLayout.addView(checkBox, params);
                        redeemHeaders[index] = linearLayout;
                        checkBox.setOnClickListener(new CheckBoxClickListener2(this, 0));
                    } else {
                        TextView textView = new TextView(fundRedeemPage.host.activity);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(0xffc6c6c6);
                        textView.setText(redeemHeaderIds[index]);
                        redeemHeaders[index] = textView;
                    }
                }
                return redeemHeaders;
            }
        }
    }

    @Override
    public void compare(Object left, Object right) {
        // Only casts its two arguments to the kind-5 or default holder type and returns. No
        // ordering result comes back, so the only observable effect is a ClassCastException when
        // the items are of another class.
        switch (kind) {
            case 5: {
                DataHolderD message1 = (DataHolderD) left;
                DataHolderD message2 = (DataHolderD) right;
                return;
            }
            default: {
                ItemHolder2 holder1 = (ItemHolder2) left;
                ItemHolder2 holder2 = (ItemHolder2) right;
                return;
            }
        }
    }

    @Override
    public void placeChild(View view, int row, int column, Object data) {
        // Fills one cell from a data holder whose class depends on kind. The column picks the
        // field, except for kind 5, which uses row, and kind 7, whose arguments are swapped on the
        // way to bindSummaryCell. A column number a kind does not handle leaves the view as it
        // was.
        switch (kind) {
            case 0: {
                // Account columns 0 to 7 match the eight SummaryFunction header ids. Every amount
                // is divided by 1E06 and formatted with code 1 and the account's code, so a
                // balance of 1000000000 shows as 1000.
                AccountRecord2 account = ((AccountHolder) data).record;
                if (column == 0) {
                    ((TextView) view).setText(account.id.toString());
                } else if (column == 1) {
                    ((TextView) view).setText(AppUtils.lookupName((byte) 1, account.code));
                } else if (column == 2) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 1, account.code, account.balance / 1E06));
                } else if (column == 3) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 1, account.code, account.available / 1E06));
                } else if (column == 4) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 1, account.code, account.debt / 1E06));
                } else if (column == 5) {
                    ((TextView) view).setText(account.name);
                } else if (column == 6) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 1, account.code, account.creditAmount / 1E06));
                } else if (column == 7) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 1, account.code, account.limitAmount / 1E06));
                }
                return;
            }
            case 1: {
                QuoteDetail2 quote = ((OrderHolder2) data).orderData;
                if (column == 0) {
                    ((TextView) view).setText(quote.id.toString());
                } else if (column == 1) {
                    // Status "01" and "02" map to two string resources, and any other status shows
                    // an empty cell.
                    CalendarListScreen screen = (CalendarListScreen) holder;
                    ((TextView) view).setText(quote.statusCode.equals("01") ? screen.host.activity.getString(2131691326)
                            : (quote.statusCode.equals("02") ? screen.host.activity.getString(2131691327) : ""));
                } else if (column == 2) {
                    // Writes the prefix, a space and the amount as one text.
                    StringJoiner.appendAndSetText(new StringBuilder().append(quote.prefix).append(" "), quote.amount, (TextView) view);
                } else if (column == 3) {
                    ((TextView) view).setText(AppConfig.wholeNumberFormat.format(quote.number));
                } else if (column == 4) {
                    ((TextView) view).setText(AppConfig.groupedTwoDecimalFormat.format(quote.priceRaw / 1E06));
                } else if (column == 5) {
                    ((TextView) view).setText(quote.schedule.toString());
                } else if (column == 6) {
                    ((TextView) view).setText(quote.subtitle);
                } else if (column == 7) {
                    ((TextView) view).setText(AppUtils.lookupMarketName("5154", quote.marketCode));
                }
                return;
            }
            case 2: {
                // Kind 2 reads an EtfHolding from a FundDataHolder. Columns 0 to 12 match the 13
                // QuoteDetailPanel header ids, and columns 2, 6 and 7 write to the DualTextViews
                // created for those indices.
                EtfHolding trip = ((FundDataHolder) data).payload;
                if (column == 0) {
                    // Starts the text with the code in parentheses and passes the name to be
                    // joined into it and set on the view.
                    StringJoiner.appendAndSetText(new StringBuilder("(").append(trip.code).append(")"), trip.name, (TextView) view);
                }
                if (column == 1) {
                    TextView textView = (TextView) view;
                    // Trade type "01" and "02" show two string resources, and anything else clears
                    // the cell.
                    if (trip.tradeType.equals("01")) {
                        textView.setText(2131692842);
                    } else if (trip.tradeType.equals("02")) {
                        textView.setText(2131692843);
                    } else {
                        textView.setText("");
                    }
                } else if (column == 2) {
                    ((DualTextView) view).setText1(AppUtils.lookupName((byte) 12, trip.market));
                    ((DualTextView) view).setText2(AppUtils.lookupName((byte) 11, trip.currency));
                } else if (column == 3) {
                    ((TextView) view).setText(AppConfig.groupedTwoDecimalFormat
                            .format(trip.rateBase / Math.pow(10.0, trip.decimals)));
                } else if (column == 4) {
                    // Shows amount / 1E06 in four decimals on the first line and, on the second,
                    // the status in parentheses, or "--" when the status is null.
                    StringJoiner.joinAndSetText(AppConfig.fourDecimalFormat.format(trip.amount / 1E06), "\n(",
                            !trip.statusNullable.isNull() ? trip.statusNullable.toString() : "--", ")", (TextView) view);
                } else if (column == 5) {
                    ((TextView) view).setText(AppConfig.groupedFourDecimalFormat.format(trip.quantity / 1E06));
                } else if (column == 6) {
                    ((DualTextView) view).setText1(AppUtils.formatValueByCode((byte) 12, trip.market, trip.priceDiff / 1E06));
                    ((DualTextView) view).setText2(AppUtils.formatValueByCode((byte) 11, trip.currency, trip.priceRatio / 1E06));
                } else if (column == 7) {
                    ((DualTextView) view).setText1(AppUtils.formatValueByCode((byte) 12, trip.market, trip.priceMin / 1E06));
                    ((DualTextView) view).setText2(AppUtils.formatValueByCode((byte) 11, trip.currency, trip.priceMax / 1E06));
                } else if (column == 8) {
                    TextView textView = (TextView) view;
                    // Colour and '+' come from buyAmount. The same prefix goes before the
                    // percentage taken from sellAmount / 100. For example, buyAmount 2000000 with
                    // sellAmount 150 shows 2 formatted for the currency and, below, 1.50 with "%"
                    // in parentheses, both in amber with '+'.
                    int color = AppConfig.colorNeutral;
                    String prefix = "";
                    if (trip.buyAmount > 0L) {
                        color = AppConfig.colorAmberDim;
                        prefix = "+";
                    } else if (trip.buyAmount < 0L) {
                        color = AppConfig.colorTealDim;
                    }
                    StringBuilder builder = StringJoiner.newSignBuilder(prefix);
                    String amountText = StringJoiner.formatSignedValue((byte) 11, trip.currency, trip.buyAmount / 1E06, builder);
                    StringBuilder rateBuilder = StringJoiner.newSignBuilder(prefix);
                    StringJoiner.joinAndSetText(amountText, "\n(",
                            LabelFormat.formatInto(AppConfig.twoDecimalFormat, trip.sellAmount / 100.0, rateBuilder), "%)", textView);
                    textView.setTextColor(color);
                } else if (column == 9) {
                    TextView textView = (TextView) view;
                    // lastQty is scaled by 10 to the power decimals and underlined with HTML. A
                    // fresh click listener with selector 18 is set on each bind, and
                    // setOnClickListener replaces the old one, so a click carries the trip bound
                    // last.
                    textView.setText(Html.fromHtml(
                            "<u>" + AppConfig.groupedTwoDecimalFormat
                                    .format(trip.lastQty / Math.pow(10.0, trip.decimals)) + "</u>"));
                    textView.setOnClickListener(new ClickActionListener3(this, trip, 18));
                } else if (column == 10) {
                    TextView textView = (TextView) view;
                    if (!trip.lastNote.isNull()) {
                        // A null lastNote shows "--". Otherwise prevClose / 1E06 and the note
                        // share two lines.
                        textView.setText(AppConfig.paddedFourOptionalTwoFormat.format(trip.prevClose / 1E06) + "\n(" + trip.lastNote + ")");
                    } else {
                        textView.setText("--");
                    }
                } else if (column == 11) {
                    ((TextView) view).setText(trip.unit);
                } else if (column == 12) {
                    ((TextView) view).setText(trip.id.toString());
                }
                return;
            }
            case 3: {
                // Kind 3 reads a DetailEntry from a QuoteHolder3. Column 2 shows buyPrice +
                // sellPrice - spread scaled by 10 to the power decimals, so 1000 + 500 - 200 with
                // decimals 2 gives 13.00. Columns 3 to 5 scale each part the same way.
                DetailEntry entry = ((QuoteHolder3) data).quote;
                if (column == 0) {
                    StringJoiner.appendAndSetText(new StringBuilder("(").append(entry.subtitle).append(")"), entry.name, (TextView) view);
                } else if (column == 1) {
                    ((DualTextView) view).setText1(AppUtils.lookupName((byte) 12, entry.buyCode));
                    ((DualTextView) view).setText2(AppUtils.lookupName((byte) 11, entry.sellCode));
                } else if (column == 2) {
                    ((TextView) view).setText(AppConfig.groupedTwoDecimalFormat
                            .format((entry.buyPrice + entry.sellPrice - entry.spread)
                                    / Math.pow(10.0, entry.decimals)));
                } else if (column == 3) {
                    ((TextView) view).setText(AppConfig.groupedTwoDecimalFormat
                            .format(entry.buyPrice / Math.pow(10.0, entry.decimals)));
                } else if (column == 4) {
                    ((TextView) view).setText(AppConfig.groupedTwoDecimalFormat
                            .format(entry.sellPrice / Math.pow(10.0, entry.decimals)));
                } else if (column == 5) {
                    ((TextView) view).setText(AppConfig.groupedTwoDecimalFormat
                            .format(entry.spread / Math.pow(10.0, entry.decimals)));
                } else if (column == 6) {
                    ((TextView) view).setText(entry.displayText);
                } else if (column == 7) {
                    ((TextView) view).setText(entry.id.toString());
                }
                return;
            }
            case 4: {
                // Kind 4 reads a QuoteRecord2 from a RecordHolder2. Columns 0 to 18 match the 19
                // StockDetailScreen2 header ids, and columns 5, 7, 8 and 9 use DualTextView.
                QuoteRecord2 record = ((RecordHolder2) data).record;
                if (column == 0) {
                    ((TextView) view).setText(!record.bidPrice.isNull() ? record.bidPrice.toString() : "--");
                } else if (column == 1) {
                    ((TextView) view).setText(!record.askPrice.isNull() ? record.askPrice.toString() : "--");
                } else if (column == 2) {
                    ((TextView) view).setText(record.name);
                } else if (column == 3) {
                    // Shows the code in parentheses joined with the change rate in one text.
                    StringJoiner.appendAndSetText(new StringBuilder("(").append(record.code).append(")"), record.changeRate, (TextView) view);
                } else if (column == 4) {
                    TextView textView = (TextView) view;
                    // Direction flags "01" and "02" reuse the two trade-type strings from kind 2.
                    // Any other flag clears the cell.
                    if (record.dirFlag.equals("01")) {
                        textView.setText(2131692842);
                    } else if (record.dirFlag.equals("02")) {
                        textView.setText(2131692843);
                    } else {
                        textView.setText("");
                    }
                } else if (column == 5) {
                    ((DualTextView) view).setText1(AppUtils.lookupName((byte) 12, record.buyCode));
                    ((DualTextView) view).setText2(AppUtils.lookupName((byte) 11, record.sellCode));
                } else if (column == 6) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 11, record.sellCode, record.buyPrice / 1E06));
                } else if (column == 7) {
                    DualTextView dualTextView = (DualTextView) view;
                    // colorVol2 starts neutral and serves the buy line before it is reused for the
                    // sell line.
                    int colorVol2 = AppConfig.colorNeutral;
                    int buyColor;
                    String buyPrefix;
                    if (record.buyVolume > 0L) {
                        buyColor = AppConfig.colorAmberDim;
                        buyPrefix = "+";
                    } else {
                        // The buy colour reads colorVol2 while it still holds the neutral colour.
                        // The sell branch below overwrites colorVol2 only afterwards, so moving
                        // that branch earlier would leak the sell colour into the buy line.
                        buyColor = record.buyVolume < 0L ? AppConfig.colorTealDim : colorVol2;
                        buyPrefix = "";
                    }
                    StringBuilder bld = StringJoiner.newSignBuilder(buyPrefix);
                    String buyText = StringJoiner.formatSignedValue((byte) 12, record.buyCode, record.buyVolume / 1E06, bld);
                    StringBuilder buyRateBuilder = StringJoiner.newSignBuilder(buyPrefix);
                    DecimalFormat rateFormat = AppConfig.twoDecimalFormat;
                    // The buy line shows the signed volume followed by buyRatio / 100 as a
                    // percentage in parentheses. A buyRatio of 250 with a positive volume shows
                    // +2.50 inside the parentheses.
                    dualTextView.setText1(buyText + "("
                            + LabelFormat.formatInto(rateFormat, record.buyRatio / 100.0, buyRateBuilder) + "%)");
                    dualTextView.setTextColor1(buyColor);

                    // The sell line repeats the rule on sellVolume and sellRatio, with its own
                    // colour. A zero sell volume leaves colorVol2 neutral and no prefix.
                    String sellPrefix = "";
                    if (record.sellVolume > 0L) {
                        colorVol2 = AppConfig.colorAmberDim;
                        sellPrefix = "+";
                    } else if (record.sellVolume < 0L) {
                        colorVol2 = AppConfig.colorTealDim;
                    }
                    StringBuilder sellBuilder = StringJoiner.newSignBuilder(sellPrefix);
                    String sellText = StringJoiner.formatSignedValue((byte) 11, record.sellCode, record.sellVolume / 1E06, sellBuilder);
                    StringBuilder sellRateBuilder = StringJoiner.newSignBuilder(sellPrefix);
                    dualTextView.setText2(sellText + "("
                            + LabelFormat.formatInto(rateFormat, record.sellRatio / 100.0, sellRateBuilder) + "%)");
                    dualTextView.setTextColor2(colorVol2);
                } else if (column == 8) {
                    NumberFormat format = AppConfig.groupedFourDecimalFormat;
                    ((DualTextView) view).setText1(format.format(record.tradeVolume / 1E06));
                    ((DualTextView) view).setText2(format.format(record.openInterest / 1E06));
                } else if (column == 9) {
                    ((DualTextView) view).setText1(AppUtils.formatValueByCode((byte) 12, record.buyCode, record.limitUp / 1E06));
                    ((DualTextView) view).setText2(AppUtils.formatValueByCode((byte) 11, record.sellCode, record.limitDown / 1E06));
                } else if (column == 10) {
                    ((TextView) view).setText(AppConfig.groupedTwoDecimalFormat
                            .format(record.refPrice / Math.pow(10.0, record.decimals)));
                } else if (column == 11) {
                    ((TextView) view).setText(AppConfig.groupedTwoDecimalFormat
                            .format(record.spread / Math.pow(10.0, record.decimals)));
                } else if (column == 12) {
                    ((TextView) view).setText(AppConfig.groupedFourDecimalFormat.format(record.unitPrice / 1E06));
                } else if (column == 13) {
                    TextView textView = (TextView) view;
                    // A null note shows "--". Otherwise tradeAmount / 1E06 and the note share two
                    // lines.
                    if (!record.note.isNull()) {
                        StringJoiner.joinAndSetText(AppConfig.paddedFourOptionalTwoFormat.format(record.tradeAmount / 1E06),
                                "\n(", record.note.toString(), ")", textView);
                    } else {
                        textView.setText("--");
                    }
                } else if (column == 14) {
                    ((TextView) view).setText(!record.statusNote.isNull() ? record.statusNote.toString() : "--");
                } else if (column == 15) {
                    ((TextView) view).setText(record.label1);
                } else if (column == 16) {
                    ((TextView) view).setText(record.label2);
                } else if (column == 17) {
                    ((TextView) view).setText(record.label3);
                } else if (column == 18) {
                    ((TextView) view).setText(record.id.toString());
                }
                return;
            }
            case 5: {
                // Kind 5 picks fields by row, not column. The 16 header ids of the
                // MessageFunctionView constructor give rows 0 to 15, and any higher row is
                // ignored.
                ContractInfo info = ((DataHolderD) data).data;
                if (row == 0) {
                    ((TextView) view).setText(info.code);
                } else if (row == 1) {
                    ((TextView) view).setText(info.name);
                } else {
                    // Placeholder for absent values in rows 2, 3 and 13. Rows 10, 14 and 15 write
                    // their own "-".
                    String text = "-";
                    if (row == 2) {
                        ((TextView) view).setText(!info.limit.value.isNull() ? info.limit.toString() : text);
                    } else if (row == 3) {
                        ((TextView) view).setText(!info.expiry.isNull() ? info.expiry.toString() : text);
                    } else {
                        // Rows 4 and above read string resources through the MessageFunctionView
                        // holder, so kind 5 must be built with one.
                        MessageFunctionView screen = (MessageFunctionView) holder;
                        // Types "00", "01" and "02" map to three string resources, and any other
                        // type shows an empty cell.
                        if (row == 4) {
                            ((TextView) view).setText(info.type.equals("00") ? screen.host.activity.getString(2131690449)
                                    : (info.type.equals("01") ? screen.host.activity.getString(2131690450)
                                    : (info.type.equals("02") ? screen.host.activity.getString(2131690451) : "")));
                        } else if (row == 5) {
                            // Joins the market and symbol names with "/" in one text.
                            StringBuilder builder = new StringBuilder();
                            LabelFormat.appendName((byte) 1, info.market, builder, "/");
                            LabelFormat.appendNameAndSetText((byte) 1, info.symbol, builder, (TextView) view);
                        } else if (row == 6) {
                            ((TextView) view).setText(info.detail);
                        } else if (row == 7) {
                            StringBuilder builder = new StringBuilder();
                            // For rows 7 to 9, the symbol's name and a space go into the builder
                            // before the signed value, scaled by 1E06, is formatted. So quantity
                            // 5000000 shows the symbol's name then 5 formatted for that symbol.
                            LabelFormat.appendName((byte) 1, info.symbol, builder, " ");
                            ((TextView) view).setText(StringJoiner.formatSignedValue((byte) 1, info.symbol, info.quantity / 1E06, builder));
                        } else if (row == 8) {
                            StringBuilder builder = new StringBuilder();
                            LabelFormat.appendName((byte) 1, info.symbol, builder, " ");
                            ((TextView) view).setText(StringJoiner.formatSignedValue((byte) 1, info.symbol, info.ratioValue / 1E06, builder));
                        } else if (row == 9) {
                            StringBuilder builder = new StringBuilder();
                            LabelFormat.appendName((byte) 1, info.symbol, builder, " ");
                            ((TextView) view).setText(StringJoiner.formatSignedValue((byte) 1, info.symbol, info.tickValue / 1E06, builder));
                        } else if (row == 10) {
                            TextView textView = (TextView) view;
                            // A null priceNote shows "-". Otherwise the price formatted with its
                            // scale and the note share two lines.
                            if (!info.priceNote.isNull()) {
                                StringJoiner.joinAndSetText(AppUtils.formatPriceWithSuffix(info.price, info.scale, 0),
                                        "\n(", info.priceNote.toString(), ")", textView);
                            } else {
                                textView.setText("-");
                            }
                        } else if (row == 11) {
                            ((TextView) view).setText(AppConfig.groupedOptionalSixDigitFormat.format(info.openInterest / 1E06));
                        } else if (row == 12) {
                            ((TextView) view).setText(info.count + screen.host.activity.getString(2131689630));
                        } else if (row == 13) {
                            // Flag "03" shows one string resource, "05" a resource label, a space
                            // and the amount, and otherwise the sign code and sign name. text
                            // stays "-" when no flag matches and signName is empty.
                            if (info.flagCode.equals("03")) {
                                text = screen.host.activity.getString(2131691402);
                            } else if (info.flagCode.equals("05")) {
                                StringBuilder builder = new StringBuilder();
                                StringJoiner.appendResource(screen.host.activity, 2131690652, builder, " ");
                                text = builder.append(info.amount).toString();
                            } else if (!info.signName.isEmpty()) {
                                text = info.signCode + " " + info.signName;
                            }
                            ((TextView) view).setText(text);
                        } else if (row == 14) {
                            // The byte is read as unsigned, so a stored -56 shows as 200. Zero
                            // shows "-".
                            byte lotUnit = info.lotUnit;
                            ((TextView) view).setText(lotUnit != 0 ? Integer.toString(lotUnit & 0xff) : "-");
                        } else if (row == 15) {
                            ((TextView) view).setText(!info.remark.isEmpty() ? info.remark : "-");
                        }
                    }
                }
                return;
            }
            case 6: {
                OrderRecord order = ((S3Holder) data).value;
                // Columns follow the 21 ids from the PortfolioPanel constructor. ratio
                // divides by 1000 and profitRate by 100.
                if (column == 0) {
                    ((TextView) view).setText(order.orderNo);
                } else if (column == 1) {
                    ((TextView) view).setText(StringJoiner.formatWithSuffix(AppConfig.threeDecimalFormat,
                            order.ratio / 1000.0, new StringBuilder(), "%"));
                } else if (column == 2) {
                    ((TextView) view).setText(order.typeCode.equals("03") ? "永續債"
                            : (!order.status.isNull() ? order.status.toString() : "--"));
                } else if (column == 3) {
                    // Joins the side's name and the price type's name with " / ", using codes 14
                    // and 15, as the bond columns do.
                    StringBuilder builder = new StringBuilder();
                    LabelFormat.appendName((byte) 14, order.sideCode, builder, " / ");
                    LabelFormat.appendNameAndSetText((byte) 15, order.priceType, builder, (TextView) view);
                } else if (column == 4) {
                    ((TextView) view).setText(AppConfig.groupedIntegerFormat.format(order.amount / 1E06));
                } else if (column == 5) {
                    ((TextView) view).setText(AppUtils.formatWithPattern(order.price / 1E06, AppUtils.buildDecimalPattern(order.decimals)));
                } else if (column == 6) {
                    ((TextView) view).setText(AppUtils.formatWithPattern(order.fee / 1E06, AppUtils.buildDecimalPattern(order.decimals))
                            + "\n(" + order.unitLabel + ")");
                } else if (column == 7) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, order.sideCode, order.total / 1E06));
                } else if (column == 8) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 15, order.priceType, order.netAmount / 1E06));
                } else if (column == 9) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 14, order.sideCode, order.tax / 1E06));
                } else if (column == 10) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 15, order.priceType, order.settlement / 1E06));
                } else if (column == 11) {
                    // A positive profit gets amber and '+', a negative one teal, and zero stays
                    // neutral with no prefix. Column 12 reuses this rule from profit while
                    // printing profitRate / 100.
                    int colorProfit = AppConfig.colorNeutral;
                    String prefix = "+";
                    if (order.profit > 0L) {
                        colorProfit = AppConfig.colorAmberDim;
                    } else {
                        if (order.profit < 0L) {
                            colorProfit = AppConfig.colorTealDim;
                        }
                        prefix = "";
                    }
                    StringBuilder bld = StringJoiner.newSignBuilder(prefix);
                    ((TextView) view).setText(StringJoiner.formatSignedValue((byte) 15, order.priceType, order.profit / 1E06, bld));
                    ((TextView) view).setTextColor(colorProfit);
                } else if (column == 12) {
                    int colorProfit = AppConfig.colorNeutral;
                    String prefix = "+";
                    if (order.profit > 0L) {
                        colorProfit = AppConfig.colorAmberDim;
                    } else {
                        if (order.profit < 0L) {
                            colorProfit = AppConfig.colorTealDim;
                        }
                        prefix = "";
                    }
                    StringBuilder bld = StringJoiner.newSignBuilder(prefix);
                    ((TextView) view).setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat,
                            order.profitRate / 100.0, bld, "%"));
                    ((TextView) view).setTextColor(colorProfit);
                } else if (column == 13) {
                    // A zero startTime shows "--". Otherwise startTime / 1E06 is formatted in the
                    // price type's currency code.
                    long startTime = order.startTime;
                    ((TextView) view).setText(startTime != 0L ? AppUtils.formatValueByCode((byte) 15,
                            order.priceType, startTime / 1E06) : "--");
                } else if (column == 14) {
                    // Columns 14 and 15 take sign and colour from endTime. Column 15 prints
                    // balance / 100 as a percentage under that colour, so 825 shows as 8.25%.
                    int colorProfit = AppConfig.colorNeutral;
                    String prefix = "+";
                    if (order.endTime > 0L) {
                        colorProfit = AppConfig.colorAmberDim;
                    } else {
                        if (order.endTime < 0L) {
                            colorProfit = AppConfig.colorTealDim;
                        }
                        prefix = "";
                    }
                    StringBuilder bld = StringJoiner.newSignBuilder(prefix);
                    ((TextView) view).setText(StringJoiner.formatSignedValue((byte) 15,
                            order.priceType, order.endTime / 1E06, bld));
                    ((TextView) view).setTextColor(colorProfit);
                } else if (column == 15) {
                    int colorProfit = AppConfig.colorNeutral;
                    String prefix = "+";
                    if (order.endTime > 0L) {
                        colorProfit = AppConfig.colorAmberDim;
                    } else {
                        if (order.endTime < 0L) {
                            colorProfit = AppConfig.colorTealDim;
                        }
                        prefix = "";
                    }
                    StringBuilder bld = StringJoiner.newSignBuilder(prefix);
                    ((TextView) view).setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat,
                            order.balance / 100.0, bld, "%"));
                    ((TextView) view).setTextColor(colorProfit);
                } else if (column == 16) {
                    ((TextView) view).setText(!order.referenceRateDate.isEmpty() ? (AppConfig.fourDecimalFormat
                            .format(order.referenceRate / 1E06) + "\n(" + order.referenceRateDate + ")") : "--");
                } else if (column == 17) {
                    ((TextView) view).setText(order.product);
                } else if (column == 18) {
                    ((TextView) view).setText(order.note);
                } else if (column == 19) {
                    ((TextView) view).setText(order.id.toString());
                } else if (column == 20) {
                    ((TextView) view).setText(order.flag == 'Y' ? "Y" : "--");
                }
                return;
            }
            case 7:
                // Its horizontal list (ListCountAdapter) passes the record's position, then the cell's index: the row.
                bindSummaryCell(view, column, row, data);
                return;
            case 8:
                bindStockCell(view, row, column, data);
                return;
            case 9:
                bindTradeCell(view, row, column, data);
                return;
            case 10: {
                // Kind 10 receives StockInfo directly, not wrapped in a holder. Its three columns
                // match the three BondDividendListScreen header ids, and timestamp / 1E06 is
                // formatted with code 15 against the exchange.
                StockInfo item = (StockInfo) data;
                if (column == 0) {
                    ((TextView) view).setText(item.name + "(" + item.code + ")");
                } else if (column == 1) {
                    ((TextView) view).setText(AppUtils.lookupName((byte) 15, item.exchange));
                } else if (column == 2) {
                    ((TextView) view).setText(AppUtils.formatValueByCode((byte) 15, item.exchange,
                            item.timestamp / 1E06));
                }
                return;
            }
            case 11:
                bindQuoteCell(view, row, column, data);
                return;
            default: {
                // Kind 17 rows. Columns 0 and 1 are separate if blocks that run before the page
                // cast, so the page is cast on every column, not only those that read it.
                RateHolder rateHolder = (RateHolder) data;
                TradeRecord fundData = rateHolder.fund;
                if (column == 0) {
                    CheckBox checkBox = (CheckBox) view;
                    // The checkbox mirrors the holder's dirty flag, and its tag is set to the row
                    // index so the index follows the view whenever it is bound again.
                    checkBox.setChecked(rateHolder.dirty);
                    checkBox.setTag(Integer.valueOf(row));
                }
                if (column == 1) {
                    EditText editText = (EditText) view;
                    // The watcher from an earlier bind is kept in the tag and removed before
                    // setText. Otherwise that call would fire it and push this row's rate into the
                    // previous row's holder.
                    Object previousWatcher = editText.getTag();
                    if (previousWatcher instanceof AmountTextWatcher) {
                        editText.removeTextChangedListener((AmountTextWatcher) previousWatcher);
                    }
                    double rate = rateHolder.rate;
                    // A zero rate shows an empty entry rather than a formatted zero.
                    if (rate != 0.0) {
                        editText.setText(AppConfig.optionalSixDecimalFormat.format(rate));
                    } else {
                        editText.setText("");
                    }
                    // The new watcher is added only after setText, so filling the field does not
                    // report itself as an edit. It is stored in the tag for the next bind to
                    // remove.
                    AmountTextWatcher watcher = new AmountTextWatcher(this, editText, rateHolder);
                    editText.addTextChangedListener(watcher);
                    editText.setTag(watcher);
                }
                FundRedeemPage page = (FundRedeemPage) holder;
                if (column == 2) {
                    ViewGroup group = (ViewGroup) view;
                    TextView currencyView = (TextView) group.getChildAt(0);
                    // Rate type "01" labels the amount "TWD". Every other type shows the fund's
                    // own currency.
                    if (fundData.rateType.equals("01")) {
                        currencyView.setText("TWD");
                    } else {
                        currencyView.setText(fundData.currency);
                    }
                    TextView amountView = (EditText) group.getChildAt(1);
                    // A zero rate clears the amount. For rate type "01", the decoded price times
                    // the rate times unitRate, divided by 1E06, is formatted as TWD. For example,
                    // price 10.5, rate 100 and unitRate 30000000 give 1050 times 30, which is
                    // 31500. Other types format the price times the rate in the fund currency
                    // without the 1E06 division.
                    if (rateHolder.rate != 0.0) {
                        if (fundData.rateType.equals("01")) {
                            FundHoldingRecord info = page.selectedRedeem.info;
                            double amount = AppUtils.decodePrice(info.rawPrice, info.priceScale) * rateHolder.rate;
                            double unitRate = page.selectedRedeem.info.unitRate;
                            amountView.setText(AppUtils.formatValueByCode((byte) 1, "TWD", amount * unitRate / 1E06));
                        } else {
                            FundHoldingRecord info = page.selectedRedeem.info;
                            double amount = AppUtils.decodePrice(info.rawPrice, info.priceScale) * rateHolder.rate;
                            amountView.setText(AppUtils.formatValueByCode((byte) 1, fundData.currency, amount));
                        }
                    } else {
                        amountView.setText("");
                    }
                } else if (column == 3) {
                    ((TextView) view).setText(
                            AppUtils.formatPrice(fundData.priceRaw / 1E06, page.selectedRedeem.info.decimals));
                } else if (column == 4) {
                    TextView textView = (TextView) view;
                    // Rate type "01" maps to "TWD", "02" to the fund currency, and anything else
                    // to an empty label.
                    String currencyValue = fundData.rateType.equals("01") ? "TWD"
                            : (fundData.rateType.equals("02") ? fundData.currency : "");
                    int colorProfitLoss = AppConfig.colorNeutral;
                    String prefix = "";
                    // A positive profitRaw gets amber and '+', a negative one teal, and zero stays
                    // neutral. The same rule colours column 5's profitRate / 100 percentage.
                    if (fundData.profitRaw > 0L) {
                        colorProfitLoss = AppConfig.colorAmberDim;
                        prefix = "+";
                    } else if (fundData.profitRaw < 0L) {
                        colorProfitLoss = AppConfig.colorTealDim;
                    }
                    StringBuilder bld = StringJoiner.newSignBuilder(prefix);
                    textView.setText(currencyValue + " "
                            + StringJoiner.formatSignedValue((byte) 1, currencyValue, fundData.profitRaw / 1E06, bld));
                    textView.setTextColor(colorProfitLoss);
                } else if (column == 5) {
                    TextView textView = (TextView) view;
                    String currencyValue = fundData.rateType.equals("01") ? "TWD"
                            : (fundData.rateType.equals("02") ? fundData.currency : "");
                    int colorProfitLoss = AppConfig.colorNeutral;
                    String prefix = "";
                    if (fundData.profitRaw > 0L) {
                        colorProfitLoss = AppConfig.colorAmberDim;
                        prefix = "+";
                    } else if (fundData.profitRaw < 0L) {
                        colorProfitLoss = AppConfig.colorTealDim;
                    }
                    StringBuilder bld = StringJoiner.newSignBuilder(prefix);
                    StringJoiner.joinAndSetText(currencyValue, " ",
                            LabelFormat.formatInto(AppConfig.twoDecimalFormat, fundData.profitRate / 100.0, bld), "%", textView);
                    textView.setTextColor(colorProfitLoss);
                } else if (column == 6) {
                    String currencyValue = "";
                    if (fundData.rateType.equals("01")) {
                        currencyValue = "TWD";
                    } else if (fundData.rateType.equals("02")) {
                        currencyValue = fundData.currency;
                    }
                    // Rate type "01" shows localValue. Every other type, including those with an
                    // empty currency label, shows rateValue, divided by 1E06 in either case.
                    double value = !fundData.rateType.equals("01") ? fundData.rateValue : fundData.localValue;
                    StringJoiner.concatAndSetText(currencyValue, " ",
                            AppUtils.formatValueByCode((byte) 1, currencyValue, value / 1E06), (TextView) view);
                } else if (column == 7) {
                    String currencyValue = "";
                    if (fundData.rateType.equals("01")) {
                        currencyValue = "TWD";
                    } else if (fundData.rateType.equals("02")) {
                        currencyValue = fundData.currency;
                    }
                    // As in column 6, rate type "01" shows amountRaw and every other type
                    // priceValue.
                    double value = !fundData.rateType.equals("01") ? fundData.priceValue : fundData.amountRaw;
                    StringJoiner.concatAndSetText(currencyValue, " ",
                            AppUtils.formatValueByCode((byte) 1, currencyValue, value / 1E06), (TextView) view);
                } else if (column == 8) {
                    ((TextView) view).setText(fundData.note);
                } else if (column == 9) {
                    ((TextView) view).setText(fundData.name.toString());
                } else if (column == 10) {
                    ((TextView) view).setText(fundData.id.toString());
                } else if (column == 11) {
                    String text = "";
                    // Category codes "01", "02" and "11" map to three string resources, and any
                    // other code shows an empty cell.
                    if (fundData.categoryCode.equals("01")) {
                        text = page.host.activity.getString(2131690417);
                    } else if (fundData.categoryCode.equals("02")) {
                        text = page.host.activity.getString(2131690419);
                    } else if (fundData.categoryCode.equals("11")) {
                        text = page.host.activity.getString(2131690418);
                    }
                    ((TextView) view).setText(text);
                }
                return;
            }
        }
    }

    @Override
    public int measureItem(Object item) {
        // Returns a row height in pixels. Kinds 0, 1 and 17 use 40dp. The other listed kinds use
        // 40dp times 1.5 rounded up, so 80 pixels become 120. The item is only cast to check its
        // class.
        switch (kind) {
            case 0: {
                AccountHolder accountHolder = (AccountHolder) item;
                return AppUtils.dpToPx(((SummaryFunction) holder).host.activity, 40);
            }
            case 1: {
                OrderHolder2 orderHolder = (OrderHolder2) item;
                return AppUtils.dpToPx(((CalendarListScreen) holder).host.activity, 40);
            }
            case 2: {
                FundDataHolder fundDataHolder = (FundDataHolder) item;
                double height = AppUtils.dpToPx(((QuoteDetailPanel) holder).host.activity, 40);
                return (int) Math.ceil(height * 1.5);
            }
            case 3: {
                QuoteHolder3 quoteHolder = (QuoteHolder3) item;
                double height = AppUtils.dpToPx(((TradeListHolder) holder).host.activity, 40);
                return (int) Math.ceil(height * 1.5);
            }
            case 4: {
                RecordHolder2 recordHolder = (RecordHolder2) item;
                double height = AppUtils.dpToPx(((StockDetailScreen2) holder).host.activity, 40);
                return (int) Math.ceil(height * 1.5);
            }
            case 6: {
                S3Holder orderRecordHolder = (S3Holder) item;
                double height = AppUtils.dpToPx(((PortfolioPanel) holder).host.activity, 40);
                return (int) Math.ceil(height * 1.5);
            }
            case 8: {
                ListHolder2 listHolder = (ListHolder2) item;
                double height = AppUtils.dpToPx(((DetailPanel) holder).host.activity, 40);
                return (int) Math.ceil(height * 1.5);
            }
            case 9: {
                ResultHolder resultHolder = (ResultHolder) item;
                double height = AppUtils.dpToPx(((BondDividendScreen) holder).host.activity, 40);
                return (int) Math.ceil(height * 1.5);
            }
            case 10: {
                StockInfo summaryItem = (StockInfo) item;
                double height = AppUtils.dpToPx(((BondDividendListScreen) holder).host.activity, 40);
                return (int) Math.ceil(height * 1.5);
            }
            case 11: {
                DataHolderE dataHolder = (DataHolderE) item;
                double height = AppUtils.dpToPx(((EditDialogOwner) holder).host.activity, 40);
                return (int) Math.ceil(height * 1.5);
            }
            default: {
                RateHolder rateHolder = (RateHolder) item;
                return AppUtils.dpToPx(((FundRedeemPage) holder).host.activity, 40);
            }
        }
    }

    @Override
    public int getGap() {
        // Both branches return the number of header ids, so the kind switch changes nothing here.
        switch (kind) {
            case 5:
                return ((int[]) payload).length;
            default:
                return ((int[]) payload).length;
        }
    }

    @Override
    public int getCount() {
        // Returns a pixel size rather than a count, 150dp converted through the holder's activity.
        // Kind 5 casts the holder to MessageFunctionView, and every other kind to
        // PortfolioDetailPage3.
        switch (kind) {
            case 5:
                return AppUtils.dpToPx(((MessageFunctionView) holder).host.activity, 150);
            default:
                return AppUtils.dpToPx(((PortfolioDetailPage3) holder).host.activity, 150);
        }
    }

    @Override
    public int getColumnCount() {
        // Returns a pixel size rather than a count: 30dp converted through the holder's activity
        // for the grid kinds, and 36dp for the fund redeem default.
        switch (kind) {
            case 0:
                return AppUtils.dpToPx(((SummaryFunction) holder).host.activity, 30);
            case 1:
                return AppUtils.dpToPx(((CalendarListScreen) holder).host.activity, 30);
            case 2:
                return AppUtils.dpToPx(((QuoteDetailPanel) holder).host.activity, 30);
            case 3:
                return AppUtils.dpToPx(((TradeListHolder) holder).host.activity, 30);
            case 4:
                return AppUtils.dpToPx(((StockDetailScreen2) holder).host.activity, 30);
            case 6:
                return AppUtils.dpToPx(((PortfolioPanel) holder).host.activity, 30);
            case 8:
                return AppUtils.dpToPx(((DetailPanel) holder).host.activity, 30);
            case 9:
                return AppUtils.dpToPx(((BondDividendScreen) holder).host.activity, 30);
            case 10:
                return AppUtils.dpToPx(((BondDividendListScreen) holder).host.activity, 30);
            case 11:
                return AppUtils.dpToPx(((EditDialogOwner) holder).host.activity, 30);
            default:
                return AppUtils.dpToPx(((FundRedeemPage) holder).host.activity, 36);
        }
    }

    @Override
    public int getRowCount() {
        // Each branch returns the header id count, so for every kind this value equals the number
        // of headers getAllViews builds.
        switch (kind) {
            case 0:
                return ((int[]) payload).length;
            case 1:
                return ((int[]) payload).length;
            case 2:
                return ((int[]) payload).length;
            case 3:
                return ((int[]) payload).length;
            case 4:
                return ((int[]) payload).length;
            case 6:
                return ((int[]) payload).length;
            case 8:
                return ((int[]) payload).length;
            case 9:
                return ((int[]) payload).length;
            case 10:
                return ((int[]) payload).length;
            case 11:
                return ((int[]) payload).length;
            default:
                return ((int[]) payload).length;
        }
    }

    @Override
    public void accept(Object stock) {
        // Kind 12 casts the context target to ChartMenuClickListener and other kinds to
        // ButtonClickListener2. Both then run the same order: store the paged list from payload,
        // enable the paging control if there are several pages, clear the pending item, navigate
        // with OnStock using the stored list, and finally load the picked key.
        switch (kind) {
            case 12: {
                OrderKey info = (OrderKey) stock;
                CallbackContext ctx = (CallbackContext) holder;
                ChartMenuClickListener listener = (ChartMenuClickListener) ctx.target;
                listener.owner.quoteList = (PagedList) payload;
                boolean multiplePages = listener.owner.quoteList.hasMultiplePages();
                // The control is only enabled here and never disabled, so a single-page list
                // leaves it in whatever state it had.
                if (multiplePages) {
                    listener.owner.actionButton.setEnabled(true);
                }
                listener.owner.pendingQuote = null;
                listener.owner.navigate(listener.owner, ActionCode.OnStock, listener.owner.quoteList, true);
                listener.owner.setStock(info);
                return;
            }
            default: {
                OrderKey info = (OrderKey) stock;
                CallbackContext ctx = (CallbackContext) holder;
                ButtonClickListener2 listener2 = (ButtonClickListener2) ctx.target;
                listener2.owner.quoteState = (PagedList) payload;
                boolean multiplePages = listener2.owner.quoteState.hasMultiplePages();
                if (multiplePages) {
                    listener2.owner.pagination.setEnabled(true);
                }
                listener2.owner.currentItem = null;
                listener2.owner.navigate(listener2.owner, ActionCode.OnStock, listener2.owner.quoteState, true);
                listener2.owner.loadItem(info);
                return;
            }
        }
    }

    @Override
    public int[] getPositions() {
        // Returns one offset per header id, each the negative of 40dp in pixels. With the 16
        // kind-5 headers, that is 16 copies of the same negative value.
        switch (kind) {
            case 5: {
                int length = ((int[]) payload).length;
                int[] offsets = new int[length];
                int offset = AppUtils.dpToPx(((MessageFunctionView) holder).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -offset;
                }
                return offsets;
            }
            default: {
                int length = ((int[]) payload).length;
                int[] offsets = new int[length];
                int offset = AppUtils.dpToPx(((PortfolioDetailPage3) holder).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -offset;
                }
                return offsets;
            }
        }
    }

    @Override
    public void onReply(Packet data) {
        // Each reply kind maps to a fixed object and number. Kinds 15, 16 and 18 to 25 post an Sf
        // with even numbers from 2 to 28, kinds 26 to 28 post a TaskRunnable with 0, 2 or 4, and
        // any other kind posts a TaskRunnable with 8. The packet is passed on as received.
        switch (kind) {
            case 15:
                ThreadUtil.post(new Sf(this, data, 2));
                return;
            case 16:
                ThreadUtil.post(new Sf(this, data, 8));
                return;
            case 18:
                ThreadUtil.post(new Sf(this, data, 12));
                return;
            case 19:
                ThreadUtil.post(new Sf(this, data, 14));
                return;
            case 20:
                ThreadUtil.post(new Sf(this, data, 16));
                return;
            case 21:
                ThreadUtil.post(new Sf(this, data, 20));
                return;
            case 22:
                ThreadUtil.post(new Sf(this, data, 22));
                return;
            case 23:
                ThreadUtil.post(new Sf(this, data, 24));
                return;
            case 24:
                ThreadUtil.post(new Sf(this, data, 26));
                return;
            case 25:
                ThreadUtil.post(new Sf(this, data, 28));
                return;
            case 26:
                ThreadUtil.post(new TaskRunnable(this, data, 0));
                return;
            case 27:
                ThreadUtil.post(new TaskRunnable(this, data, 2));
                return;
            case 28:
                ThreadUtil.post(new TaskRunnable(this, data, 4));
                return;
            default:
                ThreadUtil.post(new TaskRunnable(this, data, 8));
                return;
        }
    }

    @Override
    public int getOffset(Object first, Object second, int key) {
        // Returns 0 for every kind after casting both items to that kind's holder class. key is
        // never read, so the only other effect is a ClassCastException for items of another class.
        switch (kind) {
            case 0: {
                AccountHolder aHolder1 = (AccountHolder) first;
                AccountHolder aHolder2 = (AccountHolder) second;
                return 0;
            }
            case 1: {
                OrderHolder2 ohHolder1 = (OrderHolder2) first;
                OrderHolder2 ohHolder2 = (OrderHolder2) second;
                return 0;
            }
            case 2: {
                FundDataHolder fdHolder1 = (FundDataHolder) first;
                FundDataHolder fdHolder2 = (FundDataHolder) second;
                return 0;
            }
            case 3: {
                QuoteHolder3 qHolder1 = (QuoteHolder3) first;
                QuoteHolder3 qHolder2 = (QuoteHolder3) second;
                return 0;
            }
            case 4: {
                RecordHolder2 rHolder1 = (RecordHolder2) first;
                RecordHolder2 rHolder2 = (RecordHolder2) second;
                return 0;
            }
            case 6: {
                S3Holder orderHolder1 = (S3Holder) first;
                S3Holder orderHolder2 = (S3Holder) second;
                return 0;
            }
            case 8: {
                ListHolder2 lHolder1 = (ListHolder2) first;
                ListHolder2 lHolder2 = (ListHolder2) second;
                return 0;
            }
            case 9: {
                ResultHolder resultHolder1 = (ResultHolder) first;
                ResultHolder resultHolder2 = (ResultHolder) second;
                return 0;
            }
            case 10: {
                StockInfo summaryItem1 = (StockInfo) first;
                StockInfo summaryItem2 = (StockInfo) second;
                return 0;
            }
            case 11: {
                DataHolderE dataHolder1 = (DataHolderE) first;
                DataHolderE dataHolder2 = (DataHolderE) second;
                return 0;
            }
            default: {
                RateHolder rateHolder1 = (RateHolder) first;
                RateHolder rateHolder2 = (RateHolder) second;
                return 0;
            }
        }
    }

    @Override
    public int getMaxItems() {
        // Returns a pixel size: 100dp for kind 5 and 160dp for every other kind, converted through
        // the holder's activity.
        switch (kind) {
            case 5:
                return AppUtils.dpToPx(((MessageFunctionView) holder).host.activity, 100);
            default:
                return AppUtils.dpToPx(((PortfolioDetailPage3) holder).host.activity, 160);
        }
    }

    @Override
    public int[] getSizes() {
        // Gives column widths in pixels from fixed dp values, one per header. The array lengths
        // per kind (8, 8, 13, 8, 19, 21, 22, 15, 3, 27, and 12 for the default) equal the header
        // counts their constructors set, so adding a header id means adding a width here.
        switch (kind) {
            case 0: {
                int[] widths = new int[8];
                BaseScreen screen = (SummaryFunction) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 80);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 190);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 130);
                return widths;
            }
            case 1: {
                int[] widths = new int[8];
                BaseScreen screen = (CalendarListScreen) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 80);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 130);
                return widths;
            }
            case 2: {
                int[] widths = new int[13];
                BaseScreen screen = (QuoteDetailPanel) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[8] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[9] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[10] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[11] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[12] = AppUtils.dpToPx(screen.host.activity, 160);
                return widths;
            }
            case 3: {
                int[] widths = new int[8];
                BaseScreen screen = (TradeListHolder) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 160);
                return widths;
            }
            case 4: {
                int[] widths = new int[19];
                BaseScreen screen = (StockDetailScreen2) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[8] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[9] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[10] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[11] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[12] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[13] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[14] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[15] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[16] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[17] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[18] = AppUtils.dpToPx(screen.host.activity, 160);
                return widths;
            }
            case 6: {
                int[] widths = new int[21];
                BaseScreen screen = (PortfolioPanel) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[8] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[9] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[10] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[11] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[12] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[13] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[14] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[15] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[16] = AppUtils.dpToPx(screen.host.activity, 140);
                widths[17] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[18] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[19] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[20] = AppUtils.dpToPx(screen.host.activity, 110);
                return widths;
            }
            case 8: {
                int[] widths = new int[22];
                BaseScreen screen = (DetailPanel) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[8] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[9] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[10] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[11] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[12] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[13] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[14] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[15] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[16] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[17] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[18] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[19] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[20] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[21] = AppUtils.dpToPx(screen.host.activity, 160);
                return widths;
            }
            case 9: {
                int[] widths = new int[15];
                BaseScreen screen = (BondDividendScreen) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[8] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[9] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[10] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[11] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[12] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[13] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[14] = AppUtils.dpToPx(screen.host.activity, 160);
                return widths;
            }
            case 10: {
                int[] widths = new int[3];
                BaseScreen screen = (BondDividendListScreen) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 80);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 100);
                return widths;
            }
            case 11: {
                int[] widths = new int[27];
                BaseScreen screen = (EditDialogOwner) holder;
                widths[0] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 100);
                widths[8] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[9] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[10] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[11] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[12] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[13] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[14] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[15] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[16] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[17] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[18] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[19] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[20] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[21] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[22] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[23] = AppUtils.dpToPx(screen.host.activity, 120);
                widths[24] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[25] = AppUtils.dpToPx(screen.host.activity, 160);
                widths[26] = AppUtils.dpToPx(screen.host.activity, 160);
                return widths;
            }
            default: {
                int[] widths = new int[12];
                BaseScreen screen = (FundRedeemPage) holder;
                // The first fund-redeem column is 40dp, sized for the checkbox cell and header.
                widths[0] = AppUtils.dpToPx(screen.host.activity, 40);
                widths[1] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[2] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[3] = AppUtils.dpToPx(screen.host.activity, 110);
                widths[4] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[5] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[6] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[7] = AppUtils.dpToPx(screen.host.activity, 130);
                widths[8] = AppUtils.dpToPx(screen.host.activity, 140);
                widths[9] = AppUtils.dpToPx(screen.host.activity, 90);
                widths[10] = AppUtils.dpToPx(screen.host.activity, 90);
                widths[11] = AppUtils.dpToPx(screen.host.activity, 90);
                return widths;
            }
        }
    }

    @Override
    public void onError() {
        // Kind 15 resets the PacketCodec held in payload, and kind 16 the RecordCodec. Any other
        // kind ignores the error.
        switch (kind) {
            case 15:
                ((PacketCodec) payload).reset();
                return;
            case 16:
                ((RecordCodec) payload).reset();
                return;
            default:
                return;
        }
    }

    /**
     * Kind 10 with three header ids. Its rows are StockInfo items filled directly by placeChild.
     */
    public GridAdapter(BondDividendListScreen screen) {
        kind = 10;
        holder = screen;
        host = holder;
        payload = new int[]{2131692844, 2131692845, 2131692846};
    }

    /**
     * Kind 5 with sixteen ids, which placeChild uses as rows 0 to 15 rather than columns.
     */
    public GridAdapter(MessageFunctionView view) {
        kind = 5;
        holder = view;
        host = holder;
        payload = new int[]{2131690458, 2131690466, 2131690467, 2131690468, 2131690469, 2131690470, 2131690471, 2131690472,
                2131690473, 2131690459, 2131690460, 2131690461, 2131690462, 2131690463, 2131690464, 2131690465};
    }

    /**
     * Kind 7 with six ids, matching the six rows bindSummaryCell fills.
     */
    public GridAdapter(PortfolioDetailPage3 page) {
        kind = 7;
        holder = page;
        host = holder;
        payload = new int[]{2131692871, 2131692872, 2131692873, 2131692874, 2131692875, 2131692876};
    }

    /**
     * Kind 17 has no case of its own and is served by the default branches of the view, size and
     * binding methods. Its twelve ids match the twelve widths and columns 0 to 11.
     */
    public GridAdapter(FundRedeemPage page) {
        kind = 17;
        holder = page;
        host = holder;
        payload = new int[]{2131690799, 2131690803, 2131690804, 2131690807, 2131690805, 2131690806, 2131690808, 2131690809,
                2131690810, 2131690800, 2131690801, 2131690802};
    }

    /**
     * Kind 1 with eight ids, matching the eight columns and widths for this screen.
     */
    public GridAdapter(CalendarListScreen screen) {
        kind = 1;
        holder = screen;
        host = holder;
        payload = new int[]{2131690328, 2131690329, 2131690330, 2131690331, 2131690332, 2131690333, 2131690334, 2131690335};
    }

    /**
     * Kind 3 with eight ids. Column 1 is the dual-text currency pair.
     */
    public GridAdapter(TradeListHolder listHolder) {
        kind = 3;
        holder = listHolder;
        host = holder;
        payload = new int[]{2131690502, 2131690503, 2131690504, 2131690505, 2131690506, 2131690507, 2131690508, 2131690509};
    }

    /**
     * Kind 0 with eight ids, matching the eight account columns.
     */
    public GridAdapter(SummaryFunction function) {
        kind = 0;
        holder = function;
        host = holder;
        payload = new int[]{2131690316, 2131690317, 2131690318, 2131690319, 2131690320, 2131690321, 2131690322, 2131690323};
    }

    /**
     * Kind 2 with thirteen ids, matching the thirteen widths and columns 0 to 12.
     */
    public GridAdapter(QuoteDetailPanel panel) {
        kind = 2;
        holder = panel;
        host = holder;
        payload = new int[]{2131690478, 2131690481, 2131690483, 2131690484, 2131690485, 2131690486, 2131690487, 2131690488,
                2131690489, 2131690482, 2131690490, 2131690479, 2131690480};
    }

    /**
     * Kind 9 with fifteen ids, bound by bindTradeCell.
     */
    public GridAdapter(BondDividendScreen screen) {
        kind = 9;
        holder = screen;
        host = holder;
        payload = new int[]{2131692849, 2131692856, 2131692857, 2131692858, 2131692859, 2131692860, 2131692861, 2131692862,
                2131692863, 2131692850, 2131692851, 2131692852, 2131692853, 2131692854, 2131692855};
    }

    /**
     * Kind 6 with twenty-one ids, matching the twenty-one widths in getSizes.
     */
    public GridAdapter(PortfolioPanel panel) {
        kind = 6;
        holder = panel;
        host = holder;
        payload = new int[]{2131692878, 2131692889, 2131692892, 2131692893, 2131692894, 2131692895, 2131692896, 2131692897,
                2131692898, 2131692879, 2131692880, 2131692881, 2131692882, 2131692883, 2131692884, 2131692885,
                2131692886, 2131692887, 2131692888, 2131692890, 2131692891};
    }

    /**
     * Kind 11 with twenty-seven ids, bound by bindQuoteCell.
     */
    public GridAdapter(EditDialogOwner owner) {
        kind = 11;
        holder = owner;
        host = holder;
        payload = new int[]{2131692915, 2131692926, 2131692935, 2131692936, 2131692937, 2131692938, 2131692939, 2131692940,
                2131692941, 2131692916, 2131692917, 2131692918, 2131692919, 2131692920, 2131692921, 2131692922,
                2131692923, 2131692924, 2131692925, 2131692927, 2131692928, 2131692929, 2131692930, 2131692931,
                2131692932, 2131692933, 2131692934};
    }

    /**
     * Kind 4 with nineteen ids, matching the nineteen widths and the dual-text cells at 5, 7, 8
     * and 9.
     */
    public GridAdapter(StockDetailScreen2 screen) {
        kind = 4;
        holder = screen;
        host = holder;
        payload = new int[]{2131690510, 2131690521, 2131690522, 2131690523, 2131690520, 2131690524, 2131690525, 2131690526,
                2131690527, 2131690528, 2131690511, 2131690512, 2131690513, 2131690514, 2131690515, 2131690516,
                2131690517, 2131690518, 2131690519};
    }

    /**
     * Kind 8 with twenty-two ids, bound by bindStockCell.
     */
    public GridAdapter(DetailPanel panel) {
        kind = 8;
        holder = panel;
        host = holder;
        payload = new int[]{2131692948, 2131692959, 2131692963, 2131692964, 2131692965, 2131692966, 2131692967, 2131692968,
                2131692969, 2131692949, 2131692950, 2131692951, 2131692952, 2131692953, 2131692954, 2131692955,
                2131692956, 2131692957, 2131692958, 2131692960, 2131692961, 2131692962};
    }

    /** The horizontal list's names for the same cells, header and binding (LayoutHelper). */
    @Override
    public View[] getViewsAt(int size) {
        return getChildViews(size);
    }

    @Override
    public View[] getAllChildViews() {
        return getAllViews();
    }

    @Override
    public void layoutChild(View view, int row, int column, Object data) {
        placeChild(view, row, column, data);
    }
}

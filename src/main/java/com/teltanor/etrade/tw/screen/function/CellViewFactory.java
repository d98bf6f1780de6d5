/*
 * Builds, sizes and fills the table cells of many screens from one class, and picks its behavior
 * by the final kind field. Each screen constructor fixes kind, keeps the screen in source, and
 * puts either an int[] of header string resource ids or a CellRenderer in data. Every method then
 * switches on kind and casts source, data and row holders to that kind's types, so a screen paired
 * with the wrong kind throws ClassCastException. getAllViews makes header cells and getChildViews
 * makes one row's empty cells; layoutChild fills them, mostly through one private bind method per
 * kind. The size methods scale dp values through AppUtils.dpToPx, and onReply posts network
 * replies to the UI thread.
 */
package com.teltanor.etrade.tw.screen.function;
import android.view.View;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.AccountRecord;
import app.codec.FundHoldingRecord;
import app.codec.FundProfile;
import app.codec.Label2;
import text.StringUtils;
import app.codec.AccountInfo;
import app.codec.AccountRecord3;
import app.codec.FundDividend;
import app.codec.OrderData;
import app.codec.OrderRecord2;
import app.codec.ReportInfo;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import app.codec.TradeRecord;
import model.FundRecord;
import model.StockQuote;
import text.TextJoiner;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.chart.util.CellRenderer;
import app.chart.util.ColumnSpec;
import app.chart.util.CellData;
import app.list.BorderFrameLayout;
import app.list.BorderView;
import app.list.MaskedAutoResizeTextView;
import app.list.MaskedTextView;
import com.teltanor.component.BorderLinearLayout;
import com.teltanor.component.BorderRelativeLayout;
import com.teltanor.component.BorderTextView;
import com.teltanor.component.BorderTwoLineTextView;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.list.DualTextView;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import app.codec.ConditionAlert;
import app.codec.SettlementAmount;
import app.codec.ItemRecord2;
import app.codec.LookupTable;
import app.codec.OrderDetail;
import app.codec.RecordLayout;
import app.codec.SessionInfo;
import app.codec.TradeSummary;
import app.codec.TradeHistoryRow;
import app.records.TypeNullRecord;
import app.list.ClickHandler;
import text.StringJoiner;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import android.app.Dialog;
import app.codec.ItemIndex;
import app.net.message.Packet;
import app.pages.BasePage;
import thread.ThreadUtil;
import app.list.LayoutHelper;
import app.list.LayoutHost;
import app.codec.ResponseListener;

/**
 * One instance serves one table, and every interface method below branches on kind. Vertical kinds
 * have their own cases in measureItem, getColumnCount and getOffset. The horizontal kinds 2, 3, 5,
 * 7, 9, 11 and 14, plus kind 15 through the defaults, are handled by getGap, getCount,
 * getPositions, getMaxItems and compare, and are reached through getViewsAt and placeChild. A kind
 * must agree with its screen type in all of these methods, not only in the one that runs first.
 */
public final class CellViewFactory implements LayoutHost, LayoutHelper, ResponseListener {

    /**
     * Picks the branch in every switch below. The screen constructors set 0 to 20, 22, 24, 27 and
     * 29, and the no-argument constructor sets 25. Kinds 21, 23 and 26, which only onReply and
     * onError handle, can come only through the three-argument constructor. Any kind without its
     * own case falls to the default branch of each switch, and that branch casts source to
     * SearchPanelView, AccountQueryScreen or RealizedDetailPage depending on the method.
     */
    public final int kind;
    /**
     * The owning screen. It is cast to the kind's screen type each time it is needed, mostly to
     * reach host.context or host.activity for string resources and dpToPx. Several bind methods
     * read it only for their later columns, so a wrong screen type may show up only when one of
     * those columns is bound.
     */
    public Object source;
    /**
     * Either an int[] of header string resource ids or, for kinds 14, 16, 17 and 19, a
     * CellRenderer whose items list describes the columns. In the int[] arrays a 0 entry marks a
     * column whose header is a button or checkbox rather than text. getRowCount, getGap and
     * getAllViews read its length as the column count.
     */
    public Object data;

    /**
     * Stores kind, source and data exactly as given and checks nothing about how they pair up.
     * This is how kinds 21, 23 and 26, the ones onReply dispatches on, get into an instance. With
     * those kinds, the methods that build or size cells fall to their default branches.
     */
    public CellViewFactory(Object source, Object data, int kind) {
        this.kind = kind;
        this.source = source;
        this.data = data;
    }

    // Unlike the other binders, this one selects the column by its second argument.
    private final void bindSummaryColumn(View view, int columnIndex, int pos, Object data) {
        // Used for kind 15, a horizontal table. The row holder must be a QueryHolder, and
        // layoutChild passes its own second argument here as columnIndex. Money and quantity
        // fields are held in millionths.
        AccountRecord record = ((QueryHolder) data).conditions;
        if (columnIndex == 0) {
            ((TextView) view).setText(record.symbol.toString());
            return;
        }
        if (columnIndex == 1) {
            ((TextView) view).setText(record.name.toString());
            return;
        }
        if (columnIndex == 2) {
            ((TextView) view).setText(record.market);
            return;
        }
        // Quantity is stored in millionths, so 2500000 is formatted as 2.5 with quantityFormat.
        if (columnIndex == 3) {
            ((TextView) view).setText(AppConfig.quantityFormat.format(record.quantity / 1000000.0d));
            return;
        }
        // The currency name and a space are appended to sb first. The same builder then goes to
        // appendAmount together with the amount in millionths, so 1234500000 is passed as 1234.5.
        if (columnIndex == 4) {
            TextView textView = (TextView) view;
            StringBuilder sb = new StringBuilder();
            StringJoiner.appendCurrencyName((byte) 1, record.currency, sb, " ");
            textView.setText(StringUtils.appendAmount((byte) 1, record.currency, record.amount / 1000000.0d, sb));
            return;
        }
        if (columnIndex == 5) {
            TextView textView = (TextView) view;
            long price = record.price;
            String str = "-";
            // A zero price shows "-" instead of a formatted 0. Any other value is divided by
            // 1000000 before priceFormat runs.
            if (price != 0) {
                NumberFormat numberFormat = AppConfig.priceFormat;
                Double.isNaN(price);
                str = numberFormat.format(price / 1000000.0d);
            }
            textView.setText(str);
            return;
        }
        // The scale comes from the screen's summary rather than from the record, so all rows share
        // one scale. This is also the only column here that casts source, and source must be a
        // RealizedDetailPage.
        if (columnIndex == 6) {
            ((TextView) view).setText(AppUtils.formatScaled(record.priceValue, ((RealizedDetailPage) this.source).summary.scale, 0));
            return;
        }
        if (columnIndex == 7) {
            ((TextView) view).setText(record.date.toString());
            return;
        }
        if (columnIndex == 8) {
            // The note is shown through a helper that starts from an empty builder.
            StringUtils.showWithPrefix(new StringBuilder(""), record.note, (TextView) view);
            return;
        }
        // Type code "11" swaps in altLabel. Any other code, including an empty one, shows label.
        if (columnIndex == 9) {
            ((TextView) view).setText(record.typeCode.equals("11") ? record.altLabel : record.label);
            return;
        }
        if (columnIndex == 10) {
            ((TextView) view).setText("?????");
        }
    }

    /**
     * Fills one of 20 columns, 0 to 19, of a kind 16 row from a RequestHolder. layoutChild passes
     * its own third argument here as columnIndex. Prices and amounts are in millionths, and profit
     * rates are in hundredths of a percent, so they are divided by 1000000 and by 100 before
     * formatting.
     */
    private final void bindOrderColumn(View view, int pos, int columnIndex, Object data) {
        FundHoldingRecord fundHoldingRecord = ((RequestHolder) data).request;
        // Column 0 shows code and name and returns before source is cast. Only columns 1 and up
        // need source to be a StockDetailScreen.
        if (columnIndex == 0) {
            TextView textView = (TextView) view;
            StringUtils.showAppended(new StringBuilder().append(fundHoldingRecord.code), fundHoldingRecord.name, textView);
            return;
        }
        // The screen is cast once here and then held as a BaseScreen. Every string lookup below
        // only needs host.context.
        BaseScreen screen = (StockDetailScreen) this.source;
        // s starts as "-". Columns 1 to 4 and 19 fall back to it when no code matches or the field
        // is empty. Column 5 sets its own empty fallback instead.
        String s = "-";
        if (columnIndex == 1) {
            TextView textView = (TextView) view;
            // Side 1 and side 2 each map to a string resource. Any other side value keeps the
            // dash.
            byte side = fundHoldingRecord.side;
            if (side == 1) {
                s = screen.host.context.getString(2131693221);
            } else if (side == 2) {
                s = screen.host.context.getString(2131693222);
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 2) {
            TextView textView = (TextView) view;
            if (!fundHoldingRecord.exchange.isEmpty()) {
                s = fundHoldingRecord.exchange;
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 3) {
            TextView textView = (TextView) view;
            if (!fundHoldingRecord.market.isEmpty()) {
                s = fundHoldingRecord.market;
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 4) {
            TextView textView = (TextView) view;
            if (fundHoldingRecord.settleType.equals("01")) {
                s = screen.host.context.getString(2131693219);
            } else if (fundHoldingRecord.settleType.equals("02")) {
                s = screen.host.context.getString(2131693220);
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 5) {
            TextView textView = (TextView) view;
            // Order types "01", "02" and "11" each map to a string resource. Unlike column 4, an
            // unknown type gives an empty label, not a dash, before the "/RR" join and the suffix
            // are applied.
            if (fundHoldingRecord.orderType.equals("01")) {
                s = screen.host.context.getString(2131690417);
            } else {
                s = fundHoldingRecord.orderType.equals("02") ? screen.host.context.getString(2131690420) : fundHoldingRecord.orderType.equals("11") ? screen.host.context.getString(2131690418) : "";
            }
            StringUtils.showWithSuffix(StringUtils.concat(s, "/RR"), fundHoldingRecord.orderTypeSuffix, textView);
            return;
        }
        if (columnIndex == 6) {
            TextView textView = (TextView) view;
            double value = fundHoldingRecord.dealPrice;
            Double.isNaN(value);
            // priceDecimals sets how many decimals are shown. A dealPrice of 12345000 is passed as
            // 12.345, together with the record's own decimal count.
            textView.setText(AppUtils.formatDecimal(value / 1000000.0d, fundHoldingRecord.priceDecimals));
            return;
        }
        // Two lines: the order price scaled by orderScale, then orderNote in parentheses on the
        // next line.
        if (columnIndex == 7) {
            ((TextView) view).setText(AppUtils.formatScaled(fundHoldingRecord.orderPrice, fundHoldingRecord.orderScale, 0) + "\n(" + fundHoldingRecord.orderNote + ")");
            return;
        }
        // A zero lastPrice shows "-". Any other value is divided by 1000000 and formatted with
        // priceFormat.
        if (columnIndex == 8) {
            TextView textView = (TextView) view;
            long lastPrice = fundHoldingRecord.lastPrice;
            String str = "-";
            if (lastPrice != 0) {
                NumberFormat numberFormat = AppConfig.priceFormat;
                double value = lastPrice;
                Double.isNaN(value);
                str = numberFormat.format(value / 1000000.0d);
            }
            textView.setText(str);
            return;
        }
        if (columnIndex == 9) {
            // Columns 9 to 11 need a DualTextView. The first line carries the trade currency; the
            // second is chosen by settleCurrencyType.
            DualTextView dualTextView = (DualTextView) view;
            dualTextView.setText1(AppUtils.currencyName((byte) 1, fundHoldingRecord.currency));
            // Settle currency type "01" puts a fixed string resource on line two. Type "02"
            // repeats the trade currency name. Any other type blanks line two, so a reused cell
            // does not keep text from an earlier bind.
            if (fundHoldingRecord.settleCurrencyType.equals("01")) {
                dualTextView.setText2(2131690446);
                return;
            }
            if (fundHoldingRecord.settleCurrencyType.equals("02")) {
                dualTextView.setText2(AppUtils.currencyName((byte) 1, fundHoldingRecord.currency));
                return;
            } else {
                dualTextView.setText2("");
                return;
            }
        }
        if (columnIndex == 10) {
            DualTextView dualTextView = (DualTextView) view;
            String currency = fundHoldingRecord.currency;
            double value = fundHoldingRecord.cost;
            Double.isNaN(value);
            dualTextView.setText1(AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d));
            // Line one is the cost in the trade currency. For "01", line two is costTwd labeled
            // TWD. For "02" it repeats cost in the trade currency, and otherwise it is blank. A
            // cost of 150000000 is passed to formatAmount as 150.
            if (fundHoldingRecord.settleCurrencyType.equals("01")) {
                double twdValue = fundHoldingRecord.costTwd;
                Double.isNaN(twdValue);
                dualTextView.setText2(AppUtils.formatAmount((byte) 1, "TWD", twdValue / 1000000.0d));
                return;
            }
            if (fundHoldingRecord.settleCurrencyType.equals("02")) {
                String settleCurrency = fundHoldingRecord.currency;
                double settleValue = fundHoldingRecord.cost;
                Double.isNaN(settleValue);
                dualTextView.setText2(AppUtils.formatAmount((byte) 1, settleCurrency, settleValue / 1000000.0d));
                return;
            }
            dualTextView.setText2("");
            return;
        }
        if (columnIndex == 11) {
            DualTextView dualTextView = (DualTextView) view;
            String currency = fundHoldingRecord.currency;
            double value = fundHoldingRecord.marketValue;
            Double.isNaN(value);
            dualTextView.setText1(AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d));
            // Same rule as column 10, using marketValue and marketValueTwd.
            if (fundHoldingRecord.settleCurrencyType.equals("01")) {
                double twdValue = fundHoldingRecord.marketValueTwd;
                Double.isNaN(twdValue);
                dualTextView.setText2(AppUtils.formatAmount((byte) 1, "TWD", twdValue / 1000000.0d));
                return;
            }
            if (fundHoldingRecord.settleCurrencyType.equals("02")) {
                String settleCurrency = fundHoldingRecord.currency;
                double settleValue = fundHoldingRecord.marketValue;
                Double.isNaN(settleValue);
                dualTextView.setText2(AppUtils.formatAmount((byte) 1, settleCurrency, settleValue / 1000000.0d));
                return;
            }
            dualTextView.setText2("");
            return;
        }
        if (columnIndex == 12) {
            TextView textView = (TextView) view;
            String feeCurrency = fundHoldingRecord.feeCurrency;
            // A zero fee shows "-". Otherwise the fee currency's name and the formatted fee are
            // joined by a single space.
            if (fundHoldingRecord.fee != 0) {
                String currencyLabel = AppUtils.currencyName((byte) 1, feeCurrency);
                double value = fundHoldingRecord.fee;
                Double.isNaN(value);
                StringUtils.showJoined(currencyLabel, " ", AppUtils.formatAmount((byte) 1, feeCurrency, value / 1000000.0d), textView);
                return;
            }
            textView.setText("-");
            return;
        }
        if (columnIndex == 13) {
            TextView textView = (TextView) view;
            // The currency used for the label and the amount follows settleCurrencyType: "01"
            // gives TWD, "02" gives the trade currency, and anything else gives an empty code.
            String currency = "TWD";
            if (!fundHoldingRecord.settleCurrencyType.equals("01")) {
                if (fundHoldingRecord.settleCurrencyType.equals("02")) {
                    currency = fundHoldingRecord.currency;
                } else {
                    currency = "";
                }
            }
            String sign = "";
            int color = AppConfig.flatColor;
            long profit = fundHoldingRecord.profit;
            // Only a positive profit gets the "+" prefix and upColor. A negative profit gets
            // downColor and no added prefix. Zero keeps flatColor and no prefix. The same prefix
            // is put in front of both the amount and the rate.
            if (profit > 0) {
                color = AppConfig.upColor;
                sign = "+";
            } else if (profit < 0) {
                color = AppConfig.downColor;
            }
            String currencyLabel = AppUtils.currencyName((byte) 1, currency);
            StringBuilder amountBuilder = StringUtils.builderOf(sign);
            double value = fundHoldingRecord.profit;
            Double.isNaN(value);
            String amountText = StringUtils.appendAmount((byte) 1, currency, value / 1000000.0d, amountBuilder);
            StringBuilder rateBuilder = StringUtils.builderOf(sign);
            DecimalFormat percentFormat = AppConfig.percentFormat;
            double rate = fundHoldingRecord.profitRate;
            Double.isNaN(rate);
            // The cell has three lines: currency name, signed amount, and signed rate in
            // parentheses. A profit of 2500000 with a profitRate of 1250 passes 2.5 and 12.5 to
            // the formatters, each after "+", and "%)" closes the last line. The whole text is
            // shown in the chosen color.
            StringJoiner.showColored(StringUtils.joinAll(currencyLabel, "\n", amountText, "\n(", StringJoiner.appendRate(percentFormat, rate / 100.0d, rateBuilder)), "%)", textView, color);
            return;
        }
        // Same layout and sign rule as column 13, using totalProfit and totalProfitRate.
        if (columnIndex == 14) {
            TextView textView = (TextView) view;
            String currency = "TWD";
            if (!fundHoldingRecord.settleCurrencyType.equals("01")) {
                if (fundHoldingRecord.settleCurrencyType.equals("02")) {
                    currency = fundHoldingRecord.currency;
                } else {
                    currency = "";
                }
            }
            String sign = "";
            int color = AppConfig.flatColor;
            long totalProfit = fundHoldingRecord.totalProfit;
            if (totalProfit > 0) {
                color = AppConfig.upColor;
                sign = "+";
            } else if (totalProfit < 0) {
                color = AppConfig.downColor;
            }
            String currencyLabel = AppUtils.currencyName((byte) 1, currency);
            StringBuilder amountBuilder = StringUtils.builderOf(sign);
            double value = fundHoldingRecord.totalProfit;
            Double.isNaN(value);
            String amountText = StringUtils.appendAmount((byte) 1, currency, value / 1000000.0d, amountBuilder);
            StringBuilder rateBuilder = StringUtils.builderOf(sign);
            DecimalFormat percentFormat = AppConfig.percentFormat;
            double rate = fundHoldingRecord.totalProfitRate;
            Double.isNaN(rate);
            StringJoiner.showColored(StringUtils.joinAll(currencyLabel, "\n", amountText, "\n(", StringJoiner.appendRate(percentFormat, rate / 100.0d, rateBuilder)), "%)", textView, color);
            return;
        }
        if (columnIndex == 15) {
            TextView textView = (TextView) view;
            long averagePrice = fundHoldingRecord.averagePrice;
            String str = "-";
            if (averagePrice != 0) {
                // Average and break-even prices use costFormat instead of priceFormat. Zero shows
                // "-" in both.
                NumberFormat numberFormat = AppConfig.costFormat;
                Double.isNaN(averagePrice);
                str = numberFormat.format(averagePrice / 1000000.0d);
            }
            textView.setText(str);
            return;
        }
        if (columnIndex == 16) {
            TextView textView = (TextView) view;
            long breakEvenPrice = fundHoldingRecord.breakEvenPrice;
            String str = "-";
            if (breakEvenPrice != 0) {
                NumberFormat numberFormat = AppConfig.costFormat;
                Double.isNaN(breakEvenPrice);
                str = numberFormat.format(breakEvenPrice / 1000000.0d);
            }
            textView.setText(str);
            return;
        }
        if (columnIndex == 17) {
            TextView textView = (TextView) view;
            NumberFormat numberFormat = AppConfig.quantityFormat;
            double value = fundHoldingRecord.quantity;
            Double.isNaN(value);
            textView.setText(numberFormat.format(value / 1000000.0d));
            return;
        }
        if (columnIndex == 18) {
            TextView textView = (TextView) view;
            if (!fundHoldingRecord.expiryDate.isEmpty()) {
                textView.setText(fundHoldingRecord.expiryDate.toString());
                return;
            } else {
                textView.setText("-");
                return;
            }
        }
        // Only order type "11" shows remark. Any other type keeps the initial "-".
        if (columnIndex == 19) {
            if (fundHoldingRecord.orderType.equals("11")) {
                s = fundHoldingRecord.remark;
            }
            ((TextView) view).setText(s);
        }
    }

    /**
     * Fills one of 25 columns, 0 to 24, of a kind 17 row from a ValueHolder2's FundProfile.
     * layoutChild passes its own third argument here as columnIndex. Money is in millionths and
     * rates are in hundredths of a percent, as in bindOrderColumn.
     */
    private final void bindDealColumn(View view, int pos, int columnIndex, Object data) {
        FundProfile fundProfile = ((ValueHolder2) data).data;
        // Column 0 needs no screen, so it returns before source is cast to TradeRecordScreen.
        if (columnIndex == 0) {
            ((TextView) view).setText(fundProfile.tradeDate.toString());
            return;
        }
        BaseScreen screen = (TradeRecordScreen) this.source;
        // s starts as "-". Columns 1, 2, 14, 19 and 21 fall back to it, and columns 23 and 24 set
        // it again explicitly.
        String s = "-";
        if (columnIndex == 1) {
            TextView textView = (TextView) view;
            byte side = fundProfile.side;
            if (side == 1) {
                s = screen.host.context.getString(2131693221);
            } else if (side == 2) {
                s = screen.host.context.getString(2131693222);
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 2) {
            TextView textView = (TextView) view;
            if (!fundProfile.exchange.isEmpty()) {
                s = fundProfile.exchange;
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 3) {
            StringUtils.showAppended(new StringBuilder().append(fundProfile.code), fundProfile.name, (TextView) view);
            return;
        }
        // Builds the base currency name, " / ", and then the trade currency name in one builder,
        // and shows the whole string in the cell.
        if (columnIndex == 4) {
            TextView textView = (TextView) view;
            StringBuilder sb = new StringBuilder();
            StringJoiner.appendCurrencyName((byte) 1, fundProfile.baseCurrency, sb, " / ");
            StringJoiner.showCurrencyName((byte) 1, fundProfile.currency, sb, textView);
            return;
        }
        if (columnIndex == 5) {
            TextView textView = (TextView) view;
            // A zero price shows "-". Otherwise the currency name and the price in millionths are
            // joined by a space.
            if (fundProfile.price != 0) {
                String currencyLabel = AppUtils.currencyName((byte) 1, fundProfile.currency);
                String currency = fundProfile.currency;
                double value = fundProfile.price;
                Double.isNaN(value);
                StringUtils.showJoined(currencyLabel, " ", AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d), textView);
                return;
            }
            textView.setText("-");
            return;
        }
        if (columnIndex == 6) {
            TextView textView = (TextView) view;
            // sign starts as "+" and is cleared unless profit is positive, so zero and negative
            // profits get no prefix. The color follows the sign of profit: upColor, downColor, or
            // flatColor for zero.
            String sign = "+";
            int color = AppConfig.flatColor;
            long profit = fundProfile.profit;
            if (profit > 0) {
                color = AppConfig.upColor;
            } else {
                if (profit < 0) {
                    color = AppConfig.downColor;
                }
                sign = "";
            }
            String currencyLabel = AppUtils.currencyName((byte) 1, fundProfile.currency);
            StringBuilder amountBuilder = StringUtils.builderOf(sign);
            String currency = fundProfile.currency;
            double value = fundProfile.profit;
            Double.isNaN(value);
            String amountText = StringUtils.appendAmount((byte) 1, currency, value / 1000000.0d, amountBuilder);
            StringBuilder rateBuilder = StringUtils.builderOf(sign);
            DecimalFormat percentFormat = AppConfig.percentFormat;
            double rate = fundProfile.profitRate;
            Double.isNaN(rate);
            // Unlike bindOrderColumn, this is a single line: name, space, amount, then the rate in
            // parentheses. A profitRate of 250 is passed to percentFormat as 2.5, and "%)" is
            // appended after it.
            StringJoiner.showColored(StringUtils.joinAll(currencyLabel, " ", amountText, "(", StringJoiner.appendRate(percentFormat, rate / 100.0d, rateBuilder)), "%)", textView, color);
            return;
        }
        if (columnIndex == 7) {
            TextView textView = (TextView) view;
            String sign = "+";
            int color = AppConfig.flatColor;
            long totalProfit = fundProfile.totalProfit;
            if (totalProfit > 0) {
                color = AppConfig.upColor;
            } else {
                if (totalProfit < 0) {
                    color = AppConfig.downColor;
                }
                sign = "";
            }
            String currencyLabel = AppUtils.currencyName((byte) 1, fundProfile.currency);
            StringBuilder amountBuilder = StringUtils.builderOf(sign);
            String currency = fundProfile.currency;
            double value = fundProfile.totalProfit;
            Double.isNaN(value);
            String amountText = StringUtils.appendAmount((byte) 1, currency, value / 1000000.0d, amountBuilder);
            StringBuilder rateBuilder = StringUtils.builderOf(sign);
            DecimalFormat percentFormat = AppConfig.percentFormat;
            double rate = fundProfile.totalProfitRate;
            Double.isNaN(rate);
            StringJoiner.showColored(StringUtils.joinAll(currencyLabel, " ", amountText, "(", StringJoiner.appendRate(percentFormat, rate / 100.0d, rateBuilder)), "%)", textView, color);
            return;
        }
        if (columnIndex == 8) {
            TextView textView = (TextView) view;
            long fee = fundProfile.fee;
            // Fee, tax and the other amount each show "-" when zero. Fee and tax use the record's
            // currency, and the other amount uses otherCurrency.
            if (fee != 0) {
                String currency = fundProfile.currency;
                double value = fee;
                Double.isNaN(value);
                textView.setText(AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d));
                return;
            }
            textView.setText("-");
            return;
        }
        if (columnIndex == 9) {
            TextView textView = (TextView) view;
            long tax = fundProfile.tax;
            if (tax != 0) {
                String currency = fundProfile.currency;
                double value = tax;
                Double.isNaN(value);
                textView.setText(AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d));
                return;
            }
            textView.setText("-");
            return;
        }
        if (columnIndex == 10) {
            TextView textView = (TextView) view;
            long otherAmount = fundProfile.otherAmount;
            if (otherAmount != 0) {
                String otherCurrency = fundProfile.otherCurrency;
                double value = otherAmount;
                Double.isNaN(value);
                textView.setText(AppUtils.formatAmount((byte) 1, otherCurrency, value / 1000000.0d));
                return;
            }
            textView.setText("-");
            return;
        }
        if (columnIndex == 11) {
            TextView textView = (TextView) view;
            // With a settle date, the amount is followed by the date in parentheses on a second
            // line. Without one, the amount is followed by a newline and "-", so the cell still
            // has two lines.
            if (!fundProfile.settleDate.isEmpty()) {
                String currency = fundProfile.currency;
                double value = fundProfile.settleAmount;
                Double.isNaN(value);
                StringUtils.showWrapped(AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d), "\n(", fundProfile.settleDate.toString(), ")", textView);
                return;
            }
            String currency = fundProfile.currency;
            double value = fundProfile.settleAmount;
            Double.isNaN(value);
            textView.setText(AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d) + "\n-");
            return;
        }
        // Units are stored in millionths, so 1500000 is formatted as 1.5 with quantityFormat.
        if (columnIndex == 12) {
            TextView textView = (TextView) view;
            NumberFormat numberFormat = AppConfig.quantityFormat;
            double value = fundProfile.units;
            Double.isNaN(value);
            textView.setText(numberFormat.format(value / 1000000.0d));
            return;
        }
        if (columnIndex == 13) {
            TextView textView = (TextView) view;
            // value is scaled by valueScale and followed by valueDate in parentheses on the next
            // line. Unlike the NAV columns, an empty date is not replaced here.
            StringUtils.showWrapped(AppUtils.formatScaled(fundProfile.value, fundProfile.valueScale, 0), "\n(", fundProfile.valueDate.toString(), ")", textView);
            return;
        }
        if (columnIndex == 14) {
            TextView textView = (TextView) view;
            NumberFormat numberFormat = AppConfig.priceFormat;
            double value = fundProfile.nav;
            Double.isNaN(value);
            // The NAV text is built first but shown only when navDate is not empty. Otherwise s,
            // still "-", is shown. Column 19 applies the same rule to latestNav and latestNavDate.
            String navText = StringUtils.wrap(numberFormat.format(value / 1000000.0d), "\n(", fundProfile.navDate.toString(), ")");
            textView.setText(!fundProfile.navDate.isEmpty() ? navText : s);
            return;
        }
        if (columnIndex == 15) {
            TextView textView = (TextView) view;
            // Looks up categoryCode in the cached code table stored under key "7004". A code
            // missing from that table gives a null label and shows an empty cell.
            Label2 label = (Label2) ((Map) ((HashMap) AppState.getInstance().cacheStore.codeTables).get("7004")).get(fundProfile.categoryCode);
            textView.setText(label == null ? "" : label.text);
            return;
        }
        if (columnIndex == 16) {
            TextView textView = (TextView) view;
            if (!fundProfile.agentName.isEmpty()) {
                StringUtils.showAppended(new StringBuilder().append(fundProfile.agentCode), fundProfile.agentName, textView);
                return;
            }
            textView.setText("-");
            return;
        }
        if (columnIndex == 17) {
            TextView textView = (TextView) view;
            String typeLabel = "";
            if (fundProfile.orderType.equals("01")) {
                typeLabel = screen.host.context.getString(2131690417);
            } else if (fundProfile.orderType.equals("02")) {
                typeLabel = screen.host.context.getString(2131690419);
            } else if (fundProfile.orderType.equals("11")) {
                typeLabel = screen.host.context.getString(2131690418);
            }
            StringUtils.showWithSuffix(StringUtils.concat(typeLabel, "/RR"), fundProfile.orderTypeSuffix, textView);
            return;
        }
        if (columnIndex == 18) {
            TextView textView = (TextView) view;
            String currencyLabel = AppUtils.currencyName((byte) 1, fundProfile.currency);
            String currency = fundProfile.currency;
            double value = fundProfile.cost;
            Double.isNaN(value);
            StringUtils.showJoined(currencyLabel, " ", AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d), textView);
            return;
        }
        if (columnIndex == 19) {
            TextView textView = (TextView) view;
            NumberFormat numberFormat = AppConfig.priceFormat;
            double value = fundProfile.latestNav;
            Double.isNaN(value);
            String navText = StringUtils.wrap(numberFormat.format(value / 1000000.0d), "\n(", fundProfile.latestNavDate.toString(), ")");
            textView.setText(!fundProfile.latestNavDate.isEmpty() ? navText : s);
            return;
        }
        if (columnIndex == 20) {
            TextView textView = (TextView) view;
            // Channel "03" shows a single string resource. "05" shows a resource label, a space
            // and channelName. Any other channel shows channelCode, a space, then channelName.
            if (fundProfile.channel.equals("03")) {
                textView.setText(screen.host.context.getString(2131691403));
                return;
            }
            if (fundProfile.channel.equals("05")) {
                StringBuilder sb = new StringBuilder();
                StringUtils.appendResource(screen.host.context, 2131690652, sb, " ");
                StringUtils.showAppended(sb, fundProfile.channelName, textView);
                return;
            }
            StringUtils.showAppended(new StringBuilder().append(fundProfile.channelCode).append(" "), fundProfile.channelName, textView);
            return;
        }
        if (columnIndex == 21) {
            // Only category codes "07", "08", "09" and "10" show remark. Every other code keeps
            // "-".
            if (fundProfile.categoryCode.equals("07") || fundProfile.categoryCode.equals("08") || fundProfile.categoryCode.equals("09") || fundProfile.categoryCode.equals("10")) {
                s = fundProfile.remark;
            }
            ((TextView) view).setText(s);
            return;
        }
        if (columnIndex == 22) {
            ((TextView) view).setText(fundProfile.note);
            return;
        }
        if (columnIndex == 23) {
            TextView textView = (TextView) view;
            if (!fundProfile.reference.isEmpty()) {
                s = fundProfile.reference;
            } else {
                s = "-";
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 24) {
            TextView textView = (TextView) view;
            if (fundProfile.settleType.equals("01")) {
                s = screen.host.context.getString(2131693219);
            } else if (fundProfile.settleType.equals("02")) {
                s = screen.host.context.getString(2131693220);
            } else {
                s = "-";
            }
            textView.setText(s);
        }
    }




    // bind one column of a row item to its cell view; amounts arrive scaled by 10^6
    private final void bindOrderCell(View cellView, int rowPos, int columnIndex, Object item) {
        // The item must be a RowEntry. Any other row type throws ClassCastException here,
        // before any column is set.
        data.TransactionRecord orderData = ((RowEntry) item).record;
        // Column 0 sets an empty string when status is empty, so the cell is always overwritten.
        if (columnIndex == 0) {
            TextView textView0 = (TextView) cellView;
            if (!orderData.status.isEmpty())
                textView0.setText(orderData.status.toString());
            else
                textView0.setText("");
        } else if (columnIndex == 1) {
            TextView textView1 = (TextView) cellView;
            StringJoiner.appendAndSet(new StringBuilder().append(orderData.code), orderData.name, textView1);
        } else if (columnIndex == 2) {
            TextView textView2 = (TextView) cellView;
            StringBuilder builder = new StringBuilder();
            ViewUtils.appendSuffixed((byte) 1, orderData.symbol, builder, " / ");
            ViewUtils.appendAndShow((byte) 1, orderData.currency, builder, textView2);
        } else {
            // Columns 0 to 2 are handled before this cast, so only columns 3 and up need source to
            // be a TransactionPage.
            TransactionPage page = (TransactionPage) source;
            // The quantity is followed directly by a string resource, with no space added between
            // them.
            if (columnIndex == 3) {
                ((TextView) cellView).setText(orderData.quantity + page.host.context.getString(2131689630));
            } else if (columnIndex == 4) {
                TextView textView4 = (TextView) cellView;
                // Side codes "00", "01" and "02" pass string resource ids straight to setText. Any
                // other code blanks the cell.
                if (orderData.side.equals("00")) {
                    textView4.setText(2131690449);
                } else if (orderData.side.equals("01")) {
                    textView4.setText(2131690450);
                } else if (orderData.side.equals("02")) {
                    textView4.setText(2131690451);
                } else {
                    textView4.setText("");
                }
            } else if (columnIndex == 5) {
                TextView textView5 = (TextView) cellView;
                // Columns 5 to 7 show the currency name, a space, and a value in millionths
                // formatted by that currency's rule. A cost of 3000000 is passed as 3.0.
                StringJoiner.joinAndSet(AppUtils.lookupName((byte) 1, orderData.currency), " ", AppUtils.formatValueByCode((byte) 1, orderData.currency, ((double) orderData.cost / 1E06)), textView5);
            } else if (columnIndex == 6) {
                TextView textView6 = (TextView) cellView;
                String value = AppUtils.formatValueByCode((byte) 1, orderData.currency, ((double) orderData.marketValue / 1E06));
                String name = AppUtils.lookupName((byte) 1, orderData.currency);
                StringJoiner.joinAndSet(name, " ", value, textView6);
            } else if (columnIndex == 7) {
                TextView textView7 = (TextView) cellView;
                StringJoiner.joinAndSet(AppUtils.lookupName((byte) 1, orderData.currency), " ", AppUtils.formatValueByCode((byte) 1, orderData.currency, ((double) orderData.profit / 1E06)), textView7);
            } else if (columnIndex == 8) {
                TextView textView8 = (TextView) cellView;
                // Same channel rule as bindDealColumn column 20, using kind, kindName and
                // kindLabel.
                if (orderData.kind.equals("03")) {
                    textView8.setText(page.host.context.getString(2131691403));
                } else if (orderData.kind.equals("05")) {
                    StringBuilder builder = new StringBuilder();
                    StringJoiner.appendResource(page.host.context, 2131690652, builder, " ");
                    StringJoiner.appendAndSet(builder, orderData.kindName, textView8);
                } else {
                    StringJoiner.appendAndSet(new StringBuilder().append(orderData.kindLabel).append(" "), orderData.kindName, textView8);
                }
            } else if (columnIndex == 9) {
                TextView textView9 = (TextView) cellView;
                // A missing rateDate shows "-" alone. Otherwise the rate is formatted with
                // rateDigits, and the date follows in parentheses on a second line.
                if (!orderData.rateDate.isAbsent()) {
                    StringJoiner.joinFourAndSet(AppUtils.formatPriceWithSuffix(orderData.rate, orderData.rateDigits, 0), "\n(", orderData.rateDate.toString(), ")", textView9);
                } else {
                    textView9.setText("-");
                }
            } else if (columnIndex == 10) {
                TextView textView10 = (TextView) cellView;
                // The amount is in millionths, so 12345000 is formatted as 12.345.
                textView10.setText(AppConfig.groupedOptionalSixFourFormat.format(((double) orderData.amount / 1E06)));
            } else if (columnIndex == 11) {
                TextView textView11 = (TextView) cellView;
                // A missing feeDate shows "-". Otherwise the fee in millionths is followed by the
                // date in parentheses on a second line.
                if (!orderData.feeDate.isAbsent()) {
                    textView11.setText(AppConfig.paddedFourOptionalTwoFormat.format(((double) orderData.fee / 1E06)) + "\n(" + orderData.feeDate + ")");
                } else {
                    textView11.setText("-");
                }
            } else if (columnIndex == 12) {
                TextView textView12 = (TextView) cellView;
                // Only the low 8 bits of lot are shown, as a value from 0 to 255, so 300 shows as
                // 44. Zero shows "-".
                if (orderData.lot != 0)
                    textView12.setText(Integer.toString(0xFF & (int) orderData.lot));
                else
                    textView12.setText("-");
            } else if (columnIndex == 13) {
                TextView textView13 = (TextView) cellView;
                if (!orderData.note.isEmpty())
                    textView13.setText(orderData.note);
                else
                    textView13.setText("-");
            } else if (columnIndex == 14) {
                TextView textView14 = (TextView) cellView;
                if (!orderData.memo.isEmpty())
                    textView14.setText(orderData.memo);
                else
                    textView14.setText("-");
            } else if (columnIndex == 15) {
                // Date and time from dateTime are joined by a single space.
                StringBuilder priceBuilder = new StringBuilder();
                priceBuilder.append(orderData.dateTime.date.toString()).append(" ").append(orderData.dateTime.time.toString());
                ((TextView) cellView).setText(priceBuilder.toString());
            } else if (columnIndex == 16) {
                ((TextView) cellView).setText(orderData.remark);
            }
        }
    }

    /**
     * Fills one of 20 columns, 0 to 19, of a kind 19 row from a StateHolder2's FundDividend.
     * layoutChild passes its own third argument here as columnIndex. Most amounts are in
     * millionths, and unitPrice is in ten-thousandths.
     */
    private final void bindSettlementCell(View cellView, int rowPos, int columnIndex, Object item) {
        FundDividend fundDividend = ((StateHolder2) item).state;
        if (columnIndex == 0) {
            TextView textView0 = (TextView) cellView;
            if (!fundDividend.costNote.isAbsent())
                textView0.setText(fundDividend.costNote.toString());
            else
                textView0.setText("-");
        } else {
            // Column 0 returns before this cast, so only columns 1 and up need source to be a
            // DividendScreen.
            DividendScreen page = (DividendScreen) source;
            if (columnIndex == 1) {
                TextView textView1 = (TextView) cellView;
                // Side flag 1 and 2 each map to a string resource. Any other value shows "-".
                if (fundDividend.sideFlag == 1) {
                    textView1.setText(page.host.context.getString(2131693221));
                } else if (fundDividend.sideFlag == 2) {
                    textView1.setText(page.host.context.getString(2131693222));
                } else {
                    textView1.setText("-");
                }
            } else if (columnIndex == 2) {
                TextView textView2 = (TextView) cellView;
                if (!fundDividend.noteText.isEmpty())
                    textView2.setText(fundDividend.noteText);
                else
                    textView2.setText("-");
            } else if (columnIndex == 3) {
                TextView textView3 = (TextView) cellView;
                // Status codes "01" and "02" map to string resources. Any other code shows "-".
                if (fundDividend.statusCode.equals("01"))
                    textView3.setText(page.host.context.getString(2131691251));
                else if (fundDividend.statusCode.equals("02"))
                    textView3.setText(page.host.context.getString(2131691253));
                else
                    textView3.setText("-");
            } else if (columnIndex == 4) {
                TextView textView4 = (TextView) cellView;
                StringJoiner.appendAndSet(new StringBuilder().append(fundDividend.prefix), fundDividend.suffix, textView4);
            } else if (columnIndex == 5) {
                TextView textView5 = (TextView) cellView;
                textView5.setText(AppConfig.groupedOptionalSixFourFormat.format(((double) fundDividend.feeValue / 1E06)));
            } else if (columnIndex == 6) {
                TextView textView6 = (TextView) cellView;
                if (!fundDividend.feeNote.isAbsent())
                    textView6.setText(fundDividend.feeNote.toString());
                else
                    textView6.setText("-");
            } else if (columnIndex == 7) {
                TextView textView7 = (TextView) cellView;
                // Mode codes "01" and "02" pass resource ids straight to setText. Other codes
                // blank the cell rather than showing a dash.
                if (fundDividend.modeCode.equals("01"))
                    textView7.setText(2131690447);
                else if (fundDividend.modeCode.equals("02"))
                    textView7.setText(2131690448);
                else
                    textView7.setText("");
            } else if (columnIndex == 8) {
                TextView textView8 = (TextView) cellView;
                // unitPrice is divided by 10000, not 1000000, so 123456 is formatted as 12.3456.
                textView8.setText(AppConfig.fourDecimalFormat.format((double) fundDividend.unitPrice / 10000.0));
            } else if (columnIndex == 9) {
                TextView textView9 = (TextView) cellView;
                // A zero pricePart shows "-". Otherwise the symbol code supplies both the name and
                // the formatting rule for the value in millionths.
                if (fundDividend.pricePart != 0) {
                    StringJoiner.joinAndSet(AppUtils.lookupName((byte) 1, fundDividend.symbol), " ", AppUtils.formatValueByCode((byte) 1, fundDividend.symbol, ((double) fundDividend.pricePart / 1E06)), textView9);
                } else {
                    textView9.setText("-");
                }
            } else if (columnIndex == 10) {
                TextView textView10 = (TextView) cellView;
                // A zero volumeValue shows "-". Otherwise marketCode supplies the name and the
                // formatting rule.
                if (fundDividend.volumeValue != 0) {
                    StringJoiner.joinAndSet(AppUtils.lookupName((byte) 1, fundDividend.marketCode), " ", AppUtils.formatValueByCode((byte) 1, fundDividend.marketCode, ((double) fundDividend.volumeValue / 1E06)), textView10);
                } else {
                    textView10.setText("-");
                }
            } else if (columnIndex == 11) {
                TextView textView11 = (TextView) cellView;
                textView11.setText(AppConfig.groupedOptionalSixFormat.format(((double) fundDividend.totalValue / 1E06)));
            } else if (columnIndex == 12) {
                TextView textView12 = (TextView) cellView;
                // Same channel rule as bindDealColumn column 20, with kindCount in place of the
                // channel code.
                if (fundDividend.kindCode.equals("03"))
                    textView12.setText(page.host.context.getString(2131691403));
                else if (fundDividend.kindCode.equals("05")) {
                    StringBuilder builder = new StringBuilder();
                    StringJoiner.appendResource(page.host.context, 2131690652, builder, " ");
                    StringJoiner.appendAndSet(builder, fundDividend.kindText, textView12);
                } else
                    StringJoiner.appendAndSet(new StringBuilder().append(fundDividend.kindCount).append(" "), fundDividend.kindText, textView12);
            } else if (columnIndex == 13) {
                TextView textView13 = (TextView) cellView;
                if (!fundDividend.extraNote.isAbsent())
                    textView13.setText(fundDividend.extraNote.toString());
                else
                    textView13.setText("-");
            } else if (columnIndex == 14) {
                TextView textView14 = (TextView) cellView;
                textView14.setText(AppConfig.paddedTwoOptionalFourFormat.format(((double) fundDividend.extraValue / 1E06)));
            } else if (columnIndex == 15) {
                TextView textView15 = (TextView) cellView;
                // A zero rawVolume shows "-". Otherwise it is divided by 1000000 before
                // formatting.
                if (fundDividend.rawVolume != 0)
                    textView15.setText(AppConfig.groupedOptionalSixFourFormat.format(((double) fundDividend.rawVolume / 1E06)));
                else
                    textView15.setText("-");
            } else if (columnIndex == 16) {
                TextView textView16 = (TextView) cellView;
                if (!fundDividend.infoText.isEmpty())
                    textView16.setText(fundDividend.infoText);
                else
                    textView16.setText("-");
            } else if (columnIndex == 17) {
                TextView textView17 = (TextView) cellView;
                if (fundDividend.levelCode.equals("01"))
                    textView17.setText(page.host.context.getString(2131693219));
                else if (fundDividend.levelCode.equals("02"))
                    textView17.setText(page.host.context.getString(2131693220));
                else
                    textView17.setText("-");
            } else if (columnIndex == 18) {
                TextView textView18 = (TextView) cellView;
                if (!fundDividend.levelText.isEmpty())
                    textView18.setText(fundDividend.levelText);
                else
                    textView18.setText("-");
            } else if (columnIndex == 19) {
                TextView textView19 = (TextView) cellView;
                // A missing bonusNote shows "-". Otherwise bonusValue in millionths is followed by
                // the note in parentheses on a second line.
                if (!fundDividend.bonusNote.isAbsent()) {
                    StringJoiner.joinFourAndSet(AppConfig.paddedFourOptionalTwoFormat.format(((double) fundDividend.bonusValue / 1E06)), "\n(", fundDividend.bonusNote.toString(), ")", textView19);
                } else
                    textView19.setText("-");
            }
        }
    }

    /**
     * Fills one of 10 columns, 0 to 9, of a kind 22 row from a SessionHolder's AccountRecord3.
     * layoutChild passes its own third argument here as columnIndex. The price in column 2 is in
     * millionths and follows the record currency's formatting rule.
     */
    private final void bindQuoteCell(View cellView, int rowPos, int columnIndex, Object item) {
        AccountRecord3 record = ((SessionHolder) item).session;
        if (columnIndex == 0) {
            ((TextView) cellView).setText(record.orderNo.toString());
        } else if (columnIndex == 1) {
            ((TextView) cellView).setText(record.statusNote.toString());
        } else if (columnIndex == 2) {
            TextView textView2 = (TextView) cellView;
            StringBuilder builder = new StringBuilder();
            ViewUtils.appendSuffixed((byte) 1, record.currency, builder, " ");
            textView2.setText(StringJoiner.formatAndJoin((byte) 1, record.currency, ((double) record.price / 1E06), builder));
        } else {
            // Columns 0 to 2 return before this cast, so only columns 3 and up need source to be a
            // TradePage.
            TradePage page = (TradePage) source;
            // Type codes "01" and "02" map to string resources, and other codes blank the cell. In
            // column 6, channel codes "06" and "07" show a fixed string resource, and every other
            // code shows altText.
            if (columnIndex == 3) {
                ((TextView) cellView).setText(record.typeCode.equals("01") ? page.host.context.getString(2131690650) : (record.typeCode.equals("02") ? page.host.context.getString(2131690651) : ""));
            } else if (columnIndex == 4) {
                ((TextView) cellView).setText(record.dateText);
            } else if (columnIndex == 5) {
                ((TextView) cellView).setText(record.typeText);
            } else if (columnIndex == 6) {
                ((TextView) cellView).setText(!record.channelCode.equals("06") && !record.channelCode.equals("07") ? record.altText : page.host.context.getString(2131690652));
            } else if (columnIndex == 7) {
                ((TextView) cellView).setText(!record.channelCode.equals("06") && !record.channelCode.equals("07") ? record.label : record.label);
            } else if (columnIndex == 8) {
                ((TextView) cellView).setText(record.refText);
            } else if (columnIndex == 9) {
                ((TextView) cellView).setText(record.memo);
            }
        }
    }

    /**
     * Fills one of 10 columns, 0 to 9, of a kind 24 row from a ValueHolder5's OrderRecord2.
     * layoutChild passes its own third argument here as columnIndex. Column 1 looks up the market
     * name for symbol in the table keyed "2028".
     */
    private final void bindAccountCell(View cellView, int rowPos, int columnIndex, Object item) {
        OrderRecord2 orderRecord = ((ValueHolder5) item).value;
        if (columnIndex == 0) {
            ((TextView) cellView).setText(orderRecord.account.name.toString());
        } else if (columnIndex == 1) {
            ((TextView) cellView).setText(AppUtils.lookupMarketName("2028", orderRecord.symbol));
        } else {
            // Columns 0 and 1 return before this cast, so only columns 2 and up need source to be
            // a FilterPanel2.
            FilterPanel2 panel = (FilterPanel2) source;
            if (columnIndex == 2) {
                TextView textView2 = (TextView) cellView;
                // Side codes "01" and "02" map to two string resources. Other codes blank the
                // cell.
                textView2.setText(orderRecord.sideCode.equals("01") ? panel.host.context.getString(2131690446) : (orderRecord.sideCode.equals("02") ? panel.host.context.getString(2131690445) : ""));
            } else if (columnIndex == 3) {
                ((TextView) cellView).setText(orderRecord.tradeText);
            } else if (columnIndex == 4) {
                ((TextView) cellView).setText(orderRecord.tradeSubText);
            } else if (columnIndex == 5) {
                ((TextView) cellView).setText(!orderRecord.priceNote.isAbsent() ? orderRecord.priceNote.toString() : "-");
            } else if (columnIndex == 6) {
                ((TextView) cellView).setText(!orderRecord.qtyNote.isAbsent() ? orderRecord.qtyNote.toString() : "-");
            } else if (columnIndex == 7) {
                TextView textView7 = (TextView) cellView;
                // Level codes "01" and "02" read entries 1 and 2 of a string array resource, so
                // that array needs at least three entries. Any other level shows an empty cell.
                String[] array = panel.host.context.getResources().getStringArray(2130903060);
                textView7.setText(orderRecord.levelCode.equals("01") ? array[1] : (orderRecord.levelCode.equals("02") ? array[2] : ""));
            } else if (columnIndex == 8) {
                ((TextView) cellView).setText(orderRecord.memoText);
            } else if (columnIndex == 9) {
                ((TextView) cellView).setText(orderRecord.tag.toString());
            }
        }
    }

    /**
     * Fills one of 10 columns, 0 to 9, of a kind 27 row from a RecordHolder's ReportInfo.
     * layoutChild passes its own third argument here as columnIndex. This method does not read
     * source.
     */
    private final void bindHoldingCell(View cellView, int rowPos, int columnIndex, Object item) {
        ReportInfo reportInfo = ((RecordHolder) item).record;
        if (columnIndex == 0) {
            TextView textView0 = (TextView) cellView;
            // Absent notes show "--", two dashes, where most other bind methods use one.
            if (!reportInfo.quoteInfo.priceNote.isAbsent())
                textView0.setText(reportInfo.quoteInfo.priceNote.toString());
            else
                textView0.setText("--");
        } else if (columnIndex == 1) {
            TextView textView1 = (TextView) cellView;
            if (!reportInfo.remarkNote.isAbsent())
                textView1.setText(reportInfo.remarkNote.toString());
            else
                textView1.setText("--");
        } else if (columnIndex == 2) {
            StringBuilder builder = new StringBuilder();
            // The group shows as its code in parentheses followed directly by its name.
            builder.append("(").append(reportInfo.groupCode).append(")").append(reportInfo.groupName);
            ((TextView) cellView).setText(builder.toString());
        } else if (columnIndex == 3) {
            TextView textView3 = (TextView) cellView;
            // rawValue is divided by 10 to the power of scale, so 123456 with scale 3 is formatted
            // as 123.456.
            double rawValue = (double) reportInfo.rawValue;
            double pow = Math.pow(10.0, reportInfo.scale);
            textView3.setText(AppConfig.groupedOptionalEightDigitFormat.format(rawValue / pow));
        } else if (columnIndex == 4) {
            ((TextView) cellView).setText(reportInfo.tradeDate);
        } else if (columnIndex == 5) {
            TextView textView5 = (TextView) cellView;
            // A zero volume blanks the cell. Any other value is divided by 1000000 before
            // formatting.
            if (reportInfo.volume != 0)
                textView5.setText(AppConfig.groupedOptionalSixFourFormat.format(((double) reportInfo.volume / 1E06)));
            else
                textView5.setText("");
        } else if (columnIndex == 6) {
            ((TextView) cellView).setText(reportInfo.tradeCount);
        } else if (columnIndex == 7) {
            ((TextView) cellView).setText(reportInfo.highText);
        } else if (columnIndex == 8) {
            ((TextView) cellView).setText(reportInfo.lowText);
        } else if (columnIndex == 9) {
            ((TextView) cellView).setText(reportInfo.tagNote.toString());
        }
    }

    private final void releaseBindings() {
    }

    private final void clearBindings() {}

    private final void recycle() {}

    // money columns are in hundredths, shown without decimals for TWD
    private final void bindStockCell(View cellView, int rowPos, int columnIndex, Object item) {
        // Kind 6 row from a ValueHolder6's AccountInfo. layoutChild passes its own third argument
        // here as columnIndex. source is not read, so every money column follows the record's own
        // currency.
        AccountInfo accountInfo = ((ValueHolder6) item).value;
        if (columnIndex == 0) {
            ((TextView) cellView).setText(accountInfo.accountName);
        } else if (columnIndex == 1) {
            ((TextView) cellView).setText(accountInfo.accountCode);
        } else if (columnIndex == 2) {
            TextView textView2 = (TextView) cellView;
            textView2.setText(accountInfo.statusText);
            // Only column 2 sets a text color: 'B' uses colorYellowSoft, 'S' uses colorSteelDim,
            // and anything else uses -1, which as an Android color int equals Color.WHITE.
            if (accountInfo.sideChar == 'B')
                textView2.setTextColor(AppConfig.colorYellowSoft);
            else if (accountInfo.sideChar == 'S')
                textView2.setTextColor(AppConfig.colorSteelDim);
            else
                textView2.setTextColor(-1);
        } else if (columnIndex == 3) {
            ((TextView) cellView).setText(AppConfig.wholeNumberFormat.format(accountInfo.quantity));
        } else if (columnIndex == 4) {
            TextView textView4 = (TextView) cellView;
            // rate is in hundredths, so 1575 is formatted as 15.75.
            textView4.setText(AppConfig.twoDecimalFormat.format((double) accountInfo.rate / 100.0));
        } else if (columnIndex == 5) {
            TextView textView5 = (TextView) cellView;
            // The value is divided by 100.0 before formatting, so a valueA of 123456 is passed as
            // 1234.56 to whichever format the currency selects.
            if (accountInfo.currency.equals("TWD"))
                textView5.setText(AppConfig.groupedIntegerFormat.format(accountInfo.valueA / 100.0));
            else
                textView5.setText(AppConfig.groupedTwoDecimalFormat.format(accountInfo.valueA / 100.0));
        } else if (columnIndex == 6) {
            TextView textView6 = (TextView) cellView;
            long field6 = accountInfo.valueB;
            if (accountInfo.currency.equals("TWD"))
                textView6.setText(AppConfig.groupedIntegerFormat.format(field6 / 100.0));
            else
                textView6.setText(AppConfig.groupedTwoDecimalFormat.format(field6 / 100.0));
        } else if (columnIndex == 7) {
            TextView textView7 = (TextView) cellView;
            double value = accountInfo.valueC;
            if (accountInfo.currency.equals("TWD"))
                textView7.setText(AppConfig.groupedIntegerFormat.format(value / 100.0));
            else
                textView7.setText(AppConfig.groupedTwoDecimalFormat.format(value / 100.0));
        } else if (columnIndex == 8) {
            TextView textView8 = (TextView) cellView;
            long field8 = accountInfo.valueD;
            if (accountInfo.currency.equals("TWD"))
                textView8.setText(AppConfig.groupedIntegerFormat.format(field8 / 100.0));
            else
                textView8.setText(AppConfig.groupedTwoDecimalFormat.format(field8 / 100.0));
        } else if (columnIndex == 9) {
            TextView textView9 = (TextView) cellView;
            double valueE = accountInfo.valueE;
            if (accountInfo.currency.equals("TWD"))
                textView9.setText(AppConfig.groupedIntegerFormat.format(valueE / 100.0));
            else
                textView9.setText(AppConfig.groupedTwoDecimalFormat.format(valueE / 100.0));
        } else if (columnIndex == 10) {
            TextView textView10 = (TextView) cellView;
            long field10 = accountInfo.valueF;
            if (accountInfo.currency.equals("TWD"))
                textView10.setText(AppConfig.groupedIntegerFormat.format(field10 / 100.0));
            else
                textView10.setText(AppConfig.groupedTwoDecimalFormat.format(field10 / 100.0));
        } else if (columnIndex == 11) {
            TextView textView11 = (TextView) cellView;
            long amount = 0L;
            // Columns 11 and 12 pick the bid or ask field by kindChar '3' or '4'. Any other kind
            // leaves amount at 0, which is still formatted.
            if (accountInfo.kindChar == '3')
                amount = accountInfo.bidVolume;
            else if (accountInfo.kindChar == '4')
                amount = accountInfo.askVolume;
            if (accountInfo.currency.equals("TWD"))
                textView11.setText(AppConfig.groupedIntegerFormat.format(amount / 100.0));
            else
                textView11.setText(AppConfig.groupedTwoDecimalFormat.format(amount / 100.0));
        } else if (columnIndex == 12) {
            TextView textView12 = (TextView) cellView;
            long amount = 0L;
            if (accountInfo.kindChar == '3')
                amount = accountInfo.bidValue;
            else if (accountInfo.kindChar == '4')
                amount = accountInfo.askValue;
            if (accountInfo.currency.equals("TWD"))
                textView12.setText(AppConfig.groupedIntegerFormat.format(amount / 100.0));
            else
                textView12.setText(AppConfig.groupedTwoDecimalFormat.format(amount / 100.0));
        } else if (columnIndex == 13) {
            TextView textView13 = (TextView) cellView;
            // intValue is an int. Dividing by 100.0 promotes it to double, so it is scaled like
            // the long columns.
            int intValue = accountInfo.intValue;
            if (accountInfo.currency.equals("TWD"))
                textView13.setText(AppConfig.groupedIntegerFormat.format(intValue / 100.0));
            else
                textView13.setText(AppConfig.groupedTwoDecimalFormat.format(intValue / 100.0));
        } else if (columnIndex == 14) {
            TextView textView14 = (TextView) cellView;
            double valueG = accountInfo.valueG;
            if (accountInfo.currency.equals("TWD"))
                textView14.setText(AppConfig.groupedIntegerFormat.format(valueG / 100.0));
            else
                textView14.setText(AppConfig.groupedTwoDecimalFormat.format(valueG / 100.0));
        } else if (columnIndex == 15) {
            TextView textView15 = (TextView) cellView;
            double valueH = accountInfo.valueH;
            if (accountInfo.currency.equals("TWD"))
                textView15.setText(AppConfig.groupedIntegerFormat.format(valueH / 100.0));
            else
                textView15.setText(AppConfig.groupedTwoDecimalFormat.format(valueH / 100.0));
        } else if (columnIndex == 16) {
            TextView textView16 = (TextView) cellView;
            // The currency and the remark go through one helper that appends the remark after the
            // currency text.
            StringJoiner.appendAndSet(new StringBuilder().append(accountInfo.currency), accountInfo.remark, textView16);
        } else if (columnIndex == 17) {
            ((TextView) cellView).setText(accountInfo.detailText);
        } else if (columnIndex == 18) {
            ((TextView) cellView).setText(accountInfo.ownerNote.toString());
        }
    }




    /* ----------------------------------------------------------------
     * Cell bindings
     * ---------------------------------------------------------------- */

    private final void bindOrderCell2(
            final View template, final int column,
            final int row, final Object data) {
        // Fills one of 17 columns, 0 to 16, of a kind 7 horizontal row from an ItemHolder3.
        // layoutChild passes its own second argument here as column. The side color is set before
        // any column returns, so every cell in the row gets it.
        final app.codec.OrderRecord3 rec =
                ((ItemHolder3) data).item;
        final int fg;
        // 'B' uses colorYellowSoft, 'S' uses colorSteelDim, and any other side uses Color.WHITE.
        // This matches the side colors in bindStockCell and bindPositionCell.
        if (rec.side == 'B') {
            fg = AppConfig.colorYellowSoft;
        } else if (rec.side == 'S') {
            fg = AppConfig.colorSteelDim;
        } else {
            fg = Color.WHITE;
        }
        final TextView tv = (TextView) template;
        tv.setTextColor(fg);
        if (column == 0) {
            tv.setText(rec.id.toString());
            return;
        }
        if (column == 1) {
            tv.setText(rec.column1Text);
            return;
        }
        if (column == 2) {
            tv.setText(rec.column2Text);
            return;
        }
        if (column == 3) {
            tv.setText(rec.column3Text);
            return;
        }
        if (column == 4) {
            tv.setText(AppConfig.wholeNumberFormat.format(rec.quantity));
            return;
        }
        if (column == 5) {
            // column5Value is in hundredths, so 2550 is formatted as 25.50.
            tv.setText(AppConfig.twoDecimalFormat.format(rec.column5Value / 100.0));
            return;
        }
        // Columns 0 to 5 return before this cast. From column 6 on, the currency and type come
        // from the screen's selectedItem, not from the row, so all rows use the same currency.
        final CalculatorDetailPage act =
                ((CalculatorDetailPage) source);
        if (column == 6) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column6Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column6Amount / 100.0));
            }
            return;
        }
        if (column == 7) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column7Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column7Amount / 100.0));
            }
            return;
        }
        if (column == 8) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column8Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column8Amount / 100.0));
            }
            return;
        }
        if (column == 9) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column9Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column9Amount / 100.0));
            }
            return;
        }
        if (column == 10) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column10Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column10Amount / 100.0));
            }
            return;
        }
        if (column == 11) {
            // Columns 11 and 12 pick the type 3 or type 4 amount by selectedItem.type. Any other
            // type shows 0 formatted by the currency rule.
            long amt = 0L;
            if (act.selectedItem.type == '3') {
                amt = rec.type3Column11Amount;
            } else if (act.selectedItem.type == '4') {
                amt = rec.type4Column11Amount;
            }
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(amt / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(amt / 100.0));
            }
            return;
        }
        if (column == 12) {
            long amt = 0L;
            if (act.selectedItem.type == '3') {
                amt = rec.type3Column12Amount;
            } else if (act.selectedItem.type == '4') {
                amt = rec.type4Column12Amount;
            }
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(amt / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(amt / 100.0));
            }
            return;
        }
        if (column == 13) {
            // column13Amount is an int and is scaled by 100.0 like the long amounts.
            final int premium = rec.column13Amount;
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(premium / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(premium / 100.0));
            }
            return;
        }
        if (column == 14) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column14Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column14Amount / 100.0));
            }
            return;
        }
        if (column == 15) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column15Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column15Amount / 100.0));
            }
            return;
        }
        if (column == 16) {
            tv.setText(rec.column16Text);
            return;
        }
    }

    /**
     * Fills one of 17 columns, 0 to 16, of a kind 8 row from a DataHolder4's TradeRecord.
     * layoutChild passes its own third argument here as column. Every amount follows the record's
     * own currency, and source is not read.
     */
    private final void bindTradeCell(
            final View template, final int row,
            final int column, final Object data) {
        final TradeRecord rec =
                ((DataHolder4) data).data;
        final TextView tv;
        if (column == 0) {
            tv = (TextView) template;
            tv.setText(rec.column0Text);
            return;
        }
        if (column == 1) {
            tv = (TextView) template;
            tv.setText(rec.column1Text);
            return;
        }
        if (column == 2) {
            tv = (TextView) template;
            // The day-trade types 'W' and 'X' each map to a fixed text literal. Any other type
            // blanks the cell.
            final char tradeType = rec.dayTradeType;
            final String text;
            if (tradeType == 'W') {
                text = "\u73fe\u80a1\u7576\u6c96";
            } else if (tradeType == 'X') {
                text = "\u8cc7\u5238\u7576\u6c96";
            } else {
                text = "";
            }
            tv.setText(text);
            return;
        }
        if (column == 3) {
            tv = (TextView) template;
            tv.setText(AppConfig.wholeNumberFormat.format(rec.quantity));
            return;
        }
        if (column == 4) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column4Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column4Amount / 100.0));
            }
            return;
        }
        if (column == 5) {
            tv = (TextView) template;
            // column5Value is in hundredths and always uses twoDecimalFormat, whatever the
            // currency. Column 9 follows the same rule.
            tv.setText(AppConfig.twoDecimalFormat.format(rec.column5Value / 100.0));
            return;
        }
        if (column == 6) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column6Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column6Amount / 100.0));
            }
            return;
        }
        if (column == 7) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column7Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column7Amount / 100.0));
            }
            return;
        }
        if (column == 8) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column8Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column8Amount / 100.0));
            }
            return;
        }
        if (column == 9) {
            tv = (TextView) template;
            tv.setText(AppConfig.twoDecimalFormat.format(rec.column9Value / 100.0));
            return;
        }
        if (column == 10) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column10Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column10Amount / 100.0));
            }
            return;
        }
        if (column == 11) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column11Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column11Amount / 100.0));
            }
            return;
        }
        if (column == 12) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column12Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column12Amount / 100.0));
            }
            return;
        }
        if (column == 13) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column13Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column13Amount / 100.0));
            }
            return;
        }
        if (column == 14) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column14Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column14Amount / 100.0));
            }
            return;
        }
        if (column == 15) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column15Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column15Amount / 100.0));
            }
            return;
        }
        if (column == 16) {
            tv = (TextView) template;
            tv.setText(rec.id.toString());
            return;
        }
    }

    /**
     * Fills one of 12 columns, 0 to 11, of a kind 9 horizontal row from a ProductHolder.
     * layoutChild passes its own second argument here as column. Every cell first gets the side
     * color, as in bindOrderCell2.
     */
    private final void bindPositionCell(
            final View template, final int column,
            final int row, final Object data) {
        final app.codec.PositionRow rec =
                ((ProductHolder) data).product;
        final int fg;
        if (rec.side == 'B') {
            fg = AppConfig.colorYellowSoft;
        } else if (rec.side == 'S') {
            fg = AppConfig.colorSteelDim;
        } else {
            fg = Color.WHITE;
        }
        final TextView tv = (TextView) template;
        tv.setTextColor(fg);
        if (column == 0) {
            tv.setText(rec.column0Text);
            return;
        }
        if (column == 1) {
            tv.setText(rec.column1Text);
            return;
        }
        if (column == 2) {
            tv.setText(rec.column2Text);
            return;
        }
        if (column == 3) {
            // unitSize is masked to its low 16 bits, which gives a value from 0 to 65535, and then
            // multiplied by quantity. A unitSize of 1000 and a quantity of 3 show 3000.
            final long depth =
                    (rec.unitSize & 0xFFFF) * rec.quantity;
            tv.setText(AppConfig.wholeNumberFormat.format(depth));
            return;
        }
        if (column == 4) {
            tv.setText(AppConfig.twoDecimalFormat.format(rec.column4Value / 100.0));
            return;
        }
        // Columns 0 to 4 return before this cast. From column 5 on, the currency comes from the
        // screen's data, so all rows share one currency.
        final HorizontalListHolder act =
                ((HorizontalListHolder) source);
        if (column == 5) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column5Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column5Amount / 100.0));
            }
            return;
        }
        if (column == 6) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column6Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column6Amount / 100.0));
            }
            return;
        }
        if (column == 7) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column7Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column7Amount / 100.0));
            }
            return;
        }
        if (column == 8) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column8Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column8Amount / 100.0));
            }
            return;
        }
        if (column == 9) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column9Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column9Amount / 100.0));
            }
            return;
        }
        if (column == 10) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column10Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column10Amount / 100.0));
            }
            return;
        }
        if (column == 11) {
            tv.setText(rec.column11Text);
            return;
        }
    }

    /**
     * Fills one of 11 columns, 0 to 10, of a kind 10 row from a SettingsHolder. layoutChild passes
     * its own third argument here as column. Only column 0 reads source.
     */
    private final void bindDetailCell(
            final View template, final int row,
            final int column, final Object data) {
        final SettingsHolder wrapper =
                ((SettingsHolder) data);
        final app.codec.DetailInfo rec = wrapper.settings;
        final ViewGroup container;
        final TextView nameLabel;
        final TextView codeLabel;

        if (column == 0) {
            // getChildViews for kind 10 adds the button first and the checkbox second, so the
            // children must be read in that order.
            container = (FrameLayout) template;
            final Button swapBtn =
                    (Button) container.getChildAt(0);
            final CheckBox checkBox =
                    (CheckBox) container.getChildAt(1);
            final GroupedListScreen self =
                    (GroupedListScreen) source;
            // Page 0 shows the button. Any other page shows the checkbox, checked from the
            // holder's modified flag.
            if (self.pageIndex == 0) {
                swapBtn.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            } else {
                swapBtn.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(wrapper.modified);
            }
            // Both listeners are replaced on every bind, whichever one is visible. The checkbox
            // listener receives this factory, the holder and the checkbox itself, with the value
            // 8.
            swapBtn.setOnClickListener(new CheckBoxClickListener5(1));
            checkBox.setOnClickListener(new app.list.ActionClickListener(
                    CellViewFactory.this, wrapper, checkBox, 8));
            return;
        }
        if (column == 1) {
            container = (ViewGroup) template;
            nameLabel = (TextView) container.getChildAt(0);
            codeLabel = (TextView) container.getChildAt(1);
            // Columns 1, 2 and 6 each hold two stacked texts from getChildViews. Only type '3'
            // shows the second one, and visibility is set in both branches, so a cell's earlier
            // state does not carry over.
            if (rec.type == '3') {
                codeLabel.setVisibility(View.VISIBLE);
                nameLabel.setText(rec.column1Text);
                codeLabel.setText(rec.column1SecondText);
            } else {
                codeLabel.setVisibility(View.GONE);
                nameLabel.setText(rec.column1Text);
            }
            return;
        }
        if (column == 2) {
            container = (ViewGroup) template;
            nameLabel = (TextView) container.getChildAt(0);
            codeLabel = (TextView) container.getChildAt(1);
            if (rec.type == '3') {
                codeLabel.setVisibility(View.VISIBLE);
                // For type '3', the first line is String.valueOf(column2Value) and the second goes
                // through appendAndSetText. For other types, the first line itself takes the
                // appendAndSetText path.
                nameLabel.setText(String.valueOf(rec.column2Value));
                text.TextHelper.appendAndSetText(
                        new StringBuilder(""), rec.column2SecondValue, codeLabel);
            } else {
                codeLabel.setVisibility(View.GONE);
                text.TextHelper.appendAndSetText(
                        new StringBuilder(""), rec.column2Value, nameLabel);
            }
            return;
        }
        if (column == 3) {
            final TextView tv = (TextView) template;
            tv.setText(AppConfig.wholeNumberFormat.format(rec.quantity));
            return;
        }
        if (column == 4) {
            final TextView tv = (TextView) template;
            return;
        }
        if (column == 5) {
            final TextView tv = (TextView) template;
            // column5Value is in ten-thousandths, so 123450 is formatted as 12.345 with
            // defaultPriceFormat.
            tv.setText(AppConfig.defaultPriceFormat.format(rec.column5Value / 10000.0));
            return;
        }
        if (column == 6) {
            container = (ViewGroup) template;
            nameLabel = (TextView) container.getChildAt(0);
            codeLabel = (TextView) container.getChildAt(1);
            // Both prices are formatted with their own suffix argument. The second one is shown
            // only for type '3'.
            if (rec.type == '3') {
                codeLabel.setVisibility(View.VISIBLE);
                nameLabel.setText(
                        AppUtils.formatPriceWithSuffix(rec.column6Price, rec.column6PriceSuffix, 0));
                codeLabel.setText(
                        AppUtils.formatPriceWithSuffix(rec.column6SecondPrice, rec.column6SecondPriceSuffix, 0));
            } else {
                codeLabel.setVisibility(View.GONE);
                nameLabel.setText(
                        AppUtils.formatPriceWithSuffix(rec.column6Price, rec.column6PriceSuffix, 0));
            }
            return;
        }
        if (column == 7) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column7Text);
            return;
        }
        if (column == 8) {
            final TextView tv = (TextView) template;
            // Columns 8 and 9 read from the record's nested details object rather than from the
            // record itself.
            tv.setText(rec.details.column8Text);
            return;
        }
        if (column == 9) {
            final TextView tv = (TextView) template;
            tv.setText(rec.details.column9Text);
            return;
        }
        if (column == 10) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column10Text);
            return;
        }
    }

    /**
     * Fills one of 10 columns, 0 to 9, of a kind 11 horizontal row from a QuoteHolder. layoutChild
     * passes its own second argument here as column. source is not read.
     */
    private final void bindSummaryCell(
            final View template, final int column,
            final int row, final Object data) {
        final app.codec.PositionInfo rec =
                ((QuoteHolder) data).quote;

        if (column == 0) {
            final TextView tv = (TextView) template;
            tv.setText(rec.id.toString());
            return;
        }
        if (column == 1) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column1Text);
            return;
        }
        if (column == 2) {
            // getChildViews for kind 11 gives column 2 three children: a single text first, then
            // two horizontal rows of two texts each.
            final ViewGroup container1 = (ViewGroup) template;
            final TextView innerTv0 =
                    (TextView) container1.getChildAt(0);
            final ViewGroup optionContainer2 =
                    (ViewGroup) container1.getChildAt(1);
            final ViewGroup optionContainer3 =
                    (ViewGroup) container1.getChildAt(2);
            final TextView optTv04;
            final TextView optTv05;
            final TextView optTv06;
            final TextView optTv07;

            // Type '3' hides the single text and shows both rows. Any other type shows only the
            // single text, fills it and returns before the row texts are touched.
            if (rec.type == '3') {
                innerTv0.setVisibility(View.GONE);
                optionContainer2.setVisibility(View.VISIBLE);
                optionContainer3.setVisibility(View.VISIBLE);

                optTv04 = (TextView) optionContainer2.getChildAt(0);
                optTv05 = (TextView) optionContainer2.getChildAt(1);
                optTv06 = (TextView) optionContainer3.getChildAt(0);
                optTv07 = (TextView) optionContainer3.getChildAt(1);
            } else {
                innerTv0.setVisibility(View.VISIBLE);
                optionContainer2.setVisibility(View.GONE);
                optionContainer3.setVisibility(View.GONE);
                text.TextHelper.appendAndSetText(
                        new StringBuilder(""), rec.column2Value, innerTv0);
                return;
            }

            // The first row gets column1Text and column2Value. The second row gets
            // column2SecondText and column2SecondValue.
            optTv04.setText(rec.column1Text);
            text.TextHelper.appendAndSetText(
                    new StringBuilder(""), rec.column2Value, optTv05);
            optTv06.setText(rec.column2SecondText);
            text.TextHelper.appendAndSetText(
                    new StringBuilder(""), rec.column2SecondValue, optTv07);
            return;
        }
        if (column == 3) {
            final TextView tv = (TextView) template;
            tv.setText(AppConfig.wholeNumberFormat.format(rec.quantity));
            return;
        }
        if (column == 4) {
            final TextView tv = (TextView) template;
            // column4Value is in ten-thousandths, so 12345 is formatted as 1.2345.
            tv.setText(
                    AppConfig.paddedTwoOptionalTwoFormat.format(rec.column4Value / 10000.0));
            return;
        }
        if (column == 5) {
            final TextView tv = (TextView) template;
            // Two prices, each formatted with its own suffix argument, are joined by " / ".
            tv.setText(
                    AppUtils.formatPriceWithSuffix(rec.column5Price, rec.column5PriceSuffix, 0)
                    + " / "
                    + AppUtils.formatPriceWithSuffix(rec.column5SecondPrice, rec.column5SecondPriceSuffix, 0));
            return;
        }
        if (column == 6) {
            final TextView tv = (TextView) template;
            return;
        }
        if (column == 7) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column7Text);
            return;
        }
        if (column == 8) {
            final TextView tv = (TextView) template;
            text.TextHelper.appendAndSetText(
                    new StringBuilder(""), rec.column8Value, tv);
            return;
        }
        if (column == 9) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column9Text);
            return;
        }
    }

    /**
    * Which bind method runs, and the class of source, must agree: fund rows cast source to
    * ListPanelScreen and trade rows cast it to FundPortfolioDetailScreen, so a mismatch throws
    * ClassCastException on the first cell.
    */


    // Fills one column cell of a fund row; column 0 holds an action button and a selection box.
    private final void bindFundRow(View view, int row, int column, Object item) {
      // Fills one of 9 columns, 0 to 8, of a kind 13 row from a StateHolder. layoutChild passes
      // its own third argument here as column.
      StateHolder holder = (StateHolder)item;
      FundRecord record = holder.value;
      // The cast runs before any column is picked, so every column, even one that never uses the
      // screen, needs source to be a ListPanelScreen.
      ListPanelScreen screen = (ListPanelScreen)this.source;
      String text = "";
      if(column == 0) {
         FrameLayout frame = (FrameLayout)view;
         Button button = (Button)frame.getChildAt(0);
         CheckBox checkBox = (CheckBox)frame.getChildAt(1);
         // On page 0 the checkbox is hidden, and the button shows unless statusFlag is 78. On any
         // other page the checkbox shows, checked from holder.dirty. The values 8 and 0 are
         // View.GONE and View.VISIBLE.
         if(screen.selectedPage == 0) {
            if(record.statusFlag == 78) {
               button.setVisibility(8);
            } else {
               button.setVisibility(0);
            }

            checkBox.setVisibility(8);
         } else {
            button.setVisibility(8);
            checkBox.setVisibility(0);
            checkBox.setChecked(holder.dirty);
         }

         // Both listeners are replaced on every bind. The checkbox listener receives this factory,
         // the holder and the checkbox, with the value 10.
         button.setOnClickListener(new CheckBoxClickListener5(2));
         checkBox.setOnClickListener(new app.list.ActionClickListener(this, holder, checkBox, 10));
      } else if(column == 1) {
         ((TextView)view).setText(record.name.toString());
      } else if(column == 2) {
         TextView textView = (TextView)view;
         String currency = record.currency;
         NumberFormat format = AppConfig.groupedTwoDecimalPlainFormat;
         // ratio is in hundredths, so 1234 is passed as 12.34. The cell reads the currency, a
         // slash, then the formatted ratio, with no spaces.
         double ratio = (double)record.ratio / 100.0D;
         StringBuilder builder = new StringBuilder();
         builder.append(currency);
         builder.append("/");
         builder.append(format.format(ratio));
         textView.setText(builder.toString());
      } else if(column == 3) {
         String code = record.code;
         // Fifteen codes map to string resources. Any code not listed, such as "05", leaves text
         // empty, and the cell is blanked.
         if(code.equals("01")) {
            text = screen.host.activity.getString(2131691560);
         } else if(code.equals("02")) {
            text = screen.host.activity.getString(2131691561);
         } else if(code.equals("03")) {
            text = screen.host.activity.getString(2131691562);
         } else if(code.equals("04")) {
            text = screen.host.activity.getString(2131691563);
         } else if(code.equals("07")) {
            text = screen.host.activity.getString(2131691564);
         } else if(code.equals("08")) {
            text = screen.host.activity.getString(2131691565);
         } else if(code.equals("11")) {
            text = screen.host.activity.getString(2131691566);
         } else if(code.equals("12")) {
            text = screen.host.activity.getString(2131691567);
         } else if(code.equals("13")) {
            text = screen.host.activity.getString(2131691568);
         } else if(code.equals("14")) {
            text = screen.host.activity.getString(2131691569);
         } else if(code.equals("15")) {
            text = screen.host.activity.getString(2131691570);
         } else if(code.equals("16")) {
            text = screen.host.activity.getString(2131691571);
         } else if(code.equals("17")) {
            text = screen.host.activity.getString(2131691572);
         } else if(code.equals("18")) {
            text = screen.host.activity.getString(2131691573);
         } else if(code.equals("19")) {
            text = screen.host.activity.getString(2131691574);
         }

         ((TextView)view).setText(text);
      } else if(column == 4) {
         ((TextView)view).setText(record.label);
      } else if(column == 5) {
         TextView textView = (TextView)view;
         StringBuilder builder = new StringBuilder();
         // The cell shows cost, a newline, and then value, appended through a helper.
         builder.append(record.cost);
         builder.append("\n");
         TextJoiner.appendAndShowText(builder, record.value, textView);
      } else if(column == 6) {
         ((TextView)view).setText(Integer.toString(record.shares));
      } else if(column == 7) {
         ((TextView)view).setText(record.remark);
      } else if(column == 8) {
         ((TextView)view).setText(record.summary.toString());
      }

   }

   // Fills one column cell of a quote row; a quote flagged '1' also shows its nested quote.
   private final void bindPriceRow(View view, int row, int column, Object item) {
      // Fills one of 18 columns, 0 to 17, of a kind 12 row from a PendingChange. layoutChild
      // passes its own third argument here as column. flag 49 is the character '1', the test
      // measureItem uses to double the row height, and such rows show the nested quote beside the
      // row's own quote. source is not read.
      PendingChange change = (PendingChange)item;
      StockQuote quote = change.pending;
      if(column == 4) {
         // Column 4 is the checkbox framed by getChildViews. It is checked from change.changed,
         // and its listener is replaced each time with the value 9.
         CheckBox checkBox = (CheckBox)((ViewGroup)view).getChildAt(0);
         checkBox.setChecked(change.changed);
         checkBox.setOnClickListener(new app.list.ActionClickListener(this, change, checkBox, 9));
      } else if(column == 0) {
         ViewGroup group = (ViewGroup)view;
         TextView codeView = (TextView)group.getChildAt(0);
         TextView nestedCodeView = (TextView)group.getChildAt(1);
         TextView codeCopyView = (TextView)group.getChildAt(2);
         TextView nestedCodeCopyView = (TextView)group.getChildAt(3);
         // For a '1' row, children 1 to 3 are shown: the code goes into children 0 and 2, and the
         // nested code into 1 and 3. A missing nested quote blanks both nested slots. Other rows
         // hide children 1 to 3 and fill only child 0.
         if(quote.flag == 49) {
            nestedCodeView.setVisibility(0);
            codeCopyView.setVisibility(0);
            nestedCodeCopyView.setVisibility(0);
            String code = quote.code;
            codeView.setText(code);
            codeCopyView.setText(code);
            StockQuote nested = quote.nested;
            if(nested != null) {
               String nestedCode = nested.code;
               nestedCodeView.setText(nestedCode);
               nestedCodeCopyView.setText(nestedCode);
            } else {
               nestedCodeView.setText("");
               nestedCodeCopyView.setText("");
            }
         } else {
            nestedCodeView.setVisibility(8);
            codeCopyView.setVisibility(8);
            nestedCodeCopyView.setVisibility(8);
            codeView.setText(quote.code);
         }
      } else if(column == 1) {
         ViewGroup group = (ViewGroup)view;
         TextView quantityView = (TextView)group.getChildAt(0);
         TextView nestedQuantityView = (TextView)group.getChildAt(1);
         TextView amountView = (TextView)group.getChildAt(2);
         TextView nestedAmountView = (TextView)group.getChildAt(3);
         // getChildViews leaves children 0 and 1 visible for this column. A '1' row shows all
         // four, with quantities in 0 and 1 and amounts in 2 and 3. A plain row hides 2 and 3 and
         // puts its amount text into child 1.
         if(quote.flag == 49) {
            amountView.setVisibility(0);
            nestedAmountView.setVisibility(0);
            StringBuilder quantityText = new StringBuilder();
            quantityText.append("");
            quantityText.append(quote.quantity);
            quantityView.setText(quantityText.toString());
            TextJoiner.appendAndShow(new StringBuilder(""), quote.amountText, amountView);
            StockQuote nested = quote.nested;
            if(nested != null) {
               StringBuilder nestedQuantityText = new StringBuilder();
               nestedQuantityText.append("");
               nestedQuantityText.append(nested.quantity);
               nestedQuantityView.setText(nestedQuantityText.toString());
               TextJoiner.appendAndShow(new StringBuilder(""), quote.nested.amountText, nestedAmountView);
            } else {
               nestedQuantityView.setText("");
               nestedAmountView.setText("");
            }
         } else {
            amountView.setVisibility(8);
            nestedAmountView.setVisibility(8);
            StringBuilder quantityText = new StringBuilder();
            quantityText.append("");
            quantityText.append(quote.quantity);
            quantityView.setText(quantityText.toString());
            TextJoiner.appendAndShow(new StringBuilder(""), quote.amountText, nestedQuantityView);
         }
      } else if(column == 2) {
         ViewGroup group = (ViewGroup)view;
         TextView firstView = (TextView)group.getChildAt(0);
         TextView secondView = (TextView)group.getChildAt(1);
         firstView.setText(quote.firstValue.toString());
         secondView.setText(quote.secondValue.toString());
      } else {
         // total holds the computed value for the rate, ratio, price, volume and value columns
         // below.
         double total;
         if(column == 3) {
            TextView rateView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               // The rates are in hundredths and are summed when a nested quote exists. 150 and
               // -50 give 1.5 + -0.5 = 1.0, which shows as "+" followed by the formatted 1.0.
               double ownRate = (double)quote.rate;
               Double.isNaN(ownRate);
               double nestedRate = (double)nested.rate;
               Double.isNaN(nestedRate);
               total = nestedRate / 100.0D + ownRate / 100.0D;
            } else {
               double ownRate = (double)quote.rate;
               Double.isNaN(ownRate);
               total = ownRate / 100.0D;
            }

            // Zero counts as non-negative, so it gets "+" and colorAmberDim. Only a negative total
            // shows without a prefix in colorTealDim.
            if(total >= 0.0D) {
               StringBuilder signed = new StringBuilder();
               signed.append("+");
               signed.append(AppConfig.groupedTwoDecimalPlainFormat.format(total));
               rateView.setText(signed.toString());
               rateView.setTextColor(AppConfig.colorAmberDim);
            } else {
               rateView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
               rateView.setTextColor(AppConfig.colorTealDim);
            }
         } else if(column == 5) {
            ((TextView)view).setText(AppConfig.wholeNumberFormat.format(quote.amount));
         } else if(column == 6) {
            ViewGroup group = (ViewGroup)view;
            TextView statusViewA = (TextView)group.getChildAt(0);
            TextView statusViewB = (TextView)group.getChildAt(1);
            // Both status codes are turned into text by the static OrderListScreen2.statusText.
            statusViewA.setText(OrderListScreen2.statusText(quote.statusCodeA));
            statusViewB.setText(OrderListScreen2.statusText(quote.statusCodeB));
         } else if(column == 7) {
            ViewGroup group = (ViewGroup)view;
            TextView lowView = (TextView)group.getChildAt(0);
            TextView highView = (TextView)group.getChildAt(1);
            NumberFormat format = AppConfig.optionalFourDecimalFormat;
            double low = (double)quote.low;
            Double.isNaN(low);
            // low and high are in ten-thousandths, so 123400 is formatted as 12.34.
            lowView.setText(format.format(low / 10000.0D));
            double high = (double)quote.high;
            Double.isNaN(high);
            highView.setText(format.format(high / 10000.0D));
         } else if(column == 8) {
            ViewGroup group = (ViewGroup)view;
            TextView firstView = (TextView)group.getChildAt(0);
            TextView secondView = (TextView)group.getChildAt(1);
            // Column 8 always blanks both of its texts.
            firstView.setText("");
            secondView.setText("");
         } else if(column == 9) {
            TextView ratioView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               // Same rule as column 3, applied to ratio: nested and own ratios are summed, then
               // signed and colored.
               double ownRatio = (double)quote.ratio;
               Double.isNaN(ownRatio);
               double nestedRatio = (double)nested.ratio;
               Double.isNaN(nestedRatio);
               total = nestedRatio / 100.0D + ownRatio / 100.0D;
            } else {
               double ownRatio = (double)quote.ratio;
               Double.isNaN(ownRatio);
               total = ownRatio / 100.0D;
            }

            if(total >= 0.0D) {
               StringBuilder signed = new StringBuilder();
               signed.append("+");
               signed.append(AppConfig.groupedTwoDecimalPlainFormat.format(total));
               ratioView.setText(signed.toString());
               ratioView.setTextColor(AppConfig.colorAmberDim);
            } else {
               ratioView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
               ratioView.setTextColor(AppConfig.colorTealDim);
            }
         } else if(column == 10) {
            TextView priceView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               double priceA = (double)quote.priceA;
               Double.isNaN(priceA);
               double priceB = (double)quote.priceB;
               Double.isNaN(priceB);
               double nestedPriceA = (double)nested.priceA;
               Double.isNaN(nestedPriceA);
               double nestedPriceB = (double)nested.priceB;
               Double.isNaN(nestedPriceB);
               // With a nested quote, four parts are summed, each divided by 100 first. 1000,
               // 2000, 300 and 400 give 10 + 20 + 3 + 4 = 37. Without one, only the quote's own
               // two parts are summed.
               total = nestedPriceB / 100.0D + (nestedPriceA / 100.0D + (priceB / 100.0D + priceA / 100.0D));
            } else {
               double priceA = (double)quote.priceA;
               Double.isNaN(priceA);
               double priceB = (double)quote.priceB;
               Double.isNaN(priceB);
               total = priceB / 100.0D + priceA / 100.0D;
            }

            priceView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
         } else if(column == 11) {
            TextView volumeView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               double volumeA = (double)quote.volumeA;
               Double.isNaN(volumeA);
               double volumeB = (double)quote.volumeB;
               Double.isNaN(volumeB);
               double nestedVolumeA = (double)nested.volumeA;
               Double.isNaN(nestedVolumeA);
               double nestedVolumeB = (double)nested.volumeB;
               Double.isNaN(nestedVolumeB);
               // Volume and value follow the same four-part or two-part sum as price. None of the
               // three columns adds a sign or color.
               total = nestedVolumeB / 100.0D + (nestedVolumeA / 100.0D + (volumeB / 100.0D + volumeA / 100.0D));
            } else {
               double volumeA = (double)quote.volumeA;
               Double.isNaN(volumeA);
               double volumeB = (double)quote.volumeB;
               Double.isNaN(volumeB);
               total = volumeB / 100.0D + volumeA / 100.0D;
            }

            volumeView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
         } else if(column == 12) {
            TextView valueView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               double valueA = (double)quote.valueA;
               Double.isNaN(valueA);
               double valueB = (double)quote.valueB;
               Double.isNaN(valueB);
               double nestedValueA = (double)nested.valueA;
               Double.isNaN(nestedValueA);
               double nestedValueB = (double)nested.valueB;
               Double.isNaN(nestedValueB);
               total = nestedValueB / 100.0D + (nestedValueA / 100.0D + (valueB / 100.0D + valueA / 100.0D));
            } else {
               double valueA = (double)quote.valueA;
               Double.isNaN(valueA);
               double valueB = (double)quote.valueB;
               Double.isNaN(valueB);
               total = valueB / 100.0D + valueA / 100.0D;
            }

            valueView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
         } else if(column == 13) {
            ((TextView)view).setText(quote.label);
         } else if(column == 14) {
            ViewGroup group = (ViewGroup)view;
            TextView labelViewA = (TextView)group.getChildAt(0);
            TextView labelViewB = (TextView)group.getChildAt(1);
            labelViewA.setText(quote.labelA);
            labelViewB.setText(quote.labelB);
         } else if(column == 15) {
            ((TextView)view).setText(quote.header.title);
         } else if(column == 16) {
            ((TextView)view).setText(quote.header.subtitle);
         } else if(column == 17) {
            ((TextView)view).setText(quote.note);
         }
      }

   }

   // Fills one column cell of a trade row; amounts are stored in millionths.
   private final void bindTradeRow(View view, int column, int row, Object item) {
      // Fills one of 14 columns, 0 to 13, of a kind 14 horizontal row from a SelectionItem.
      // layoutChild passes its own second argument here as column. Money, units and rates are in
      // millionths, and profitRate is in hundredths of a percent.
      SelectionItem selection = (SelectionItem)item;
      TradeRecord record = selection.b;
      if(column == 0) {
         // getChildViews builds column 0 from a span-3 ColumnSpec: a RelativeLayout with the text
         // added first and the checkbox second, which is the order read here.
         ViewGroup group = (ViewGroup)view;
         TextView keyView = (TextView)group.getChildAt(0);
         CheckBox checkBox = (CheckBox)group.getChildAt(1);
         keyView.setText(record.label);
         checkBox.setChecked(selection.selected);
         // The checkbox's listener is set once in getChildViews from the ColumnSpec handler, so
         // the tag is what ties a click on the box to the row's SelectionItem.
         checkBox.setTag(selection);
         // A nonzero lockFlag disables the box. Column 10 shows the same flag as "N" for 0 and "Y"
         // for 1.
         checkBox.setEnabled(record.lockFlag == 0);
      } else if(column == 1) {
         ((TextView)view).setText(record.name.toString());
      } else {
         // Columns 0 and 1 never touch source, so only these columns need it to be a
         // FundPortfolioDetailScreen.
         FundPortfolioDetailScreen screen = (FundPortfolioDetailScreen)this.source;
         String text = "";
         if(column == 2) {
            TextView textView = (TextView)view;
            // Type codes "01", "02" and "11" each map to a string resource. Any other code leaves
            // text empty.
            if(record.typeCode.equals("01")) {
               text = screen.host.activity.getString(2131690417);
            } else if(record.typeCode.equals("02")) {
               text = screen.host.activity.getString(2131690420);
            } else if(record.typeCode.equals("11")) {
               text = screen.host.activity.getString(2131690418);
            }

            textView.setText(text);
         } else if(column == 3) {
            // Columns 3 to 5 are the createSpanned entries, which the bind code casts to
            // DualTextView. Line one here is the currency name, and line two is a fixed resource
            // for "01", the currency name again for "02", or empty.
            DualTextView cell = (DualTextView)view;
            String currencyName = AppUtils.lookupName((byte)1, record.currency);
            if(record.settleType.equals("01")) {
               text = screen.host.activity.getString(2131690446);
            } else if(record.settleType.equals("02")) {
               text = AppUtils.lookupName((byte)1, record.currency);
            }

            cell.setText1(currencyName);
            cell.setText2(text);
         } else if(column == 4) {
            DualTextView cell = (DualTextView)view;
            String currency = record.currency;
            double amount = (double)record.amount;
            Double.isNaN(amount);
            cell.setText1(AppUtils.formatValueByCode((byte)1, currency, amount / 1.0E6D));
            // For settleType "01" the second line is the TWD amount. For "02" it repeats the first
            // line. Any other type leaves it empty.
            if(record.settleType.equals("01")) {
               double amountTwd = record.amountTwd;
               Double.isNaN(amountTwd);
               text = AppUtils.formatValueByCode((byte)1, "TWD", amountTwd / 1.0E6D);
            } else if(record.settleType.equals("02")) {
               String sameCurrency = record.currency;
               double sameAmount = (double)record.amount;
               Double.isNaN(sameAmount);
               text = AppUtils.formatValueByCode((byte)1, sameCurrency, sameAmount / 1.0E6D);
            }

            cell.setText2(text);
         } else if(column == 5) {
            DualTextView cell = (DualTextView)view;
            String currency = record.currency;
            double cost = record.cost;
            Double.isNaN(cost);
            cell.setText1(AppUtils.formatValueByCode((byte)1, currency, cost / 1.0E6D));
            // This branch follows the same rule as the amount column: "02" repeats the first
            // line, and any type other than "01" or "02" leaves it empty.
            if(record.settleType.equals("01")) {
               double costTwd = record.costTwd;
               Double.isNaN(costTwd);
               text = AppUtils.formatValueByCode((byte)1, "TWD", costTwd / 1.0E6D);
            } else if(record.settleType.equals("02")) {
               String sameCurrency = record.currency;
               double sameCost = record.cost;
               Double.isNaN(sameCost);
               text = AppUtils.formatValueByCode((byte)1, sameCurrency, sameCost / 1.0E6D);
            }

            cell.setText2(text);
         } else if(column == 6) {
            TextView textView = (TextView)view;
            // The price scale comes from the screen's priceInfo, not the record, so all rows share
            // it. The remark follows in parentheses on a second line.
            TextJoiner.joinFourAndShow(AppUtils.formatPriceWithSuffix(record.price, screen.priceInfo.scale, 0), "\n(", record.priceRemark.toString(), ")", textView);
         } else if(column == 7) {
            TextView textView = (TextView)view;
            NumberFormat format = AppConfig.paddedFourOptionalTwoFormat;
            double units = record.units;
            Double.isNaN(units);
            // units are in millionths, so 2500000 is formatted as 2.5.
            textView.setText(format.format(units / 1.0E6D));
         } else if(column == 8) {
            TextView textView = (TextView)view;
            String currencyName = AppUtils.lookupName((byte)1, record.feeCurrency);
            String feeCurrency = record.feeCurrency;
            double fee = record.fee;
            Double.isNaN(fee);
            // The fee currency name and the fee in millionths are joined by " / ".
            TextJoiner.joinThreeAndShow(currencyName, " / ", AppUtils.formatValueByCode((byte)1, feeCurrency, fee / 1.0E6D), textView);
         } else if(column == 9) {
            TextView textView = (TextView)view;
            double rateA = record.rateA;
            Double.isNaN(rateA);
            // Both rates are in millionths and share the screen's displayInfo decimal count.
            // 1234567 is passed as 1.234567 before formatting.
            String rateTextA = AppUtils.formatPrice(rateA / 1.0E6D, screen.displayInfo.decimals);
            double rateB = record.rateB;
            Double.isNaN(rateB);
            TextJoiner.joinThreeAndShow(rateTextA, " / ", AppUtils.formatPrice(rateB / 1.0E6D, screen.displayInfo.decimals), textView);
         } else if(column == 10) {
            TextView textView = (TextView)view;
            byte lockFlag = record.lockFlag;
            // lockFlag 0 gives "N" and 1 gives "Y"; any other value leaves it empty. An empty
            // dateText shows "-", so lockFlag 1 with no date reads "Y / -".
            if(lockFlag == 0) {
               text = "N";
            } else if(lockFlag == 1) {
               text = "Y";
            }

            TextJoiner.joinThreeAndShow(text, " / ", !record.dateText.isEmpty() ? record.dateText.toString() : "-", textView);
         } else if(column == 11) {
            TextView textView = (TextView)view;
            String currency = "TWD";
            // "01" gives TWD, "02" gives the trade currency, and anything else gives an empty
            // code, as in bindOrderColumn column 13.
            if(!record.settleType.equals("01")) {
               if(record.settleType.equals("02")) {
                  currency = record.currency;
               } else {
                  currency = "";
               }
            }

            // Gains are shown with a leading plus sign; the color follows the sign of the profit.
            int color = AppConfig.colorPaper;
            long profit = record.profit;
            if(profit > 0L) {
               color = AppConfig.colorAmberDim;
               text = "+";
            } else if(profit < 0L) {
               color = AppConfig.colorTealDim;
            }

            String currencyName = AppUtils.lookupName((byte)1, currency);
            StringBuilder profitBuilder = TextJoiner.builderWith(text);
            double profitValue = (double)record.profit;
            Double.isNaN(profitValue);
            String profitText = TextJoiner.appendValueByCode((byte)1, currency, profitValue / 1.0E6D, profitBuilder);
            StringBuilder rateBuilder = TextJoiner.builderWith(text);
            DecimalFormat rateFormat = AppConfig.twoDecimalFormat;
            double profitRate = record.profitRate;
            Double.isNaN(profitRate);
            // The cell reads name, space, signed amount, then the signed rate in parentheses
            // closed by "%)". A profitRate of 525 is passed as 5.25, and the whole text takes the
            // color chosen from the sign of profit.
            ViewUtils.appendAndSetColor(TextJoiner.joinFive(currencyName, " ", profitText, "(", ViewUtils.appendFormatted(rateFormat, profitRate / 100.0D, rateBuilder)), "%)", textView, color);
         } else if(column == 12) {
            ((TextView)view).setText(record.typeCode.equals("11") ? record.noteAlt : record.note);
         } else if(column == 13) {
            ((TextView)view).setText(String.valueOf(record.status));
         }
      }
   }



    // Builds the cell views of one table row; the layout of each column depends on kind.
    @Override
    public View[] getChildViews(int count) {
        // Builds count new, empty cells for one row, and column i must have the shape its bind
        // method casts to. When count is 0, an empty array comes back without source being cast.
        // For kinds 14, 16, 17 and 19, count must not exceed the renderer's item count, or get(i)
        // throws.
        switch (kind) {
            case 0: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    ConditionFunction screen = (ConditionFunction) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    // Only column 0 gets the table_cell_bg background. Every column gets 5 dp of
                    // horizontal padding.
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    // Columns 0, 1, 3, 5, 6 and 7 are centered. Every other column, such as 2 and
                    // 4, is left-aligned and vertically centered.
                    switch (i) {
                        case 0:
                        case 1:
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;

                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }

            case 1: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    OrderListScreen screen = (OrderListScreen) source;
                    // Column 0 stacks an edit button and a checkbox, both hidden, in one frame.
                    // layoutChild case 1 reads them as children 0 and 1 and shows one of them
                    // depending on the screen's mode.
                    if (i == 0) {
                        BorderFrameLayout layout = new BorderFrameLayout(screen.host.context);
                        Button modifyBtn = new Button(screen.host.context);
                        modifyBtn.setVisibility(View.GONE);
                        modifyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        modifyBtn.setBackgroundResource(R.drawable.table_button_bg);
                        modifyBtn.setText(R.string.order_edit);

                        CheckBox checkBox = new CheckBox(screen.host.context);
                        checkBox.setVisibility(View.GONE);

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                        params.gravity = Gravity.CENTER;
                        // The 3 dp margin is applied on all four sides of both children, inside
                        // the frame.
                        int margin_size = AppUtils.dpToPx(screen.host.context, 3);
                        params.rightMargin = margin_size;
                        params.topMargin = margin_size;
                        params.leftMargin = margin_size;
                        params.bottomMargin = margin_size;

                        layout.addView(modifyBtn, params);
                        layout.addView(checkBox, params);
                        views[i] = layout;
                    } else {
                        views[i] = new BorderView(screen.host.context);

                        // Columns 1 to 3, 11 and 12 are centered. The other text columns are
                        // right-aligned and vertically centered.
                        switch (i) {
                            case 1:
                            case 2:
                            case 3:
                            case 11:
                            case 12:
                                ((BorderView) views[i]).setGravity(Gravity.CENTER);

                                break;

                            default:
                                ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                        ((BorderView) views[i]).setTextColor(Color.WHITE);
                        int spacing = AppUtils.dpToPx(screen.host.context, 5);
                        views[i].setPadding(spacing, 0, spacing, 0);
                    }
                }
                return views;
            }

            case 2: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    PortfolioDetailPage screen = (PortfolioDetailPage) source;
                    // Column 14 is a vertical layout holding one 40 dp tall button. layoutChild
                    // case 2 reads it as child 0 and shows it only for status '0'. Every other
                    // column gets LongClickHandler(1).
                    if (i == 14) {
                        BorderLinearLayout layout = new BorderLinearLayout(screen.host.context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setBackgroundColor(-15198184);
                        layout.setGravity(Gravity.CENTER);

                        Button button = new Button(screen.host.context);
                        button.setText(R.string.detail_table_delete_all_btn);
                        layout.addView(button, -2, AppUtils.dpToPx(screen.host.context, 40));
                        views[i] = layout;
                    } else {
                        views[i] = new BorderView(screen.host.context);
                        ((BorderView) views[i]).setTextColor(Color.WHITE);
                        ((BorderView) views[i]).setBackgroundColor(-15198184);
                        ((BorderView) views[i]).setGravity(Gravity.CENTER);
                        views[i].setOnLongClickListener(new LongClickHandler(1));
                    }
                }
                return views;
            }
            case 3: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Every kind 3 cell is a plain centered BorderView with LongClickHandler(2).
                    // The long-click numbers differ per kind: 1 to 7 across kinds 2, 3, 5, 7, 9,
                    // 11 and 15.
                    PortfolioDetailPage2 screen = (PortfolioDetailPage2) source;
                    views[i] = new BorderView(screen.host.context);
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    ((BorderView) views[i]).setBackgroundColor(-15198184);
                    ((BorderView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(2));
                }
                return views;
            }
            case 4: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    TradeRecordPanel screen = (TradeRecordPanel) source;
                    views[i] = new BorderView(screen.host.context);

                    // Columns 0, 1 and 15 to 20 are centered. Columns 2 to 14 are right-aligned
                    // and vertically centered.
                    switch (i) {
                        case 0:
                        case 1:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            ((BorderView) views[i]).setGravity(Gravity.CENTER);

                            break;

                        default:
                            ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            break;
                    }
                    ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }
            case 5: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Every kind 5 cell is a centered BorderView with LongClickHandler(3). The
                    // number of cells depends on getGap, which grows with the loaded dates.
                    FilterPanel screen = (FilterPanel) source;
                    views[i] = new BorderView(screen.host.context);
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    ((BorderView) views[i]).setBackgroundColor(-15198184);
                    ((BorderView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(3));
                }
                return views;
            }

            case 6: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    BatchOrderScreen screen = (BatchOrderScreen) source;
                    views[i] = new BorderView(screen.host.context);

                    // Columns 0 to 2 and 16 to 18 are centered. Columns 3 to 15 are right-aligned
                    // and vertically centered.
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 16:
                        case 17:
                        case 18:
                            ((BorderView) views[i]).setGravity(Gravity.CENTER);

                            break;

                        default:
                            ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            break;
                    }
                    ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }

            case 7: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    CalculatorDetailPage screen = (CalculatorDetailPage) source;
                    // Kind 7 uses BorderTextView with an explicit border color, where kinds 2, 3
                    // and 5 use BorderView.
                    views[i] = new BorderTextView(screen.host.context);
                    ((BorderTextView) views[i]).setBorderColor(-13619152);

                    ((BorderTextView) views[i]).setTextColor(Color.WHITE);
                    ((BorderTextView) views[i]).setBackgroundColor(-15198184);
                    ((BorderTextView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(4));
                }
                return views;
            }
            case 8: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    CurrencyTradeListScreen screen = (CurrencyTradeListScreen) source;
                    views[i] = new BorderView(screen.host.context);

                    // Columns 0 to 2 and 16 are centered. Columns 3 to 15 are right-aligned and
                    // vertically centered.
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 16:
                            ((BorderView) views[i]).setGravity(Gravity.CENTER);

                            break;

                        default:
                            ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            break;
                    }
                    ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }

            case 9: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    HorizontalListHolder screen = (HorizontalListHolder) source;
                    // Same cell as kind 7, with LongClickHandler(5).
                    views[i] = new BorderTextView(screen.host.context);
                    ((BorderTextView) views[i]).setBorderColor(-13619152);

                    ((BorderTextView) views[i]).setTextColor(Color.WHITE);
                    ((BorderTextView) views[i]).setBackgroundColor(-15198184);
                    ((BorderTextView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(5));
                }
                return views;
            }

            case 10: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    GroupedListScreen screen = (GroupedListScreen) source;
                    // Column 0 has the same button and checkbox frame as kind 1, with a different
                    // button label. bindDetailCell reads the button as child 0 and the checkbox as
                    // child 1.
                    if (i == 0) {
                        BorderFrameLayout layout = new BorderFrameLayout(screen.host.context);
                        Button modifyBtn = new Button(screen.host.context);
                        modifyBtn.setVisibility(View.GONE);
                        modifyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        modifyBtn.setBackgroundResource(R.drawable.table_button_bg);
                        modifyBtn.setText(R.string.stock_group_edit);

                        CheckBox checkBox = new CheckBox(screen.host.context);
                        checkBox.setVisibility(View.GONE);

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                        params.gravity = Gravity.CENTER;
                        int margin_size = AppUtils.dpToPx(screen.host.context, 3);
                        params.rightMargin = margin_size;
                        params.topMargin = margin_size;
                        params.leftMargin = margin_size;
                        params.bottomMargin = margin_size;

                        layout.addView(modifyBtn, params);
                        layout.addView(checkBox, params);
                        views[i] = layout;
                    } else if (i == 1 || i == 2 || i == 6) {
                        LinearLayout layout = new LinearLayout(screen.host.context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        if (i == 1) {
                            layout.setBackgroundResource(R.drawable.table_cell_bg);
                        }

                        BorderView one = new BorderView(screen.host.context);
                        BorderView two = new BorderView(screen.host.context);
                        int gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        if (i == 1) {
                            gravity = Gravity.CENTER_VERTICAL;
                        } else if (i == 2) {
                            gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                        }
                        one.setGravity(gravity);
                        two.setGravity(gravity);
                        one.setTextColor(Color.WHITE);
                        two.setTextColor(Color.WHITE);
                        one.setVisibility(View.VISIBLE);
                        two.setVisibility(View.GONE);
                        // A height of 0 with weight 1 splits the cell's height equally between the
                        // two lines. While the second line is GONE, it takes no share, so the
                        // first line fills the cell.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        params.weight = 1;
                        layout.addView(one, params);
                        layout.addView(two, params);
                        views[i] = layout;
                    } else {
                        views[i] = new BorderView(screen.host.context);

                        // Among the remaining single-text columns, 7 to 10 are centered and 3 to 5
                        // are right-aligned.
                        switch (i) {
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                                ((BorderView) views[i]).setGravity(Gravity.CENTER);

                                break;

                            default:
                                ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                        ((BorderView) views[i]).setTextColor(Color.WHITE);
                    }
                }
                return views;
            }

            case 11: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    FuturesPortfolioDetailPage screen = (FuturesPortfolioDetailPage) source;
                    // Column 2 holds three children in order: a single text, then two horizontal
                    // rows, each a flexible text beside a 30 dp text. Both rows start hidden, and
                    // bindSummaryCell shows them only for type '3'.
                    if (i == 2) {
                        LinearLayout layout = new LinearLayout(screen.host.context);
                        layout.setBackgroundColor(-15198184);
                        layout.setOrientation(LinearLayout.VERTICAL);

                        // The same params object is used for all three children, so each visible
                        // child takes an equal share of the height.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                        params.weight = 1;
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        params2.weight = 1;
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(AppUtils.dpToPx(screen.host.context, 30), LinearLayout.LayoutParams.MATCH_PARENT);

                        TextView tv1 = new BorderView(screen.host.context);
                        tv1.setTextColor(Color.WHITE);
                        tv1.setGravity(Gravity.CENTER);

                        LinearLayout ll1 = new LinearLayout(screen.host.context);
                        ll1.setOrientation(LinearLayout.HORIZONTAL);
                        TextView one = new BorderView(screen.host.context);
                        TextView two = new BorderView(screen.host.context);
                        one.setTextColor(Color.WHITE);
                        two.setTextColor(Color.WHITE);
                        one.setGravity(Gravity.CENTER);
                        two.setGravity(Gravity.CENTER);
                        ll1.addView(one, params2);
                        ll1.addView(two, params3);
                        ll1.setVisibility(View.GONE);

                        LinearLayout ll2 = new LinearLayout(screen.host.context);
                        ll2.setOrientation(LinearLayout.HORIZONTAL);
                        TextView three = new BorderView(screen.host.context);
                        TextView four = new BorderView(screen.host.context);
                        three.setTextColor(Color.WHITE);
                        four.setTextColor(Color.WHITE);
                        three.setGravity(Gravity.CENTER);
                        four.setGravity(Gravity.CENTER);
                        ll2.addView(three, params2);
                        ll2.addView(four, params3);
                        ll2.setVisibility(View.GONE);

                        layout.addView(tv1, params);
                        layout.addView(ll1, params);
                        layout.addView(ll2, params);

                        views[i] = layout;

                    } else {
                        views[i] = new BorderView(screen.host.context);
                        ((BorderView) views[i]).setTextColor(Color.WHITE);
                        ((BorderView) views[i]).setBackgroundColor(-15198184);
                        // Columns 3 to 6 are right-aligned and vertically centered. The rest are
                        // centered, and every one gets LongClickHandler(6).
                        switch (i) {
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                            default:
                                ((BorderView) views[i]).setGravity(Gravity.CENTER);
                                break;
                        }
                        views[i].setOnLongClickListener(new LongClickHandler(6));
                    }
                }
                return views;
            }
            case 12: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    OrderListScreen2 screen = (OrderListScreen2) source;
                    // Column 4 is a checkbox centered in a frame at its natural size. bindPriceRow
                    // reads it as child 0 and sets its state and listener on each bind.
                    if (i == 4) {
                        BorderFrameLayout layout = new BorderFrameLayout(screen.host.context);
                        CheckBox checkBox = new CheckBox(screen.host.context);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        params.gravity = Gravity.CENTER;
                        layout.addView(checkBox, params);

                        views[i] = layout;
                    } else {
                        // Column 0 stacks four texts with only the first visible. bindPriceRow
                        // shows the other three for rows flagged '1'.
                        if (i == 0) {
                            LinearLayout layout = new LinearLayout(screen.host.context);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.setBackgroundResource(R.drawable.table_cell_bg);

                            BorderView one = new BorderView(screen.host.context);
                            BorderView two = new BorderView(screen.host.context);
                            BorderView three = new BorderView(screen.host.context);
                            BorderView four = new BorderView(screen.host.context);
                            one.setGravity(Gravity.CENTER_VERTICAL);
                            two.setGravity(Gravity.CENTER_VERTICAL);
                            three.setGravity(Gravity.CENTER_VERTICAL);
                            four.setGravity(Gravity.CENTER_VERTICAL);
                            one.setTextColor(Color.WHITE);
                            two.setTextColor(Color.WHITE);
                            three.setTextColor(Color.WHITE);
                            four.setTextColor(Color.WHITE);
                            one.setVisibility(View.VISIBLE);
                            two.setVisibility(View.GONE);
                            three.setVisibility(View.GONE);
                            four.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                            params.weight = 1;
                            layout.addView(one, params);
                            layout.addView(two, params);
                            layout.addView(three, params);
                            layout.addView(four, params);
                            views[i] = layout;
                        } else if (i == 1) {
                            LinearLayout layout = new LinearLayout(screen.host.context);
                            layout.setOrientation(LinearLayout.VERTICAL);

                            BorderView one = new BorderView(screen.host.context);
                            BorderView two = new BorderView(screen.host.context);
                            BorderView three = new BorderView(screen.host.context);
                            BorderView four = new BorderView(screen.host.context);
                            one.setGravity(Gravity.CENTER);
                            two.setGravity(Gravity.CENTER);
                            three.setGravity(Gravity.CENTER);
                            four.setGravity(Gravity.CENTER);
                            one.setTextColor(Color.WHITE);
                            two.setTextColor(Color.WHITE);
                            three.setTextColor(Color.WHITE);
                            four.setTextColor(Color.WHITE);
                            one.setVisibility(View.VISIBLE);
                            two.setVisibility(View.VISIBLE);
                            three.setVisibility(View.GONE);
                            four.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                            params.weight = 1;
                            layout.addView(one, params);
                            layout.addView(two, params);
                            layout.addView(three, params);
                            layout.addView(four, params);
                            views[i] = layout;
                        } else if (i == 2 || i == 6 || i == 7 || i == 8 || i == 14) {
                            LinearLayout layout = new LinearLayout(screen.host.context);
                            layout.setOrientation(LinearLayout.VERTICAL);

                            TextView one = new BorderView(screen.host.context);
                            TextView two = new BorderView(screen.host.context);
                            int gravity = Gravity.CENTER;
                            if (i == 7 || i == 8) {
                                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                            }

                            one.setGravity(gravity);
                            two.setGravity(gravity);
                            one.setTextColor(Color.WHITE);
                            two.setTextColor(Color.WHITE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                            params.weight = 1;
                            layout.addView(one, params);
                            layout.addView(two, params);
                            views[i] = layout;
                        } else {
                            views[i] = new BorderView(screen.host.context);

                            // The columns that reach this switch are 3, 5, 9 to 13 and 15 to 17.
                            // Of these, 13 and 15 to 17 are centered and the rest are
                            // right-aligned.
                            switch (i) {
                                case 6:
                                case 13:
                                case 15:
                                case 16:
                                case 17:
                                    ((BorderView) views[i]).setGravity(Gravity.CENTER);

                                    break;

                                default:
                                    ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                    break;
                            }
                            ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                            ((BorderView) views[i]).setTextColor(Color.WHITE);

                        }
                    }
                }
                return views;
            }

            case 13: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    ListPanelScreen screen = (ListPanelScreen) source;
                    // Column 0 is a plain FrameLayout, not a bordered one, holding a delete button
                    // and a checkbox. bindFundRow reads them as children 0 and 1.
                    if (i == 0) {
                        FrameLayout layout = new FrameLayout(screen.host.context);
                        Button modifyBtn = new Button(screen.host.context);
                        modifyBtn.setVisibility(View.GONE);
                        modifyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        modifyBtn.setBackgroundResource(R.drawable.table_button_bg);
                        modifyBtn.setText(R.string.stock_info_delete);

                        CheckBox checkBox = new CheckBox(screen.host.context);
                        checkBox.setVisibility(View.GONE);

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                        params.gravity = Gravity.CENTER;
                        int margin_size = AppUtils.dpToPx(screen.host.context, 3);
                        params.rightMargin = margin_size;
                        params.topMargin = margin_size;
                        params.leftMargin = margin_size;
                        params.bottomMargin = margin_size;

                        layout.addView(modifyBtn, params);
                        layout.addView(checkBox, params);
                        views[i] = layout;
                    } else {
                        // Columns 1 and 3 to 8 are centered, and column 2 is right-aligned. Each
                        // cell auto-resizes its text down to a 10 dp minimum.
                        views[i] = new MaskedAutoResizeTextView(screen.host.context);

                        if (i == 0) {
                            views[i].setBackgroundResource(R.drawable.table_cell_bg);
                        }

                        switch (i) {
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                ((MaskedAutoResizeTextView) views[i]).setGravity(Gravity.CENTER);
                                break;

                            default:
                                ((MaskedAutoResizeTextView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        ((MaskedAutoResizeTextView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                        ((MaskedAutoResizeTextView) views[i]).setTextColor(Color.WHITE);
                    }
                }
                return views;
            }

            case 14: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Each column's shape comes from its ColumnSpec: span 2 is a two-line text,
                    // span 1 a single text, and span 3 a text with a checkbox. Any other span
                    // leaves the cell null.
                    CellRenderer bodyRenderer = (CellRenderer) data;
                    ColumnSpec spec = (ColumnSpec) bodyRenderer.items.get(i);
                    View view = null;
                    if (spec.span == 2) {
                        view = new BorderTwoLineTextView(bodyRenderer.context);
                        ((BorderTwoLineTextView) view).setBorderColor(-13619152);

                        view.setBackgroundColor(-15198184);

                        // a column with its own gravity keeps it on the first line
                        int gravity1 = spec.gravity != 0 ? spec.gravity : Gravity.CENTER_VERTICAL;
                        int gravity2 = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        ((BorderTwoLineTextView) view).setGravity1(gravity1);
                        ((BorderTwoLineTextView) view).setGravity2(gravity2);
                        ((BorderTwoLineTextView) view).setTextColor(Color.WHITE);
                        int margin = AppUtils.dpToPx(bodyRenderer.context, 5);
                        view.setPadding(margin, 0, margin, 0);
                    } else if (spec.span == 1) {
                        view = new BorderTextView(bodyRenderer.context);
                        ((BorderTextView) view).setBorderColor(-13619152);
                        view.setBackgroundColor(-15198184);


                        // A span-1 cell uses the spec's gravity, or center when that gravity is 0.
                        int gravity = spec.gravity != 0 ? spec.gravity : Gravity.CENTER;
                        ((BorderTextView) view).setGravity(gravity);
                        ((BorderTextView) view).setTextColor(Color.WHITE);
                        int margin = AppUtils.dpToPx(bodyRenderer.context, 5);
                        view.setPadding(margin, 0, margin, 0);
                    } else if (spec.span == 3) {
                        view = new BorderRelativeLayout(bodyRenderer.context);

                        ((BorderRelativeLayout) view).setBorderColor(-13619152);
                        view.setBackgroundColor(-15198184);

                        TextView textView = new TextView(bodyRenderer.context);
                        textView.setTextColor(Color.WHITE);
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-2, -2);
                        // map the column's gravity bits onto RelativeLayout rules
                        int gravity = spec.gravity;
                        // Gravity bits map to RelativeLayout rules. The first column's spec uses
                        // 17, which is Gravity.CENTER: 17 & 16 gives CENTER_VERTICAL, 17 & 1 gives
                        // CENTER_HORIZONTAL, and 17 & 5 is 1, not 5, so the text is not pinned
                        // right.
                        if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
                            p.addRule(RelativeLayout.CENTER_VERTICAL);
                        }
                        if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
                            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        }
                        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT)
                            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        ((BorderRelativeLayout) view).addView(textView, p);
                        // The checkbox gets the spec's handler, which the constructor set to
                        // ClickDispatcher2(5, this), and is pinned right and vertically centered.
                        // bindTradeRow reads the text as child 0 and the checkbox as child 1.
                        CheckBox checkBox = new CheckBox(bodyRenderer.context);
                        checkBox.setOnClickListener(spec.handler);
                        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(-2, -2);
                        r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        r.addRule(RelativeLayout.CENTER_VERTICAL);
                        ((BorderRelativeLayout) view).addView(checkBox, r);
                        int margin = AppUtils.dpToPx(bodyRenderer.context, 5);
                        view.setPadding(margin, 0, margin, 0);
                    }

                    views[i] = view;

                }
                return views;
            }

            case 15: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    RealizedDetailPage screen = (RealizedDetailPage) source;
                    views[i] = new BorderTextView(screen.host.context);
                    ((BorderTextView) views[i]).setBorderColor(-13619152);

                    ((BorderTextView) views[i]).setTextColor(Color.WHITE);
                    ((BorderTextView) views[i]).setBackgroundColor(-15198184);
                    ((BorderTextView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(7));
                }
                return views;
            }

            case 16: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    CellRenderer bodyRenderer = (CellRenderer) data;
                    // Kinds 16, 17 and 19 let the CellRenderer build each cell from its CellData
                    // entry. The shapes come from those entries, not from this switch.
                    views[i] = bodyRenderer.createCellView((CellData) bodyRenderer.items.get(i));
                }
                return views;
            }
            case 17: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    CellRenderer bodyRenderer = (CellRenderer) data;
                    views[i] = bodyRenderer.createCellView((CellData) bodyRenderer.items.get(i));
                }
                return views;
            }

            case 18: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Columns 0, 2 to 4, 8 and 13 to 16 are centered, column 1 is left-aligned,
                    // and the money columns 5 to 7 and 9 to 12 are right-aligned.
                    TransactionPage screen = (TransactionPage) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    switch (i) {
                        case 0:
                        case 2:
                        case 3:
                        case 4:
                        case 8:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;
                        case 1:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            break;

                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }

            case 19: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    CellRenderer bodyRenderer = (CellRenderer) data;
                    views[i] = bodyRenderer.createCellView((CellData) bodyRenderer.items.get(i));
                }
                return views;
            }

            case 20: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Column 0 is left-aligned, column 1 centered, and column 2 right-aligned. No
                    // column gets a background.
                    FundDividendPage screen = (FundDividendPage) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 1) {
                        ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                    } else if (i == 0) {
                        ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }

            case 22: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Column 2 is right-aligned, column 8 left-aligned, and all the others
                    // centered.
                    TradePage screen = (TradePage) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    switch (i) {
                        case 2:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            break;
                        case 8:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            break;
                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }

            case 24: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Every kind 24 column is centered, and only column 0 gets the cell
                    // background.
                    FilterPanel2 screen = (FilterPanel2) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }
            case 27: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Columns 0 to 2, 4 and 6 to 9 are centered. Columns 3 and 5 are
                    // right-aligned.
                    AccountQueryScreen screen = (AccountQueryScreen) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;

                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }

            default: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Any kind without its own case lands here, including 29 from the
                    // SearchPanelView constructor. source must then be a SearchPanelView. Column
                    // 5, the 320 dp description column in getSizes, is left-aligned.
                    SearchPanelView screen = (SearchPanelView) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;
                        case 5:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            break;

                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }
        }
    }




   @Override
   public View[] getAllViews()
   {
      // Builds the header cells. For the int[] kinds, each entry of data is a string resource id
      // passed straight to setText, and the array length sets the header count. Kinds 5 and 14
      // take their count from getGap, and kinds 16, 17 and 19 from getRowCount.
      switch( kind )
      {
         case 0:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((ConditionFunction) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 1:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;

            android.view.View[] vs = new android.view.View[len];
            OrderListScreen screen = (OrderListScreen) source;

            for( int i = 0; i < len; ++i )
            {
               // data[0] is 0 and is never used as text. Column 0 becomes a button whose clicks go
               // to the screen's buttonListener.
               if( i == 0 )
               {
                  com.teltanor.component.BorderLinearLayout linearLayout = 
                     new com.teltanor.component.BorderLinearLayout( screen.host.context );
                  android.widget.LinearLayout.LayoutParams ll =
                     new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT );
                  // These margins are raw pixels, unlike the dp-converted sizes elsewhere.
                  ll.setMargins( 2, 2, 2, 2 );

                  android.widget.Button button = new android.widget.Button( screen.host.context );
                  button.setBackgroundResource( 2131230860 );
                  button.setTextSize( android.util.TypedValue.COMPLEX_UNIT_DIP, 11 );
                  button.setText( 2131692428 );
                  button.setTextColor( 0xFFFFFFFF );
                  button.setPadding( 0, 0, 0, 0 );
                  button.setOnClickListener( screen.buttonListener );
                  linearLayout.addView( button, ll );
                  vs[i] = linearLayout;
               }
               else
               {
                  com.teltanor.component.BorderTextView tv = new com.teltanor.component.BorderTextView( screen.host.context );
                  tv.setGravity( android.view.Gravity.CENTER );
                  tv.setTextColor( 0xFFC6C6C6 );
                  tv.setText( tmpData[i] );
                  vs[i] = tv;
               }
            }
            return vs;
         }

         case 2:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((PortfolioDetailPage)source).host.context );
               // Kinds 2 and 3 build identical bordered, centered headers and differ only in the
               // screen they cast to.
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER );
               vs[i] = tv;
            }
            return vs;
         }

         case 3:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((PortfolioDetailPage2)source).host.context );
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER );
               vs[i] = tv;
            }
            return vs;
         }

         case 4:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.BorderTextView tmpV =
                  new com.teltanor.component.BorderTextView( ((TradeRecordPanel) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               // Header columns 9 to 14 use 12 sp text. The others keep the default size.
               if( i >= 9 && i <= 14 ) tmpV.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 5:
         {
            // The count is one fixed header plus one per loaded date, or just one when lastData is
            // null. Header i takes entry i-1 of lastData.items, the same offset layoutChild case 5
            // uses into lastData.entries, so header 1 labels the first date column.
            int len = getGap();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((FilterPanel)source).host.context );
               tv.setBorderColor( 0xFF303030 );

               if( i == 0 )
               {
                  tv.setText( ((int[])data)[i] );
               }
               else
               {
                  CalendarDate dateData =
                     (CalendarDate) ((FilterPanel)source).lastData.items.get( i - 1 );
                  tv.setText( dateData.toString() );
               }
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER );
               views[i] = tv;
            }
            return views;
         }

         case 6:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.BorderTextView tmpV =
                  new com.teltanor.component.BorderTextView( ((BatchOrderScreen) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               // Header columns 10 to 15 use 12 sp text. The same range is used for kind 8.
               if( i >= 10 && i <= 15 ) tmpV.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 7:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((CalculatorDetailPage)source).host.context );
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               // Kinds 7, 9, 11 and 15 vertically center their header text without centering it
               // horizontally.
               tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
               vs[i] = tv;
            }
            return vs;
         }

         case 8:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.BorderTextView tmpV =
                  new com.teltanor.component.BorderTextView( ((CurrencyTradeListScreen) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               if( i >= 10 && i <= 15 ) tmpV.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 9:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] vs = new android.view.View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv = new com.teltanor.component.BorderTextView( ((HorizontalListHolder)source).host.context );
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER_VERTICAL );
               vs[i] = tv;
            }
            return vs;
         }

         case 10:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];
            GroupedListScreen screen = (GroupedListScreen) source;

            for( int i = 0; i < len; ++i )
            {
               // Column 0 is the edit button wired to the screen's clickHandler. data[0] is the 0
               // placeholder for it.
               if( i == 0 )
               {
                  com.teltanor.component.BorderLinearLayout linearLayout =
                     new com.teltanor.component.BorderLinearLayout( screen.host.context );
                  android.widget.LinearLayout.LayoutParams ll =
                     new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT );
                  ll.setMargins( 2, 2, 2, 2 );

                  android.widget.Button button = new android.widget.Button( screen.host.context );
                  button.setBackgroundResource( 2131230860 );
                  button.setTextSize( android.util.TypedValue.COMPLEX_UNIT_DIP, 11 );
                  button.setText( 2131691485 );
                  button.setTextColor( 0xFFFFFFFF );
                  button.setPadding( 0, 0, 0, 0 );
                  button.setOnClickListener( screen.clickHandler );
                  linearLayout.addView( button, ll );
                  vs[i] = linearLayout;
               }
               else
               {
                  com.teltanor.component.BorderTextView tv =
                     new com.teltanor.component.BorderTextView( screen.host.context );
                  tv.setGravity( android.view.Gravity.CENTER );
                  tv.setTextColor( 0xFFC6C6C6 );
                  tv.setText( tmpData[i] );
                  vs[i] = tv;
               }
            }
            return vs;
         }

         case 11:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((FuturesPortfolioDetailPage)source).host.context );
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
               vs[i] = tv;
            }
            return vs;
         }

         case 12:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];
            OrderListScreen2 screen = (OrderListScreen2) source;

            for( int i = 0; i < len; ++i )
            {
               // Column 4 is a header checkbox wired to ClickDispatcher2(3, this). data[4] is the
               // 0 placeholder for it.
               if( i == 4 )
               {
                  BorderFrameLayout borderFrameLayout = 
                     new BorderFrameLayout( screen.host.context );
                  android.widget.FrameLayout.LayoutParams fl = 
                     new android.widget.FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
                  fl.gravity = android.view.Gravity.CENTER;

                  android.widget.CheckBox checkBox =
                     new android.widget.CheckBox( screen.host.context );
                  checkBox.setOnClickListener( new com.teltanor.etrade.tw.screen.function.ClickDispatcher2( 3, this ) );
                  borderFrameLayout.addView( checkBox, fl );
                  vs[i] = borderFrameLayout;
               }
               else
               {
                  com.teltanor.component.BorderTextView tv =
                     new com.teltanor.component.BorderTextView( screen.host.context );
                  tv.setGravity( android.view.Gravity.CENTER );
                  tv.setTextColor( 0xFFC6C6C6 );
                  tv.setText( tmpData[i] );
                  vs[i] = tv;
               }
            }
            return vs;
         }

         case 13:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];
            ListPanelScreen screen = ((ListPanelScreen)source);

            for( int i = 0; i < len; ++i )
            {
               // Column 0 is a button wired to the screen's spinnerListener. Every other header is
               // a plain centered TextView.
               if( i != 0 )
               {
                  android.widget.TextView tv =
                     new android.widget.TextView( screen.host.context );
                  tv.setGravity( android.view.Gravity.CENTER );
                  tv.setTextColor( 0xFFC6C6C6 );
                  tv.setText( tmpData[i] );
                  vs[i] = tv;
               }
               else
               {
                  android.widget.LinearLayout linearLayout = 
                     new android.widget.LinearLayout( ((ListPanelScreen)source).host.context );
                  android.widget.LinearLayout.LayoutParams ll =
                     new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT );
                  ll.setMargins( 2, 2, 2, 2 );

                  android.widget.Button button = new android.widget.Button( screen.host.context );
                  button.setBackgroundResource( 2131230860 );
                  button.setTextSize( android.util.TypedValue.COMPLEX_UNIT_DIP, 11 );
                  button.setText( 2131691583 );
                  button.setTextColor( 0xFFFFFFFF );
                  button.setPadding( 0, 0, 0, 0 );
                  button.setOnClickListener( screen.spinnerListener );
                  linearLayout.addView( button, ll );

                  vs[i] = linearLayout;
               }
            }
            return vs;
         }

         case 14:
         {
            // The count comes from getGap, which is the number of ColumnSpec items.
            int len = getGap();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               CellRenderer cRenderer = (CellRenderer) data;
               ColumnSpec cSpec = (ColumnSpec) cRenderer.items.get( i );
               int sign = cSpec.span;
               android.content.Context context = cRenderer.context;

               android.view.View vPtr = null;
               // A span of 2 (createSpanned) gives a two-part cell, with the second text right-aligned and
               // blank. Any other span (1, or the hand-built first column's 3) gives a single text; type is the label id.
               if( sign == 2 )
               {
                  vPtr = new DualTextView( context );
                  DualTextView tmpView = (DualTextView) vPtr;
                  tmpView.setText1( cSpec.type );
                  tmpView.setText2( "" );
                  tmpView.setGravity1( android.view.Gravity.CENTER_VERTICAL );
                  tmpView.setGravity2( android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT );
                  tmpView.setTextColor( 0xFFC6C6C6 );
                  tmpView.textView1.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
                  tmpView.textView2.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
               }
               else
               {
                  vPtr = new android.widget.TextView( context );
                  android.widget.TextView tmpView = (android.widget.TextView) vPtr;
                  tmpView.setText( cSpec.type );
                  tmpView.setGravity( android.view.Gravity.CENTER_VERTICAL );
                  tmpView.setTextColor( 0xFFC6C6C6 );
               }
               views[i] = vPtr;

               // The header with id 2131689785 is item 12, and it switches to another label when
               // the screen's detail has type code "11". This matches bindTradeRow column 12,
               // which shows noteAlt for that type.
               if( ((ColumnSpec)cRenderer.items.get( i )).type == 2131689785 &&
                   ((FundPortfolioDetailScreen)source).detail.typeCode.equals( "11" ) )
               {
                  android.widget.TextView tmpTV = (android.widget.TextView) views[i];
                  tmpTV.setText( 2131689786 );
               }
            }
            return views;
         }

         case 15:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] vs = new android.view.View[len];
            RealizedDetailPage screen = (RealizedDetailPage) source;

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( screen.host.context );
               tv.setBorderColor( 0xFF303030 );
               // The header with id 2131689853, the last entry in the kind 15 constructor,
               // switches to another resource when the screen's trade type is "07", "08", "09" or
               // "10".
               if( tmpData[i] == 2131689853 )
               {
                  if( screen.detail.tradeType.equals( "07" ) || screen.detail.tradeType.equals( "08" ) || screen.detail.tradeType.equals( "09" ) || screen.detail.tradeType.equals( "10" ) )
                  {
                     tv.setText( 2131689854 );
                  }
                  else tv.setText( tmpData[i] );
               }
               else tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER_VERTICAL );
               vs[i] = tv;
            }
            return vs;
         }

         case 16:
         {
            // The CellRenderer builds each header from its own CellData entry, so kinds 16, 17 and
            // 19 share this loop.
            int len = getRowCount();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; i++ )
            {
               CellRenderer cRenderer = (CellRenderer) data;
               CellData cData = (CellData) cRenderer.items.get( i );
               android.view.View view = cRenderer.createLabelView( cData );
               views[i] = view;
            }
            return views;
         }

         case 17:
         {
            int len = getRowCount();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; i++ )
            {
               CellRenderer cRenderer = (CellRenderer) data;
               CellData cData = (CellData) cRenderer.items.get( i );
               android.view.View view = cRenderer.createLabelView( cData );
               views[i] = view;
            }
            return views;
         }

         case 18:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((TransactionPage) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 19:
         {
            int len = getRowCount();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; i++ )
            {
               CellRenderer cRenderer = (CellRenderer) data;
               CellData cData = (CellData) cRenderer.items.get( i );
               android.view.View view = cRenderer.createLabelView( cData );
               views[i] = view;
            }
            return views;
         }

         case 20:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.AutoResizeTextView2 tmpV = new com.teltanor.component.AutoResizeTextView2( ((FundDividendPage) source).host.context ,null );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               // The minimum text size is converted with the activity from AppState rather than
               // the screen's host.
               tmpV.setMinTextSize( AppUtils.dpToPx( AppState.getInstance().activity ,12 ) );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 22:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((TradePage) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 24:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((FilterPanel2) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 27:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((AccountQueryScreen) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         default:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               // Same fallback as getChildViews: kinds without their own case need source to be a
               // SearchPanelView.
               android.widget.TextView tmpV = new android.widget.TextView( ((SearchPanelView) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }
      }
   }
   
   @Override
   public void compare( Object obj, Object obj2 )
   {
	   // Casts both arguments to the kind's holder type and returns without using them. The cases
	   // are the horizontal kinds, and the default takes QueryHolder, the holder that
	   // bindSummaryColumn reads for kind 15. A holder of any other type throws
	   // ClassCastException.
	   switch ( kind )
	   {
	      case 2:
	      {
		      DetailHolder2 detailhe1 = (DetailHolder2)obj;
	         DetailHolder2 detailhe2 = (DetailHolder2)obj2;
	         break;
	      }
	      case 3:
	      {
		      OrderHolder oderhole1 = (OrderHolder)obj;
	         OrderHolder oderhole2 = (OrderHolder)obj2;
	         break;
	      }
	      case 5:
	      {
		      DataHolder2 dataholder1 = (DataHolder2)obj;
	         DataHolder2 dataholder2 = (DataHolder2)obj2;
	         break;
	      }
	      case 7:
	      {
		      ItemHolder3 itemholder1 = (ItemHolder3)obj;
	         ItemHolder3 itemholder2 = (ItemHolder3)obj2;
	         break;
	      }
	      case 9:
	      {
		      ProductHolder productholde1 = (ProductHolder)obj;
	         ProductHolder productholde2 = (ProductHolder)obj2;
	         break;
	      }
	      case 11:
	      {
		      QuoteHolder quoteholder1 = (QuoteHolder)obj;
	         QuoteHolder quoteholder2 = (QuoteHolder)obj2;
	         break;
	      }
	      case 14:
	      {
		      SelectionItem selectionitem1 = (SelectionItem)obj;
	         SelectionItem selectionitem2 = (SelectionItem)obj2;
	         break;
	      }
	      default:
	      {
		      QueryHolder queryholder1 = (QueryHolder)obj;
	         QueryHolder queryholder2 = (QueryHolder)obj2;
	         break;
	      }
	   }

   }



    @Override
    public void layoutChild(View view, int columnIndex, int rowIndex, Object dataRecord) {
        // result stays empty. Case 3 uses it as the fallback text for blank cells.
        String result = "";
        // Fills one cell from the row holder dataRecord. The horizontal kinds 2, 3, 5, 7, 9, 11,
        // 14 and 15 pick the cell by the second argument, and every other kind picks it by the
        // third, so the parameter names fit only the horizontal kinds.
        switch ( this.kind ) {
            case 0:
                // Case 0 is the alert table of a ConditionFunction. Rows 0 to 7 cover status,
                // symbol, title, market, rules, period, dates and notification channels.
                ConditionAlert conditionAlert = ((DataHolder3 )dataRecord).quoteSource;
                // This test stands apart from the chain below, so row 0 sets the status and then
                // matches none of the later branches. Status 1, 2 and 3 map to fixed labels, and
                // any other value shows "-".
                if ( rowIndex == 0 ) {
                    ((TextView) view).setText(conditionAlert.status == 1 ? "已觸發" : (conditionAlert.status == 2 ? "已過期" : (conditionAlert.status == 3 ? "已刪除" : "-")));
                }
                if ( rowIndex == 1 ) {
                    TextView textView = (TextView) view;
                    // A blank symbol code, including one of only spaces, shows "-".
                    textView.setText(!conditionAlert.symbol.code.isBlank() ? conditionAlert.symbol.code.toString() : "-");
                } else if (rowIndex == 2) {
                    TextView textView = (TextView) view;
                    String noteText = null;
                    // The note is used only when it is not a TypeNullRecord. Then it sits above
                    // the title on its own line, and its characters are shrunk to 0.8 relative
                    // size.
                    if (!(conditionAlert.note instanceof TypeNullRecord)) {
                        noteText = "" + conditionAlert.note.toString();
                    }
                    String titleText = conditionAlert.prefix + conditionAlert.suffix;
                    if (noteText != null) {
                        String joined = StringJoiner.joinWith(noteText, "\n", titleText);
                        SpannableString spannable = new SpannableString(joined);
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                        int noteLength = noteText.length();
                        // The span runs from 0 to the note's length, which covers exactly the note
                        // text at the start of the joined string.
                        spannable.setSpan(sizeSpan, 0, noteLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spannable);
                    } else {
                        textView.setText(titleText);
                    }
                } else if (rowIndex == 3) {
                    TextView textView = (TextView) view;
                    textView.setText(!conditionAlert.marketCode.isEmpty() ? AppUtils.lookupName((byte) 1, conditionAlert.marketCode) : "-");
                } else if (rowIndex == 4) {
                    TextView textView = (TextView) view;
                    List<String> lines = new ArrayList<>();
                    RecordLayout layout = conditionAlert.layout;
                    List<String> rules = new ArrayList<>();
                    // Rule slots A to E are read in order. A type of 0 skips its slot, and each
                    // other slot adds one formatRule text built from market, code, the type and
                    // its three parameters.
                    byte typeA = layout.typeA;
                    ConditionFunction condition = (ConditionFunction) source;
                    // the host activity is read for each rule but not passed on
                    if (typeA != 0) {
                        Activity activity = condition.host.activity;
                        rules.add(AppUtils.formatRule(conditionAlert.market, conditionAlert.code, typeA, layout.p1A, layout.p2A, layout.p3A));
                    }
                    byte typeB = layout.typeB;
                    if (typeB != 0) {
                        Activity activity = condition.host.activity;
                        rules.add(AppUtils.formatRule(conditionAlert.market, conditionAlert.code, typeB, layout.p1B, layout.p2B, layout.p3B));
                    }
                    byte typeC = layout.typeC;
                    if (typeC != 0) {
                        Activity activity = condition.host.activity;
                        rules.add(AppUtils.formatRule(conditionAlert.market, conditionAlert.code, typeC, layout.p1C, layout.p2C, layout.p3C));
                    }
                    byte typeD = layout.typeD;
                    if (typeD != 0) {
                        Activity activity = condition.host.activity;
                        rules.add(AppUtils.formatRule(conditionAlert.market, conditionAlert.code, typeD, layout.p1D, layout.p2D, layout.p3D));
                    }
                    byte typeE = layout.typeE;
                    if (typeE != 0) {
                        Activity activity = condition.host.activity;
                        rules.add(AppUtils.formatRule(conditionAlert.market, conditionAlert.code, typeE, layout.p1E, layout.p2E, layout.p3E));
                    }
                    // Rules are joined with " & " and are wrapped in parentheses only when there
                    // are two or more. Rules A and B give "(A) & (B)", and a single rule A gives
                    // "A".
                    boolean parenthesize = rules.size() > 1;

                    String text2 = "";
                    for (String element : rules) {
                        String rule = element;
                        if (!text2.isEmpty()) {
                            text2 += " & ";
                        }
                        if (parenthesize) {
                            text2 = StringJoiner.newBuilder(text2).append("(" + rule + ")").toString();
                        } else {
                            text2 = StringJoiner.appendText(text2, rule);
                        }
                    }
                    if (!text2.isEmpty()) {
                        lines.add(text2);
                    }
                    boolean numbered = lines.size() > 1;
                    String text = "";
                    for (int index = 0; index < lines.size(); index++) {
                        String line = lines.get(index);
                        if (!text.isEmpty()) {
                            text += "\n";
                        }
                        if (numbered) {
                            Integer number = index + 1;
                            Object[] args = new Object[]{number, line};
                            String numberedLine = String.format("%d. %s", args);
                            text = StringJoiner.newBuilder(text).append(numberedLine).toString();
                        } else {
                            text = StringJoiner.appendText(text, line);
                        }
                    }
                    textView.setText(text);
                } else if (rowIndex == 5) {
                    TextView textView = (TextView) view;
                    String text = "-";
                    // Period 1 and period 2 map to two fixed labels. Any other value shows "-".
                    if (conditionAlert.period == 1) {
                        text = "每日";
                    } else if (conditionAlert.period == 2) {
                        text = "單次";
                    }
                    textView.setText(text);
                } else if (rowIndex == 6) {
                    TextView textView = (TextView) view;
                    // Start date and end date are joined by " - ".
                    textView.setText(conditionAlert.startDate.value.toString() + " - " + conditionAlert.endDate.toString());
                } else if (rowIndex == 7) {
                    TextView textView = (TextView) view;
                    List<String> channelNames = new ArrayList<>();
                    // Each of bits 1, 2, 4, 8 and 16 adds one channel name, in bit order. channels
                    // = 5 sets bits 1 and 4, so the first and third names are joined with " ; ".
                    if ((conditionAlert.channels & 1) != 0) {
                        channelNames.add("E-Mail");
                    }
                    if ((conditionAlert.channels & 2) != 0) {
                        channelNames.add("推播通知");
                    }
                    if ((conditionAlert.channels & 4) != 0) {
                        channelNames.add("Line訊息");
                    }
                    if ((conditionAlert.channels & 8) != 0) {
                        channelNames.add("FB訊息");
                    }
                    if ((conditionAlert.channels & 16) != 0) {
                        channelNames.add("SMS");
                    }
                    String joined = "";
                    Iterator<String> iterator = channelNames.iterator();
                    while ( iterator.hasNext() ) {
                        String name = iterator.next();
                        if (!joined.isEmpty()) {
                            joined += " ; ";
                        }
                        joined = StringJoiner.appendText(joined, name);
                    }
                    textView.setText(joined);
                }
                break;
            case 1:
                // Case 1 binds OrderListScreen rows from a SelectionState. The row must be a
                // SelectionState and source an OrderListScreen.
                SelectionState pair = (SelectionState) dataRecord;
                SessionInfo value = pair.value;
                OrderListScreen destinationSource = (OrderListScreen) source;
                if (rowIndex == 0) {
                    FrameLayout layout = (FrameLayout) view;
                    Button cancelButton = (Button) layout.getChildAt(0);
                    CheckBox selectBox = (CheckBox) layout.getChildAt(1);
                    // Mode 0 shows the cancel button, and any other mode shows the checkbox
                    // checked from pair.changed. Both listeners are replaced on every bind:
                    // ClickHandler(26, this), and an ActionClickListener with the pair and the
                    // value 7.
                    if (destinationSource.mode == 0) {
                        cancelButton.setVisibility(View.VISIBLE);
                        selectBox.setVisibility(View.GONE);
                    } else {
                        cancelButton.setVisibility(View.GONE);
                        selectBox.setVisibility(View.VISIBLE);
                        selectBox.setChecked(pair.changed);
                    }
                    cancelButton.setOnClickListener(new ClickHandler(26, this));
                    selectBox.setOnClickListener(new app.list.ActionClickListener(this, pair, selectBox, 7));
                } else if (rowIndex == 1) {
                    ((TextView) view).setText(value.name);
                } else if (rowIndex == 2) {
                    ((TextView) view).setText(value.code);
                } else if (rowIndex == 3) {
                    TextView textView = (TextView) view;
                    // Types '0', '3', '4' and 'S' map to string resources. Any other type blanks
                    // the cell. Case 2 column 3 uses the same four resources for its status.
                    String text = value.type == '0' ? destinationSource.host.activity.getString(2131692581) : (value.type == '3' ? destinationSource.host.activity.getString(2131692582) : value.type == '4' ? destinationSource.host.activity.getString(2131692583) : value.type == 'S' ? destinationSource.host.activity.getString(2131692584) : "");
                    textView.setText(text);
                } else if (rowIndex == 4) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.wholeNumberFormat.format(value.quantity));
                } else if (rowIndex == 5) {
                    TextView textView = (TextView) view;
                    // price is in hundredths, so 1250 is formatted as 12.50. Row 6 decodes
                    // rawPrice with the record's scale instead.
                    textView.setText(AppConfig.twoDecimalFormat.format(((double) value.price) / 100.0D));
                } else if (rowIndex == 6) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.twoDecimalFormat.format(AppUtils.decodePrice(value.rawPrice, value.scale)));
                } else if (rowIndex == 7) {
                    TextView textView = (TextView) view;
                    // Rows 7 to 9 divide by 100 and choose groupedIntegerFormat for TWD and the
                    // two-decimal format otherwise. An amount of 1234567 is passed as 12345.67.
                    textView.setText(value.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) value.amount) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) value.amount) / 100.0D));
                } else if (rowIndex == 8) {
                    TextView textView = (TextView) view;
                    textView.setText(value.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) value.fee) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) value.fee) / 100.0D));
                } else if (rowIndex == 9) {
                    TextView textView = (TextView) view;
                    textView.setText(value.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) value.profit) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) value.profit) / 100.0D));
                    // Profit is colored by its sign: colorAmberDim above zero, colorTealDim below,
                    // and colorPaper at zero.
                    if (value.profit > 0) {
                        textView.setTextColor(AppConfig.colorAmberDim);
                    } else if (value.profit < 0) {
                        textView.setTextColor(AppConfig.colorTealDim);
                    } else {
                        textView.setTextColor(AppConfig.colorPaper);
                    }
                } else if (rowIndex == 10) {
                    TextView textView = (TextView) view;
                    StringBuilder builder = new StringBuilder();
                    textView.setText(StringJoiner.formatPercent(AppConfig.twoDecimalFormat, ((double) value.ratio) / 100.0D, builder, "%"));
                    // Row 10 shows ratio but takes its color from the sign of profit, so it always
                    // matches the color of row 9.
                    if (value.profit > 0) {
                        textView.setTextColor(AppConfig.colorAmberDim);
                    } else if (value.profit < 0) {
                        textView.setTextColor(AppConfig.colorTealDim);
                    } else {
                        textView.setTextColor(AppConfig.colorPaper);
                    }
                } else if (rowIndex == 11) {
                    TextView textView = (TextView) view;
                    // Row 11 passes the currency and unit to setColoredValue together with the
                    // text view.
                    StringJoiner.setColoredValue(new StringBuilder().append(value.currency), value.unit, textView);
                } else if (rowIndex == 12) {
                    ((TextView) view).setText(value.kind.toString());
                }
                break;
            case 2:
                // Case 2 binds PortfolioDetailPage rows from a DetailHolder2. The cell is picked
                // by the second argument.
                OrderDetail detail = ((DetailHolder2 )dataRecord).info;
                if ( columnIndex == 0 ) {
                    ((TextView) view).setText(detail.orderRef.toString());
                } else if (columnIndex == 1) {
                    ((TextView) view).setText(detail.symbolText);
                } else if (columnIndex == 2) {
                    ((TextView) view).setText(detail.label);
                } else if (columnIndex == 3) {
                    TextView textView = (TextView) view;
                    // Status letters '0', '3', '4' and 'S' map to the same string resources as
                    // case 1 row 3. Any other letter blanks the cell.
                    String text = detail.status == '0' ? ((PortfolioDetailPage) source).host.activity.getString(2131692581) : (detail.status == '3' ? ((PortfolioDetailPage) source).host.activity.getString(2131692582) : (detail.status == '4' ? ((PortfolioDetailPage) source).host.activity.getString(2131692583) : (detail.status == 'S' ? ((PortfolioDetailPage) source).host.activity.getString(2131692584) : "")));
                    textView.setText(text);
                } else if (columnIndex == 4) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.wholeNumberFormat.format(detail.quantity));
                } else if (columnIndex == 5) {
                    TextView textView = (TextView) view;
                    // Amount and fee always use twoDecimalFormat after division by 100, whatever
                    // the currency.
                    textView.setText(AppConfig.twoDecimalFormat.format(((double) detail.amount) / 100.0D));
                } else if (columnIndex == 6) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.twoDecimalFormat.format(((double) detail.fee) / 100.0D));
                } else if (columnIndex == 7) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.twoDecimalFormat.format(AppUtils.decodePrice(detail.rawPrice, detail.scale)));
                } else if (columnIndex == 8) {
                    TextView textView = (TextView) view;
                    textView.setText(detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) detail.netAmount) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) detail.netAmount) / 100.0D));
                } else if (columnIndex == 9) {
                    TextView textView = (TextView) view;
                    textView.setText(detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) detail.tax) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) detail.tax) / 100.0D));
                } else if (columnIndex == 10) {
                    TextView textView = (TextView) view;
                    // Columns 8 to 10 divide by 100 and format by currency. Column 10 is colored
                    // by the sign of rate, and column 11 shows ratioValue but is colored by that
                    // same rate.
                    textView.setText(detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) detail.rate) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) detail.rate) / 100.0D));
                    if (detail.rate > 0) {
                        textView.setTextColor(AppConfig.colorAmberDim);
                    } else if (detail.rate < 0) {
                        textView.setTextColor(AppConfig.colorTealDim);
                    } else {
                        textView.setTextColor(AppConfig.colorPaper);
                    }
                } else if (columnIndex == 11) {
                    TextView textView = (TextView) view;
                    StringBuilder builder = new StringBuilder();
                    textView.setText(StringJoiner.formatPercent(AppConfig.twoDecimalFormat, ((double) detail.ratioValue) / 100.0D, builder, "%"));
                    if (detail.rate > 0) {
                        textView.setTextColor(AppConfig.colorAmberDim);
                    } else if (detail.rate < 0) {
                        textView.setTextColor(AppConfig.colorTealDim);
                    } else {
                        textView.setTextColor(AppConfig.colorPaper);
                    }
                } else if (columnIndex == 12) {
                    TextView textView = (TextView) view;
                    StringJoiner.setColoredValue(new StringBuilder().append(detail.currency), detail.payAmount, textView);
                } else if (columnIndex == 13) {
                    ((TextView) view).setText(detail.remark);
                } else if (columnIndex == 14) {
                    ViewGroup cancelGroup = (ViewGroup) view;
                    Button cancelBtn = (Button) cancelGroup.getChildAt(0);
                    // The cancel button shows only for status '0'. Its listener is replaced each
                    // time with ClickActionListener3 holding this factory, the detail and the
                    // value 12.
                    if (detail.status == '0') {
                        cancelBtn.setVisibility(View.VISIBLE);
                    } else {
                        cancelBtn.setVisibility(View.GONE);
                    }
                    cancelBtn.setOnClickListener(new ClickActionListener3(this, detail, 12));
                }
                break;
            case 3:
                TextView tv = (TextView) view;
                // Case 3 binds PortfolioDetailPage2 rows from an OrderHolder. The cell is cast to
                // TextView once, before any column is picked, so every cell must be a TextView.
                TradeSummary info = ((OrderHolder )dataRecord).order;
                if ( columnIndex == 0 ) {
                    // A row with an empty code is a blank filler row: columns 0, 2, 3 and 13 show
                    // nothing. Columns 1 and 4 to 12 are still filled.
                    tv.setText(info.code.isEmpty() ? result : info.detail.toString());
                } else if ( columnIndex == 1 ) {
                    ((TextView) view).setText(info.name);
                } else if ( columnIndex == 2 ) {
                    ((TextView) view).setText(info.code.isEmpty() ? "" : info.code);
                } else if ( columnIndex == 3 ) {
                    ((TextView) view).setText(info.code.isEmpty() ? "" : info.label);
                } else if ( columnIndex == 4 ) {
                    // quantity is in hundredths, so 150 is formatted as 1.50.
                    tv.setText(AppConfig.twoDecimalFormat.format(((double) info.quantity) / 100.0D));
                } else if ( columnIndex == 5 ) {
                    // A zero count shows result, which is empty, instead of 0.
                    tv.setText(info.count != 0 ? AppConfig.wholeNumberFormat.format(info.count) : result);
                } else if ( columnIndex == 6 ) {
                    // Columns 6 to 12 take the currency from the screen's detail, not the row, so
                    // all rows share the same format.
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costA) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costA) / 100.0D));
                } else if ( columnIndex == 7 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costB) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costB) / 100.0D));
                } else if ( columnIndex == 8 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costC) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costC) / 100.0D));
                } else if ( columnIndex == 9 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costD) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costD) / 100.0D));
                } else if ( columnIndex == 10 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costE) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costE) / 100.0D));
                } else if ( columnIndex == 11 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costF) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costF) / 100.0D));
                } else if ( columnIndex == 12 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costG) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costG) / 100.0D));
                } else if ( columnIndex == 13 ) {
                    ((TextView) view).setText(info.code.isEmpty() ? "" : info.note);
                }
                break;
            case 4:
                TradeHistoryRow tradeHistoryRow = ((OrderSlot) dataRecord).value;
                // Case 4 binds TradeRecordPanel rows from an OrderSlot. The side color is applied
                // before any text: 'B' and 'S' take their colors, and any other side uses -1,
                // which equals Color.WHITE.
                int sideColor = -1;
                if (tradeHistoryRow.side == 'B') {
                    sideColor = AppConfig.colorYellowSoft;
                } else if (tradeHistoryRow.side == 'S') {
                    sideColor = AppConfig.colorSteelDim;
                }
                TextView bindClickListener1 = (TextView) view;
                bindClickListener1.setTextColor(sideColor);
                if (rowIndex == 0) {
                    bindClickListener1.setText(tradeHistoryRow.reference.toString());
                } else if (rowIndex == 1) {
                    ((TextView) view).setText(tradeHistoryRow.symbol);
                } else if (rowIndex == 2) {
                    ((TextView) view).setText(AppConfig.wholeNumberFormat.format(tradeHistoryRow.lastPrice));
                } else if (rowIndex == 3) {
                    bindClickListener1.setText(AppConfig.twoDecimalFormat.format(((double) tradeHistoryRow.change) / 100.0D));
                } else if (rowIndex == 4) {
                    // Zero values in rows 4, 6, 7, 8, 9, 13 and 14 blank the cell. Row 5 formats
                    // dayHigh even when it is zero.
                    bindClickListener1.setText(tradeHistoryRow.avgPrice == 0L ? "" : (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.avgPrice) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.avgPrice) / 100.0D)));
                } else if (rowIndex == 5) {
                    bindClickListener1.setText(tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.dayHigh) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.dayHigh) / 100.0D));
                } else if (rowIndex == 6) {
                    bindClickListener1.setText(tradeHistoryRow.dayLow == 0L ? "" : (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.dayLow) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.dayLow) / 100.0D)));
                } else if (rowIndex == 7) {
                    bindClickListener1.setText(tradeHistoryRow.bid == 0 ? "" : (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.bid) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.bid) / 100.0D)));
                } else if (rowIndex == 8) {
                    bindClickListener1.setText(tradeHistoryRow.ask == 0 ? "" : (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.ask) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.ask) / 100.0D)));
                } else if (rowIndex == 9) {
                    bindClickListener1.setText(tradeHistoryRow.open == 0 ? "" : (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.open) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.open) / 100.0D)));
                } else if (rowIndex == 10) {
                    char flag = tradeHistoryRow.flag;
                    // Rows 10 to 12 pick their field by flag '3' or '4'. Row 10 shows netValue or
                    // marketValue and row 11 cost or pnl. Any other flag blanks these rows.
                    bindClickListener1.setText(flag == '3' ? (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.netValue) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.netValue) / 100.0D)) : (flag == '4' ? (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.marketValue) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.marketValue) / 100.0D)) : ""));
                } else if (rowIndex == 11) {
                    char flag = tradeHistoryRow.flag;
                    bindClickListener1.setText(flag == '3' ? (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.cost) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.cost) / 100.0D)) : (flag == '4' ? (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.pnl) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.pnl) / 100.0D)) : ""));
                } else if (rowIndex == 12) {
                    char flag = tradeHistoryRow.flag;
                    bindClickListener1.setText(flag == '3' ? (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.dayPnl) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.dayPnl) / 100.0D)) : (flag == '4' ? (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.dayPnl) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.dayPnl) / 100.0D)) : ""));
                } else if (rowIndex == 13) {
                    bindClickListener1.setText(tradeHistoryRow.totalPnl == 0 ? "" : (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.totalPnl) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.totalPnl) / 100.0D)));
                } else if (rowIndex == 14) {
                    bindClickListener1.setText(tradeHistoryRow.tagValue == 0 ? "" : (tradeHistoryRow.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) tradeHistoryRow.tagValue) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) tradeHistoryRow.tagValue) / 100.0D)));
                } else if (rowIndex == 15) {
                    StringJoiner.setColoredValue(new StringBuilder().append(tradeHistoryRow.currency), tradeHistoryRow.unit, bindClickListener1);
                } else if (rowIndex == 16) {
                    ((TextView) view).setText(tradeHistoryRow.note);
                } else if (rowIndex == 17) {
                    ((TextView) view).setText(tradeHistoryRow.code);
                } else if (rowIndex == 18) {
                    char state = tradeHistoryRow.state;
                    // States '1', '2' and '3' map to string resources, and other states blank the
                    // cell. Only this row casts source to TradeRecordPanel.
                    bindClickListener1.setText(state == '1' ? ((TradeRecordPanel) source).host.activity.getString(2131692680) : (state == '2' ? ((TradeRecordPanel) source).host.activity.getString(2131691963) : (state == '3' ? ((TradeRecordPanel) source).host.activity.getString(2131689669) : "")));
                } else if (rowIndex == 19) {
                    ((TextView) view).setText(tradeHistoryRow.owner);
                } else if (rowIndex == 20) {
                    ((TextView) view).setText(tradeHistoryRow.kind.toString());
                }
                break;
            case 5:
                // Case 5 binds FilterPanel rows from a DataHolder2. Column 0 shows the label with
                // the currency in parentheses, and each later column shows the amount for one
                // date.
                DataHolder2 mulitndex = (DataHolder2) dataRecord;
                LookupTable table = mulitndex.result;
                if (columnIndex == 0) {
                    ((TextView) view).setText(table.label + "(" + table.currency + ")");
                } else {
                    TextView textView2 = (TextView) view;
                    FilterPanel panel = (FilterPanel) source;
                    // Column c reads date c-1 from the panel's lastData, then looks up that date
                    // in the row's table. A date with no entry shows 0 formatted by the currency
                    // rule.
                    CalendarDate date = (CalendarDate) panel.lastData.entries.get(columnIndex - 1);
                    SettlementAmount record2 = (SettlementAmount) table.entries.get(date);
                    long amount = record2 != null ? record2.amount : 0L;
                    String text2 = "";
                    if (table.currency.equals("TWD")) {
                        text2 = AppConfig.groupedIntegerFormat.format(amount / 100.0D);
                    } else {
                        text2 = AppConfig.groupedTwoDecimalFormat.format(amount / 100.0D);
                    }
                    // An entry flagged 'N' gets a space and a string resource appended after its
                    // amount.
                    if (record2 != null && record2.flag == 'N') {
                        StringBuilder builder = StringJoiner.builderWith(text2, " ");
                        text2 = StringJoiner.appendString(panel.host.handler, 2131692425, builder);
                    }
                    textView2.setText(text2);
                }
                break;
            case 6:
                // Kinds 6 to 19, 22, 24 and 27 go to a bind method. The order in which each method
                // receives the two indexes decides whether the second or the third argument picks
                // its cell.
                bindStockCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 7:
                bindOrderCell2(view, columnIndex, rowIndex, dataRecord);
                break;
            case 8:
                bindTradeCell(view, columnIndex, rowIndex, dataRecord);
                break;
           case 9:
                bindPositionCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 10:
                bindDetailCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 11:
                bindSummaryCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 12:
                bindPriceRow(view, columnIndex, rowIndex, dataRecord);
                break;
            case 13:
                bindFundRow(view, columnIndex, rowIndex, dataRecord);
                break;
            case 14:
                bindTradeRow(view, columnIndex, rowIndex, dataRecord);
                break;
            case 15:
                bindSummaryColumn(view, columnIndex, rowIndex, dataRecord);
                break;
            case 16:
                bindOrderColumn(view, columnIndex, rowIndex, dataRecord);
                break;
            case 17:
                bindDealColumn(view, columnIndex, rowIndex, dataRecord);
                break;
            case 18:
                bindOrderCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 19:
                bindSettlementCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 20:
                // Case 20 binds FundDividendPage rows from a QuoteEntry. The row must be a
                // QuoteEntry, and source is not read.
                QuoteEntry amountRow = (QuoteEntry) dataRecord;
                if (rowIndex == 0) {
                    TextView textView = (TextView) view;
                    StringJoiner.setColoredValue(new StringBuilder().append(amountRow.market), amountRow.name, textView);
                } else if (rowIndex == 1) {
                    ((TextView) view).setText(AppUtils.lookupName((byte) 1, amountRow.code));
                } else if (rowIndex == 2) {
                    TextView textView = (TextView) view;
                    // timestamp is divided by 1000000 and formatted by the currency rule of code,
                    // so 2500000 is passed as 2.5.
                    textView.setText(AppUtils.formatValueByCode((byte) 1, amountRow.code, ((double) amountRow.timestamp) / 1000000.0D));
                }
                break;
            case 22:
                bindQuoteCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 24:
                bindAccountCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 27:
                bindHoldingCell(view, columnIndex, rowIndex, dataRecord);
                break;
            default:
                // The default binds SearchPanelView rows from a ResultHolder3. It covers kind 29
                // and any other kind without a case.
                ItemRecord2 record3 = ((ResultHolder3) dataRecord).result;
                if (rowIndex == 0) {
                    ((TextView) view).setText(record3.kind.toString());
                } else if (rowIndex == 1) {
                    ((TextView) view).setText(AppUtils.lookupMarketName(((SearchPanelView) source).resultData.market, record3.key));
                } else if (rowIndex == 2) {
                    ((TextView) view).setText(AppUtils.lookupName((byte) 1, record3.currency));
                } else if (rowIndex == 3) {
                    TextView textView3 = (TextView) view;
                    String text = "-";
                    // Rows 3 and 4 split one value by the first character of the key: "1" fills
                    // row 3 and "0" fills row 4, and the other row shows "-". Both take the
                    // absolute value in millionths, so -2500000 is passed as 2.5.
                    if (record3.key.startsWith("1")) {
                        text = AppUtils.formatCurrencyAmount((byte) 1, record3.currency, Math.abs(record3.value) / 1000000.0D);
                    }
                    textView3.setText(text);
                } else if (rowIndex == 4) {
                    TextView textView3 = (TextView) view;
                    String text = "-";
                    if (record3.key.startsWith("0")) {
                        text = AppUtils.formatCurrencyAmount((byte) 1, record3.currency, Math.abs(record3.value) / 1000000.0D);
                    }
                    textView3.setText(text);
                } else if (rowIndex == 5) {
                    ((TextView) view).setText(record3.description);
                }
                break;
        }
    }



    @Override
    public int measureItem(Object row) {
        // Returns a row height in pixels, based on 40 dp, either as is or times 1.5 rounded up.
        // The row cast only checks the holder type. If dpToPx gives 81 for 40 dp, the 1.5 height
        // is ceil(121.5) = 122.
        switch (this.kind) {
            case 0: {
                DataHolder3 item = (DataHolder3) row;
                double d = (double) AppUtils.dpToPx(((ConditionFunction) this.source).host.activity, 40);
                Double.isNaN(d);
                // Kind 0 is the only case that returns its height negated.
                return -((int) Math.ceil(d * 1.5d));
            }
            case 1: {
                SelectionState item = (SelectionState) row;
                return AppUtils.dpToPx(((OrderListScreen) this.source).host.activity, 40);
            }
            case 4: {
                OrderSlot item = (OrderSlot) row;
                return AppUtils.dpToPx(((TradeRecordPanel) this.source).host.activity, 40);
            }
            case 6: {
                ValueHolder6 item = (ValueHolder6) row;
                return AppUtils.dpToPx(((BatchOrderScreen) this.source).host.activity, 40);
            }
            case 8: {
                DataHolder4 item = (DataHolder4) row;
                return AppUtils.dpToPx(((CurrencyTradeListScreen) this.source).host.activity, 40);
            }
            case 10: {
                SettingsHolder item = (SettingsHolder) row;
                return AppUtils.dpToPx(((GroupedListScreen) this.source).host.activity, 40);
            }
            case 12: {
                // rows flagged '1' take twice the normal height
                char flag = ((PendingChange) row).pending.flag;
                BaseScreen screen = (OrderListScreen2) this.source;
                // If 40 dp is 80 px, a '1' row is 160 px and any other row 80 px.
                return flag == '1' ? AppUtils.dpToPx(screen.host.activity, 40) * 2 : AppUtils.dpToPx(screen.host.activity, 40);
            }
            case 13: {
                StateHolder item = (StateHolder) row;
                return AppUtils.dpToPx(((ListPanelScreen) this.source).host.activity, 40);
            }
            case 16: {
                RequestHolder item = (RequestHolder) row;
                double d = (double) AppUtils.dpToPx(((StockDetailScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            case 17: {
                ValueHolder2 item = (ValueHolder2) row;
                double d = (double) AppUtils.dpToPx(((TradeRecordScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            case 18: {
                RowEntry item = (RowEntry) row;
                double d = (double) AppUtils.dpToPx(((TransactionPage) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            case 19: {
                StateHolder2 item = (StateHolder2) row;
                double d = (double) AppUtils.dpToPx(((DividendScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            case 20: {
                QuoteEntry item = (QuoteEntry) row;
                double d = (double) AppUtils.dpToPx(((FundDividendPage) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            case 22: {
                SessionHolder item = (SessionHolder) row;
                return AppUtils.dpToPx(((TradePage) this.source).host.activity, 40);
            }
            case 24: {
                ValueHolder5 item = (ValueHolder5) row;
                return AppUtils.dpToPx(((FilterPanel2) this.source).host.activity, 40);
            }
            case 27: {
                RecordHolder item = (RecordHolder) row;
                double d = (double) AppUtils.dpToPx(((AccountQueryScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            // Any kind not listed above lands here. The row must be an ResultHolder3 and
            // source an OptionPositionScreen.
            default: {
                // source is cast to SearchPanelView here, the same type the other default branches
                // use.
                ResultHolder3 item = (ResultHolder3) row;
                return AppUtils.dpToPx(((SearchPanelView) this.source).host.activity, 40);
            }
        }
    }

    @Override
    public int getGap() {
        // Returns how many cells a horizontal row has: the header array length, or for kind 14 the
        // ColumnSpec count. getAllViews for kinds 5 and 14 and getPositions size their arrays from
        // it.
        switch (this.kind) {
            case 2:
                return ((int[]) this.data).length;
            case 3:
                return ((int[]) this.data).length;
            case 5: {
                ItemIndex itemIndex = ((FilterPanel) this.source).lastData;
                int[] values = (int[]) this.data;
                // A one-entry header with no lastData gives 1. With six loaded dates it gives 1 +
                // 6 = 7, one column per date after the label column.
                return itemIndex == null ? values.length : values.length + itemIndex.second.size();
            }
            case 7:
                return ((int[]) this.data).length;
            case 9:
                return ((int[]) this.data).length;
            case 11:
                return ((int[]) this.data).length;
            case 14:
                return ((CellRenderer) this.data).items.size();
            default:
                return ((int[]) this.data).length;
        }
    }

    @Override
    public int getCount() {
        // Returns a fixed pixel size for each horizontal kind: 150 dp for most, 120 dp for kind 5
        // and the default, and 160 dp for kind 14. The default converts through a
        // RealizedDetailPage.
        switch (this.kind) {
            case 2:
                return AppUtils.dpToPx(((PortfolioDetailPage) this.source).host.activity, 150);
            case 3:
                return AppUtils.dpToPx(((PortfolioDetailPage2) this.source).host.activity, 150);
            case 5:
                return AppUtils.dpToPx(((FilterPanel) this.source).host.activity, 120);
            case 7:
                return AppUtils.dpToPx(((CalculatorDetailPage) this.source).host.activity, 150);
            case 9:
                return AppUtils.dpToPx(((HorizontalListHolder) this.source).host.activity, 150);
            case 11:
                return AppUtils.dpToPx(((FuturesPortfolioDetailPage) this.source).host.activity, 150);
            case 14:
                return AppUtils.dpToPx(((FundPortfolioDetailScreen) this.source).host.activity, 160);
            default:
                return AppUtils.dpToPx(((RealizedDetailPage) this.source).host.activity, 120);
        }
    }

    @Override
    public int getColumnCount() {
        // Returns 30 dp in pixels for every vertical kind. Only the screen used for the conversion
        // changes, but that cast must still match the kind.
        switch (this.kind) {
            case 0:
                return AppUtils.dpToPx(((ConditionFunction) this.source).host.activity, 30);
            case 1:
                return AppUtils.dpToPx(((OrderListScreen) this.source).host.activity, 30);
            case 4:
                return AppUtils.dpToPx(((TradeRecordPanel) this.source).host.activity, 30);
            case 6:
                return AppUtils.dpToPx(((BatchOrderScreen) this.source).host.activity, 30);
            case 8:
                return AppUtils.dpToPx(((CurrencyTradeListScreen) this.source).host.activity, 30);
            case 10:
                return AppUtils.dpToPx(((GroupedListScreen) this.source).host.activity, 30);
            case 12:
                return AppUtils.dpToPx(((OrderListScreen2) this.source).host.activity, 30);
            case 13:
                return AppUtils.dpToPx(((ListPanelScreen) this.source).host.activity, 30);
            case 16:
                return AppUtils.dpToPx(((StockDetailScreen) this.source).host.activity, 30);
            case 17:
                return AppUtils.dpToPx(((TradeRecordScreen) this.source).host.activity, 30);
            case 18:
                return AppUtils.dpToPx(((TransactionPage) this.source).host.activity, 30);
            case 19:
                return AppUtils.dpToPx(((DividendScreen) this.source).host.activity, 30);
            case 20:
                return AppUtils.dpToPx(((FundDividendPage) this.source).host.activity, 30);
            case 22:
                return AppUtils.dpToPx(((TradePage) this.source).host.activity, 30);
            case 24:
                return AppUtils.dpToPx(((FilterPanel2) this.source).host.activity, 30);
            case 27:
                return AppUtils.dpToPx(((AccountQueryScreen) this.source).host.activity, 30);
            default:
                return AppUtils.dpToPx(((SearchPanelView) this.source).host.activity, 30);
        }
    }

    @Override
    public int getRowCount() {
        // Returns the header count: the CellRenderer item count for kinds 16, 17 and 19, and the
        // int[] length otherwise. getAllViews and getSizes rely on it for the renderer kinds.
        switch (this.kind) {
            case 16:
                return ((CellRenderer) this.data).items.size();
            case 17:
                return ((CellRenderer) this.data).items.size();
            case 19:
                return ((CellRenderer) this.data).items.size();
            default:
                return ((int[]) this.data).length;
        }
    }

    @Override
    public int[] getPositions() {
        // Returns one negated 40 dp height per horizontal cell. Kind 14 instead uses each
        // ColumnSpec's own height.
        switch (this.kind) {
            case 2: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((PortfolioDetailPage) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 3: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((PortfolioDetailPage2) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 5: {
                int count = getGap();
                int[] offsets = new int[count];
                int rowHeight = AppUtils.dpToPx(((FilterPanel) this.source).host.activity, 40);
                for (int index = 0; index < count; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 7: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((CalculatorDetailPage) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 9: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((HorizontalListHolder) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 11: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((FuturesPortfolioDetailPage) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 14: {
                // each column brings its own height
                int count = getGap();
                int[] offsets = new int[count];
                for (int index = 0; index < count; index++) {
                    // The hand-built first spec has a height of 40. The heights of the
                    // createCentered and createSpanned entries come from those factory methods.
                    offsets[index] = -AppUtils.dpToPx(((FundPortfolioDetailScreen) this.source).host.activity, ((ColumnSpec) ((CellRenderer) this.data).items.get(index)).height);
                }
                return offsets;
            }
            default: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((RealizedDetailPage) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
        }
    }

    @Override
    public int getMaxItems() {
        // 100 dp for kinds 2, 3, 7, 9 and 11, 120 dp for kind 5, 160 dp for kind 14, and 130 dp
        // for the default, each converted through the kind's screen.
        switch (this.kind) {
            case 2:
                return AppUtils.dpToPx(((PortfolioDetailPage) this.source).host.activity, 100);
            case 3:
                return AppUtils.dpToPx(((PortfolioDetailPage2) this.source).host.activity, 100);
            case 5:
                return AppUtils.dpToPx(((FilterPanel) this.source).host.activity, 120);
            case 7:
                return AppUtils.dpToPx(((CalculatorDetailPage) this.source).host.activity, 100);
            case 9:
                return AppUtils.dpToPx(((HorizontalListHolder) this.source).host.activity, 100);
            case 11:
                return AppUtils.dpToPx(((FuturesPortfolioDetailPage) this.source).host.activity, 100);
            case 14:
                return AppUtils.dpToPx(((FundPortfolioDetailScreen) this.source).host.activity, 160);
            default:
                return AppUtils.dpToPx(((RealizedDetailPage) this.source).host.activity, 130);
        }
    }

    @Override
    public void onReply(final Packet msg) {
        // Passes the reply packet to a task posted on the UI thread through ThreadUtil.runOnUi.
        // The task class and the number passed to it differ per kind.
        switch (this.kind) {
            case 21: {
                BasePage screenContext = ((StockOrderFunction) this.source).host;
                final ResponseTask responseTask = new ResponseTask(this, msg, 3);
                // Calling getClass on the host throws NullPointerException if the host is null,
                // before anything is posted.
                screenContext.getClass();
                ThreadUtil.runOnUi(responseTask);
                return;
            }
            case 23: {
                BasePage screenContext = ((TradePage) this.source).host;
                final ResponseTask responseTask = new ResponseTask(this, msg, 13);
                screenContext.getClass();
                ThreadUtil.runOnUi(responseTask);
                return;
            }
            case 26: {
                // For kind 26, source is a SpinnerSelectListener3, and the host is reached through
                // its owner.
                BasePage screenContext = ((SpinnerSelectListener3) this.source).owner.host;
                final ResponseTask6 responseTask6 = new ResponseTask6(this, msg, 1);
                screenContext.getClass();
                ThreadUtil.runOnUi(responseTask6);
                return;
            }
            default: {
                // The default expects an AccountQueryScreen. It dismisses a showing progress
                // dialog before posting ResponseTask6 with 5, and does so on the thread that
                // delivered the reply.
                AccountQueryScreen accountQueryScreen = (AccountQueryScreen) this.source;
                Dialog dialog = accountQueryScreen.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    accountQueryScreen.progressDialog.dismiss();
                }
                BasePage screenContext = accountQueryScreen.host;
                final ResponseTask6 responseTask6 = new ResponseTask6(this, msg, 5);
                screenContext.getClass();
                ThreadUtil.runOnUi(responseTask6);
                return;
            }
        }
    }

    @Override
    public int getOffset(Object o1, Object o2, int mode) {
        // Returns 0 for every kind. The casts only check that both rows have the holder type that
        // measureItem and layoutChild expect for that kind.
        switch (this.kind) {
            case 0: {
                DataHolder3 first = (DataHolder3) o1;
                DataHolder3 second = (DataHolder3) o2;
                return 0;
            }
            case 1: {
                SelectionState first = (SelectionState) o1;
                SelectionState second = (SelectionState) o2;
                return 0;
            }
            case 4: {
                OrderSlot first = (OrderSlot) o1;
                OrderSlot second = (OrderSlot) o2;
                return 0;
            }
            case 6: {
                ValueHolder6 first = (ValueHolder6) o1;
                ValueHolder6 second = (ValueHolder6) o2;
                return 0;
            }
            case 8: {
                DataHolder4 first = (DataHolder4) o1;
                DataHolder4 second = (DataHolder4) o2;
                return 0;
            }
            case 10: {
                SettingsHolder first = (SettingsHolder) o1;
                SettingsHolder second = (SettingsHolder) o2;
                return 0;
            }
            case 12: {
                PendingChange first = (PendingChange) o1;
                PendingChange second = (PendingChange) o2;
                return 0;
            }
            case 13: {
                StateHolder first = (StateHolder) o1;
                StateHolder second = (StateHolder) o2;
                return 0;
            }
            case 16: {
                RequestHolder first = (RequestHolder) o1;
                RequestHolder second = (RequestHolder) o2;
                return 0;
            }
            case 17: {
                ValueHolder2 first = (ValueHolder2) o1;
                ValueHolder2 second = (ValueHolder2) o2;
                return 0;
            }
            case 18: {
                RowEntry first = (RowEntry) o1;
                RowEntry second = (RowEntry) o2;
                return 0;
            }
            case 19: {
                StateHolder2 first = (StateHolder2) o1;
                StateHolder2 second = (StateHolder2) o2;
                return 0;
            }
            case 20: {
                QuoteEntry first = (QuoteEntry) o1;
                QuoteEntry second = (QuoteEntry) o2;
                return 0;
            }
            case 22: {
                SessionHolder first = (SessionHolder) o1;
                SessionHolder second = (SessionHolder) o2;
                return 0;
            }
            case 24: {
                ValueHolder5 first = (ValueHolder5) o1;
                ValueHolder5 second = (ValueHolder5) o2;
                return 0;
            }
            case 27: {
                RecordHolder first = (RecordHolder) o1;
                RecordHolder second = (RecordHolder) o2;
                return 0;
            }
            default: {
                ResultHolder3 first = (ResultHolder3) o1;
                ResultHolder3 second = (ResultHolder3) o2;
                return 0;
            }
        }
    }

    /* Column widths and header resources for the list screens, selected by kind. */



    @Override
    public int[] getSizes() {

        int[] sizes;

        // Each array needs one width per column, matching the header count in data and the columns
        // that the bind method reads. For example, kind 1 has 13 widths for its 13 header entries,
        // and kind 4 has 21.
        switch (kind) {
            case 0:
                /* ConditionFunction */
                sizes = new int[8];
                ConditionFunction d0 = (ConditionFunction) source;
                sizes[0] = AppUtils.dpToPx(d0.host.activity, 110);
                sizes[1] = AppUtils.dpToPx(d0.host.activity, 90);
                sizes[2] = AppUtils.dpToPx(d0.host.activity, 160);
                sizes[3] = AppUtils.dpToPx(d0.host.activity, 100);
                sizes[4] = AppUtils.dpToPx(d0.host.activity, 180);
                sizes[5] = AppUtils.dpToPx(d0.host.activity, 90);
                sizes[6] = AppUtils.dpToPx(d0.host.activity, 180);
                sizes[7] = AppUtils.dpToPx(d0.host.activity, 130);
                break;
            case 1:
                /* OrderListScreen */
                sizes = new int[12 + 1];
                OrderListScreen d1 = (OrderListScreen) source;
                sizes[0] = AppUtils.dpToPx(d1.host.activity, 50);
                sizes[1] = AppUtils.dpToPx(d1.host.activity, 110);
                sizes[2] = AppUtils.dpToPx(d1.host.activity, 70);
                sizes[3] = AppUtils.dpToPx(d1.host.activity, 70);
                sizes[4] = AppUtils.dpToPx(d1.host.activity, 90);
                sizes[5] = AppUtils.dpToPx(d1.host.activity, 90);
                sizes[6] = AppUtils.dpToPx(d1.host.activity, 90);
                sizes[7] = AppUtils.dpToPx(d1.host.activity, 110);
                sizes[8] = AppUtils.dpToPx(d1.host.activity, 110);
                sizes[9] = AppUtils.dpToPx(d1.host.activity, 110);
                sizes[10] = AppUtils.dpToPx(d1.host.activity, 90);
                sizes[11] = AppUtils.dpToPx(d1.host.activity, 90);
                sizes[12] = AppUtils.dpToPx(d1.host.activity, 140);
                break;
            case 4:
                /* TradeRecordPanel */
                sizes = new int[15 + 5 + 1];
                TradeRecordPanel d4 = (TradeRecordPanel) source;
                sizes[0] = AppUtils.dpToPx(d4.host.activity, 100);
                sizes[1] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[2] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[3] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[4] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[5] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[6] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[7] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[8] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[9] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[10] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[11] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[12] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[13] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[14] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[15] = AppUtils.dpToPx(d4.host.activity, 90);
                sizes[16] = AppUtils.dpToPx(d4.host.activity, 90);
                sizes[17] = AppUtils.dpToPx(d4.host.activity, 70);
                sizes[18] = AppUtils.dpToPx(d4.host.activity, 70);
                sizes[19] = AppUtils.dpToPx(d4.host.activity, 110);
                sizes[20] = AppUtils.dpToPx(d4.host.activity, 140);
                break;
            case 6:
                /* BatchOrderScreen */
                sizes = new int[12 + 1 + 6];
                BatchOrderScreen d6 = (BatchOrderScreen) source;
                sizes[0] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[1] = AppUtils.dpToPx(d6.host.activity, 70);
                sizes[2] = AppUtils.dpToPx(d6.host.activity, 70);
                sizes[3] = AppUtils.dpToPx(d6.host.activity, 90);
                sizes[4] = AppUtils.dpToPx(d6.host.activity, 90);
                sizes[5] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[6] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[7] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[8] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[9] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[10] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[11] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[12] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[13] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[14] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[15] = AppUtils.dpToPx(d6.host.activity, 110);
                sizes[16] = AppUtils.dpToPx(d6.host.activity, 90);
                sizes[17] = AppUtils.dpToPx(d6.host.activity, 90);
                sizes[18] = AppUtils.dpToPx(d6.host.activity, 140);
                break;
            case 8:
                /* CurrencyTradeListScreen */
                sizes = new int[6 + 1 + 10];
                CurrencyTradeListScreen d8 = (CurrencyTradeListScreen) source;
                sizes[0] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[1] = AppUtils.dpToPx(d8.host.activity, 70);
                sizes[2] = AppUtils.dpToPx(d8.host.activity, 90);
                sizes[3] = AppUtils.dpToPx(d8.host.activity, 90);
                sizes[4] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[5] = AppUtils.dpToPx(d8.host.activity, 90);
                sizes[6] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[7] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[8] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[9] = AppUtils.dpToPx(d8.host.activity, 90);
                sizes[10] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[11] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[12] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[13] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[14] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[15] = AppUtils.dpToPx(d8.host.activity, 110);
                sizes[16] = AppUtils.dpToPx(d8.host.activity, 140);
                break;
            case 10:
                /* GroupedListScreen */
                sizes = new int[8 + 1 + 2];
                GroupedListScreen d10 = (GroupedListScreen) source;
                sizes[0] = AppUtils.dpToPx(d10.host.activity, 50);
                sizes[1] = AppUtils.dpToPx(d10.host.activity, 100);
                sizes[2] = AppUtils.dpToPx(d10.host.activity, 60);
                sizes[3] = AppUtils.dpToPx(d10.host.activity, 80);
                sizes[4] = AppUtils.dpToPx(d10.host.activity, 100);
                sizes[5] = AppUtils.dpToPx(d10.host.activity, 100);
                sizes[6] = AppUtils.dpToPx(d10.host.activity, 100);
                sizes[7] = AppUtils.dpToPx(d10.host.activity, 80);
                sizes[8] = AppUtils.dpToPx(d10.host.activity, 80);
                sizes[9] = AppUtils.dpToPx(d10.host.activity, 100);
                sizes[10] = AppUtils.dpToPx(d10.host.activity, 80);
                break;
            case 12:
                /* OrderListScreen2 */
                sizes = new int[1 + 10 + 7];
                OrderListScreen2 d12 = (OrderListScreen2) source;
                sizes[0] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[1] = AppUtils.dpToPx(d12.host.activity, 60);
                sizes[2] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[3] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[4] = AppUtils.dpToPx(d12.host.activity, 50);
                sizes[5] = AppUtils.dpToPx(d12.host.activity, 80);
                sizes[6] = AppUtils.dpToPx(d12.host.activity, 80);
                sizes[7] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[8] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[9] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[10] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[11] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[12] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[13] = AppUtils.dpToPx(d12.host.activity, 80);
                sizes[14] = AppUtils.dpToPx(d12.host.activity, 80);
                sizes[15] = AppUtils.dpToPx(d12.host.activity, 80);
                sizes[16] = AppUtils.dpToPx(d12.host.activity, 100);
                sizes[17] = AppUtils.dpToPx(d12.host.activity, 80);
                break;
            case 13:
                /* ListPanelScreen */
                sizes = new int[1 + 4 + 4];
                ListPanelScreen d13 = (ListPanelScreen) source;
                sizes[0] = AppUtils.dpToPx(d13.host.activity, 50);
                sizes[1] = AppUtils.dpToPx(d13.host.activity, 150);
                sizes[2] = AppUtils.dpToPx(d13.host.activity, 130);
                sizes[3] = AppUtils.dpToPx(d13.host.activity, 70);
                sizes[4] = AppUtils.dpToPx(d13.host.activity, 80);
                sizes[5] = AppUtils.dpToPx(d13.host.activity, 120);
                sizes[6] = AppUtils.dpToPx(d13.host.activity, 100);
                sizes[7] = AppUtils.dpToPx(d13.host.activity, 80);
                sizes[8] = AppUtils.dpToPx(d13.host.activity, 150);
                break;
            case 16:
                /* StockDetailScreen */
                sizes = new int[getRowCount()];
                // This branch needs data to be a CellRenderer, not an int[]. Its items must hold
                // at least getRowCount() entries, each a CellData, or get(i) or the cast
                // throws.
                CellRenderer dds = (CellRenderer) this.data;
                StockDetailScreen d16 = (StockDetailScreen) source;
                for (int i = 0; i < sizes.length; i++) {
                    sizes[i] = AppUtils.dpToPx(d16.host.activity, ((CellData) dds.items.get(i)).tag);
                }
                break;
            case 17:
                /* TradeRecordScreen */
                sizes = new int[getRowCount()];
                CellRenderer drs = (CellRenderer) this.data;
                TradeRecordScreen d17 = (TradeRecordScreen) source;
                // Uses the same rule as kind 16: the count comes from getRowCount() and each
                // width from the tag of item i.
                for (int i = 0; i < sizes.length; i++) {
                    sizes[i] = AppUtils.dpToPx(d17.host.activity, ((CellData) drs.items.get(i)).tag);
                }
                break;
            case 18:
                /* TransactionPage */
                sizes = new int[6 + 11];
                TransactionPage d18 = (TransactionPage) source;
                sizes[0] = AppUtils.dpToPx(d18.host.activity, 110);
                sizes[1] = AppUtils.dpToPx(d18.host.activity, 130);
                sizes[2] = AppUtils.dpToPx(d18.host.activity, 130);
                sizes[3] = AppUtils.dpToPx(d18.host.activity, 150);
                sizes[4] = AppUtils.dpToPx(d18.host.activity, 110);
                sizes[5] = AppUtils.dpToPx(d18.host.activity, 160);
                sizes[6] = AppUtils.dpToPx(d18.host.activity, 160);
                sizes[7] = AppUtils.dpToPx(d18.host.activity, 160);
                sizes[8] = AppUtils.dpToPx(d18.host.activity, 160);
                sizes[9] = AppUtils.dpToPx(d18.host.activity, 130);
                sizes[10] = AppUtils.dpToPx(d18.host.activity, 110);
                sizes[11] = AppUtils.dpToPx(d18.host.activity, 130);
                sizes[12] = AppUtils.dpToPx(d18.host.activity, 110);
                sizes[13] = AppUtils.dpToPx(d18.host.activity, 160);
                sizes[14] = AppUtils.dpToPx(d18.host.activity, 160);
                sizes[15] = AppUtils.dpToPx(d18.host.activity, 180);
                sizes[16] = AppUtils.dpToPx(d18.host.activity, 130);
                break;
            case 19:
                /* DividendScreen */
                sizes = new int[getRowCount()];
                CellRenderer ddss = (CellRenderer) this.data;
                DividendScreen d19 = (DividendScreen) source;
                // Uses the same rule as kind 16: the count comes from getRowCount() and each
                // width from the tag of item i.
                for (int i = 0; i < sizes.length; i++) {
                    sizes[i] = AppUtils.dpToPx(d19.host.activity, ((CellData) ddss.items.get(i)).tag);
                }
                break;
            case 20:
                /* FundDividendPage */
                sizes = new int[1 + 2];
                FundDividendPage d20 = (FundDividendPage) source;
                sizes[0] = AppUtils.dpToPx(d20.host.activity, 130);
                sizes[1] = AppUtils.dpToPx(d20.host.activity, 80);
                sizes[2] = AppUtils.dpToPx(d20.host.activity, 100);
                break;
            case 22:
                /* TradePage */
                sizes = new int[10];
                TradePage d22 = (TradePage) source;
                sizes[0] = AppUtils.dpToPx(d22.host.activity, 160);
                sizes[1] = AppUtils.dpToPx(d22.host.activity, 100);
                sizes[2] = AppUtils.dpToPx(d22.host.activity, 140);
                sizes[3] = AppUtils.dpToPx(d22.host.activity, 90);
                sizes[4] = AppUtils.dpToPx(d22.host.activity, 130);
                sizes[5] = AppUtils.dpToPx(d22.host.activity, 110);
                sizes[6] = AppUtils.dpToPx(d22.host.activity, 130);
                sizes[7] = AppUtils.dpToPx(d22.host.activity, 130);
                sizes[8] = AppUtils.dpToPx(d22.host.activity, 190);
                sizes[9] = AppUtils.dpToPx(d22.host.activity, 140);
                break;
            case 24:
                /* FilterPanel2 */
                sizes = new int[3 + 1 + 6];
                FilterPanel2 d24 = (FilterPanel2) source;
                sizes[0] = AppUtils.dpToPx(d24.host.activity, 110);
                sizes[1] = AppUtils.dpToPx(d24.host.activity, 110);
                sizes[2] = AppUtils.dpToPx(d24.host.activity, 110);
                sizes[3] = AppUtils.dpToPx(d24.host.activity, 130);
                sizes[4] = AppUtils.dpToPx(d24.host.activity, 160);
                sizes[5] = AppUtils.dpToPx(d24.host.activity, 110);
                sizes[6] = AppUtils.dpToPx(d24.host.activity, 110);
                sizes[7] = AppUtils.dpToPx(d24.host.activity, 130);
                sizes[8] = AppUtils.dpToPx(d24.host.activity, 130);
                sizes[9] = AppUtils.dpToPx(d24.host.activity, 160);
                break;
            case 27:
                // Ten widths, one for each of the ten headers and bindHoldingCell columns.
                AccountQueryScreen d27 = (AccountQueryScreen) source;

                sizes = new int[6 + 1 + 3];
                sizes[0] = AppUtils.dpToPx(d27.host.activity, 90);
                sizes[1] = AppUtils.dpToPx(d27.host.activity, 90);
                sizes[2] = AppUtils.dpToPx(d27.host.activity, 120);
                sizes[3] = AppUtils.dpToPx(d27.host.activity, 100);
                sizes[4] = AppUtils.dpToPx(d27.host.activity, 120);
                sizes[5] = AppUtils.dpToPx(d27.host.activity, 100);
                sizes[6] = AppUtils.dpToPx(d27.host.activity, 80);
                sizes[7] = AppUtils.dpToPx(d27.host.activity, 130);
                sizes[8] = AppUtils.dpToPx(d27.host.activity, 160);
                sizes[9] = AppUtils.dpToPx(d27.host.activity, 160);
                break;
            default:
                SearchPanelView d = (SearchPanelView) source;
                // Six widths; the last, 320 dp, holds the description shown in the default branch
                // of layoutChild.
                sizes = new int[5 + 1];
                sizes[0] = AppUtils.dpToPx(d.host.activity, 110);
                sizes[1] = AppUtils.dpToPx(d.host.activity, 130);
                sizes[2] = AppUtils.dpToPx(d.host.activity, 80);
                sizes[3] = AppUtils.dpToPx(d.host.activity, 110);
                sizes[4] = AppUtils.dpToPx(d.host.activity, 110);
                sizes[5] = AppUtils.dpToPx(d.host.activity, 320);
                break;
        }

        return sizes;
    }

    @Override
    public void onError() {
        // Kinds 21, 23 and 26 ignore errors. Every other kind must have an AccountQueryScreen
        // source, and on error only dismisses its progress dialog if it is showing.
        switch (kind) {
            case 21:
            case 23:
            case 26:
                break;
            default:
                AccountQueryScreen d27 = (AccountQueryScreen) source;
                if (d27.progressDialog != null && d27.progressDialog.isShowing())
                    d27.progressDialog.dismiss();
                break;
        }
    }

    /**
     * Eight header string ids, one for each width in getSizes case 0 and each cell in
     * getChildViews case 0.
     */
    public CellViewFactory(ConditionFunction source) {
        kind = 0;
        this.source = source;
        data = new int[]{
                2131690713,
                2131690714,
                2131690715,
                2131690721,
                2131690716,
                2131690717,
                2131690718,
                2131690719
        };
    }

    /**
     * Entry 0 is a 0 placeholder: getAllViews puts a button there instead of text. The other
     * twelve ids label columns 1 to 12.
     */
    public CellViewFactory(OrderListScreen source) {
        kind = 1;
        this.source = source;
        data = new int[]{
                0,
                2131692462
                , 2131692466
                , 2131692467
                , 2131692468
                , 2131692469
                , 2131692470
                , 2131692471
                , 2131692472
                , 2131692473
                , 2131692463
                , 2131692464
                , 2131692465
        };
    }

    /**
     * Fourteen header ids, matching layoutChild case 3 columns 0 to 13.
     */
    public CellViewFactory(PortfolioDetailPage2 source) {
        kind = 3;
        this.source = source;
        data = new int[]{
                2131692429
                , 2131692435
                , 2131692436
                , 2131692437
                , 2131692438
                , 2131692439
                , 2131692440
                , 2131692441
                , 2131692442
                , 2131692430
                , 2131692431
                , 2131692432
                , 2131692433
                , 2131692434
        };
    }

    /**
     * Fifteen header ids. The fifteenth column is the cancel button cell built by getChildViews.
     */
    public CellViewFactory(PortfolioDetailPage source) {
        kind = 2;
        this.source = source;
        data = new int[]{
                2131692445
                , 2131692452
                , 2131692453
                , 2131692454
                , 2131692455
                , 2131692456
                , 2131692457
                , 2131692458
                , 2131692459
                , 2131692446
                , 2131692447
                , 2131692448
                , 2131692449
                , 2131692450
                , 2131692451
        };
    }

    /**
     * A single header id for the label column. One date column is added for each entry of the
     * panel's lastData.
     */
    public CellViewFactory(FilterPanel source) {
        kind = 5;
        this.source = source;
        data = new int[]{
                2131692426
        };
    }

    /**
     * Seventeen header ids, matching bindOrderCell2 columns 0 to 16.
     */
    public CellViewFactory(CalculatorDetailPage source) {
        kind = 7;
        this.source = source;
        data = new int[]{
                2131692487
                , 2131692496
                , 2131692497
                , 2131692498
                , 2131692499
                , 2131692500
                , 2131692501
                , 2131692502
                , 2131692503
                , 2131692488
                , 2131692489
                , 2131692490
                , 2131692491
                , 2131692492
                , 2131692493
                , 2131692494
                , 2131692495
        };
    }

    /**
     * Twelve header ids, matching bindPositionCell columns 0 to 11.
     */
    public CellViewFactory(HorizontalListHolder source) {
        kind = 9;
        this.source = source;
        data = new int[]{
                2131692538
                , 2131692542
                , 2131692543
                , 2131692544
                , 2131692545
                , 2131692546
                , 2131692547
                , 2131692548
                , 2131692549
                , 2131692539
                , 2131692540
                , 2131692541
        };
    }

    /**
     * Ten header ids, matching bindSummaryCell columns 0 to 9.
     */
    public CellViewFactory(FuturesPortfolioDetailPage source) {
        kind = 11;
        this.source = source;
        data = new int[]{
                2131691464
                , 2131691466
                , 2131691467
                , 2131691468
                , 2131691469
                , 2131691470
                , 2131691471
                , 2131691472
                , 2131691473
                , 2131691465
        };
    }

    /**
     * Entry 0 is the 0 placeholder for the delete button column. Eight ids label columns 1 to 8.
     */
    public CellViewFactory(ListPanelScreen source) {
        kind = 13;
        this.source = source;
        data = new int[]{
                0
                , 2131691584
                , 2131691585
                , 2131691586
                , 2131691587
                , 2131691588
                , 2131691589
                , 2131691590
                , 2131691591
        };
    }

    public CellViewFactory(FundPortfolioDetailScreen source) {
        kind = 14;
        this.source = source;
        // data refers to the renderer before its items are set. The list is assigned at the end of
        // the constructor.
        CellRenderer dataset = new CellRenderer(source.host.activity);
        data = dataset;

        ClickDispatcher2 checkboxClick = new ClickDispatcher2(5, this);
        ArrayList<ColumnSpec> items = new ArrayList<>();
        // The first column is built by hand: span 3 (text plus checkbox), gravity 17
        // (Gravity.CENTER), height 40, and the ClickDispatcher2(5, this) as the checkbox handler.
        // The other 13 columns come from createCentered and createSpanned.
        ColumnSpec columnSpec = new ColumnSpec();
        columnSpec.type = 2131689782;
        columnSpec.gravity = 17;
        columnSpec.span = 3;
        columnSpec.height = 40;
        columnSpec.handler = checkboxClick;
        items.add(columnSpec);

        items.add(ColumnSpec.createCentered(2131689789));
        items.add(ColumnSpec.createCentered(2131689790));
        items.add(ColumnSpec.createSpanned(2131689791));
        items.add(ColumnSpec.createSpanned(2131689792));
        items.add(ColumnSpec.createSpanned(2131689793));
        items.add(ColumnSpec.createCentered(2131689794));
        items.add(ColumnSpec.createCentered(2131689795));
        items.add(ColumnSpec.createCentered(2131689796));
        items.add(ColumnSpec.createCentered(2131689783));
        items.add(ColumnSpec.createCentered(2131689788));
        items.add(ColumnSpec.createCentered(2131689784));
        items.add(ColumnSpec.createCentered(2131689785));
        items.add(ColumnSpec.createCentered(2131689787));

        dataset.items = items;
    }

    /**
     * Ten header ids. The last one, 2131689853, is swapped in getAllViews for trade types "07" to
     * "10".
     */
    public CellViewFactory(RealizedDetailPage source) {
        kind = 15;
        this.source = source;
        data = new int[]{
                2131689852
                , 2131689856
                , 2131689857
                , 2131689858
                , 2131689859
                , 2131689860
                , 2131689861
                , 2131689862
                , 2131689863
                , 2131689853
        };
    }

    /**
     * Seventeen header ids, matching bindOrderCell columns 0 to 16 and the 17 widths in getSizes.
     */
    public CellViewFactory(TransactionPage source) {
        kind = 18;
        this.source = source;
        data = new int[]{
                2131689767
                , 2131689754
                , 2131689765
                , 2131689766
                , 2131689768
                , 2131689769
                , 2131689770
                , 2131689771
                , 2131689762
                , 2131689772
                , 2131689755
                , 2131689756
                , 2131689757
                , 2131689758
                , 2131689759
                , 2131689760
                , 2131689761
        };
    }

    /**
     * Three header ids, matching rows 0 to 2 of layoutChild case 20.
     */
    public CellViewFactory(FundDividendPage source) {
        kind = 20;
        this.source = source;

        data = new int[]{
                2131689931
                , 2131689932
                , 2131689933
        };
    }

    /**
     * Ten header ids, matching bindQuoteCell columns 0 to 9.
     */
    public CellViewFactory(TradePage source) {
        kind = 22;
        this.source = source;
        data = new int[]{
                2131690379
                , 2131690382
                , 2131690383
                , 2131690384
                , 2131690385
                , 2131690386
                , 2131690388
                , 2131690389
                , 2131690380
                , 2131690381
        };
    }

    /**
     * Ten header ids, matching bindAccountCell columns 0 to 9.
     */
    public CellViewFactory(FilterPanel2 source) {
        kind = 24;
        this.source = source;
        data = new int[]{
                2131690023
                , 2131690025
                , 2131690026
                , 2131690027
                , 2131690028
                , 2131690029
                , 2131690030
                , 2131690031
                , 2131690032
                , 2131690024
        };
    }

    /**
     * Kind 29 has no case of its own, so every method takes its default branch, which casts source
     * to SearchPanelView.
     */
    public CellViewFactory(SearchPanelView source) {
        kind = 29;
        this.source = source;
        data = new int[]{
                2131690250
                , 2131690251
                , 2131690252
                , 2131690253
                , 2131690254
                , 2131690255
        };
    }



	/**
	 * Sets kind 25 and leaves source and data null. Any method then takes its default branch and
	 * reads a screen from the null source.
	 */
	public CellViewFactory() {
		kind = 25;
	}

	/**
	 * If addWithKey adds two entries per call, the list holds 20 cells. That matches columns 0 to
	 * 19 of bindOrderColumn and puts the three ofTwoLine entries at 9 to 11, the columns bound as
	 * DualTextView.
	 */
	public CellViewFactory(final StockDetailScreen screen) {
		kind = 16;
		source = screen;

		final CellRenderer renderer = new CellRenderer(screen.host.activity);
		data = renderer;

		// cell entries: string id, gravity, width
		final ArrayList list = new ArrayList<>();
		ViewUtils.addWithKey(list, CellData.ofText(2131689798, 19, 130), 2131689804, 17, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689805, 17, 120), 2131689806, 17, 120);
		ViewUtils.addWithKey(list, CellData.ofText(2131689807, 17, 120), 2131689809, 17, 150);
		ViewUtils.addWithKey(list, CellData.ofText(2131689800, 21, 110), 2131689811, 21, 130);
		list.add(CellData.ofText(2131689812, 21, 110));
		list.add(CellData.ofTwoLine(2131689814, 2131689815, 110));
		list.add(CellData.ofTwoLine(2131689816, 0, 130));
		list.add(CellData.ofTwoLine(2131689817, 0, 130));
		ViewUtils.addWithKey(list, CellData.ofText(2131689818, 21, 110), 2131689819, 21, 170);
		ViewUtils.addWithKey(list, CellData.ofText(2131689799, 21, 170), 2131689808, 21, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689810, 21, 110), 2131689801, 21, 120);
		ViewUtils.addWithKey(list, CellData.ofText(2131689803, 17, 110), 2131689802, 17, 130);
		renderer.items = list;
	}

	/**
	 * Seventeen header ids, matching bindTradeCell columns 0 to 16.
	 */
	public CellViewFactory(final CurrencyTradeListScreen panel) {
		kind = 8;
		source = panel;
		data = new int[]{
				2131692551, 2131692560, 2131692561, 2131692562, 2131692563, 2131692564, 2131692565, 2131692566,
				2131692567, 2131692552, 2131692553, 2131692554, 2131692555, 2131692556, 2131692557, 2131692558,
				2131692559
		};
	}


	/**
	 * Counted the same way, twelve paired calls and one single entry give 25 cells, matching
	 * columns 0 to 24 of bindDealColumn.
	 */
	public CellViewFactory(final TradeRecordScreen screen) {
		kind = 17;
		source = screen;

		final CellRenderer renderer = new CellRenderer(screen.host.activity);
		data = renderer;

		final ArrayList list = new ArrayList<>();
		ViewUtils.addWithKey(list, CellData.ofText(2131689865, 17, 110), 2131689879, 17, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689880, 17, 120), 2131689876, 19, 130);
		ViewUtils.addWithKey(list, CellData.ofText(2131689883, 17, 120), 2131689884, 21, 130);
		ViewUtils.addWithKey(list, CellData.ofText(2131689885, 21, 180), 2131689886, 21, 180);
		ViewUtils.addWithKey(list, CellData.ofText(2131689875, 21, 110), 2131689877, 21, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689878, 21, 110), 2131689887, 21, 200);
		ViewUtils.addWithKey(list, CellData.ofText(2131689888, 21, 130), 2131689889, 21, 170);
		ViewUtils.addWithKey(list, CellData.ofText(2131689866, 21, 160), 2131689867, 17, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689868, 19, 130), 2131689869, 17, 150);
		ViewUtils.addWithKey(list, CellData.ofText(2131689870, 21, 130), 2131689871, 21, 180);
		ViewUtils.addWithKey(list, CellData.ofText(2131689872, 17, 170), 2131689874, 17, 130);
		ViewUtils.addWithKey(list, CellData.ofText(2131689873, 17, 130), 2131689881, 17, 110);
		list.add(CellData.ofText(2131689882, 17, 110));
		renderer.items = list;
	}

	/**
	 * Ten header ids, matching bindHoldingCell columns 0 to 9.
	 */
	public CellViewFactory(final AccountQueryScreen screen) {
		kind = 27;
		source = screen;

		data = new int[]{
				2131690097, 2131690099, 2131690100, 2131690101, 2131690102, 2131690103, 2131690104, 2131690105,
				2131690106, 2131690098
		};
	}

	/**
	 * Entry 0 is the 0 placeholder for the edit button column. The other ten ids label
	 * bindDetailCell columns 1 to 10.
	 */
	public CellViewFactory(final GroupedListScreen screen) {
		kind = 10;
		source = screen;

		data = new int[]{
			0, 2131691475, 2131691477, 2131691478, 2131691479, 2131691480, 2131691481, 2131691482, 2131691483,
			2131691484, 2131691476
		};
	}

	/**
	 * Entry 4 is the 0 placeholder for the checkbox column. The other seventeen ids label the
	 * bindPriceRow columns.
	 */
	public CellViewFactory(final OrderListScreen2 screen) {
		kind = 12;
		source = screen;

		data = new int[]{
				2131691436, 2131691445, 2131691446, 2131691447, 0, 2131691448, 2131691449, 2131691450, 2131691451,
				2131691452, 2131691437, 2131691438, 2131691439, 2131691440, 2131691441, 2131691442, 2131691443,
				2131691444
		};
	}

	/**
	 * Nineteen header ids, matching bindStockCell columns 0 to 18.
	 */
	public CellViewFactory(final BatchOrderScreen screen) {
		kind = 6;
		source = screen;

		data = new int[] {
			2131692505, 2131692516, 2131692517, 2131692518, 2131692519, 2131692520, 2131692521, 2131692522,
			2131692523, 2131692506, 2131692507, 2131692508, 2131692509, 2131692510, 2131692511, 2131692512,
			2131692513, 2131692514, 2131692515
		};
	}

	/**
	 * Ten paired calls give 20 cells, matching bindSettlementCell columns 0 to 19, if each call
	 * adds two entries.
	 */
	public CellViewFactory(final DividendScreen holder) {
		kind = 19;
		source = holder;

		final CellRenderer renderer = new CellRenderer(holder.host.activity);
		data = renderer;

		final ArrayList list = new ArrayList<>();
		ViewUtils.addWithKey(list, CellData.ofText(2131689935, 17, 110), 2131689943, 17, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689944, 17, 120), 2131689946, 17, 90);
		ViewUtils.addWithKey(list, CellData.ofText(2131689948, 19, 130), 2131689949, 21, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689950, 17, 110), 2131689951, 17, 90);
		ViewUtils.addWithKey(list, CellData.ofText(2131689952, 21, 130), 2131689953, 21, 130);
		ViewUtils.addWithKey(list, CellData.ofText(2131689954, 21, 130), 2131689936, 21, 130);
		ViewUtils.addWithKey(list, CellData.ofText(2131689937, 17, 160), 2131689938, 17, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689939, 21, 110), 2131689940, 21, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689945, 17, 110), 2131689947, 17, 110);
		ViewUtils.addWithKey(list, CellData.ofText(2131689941, 17, 130), 2131689942, 21, 130);
		renderer.items = list;
	}

	/**
	 * Twenty-one header ids, matching layoutChild case 4 rows 0 to 20 and the 21 widths in
	 * getSizes.
	 */
	public CellViewFactory(final TradeRecordPanel panel) {
		kind = 4;
		source = panel;

		data = new int[]{
			2131692389, 2131692400, 2131692403, 2131692404, 2131692405, 2131692406, 2131692407, 2131692408,
			2131692409, 2131692390, 2131692391, 2131692392, 2131692393, 2131692394, 2131692395, 2131692396,
			2131692397, 2131692398, 2131692399, 2131692401, 2131692402
		};
	}

    /** The horizontal list's header cells are built like the vertical list's. */
    @Override
    public View[] getAllChildViews() {
        return getAllViews();
    }

    /** One row's cells of the horizontal list, built like the vertical list's. */
    @Override
    public View[] getViewsAt(int count) {
        return getChildViews(count);
    }

    /**
     * Binds one cell of the horizontal list (ListCountAdapter passes the item's position, then the cell's index)
     * through layoutChild, whose horizontal kinds (2, 3, 5, 7, 9, 11, 14) take the cell's index first.
     */
    @Override
    public void placeChild(View view, int row, int column, Object item) {
        layoutChild(view, column, row, item);
    }
}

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
import app.codec.CreatureInfo;
import app.codec.FundProfile;
import app.codec.Label2;
import text.StringUtils;
import ui.ColumnBinder;
import ui.DualTextView2;
import ui.RowBinder;
import app.codec.ResponseListener;

/**
 * Binds cell views for list screens. Each bind method casts source to one screen type, so source
 * must match the binder in use or a ClassCastException follows. Amounts, prices, units and
 * quantities arrive as longs scaled by 1,000,000: 2500000 is shown as 2.5.
 */
public final class CellViewFactory implements ColumnBinder, RowBinder, ResponseListener {

    public final int kind;
    public Object source;
    public Object data;

    /**
     * kind is fixed at construction, while source and data can be replaced later.
     */
    public CellViewFactory(Object source, Object data, int kind) {
        this.kind = kind;
        this.source = source;
        this.data = data;
    }

    // Unlike the other binders, this one selects the column by its second argument.
    private final void bindSummaryColumn(View view, int columnIndex, int pos, Object data) {
        // data must be a QueryHolder. Column 6 also requires source to be a RealizedDetailPage,
        // because its scale comes from that page's summary.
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
        if (columnIndex == 3) {
            ((TextView) view).setText(AppConfig.quantityFormat.format(record.quantity / 1000000.0d));
            return;
        }
        if (columnIndex == 4) {
            TextView textView = (TextView) view;
            StringBuilder sb = new StringBuilder();
            FormatHelper.appendCurrencyName((byte) 1, record.currency, sb, " ");
            textView.setText(StringUtils.appendAmount((byte) 1, record.currency, record.amount / 1000000.0d, sb));
            return;
        }
        if (columnIndex == 5) {
            TextView textView = (TextView) view;
            // A price of exactly zero shows "-" rather than a number, so a real zero cannot be
            // told apart from a missing price.
            long price = record.price;
            String str = "-";
            if (price != 0) {
                NumberFormat numberFormat = AppConfig.priceFormat;
                Double.isNaN(price);
                str = numberFormat.format(price / 1000000.0d);
            }
            textView.setText(str);
            return;
        }
        if (columnIndex == 6) {
            ((TextView) view).setText(AppUtils.formatScaled(record.priceValue, ((RealizedDetailPage) this.source).summary.scale, 0));
            return;
        }
        if (columnIndex == 7) {
            ((TextView) view).setText(record.date.toString());
            return;
        }
        if (columnIndex == 8) {
            StringUtils.showWithPrefix(new StringBuilder(""), record.note, (TextView) view);
            return;
        }
        if (columnIndex == 9) {
            ((TextView) view).setText(record.typeCode.equals("11") ? record.altLabel : record.label);
            return;
        }
        if (columnIndex == 10) {
            ((TextView) view).setText("?????");
        }
    }

    private final void bindOrderColumn(View view, int pos, int columnIndex, Object data) {
        // data must be a RequestHolder. Column 0 returns before source is cast, so only columns 1
        // and up need source to be a StockDetailScreen.
        CreatureInfo creatureInfo = ((RequestHolder) data).request;
        if (columnIndex == 0) {
            TextView textView = (TextView) view;
            StringUtils.showAppended(new StringBuilder().append(creatureInfo.code), creatureInfo.name, textView);
            return;
        }
        BaseScreen screen = (StockDetailScreen) this.source;
        // This is the shared fallback: a column with no matching code or an empty field shows "-".
        String s = "-";
        if (columnIndex == 1) {
            TextView textView = (TextView) view;
            // Side 1 and side 2 map to resource strings. Any other side leaves "-".
            byte side = creatureInfo.side;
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
            if (!creatureInfo.exchange.isEmpty()) {
                s = creatureInfo.exchange;
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 3) {
            TextView textView = (TextView) view;
            if (!creatureInfo.market.isEmpty()) {
                s = creatureInfo.market;
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 4) {
            TextView textView = (TextView) view;
            if (creatureInfo.settleType.equals("01")) {
                s = screen.host.context.getString(2131693219);
            } else if (creatureInfo.settleType.equals("02")) {
                s = screen.host.context.getString(2131693220);
            }
            textView.setText(s);
            return;
        }
        if (columnIndex == 5) {
            TextView textView = (TextView) view;
            if (creatureInfo.orderType.equals("01")) {
                s = screen.host.context.getString(2131690417);
            } else {
                // Order types other than "01", "02" and "11" give an empty label, which is still
                // passed on together with "/RR".
                s = creatureInfo.orderType.equals("02") ? screen.host.context.getString(2131690420) : creatureInfo.orderType.equals("11") ? screen.host.context.getString(2131690418) : "";
            }
            StringUtils.showWithSuffix(StringUtils.concat(s, "/RR"), creatureInfo.orderTypeSuffix, textView);
            return;
        }
        if (columnIndex == 6) {
            TextView textView = (TextView) view;
            double value = creatureInfo.dealPrice;
            Double.isNaN(value);
            // The deal price is divided by 1,000,000 before formatting, so 1234500000 becomes
            // 1234.5, shown with priceDecimals places.
            textView.setText(AppUtils.formatDecimal(value / 1000000.0d, creatureInfo.priceDecimals));
            return;
        }
        if (columnIndex == 7) {
            ((TextView) view).setText(AppUtils.formatScaled(creatureInfo.orderPrice, creatureInfo.orderScale, 0) + "\n(" + creatureInfo.orderNote + ")");
            return;
        }
        if (columnIndex == 8) {
            TextView textView = (TextView) view;
            long lastPrice = creatureInfo.lastPrice;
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
            // Columns 9 to 11 need a DualTextView2. The first line carries the trade currency; the
            // second is chosen by settleCurrencyType.
            DualTextView2 dualTextView = (DualTextView2) view;
            dualTextView.setText1(AppUtils.currencyName((byte) 1, creatureInfo.currency));
            // Settlement type "01" shows a fixed resource on the second line, "02" repeats the
            // trade currency, and anything else leaves the line blank.
            if (creatureInfo.settleCurrencyType.equals("01")) {
                dualTextView.setText2(2131690446);
                return;
            }
            if (creatureInfo.settleCurrencyType.equals("02")) {
                dualTextView.setText2(AppUtils.currencyName((byte) 1, creatureInfo.currency));
                return;
            } else {
                dualTextView.setText2("");
                return;
            }
        }
        if (columnIndex == 10) {
            DualTextView2 dualTextView = (DualTextView2) view;
            String currency = creatureInfo.currency;
            double value = creatureInfo.cost;
            Double.isNaN(value);
            dualTextView.setText1(AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d));
            // For "01" the second line uses the separate TWD amount (costTwd). For "02" it repeats
            // the trade-currency cost.
            if (creatureInfo.settleCurrencyType.equals("01")) {
                double twdValue = creatureInfo.costTwd;
                Double.isNaN(twdValue);
                dualTextView.setText2(AppUtils.formatAmount((byte) 1, "TWD", twdValue / 1000000.0d));
                return;
            }
            if (creatureInfo.settleCurrencyType.equals("02")) {
                String settleCurrency = creatureInfo.currency;
                double settleValue = creatureInfo.cost;
                Double.isNaN(settleValue);
                dualTextView.setText2(AppUtils.formatAmount((byte) 1, settleCurrency, settleValue / 1000000.0d));
                return;
            }
            dualTextView.setText2("");
            return;
        }
        if (columnIndex == 11) {
            DualTextView2 dualTextView = (DualTextView2) view;
            String currency = creatureInfo.currency;
            double value = creatureInfo.marketValue;
            Double.isNaN(value);
            dualTextView.setText1(AppUtils.formatAmount((byte) 1, currency, value / 1000000.0d));
            // Same rule as column 10, applied to marketValue and marketValueTwd.
            if (creatureInfo.settleCurrencyType.equals("01")) {
                double twdValue = creatureInfo.marketValueTwd;
                Double.isNaN(twdValue);
                dualTextView.setText2(AppUtils.formatAmount((byte) 1, "TWD", twdValue / 1000000.0d));
                return;
            }
            if (creatureInfo.settleCurrencyType.equals("02")) {
                String settleCurrency = creatureInfo.currency;
                double settleValue = creatureInfo.marketValue;
                Double.isNaN(settleValue);
                dualTextView.setText2(AppUtils.formatAmount((byte) 1, settleCurrency, settleValue / 1000000.0d));
                return;
            }
            dualTextView.setText2("");
            return;
        }
        if (columnIndex == 12) {
            TextView textView = (TextView) view;
            String feeCurrency = creatureInfo.feeCurrency;
            // A zero fee shows "-". The fee is labelled with feeCurrency, which need not match the
            // trade currency.
            if (creatureInfo.fee != 0) {
                String currencyLabel = AppUtils.currencyName((byte) 1, feeCurrency);
                double value = creatureInfo.fee;
                Double.isNaN(value);
                StringUtils.showJoined(currencyLabel, " ", AppUtils.formatAmount((byte) 1, feeCurrency, value / 1000000.0d), textView);
                return;
            }
            textView.setText("-");
            return;
        }
        if (columnIndex == 13) {
            TextView textView = (TextView) view;
            // The currency follows settlement: "01" gives TWD, "02" gives the trade currency, and
            // any other type gives an empty currency.
            String currency = "TWD";
            if (!creatureInfo.settleCurrencyType.equals("01")) {
                if (creatureInfo.settleCurrencyType.equals("02")) {
                    currency = creatureInfo.currency;
                } else {
                    currency = "";
                }
            }
            // Only a positive profit gets an explicit "+". The same prefix is reused for the rate,
            // so the rate's sign prefix follows profit, not profitRate. A zero profit keeps
            // flatColor.
            String sign = "";
            int color = AppConfig.flatColor;
            long profit = creatureInfo.profit;
            if (profit > 0) {
                color = AppConfig.upColor;
                sign = "+";
            } else if (profit < 0) {
                color = AppConfig.downColor;
            }
            String currencyLabel = AppUtils.currencyName((byte) 1, currency);
            StringBuilder amountBuilder = StringUtils.builderOf(sign);
            double value = creatureInfo.profit;
            Double.isNaN(value);
            String amountText = StringUtils.appendAmount((byte) 1, currency, value / 1000000.0d, amountBuilder);
            StringBuilder rateBuilder = StringUtils.builderOf(sign);
            DecimalFormat percentFormat = AppConfig.percentFormat;
            double rate = creatureInfo.profitRate;
            Double.isNaN(rate);
            // profitRate is divided by 100 before percentFormat is applied, so a stored 1234 gives
            // 12.34. The cell has three lines: currency, amount, then the rate in parentheses
            // ending with "%)".
            FormatHelper.showColored(StringUtils.joinAll(currencyLabel, "\n", amountText, "\n(", FormatHelper.appendRate(percentFormat, rate / 100.0d, rateBuilder)), "%)", textView, color);
            return;
        }
        if (columnIndex == 14) {
            TextView textView = (TextView) view;
            String currency = "TWD";
            if (!creatureInfo.settleCurrencyType.equals("01")) {
                if (creatureInfo.settleCurrencyType.equals("02")) {
                    currency = creatureInfo.currency;
                } else {
                    currency = "";
                }
            }
            String sign = "";
            int color = AppConfig.flatColor;
            // This uses the same layout and sign rule as column 13, but is built from totalProfit
            // and totalProfitRate. Keep the two columns in step.
            long totalProfit = creatureInfo.totalProfit;
            if (totalProfit > 0) {
                color = AppConfig.upColor;
                sign = "+";
            } else if (totalProfit < 0) {
                color = AppConfig.downColor;
            }
            String currencyLabel = AppUtils.currencyName((byte) 1, currency);
            StringBuilder amountBuilder = StringUtils.builderOf(sign);
            double value = creatureInfo.totalProfit;
            Double.isNaN(value);
            String amountText = StringUtils.appendAmount((byte) 1, currency, value / 1000000.0d, amountBuilder);
            StringBuilder rateBuilder = StringUtils.builderOf(sign);
            DecimalFormat percentFormat = AppConfig.percentFormat;
            double rate = creatureInfo.totalProfitRate;
            Double.isNaN(rate);
            FormatHelper.showColored(StringUtils.joinAll(currencyLabel, "\n", amountText, "\n(", FormatHelper.appendRate(percentFormat, rate / 100.0d, rateBuilder)), "%)", textView, color);
            return;
        }
        if (columnIndex == 15) {
            TextView textView = (TextView) view;
            long averagePrice = creatureInfo.averagePrice;
            String str = "-";
            // A zero average price shows "-". Cost prices use costFormat, not priceFormat.
            if (averagePrice != 0) {
                NumberFormat numberFormat = AppConfig.costFormat;
                Double.isNaN(averagePrice);
                str = numberFormat.format(averagePrice / 1000000.0d);
            }
            textView.setText(str);
            return;
        }
        if (columnIndex == 16) {
            TextView textView = (TextView) view;
            long breakEvenPrice = creatureInfo.breakEvenPrice;
            String str = "-";
            // As for the average price, zero shows "-" and costFormat is applied.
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
            double value = creatureInfo.quantity;
            Double.isNaN(value);
            textView.setText(numberFormat.format(value / 1000000.0d));
            return;
        }
        if (columnIndex == 18) {
            TextView textView = (TextView) view;
            // An empty expiry date shows "-".
            if (!creatureInfo.expiryDate.isEmpty()) {
                textView.setText(creatureInfo.expiryDate.toString());
                return;
            } else {
                textView.setText("-");
                return;
            }
        }
        if (columnIndex == 19) {
            // The remark appears only for order type "11". Other orders show "-".
            if (creatureInfo.orderType.equals("11")) {
                s = creatureInfo.remark;
            }
            ((TextView) view).setText(s);
        }
    }

    private final void bindDealColumn(View view, int pos, int columnIndex, Object data) {
        // data must be a ValueHolder2. As in the order binder, column 0 is set before source is
        // cast, here to TradeRecordScreen.
        FundProfile fundProfile = ((ValueHolder2) data).data;
        if (columnIndex == 0) {
            ((TextView) view).setText(fundProfile.tradeDate.toString());
            return;
        }
        BaseScreen screen = (TradeRecordScreen) this.source;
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
        if (columnIndex == 4) {
            TextView textView = (TextView) view;
            StringBuilder sb = new StringBuilder();
            // The cell reads base currency, then " / ", then trade currency.
            FormatHelper.appendCurrencyName((byte) 1, fundProfile.baseCurrency, sb, " / ");
            FormatHelper.showCurrencyName((byte) 1, fundProfile.currency, sb, textView);
            return;
        }
        if (columnIndex == 5) {
            TextView textView = (TextView) view;
            // A zero price shows "-". Otherwise the cell shows the currency name, a space and the
            // amount.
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
            // sign starts as "+" and is cleared for zero or negative profit, so "+" still appears
            // only when profit > 0. Unlike the order binder, this layout is a single line:
            // "currency amount(rate%)".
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
            FormatHelper.showColored(StringUtils.joinAll(currencyLabel, " ", amountText, "(", FormatHelper.appendRate(percentFormat, rate / 100.0d, rateBuilder)), "%)", textView, color);
            return;
        }
        if (columnIndex == 7) {
            TextView textView = (TextView) view;
            // Same sign and colour rule as column 6, applied to totalProfit and totalProfitRate.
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
            FormatHelper.showColored(StringUtils.joinAll(currencyLabel, " ", amountText, "(", FormatHelper.appendRate(percentFormat, rate / 100.0d, rateBuilder)), "%)", textView, color);
            return;
        }
        if (columnIndex == 8) {
            TextView textView = (TextView) view;
            long fee = fundProfile.fee;
            // Zero fee, zero tax and zero other amount each show "-" instead of a formatted zero.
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
                // The other amount is labelled with its own otherCurrency, not the fund currency.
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
            // The settle amount is always shown. The second line holds the settle date in
            // parentheses, or "-" when the date is empty.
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
            // value uses its own valueScale, and the value date goes on a second line.
            StringUtils.showWrapped(AppUtils.formatScaled(fundProfile.value, fundProfile.valueScale, 0), "\n(", fundProfile.valueDate.toString(), ")", textView);
            return;
        }
        if (columnIndex == 14) {
            TextView textView = (TextView) view;
            NumberFormat numberFormat = AppConfig.priceFormat;
            double value = fundProfile.nav;
            Double.isNaN(value);
            // navText is built even when navDate is empty, but in that case "-" is shown instead.
            String navText = StringUtils.wrap(numberFormat.format(value / 1000000.0d), "\n(", fundProfile.navDate.toString(), ")");
            textView.setText(!fundProfile.navDate.isEmpty() ? navText : s);
            return;
        }
        if (columnIndex == 15) {
            TextView textView = (TextView) view;
            // The "7004" code table must be present in codeTables, or the chained get throws a
            // NullPointerException. A category code missing from that table just gives empty text.
            Label2 label = (Label2) ((Map) ((HashMap) AppState.getInstance().cacheStore.codeTables).get("7004")).get(fundProfile.categoryCode);
            textView.setText(label == null ? "" : label.text);
            return;
        }
        if (columnIndex == 16) {
            TextView textView = (TextView) view;
            if (!fundProfile.agentName.isEmpty()) {
                // The agent code is shown only when an agent name exists. Otherwise the cell shows
                // "-".
                StringUtils.showAppended(new StringBuilder().append(fundProfile.agentCode), fundProfile.agentName, textView);
                return;
            }
            textView.setText("-");
            return;
        }
        if (columnIndex == 17) {
            TextView textView = (TextView) view;
            String typeLabel = "";
            // This mapping resembles order column 5, but "02" uses a different resource here.
            // Unknown types give an empty label.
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
            // As in column 14, an empty latestNavDate replaces the formatted NAV with "-".
            textView.setText(!fundProfile.latestNavDate.isEmpty() ? navText : s);
            return;
        }
        if (columnIndex == 20) {
            TextView textView = (TextView) view;
            // Channel "03" shows only a resource string. Channel "05" puts a resource string
            // before the channel name. Every other channel shows channelCode, a space, and
            // channelName.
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
            // The remark is shown only for category codes "07" through "10". All others show "-".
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
            // settleType uses the same "01"/"02" resources as order column 4. Any other value
            // shows "-".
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

}

/*
 * Shows a quote summary for one OrderKey: a header with price, change and percent, eight
 * caption/value rows whose meaning depends on the record's type (1 to 4), open, high and low
 * prices, an indicator arrow, the two limit prices and a chart. bindFunction (or initialize) must
 * run first, because it creates the six request codecs on the screen host's connection and
 * session. setStock (or loadStock) then sends the requests, each with an OverallListener built
 * from this view and an integer from 0 to 4, and cancelRequests resets their sessions. The update
 * steps store the decoded record in quote, refreshView copies it into info, and setInfo formats
 * every view from info.
 */
package com.teltanor.etrade.tw.component;

import app.chart.render.ChartAxis;
import app.chart.render.NumberFormatter;
import app.chart.render.PaddedScale;

import app.autocomplete.OverallListener;

import app.codec.BinaryRecordCodec;
import app.codec.QuoteOverview;
import app.codec.CounterPair;
import app.codec.IntQuad;
import app.codec.FuturesUnderlying;
import app.codec.RecordCodec;
import app.codec.WarrantUnderlying;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import indicator.MaCalculator;

import text.StringUtils;
import text.StringUtil;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

import java.text.NumberFormat;
import app.codec.ConfirmScreen;

/**
 * Inflates its own layout in both constructors; all fields are public and are also read and
 * written from outside, for example quote by the update steps.
 */
public class Overall_2031_v2 extends LinearLayout {

    /**
     * Screen bound by bindFunction; its host supplies the connection and session for every codec,
     * and setStock throws UnsupportedOperationException while this is null.
     */
    public BaseScreen function;
    /**
     * Carries the encodeCodeIndexed(stock, 24) request with listener tag 4, the only request
     * setStock sends whatever requestsSent holds.
     */
    public ConfirmScreen codec;
    /**
     * Carries the encodeOne request for the stock, with listener tag 1.
     */
    public BinaryRecordCodec binaryCodec;
    /**
     * Carries the encodeSlotsAlt request for a one-element key array, with listener tag 2.
     */
    public RecordCodec recordCodec;
    /**
     * Second binary session, also reachable as quoteClient; setStock sends nothing on it, but
     * cancelRequests resets it with the others.
     */
    public BinaryRecordCodec binaryCodec2;
    /**
     * Carries the encodeSlot request with listener tag 0; bindFunction creates it with 1 as the
     * last constructor argument, where recordCodec gets 6.
     */
    public RecordCodec recordCodec2;
    /**
     * Carries the encodeEntries request for a one-element key array, with listener tag 3.
     */
    public BinaryRecordCodec binaryCodec3;

    /**
     * The record setInfo renders; setInfo returns at once while it is null, and setStock nulls it
     * so nothing from the previous key is drawn.
     */
    public QuoteOverview info;
    /** The record the update steps (ChartUpdateTask) store and change; refreshView shows it. */
    public QuoteOverview quote;
    /** Set to leave out the underlying's quote request for warrants and futures. */
    public boolean skipUnderlying;
    /** The session the underlying's quote is requested on (binaryCodec2). */
    public BinaryRecordCodec quoteClient;

    /**
     * Shows the symbol and name from stock; hidden unless alwaysShowSymbol is set or the record is
     * type 4.
     */
    public TextView symbolLabel;
    /**
     * Header line with the price, the signed change and the percent, all in one up, down or even
     * color.
     */
    public TextView changeLabel;
    /**
     * Visible only for type 2, where it shows the second quote as HTML; for other types altLayout
     * is shown instead.
     */
    public TextView statusLabel;

    /**
     * Row captions, rewritten per type in setInfo when refreshViews is true; type 2 does not set
     * rows 4 and 8, so they keep their earlier text.
     */
    public TextView labelRow1;
    public TextView labelRow2;
    public TextView labelRow3;
    public TextView labelRow4;
    public TextView labelRow5;
    public TextView labelRow6;
    public TextView labelRow7;
    public TextView labelRow8;

    /**
     * Row values; setInfo binds them to item1 through item14 by type, so which statistic a row
     * shows depends on info.type.
     */
    public TextView valueRow1;
    public TextView valueRow2;
    public TextView valueRow3;
    public TextView valueRow4;
    public TextView valueRow5;
    public TextView valueRow6;
    public TextView valueRow7;
    public TextView valueRow8;

    /**
     * Shown for every type except 2, which shows statusLabel in its place.
     */
    public LinearLayout altLayout;

    /**
     * Open, high and low prices, blank when zero and colored through applyLimitPriceColor against
     * the reference and both limits.
     */
    public TextView priceView1;
    public TextView priceView2;
    public TextView priceView3;
    /**
     * Shows the indicator value with an arrow; blank when indicator is -32768.
     */
    public TextView arrowLabel;

    /**
     * Shows upperLimit formatted into the bid_volume string, blank when zero; askVolume does the
     * same with lowerLimit and ask_volume.
     */
    public TextView bidVolume;
    public TextView askVolume;

    /**
     * Has operation and axis-layer drawing turned off in initViews; clearViews clears it.
     */
    public KGIChart chart;
    /**
     * Current key; a repeat setStock with an equal key while active is ignored.
     */
    public OrderKey stock;
    /**
     * Built with 20 and reset by setStock on every accepted key change; maCalculator refers to the
     * same object.
     */
    public final MaCalculator maCalc = new MaCalculator(20);
    public final MaCalculator maCalculator = maCalc;

    public KGIChart getChart() {
        return chart;
    }

    /**
     * bindFunction reads host.connection and host.session through this, so function must be
     * assigned before the codecs are created.
     */
    public BaseScreen getFunction() {
        return function;
    }

    public OrderKey getStock() {
        return stock;
    }

    /**
     * requestsSent gates the four per-key requests in setStock, which go out only while it is
     * false; active, like loaded, becomes true at the end of setStock and false in cancelRequests.
     */
    public boolean requestsSent = false, active = false;

    /**
     * Both constructors find and style the child views at once; the codecs come later, from
     * bindFunction.
     */
    public Overall_2031_v2(Context context) {
        super(context);
        initViews();
    }

    public Overall_2031_v2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Redraws from info as it stands, without taking the newer record kept in quote.
     */
    public static void refreshInfo(Overall_2031_v2 overall, boolean refreshViews) {
        overall.setInfo(refreshViews);
    }

    /** Shows the record the update steps keep in quote. */
    public static void refreshView(Overall_2031_v2 overall, boolean refreshViews) {
        // Copying quote into info is what makes setInfo show the latest update; fillNames is
        // called on the record before setInfo formats it.
        overall.info = overall.quote;
        if (overall.info != null) {
            overall.info.fillNames();
        }
        overall.setInfo(refreshViews);
    }

    /**
     * When true, setInfo keeps symbolLabel visible for every type.
     */
    public boolean alwaysShowSymbol = false;

    /**
     * Enabling shows the label at once; disabling hides it only at the next setInfo with
     * refreshViews true and a type other than 4.
     */
    public void setAlwaysShowSymbolName(boolean enable) {
        alwaysShowSymbol = enable;
        if (enable)
            symbolLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Formats info into all views. With refreshViews true it also reapplies visibilities and row
     * captions by type; with false only the texts and colors change. Types other than 1 to 4 still
     * get the header, price rows, indicator and limits, but no value row is touched.
     */
    private void setInfo(boolean refreshViews) {
        if (info == null)
            return;

        if (refreshViews && info != null) {
            // The symbol is hidden only when neither the forced flag nor type 4 applies.
            if (!alwaysShowSymbol && info.type != 4)
                symbolLabel.setVisibility(View.GONE);
            else
                symbolLabel.setVisibility(View.VISIBLE);
            // Type 2 swaps altLayout out for statusLabel; every other type does the reverse.
            if (info.type == 2) {
                statusLabel.setVisibility(View.VISIBLE);
                altLayout.setVisibility(View.GONE);
            } else {
                statusLabel.setVisibility(View.GONE);
                altLayout.setVisibility(View.VISIBLE);
            }
            // These captions pair with the row binding further down: moving a caption to another
            // row for a type means moving that type's item assignment too.
            if (info.type == 1) {
                labelRow1.setText(R.string.last_price);
                labelRow2.setText(R.string.reference);
                labelRow3.setText(R.string.trade_volumn_in_shares);
                labelRow4.setText(R.string.trade_amount);
                labelRow5.setText(R.string.total_trade_volumn_in_shares);
                labelRow6.setText(R.string.total_trade_amount);
                labelRow7.setText(R.string.total_trade_count);
                labelRow8.setText(R.string.total_commission_volumn_in_shares);
            } else if (info.type == 2) {
                statusLabel.setText(R.string.warrant_price);
                labelRow1.setText(R.string.last_price);
                labelRow2.setText(R.string.reference);
                labelRow3.setText(R.string.warrant_change_percent);
                labelRow5.setText(R.string.total_trade_volumn_in_shares);
                labelRow6.setText(R.string.total_trade_count);
                labelRow7.setText(R.string.total_trade_volumn);
            } else if (info.type == 3) {
                labelRow1.setText(R.string.last_price);
                labelRow2.setText(R.string.reference);
                labelRow3.setText(R.string.trade_volumn_in_shares);
                labelRow4.setText(R.string.trade_volumn);
                labelRow5.setText(R.string.total_trade_volumn_in_shares);
                labelRow6.setText(R.string.total_trade_amount);
                labelRow7.setText(R.string.total_trade_count);
                labelRow8.setText(R.string.total_commission_volumn_in_shares);
            } else if (info.type == 4) {
                labelRow1.setText(R.string.last_price);
                labelRow2.setText(R.string.reference);
                labelRow3.setText(R.string.warrant_volumn_in_shares);
                labelRow4.setText(R.string.warrant_trade_amount);
                labelRow5.setText(R.string.total_trade_volumn_in_shares);
                labelRow6.setText(R.string.total_trade_count);
                labelRow7.setText(R.string.total_trade_volumn);
                labelRow8.setText(R.string.warrant_commission_volumn);
            }
        }

        QuoteOverview info = this.info;
        TextView symbolView = symbolLabel;
        StringBuilder symbolBuilder = new StringBuilder();
        // Reads stock.symbol and stock.name, so a key must be set whenever setInfo runs with a
        // record.
        symbolBuilder.append(stock.symbol).append(" ");
        StringUtils.appendAndShow(symbolBuilder, stock.name, symbolView);
        // With no trade yet (lastPrice 0) the reference stands in, so the header shows the
        // reference rather than zero.
        int price = info.lastPrice;
        if (price == 0)
            price = info.reference;

        // colorNoReference when reference is 0, otherwise up, down or even by comparing the shown
        // price with reference; for example 1050 against a reference of 1000 gives colorUp.
        int color = AppConfig.colorEven;
        if (info.reference == 0)
            color = AppConfig.colorNoReference;
        else if (price > info.reference)
            color = AppConfig.colorUp;
        else if (price < info.reference)
            color = AppConfig.colorDown;

        String priceString = AppUtils.formatPrice(price, info.decimals, info.flags);
        String changeString;

        // The change is the absolute difference of the decimal values, prefixed with ▲ when up or
        // ▼ when down and left bare when equal; without a reference it is empty.
        if (info.reference != 0) {
            double prevClose = AppUtils.toDecimal(info.reference, info.decimals);
            double currentPrice = AppUtils.toDecimal(price, info.decimals);
            changeString = AppUtils.formatChange(Math.abs(currentPrice - prevClose), info.decimals,
                    info.flags);
            if (price > info.reference)
                changeString = StringUtil.concat("\u25b2", changeString);
            else if (price < info.reference)
                changeString = StringUtil.concat("\u25bc", changeString);

        } else
            changeString = "";

        String percent;

        if (info.reference != 0) {
            double prevClose = AppUtils.toDecimal(info.reference, info.decimals);
            double currentPrice = AppUtils.toDecimal(price, info.decimals);

            // Percent against the previous close, for example prevClose 20.0 and currentPrice 21.0
            // give p = 5.0, formatted with percentFormat and '%'; only positive values get a '+'
            // prefix.
            double p = (currentPrice - prevClose) / Math.abs(prevClose) * 100.0D;
            StringBuilder builder = new StringBuilder();
            percent = StringUtils.appendFormatted(AppConfig.percentFormat, p, builder, "%");
            if (p > 0)
                percent = StringUtil.concat("+", percent);

        } else {
            percent = "";
        }

        // Before any trade only the price (the reference fallback) is shown, without change or
        // percent.
        if (info.lastPrice != 0)
            changeLabel.setText(StringUtils.concat(priceString, " ", changeString, " ", percent));
        else
            changeLabel.setText(priceString);
        changeLabel.setTextColor(color);
        final WarrantUnderlying status = info.warrantUnderlying;
        // Type 2 also carries a second quote in warrantUnderlying, shown in statusLabel with the same
        // price, change and percent rules but with its own decimals and flags 0.
        if (info.type == 2) {
            price = status.price;
            if (price == 0)
                price = status.reference;

            color = AppConfig.colorEven;
            if (status.reference == 0)
                color = AppConfig.colorNoReference;
            else if (price > status.reference)
                color = AppConfig.colorUp;
            else if (price < status.reference)
                color = AppConfig.colorDown;

            priceString = AppUtils.formatPrice(price, status.decimals, 0);

            if (status.reference != 0) {
                double prevClose = AppUtils.toDecimal(status.reference, status.decimals);
                double currentPrice = AppUtils.toDecimal(price, status.decimals);
                changeString = AppUtils.formatChange(Math.abs(currentPrice - prevClose),
                        status.decimals, 0);
                if (price > status.reference)
                    changeString = StringUtil.concat("\u25b2", changeString);
                else if (price < status.reference)
                    changeString = StringUtil.concat("\u25bc", changeString);
            } else {
                changeString = "";
            }

            if (status.reference != 0) {
                double prevClose = AppUtils.toDecimal(status.reference, status.decimals);
                double currentPrice = AppUtils.toDecimal(price, status.decimals);

                double p = (currentPrice - prevClose) / Math.abs(prevClose) * 100.0D;
                StringBuilder builder = new StringBuilder();
                percent = StringUtils.appendFormatted(AppConfig.percentFormat, p, builder, "%");
                if (p > 0)
                    percent = StringUtil.concat("+", percent);
            } else {
                percent = "";
            }

            // The caption and the HTML-escaped name come first; every '%' in them is doubled so
            // String.format reads them literally, and the two %s slots then take the color and the
            // value text.
            StringBuilder sb = StringUtils.builderOf(getContext().getString(R.string.warrant_price), " ");
            sb.append(TextUtils.htmlEncode(String.valueOf(status.name)));
            String template = StringUtils.join(sb.toString().replace("%", "%%"), " <font color=\"#%s\">%s</font>");
            String value = StringUtils.concat(priceString, " ", changeString, " ",
                    percent);
            // %X prints the color as eight hex digits when its top byte is set, for example
            // 0xFFFF0000 gives FFFF0000, and substring(2) drops the alpha pair to leave FF0000 for
            // the font tag.
            Spanned str = Html.fromHtml(String.format(template,
                    String.format("%X", color).substring(2), value));
            statusLabel.setText(str);
        }

        // item1 to item14 name statistics, not rows; each type binds some of them to value rows
        // and the rest stay null, which the null checks below depend on.
        TextView item1 = null;
        TextView item2 = null;
        TextView item3 = null;
        TextView item4 = null;
        TextView item5 = null;
        TextView item6 = null;
        TextView item7 = null;
        TextView item8 = null;
        TextView item9 = null;
        TextView item10 = null;
        TextView item11 = null;
        TextView item12 = null;
        TextView item13 = null;
        TextView item14 = null;

        if (info.type == 1) {
            item1 = valueRow1;
            item2 = valueRow2;
            item14 = valueRow3;
            item7 = valueRow4;
            item5 = valueRow5;
            item8 = valueRow6;
            item6 = valueRow7;
            item13 = valueRow8;
        } else if (info.type == 2) {
            item1 = valueRow1;
            item2 = valueRow2;
            item3 = valueRow3;
            item5 = valueRow5;
            item6 = valueRow6;
            item4 = valueRow7;
        } else if (info.type == 3) {
            item1 = valueRow1;
            item2 = valueRow2;
            item14 = valueRow3;
            item9 = valueRow4;
            item5 = valueRow5;
            item8 = valueRow6;
            item6 = valueRow7;
            item13 = valueRow8;
        } else if (info.type == 4) {
            item1 = valueRow1;
            item2 = valueRow2;
            item10 = valueRow3;
            item11 = valueRow4;
            item5 = valueRow5;
            item6 = valueRow6;
            item4 = valueRow7;
            item12 = valueRow8;
        }
        // For example volume 123456 at scale 2 gives 123456 × 100 / 1e7 = 1.23456, formatted with
        // unitFormat and followed by the unit_in_ten_thousand string; without the flag the raw
        // volume is printed with integerFormat.
        if (item1 != null) {
            // flag 0x20000: values are scaled by 10^scale and shown in larger units
            if ((info.flags & 0x20000) != 0) {
                java.text.NumberFormat n = AppConfig.unitFormat;
                double d = (double) info.volume * Math.pow(10D, info.scale) / 1e7D;
                item1.setText(n.format(d)
                        + getContext().getString(R.string.unit_in_ten_thousand));
            } else {
                item1.setText(AppConfig.integerFormat.format(info.volume));
            }

            // tickType 0 and 1 pick the buy and sell tick colors; any other value falls back to
            // colorVolume.
            if (info.tickType == 0)
                item1.setTextColor(AppConfig.colorBuyTick);
            else if (info.tickType == 1)
                item1.setTextColor(AppConfig.colorSellTick);
            else
                item1.setTextColor(AppConfig.colorVolume);

        }
        // averagePrice 0 leaves the row blank, but the color is still applied against reference.
        if (item2 != null) {
            if (info.averagePrice != 0)
                item2.setText(AppUtils.formatPrice(info.averagePrice, info.decimals, info.flags));
            else
                item2.setText("");
            AppUtils.applyPriceColor(item2, info.averagePrice, info.reference);
        }

        // Same scaling as item1 but divided by 1e8 with the unit_in_one_hundred_million string,
        // for example totalVolume 250000000 at scale 0 gives 2.5.
        if (item5 != null) {
            if ((info.flags & 0x20000) != 0)
                item5.setText((new StringBuilder())
                        .append(
                                AppConfig.unitFormat
                                        .format((double) info.totalVolume
                                                * Math.pow(10D, info.scale) / 1e8D))
                        .append(
                                getContext().getString(
                                        R.string.unit_in_one_hundred_million))
                        .toString());
            else
                item5.setText(AppConfig.integerFormat.format(info.totalVolume));
            item5.setTextColor(AppConfig.colorVolume);
        }

        // totalAmount follows the same scaling and units as item5.
        if (item6 != null) {
            if ((info.flags & 0x20000) != 0)
                item6.setText(AppConfig.unitFormat.format((double) info.totalAmount
                        * Math.pow(10D, info.scale) / 1e8D)
                        + getContext().getString(
                        R.string.unit_in_one_hundred_million));
            else
                item6.setText(AppConfig.integerFormat.format(info.totalAmount));
            item6.setTextColor(AppConfig.colorVolume);
        }

        // Ratio of shareCount to shareBase, for example 250 of 1000 gives 25.0 before formatting;
        // a zero base prints the fixed text 0.00% instead of dividing by zero.
        if (item14 != null) {
            if (info.shareBase != 0)
                item14.setText(StringUtils.appendFormatted(AppConfig.percentFormat,
                        (double) info.shareCount / (double) info.shareBase * 100D,
                        new StringBuilder(), "%"));
            else
                item14.setText("0.00%");
            item14.setTextColor(AppConfig.colorVolume);
        }

        // Read for every type but dereferenced only in branches of one type: counters for type 1,
        // futuresUnderlying for type 3 and quad for type 4, so each must be present on records of
        // that type.
        FuturesUnderlying futureInfo = info.futuresUnderlying;
        IntQuad futureStats = info.quad;
        CounterPair trendByPrice = info.counters;

        if (item13 != null) {
            // percentage of the compared value against the total amount
            long tickPrice = 0;
            if (info.type == 1)
                tickPrice = trendByPrice.value;
            else if (info.type == 3)
                tickPrice = futureInfo.value;
            // A zero on either side blanks the cell; otherwise, for example, 1200 against a
            // totalAmount of 1000 gives (1200 − 1000) / 1000 × 100 = 20, colored up.
            if (tickPrice == 0 || info.totalAmount == 0)
                item13.setText("");
            else {
                item13.setText(StringUtils.appendFormatted(AppConfig.percentFormat,
                        (double) (tickPrice - info.totalAmount)
                                / (double) info.totalAmount * 100D,
                        new StringBuilder(), "%"));
                if (tickPrice > info.totalAmount)
                    item13.setTextColor(AppConfig.colorUp);
                else if (tickPrice < info.totalAmount)
                    item13.setTextColor(AppConfig.colorDown);
                else
                    item13.setTextColor(AppConfig.colorEven);
            }
        }

        // Open, high and low follow one pattern: blank when zero, then applyLimitPriceColor with
        // reference, both limits, -16777216 and false.
        if (info.openPrice != 0)
            priceView1.setText(AppUtils.formatPrice(info.openPrice, info.decimals, info.flags));
        else
            priceView1.setText("");
        AppUtils.applyLimitPriceColor(priceView1, info.openPrice, info.reference, info.upperLimit, info.lowerLimit,
                -16777216, false);

        if (info.highPrice != 0)
            priceView2.setText(AppUtils.formatPrice(info.highPrice, info.decimals, info.flags));
        else
            priceView2.setText("");
        AppUtils.applyLimitPriceColor(priceView2, info.highPrice, info.reference, info.upperLimit, info.lowerLimit,
                -16777216, false);

        if (info.lowPrice != 0)
            priceView3.setText(AppUtils.formatPrice(info.lowPrice, info.decimals, info.flags));
        else
            priceView3.setText("");
        AppUtils.applyLimitPriceColor(priceView3, info.lowPrice, info.reference, info.upperLimit, info.lowerLimit,
                -16777216, false);

        // Otherwise the absolute value fills price_indicator; a negative value appends ↓ in the
        // down color, and zero or positive appends ↑ in the up color.
        if (info.indicator != -32768) {
            String text = getContext().getString(R.string.price_indicator,
                    Math.abs(info.indicator));
            if (info.indicator < 0) {
                text = StringUtils.join(text, "\u2193");
                arrowLabel.setTextColor(AppConfig.colorDown);
            } else {
                text = StringUtils.join(text, "\u2191");
                arrowLabel.setTextColor(AppConfig.colorUp);
            }
            arrowLabel.setText(text);
        } else
            arrowLabel.setText("");

        // upperLimit and lowerLimit go into bidVolume and askVolume through the bid_volume and
        // ask_volume strings, each blank when zero.
        if (info.upperLimit != 0) {
            String bidVolumeText = AppUtils.formatPrice(info.upperLimit, info.decimals, info.flags);
            bidVolume.setText(getContext().getString(R.string.bid_volume,
                    bidVolumeText));
        } else
            bidVolume.setText("");

        if (info.lowerLimit != 0) {
            String askVolumeText = AppUtils.formatPrice(info.lowerLimit, info.decimals, info.flags);
            askVolume.setText(getContext().getString(R.string.ask_volume,
                    askVolumeText));
        } else
            askVolume.setText("");

        // Each branch dereferences only items that the same type's binding above assigned, so
        // adding a row to one block means adding it to the other.
        if (info.type == 1) {
            // Type 1: item8 shows counters.value with the item5 scaling, and item7 shows
            // counters.ratio in hundredths, for example 1234 gives 12.34 before percentFormat.
            if ((info.flags & 0x20000) != 0)
                item8.setText((new StringBuilder())
                        .append(
                                AppConfig.unitFormat
                                        .format((double) trendByPrice.value
                                                * Math.pow(10D, info.scale) / 1e8D))
                        .append(
                                getContext().getString(
                                        R.string.unit_in_one_hundred_million))
                        .toString());
            else
                item8.setText(AppConfig.integerFormat.format(trendByPrice.value));
            item8.setTextColor(AppConfig.colorVolume);
            item7.setText(StringUtils.appendFormatted(AppConfig.percentFormat,
                    (double) trendByPrice.ratio / 100D,
                    new StringBuilder(), "%"));
            item7.setTextColor(-1);
        } else if (info.type == 2) {
            // Type 2: status.volume is shown in thousands, for example 15000 gives 15 before
            // thousandsFormat; a count equal to Integer.MIN_VALUE (0x80000000) blanks item4.
            item3.setText(AppConfig.thousandsFormat.format((double) status.volume / 1000D));
            item3.setTextColor(-1);
            if (status.count != 0x80000000) {
                item4.setText(Integer.toString(status.count));
                item4.setTextColor(-1);
            } else {
                item4.setText("");
            }
        } else if (info.type == 3) {
            // Type 3: item9 is the shown price minus the futures price, each converted with its
            // own decimals and colored up when the shown price is higher; as in the header, a zero
            // lastPrice falls back to reference.
            item8.setText(AppConfig.integerFormat.format(futureInfo.value));
            item8.setTextColor(AppConfig.colorVolume);
            int price1 = info.lastPrice;
            if (price1 == 0)
                price1 = info.reference;
            double lastPrice = AppUtils.toDecimal(price1, info.decimals);
            double tickPrice = AppUtils.toDecimal(futureInfo.price,
                    futureInfo.decimals);

            item9.setText(AppConfig.differenceFormat.format(lastPrice - tickPrice));
            if (lastPrice > tickPrice)
                item9.setTextColor(AppConfig.colorUp);
            else if (lastPrice < tickPrice)
                item9.setTextColor(AppConfig.colorDown);
            else
                item9.setTextColor(AppConfig.colorEven);
        } else if (info.type == 4) {
            // Type 4: change and count equal to Integer.MIN_VALUE leave their cells empty, a
            // positive change gets '+', and ratio is in hundredths as in type 1.
            NumberFormat n = AppConfig.integerFormat;
            item10.setText(n
                    .format(futureStats.value));
            item10.setTextColor(AppConfig.colorVolume);

            if (futureStats.change != 0x80000000) {
                String changeText = n.format(futureStats.change);
                item11.setText(futureStats.change > 0 ? StringUtil.concat("+", changeText) : changeText);
                if (futureStats.change > 0)
                    item11.setTextColor(AppConfig.colorUp);
                else if (futureStats.change < 0)
                    item11.setTextColor(AppConfig.colorDown);
                else
                    item11.setTextColor(AppConfig.colorEven);
            } else {
                item11.setText("");
            }

            if (futureStats.count != 0x80000000) {
                item4.setText(Integer.toString(futureStats.count));
                item4.setTextColor(-1);
            } else {
                item4.setText("");
            }

            item12.setText(StringUtils.appendFormatted(AppConfig.percentFormat,
                    (double) futureStats.ratio / 100D,
                    new StringBuilder(), "%"));
            item12.setTextColor(-1);
        }
    }

    /**
     * Empties every value and the chart but keeps captions, visibilities, info and quote;
     * statusLabel gets its bare caption back instead of being emptied.
     */
    public final void clearViews() {
        symbolLabel.setText("");
        changeLabel.setText("");
        statusLabel.setText(R.string.warrant_price);

        valueRow1.setText("");
        valueRow2.setText("");
        valueRow3.setText("");
        valueRow4.setText("");
        valueRow5.setText("");
        valueRow6.setText("");
        valueRow7.setText("");
        valueRow8.setText("");

        priceView1.setText("");
        priceView2.setText("");
        priceView3.setText("");
        arrowLabel.setText("");

        bidVolume.setText("");
        askVolume.setText("");

        chart.clearChart();
    }

    /**
     * Switches to a new key: drops the old record, clears the views and sends the requests;
     * bindFunction must have run first.
     */
    public final void setStock(OrderKey stock) {
        if (function == null) {
            throw new UnsupportedOperationException(
                    "Please execute initialize first");
        }

        // Selecting the current key again while its requests are out does nothing, so the views
        // and the moving average are kept.
        if (stock != null && stock.equals(this.stock) && active) {
            return;
        }

        // Dropping info and quote and resetting maCalc comes before either return, so a null key
        // leaves no old data either.
        this.info = null;
        this.quote = null;
        maCalc.reset();

        this.stock = stock;
        // A null key ends here: views are cleared and every session is reset, leaving active and
        // loaded false.
        if (stock == null) {
            this.stock = null;

            clearViews();

            cancelRequests();
            return;
        }

        // Views are cleared before the requests go out, so the old key's values are not on screen
        // while answers are pending.
        clearViews();

        stock = this.stock;

        // Each OverallListener gets this view and its own integer, 0 to 3 here and 4 for the codec
        // request below.
        if (!requestsSent) {
            recordCodec2.send(
                    RecordCodec.encodeSlot(stock),
                    new OverallListener(this, 0));

            binaryCodec.send(
                    BinaryRecordCodec.encodeOne(stock),
                    new OverallListener(this, 1));

            recordCodec.send(
                    RecordCodec.encodeSlotsAlt(new OrderKey[]{stock}),
                    new OverallListener(this, 2));

            binaryCodec3.send(
                    BinaryRecordCodec
                            .encodeEntries(new OrderKey[]{stock}),
                    new OverallListener(this, 3));
        }

        // This request goes out for every accepted key, even when the four above are skipped.
        codec.send(
                ConfirmScreen.encodeCodeIndexed(stock, 24),
                new OverallListener(this, 4));
        // Setting active lets the early return above catch a repeat of the same key.
        active = true;
        loaded = true;
    }

    /**
     * Resets the session of every codec that exists; the null checks let it run before
     * bindFunction. Clearing active and loaded makes the next setStock for the same key send
     * again.
     */
    public final void cancelRequests() {
        if (codec != null)
            codec.resetSession();
        if (binaryCodec != null)
            binaryCodec.resetSession();
        if (recordCodec != null)
            recordCodec.resetSession();
        if (binaryCodec2 != null)
            binaryCodec2.resetSession();
        if (recordCodec2 != null)
            recordCodec2.resetSession();
        if (binaryCodec3 != null)
            binaryCodec3.resetSession();
        active = false;
        loaded = false;
    }

    /**
     * Called by both constructors; inflates component_overall_2031_v3 with attachToRoot false,
     * finds and styles every child, and only then adds the tree with addView.
     */
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.component_overall_2031_v3,
                this, false);

        symbolLabel = (TextView) view.findViewById(R.id.symbol_label);
        changeLabel = (TextView) view.findViewById(R.id.change_label);
        statusLabel = (TextView) view.findViewById(R.id.warrant_price_label);

        labelRow1 = (TextView) view.findViewById(R.id.label_row_1);
        labelRow2 = (TextView) view.findViewById(R.id.label_row_2);
        labelRow3 = (TextView) view.findViewById(R.id.label_row_3);
        labelRow4 = (TextView) view.findViewById(R.id.label_row_4);
        labelRow5 = (TextView) view.findViewById(R.id.label_row_5);
        labelRow6 = (TextView) view.findViewById(R.id.label_row_6);
        labelRow7 = (TextView) view.findViewById(R.id.label_row_7);
        labelRow8 = (TextView) view.findViewById(R.id.label_row_8);

        valueRow1 = (TextView) view.findViewById(R.id.value_row_1);
        valueRow2 = (TextView) view.findViewById(R.id.value_row_2);
        valueRow3 = (TextView) view.findViewById(R.id.value_row_3);
        valueRow4 = (TextView) view.findViewById(R.id.value_row_4);
        valueRow5 = (TextView) view.findViewById(R.id.value_row_5);
        valueRow6 = (TextView) view.findViewById(R.id.value_row_6);
        valueRow7 = (TextView) view.findViewById(R.id.value_row_7);
        valueRow8 = (TextView) view.findViewById(R.id.value_row_8);

        altLayout = (LinearLayout) view.findViewById(R.id.alt_layout);

        priceView1 = (TextView) view.findViewById(R.id.price1_button);
        priceView2 = (TextView) view.findViewById(R.id.price2_button);
        priceView3 = (TextView) view.findViewById(R.id.price3_button);
        arrowLabel = (TextView) view.findViewById(R.id.arrow_label);

        bidVolume = (TextView) view.findViewById(R.id.bid_volume_button);
        askVolume = (TextView) view.findViewById(R.id.ask_volume_button);

        chart = (KGIChart) view.findViewById(R.id.chart_view);

        // Apply styles
        bidVolume.setTextColor(AppConfig.colorBidText);
        bidVolume.setBackgroundColor(AppConfig.colorBidBackground);
        askVolume.setTextColor(AppConfig.colorAskText);
        askVolume.setBackgroundColor(AppConfig.colorAskBackground);

        // The chart is display-only: operation is disabled, the axis layer is not drawn, and the
        // axis is set with a PaddedScale whose labels use NumberFormatter.
        chart.setEnableOperation(false);
        chart.getLayerAxis().setDrawLayer(false);

        ChartAxis layoutSettings = new PaddedScale();
        layoutSettings.labelFormatter = new NumberFormatter();
        chart.getLayerAxis().setAxis(true,
                layoutSettings, true);

        addView(view);
    }

    /**
     * Stores the screen and creates all six codecs on its host's shared connection and session; it
     * must run before setStock, which checks function.
     */
    public final void bindFunction(BaseScreen function) {
        this.function = function;

        codec = new ConfirmScreen(getFunction().host.connection,
                getFunction().host.session, 20);
        binaryCodec = new BinaryRecordCodec(getFunction().host.connection,
                getFunction().host.session, 6);
        recordCodec = new RecordCodec(getFunction().host.connection,
                getFunction().host.session, 6);
        binaryCodec2 = new BinaryRecordCodec(getFunction().host.connection,
                getFunction().host.session, 6);
        // quoteClient is the same object as binaryCodec2, not a separate session.
        quoteClient = binaryCodec2;
        recordCodec2 = new RecordCodec(getFunction().host.connection,
                getFunction().host.session, 1);
        binaryCodec3 = new BinaryRecordCodec(getFunction().host.connection,
                getFunction().host.session, 2);
    }

    /** active under the name the pagers read: the stock's requests are out (set and cleared with it). */
    public boolean loaded = false;

    /** The names the chart pages call: initialize = bindFunction, loadStock = setStock. */
    public final void initialize(BaseScreen function) {
        bindFunction(function);
    }

    public final void loadStock(OrderKey stock) {
        setStock(stock);
    }

    /** clearFields = clearViews; resetChart and release stop the requests (as setStock(null) does). */
    public final void clearFields() {
        clearViews();
    }

    public final void resetChart() {
        // Views, info and quote are left as they are; only the sessions and the active and loaded
        // flags change.
        cancelRequests();
    }

    public final void release() {
        cancelRequests();
    }

}

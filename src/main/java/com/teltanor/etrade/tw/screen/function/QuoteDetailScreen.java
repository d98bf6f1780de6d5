/*
 * Drives a quote detail screen for one stock key. onLoad sends five requests over codec sessions
 * owned by this screen, and each send gets a callback object bound to it. The static updateQuote
 * and updateLevels redraw the headline quote and two level rows from the quote and snapshot
 * fields, blanking text when those are null. selectItem marks a row, points the embedded diff
 * chart at the base stock plus that row's stock, and then calls updateDetail. handleEvent swaps
 * stockKey on OnIndex, and refresh and clearData reset every screen-owned session.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import app.autocomplete.DiffChartScreen;
import app.codec.BinaryRecordCodec;
import app.codec.RecordCodec;
import app.codec.OrderRecord;
import codec.OrderSnapshot;
import app.codec.OrderDetail;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import app.chart.render.ChartAxis;
import app.chart.render.NumberFormatter;
import app.chart.render.PaddedScale;
import text.StringJoiner;
import text.TextJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PageLoadTask;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.DiffChartMinTick;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import app.codec.BinaryCodec;
import app.codec.ConfirmScreen;

public class QuoteDetailScreen extends BaseScreen {
    /**
     * Starts as AppConfig.marketWeighted, so onLoad has a key before any OnIndex event arrives.
     */
    public OrderKey stockKey = AppConfig.marketWeighted;
    /**
     * Read by updateQuote. When it is null, all five headline texts are blanked.
     */
    public OrderRecord quote;
    /**
     * Its items list holds OrderDetail rows. selectItem and updateDetail index into it, and
     * updateLevels blanks every level field while it is null.
     */
    public OrderSnapshot snapshot;
    /**
     * -1 means no row is chosen. selectItem stores an index only after checking that it is below
     * the snapshot's item count, and updateDetail uses the value directly as a list index.
     */
    public int selectedRow = -1;

    public final BinaryCodec quoteLoader;
    public final BinaryRecordCodec chartLoader;
    public final BinaryRecordCodec volumeChartLoader;
    public final ConfirmScreen detailLoader;
    /**
     * intervalLoader carries the fixed header request from onLoad. periodLoader carries the
     * request chosen from the popup radio state.
     */
    public final BinaryCodec intervalLoader;
    public final BinaryCodec periodLoader;

    public TextView lastPriceText;
    public TextView priceText;
    public TextView changeText;
    public TextView changeRateText;
    public TextView totalValueText;
    public LinearLayout firstLevelLayout;
    public ImageView firstLevelArrow;
    public TextView firstLevelPrice;
    public TextView firstLevelChange;
    public TextView firstLevelDiff;
    public TextView firstLevelRate;
    public TextView firstLevelVolume;
    public LinearLayout secondLevelLayout;
    public ImageView secondLevelArrow;
    public TextView secondLevelPrice;
    public TextView secondLevelChange;
    public TextView secondLevelDiff;
    public TextView secondLevelRate;
    public TextView secondLevelVolume;
    /**
     * The diff chart's fragment link and its three loaders are set in createView. selectItem
     * throws while fragment is still null.
     */
    public DiffChartMinTick minTickChart;
    public TextView priceChangeLabel;
    public TextView rangeChangeLabel;
    public TextView tickDirectionLabel;
    public TextView upCountLabel;
    public TextView downCountLabel;
    public TextView flatCountLabel;
    public TextView updateTimeLabel;
    public KGIChart mainChart;
    /**
     * Inflated without a parent for use as popup content. dismissPopup checks popupWindow for
     * null, so the window may be unset.
     */
    public ViewGroup popupContent;
    public PopupWindow popupWindow;
    public RadioButton periodRadio1;
    public RadioButton periodRadio2;
    public KGIChart popupChart;

    public QuoteDetailScreen(BasePage context, ViewGroup container, Object extra) {
        super(context, container, extra);
        // Each load has its own session so cancelLoaders can reset them one by one. Quote and
        // detail both use code 0x13 but different codec classes.
        quoteLoader = new BinaryCodec(host.activity, host.pageId, 0x13);
        chartLoader = new BinaryRecordCodec(host.activity, host.pageId, 6);
        volumeChartLoader = new BinaryRecordCodec(host.activity, host.pageId, 6);
        detailLoader = new ConfirmScreen(host.activity, host.pageId, 0x13);
        intervalLoader = new BinaryCodec(host.activity, host.pageId, 16);
        periodLoader = new BinaryCodec(host.activity, host.pageId, 16);
        // The view is built last, after every session exists.
        view = createView();
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        // attachToRoot is false: container only supplies layout params.
        View root = inflater.inflate(R.layout.screen_quote_detail, container, false);

        lastPriceText = root.findViewById(R.id.last_price_label);
        priceText = root.findViewById(R.id.price_label);
        changeText = root.findViewById(R.id.change_amount_label);
        changeRateText = root.findViewById(R.id.change_rate_label);
        totalValueText = root.findViewById(R.id.total_value_label);
        firstLevelLayout = root.findViewById(R.id.first_level_layout);
        firstLevelArrow = root.findViewById(R.id.first_level_arrow);
        firstLevelPrice = root.findViewById(R.id.first_level_price);
        firstLevelChange = root.findViewById(R.id.first_level_change);
        firstLevelDiff = root.findViewById(R.id.first_level_diff);
        firstLevelRate = root.findViewById(R.id.first_level_rate);
        firstLevelVolume = root.findViewById(R.id.first_level_volume);
        secondLevelLayout = root.findViewById(R.id.second_level_layout);
        secondLevelArrow = root.findViewById(R.id.second_level_arrow);
        secondLevelPrice = root.findViewById(R.id.second_level_price);
        secondLevelChange = root.findViewById(R.id.second_level_change);
        secondLevelDiff = root.findViewById(R.id.second_level_diff);
        secondLevelRate = root.findViewById(R.id.second_level_rate);
        secondLevelVolume = root.findViewById(R.id.second_level_volume);
        minTickChart = root.findViewById(R.id.minute_bar_diff_chart);
        priceChangeLabel = root.findViewById(R.id.price_diff);
        rangeChangeLabel = root.findViewById(R.id.price_range);
        tickDirectionLabel = root.findViewById(R.id.bull_bear);
        upCountLabel = root.findViewById(R.id.sec_6);
        downCountLabel = root.findViewById(R.id.sec_7);
        flatCountLabel = root.findViewById(R.id.sec_8);
        updateTimeLabel = root.findViewById(R.id.update_time);

        mainChart = root.findViewById(R.id.chart);
        // Each click source gets its own ToolbarClickListener2 selector: 0 and 1 for the two level
        // rows, 2 for the main chart, 3 for the popup background, 4 for both radios, and 5 for the
        // popup chart.
        firstLevelLayout.setOnClickListener(new ToolbarClickListener2(this, 0));
        secondLevelLayout.setOnClickListener(new ToolbarClickListener2(this, 1));

        // Bind the diff chart to this screen and give it its own loaders
        DiffChartMinTick chart = minTickChart;
        // This link must exist before selectItem runs, because selectItem throws
        // UnsupportedOperationException while it is null.
        chart.fragment = this;
        // These sessions belong to the chart, not the screen, so cancelLoaders does not reset
        // them.
        chart.stock1Loader = new ConfirmScreen(host.activity, host.pageId, 15);
        chart.stock2Loader = new ConfirmScreen(host.activity, host.pageId, 15);
        chart.groupLoader = new RecordCodec(host.activity, host.pageId, 4);
        chart.setTimeBaseOnStock1(false);
        // The main chart is display-only: operation is off, the axis layer is not drawn, and a
        // PaddedScale axis with NumberFormatter labels is installed.
        mainChart.setEnableOperation(false);
        mainChart.getLayerAxis().setDrawLayer(false);
        ChartAxis axis = new PaddedScale();
        axis.labelFormatter = new NumberFormatter();
        mainChart.getLayerAxis().setAxis(true, axis, true);
        mainChart.setOnClickListener(new ToolbarClickListener2(this, 2));

        // Null root with attachToRoot false inflates the popup layout detached, so it has no
        // parent layout params.
        popupContent = (ViewGroup) inflater.inflate(R.layout.screen_quote_detail_chart, null, false);
        periodRadio1 = popupContent.findViewById(R.id.period_radio1);
        periodRadio2 = popupContent.findViewById(R.id.period_radio2);
        popupChart = popupContent.findViewById(R.id.ohlc_chart);

        popupContent.setOnClickListener(new ToolbarClickListener2(this, 3));
        // One listener instance is shared by both period radios, so a click on either reaches
        // selector 4.
        ToolbarClickListener2 radioHandler = new ToolbarClickListener2(this, 4);
        periodRadio1.setOnClickListener(radioHandler);
        periodRadio2.setOnClickListener(radioHandler);
        // The popup chart gets the same display-only setup as the main chart, but with its own
        // axis object.
        popupChart.setEnableOperation(false);
        popupChart.getLayerAxis().setDrawLayer(false);
        ChartAxis popupAxis = new PaddedScale();
        popupAxis.labelFormatter = new NumberFormatter();
        popupChart.getLayerAxis().setAxis(true, popupAxis, true);
        popupChart.setOnClickListener(new ToolbarClickListener2(this, 5));

        return root;
    }

    @Override
    public final void refresh() {
        // Resets the six screen-owned sessions and then hides the popup. The diff chart's own
        // sessions are left as they are.
        cancelLoaders();
        dismissPopup();
    }

    @Override
    public final void onLoad() {
        // Every request in this pass uses the same key, read once, so an OnIndex arriving mid-pass
        // does not mix keys.
        OrderKey key = stockKey;
        byte[] chartReq = BinaryRecordCodec.encodeOne(key);
        // Callback selectors: ResultCallback6 gets 2 for the chart reply, 3 for the quote and 0
        // for the interval header. ItemBuilder gets the key and 22.
        chartLoader.send(chartReq, new ResultCallback6(this, 2));

        // The quote request wraps the single key in a one-element array.
        byte[] quoteReq = BinaryCodec.writeEntries(new OrderKey[]{key});
        quoteLoader.send(quoteReq, new ResultCallback6(this, 3));

        // Request body: stock id followed by the stock name padded to 20 bytes
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Any exception while writing is swallowed, so detailReq then holds only the bytes written
        // before the failure, possibly none.
        try {
            AppUtils.writeByte(stream, key.market);
            // The buffer starts zeroed, so a shorter code leaves trailing zeros and a longer one
            // is cut at 20 bytes. For example, a 4-byte code fills bytes 0 to 3 and leaves 16
            // zeros. getBytes uses the platform default charset, which sets the byte count for
            // non-ASCII codes.
            byte[] buf = new byte[20];
            byte[] nameBytes = key.code.getBytes();
            System.arraycopy(nameBytes, 0, buf, 0, Math.min(nameBytes.length, buf.length));
            AppUtils.writeBytes(stream, buf);
        } catch (Exception ignore) {
        } finally {
            // Closing a ByteArrayOutputStream has no effect, and toByteArray still works
            // afterwards.
            try { stream.close(); } catch (Exception ignore) {}
        }
        byte[] detailReq = stream.toByteArray();
        detailLoader.send(detailReq, new ItemBuilder(this, key, 22));

        // Fixed header of type 2 with 10, the same shape that requestPeriodData builds from the
        // radio state.
        byte[] intervalReq = BinaryCodec.writeHeader((byte) 2, 10);
        intervalLoader.send(intervalReq, new ResultCallback6(this, 0));

        // The period request goes last and depends only on radio state, so it can also be re-sent
        // alone.
        requestPeriodData();
    }

    /**
     * A checked periodRadio1 gives type 2 with 30, otherwise type 1 with 0. The radio lives in the
     * popup layout, so createView must already have run. The type is also handed to PageLoadTask
     * along with 1.
     */
    public final void requestPeriodData() {
        byte type;
        int days;
        if (periodRadio1.isChecked()) {
            type = 2;
            days = 30;
        } else {
            type = 1;
            days = 0;
        }
        byte[] req = BinaryCodec.writeHeader(type, days);
        periodLoader.send(req, new PageLoadTask(this, type, 1));
    }

    @Override
    public final void clearData() {
        // Same reset as refresh, but the popup is left as it is.
        cancelLoaders();
    }

    public final void cancelLoaders() {
        quoteLoader.reset();
        chartLoader.reset();
        volumeChartLoader.reset();
        detailLoader.reset();
        intervalLoader.reset();
        periodLoader.reset();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // Only OnIndex is consumed, and data must be an OrderKey or the cast throws
        // ClassCastException. The new key is used from the next onLoad; nothing is reloaded here.
        if (event != ActionCode.OnIndex) return false;
        stockKey = (OrderKey) data;
        return true;
    }

    /**
     * Returns early when there is no snapshot or the index is past the last item. Index 0 shows
     * the first arrow and any other index shows the second. For example, with two items, index 1
     * shows secondLevelArrow and targets item 1's key.
     */
    public static void selectItem(QuoteDetailScreen screen, int index) {
        if (screen.snapshot == null || index >= screen.snapshot.items.size()) return;
        screen.selectedRow = index;

        if (index == 0) {
            screen.firstLevelArrow.setVisibility(View.VISIBLE);
            screen.secondLevelArrow.setVisibility(View.INVISIBLE);
        } else {
            screen.firstLevelArrow.setVisibility(View.INVISIBLE);
            screen.secondLevelArrow.setVisibility(View.VISIBLE);
        }

        OrderDetail item = (OrderDetail) screen.snapshot.items.get(screen.selectedRow);
        // The second chart stock is keyed by the selected row's stockId, text1 and text2.
        OrderKey level2Key = new OrderKey(item.stockId, item.text1, item.text2);
        DiffChartMinTick chart = screen.minTickChart;
        OrderKey baseKey = screen.stockKey;
        if (chart.fragment == null) {
            throw new UnsupportedOperationException("Please execute initialize first");
        }
        // Short-circuit evaluation means currentLevel2 is only assigned inside the condition once
        // the base stock matches.
        OrderKey currentBase = chart.stock1;
        OrderKey currentLevel2;
        // Reload only when a stock changed or nothing has been requested yet
        if (currentBase == null || !currentBase.equals(baseKey)
                || (currentLevel2 = chart.stock2) == null || !currentLevel2.equals(level2Key) || !chart.loaded) {
            // Old quotes, points, latest keys and drawn data are cleared before the sends, so
            // results from the previous pair are not mixed in. loaded is set only after all three
            // sends are queued.
            chart.stock1 = baseKey;
            chart.stock2 = level2Key;
            chart.stock1Quote = null;
            chart.stock2Quote = null;
            chart.diffPoints.clear();
            chart.latestKey1 = null;
            chart.latestKey2 = null;
            chart.chart.clearChart();
            // Three requests go out: grouped slots for both keys with selector 0, then each stock
            // alone with 1 and 2, each through a DiffChartScreen bound to the chart.
            chart.groupLoader.send(RecordCodec.encodeSlots(new OrderKey[]{baseKey, level2Key}), new DiffChartScreen(chart, 0));
            chart.stock1Loader.send(ConfirmScreen.encodeStock(baseKey), new DiffChartScreen(chart, 1));
            chart.stock2Loader.send(ConfirmScreen.encodeStock(level2Key), new DiffChartScreen(chart, 2));
            chart.loaded = true;
        }
        // Runs whether or not the chart was reloaded, so the detail labels follow the newly
        // selected row.
        screen.updateDetail();
    }

    public static void updateQuote(QuoteDetailScreen screen) {
        if (screen.quote == null) {
            screen.lastPriceText.setText("");
            screen.priceText.setText("");
            screen.changeText.setText("");
            screen.changeRateText.setText("");
            screen.totalValueText.setText("");
            return;
        }

        screen.lastPriceText.setText(screen.quote.text2);
        // When lastPrice is 0, the else branch shows refPrice instead, in neutral or unset color,
        // and blanks both change texts.
        if (screen.quote.lastPrice != 0) {
            // Color rule: refPrice 0 gives colorUnset, above reference gives colorGoldLight, below
            // gives colorTealGreen, and equal stays colorNeutral. The price, change and rate texts
            // all share this color.
            int color = AppConfig.colorNeutral;
            OrderRecord q = screen.quote;
            if (q.refPrice == 0) {
                color = AppConfig.colorUnset;
            } else if (q.lastPrice > q.refPrice) {
                color = AppConfig.colorGoldLight;
            } else if (q.lastPrice < q.refPrice) {
                color = AppConfig.colorTealGreen;
            }

            String priceStr = AppUtils.formatPriceWithSuffix(screen.quote.lastPrice, screen.quote.priceScale, screen.quote.suffix);
            screen.priceText.setText(priceStr);
            screen.priceText.setTextColor(color);

            OrderRecord q2 = screen.quote;
            if (q2.refPrice != 0) {
                // The difference is cast to int, its sign picks ▲ or ▼, and the absolute value is
                // formatted. For example, last 10250 with reference 10000 gives diff 250, shown as
                // ▲ followed by 250 at priceScale.
                int diff = (int) (q2.lastPrice - q2.refPrice);
                String diffStr = AppUtils.formatPriceWithSuffix(Math.abs(diff), screen.quote.priceScale, screen.quote.suffix);
                if (diff > 0) {
                    diffStr = TextJoiner.join("▲", diffStr);
                } else if (diff < 0) {
                    diffStr = TextJoiner.join("▼", diffStr);
                }
                screen.changeText.setText(diffStr);
                screen.changeText.setTextColor(color);
            } else {
                screen.changeText.setText("");
            }

            OrderRecord q3 = screen.quote;
            if (q3.refPrice != 0) {
                int diff = (int) (q3.lastPrice - q3.refPrice);
                // For example, diff 250 on reference 10000 gives a ratio of 2.5, formatted with
                // two decimals and %, and prefixed with + because diff is positive.
                float ratio = q3.refPrice == 0 ? 0.0f : 100.0f * ((float) diff / (float) q3.refPrice);
                StringBuilder sb = new StringBuilder();
                String rateStr = StringJoiner.formatInto(AppConfig.twoDecimalFormat, ratio, sb, "%");
                String rateStr2 = diff > 0 ? TextJoiner.join("+", rateStr) : rateStr;
                screen.changeRateText.setText(rateStr2);
                screen.changeRateText.setTextColor(color);
            } else {
                screen.changeRateText.setText("");
            }
        } else {
            String priceStr = AppUtils.formatPriceWithSuffix(screen.quote.refPrice, screen.quote.priceScale, screen.quote.suffix);
            screen.priceText.setText(priceStr);
            screen.priceText.setTextColor(screen.quote.refPrice != 0 ? AppConfig.colorNeutral : AppConfig.colorUnset);
            screen.changeText.setText("");
            screen.changeRateText.setText("");
        }

        // Total quantity is an unsigned 32-bit value scaled by a power of ten
        double d1 = screen.quote.totalQty & 0xffffffffL;
        // For example, totalQty 1234 with quantityScale 3 gives 1234000 before formatLargeUnit. A
        // raw int of -1 reads as 4294967295.
        double d3 = Math.pow(10.0d, screen.quote.quantityScale);
        Double.isNaN(d1);
        String totalStr = AppUtils.formatLargeUnit(d3 * d1);
        screen.totalValueText.setText(totalStr);
    }

    public static void updateLevels(QuoteDetailScreen screen) {
        if (screen.snapshot == null) {
            screen.firstLevelPrice.setText("");
            screen.firstLevelChange.setText("");
            screen.firstLevelDiff.setText("");
            screen.firstLevelRate.setText("");
            screen.firstLevelVolume.setText("");
            screen.secondLevelPrice.setText("");
            screen.secondLevelChange.setText("");
            screen.secondLevelDiff.setText("");
            screen.secondLevelRate.setText("");
            screen.secondLevelVolume.setText("");
            screen.priceChangeLabel.setText("");
            screen.rangeChangeLabel.setText("");
            screen.tickDirectionLabel.setText("");
            screen.upCountLabel.setText("");
            screen.downCountLabel.setText("");
            screen.flatCountLabel.setText("");
            return;
        }

        TextView[] firstRow = new TextView[]{
                screen.firstLevelPrice,
                screen.firstLevelChange,
                screen.firstLevelDiff,
                screen.firstLevelRate,
                screen.firstLevelVolume
        };
        TextView[] secondRow = new TextView[]{
                screen.secondLevelPrice,
                screen.secondLevelChange,
                screen.secondLevelDiff,
                screen.secondLevelRate,
                screen.secondLevelVolume
        };

        // Only items 0 and 1 are drawn. A row with no matching item is blanked, and any items
        // beyond two are ignored here.
        for (int r = 0; r < 2; r++) {
            TextView[] row = r == 0 ? firstRow : secondRow;
            if (r < screen.snapshot.items.size()) {
                OrderDetail item = (OrderDetail) screen.snapshot.items.get(r);
                row[0].setText(item.text2);
                if (item.lastPrice != 0) {
                    int color = AppConfig.colorNeutral;
                    if (item.refPrice == 0) {
                        color = AppConfig.colorUnset;
                    } else if (item.lastPrice > item.refPrice) {
                        color = AppConfig.colorGoldLight;
                    } else if (item.lastPrice < item.refPrice) {
                        color = AppConfig.colorTealGreen;
                    }

                    // Level prices pass a fixed suffix argument of 262144 instead of a per-item
                    // suffix.
                    String priceStr = AppUtils.formatPriceWithSuffix(item.lastPrice, item.priceScale, 262144);
                    row[1].setText(priceStr);
                    row[1].setTextColor(color);

                    if (item.refPrice != 0) {
                        // Same color, arrow and percent rules as updateQuote, but the difference
                        // is already an int and needs no cast.
                        int diff = item.lastPrice - item.refPrice;
                        String diffStr = AppUtils.formatPriceWithSuffix(Math.abs(diff), item.priceScale, 262144);
                        if (diff > 0) {
                            diffStr = TextJoiner.join("▲", diffStr);
                        } else if (diff < 0) {
                            diffStr = TextJoiner.join("▼", diffStr);
                        }
                        row[2].setText(diffStr);
                        row[2].setTextColor(color);
                    } else {
                        row[2].setText("");
                    }

                    if (item.refPrice != 0) {
                        int diff = item.lastPrice - item.refPrice;
                        float ratio = item.refPrice == 0 ? 0.0f : 100.0f * ((float) diff / (float) item.refPrice);
                        StringBuilder sb = new StringBuilder();
                        String rateStr = StringJoiner.formatInto(AppConfig.twoDecimalFormat, ratio, sb, "%");
                        if (diff > 0) {
                            rateStr = TextJoiner.join("+", rateStr);
                        }
                        row[3].setText(rateStr);
                        row[3].setTextColor(color);
                    } else {
                        row[3].setText("");
                    }
                } else {
                    String priceStr = AppUtils.formatPriceWithSuffix(item.refPrice, item.priceScale, 262144);
                    row[1].setText(priceStr);
                    row[1].setTextColor(item.refPrice != 0 ? AppConfig.colorNeutral : AppConfig.colorUnset);
                    row[2].setText("");
                    row[3].setText("");
                }

                StringBuilder volSb = new StringBuilder();
                // The volume cell is qty in the whole-number format with R.string.C_42 appended
                // through the host activity.
                volSb.append(AppConfig.wholeNumberFormat.format(item.qty));
                String volStr = StringJoiner.appendResource(screen.host.activity, R.string.C_42, volSb);
                row[4].setText(volStr);
            } else {
                int i = 0;
                while (i < row.length) {
                    row[i].setText("");
                    i++;
                }
            }
        }
    }

    /**
     * Expects a non-null snapshot and a valid selectedRow, which selectItem checks before calling
     * it. Shown values are the stored integers divided by 100. For example, changePercent 152 and
     * previousClose 120 format 1.52 and, after the " (+" prefix, 0.32.
     */
    public final void updateDetail() {
        OrderSnapshot data = snapshot;
        data.fillNames();
        OrderDetail item = (OrderDetail) data.items.get(selectedRow);

        StringBuilder sb1 = new StringBuilder();
        DecimalFormat fmt = AppConfig.twoDecimalFormat;
        double pct = data.changePercent;
        Double.isNaN(pct);
        String pctStr = StringJoiner.formatInto(fmt, pct / 100.0d, sb1, "%");
        String amtStr;
        // A + is written explicitly only for a non-negative difference. A negative difference gets
        // a plain " (" prefix and takes its minus sign from the formatter.
        if (snapshot.changePercent >= data.previousClose) {
            StringBuilder sb2 = new StringBuilder(" (+");
            double amt = snapshot.changePercent - data.previousClose;
            Double.isNaN(amt);
            amtStr = StringJoiner.formatInto(fmt, amt / 100.0d, sb2, ")");
        } else {
            StringBuilder sb2 = new StringBuilder(" (");
            double amt = snapshot.changePercent - data.previousClose;
            Double.isNaN(amt);
            amtStr = StringJoiner.formatInto(fmt, amt / 100.0d, sb2, ")");
        }

        String combined = StringJoiner.concat(pctStr, amtStr);
        SpannableString priceChangeSpan = new SpannableString(combined);
        // The bracketed part, from the end of pctStr to the end of the text, is drawn at 0.8 size.
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        priceChangeSpan.setSpan(new RelativeSizeSpan(0.8F), pctStr.length(), combined.length(), 33);
        priceChangeLabel.setText(priceChangeSpan);

        StringBuilder sb3 = new StringBuilder();
        double high = item.dayHigh;
        Double.isNaN(high);
        // The range line follows the same pattern, built from dayHigh and from dayHigh minus
        // dayLow.
        String rangePct = StringJoiner.formatInto(fmt, high / 100.0d, sb3, "%");
        String rangeAmt;
        if (item.dayHigh >= item.dayLow) {
            StringBuilder sb4 = new StringBuilder(" (+");
            double rangeDiff = item.dayHigh - item.dayLow;
            Double.isNaN(rangeDiff);
            rangeAmt = StringJoiner.formatInto(fmt, rangeDiff / 100.0d, sb4, ")");
        } else {
            StringBuilder sb4 = new StringBuilder(" (");
            double rangeDiff = item.dayHigh - item.dayLow;
            Double.isNaN(rangeDiff);
            rangeAmt = StringJoiner.formatInto(fmt, rangeDiff / 100.0d, sb4, ")");
        }

        String combinedRange = StringJoiner.concat(rangePct, rangeAmt);
        SpannableString rangeSpan = new SpannableString(combinedRange);
        rangeSpan.setSpan(new RelativeSizeSpan(0.8F), rangePct.length(), combinedRange.length(), 33);
        rangeChangeLabel.setText(rangeSpan);

        String bidPrice = AppUtils.formatPriceWithSuffix(item.bid1, item.priceScale, 0);
        // bid1 against ask1 picks ▲, ▼ or =. The marker is always the last character of bidMark,
        // which the span offsets below rely on.
        String bidMark = item.bid1 > item.ask1
                ? StringJoiner.concat(bidPrice, "▲")
                : (item.bid1 < item.ask1 ? StringJoiner.concat(bidPrice, "▼") : StringJoiner.concat(bidPrice, "="));

        // bidQty is also formatted at priceScale and compared against askQty to get its own
        // marker.
        String bidQty = AppUtils.formatPriceWithSuffix(item.bidQty, item.priceScale, 0);
        String askMark = item.bidQty > item.askQty
                ? StringJoiner.concat(bidQty, "▲")
                : (item.bidQty < item.askQty ? StringJoiner.concat(bidQty, "▼") : StringJoiner.concat(bidQty, "="));

        String tickStr = StringJoiner.joinWith(bidMark, "/", askMark);
        SpannableString tickSpan = new SpannableString(tickStr);
        // Span offsets assume a one-character separator. For example, with bidMark "12.50▲" of
        // length 6, characters 0 to 6 are gold, 5 to 6 shrink, teal starts at 7, and the final
        // marker shrinks.
        tickSpan.setSpan(new ForegroundColorSpan(AppConfig.colorGoldLight), 0, bidMark.length(), 33);
        tickSpan.setSpan(new RelativeSizeSpan(0.8F), bidMark.length() - 1, bidMark.length(), 33);
        tickSpan.setSpan(new ForegroundColorSpan(AppConfig.colorTealGreen), bidMark.length() + 1, tickStr.length(), 33);
        tickSpan.setSpan(new RelativeSizeSpan(0.8F), tickStr.length() - 1, tickStr.length(), 33);
        tickDirectionLabel.setText(tickSpan);

        StringBuilder sb5 = new StringBuilder();
        // Each count cell shows the count plus C_42 on the first line and the change on the
        // second, with + for zero or more, shrunk from after the newline. For example, sec6 12
        // with sec6Change 0 gives a second line of +0.
        sb5.append(Integer.toString(snapshot.sec6));
        String upLabel = StringJoiner.appendResource(host.activity, R.string.C_42, sb5);
        String upChange = Integer.toString(snapshot.sec6Change);
        if (snapshot.sec6Change >= 0) {
            upChange = TextJoiner.join("+", upChange);
        }
        String upCount = StringJoiner.joinWith(upLabel, "\n", upChange);
        SpannableString upSpan = new SpannableString(upCount);
        upSpan.setSpan(new RelativeSizeSpan(0.8F), upLabel.length() + 1, upCount.length(), 33);
        upCountLabel.setText(upSpan);

        StringBuilder sb6 = new StringBuilder();
        // Same build as the cell above, from sec7 and sec7Change.
        sb6.append(Integer.toString(snapshot.sec7));
        String downLabel = StringJoiner.appendResource(host.activity, R.string.C_42, sb6);
        String downChange = Integer.toString(snapshot.sec7Change);
        if (snapshot.sec7Change >= 0) {
            downChange = TextJoiner.join("+", downChange);
        }
        String downCount = StringJoiner.joinWith(downLabel, "\n", downChange);
        SpannableString downSpan = new SpannableString(downCount);
        downSpan.setSpan(new RelativeSizeSpan(0.8F), downLabel.length() + 1, downCount.length(), 33);
        downCountLabel.setText(downSpan);

        StringBuilder sb7 = new StringBuilder();
        // Same build again, from sec8 and sec8Change.
        sb7.append(Integer.toString(snapshot.sec8));
        String flatLabel = StringJoiner.appendResource(host.activity, R.string.C_42, sb7);
        String flatChange = Integer.toString(snapshot.sec8Change);
        if (snapshot.sec8Change >= 0) {
            flatChange = TextJoiner.join("+", flatChange);
        }
        String flatCount = StringJoiner.joinWith(flatLabel, "\n", flatChange);
        SpannableString flatSpan = new SpannableString(flatCount);
        flatSpan.setSpan(new RelativeSizeSpan(0.8F), flatLabel.length() + 1, flatCount.length(), 33);
        flatCountLabel.setText(flatSpan);
    }

    public final void dismissPopup() {
        // Only a window that exists and is showing gets dismissed, so the call does nothing when
        // there is no popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

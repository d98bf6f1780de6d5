/*
 * Shows a summary of one selected item: a three-slice pie chart with a legend, four ratio bars of
 * average units per trade, a detail sheet of buy, sell and bucket totals, and a bar placing an
 * observed value against a reference and a maximum. onLoad empties both snapshots and sends nine
 * requests built from selectedItem, each paired with a ChartPanelListener whose kind runs from 0
 * to 8. The static bind methods read snapshot or ratioSnapshot and write into the widgets that
 * createView looked up, blanking them when the snapshot is null. handleEvent only swaps the
 * selected key, and the next onLoad uses it; refresh, onPause, clearData and onAttach all cancel
 * requests through releaseLoaders.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.chart.render.PriceLevel;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.LifecycleWidget;
import app.codec.BinaryRecordCodec;
import app.codec.ItemRecord;
import app.codec.OrderRecord;
import app.codec.RecordCodec;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import app.screen.ActionCode;

import com.teltanor.component.KGITabHost;
import com.teltanor.component.chart.KGIPieChart;
import com.teltanor.component.chart.KGIRatioBar;
import com.teltanor.component.chart.KGIRelativeBar2;

import gms.certificates.IntBytes;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import app.codec.BinaryCodec;
import app.codec.RecordCodec2;

public class PortfolioSummaryScreen extends BaseScreen {
    public KGIPieChart pieChart;
    public LinearLayout pieContainer;
    public KGIRatioBar firstRatioBar;
    public KGIRatioBar secondRatioBar;
    public KGIRatioBar thirdRatioBar;
    public KGIRatioBar fourthRatioBar;
    public KGIRelativeBar2 trendBar;
    /** The same bar under the chart listener's name (ChartPanelListener). */
    public KGIRelativeBar2 relativeBar;
    public KGITabHost tabHost;
    public FrameLayout tabContent;
    public ViewGroup pieLegendView;
    public TextView pieLegendAmount1;
    public TextView pieLegendRatio1;
    public TextView pieLegendAmount2;
    public TextView pieLegendRatio2;
    public TextView pieLegendAmount3;
    public TextView pieLegendRatio3;
    public TextView pieLegendAmount4Ratio;
    public TextView pieLegendAmount4;
    public ViewGroup detailView;
    public KGIRatioBar detailRatioBar1;
    public TextView detailBuyAmount;
    public TextView detailBuyCount;
    public TextView detailBuyAvg;
    public TextView detailSellAmount;
    public TextView detailSellCount;
    public TextView detailSellAvg;
    public TextView detailDiffAmount;
    public TextView detailDiffCount;
    public TextView detailDiffAvg;
    public TextView detailBuyPerSell;
    public TextView detailSellPerBuy;
    public KGIRatioBar detailRatioBar2;
    public TextView bucketBuyAmount;
    public TextView bucketBuyCount;
    public TextView bucketBuyAvg;
    public TextView bucketSellAmount;
    public TextView bucketSellCount;
    public TextView bucketSellAvg;
    public TextView totalAmount;
    public TextView totalCount;
    public TextView totalAvg;
    public PopupWindow tipPopup;
    public PopupWindow detailPopup;
    /**
     * Read by bindPieChart and bindDetailRows; null makes both of them clear their views instead
     * of binding, and onLoad sets it to null before it sends new requests.
     */
    public ItemRecord snapshot;
    /**
     * Optional helper; every use is null-checked. onLoad starts it, refresh pauses it,
     * releaseLoaders stops it, onAttach releases it, and handleEvent hands it the new key.
     */
    public LifecycleWidget dataLoader;
    /**
     * The nine loaders are final and built in the constructor from the host activity, the page id
     * and a fixed integer; releaseLoaders cancels each one.
     */
    public final BinaryCodec summaryLoader;
    public final BinaryCodec pieLoader;
    /**
     * Read only by bindTrendBar; onLoad resets it to null together with snapshot.
     */
    public OrderRecord ratioSnapshot;
    public final BinaryRecordCodec buyRatioLoader;
    public final RecordCodec buyHistoryLoader;
    public final RecordCodec2 sellRatioLoader;
    public final RecordCodec sellHistoryLoader;
    public final BinaryRecordCodec ratioLoaderC;
    public final BinaryRecordCodec ratioLoaderD;
    public final RecordCodec2 rankLoader;
    /**
     * Every request body in onLoad is built from this key, so changing it through handleEvent
     * takes effect only on the next onLoad.
     */
    public OrderKey selectedItem = AppConfig.marketWeighted;

    /**
     * The loaders are created before createView runs, and this.view is assigned last, so every
     * widget field is set only once construction ends; a bind method called earlier would find
     * null widgets.
     */
    public PortfolioSummaryScreen(BasePage screenContext, ViewGroup parent, Object screenParam) {
        super(screenContext, parent, screenParam);
        BasePage host = this.host;
        Activity activity = host.activity;
        int userId = host.pageId;
        summaryLoader = new BinaryCodec(activity, userId, 26);
        pieLoader = new BinaryCodec(activity, userId, 19);
        buyRatioLoader = new BinaryRecordCodec(activity, userId, 6);
        buyHistoryLoader = new RecordCodec(activity, userId, 6);
        sellRatioLoader = new RecordCodec2(activity, userId, 4);
        sellHistoryLoader = new RecordCodec(activity, userId, 3);
        ratioLoaderC = new BinaryRecordCodec(activity, userId, 5);
        ratioLoaderD = new BinaryRecordCodec(activity, userId, 2);
        rankLoader = new RecordCodec2(activity, userId, 1);
        this.view = createView();
    }

    /**
     * Static and passed the screen explicitly. Slices go in the order valueA, valueB, valueC, but
     * legend rows 1 to 3 show valueB, valueC and valueA, matching the colours that createView
     * gives each legend row to the colour of its slice.
     */
    public static void bindPieChart(PortfolioSummaryScreen screen) {
        ItemRecord row = screen.snapshot;
        if (row == null) {
            screen.clearPieLabels();
        } else {
            row.fillNames();
            PriceLevel level = new PriceLevel(row.valueA, -11776);
            PriceLevel level2 = new PriceLevel(row.valueB, AppConfig.colorRedDim);
            PriceLevel level3 = new PriceLevel(row.valueC, AppConfig.colorSteelDim);
            ArrayList<PriceLevel> entries = new ArrayList<>();
            entries.add(level);
            entries.add(level2);
            entries.add(level3);
            screen.pieChart.setValue(entries);
            // amounts are unsigned 32-bit values scaled by a power of ten
            screen.pieLegendAmount1.setText(AppUtils.formatLargeUnit((row.valueB & 4294967295L) * Math.pow(10.0, row.scale)));
            // A zero total would divide by zero, so the ratio falls back to a formatted zero.
            // Example: valueB 25 and total 200 give 25 / 200 × 100 = 12.5 before formatting.
            if (row.total != 0) {
                screen.pieLegendRatio1.setText(AppConfig.twoDecimalFormat.format(row.valueB / (double)row.total * 100.0) + "%");
            } else {
                screen.pieLegendRatio1.setText(AppConfig.twoDecimalFormat.format(0L) + "%");
            }

            screen.pieLegendAmount2.setText(AppUtils.formatLargeUnit((row.valueC & 4294967295L) * Math.pow(10.0, row.scale)));
            if (row.total != 0) {
                screen.pieLegendRatio2.setText(AppConfig.twoDecimalFormat.format(row.valueC / (double)row.total * 100.0) + "%");
            } else {
                screen.pieLegendRatio2.setText(AppConfig.twoDecimalFormat.format(0L) + "%");
            }

            screen.pieLegendAmount3.setText(AppUtils.formatLargeUnit((row.valueA & 4294967295L) * Math.pow(10.0, row.scale)));
            if (row.total != 0) {
                screen.pieLegendRatio3.setText(AppConfig.twoDecimalFormat.format(row.valueA / (double)row.total * 100.0) + "%");
            } else {
                screen.pieLegendRatio3.setText(AppConfig.twoDecimalFormat.format(0L) + "%");
            }

            // The fourth row shows the total amount, and its ratio is the fixed text 100% whenever
            // the total is not zero.
            screen.pieLegendAmount4Ratio.setText(AppUtils.formatLargeUnit((row.total & 4294967295L) * Math.pow(10.0, row.scale)));
            if (row.total != 0) {
                screen.pieLegendAmount4.setText("100%");
            } else {
                screen.pieLegendAmount4.setText(AppConfig.twoDecimalFormat.format(0L) + "%");
            }

        }
    }

    /**
     * Eight averages are worked out first, each being units over trades and each left at 0.0 when
     * its trade count is zero. They then feed the four comparison bars, the detail texts and the
     * bucket and total rows.
     */
    public static void bindDetailRows(PortfolioSummaryScreen screen) {
        ItemRecord row = screen.snapshot;
        if (row == null) {
            screen.clearDetailRows();
        } else {
            row.fillNames();
            double buyAvg = 0.0;
            if (row.buyTrades != 0) {
                buyAvg = row.buyUnits / (double)row.buyTrades;
            }

            double sellAvg = 0.0;
            if (row.sellTrades != 0) {
                sellAvg = row.sellUnits / (double)row.sellTrades;
            }

            double orderBuyAvg = 0.0;
            if (row.orderBuyTrades != 0) {
                orderBuyAvg = row.orderBuyUnits / (double)row.orderBuyTrades;
            }

            double orderSellAvg = 0.0;
            if (row.orderSellTrades != 0) {
                orderSellAvg = row.orderSellUnits / (double)row.orderSellTrades;
            }

            double bucketBuyAvg = 0.0;
            // The bucket buy side adds the A and B pairs for both units and trades before
            // dividing.
            if (row.bucketBuyTradesA + row.bucketBuyTradesB != 0) {
                bucketBuyAvg = (row.bucketBuyUnitsA + row.bucketBuyUnitsB) / (double)(row.bucketBuyTradesA + row.bucketBuyTradesB);
            }

            double bucketSellAvg = 0.0;
            if (row.bucketSellTrades != 0) {
                bucketSellAvg = row.bucketSellUnits / (double)row.bucketSellTrades;
            }

            double otherAvg = 0.0;
            if (row.otherBuyTrades + row.otherSellTrades != 0) {
                otherAvg = (row.otherBuyUnits + row.otherSellUnits) / (double)(row.otherBuyTrades + row.otherSellTrades);
            }

            double extraAvg = 0.0;
            if (row.extraTrades != 0) {
                extraAvg = row.extraUnits / (double)row.extraTrades;
            }

            // all four bars share the largest combined average as their scale
            double maxTotal = Math.max(Math.max(Math.max(buyAvg + sellAvg, bucketBuyAvg + bucketSellAvg), orderBuyAvg + orderSellAvg), otherAvg + extraAvg);
            // The first bar takes the order averages, the second the buy and sell averages, the
            // third other and extra, and the fourth the bucket averages, which is not the order
            // the fields are declared in.
            screen.firstRatioBar.setValues(maxTotal, orderBuyAvg, orderSellAvg);
            screen.secondRatioBar.setValues(maxTotal, buyAvg, sellAvg);
            screen.thirdRatioBar.setValues(maxTotal, otherAvg, extraAvg);
            screen.fourthRatioBar.setValues(maxTotal, bucketBuyAvg, bucketSellAvg);
            // Both sides are percentages of combined units. Example: buyUnits 300 and sellUnits
            // 100 give 75.0 and 25.0, and the scale is fixed at 100.
            if (row.buyUnits + row.sellUnits != 0) {
                screen.detailRatioBar1.setValues(100.0, row.buyUnits / (double)(row.buyUnits + row.sellUnits) * 100.0, row.sellUnits / (double)(row.buyUnits + row.sellUnits) * 100.0);
            } else {
                screen.detailRatioBar1.setValues(100.0, 0.0, 0.0);
            }

            // Resource 2131692681 is appended after every amount text, 2131692682 after every
            // count text, and 2131689508 is put in front of every average text in this method.
            screen.detailBuyAmount.setText(AppConfig.wholeNumberFormat.format(row.buyUnits) + screen.host.activity.getString(2131692681));
            screen.detailBuyCount.setText(AppConfig.wholeNumberFormat.format(row.buyTrades) + screen.host.activity.getString(2131692682));
            if (row.buyTrades != 0) {
                screen.detailBuyAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format(row.buyUnits / (double)row.buyTrades));
            } else {
                screen.detailBuyAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format(0L));
            }

            screen.detailSellAmount.setText(AppConfig.wholeNumberFormat.format(row.sellUnits) + screen.host.activity.getString(2131692681));
            screen.detailSellCount.setText(AppConfig.wholeNumberFormat.format(row.sellTrades) + screen.host.activity.getString(2131692682));
            if (row.sellTrades != 0) {
                screen.detailSellAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format(row.sellUnits / (double)row.sellTrades));
            } else {
                screen.detailSellAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format(0L));
            }

            // Each difference is buy minus sell. Its colour is gold when buy is larger, teal when
            // sell is larger, and -1 (opaque white as an ARGB int) when they are equal, so a
            // rebind recolours it every time.
            screen.detailDiffAmount.setText(AppConfig.wholeNumberFormat.format(row.buyUnits - row.sellUnits) + screen.host.activity.getString(2131692681));
            if (row.buyUnits > row.sellUnits) {
                screen.detailDiffAmount.setTextColor(AppConfig.colorGoldLight);
            } else if (row.buyUnits < row.sellUnits) {
                screen.detailDiffAmount.setTextColor(AppConfig.colorTealGreen);
            } else {
                screen.detailDiffAmount.setTextColor(-1);
            }

            screen.detailDiffCount.setText(AppConfig.wholeNumberFormat.format(row.buyTrades - row.sellTrades) + screen.host.activity.getString(2131692682));
            if (row.buyTrades > row.sellTrades) {
                screen.detailDiffCount.setTextColor(AppConfig.colorGoldLight);
            } else if (row.buyTrades < row.sellTrades) {
                screen.detailDiffCount.setTextColor(AppConfig.colorTealGreen);
            } else {
                screen.detailDiffCount.setTextColor(-1);
            }

            // Each side's average falls back to 0.0 on its own. Example: buyUnits 100 over 4
            // trades and no sell trades give 25.0 − 0.0 = 25.0, coloured gold.
            if (row.buyTrades + row.sellTrades != 0) {
                double buyAverage = row.buyTrades != 0 ? row.buyUnits / (double)row.buyTrades : 0.0;
                double sellAverage = row.sellTrades != 0 ? row.sellUnits / (double)row.sellTrades : 0.0;
                screen.detailDiffAvg.setText(AppConfig.twoDecimalFormat.format(buyAverage - sellAverage));
                if (buyAverage > sellAverage) {
                    screen.detailDiffAvg.setTextColor(AppConfig.colorGoldLight);
                } else if (buyAverage < sellAverage) {
                    screen.detailDiffAvg.setTextColor(AppConfig.colorTealGreen);
                } else {
                    screen.detailDiffAvg.setTextColor(-1);
                }
            } else {
                screen.detailDiffAvg.setText(AppConfig.twoDecimalFormat.format(0L));
                screen.detailDiffAvg.setTextColor(-1);
            }

            // Units ratio, buy over sell; with no sell units it shows a formatted zero rather than
            // dividing.
            if (row.sellUnits != 0) {
                screen.detailBuyPerSell.setText(AppConfig.twoDecimalFormat.format(row.buyUnits / (double)row.sellUnits));
            } else {
                screen.detailBuyPerSell.setText(AppConfig.twoDecimalFormat.format(0L));
            }

            // Trade-count ratio, buy trades over sell trades, with the same zero fallback.
            if (row.sellTrades != 0) {
                screen.detailSellPerBuy.setText(AppConfig.twoDecimalFormat.format(row.buyTrades / (double)row.sellTrades));
            } else {
                screen.detailSellPerBuy.setText(AppConfig.twoDecimalFormat.format(0L));
            }

            // These sums are reused for the second detail bar and the bucket buy row, while the
            // total row adds all three bucket parts again on its own.
            long bucketBuyUnits = row.bucketBuyUnitsA + row.bucketBuyUnitsB;
            long bucketSellUnits = row.bucketSellUnits;
            long bucketUnits = bucketBuyUnits + bucketSellUnits;
            if (bucketUnits != 0L) {
                screen.detailRatioBar2.setValues(100.0, bucketBuyUnits / (double)bucketUnits * 100.0, bucketSellUnits / (double)bucketUnits * 100.0);
            } else {
                screen.detailRatioBar2.setValues(100.0, 0.0, 0.0);
            }

            screen.bucketBuyAmount.setText(AppConfig.wholeNumberFormat.format(bucketBuyUnits) + screen.host.activity.getString(2131692681));
            screen.bucketBuyCount.setText(AppConfig.wholeNumberFormat.format(row.bucketBuyTradesA + row.bucketBuyTradesB) + screen.host.activity.getString(2131692682));
            if (row.bucketBuyTradesA + row.bucketBuyTradesB != 0) {
                screen.bucketBuyAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format((row.bucketBuyUnitsA + row.bucketBuyUnitsB) / (double)(row.bucketBuyTradesA + row.bucketBuyTradesB)));
            } else {
                screen.bucketBuyAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format(0L));
            }

            screen.bucketSellAmount.setText(AppConfig.wholeNumberFormat.format(row.bucketSellUnits) + screen.host.activity.getString(2131692681));
            screen.bucketSellCount.setText(AppConfig.wholeNumberFormat.format(row.bucketSellTrades) + screen.host.activity.getString(2131692682));
            if (row.bucketSellTrades != 0) {
                screen.bucketSellAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format(row.bucketSellUnits / (double)row.bucketSellTrades));
            } else {
                screen.bucketSellAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format(0L));
            }

            screen.totalAmount.setText(AppConfig.wholeNumberFormat.format(row.bucketBuyUnitsA + row.bucketBuyUnitsB + row.bucketSellUnits) + screen.host.activity.getString(2131692681));
            screen.totalCount.setText(AppConfig.wholeNumberFormat.format(row.bucketBuyTradesA + row.bucketBuyTradesB + row.bucketSellTrades) + screen.host.activity.getString(2131692682));
            if (row.bucketBuyTradesA + row.bucketBuyTradesB + row.bucketSellTrades != 0) {
                screen.totalAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format((row.bucketBuyUnitsA + row.bucketBuyUnitsB + row.bucketSellUnits) / (double)(row.bucketBuyTradesA + row.bucketBuyTradesB + row.bucketSellTrades)));
            } else {
                screen.totalAvg.setText(screen.host.activity.getString(2131689508) + AppConfig.twoDecimalFormat.format(0L));
            }

        }
    }

    /**
     * Values are unsigned and scaled like the pie amounts. Example: an observed value of 500 with
     * scale -1 gives 50.0. A null record zeroes only max and observed and leaves referenceValue as
     * it was; invalidate makes the bar redraw.
     */
    public static void bindTrendBar(PortfolioSummaryScreen screen) {
        OrderRecord record = screen.ratioSnapshot;
        if (record == null) {
            screen.trendBar.maxValue = 0.0;
            screen.trendBar.observedValue = 0.0;
            screen.trendBar.invalidate();
        } else {
            double observed = (record.observed & 4294967295L) * Math.pow(10.0, record.scale);
            double reference = (record.reference & 4294967295L) * Math.pow(10.0, record.scale);
            double max = (record.max & 4294967295L) * Math.pow(10.0, record.scale);
            screen.trendBar.observedValue = observed;
            screen.trendBar.referenceValue = reference;
            screen.trendBar.maxValue = max;
            screen.trendBar.invalidate();
        }
    }

    /**
     * Blanks every text and resets every bar that bindDetailRows fills. Text colours are left as
     * they were, and the next bind sets the colours of the difference cells again.
     */
    public final void clearDetailRows() {
        firstRatioBar.reset();
        secondRatioBar.reset();
        thirdRatioBar.reset();
        fourthRatioBar.reset();
        detailRatioBar1.reset();
        detailBuyAmount.setText("");
        detailBuyCount.setText("");
        detailBuyAvg.setText("");
        detailSellAmount.setText("");
        detailSellCount.setText("");
        detailSellAvg.setText("");
        detailDiffAmount.setText("");
        detailDiffCount.setText("");
        detailDiffAvg.setText("");
        detailBuyPerSell.setText("");
        detailSellPerBuy.setText("");
        detailRatioBar2.reset();
        bucketBuyAmount.setText("");
        bucketBuyCount.setText("");
        bucketBuyAvg.setText("");
        bucketSellAmount.setText("");
        bucketSellCount.setText("");
        bucketSellAvg.setText("");
        totalAmount.setText("");
        totalCount.setText("");
        totalAvg.setText("");
    }

    /** The chart listener's names (ChartPanelListener kind 7) for clearPieLabels and clearDetailRows. */
    public final void resetSummary() {
        clearPieLabels();
    }

    public final void resetDetail() {
        clearDetailRows();
    }

    /**
     * Empties the slice list directly and invalidates so the chart redraws with nothing, then
     * blanks all eight legend texts.
     */
    public final void clearPieLabels() {
        pieChart.slices.clear();
        pieChart.invalidate();
        pieLegendAmount1.setText("");
        pieLegendRatio1.setText("");
        pieLegendAmount2.setText("");
        pieLegendRatio2.setText("");
        pieLegendAmount3.setText("");
        pieLegendRatio3.setText("");
        pieLegendAmount4Ratio.setText("");
        pieLegendAmount4.setText("");
    }

    /**
     * Guarded so it may be called whether or not a popup exists or is showing; refresh calls both
     * dismiss methods.
     */
    public final void dismissTipPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }

    }

    public final void dismissDetailPopup() {
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        }

    }

    /**
     * Stops the helper first and then cancels all nine loaders. refresh, onPause, clearData and
     * onAttach all start here, so no cancelled request's listener is left pending after those
     * calls.
     */
    public final void releaseLoaders() {
        if (dataLoader != null) {
            dataLoader.stop();
        }

        summaryLoader.cancel();
        pieLoader.cancel();
        buyRatioLoader.cancel();
        buyHistoryLoader.cancel();
        sellRatioLoader.cancel();
        sellHistoryLoader.cancel();
        ratioLoaderC.cancel();
        ratioLoaderD.cancel();
        rankLoader.cancel();
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.host.activity);
        View layout = inflater.inflate(2131493022, this.container, false);
        pieChart = layout.findViewById(2131296966);
        pieContainer = layout.findViewById(2131296872);
        firstRatioBar = layout.findViewById(2131296959);
        secondRatioBar = layout.findViewById(2131296960);
        thirdRatioBar = layout.findViewById(2131296574);
        fourthRatioBar = layout.findViewById(2131296575);
        trendBar = layout.findViewById(2131296943);
        relativeBar = trendBar;
        tabHost = layout.findViewById(2131297158);
        tabContent = layout.findViewById(2131296905);
        // The first two bars share one colour set and the last two share another. Only the second
        // and fourth bars get a text formatter, ChartPanelListener kinds 9 and 10.
        firstRatioBar.setColors(-4385759, -700838, -15041254, -10638267);
        secondRatioBar.setColors(-4385759, -700838, -15041254, -10638267);
        secondRatioBar.setTextFormat(new ChartPanelListener(this, 9));
        thirdRatioBar.setColors(-5954461, -3256428, -15956306, -11616542);
        fourthRatioBar.setColors(-5954461, -3256428, -15956306, -11616542);
        fourthRatioBar.setTextFormat(new ChartPanelListener(this, 10));
        // Three tabs with the same colours and drawables. The first passes 1 as its last argument
        // and the others pass 4dp; tab changes go to ChartPanelListener kind 11.
        tabHost.addTab(this.host.activity.getString(2131691774), -2, 0, -7303024, 2131231165, 2131231175, AppUtils.dpToPx(this.host.activity, 10), AppUtils.dpToPx(this.host.activity, 60), 1);
        tabHost.addTab(this.host.activity.getString(2131691777), -2, 0, -7303024, 2131231165, 2131231175, AppUtils.dpToPx(this.host.activity, 10), AppUtils.dpToPx(this.host.activity, 60), AppUtils.dpToPx(this.host.activity, 4));
        tabHost.addTab(this.host.activity.getString(2131691778), -2, 0, -7303024, 2131231165, 2131231175, AppUtils.dpToPx(this.host.activity, 10), AppUtils.dpToPx(this.host.activity, 60), AppUtils.dpToPx(this.host.activity, 4));
        tabHost.setOnTabListener(new ChartPanelListener(this, 11));
        pieLegendView = (ViewGroup) inflater.inflate(2131493023, null, false);
        pieLegendAmount1 = pieLegendView.findViewById(2131297686);
        pieLegendRatio1 = pieLegendView.findViewById(2131297685);
        pieLegendAmount2 = pieLegendView.findViewById(2131297465);
        pieLegendRatio2 = pieLegendView.findViewById(2131297464);
        pieLegendAmount3 = pieLegendView.findViewById(2131297668);
        pieLegendRatio3 = pieLegendView.findViewById(2131297667);
        pieLegendAmount4Ratio = pieLegendView.findViewById(2131297754);
        pieLegendAmount4 = pieLegendView.findViewById(2131297753);
        // These colours match the slice colours in bindPieChart: row 1 (valueB) colorRedDim, row 2
        // (valueC) colorSteelDim, row 3 (valueA) -11776, and the total row -26368.
        pieLegendAmount1.setTextColor(AppConfig.colorRedDim);
        pieLegendRatio1.setTextColor(AppConfig.colorRedDim);
        pieLegendAmount2.setTextColor(AppConfig.colorSteelDim);
        pieLegendRatio2.setTextColor(AppConfig.colorSteelDim);
        pieLegendAmount3.setTextColor(-11776);
        pieLegendRatio3.setTextColor(-11776);
        pieLegendAmount4Ratio.setTextColor(-26368);
        pieLegendAmount4.setTextColor(-26368);
        // Four click targets get PopupClickListener kinds 0 to 3: the legend, the pie chart, the
        // detail sheet and the pie container.
        pieLegendView.setOnClickListener(new PopupClickListener(this, 0));
        pieChart.setOnClickListener(new PopupClickListener(this, 1));
        detailView = (ViewGroup) inflater.inflate(2131493024, null, false);
        detailRatioBar1 = detailView.findViewById(2131296958);
        detailBuyAmount = detailView.findViewById(2131297672);
        detailBuyCount = detailView.findViewById(2131297671);
        detailBuyAvg = detailView.findViewById(2131297670);
        detailSellAmount = detailView.findViewById(2131297682);
        detailSellCount = detailView.findViewById(2131297681);
        detailSellAvg = detailView.findViewById(2131297680);
        detailDiffAmount = detailView.findViewById(2131297678);
        detailDiffCount = detailView.findViewById(2131297677);
        detailDiffAvg = detailView.findViewById(2131297673);
        detailBuyPerSell = detailView.findViewById(2131297676);
        detailSellPerBuy = detailView.findViewById(2131297675);
        detailRatioBar2 = detailView.findViewById(2131296573);
        bucketBuyAmount = detailView.findViewById(2131297356);
        bucketBuyCount = detailView.findViewById(2131297355);
        bucketBuyAvg = detailView.findViewById(2131297354);
        bucketSellAmount = detailView.findViewById(2131297359);
        bucketSellCount = detailView.findViewById(2131297358);
        bucketSellAvg = detailView.findViewById(2131297357);
        totalAmount = detailView.findViewById(2131297362);
        totalCount = detailView.findViewById(2131297361);
        totalAvg = detailView.findViewById(2131297360);
        // Buy cells are gold, sell cells teal and difference cells white, the same scheme
        // bindDetailRows uses to colour the differences.
        detailBuyAmount.setTextColor(AppConfig.colorGoldLight);
        detailBuyCount.setTextColor(AppConfig.colorGoldLight);
        detailBuyAvg.setTextColor(AppConfig.colorGoldLight);
        detailSellAmount.setTextColor(AppConfig.colorTealGreen);
        detailSellCount.setTextColor(AppConfig.colorTealGreen);
        detailSellAvg.setTextColor(AppConfig.colorTealGreen);
        detailDiffAmount.setTextColor(-1);
        detailDiffCount.setTextColor(-1);
        detailDiffAvg.setTextColor(-1);
        detailBuyPerSell.setTextColor(-1);
        detailSellPerBuy.setTextColor(-1);
        bucketBuyAmount.setTextColor(AppConfig.colorRedDim);
        bucketBuyCount.setTextColor(AppConfig.colorRedDim);
        bucketBuyAvg.setTextColor(AppConfig.colorRedDim);
        bucketSellAmount.setTextColor(AppConfig.colorSteelDim);
        bucketSellCount.setTextColor(AppConfig.colorSteelDim);
        bucketSellAvg.setTextColor(AppConfig.colorSteelDim);
        totalAmount.setTextColor(-1);
        totalCount.setTextColor(-1);
        totalAvg.setTextColor(-1);
        detailView.setOnClickListener(new PopupClickListener(this, 2));
        pieContainer.setOnClickListener(new PopupClickListener(this, 3));
        // Bar colours are written straight to fields, so invalidate is needed for them to show;
        // MultiTypeCallback kinds 3 and 4 format the two detail bars' texts.
        detailRatioBar1.leftStartColor = AppConfig.colorGoldLight;
        detailRatioBar1.leftEndColor = AppConfig.colorGoldLight;
        detailRatioBar1.rightStartColor = AppConfig.colorTealGreen;
        detailRatioBar1.rightEndColor = AppConfig.colorTealGreen;
        detailRatioBar1.backgroundStartColor = -1;
        detailRatioBar1.backgroundEndColor = -1;
        detailRatioBar1.invalidate();
        detailRatioBar1.setTextFormat(new MultiTypeCallback(3));
        detailRatioBar2.leftStartColor = AppConfig.colorRedDim;
        detailRatioBar2.leftEndColor = AppConfig.colorRedDim;
        detailRatioBar2.rightStartColor = AppConfig.colorSteelDim;
        detailRatioBar2.rightEndColor = AppConfig.colorSteelDim;
        detailRatioBar2.backgroundStartColor = -1;
        detailRatioBar2.backgroundEndColor = -1;
        detailRatioBar2.invalidate();
        detailRatioBar2.setTextFormat(new MultiTypeCallback(4));
        return layout;
    }

    @Override
    public final void refresh() {
        releaseLoaders();
        if (dataLoader != null) {
            dataLoader.pause();
        }

        dismissTipPopup();
        dismissDetailPopup();
    }

    @Override
    public final void onLoad() {
        snapshot = null;
        ratioSnapshot = null;
        // Kinds 0, 1, 5 and 8 use codec encoders; kinds 2, 3, 4 and 6 share the hand-built 22-byte
        // entry; kind 7 uses its own layout.
        byte[] buyRatioRequest = BinaryRecordCodec.encodeOne(selectedItem);
        buyRatioLoader.request(buyRatioRequest, new ChartPanelListener(this, 0));
        byte[] buyHistoryRequest = RecordCodec.encodeSlotsAlt(new OrderKey[]{selectedItem});
        buyHistoryLoader.request(buyHistoryRequest, new ChartPanelListener(this, 1));

        // request: entry count, then the code byte followed by the name in a 22-byte entry
        ByteArrayOutputStream sellRatioStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(sellRatioStream, IntBytes.encode(1));
            // Byte 0 holds market and the name starts at byte 1 in the platform default charset. A
            // 4-byte code fills bytes 1 to 4 and leaves 5 to 21 zero; a name longer than 21 bytes
            // makes arraycopy throw, the catch swallows it, and the request then holds only the
            // count.
            byte[] entry = new byte[22];
            entry[0] = selectedItem.market;
            byte[] name = selectedItem.code.getBytes();
            System.arraycopy(name, 0, entry, 1, name.length);
            AppUtils.writeBytes(sellRatioStream, entry);
        } catch (Exception ignored) {
        } finally {
            try {
                sellRatioStream.close();
            } catch (Exception ignored) {
            }
        }
        // ByteArrayOutputStream keeps its bytes after close, so reading them here still returns
        // everything written.
        byte[] sellRatioRequest = sellRatioStream.toByteArray();
        sellRatioLoader.request(sellRatioRequest, new ChartPanelListener(this, 2));

        ByteArrayOutputStream sellHistoryStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(sellHistoryStream, IntBytes.encode(1));
            byte[] entry = new byte[22];
            entry[0] = selectedItem.market;
            byte[] name = selectedItem.code.getBytes();
            System.arraycopy(name, 0, entry, 1, name.length);
            AppUtils.writeBytes(sellHistoryStream, entry);
        } catch (Exception ignored) {
        } finally {
            try {
                sellHistoryStream.close();
            } catch (Exception ignored) {
            }
        }
        byte[] sellHistoryRequest = sellHistoryStream.toByteArray();
        sellHistoryLoader.request(sellHistoryRequest, new ChartPanelListener(this, 3));

        ByteArrayOutputStream ratioCStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(ratioCStream, IntBytes.encode(1));
            byte[] entry = new byte[22];
            entry[0] = selectedItem.market;
            byte[] name = selectedItem.code.getBytes();
            System.arraycopy(name, 0, entry, 1, name.length);
            AppUtils.writeBytes(ratioCStream, entry);
        } catch (Exception ignored) {
        } finally {
            try {
                ratioCStream.close();
            } catch (Exception ignored) {
            }
        }
        byte[] ratioBRequest = ratioCStream.toByteArray();
        ratioLoaderC.request(ratioBRequest, new ChartPanelListener(this, 4));

        byte[] ratioDRequest = BinaryRecordCodec.encodeEntries(new OrderKey[]{selectedItem});
        ratioLoaderD.request(ratioDRequest, new ChartPanelListener(this, 5));

        ByteArrayOutputStream rankStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(rankStream, IntBytes.encode(1));
            byte[] entry = new byte[22];
            entry[0] = selectedItem.market;
            byte[] name = selectedItem.code.getBytes();
            System.arraycopy(name, 0, entry, 1, name.length);
            AppUtils.writeBytes(rankStream, entry);
        } catch (Exception ignored) {
        } finally {
            try {
                rankStream.close();
            } catch (Exception ignored) {
            }
        }
        byte[] rankRequest = rankStream.toByteArray();
        rankLoader.request(rankRequest, new ChartPanelListener(this, 6));

        // request: a leading 0 byte, entry count, the code byte and the name in a 20-byte field
        ByteArrayOutputStream summaryStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(summaryStream, 0);
            AppUtils.writeBytes(summaryStream, IntBytes.encode(1));
            AppUtils.writeByte(summaryStream, selectedItem.market);
            byte[] nameField = new byte[20];
            byte[] name = selectedItem.code.getBytes();
            // Math.min cuts names longer than 20 bytes, so this request cannot fail on a long name
            // the way the 22-byte entries can.
            System.arraycopy(name, 0, nameField, 0, Math.min(name.length, 20));
            AppUtils.writeBytes(summaryStream, nameField);
        } catch (Exception ignored) {
        } finally {
            try {
                summaryStream.close();
            } catch (Exception ignored) {
            }
        }
        byte[] summaryRequest = summaryStream.toByteArray();
        summaryLoader.request(summaryRequest, new ChartPanelListener(this, 7));

        byte[] pieRequest = BinaryCodec.writeEntries(new OrderKey[]{selectedItem});
        pieLoader.request(pieRequest, new ChartPanelListener(this, 8));
        // Started only after all nine requests have been sent.
        if (dataLoader != null) {
            dataLoader.start();
        }

    }

    @Override
    public final void onPause() {
        releaseLoaders();
    }

    /** BaseScreen.reset()'s hook: the same as a pause (requests cancelled, values kept). */
    @Override
    public final void clearData() {
        releaseLoaders();
    }

    @Override
    public final void onAttach() {
        releaseLoaders();
        clearPieLabels();
        clearDetailRows();
        trendBar.maxValue = 0.0;
        trendBar.observedValue = 0.0;
        trendBar.invalidate();
        if (dataLoader != null) {
            dataLoader.release();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object sourceData) {
        if (event == ActionCode.OnIndex) {
            OrderKey key = (OrderKey) sourceData;
            selectedItem = key;
            if (dataLoader != null) {
                if (dataLoader instanceof TradeInfoPanel) {
                    ((TradeInfoPanel) dataLoader).order = key;
                } else if (dataLoader instanceof ThreeTabPage) {
                    ((ThreeTabPage) dataLoader).order = key;
                } else if (dataLoader instanceof TradeInfoPanel2) {
                    ((TradeInfoPanel2) dataLoader).credentials = key;
                }
            }

            return true;
        } else {
            return false;
        }
    }

}

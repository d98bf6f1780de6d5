/*
 * Compares, for the stock picked in the list, its day change and its change over a chosen period,
 * and its volume shares against an index entry, as four bar charts under two header charts. A
 * period spinner, a reverse check box and two pairs of radio buttons drive the view. createView
 * binds and configures them; refresh saves the first pair's choice and onLoad restores it by
 * clicking the radio. Per-stock data sits in entries, keyed by OrderKey, with the index entry
 * keyed by the AppConfig weighted keys. updateChart reads that data, and shiftHistoryWindow folds
 * each current record into its history.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.chart.KGIChangeBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.screen.ActionCode;
import app.autocomplete.ItemClickDispatcher;
import app.pages.BasePage;
import app.developer.ui.ItemSelectedDispatcher;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.list.MultiTypeListAdapter;

/**
 * 類股分析第三頁：依選定期間以長條圖比較漲跌幅與成交量占比。
 */
public class SectorAnalysisPanel extends BaseScreen {
    /** 頁標題 TextView */
    public TextView titleView;

    /*
     * -- 圖表 UI 元件 --
     */

    public Spinner periodSpinner;
    public CheckBox reverseCheckBox;
    public TextView summaryText;
    public KGIChangeBar returnBarChart;
    public KGIChangeBar navBarChart;

    /**
     * The first and second bars share a symmetric change scale; the third and fourth bars share a
     * volume-share scale that starts at 0.
     */
    public KGIChangeBar firstBarChart;
    public KGIChangeBar secondBarChart;
    public KGIChangeBar thirdBarChart;
    public KGIChangeBar fourthBarChart;


    public RadioButton firstRadio;
    public RadioButton secondRadio;
    public RadioButton thirdRadio;
    public RadioButton fourthRadio;


    /** 個股列表 ListView */
    public ListView stockList;
    public MultiTypeListAdapter selectedRow;

    /*
     * -- 回應資料 --
     */

    public Packet groupA;
    public Packet groupB;
    public Packet groupC;

    /** 列表項目的鍵值 */
    public ArrayList symbols;

    /*
     * -- 請求物件 --
     */

    public final app.codec.ConfirmScreen firstRequest;
    public final app.codec.ConfirmScreen secondRequest;
    public final app.codec.ConfirmScreen periodRequest;
    public final app.codec.BinaryRecordCodec sectorRequest;
    /** The requests under the names the listeners use: the stock list ({type, 1}, reply kind 1), the
     * chart list ({type, -1}, kind 3) and the quote updates of the listed stocks (kind 2). */
    public final app.codec.ConfirmScreen quoteRequest, chartRequest;
    public final app.codec.BinaryRecordCodec quoteLoader;

    /** The decoded replies: the listed stocks, their history quotes for the period and the chart list. */
    public app.codec.ReplyList stockSnapshot, stockQuote, stockDetail;

    /*
     * -- 建構子 -- 建立請求物件，並建立視圖。
     */
    public SectorAnalysisPanel(BasePage c, ViewGroup p, Object extra) {
        super(c, p, extra);
        // The three ConfirmScreen requests are built alike with 23, and the codec with 6.
        // quoteRequest, chartRequest and quoteLoader below name the same objects, so resetting the
        // originals resets them too.
        firstRequest = new app.codec.ConfirmScreen(host.activity, host.pageId, 23);
        secondRequest = new app.codec.ConfirmScreen(host.activity, host.pageId, 23);
        periodRequest = new app.codec.ConfirmScreen(host.activity, host.pageId, 23);
        sectorRequest = new app.codec.BinaryRecordCodec(host.activity, host.pageId, 6);
        quoteRequest = firstRequest;
        chartRequest = secondRequest;
        quoteLoader = sectorRequest;
        // createView runs after the field initialisers, so the radio listeners already exist when
        // it assigns them, and its pendingIndex of 0 replaces the initial -1.
        view = createView();
    }

    public final int getSelectedPeriod() {
        // Maps spinner position p to p + 1, except that the last position gives 255. With five
        // items, positions 0, 3 and 4 give 1, 4 and 255. With nothing selected the position is -1,
        // which gives 0, and updateChart treats 0 as no period.
        int selected = periodSpinner.getSelectedItemPosition();
        // 最後一個選項以 255 表示
        if (selected == periodSpinner.getCount() - 1) {
            selected = 255;
        } else {
            selected++;
        }

        return selected;
    }

    public final void sendRequest() {
        // The request is two bytes: first 2 when secondRadio is checked, else 1, then the period.
        int type = (secondRadio.isChecked() ? 2 : 1);
        int month = getSelectedPeriod();
        // Ordinary periods are raised once more before sending; for example, position 0 gives
        // period 1 and sends 2. Periods 0 and 255 are sent unchanged.
        if ((month != 0) && (month != 255)) {
            month++;
        }
        byte[] request = new byte[] {
                (byte)type,
                (byte)month
        };
        periodRequest.send(request, new ResultCallback7(this, 0));
    }

    public final void updateChart() {
        OrderKey key = null;
        // With no list selection the key stays null, and all four bars and the label are cleared.
        if (selectedIndex >= 0) {
            key = (OrderKey)symbols.get(selectedIndex);
        }

        var ctx = host;
        boolean canShow = (key != null);
        if (canShow) {
            boolean reverse = reverseCheckBox.isChecked();
            int selected = getSelectedPeriod();
            var params = (ChangeRateCalculator)entries.get(key);

            // The charts are drawn only when there is a period and both the history and current
            // lists are non-empty; otherwise the bars are cleared.
            if ((selected != 0) && (params.history != null) && !params.history.items.isEmpty() &&
                    (params.current != null) && !params.current.items.isEmpty()) {
                var array = params.history;
                var paramList = params.current;

                var first = (app.codec.DailyBar)paramList.items.get(0);
                // index0 is the history item where the period starts, and reversal moves it one
                // item nearer to 0. For example, period 5 with three history items gives 5, which
                // is clamped to 2, while period 255 always starts at history 0.
                int index0 = reverse ? (selected - 1) : selected;
                if (selected == 255) {
                    index0 = 0;
                } else if (index0 >= array.items.size()) {
                    index0 = array.items.size() - 1;
                }
                Object departure = array.items.get(index0);

                // Source of the end date: -1 means the current record, otherwise a history index.
                // Period 255 ends at history 0 unless reversed; other periods end at history 1
                // unless reversed, or at history 0 when history holds a single entry.
                int index1 = (selected == 255) ? (!reverse ? 0 : -1) : (!reverse ? Math.min(1, array.items.size() - 1) : -1);
                var entries = array.items;
                var date0 = ((app.codec.DailyBar)departure).date;
                var date1 = (index1 == -1) ? first.date :
                        ((app.codec.DailyBar)entries.get(index1)).date;
                // Dates are compared as strings. The end date is dropped when it is not later than
                // the start or the period is 255, and that decides which label form is used below.
                if ((date1 != null) && ((date1.toString().compareTo(date0.toString()) <= 0) ||
                        (selected == 255))) {
                    date1 = null;
                }

                double value = params.dayChangePercent;
                // End price. Reversed mode uses the current record's base price, falling back to
                // its close price when the base is 0; period 255 uses the current close; other
                // periods use the base price of the history item at index1, decoded with the
                // history list's scale.
                double y = reverse ? AppUtils.decodePrice(((first.basePrice == 0) ? first.closePrice : first.basePrice),
                                paramList.priceScale) :
                        ((selected == 255) ? AppUtils.decodePrice(first.closePrice, paramList.priceScale) :
                                AppUtils.decodePrice(((app.codec.DailyBar) entries.get(index1)).basePrice, array.priceScale));
                double x = (selected == 255) ? AppUtils.decodePrice(((app.codec.DailyBar)entries.get(0)).closePrice, array.priceScale) :
                        AppUtils.decodePrice(((app.codec.DailyBar) entries.get(index0)).closePrice, array.priceScale);
                // The period change in percent from the start price x to the end price y; for
                // example, x 100 and y 110 give 10.
                double change = (y - x) / x * 100.0D;

                // The symmetric scale for both change bars is at least 10 and rounded up; for
                // example, 3.2 and -12.4 give 13.
                double bound = Math.ceil(Math.max(Math.max(Math.abs(value), Math.abs(change)), 10.0D));
                // Uses the marketWeighted entry when key.market is 0, and the otcWeighted entry
                // otherwise.
                var weighted = (ChangeRateCalculator)this.entries.get(
                        (key.market == 0) ? AppConfig.marketWeighted : AppConfig.otcWeighted);

                double maxValue = 0.0;
                if ((weighted != null) && !weighted.current.items.isEmpty()) {
                    var w = ((app.codec.DailyBar)weighted.current.items.get(0));
                    if (w.volume != 0L) {
                        // Today's volume share is the stock's current volume over the index's
                        // current volume, each scaled by ten to the power of its volumeScale,
                        // times 100. For example, 500 at scale 0 over 2000 at scale 1 gives 2.5.
                        // It stays 0 when the index entry is missing or empty or its volume is 0.
                        maxValue = ((double)first.volume * Math.pow(10.0D, paramList.volumeScale)) /
                                ((double)w.volume * Math.pow(10.0D, weighted.current.volumeScale)) * 100.0D;
                    }
                }

                double value0 = 0.0;
                if (weighted != null) {
                    var indexHistory = weighted.history;
                    var indexCurrent = weighted.current;
                    if (!entries.isEmpty() && !indexHistory.items.isEmpty()) {
                        double volume0;
                        // For period 255 the period volume is history 0, plus the current record
                        // when reversed. Otherwise it sums history 1 through selected, or, when
                        // reversed, the current record plus history 1 through selected - 1,
                        // stopping at the end of the list. For example, period 3 sums history 1, 2
                        // and 3, or the current record plus history 1 and 2 when reversed.
                        if (selected == 255) {
                            volume0 = ((app.codec.DailyBar)entries.get(0)).volume;
                            if (reverse) {
                                volume0 += first.volume;
                            }
                        } else {
                            int limit;
                            if (reverse) {
                                volume0 = first.volume;
                                limit = selected - 1;
                            } else {
                                limit = selected;
                                volume0 = 0.0;
                            }

                            int size = entries.size();

                            for(int i = 1; (i <= limit) && (i < size); ++i) {
                                try {
                                    volume0 += ((app.codec.DailyBar)entries.get(i)).volume;
                                } catch (Exception e) {
                                    // 無法讀取的資料略過
                                }
                            }
                        }

                        // The summed volume is scaled once by the history list's volumeScale.
                        volume0 *= Math.pow(10.0D, array.volumeScale);

                        double volume1;
                        // The index volume is summed over the same positions in the same way.
                        if (selected == 255) {
                            volume1 = ((app.codec.DailyBar)indexHistory.items.get(0)).volume;
                            if (reverse) {
                                volume1 += ((app.codec.DailyBar)indexCurrent.items.get(0)).volume;
                            }
                        } else {
                            int limit;
                            if (reverse) {
                                volume1 = ((app.codec.DailyBar)indexCurrent.items.get(0)).volume;
                                limit = selected - 1;
                            } else {
                                limit = selected;
                                volume1 = 0.0;
                            }

                            int size = indexHistory.items.size();

                            for(int i = 1; (i <= limit) && (i < size); ++i) {
                                try {
                                    volume1 += ((app.codec.DailyBar)indexHistory.items.get(i)).volume;
                                } catch (Exception e) {
                                    // 無法讀取的資料略過
                                }
                            }
                        }

                        volume1 *= Math.pow(10.0D, indexHistory.volumeScale);
                        if (volume1 != 0.0D) {
                            // The period volume share in percent, left at 0 when the index sum is
                            // 0.
                            value0 = volume0 / volume1 * 100.0D;
                        }
                    }
                }

                // The shared scale for the volume bars is at least 20 and rounded up to a multiple
                // of 10; for example, 34.2 gives 40.
                double navBound = Math.ceil(Math.max(Math.max(maxValue, value0), 20.0D) / 10.0D) * 10.0D;
                // The header charts carry only the scale, with a value of 0.
                returnBarChart.setData(0.0D, bound, -bound);
                firstBarChart.setData(value, bound, -bound);
                secondBarChart.setData(change, bound, -bound);
                navBarChart.setData(0.0D, navBound, 0.0D);
                thirdBarChart.setData(maxValue, navBound, 0.0D);
                fourthBarChart.setData(value0, navBound, 0.0D);
                // The label shows both dates when an end date survived. Period 255 gets an open
                // range ending in "~)", and any other period shows only the start date.
                if (date1 != null) {
                    String title = ctx.activity.getString(2131692294);
                    String startText = date0.format();
                    summaryText.setText(title + "\n(" + startText + "~" + date1.format() + ")");
                } else if (selected == 255) {
                    TextView textView = summaryText;
                    StringJoiner.appendTo((new StringBuilder()).append(ctx.activity.getString(2131692294)).append("\n(").append(date0.format()), "~)", textView);
                }else
                {
                    TextView textView = summaryText;
                    StringJoiner.appendTo((new StringBuilder()).append(ctx.activity.getString(2131692294)).append("\n(").append(date0.format()), ")", textView);
                }
            } else {
                // NEGATIVE_INFINITY is the same value createView gives the bars before any data
                // arrives.
                firstBarChart.setValue(Double.NEGATIVE_INFINITY);
                secondBarChart.setValue(Double.NEGATIVE_INFINITY);
                thirdBarChart.setValue(Double.NEGATIVE_INFINITY);
                fourthBarChart.setValue(Double.NEGATIVE_INFINITY);
                summaryText.setText(ctx.activity.getString(2131692294) + "\n()");
            }
        }
        else {
            firstBarChart.setValue(Double.NEGATIVE_INFINITY);
            secondBarChart.setValue(Double.NEGATIVE_INFINITY);
            thirdBarChart.setValue(Double.NEGATIVE_INFINITY);
            fourthBarChart.setValue(Double.NEGATIVE_INFINITY);
            summaryText.setText(ctx.activity.getString(2131692294) + "\n()");
        }

    }


    /**
     * For each listed key with a history, folds the current record into that history. For period
     * 255, an empty history gets the current record; if the first history item is the same day, it
     * is removed and the current record is appended at the end. For other periods, the code drops
     * the first item if it is the same day as the current record, otherwise the last item, then
     * puts the current record first, so the length is unchanged.
     */
    public static void shiftHistoryWindow(SectorAnalysisPanel record) {
        if (record.symbols != null) {
            int period = record.getSelectedPeriod();
            Iterator iter = record.symbols.iterator();

            while (iter.hasNext()) {
                OrderKey key = (OrderKey) iter.next();
                ChangeRateCalculator model = (ChangeRateCalculator) record.entries.get(key);
                if (model != null && model.history != null) {
                    if (period == 255) {
                        if (model.history.items.isEmpty()) {
                            model.history.items.add(model.current.items.get(0));
                            continue;
                        }

                        if (((app.codec.DailyBar) model.current.items.get(0)).date.isSameDay(((app.codec.DailyBar) model.history.items.get(0)).date)) {
                            model.history.items.remove(0);
                            model.history.items.add(model.current.items.get(0));
                        }
                    } else {
                        if (((app.codec.DailyBar) model.current.items.get(0)).date.isSameDay(((app.codec.DailyBar) model.history.items.get(0)).date)) {
                            model.history.items.remove(0);
                        } else {
                            model.history.items.remove(model.history.items.size() - 1);
                        }

                        model.history.items.add(0, model.current.items.get(0));
                    }
                }
            }
        }

    }



    /**
     * 建立並初始化所有 UI 元件。
     *
     * @return 填充後的根 View
     */
    @Override
    public final View createView() {
        var ctx = host;
        // Inflate layout
        View root = LayoutInflater.from(ctx.activity)
                .inflate(2131493035, container, false);

        // Bind UI references
        titleView = root.findViewById(2131297741);

        periodSpinner = root.findViewById(2131297082);
        summaryText = root.findViewById(2131297345);
        reverseCheckBox = root.findViewById(2131296518);

        // 長條圖標頭
        returnBarChart = root.findViewById(2131296328);
        navBarChart = root.findViewById(2131296331);

        // 比較長條圖
        firstBarChart = root.findViewById(2131296326);
        secondBarChart = root.findViewById(2131296327);
        thirdBarChart = root.findViewById(2131296329);
        fourthBarChart = root.findViewById(2131296330);


        firstRadio = root.findViewById(2131297038);
        secondRadio = root.findViewById(2131297036);
        thirdRadio = root.findViewById(2131297037);
        fourthRadio = root.findViewById(2131297039);

        stockList = root.findViewById(2131296932);

        // Starts with the first period selected and pendingIndex at 0.
        pendingIndex = 0;
        periodSpinner.setSelection(0);

        // ── Configure listeners ──
        periodSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(15, this));
        reverseCheckBox.setOnClickListener(new ActionClickListener17(this, 2));

        // ── Configure bar charts ──
        returnBarChart.setDrawHeader(true);
        navBarChart.setDrawHeader(true);
        returnBarChart.setDrawText0OnLeft(true);
        returnBarChart.setChartName(ctx.activity.getString(2131692295));
        navBarChart.setChartName(ctx.activity.getString(2131692296));
        returnBarChart.setTextFormat(new BarTextFormat(7));
        navBarChart.setTextFormat(new BarTextFormat(8));
        // The default scales of ±10 and 0 to 20 match the minimum bounds that updateChart uses.
        returnBarChart.setData(0.0D, 10.0D, -10.0D);
        navBarChart.setData(0.0D, 20.0D, 0.0D);
        BarTextFormat changeFormat = new BarTextFormat(9);
        BarTextFormat ratioFormat = new BarTextFormat(10);
        firstBarChart.setTextFormat(changeFormat);
        secondBarChart.setTextFormat(changeFormat);
        thirdBarChart.setTextFormat(ratioFormat);
        fourthBarChart.setTextFormat(ratioFormat);
        firstBarChart.setData(Double.NEGATIVE_INFINITY, 10.0D, -10.0D);
        secondBarChart.setData(Double.NEGATIVE_INFINITY, 10.0D, -10.0D);
        thirdBarChart.setData(Double.NEGATIVE_INFINITY, 20.0D, 0.0D);
        fourthBarChart.setData(Double.NEGATIVE_INFINITY, 20.0D, 0.0D);

        // The first and third bars share one fill colour and the second and fourth bars another,
        // in line with the solid and dashed borders set below.
        firstBarChart.upColor = -7944990;
        firstBarChart.downColor = -7944990;
        firstBarChart.flatColor = -1;
        firstBarChart.invalidate();
        secondBarChart.upColor = -6581567;
        secondBarChart.downColor = -6581567;
        secondBarChart.flatColor = -1;
        secondBarChart.invalidate();
        thirdBarChart.upColor = -7944990;
        thirdBarChart.downColor = -7944990;
        thirdBarChart.flatColor = -1;
        thirdBarChart.invalidate();
        fourthBarChart.upColor = -6581567;
        fourthBarChart.downColor = -6581567;
        fourthBarChart.flatColor = -1;
        fourthBarChart.invalidate();

        int riseColor = AppConfig.riseColor;
        int flatColor = AppConfig.flatColor;
        int fallColor = AppConfig.fallColor;
        firstBarChart.upTextColor = riseColor;
        firstBarChart.flatTextColor = flatColor;
        firstBarChart.downTextColor = fallColor;
        firstBarChart.invalidate();
        secondBarChart.upTextColor = riseColor;
        secondBarChart.flatTextColor = flatColor;
        secondBarChart.downTextColor = fallColor;
        secondBarChart.invalidate();
        // The volume-share bars use the fall colour for all text, while the change bars colour
        // their text by rise, flat or fall.
        thirdBarChart.upTextColor = fallColor;
        thirdBarChart.flatTextColor = fallColor;
        thirdBarChart.downTextColor = fallColor;
        thirdBarChart.invalidate();
        fourthBarChart.upTextColor = fallColor;
        fourthBarChart.flatTextColor = fallColor;
        fourthBarChart.downTextColor = fallColor;
        fourthBarChart.invalidate();

        firstBarChart.setDashedBorder(false);
        secondBarChart.setDashedBorder(true);
        thirdBarChart.setDashedBorder(false);
        fourthBarChart.setDashedBorder(true);

        // ── Radio buttons ──
        firstRadio.setOnClickListener(periodRadioListener);
        secondRadio.setOnClickListener(periodRadioListener);
        thirdRadio.setOnClickListener(chartRadioListener);
        fourthRadio.setOnClickListener(chartRadioListener);
        thirdRadio.setChecked(true);

        stockList.setOnItemClickListener(new ItemClickDispatcher(7, this));

        return root;
    }

    public final ActionClickListener17 periodRadioListener = new ActionClickListener17(this, 3);
    public final ActionClickListener17 chartRadioListener = new ActionClickListener17(this, 0);
    public final ActionClickListener17 refreshListener = new ActionClickListener17(this, 1);

    /** 目前被選取的列表索引 */
    public int selectedIndex = -1;
    public int pendingIndex = -1;
    /**
     * Maps OrderKey values, and the AppConfig weighted keys, to the ChangeRateCalculator data that
     * updateChart and shiftHistoryWindow read.
     */
    public final HashMap entries = new HashMap();
    public double totalProfit = 0.0;
    public double totalCost = 0.0;
    public double totalValue = 0.0;

    @Override
    public final void refresh() {
        clearData();

        // Saves 1 only when secondRadio alone is checked, and 0 otherwise; commit writes
        // synchronously before refresh returns.
        int radioPos = !firstRadio.isChecked() ? (secondRadio.isChecked() ? 1 : 0) : 0;
        SharedPreferences sp = host.activity.getSharedPreferences("User", 0);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("SectorAnalysisP3RadioPos", radioPos);
        editor.commit();

    }

    @Override
    public final void onLoad() {
        // Nothing is restored while the base screen is pending.
        if (super.pending) {
            return;
        }

        var ctx = host;

        // Restore period radio button
        int radioPos;
        // A checked radio takes precedence, and the saved value is read only when neither radio is
        // checked. Any value other than 1 selects the first radio.
        if (!firstRadio.isChecked()) {
            radioPos = secondRadio.isChecked() ? 1
                    : ctx.activity.getSharedPreferences("User", 0).getInt("SectorAnalysisP3RadioPos", 0);
        } else {
            radioPos = 0;
        }
        switch (radioPos) {
            case 1:
                // performClick runs periodRadioListener just as a user click would.
                secondRadio.performClick();
                break;
            default:
                firstRadio.performClick();
                break;
        }

    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode action, Object data) {
        // Consumes no events.
        return false;
    }

    @Override
    public final void clearData() {
        // Resets all four request objects; the alias fields refer to the same objects.
        this.firstRequest.reset();
        this.secondRequest.reset();
        this.periodRequest.reset();
        this.sectorRequest.reset();
    }

    @Override
    public final void onAttach() {
        clearData();
        stockList.setAdapter(null);
        selectedRow = null;
        selectedIndex = -1;
        groupA = null;
        groupB = null;
        groupC = null;
        stockSnapshot = null;
        stockQuote = null;
        stockDetail = null;
        entries.clear();
        totalProfit = 0.0D;
        totalCost = 0.0D;
        totalValue = 0.0D;
        symbols = null;
        // With selectedIndex now -1, updateChart clears the bars and the label.
        updateChart();
        Object obj = null;
        navigate(this, ActionCode.OnStock, obj, true);
        titleView.setText("");
    }

}

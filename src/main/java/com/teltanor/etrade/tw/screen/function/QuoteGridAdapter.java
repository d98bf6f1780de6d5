/*
 * setData takes the first group that a RowHolder builds and shows its rows. It maps every key to
 * its row in screen.columnIndex and lists the keys in screen.selectedStocks, then asks the screen
 * to load data. Headers and cells are created per column code, and layoutChild fills a cell from
 * the quote that screen.rowIndex holds for the key on that cell's side. Server replies are wrapped
 * in QuoteUpdateTask objects, and tapping a cell sends the host screen an OnStock selection built
 * from selectedStocks.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.net.message.Packet;
import app.screen.ActionCode;
import thread.ThreadUtil;
import app.list.LayoutHost;
import app.codec.QuoteDetail;
import app.codec.OptionMonthGroup;
import app.codec.RowHolder;
import app.codec.StrikePair;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.TextHelper;
import text.CaptionPool;
import app.list.DataCallback;
import app.list.MaskedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import app.codec.ResponseListener;

/**
 * Binds watchlist rows to a grid whose columns follow screen.codeValues. Each row is a StrikePair
 * with a left key and a right key on either side of a middle column.
 */
public final class QuoteGridAdapter implements DataCallback, LayoutHost, ResponseListener {
    /**
     * Source of the column codes, views and selection state that this adapter reads and writes.
     */
    public final WatchlistScreen screen;
    /**
     * Chooses, in onReply, the thread a reply task runs on and the number it is given.
     */
    public final int mode;
    /** The screen (= screen), as QuoteUpdateTask reads it. */
    public final WatchlistScreen owner;

    public QuoteGridAdapter(WatchlistScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
        this.owner = screen;
    }

    @Override
    public int[] getSizes() {
        int length = this.screen.codeValues.length;
        int[] widths = new int[length];
        for (int i = 0; i < length; i++) {
            // Each column's width comes from AppUtils.getColumnWidth for that column's code, in
            // dp, and is converted to pixels for this screen's context.
            widths[i] = AppUtils.dpToPx(this.screen.getContext(), AppUtils.getColumnWidth((byte) 3, this.screen.codeValues[i]));
        }
        return widths;
    }

    @Override
    public int getColumnCount() {
        // A fixed 30 dp in pixels, independent of the column codes.
        return AppUtils.dpToPx(this.screen.getContext(), 30);
    }

    @Override
    public int getRowCount() {
        return this.screen.codeValues.length;
    }

    @Override
    public View[] getChildViews(int count) {
        // count is used as an index into codeValues, so it must not exceed the number of codes.
        View[] cells = new View[count];
        for (int i = 0; i < count; i++) {
            MaskedTextView maskedTextView = new MaskedTextView(this.screen.getContext());
            int code = this.screen.codeValues[i];
            maskedTextView.setGravity(17);
            maskedTextView.setTextColor(-1);
            // Only the code-16 cell gets the light layer, the same drawable the middle header gets
            // in getAllViews.
            if (code == 16) {
                maskedTextView.setBackgroundResource(R.drawable.layer_trans_light);
            }
            // Unit 2 is sp, so cells match the 16 sp headers.
            maskedTextView.setTextSize(2, 16.0f);
            // A long press on any cell goes to the screen's refreshHandler.
            maskedTextView.setOnLongClickListener(this.screen.refreshHandler);
            // layoutChild finds each cell's text view by this id, so every cell must carry it.
            maskedTextView.setId(777);
            cells[i] = maskedTextView;
        }
        return cells;
    }

    @Override
    public View[] getAllViews() {
        WatchlistScreen watchlistScreen = this.screen;
        TextView[] headers = new TextView[watchlistScreen.codeValues.length];
        for (int i = 0; i < watchlistScreen.codeValues.length; i++) {
            int code = watchlistScreen.codeValues[i];
            TextView textView = new TextView(watchlistScreen.getContext());
            // Header text comes from the code itself, so headers follow the same order as
            // codeValues and the cells.
            textView.setText(AppUtils.getStringByCode(watchlistScreen.getContext(), code));
            textView.setGravity(17);
            textView.setTextColor(-3750202);
            textView.setTextSize(2, 16.0f);
            headers[i] = textView;
            // Columns before the middle index get the bid background and columns after it get the
            // ask background. With seven codes the middle index is 3, so columns 0 to 2 are bid,
            // column 3 is plain and columns 4 to 6 are ask.
            int length = watchlistScreen.codeValues.length / 2;
            if (i < length) {
                textView.setBackgroundResource(R.drawable.bg_bid);
            } else if (i > length) {
                textView.setBackgroundResource(R.drawable.bg_ask);
            } else {
                textView.setBackgroundResource(R.drawable.layer_trans_light);
            }
            // The code-16 header is kept as countText, which setData later writes the row count
            // into. If there is no code-16 column, countText is not set here.
            if (code == 16) {
                watchlistScreen.countText = textView;
            }
        }
        return headers;
    }

    /**
     * Modes 2 and 3 go to the owning screen's worker; mode 4 and every other mode go through
     * ThreadUtil.post. Each mode hands the task its own number. screen.host must be a BaseScreen for
     * the first two, or the cast throws.
     */
    @Override
    public void onReply(Packet responseData) {
        switch (mode) {
            case 2:
                ((BaseScreen) this.screen.host).host.postToWorker(new QuoteUpdateTask(this, responseData, 5));
                return;
            case 3:
                ((BaseScreen) this.screen.host).host.postToWorker(new QuoteUpdateTask(this, responseData, 6));
                return;
            case 4:
                ThreadUtil.post(new QuoteUpdateTask(this, responseData, 7));
                return;
            default:
                ThreadUtil.post(new QuoteUpdateTask(this, responseData, 8));
                return;
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void refresh() {
        int mode = this.mode;
    }

    @Override
    public void clear() {
    }

    @Override
    public int measureItem(Object obj) {
        // Every row is 40 dp high, whatever the item.
        return AppUtils.dpToPx(this.screen.getContext(), 40);
    }

    @Override
    public void setItems(ArrayList arrayList) {
    }

    @Override
    public void addItem(Object obj) {
        StrikePair strikePair = (StrikePair) obj;
        // Clears the selection: the add button is disabled, the selected stock is dropped and the
        // host is sent OnStock with no list.
        this.screen.addButton.setEnabled(false);
        this.screen.selectedStock = null;
        BaseScreen owner = (BaseScreen) this.screen.host;
        owner.openScreen(owner, ActionCode.OnStock, null);
    }

    /**
     * Every pair compares equal. The casts still throw for anything that is not a StrikePair.
     */
    @Override
    public int getOffset(Object obj, Object obj2, int i) {
        StrikePair strikePair = (StrikePair) obj;
        StrikePair strikePair2 = (StrikePair) obj2;
        return 0;
    }

    @Override
    public void updateRange(int row, int column, Object obj) {
        StrikePair strikePair = (StrikePair) obj;
        // Columns past the middle index pick the right key, while the middle column and those
        // before it pick the left key. With seven codes, columns 4 to 6 give the right key and
        // columns 0 to 3 give the left key.
        OrderKey n = column > this.screen.codeValues.length / 2 ? strikePair.rightKey : strikePair.leftKey;
        this.screen.selectedStock = n;
        BaseScreen owner = (BaseScreen) this.screen.host;
        if (n != null) {
            this.screen.addButton.setEnabled(true);
            // The whole selectedStocks list is passed on, positioned at the tapped key, and a key
            // not found falls back to position 0. For rows (A,B) and (C,none) the list is [A,B,C],
            // so tapping C gives position 2.
            int indexOf = this.screen.selectedStocks.indexOf(n);
            if (indexOf < 0) {
                indexOf = 0;
            }
            owner.openScreen(owner, ActionCode.OnStock, new PagedList(this.screen.selectedStocks, indexOf));
            return;
        }
        // An empty side of the row disables the add button and sends OnStock with no list, as
        // addItem does.
        this.screen.addButton.setEnabled(false);
        owner.openScreen(owner, ActionCode.OnStock, null);
    }

    public void setData(RowHolder rowHolder) {
        ArrayList groups = rowHolder.buildGroups();
        // With no groups, everything the screen derives from the rows is cleared and the count
        // caption shows 0. No load is started on this path.
        if (groups.isEmpty()) {
            this.screen.currentWatchlist = null;
            this.screen.countText.setText(this.screen.getContext().getString(R.string.stock_count_caption, 0));
            this.screen.listView.setBody(null);
            this.screen.columnIndex = new HashMap();
            this.screen.selectedStocks = new ArrayList();
            return;
        }
        // Only the first group is shown; any further groups are not read.
        this.screen.currentWatchlist = (OptionMonthGroup) groups.get(0);
        // countText is the header that getAllViews stored for code 16, so that header must exist
        // before rows arrive.
        this.screen.countText.setText(this.screen.getContext().getString(R.string.stock_count_caption, Integer.valueOf(this.screen.currentWatchlist.count)));
        this.screen.listView.setBody(this.screen.currentWatchlist.rows);
        this.screen.listView.refreshBody();
        // A fresh map each time, so keys from an earlier watchlist do not remain.
        this.screen.columnIndex = new HashMap();
        ArrayList keys = new ArrayList();
        int size = this.screen.currentWatchlist.rows.size();
        // Keys are added in row order, left before right, and a side without a key is skipped. A
        // key that appears in two rows is listed twice, while the map keeps the later row because
        // put overwrites. indexOf in updateRange then finds the key's first place.
        for (int i = 0; i < size; i++) {
            StrikePair strikePair = (StrikePair) this.screen.currentWatchlist.rows.get(i);
            if (strikePair.leftKey != null) {
                keys.add(strikePair.leftKey);
                this.screen.columnIndex.put(strikePair.leftKey, strikePair);
            }
            if (strikePair.rightKey != null) {
                keys.add(strikePair.rightKey);
                this.screen.columnIndex.put(strikePair.rightKey, strikePair);
            }
        }
        this.screen.selectedStocks = keys;
        // Runs only after selectedStocks and columnIndex hold the new rows.
        this.screen.loadData(true);
    }

    private void resetCells() {
    }

    private void releaseCells() {
    }

    private void onStop() {
    }

    private void releaseCache() {
    }

    @Override
    public void layoutChild(View view, int row, int column, Object obj) {
        StrikePair strikePair = (StrikePair) obj;
        // Columns left of the middle show the row's left key, the others its right key.
        OrderKey orderKey = column < this.screen.codeValues.length / 2 ? strikePair.leftKey : strikePair.rightKey;
        // Most codes first blank the text. They fill it only when rowIndex has a quote for the key
        // and the fields they need are nonzero, so a missing quote leaves an empty cell rather
        // than a value drawn before. Codes not listed leave the cell untouched.
        switch (this.screen.codeValues[column]) {
            case 1:
                QuoteDetail quoteDetail = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView = (TextView) view.findViewById(777);
                // The name is written even without a quote; an empty side of the row shows blank.
                textView.setText(orderKey == null ? "" : orderKey.name);
                textView.setTextColor(AppConfig.colorNeutral);
                // The text keeps the neutral color unless the quote has a nonzero last price,
                // which is then colored against the reference price.
                if (!(quoteDetail != null && quoteDetail.lastPrice != 0)) {
                    return;
                }
                AppUtils.applyColorAndBackground(textView, quoteDetail.lastPrice, quoteDetail.referencePrice, 0, 0, false);
                return;
            case 2:
                QuoteDetail quoteDetail2 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView2 = (TextView) view.findViewById(777);
                textView2.setText("");
                if (AppConfig.debugEnabled) {
                }
                // A transparent background removes one that an earlier draw may have set, such as
                // the fixed backgrounds of codes 11 and 12.
                textView2.setBackgroundColor(0);
                // A zero last price leaves the cell blank.
                if (quoteDetail2 != null && quoteDetail2.lastPrice != 0) {
                    textView2.setText(AppUtils.formatPriceWithSuffix(quoteDetail2.lastPrice, quoteDetail2.priceDecimals, quoteDetail2.priceFraction));
                    AppUtils.applyColorAndBackground(textView2, quoteDetail2.lastPrice, quoteDetail2.referencePrice, quoteDetail2.upperLimit, quoteDetail2.lowerLimit, false);
                    return;
                }
                return;
            case 3:
                QuoteDetail quoteDetail3 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView3 = (TextView) view.findViewById(777);
                textView3.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView3.setBackgroundColor(0);
                if (quoteDetail3 != null && quoteDetail3.lastPrice != 0 && quoteDetail3.referencePrice != 0) {
                    // Last 10500 against reference 10000 gives 500, shown with ▲. Last 9800 gives
                    // -200, shown as ▼ with 200 because the absolute value is formatted. Equal
                    // prices show 0 with no arrow.
                    int diff = quoteDetail3.lastPrice - quoteDetail3.referencePrice;
                    String formatPriceWithSuffix = AppUtils.formatPriceWithSuffix(Math.abs(diff), quoteDetail3.priceDecimals, quoteDetail3.priceFraction);
                    if (diff > 0) {
                        formatPriceWithSuffix = CaptionPool.concat("▲", formatPriceWithSuffix);
                    } else if (diff < 0) {
                        formatPriceWithSuffix = CaptionPool.concat("▼", formatPriceWithSuffix);
                    }
                    textView3.setText(formatPriceWithSuffix);
                    AppUtils.applyColorAndBackground(textView3, quoteDetail3.lastPrice, quoteDetail3.referencePrice, 0, 0, false);
                    return;
                }
                return;
            case 4:
                QuoteDetail quoteDetail4 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView4 = (TextView) view.findViewById(777);
                textView4.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView4.setBackgroundColor(0);
                if (quoteDetail4 != null && quoteDetail4.lastPrice != 0 && quoteDetail4.referencePrice != 0) {
                    // The float cast comes before the division, so integer division cannot cut
                    // small moves to 0: (10500 - 10000) / 10000 * 100 gives 5.0. Dividing by the
                    // absolute reference keeps the sign of the price move.
                    float change = (float) (quoteDetail4.lastPrice - quoteDetail4.referencePrice) / Math.abs(quoteDetail4.referencePrice) * 100.0f;
                    String format = TextHelper.appendFormatted(AppConfig.twoDecimalFormat, change, new StringBuilder(), "%");
                    // Only a rise gets a +, and a fall shows the minus sign of the number itself.
                    if (quoteDetail4.lastPrice > quoteDetail4.referencePrice) {
                        format = CaptionPool.concat("+", format);
                    }
                    textView4.setText(format);
                    AppUtils.applyColorAndBackground(textView4, quoteDetail4.lastPrice, quoteDetail4.referencePrice, 0, 0, false);
                    return;
                }
                return;
            case 5:
                QuoteDetail quoteDetail5 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView5 = (TextView) view.findViewById(777);
                textView5.setText("");
                if (!(quoteDetail5 != null)) {
                    return;
                }
                textView5.setText(AppConfig.wholeNumberFormat.format(quoteDetail5.tickVolume));
                // Tick sides 0 and 1 have their own colors, and any other value gets the default
                // color.
                switch (quoteDetail5.tickSide) {
                    default:
                        textView5.setTextColor(AppConfig.colorWhiteBg);
                        return;
                    case 0:
                        textView5.setTextColor(AppConfig.colorSteel);
                        return;
                    case 1:
                        textView5.setTextColor(AppConfig.colorRed);
                        return;
                }
            case 6:
                QuoteDetail quoteDetail6 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView6 = (TextView) view.findViewById(777);
                textView6.setText("");
                if (quoteDetail6 != null) {
                    textView6.setText(AppConfig.wholeNumberFormat.format(quoteDetail6.totalVolume));
                    textView6.setTextColor(AppConfig.colorWhiteBg);
                    return;
                }
                return;
            case 7:
                QuoteDetail quoteDetail7 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView7 = (TextView) view.findViewById(777);
                textView7.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView7.setBackgroundColor(0);
                // The reference price is shown in a fixed color rather than colored against
                // itself.
                if (quoteDetail7 != null && quoteDetail7.referencePrice != 0) {
                    textView7.setText(AppUtils.formatPriceWithSuffix(quoteDetail7.referencePrice, quoteDetail7.priceDecimals, quoteDetail7.priceFraction));
                    textView7.setTextColor(-1);
                    return;
                }
                return;
            case 8:
                QuoteDetail quoteDetail8 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView8 = (TextView) view.findViewById(777);
                textView8.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView8.setBackgroundColor(0);
                if (quoteDetail8 == null) {
                    return;
                }
                // Unlike most price cells, the open price is shown even when it is zero.
                textView8.setText(AppUtils.formatPriceWithSuffix(quoteDetail8.openPrice, quoteDetail8.priceDecimals, quoteDetail8.priceFraction));
                textView8.setTextColor(-1);
                return;
            case 9:
                QuoteDetail quoteDetail9 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView9 = (TextView) view.findViewById(777);
                textView9.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView9.setBackgroundColor(0);
                if (quoteDetail9 != null && quoteDetail9.highPrice != 0) {
                    textView9.setText(AppUtils.formatPriceWithSuffix(quoteDetail9.highPrice, quoteDetail9.priceDecimals, quoteDetail9.priceFraction));
                    AppUtils.applyColorAndBackground(textView9, quoteDetail9.highPrice, quoteDetail9.referencePrice, quoteDetail9.upperLimit, quoteDetail9.lowerLimit, false);
                    return;
                }
                return;
            case 10:
                QuoteDetail quoteDetail10 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView10 = (TextView) view.findViewById(777);
                textView10.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView10.setBackgroundColor(0);
                if (quoteDetail10 != null && quoteDetail10.lowPrice != 0) {
                    textView10.setText(AppUtils.formatPriceWithSuffix(quoteDetail10.lowPrice, quoteDetail10.priceDecimals, quoteDetail10.priceFraction));
                    AppUtils.applyColorAndBackground(textView10, quoteDetail10.lowPrice, quoteDetail10.referencePrice, quoteDetail10.upperLimit, quoteDetail10.lowerLimit, false);
                    return;
                }
                return;
            case 11:
                QuoteDetail quoteDetail11 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView11 = (TextView) view.findViewById(777);
                textView11.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView11.setBackgroundColor(0);
                if (quoteDetail11 != null && quoteDetail11.upperLimit != 0) {
                    textView11.setText(AppUtils.formatPriceWithSuffix(quoteDetail11.upperLimit, quoteDetail11.priceDecimals, quoteDetail11.priceFraction));
                    // Limit cells use fixed text and background colors instead of coloring against
                    // the reference price.
                    textView11.setTextColor(AppConfig.colorWhiteSoft);
                    textView11.setBackgroundColor(AppConfig.colorAmberSoft);
                    return;
                }
                return;
            case 12:
                QuoteDetail quoteDetail12 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView12 = (TextView) view.findViewById(777);
                textView12.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView12.setBackgroundColor(0);
                if (quoteDetail12 != null && quoteDetail12.lowerLimit != 0) {
                    textView12.setText(AppUtils.formatPriceWithSuffix(quoteDetail12.lowerLimit, quoteDetail12.priceDecimals, quoteDetail12.priceFraction));
                    textView12.setTextColor(AppConfig.colorWhiteDim);
                    textView12.setBackgroundColor(AppConfig.colorGreenDeep);
                    return;
                }
                return;
            case 13:
                QuoteDetail quoteDetail13 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView13 = (TextView) view.findViewById(777);
                textView13.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView13.setBackgroundColor(0);
                if (quoteDetail13 == null) {
                    return;
                }
                // Bid and ask are shown even when zero. They are the only cells that pass true as
                // the last argument to applyColorAndBackground.
                textView13.setText(AppUtils.formatPriceWithSuffix(quoteDetail13.bidPrice, quoteDetail13.priceDecimals, quoteDetail13.priceFraction));
                AppUtils.applyColorAndBackground(textView13, quoteDetail13.bidPrice, quoteDetail13.referencePrice, quoteDetail13.upperLimit, quoteDetail13.lowerLimit, true);
                return;
            case 14:
                QuoteDetail quoteDetail14 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView14 = (TextView) view.findViewById(777);
                textView14.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView14.setBackgroundColor(0);
                if (quoteDetail14 == null) {
                    return;
                }
                textView14.setText(AppUtils.formatPriceWithSuffix(quoteDetail14.askPrice, quoteDetail14.priceDecimals, quoteDetail14.priceFraction));
                AppUtils.applyColorAndBackground(textView14, quoteDetail14.askPrice, quoteDetail14.referencePrice, quoteDetail14.upperLimit, quoteDetail14.lowerLimit, true);
                return;
            case 15:
                QuoteDetail quoteDetail15 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView15 = (TextView) view.findViewById(777);
                textView15.setText("");
                // For example, a turnover of 12345 with exponent 3 shows 12345000 through the
                // format. A stored -1 reads as 4294967295 after the 32-bit mask.
                if (!(quoteDetail15 != null)) {
                    return;
                }
                // The turnover is stored unsigned, scaled by a power of ten.
                textView15.setText(AppConfig.wholeNumberFormat.format((quoteDetail15.turnover & 4294967295L) * Math.pow(10.0d, quoteDetail15.turnoverExponent)));
                textView15.setTextColor(AppConfig.colorWhiteBg);
                return;
            case 16:
                // The middle column shows the row's own price, kept in thousandths.
                TextView textView16 = (TextView) view.findViewById(777);
                // A price of 17500 becomes 17500 / 1000 = 17.5 before formatting.
                textView16.setText(AppConfig.optionalTwoDecimalFormat.format(strikePair.price / 1000.0d));
                // The row at screen.selectedIndex is drawn in a different text color from the
                // other rows.
                if (this.screen.selectedIndex == row) {
                    textView16.setTextColor(-20992);
                    return;
                } else {
                    textView16.setTextColor(-3750202);
                    return;
                }
            case 17:
                QuoteDetail quoteDetail16 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView17 = (TextView) view.findViewById(777);
                textView17.setText("");
                if (!(quoteDetail16 != null)) {
                    return;
                }
                textView17.setText(AppConfig.wholeNumberFormat.format(quoteDetail16.bidVolume));
                textView17.setTextColor(AppConfig.colorWhiteBg);
                return;
            case 18:
                QuoteDetail quoteDetail17 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView18 = (TextView) view.findViewById(777);
                textView18.setText("");
                if (!(quoteDetail17 != null)) {
                    return;
                }
                textView18.setText(AppConfig.wholeNumberFormat.format(quoteDetail17.askVolume));
                textView18.setTextColor(AppConfig.colorWhiteBg);
                return;
            case 19:
                QuoteDetail quoteDetail18 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView19 = (TextView) view.findViewById(777);
                textView19.setText("");
                if (!(quoteDetail18 != null)) {
                    return;
                }
                textView19.setText(quoteDetail18.label);
                textView19.setTextColor(-1);
                return;
            case 20:
                QuoteDetail quoteDetail19 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView20 = (TextView) view.findViewById(777);
                textView20.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView20.setBackgroundColor(0);
                if (quoteDetail19 != null && quoteDetail19.averagePrice != 0) {
                    textView20.setText(AppUtils.formatPriceWithSuffix(quoteDetail19.averagePrice, quoteDetail19.priceDecimals, quoteDetail19.priceFraction));
                    AppUtils.applyColorAndBackground(textView20, quoteDetail19.averagePrice, quoteDetail19.referencePrice, quoteDetail19.upperLimit, quoteDetail19.lowerLimit, false);
                    return;
                }
                return;
            case 21:
                QuoteDetail quoteDetail20 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView21 = (TextView) view.findViewById(777);
                textView21.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView21.setBackgroundColor(0);
                if (quoteDetail20 != null && quoteDetail20.estimatedPrice != 0) {
                    textView21.setText(AppUtils.formatPriceWithSuffix(quoteDetail20.estimatedPrice, quoteDetail20.priceDecimals, quoteDetail20.priceFraction));
                    AppUtils.applyColorAndBackground(textView21, quoteDetail20.estimatedPrice, quoteDetail20.referencePrice, quoteDetail20.upperLimit, quoteDetail20.lowerLimit, false);
                    return;
                }
                return;
            case 22:
                QuoteDetail quoteDetail21 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView22 = (TextView) view.findViewById(777);
                textView22.setText("");
                if (!(quoteDetail21 != null)) {
                    return;
                }
                textView22.setText(AppConfig.wholeNumberFormat.format(quoteDetail21.previousVolume));
                textView22.setTextColor(AppConfig.colorWhiteBg);
                return;
            case 23:
                QuoteDetail quoteDetail22 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView23 = (TextView) view.findViewById(777);
                textView23.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView23.setBackgroundColor(0);
                if (quoteDetail22 != null && quoteDetail22.settlementPrice != 0) {
                    textView23.setText(AppUtils.formatPriceWithSuffix(quoteDetail22.settlementPrice, quoteDetail22.priceDecimals, quoteDetail22.priceFraction));
                    textView23.setTextColor(-1);
                    return;
                }
                return;
            case 24:
                QuoteDetail quoteDetail23 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView24 = (TextView) view.findViewById(777);
                textView24.setText("");
                // Amplitude is the day's range over the absolute reference price: high 10300, low
                // 9900 and reference 10000 give 400 / 10000 * 100 = 4.0, followed by %. If any of
                // the three is zero, the cell stays blank.
                if (quoteDetail23 != null && quoteDetail23.highPrice != 0 && quoteDetail23.lowPrice != 0 && quoteDetail23.referencePrice != 0) {
                    float amplitude = (float) (quoteDetail23.highPrice - quoteDetail23.lowPrice) / Math.abs(quoteDetail23.referencePrice) * 100.0f;
                    textView24.setText(AppConfig.twoDecimalFormat.format(amplitude) + "%");
                    textView24.setTextColor(-1);
                    return;
                }
                return;
            case 25:
                QuoteDetail quoteDetail24 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView25 = (TextView) view.findViewById(777);
                textView25.setText("");
                // Shown only for a basic-type quote with turnover, and only when rowIndex also
                // holds a quote for AppConfig.marketWeighted with nonzero turnover. Otherwise the
                // cell stays blank.
                if (quoteDetail24 != null && quoteDetail24.turnover != 0 && AppUtils.isBasicType(quoteDetail24.type)) {
                    QuoteDetail quoteDetail25 = (QuoteDetail) this.screen.rowIndex.get(AppConfig.marketWeighted);
                    // Both turnovers are read unsigned and scaled as for code 15 before dividing:
                    // 2000000 over 400000000 is 0.005, which times 100 gives 0.5, followed by %.
                    if (quoteDetail25 != null && quoteDetail25.turnover != 0) {
                        // Share of this turnover in the market's turnover.
                        textView25.setText(TextHelper.appendFormatted(AppConfig.twoDecimalFormat, (((quoteDetail24.turnover & 4294967295L) * Math.pow(10.0d, quoteDetail24.turnoverExponent)) / ((quoteDetail25.turnover & 4294967295L) * Math.pow(10.0d, quoteDetail25.turnoverExponent))) * 100.0d, new StringBuilder(), "%"));
                        textView25.setTextColor(-1);
                        return;
                    }
                    return;
                }
                return;
            case 26:
                QuoteDetail quoteDetail26 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView26 = (TextView) view.findViewById(777);
                textView26.setText("");
                if (!(quoteDetail26 != null)) {
                    return;
                }
                textView26.setText(quoteDetail26.remark);
                textView26.setTextColor(-1);
                return;
            case 27:
                QuoteDetail quoteDetail27 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView27 = (TextView) view.findViewById(777);
                textView27.setText("");
                if (!(quoteDetail27 != null)) {
                    return;
                }
                // Short.MIN_VALUE shows as blank. Other values show their size after an arrow, so
                // 5 becomes ↑5 in gold, -3 becomes ↓3 in teal, and 0 shows as 0 in the neutral
                // color.
                if (quoteDetail27.rankChange == Short.MIN_VALUE) {
                    textView27.setText("");
                    textView27.setTextColor(AppConfig.colorNeutral);
                    return;
                } else if (quoteDetail27.rankChange > 0) {
                    TextHelper.appendAndSetText(new StringBuilder("↑"), quoteDetail27.rankChange, textView27);
                    textView27.setTextColor(AppConfig.colorGoldLight);
                    return;
                } else if (quoteDetail27.rankChange < 0) {
                    TextHelper.appendAndSetText(new StringBuilder("↓"), -quoteDetail27.rankChange, textView27);
                    textView27.setTextColor(AppConfig.colorTealGreen);
                    return;
                } else {
                    TextHelper.appendAndSetText(new StringBuilder(""), quoteDetail27.rankChange, textView27);
                    textView27.setTextColor(AppConfig.colorNeutral);
                    return;
                }
            case 28:
                QuoteDetail quoteDetail28 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView28 = (TextView) view.findViewById(777);
                textView28.setText("");
                if (!(quoteDetail28 != null)) {
                    return;
                }
                textView28.setText(AppConfig.wholeNumberFormat.format(quoteDetail28.openInterest));
                textView28.setTextColor(AppConfig.colorWhiteBg);
                return;
            case 29:
                QuoteDetail quoteDetail29 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView29 = (TextView) view.findViewById(777);
                textView29.setText("");
                if (quoteDetail29 != null) {
                    // Integer.MIN_VALUE shows as blank. Otherwise a rise gets + and gold, a fall
                    // keeps its minus sign and gets teal, and 0 stays neutral.
                    if (!(quoteDetail29.openInterestChange != Integer.MIN_VALUE)) {
                        textView29.setText("");
                        return;
                    }
                    String format2 = AppConfig.wholeNumberFormat.format(quoteDetail29.openInterestChange);
                    if (quoteDetail29.openInterestChange > 0) {
                        format2 = CaptionPool.concat("+", format2);
                    }
                    textView29.setText(format2);
                    if (quoteDetail29.openInterestChange > 0) {
                        textView29.setTextColor(AppConfig.colorGoldLight);
                        return;
                    } else if (quoteDetail29.openInterestChange < 0) {
                        textView29.setTextColor(AppConfig.colorTealGreen);
                        return;
                    } else {
                        textView29.setTextColor(AppConfig.colorNeutral);
                        return;
                    }
                }
                return;
            case 30:
                QuoteDetail quoteDetail30 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView30 = (TextView) view.findViewById(777);
                textView30.setText("");
                if (!(quoteDetail30 != null)) {
                    return;
                }
                // The text color is not set here, so the cell keeps whatever color it had.
                textView30.setText(quoteDetail30.extra.toString());
                return;
            case 52:
                QuoteDetail quoteDetail31 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView31 = (TextView) view.findViewById(777);
                textView31.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView31.setBackgroundColor(0);
                // Estimated high and low are colored against the reference price and limits, like
                // the other price cells.
                if (quoteDetail31 != null && quoteDetail31.estimatedHigh != 0) {
                    textView31.setText(AppUtils.formatPriceWithSuffix(quoteDetail31.estimatedHigh, quoteDetail31.priceDecimals, quoteDetail31.priceFraction));
                    AppUtils.applyColorAndBackground(textView31, quoteDetail31.estimatedHigh, quoteDetail31.referencePrice, quoteDetail31.upperLimit, quoteDetail31.lowerLimit, false);
                    return;
                }
                return;
            case 53:
                QuoteDetail quoteDetail32 = (QuoteDetail) this.screen.rowIndex.get(orderKey);
                TextView textView32 = (TextView) view.findViewById(777);
                textView32.setText("");
                if (AppConfig.debugEnabled) {
                }
                textView32.setBackgroundColor(0);
                if (quoteDetail32 != null && quoteDetail32.estimatedLow != 0) {
                    textView32.setText(AppUtils.formatPriceWithSuffix(quoteDetail32.estimatedLow, quoteDetail32.priceDecimals, quoteDetail32.priceFraction));
                    AppUtils.applyColorAndBackground(textView32, quoteDetail32.estimatedLow, quoteDetail32.referencePrice, quoteDetail32.upperLimit, quoteDetail32.lowerLimit, false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}

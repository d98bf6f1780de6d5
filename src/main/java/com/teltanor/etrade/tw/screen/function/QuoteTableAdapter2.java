/*
 * Supplies the cells, headers, column widths, sort comparisons and row taps for the sector
 * analysis table on a SectorAnalysisPage, and receives network replies for it. Each row is a
 * QuoteRecord3. layoutChild formats one column of a row into a TextView, and getOffset compares
 * two rows by the same column. Column indexes 0 to 9 therefore mean the same thing in layoutChild,
 * getOffset and getSizes' ten widths. A row tap (updateRange) finds the record in the page's
 * sectorList and navigates to the stock view. The kind field, fixed at construction, changes
 * behaviour only in onReply, which picks how a reply is queued.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.screen.ActionCode;
import text.StringJoiner;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.LayoutHost;
import app.list.DataCallback;
import app.list.MaskedAutoResizeTextView;
import app.list.MaskedTextView;
import text.TextJoiner;
import thread.ThreadUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import java.util.ArrayList;
import app.codec.ResponseListener;
import app.codec.QuoteRecord3;

public final class QuoteTableAdapter2 implements ResponseListener, DataCallback, LayoutHost {

    /**
     * Selects the reply path in onReply: 0, 1, or any other value. onError returns without action
     * whatever its value.
     */
    public final int kind;
    public final SectorAnalysisPage owner;

    @Override
    public void onError() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                return;
        }
    }

    private final void setupListeners() {
        switch (this.kind) {
            case 0:
            default:
            case 1:
            case 2:
        }
    }

    private final void refreshRows() {
        switch (this.kind) {
            case 0:
            default:
            case 1:
            case 2:
        }
    }

    private final void recycle() {
        switch (this.kind) {
            case 0:
            default:
            case 1:
            case 2:
        }
    }

    public QuoteTableAdapter2(SectorAnalysisPage page, int kind) {
        this.kind = kind;
        this.owner = page;
    }

    /**
     * Builds one cell view per column for a row. Column 0 is an auto-shrinking, left-aligned text
     * with a 10 dp minimum size that passes clicks to the page's radioListener2. The other columns
     * are right-aligned texts that pass long clicks to refreshHandler. All start with white text,
     * since -1 is 0xFFFFFFFF as an ARGB int.
     */
    @Override
    public View[] getChildViews(int columnCount) {
        View[] views = new View[columnCount];
        for (int i = 0; i < columnCount; i++) {
            TextView textView;
            if (i == 0) {
                final SectorAnalysisPage page = this.owner;
                MaskedAutoResizeTextView autoResize = new MaskedAutoResizeTextView(page.host.activity);
                autoResize.setBackgroundResource(R.drawable.icon_cell_bg_left);
                autoResize.setGravity(19); // Gravity.CENTER_VERTICAL | Gravity.LEFT
                autoResize.setMinTextSize(AppUtils.dpToPx(page.host.activity, 10));
                autoResize.setOnClickListener(page.radioListener2);
                textView = autoResize;
            } else {
                final SectorAnalysisPage page = this.owner;
                MaskedTextView maskedText = new MaskedTextView(page.host.activity);
                textView = maskedText;
                textView.setGravity(21); // Gravity.CENTER_VERTICAL | Gravity.RIGHT
                textView.setOnLongClickListener(page.refreshHandler);
            }
            textView.setTextColor(-1);
            views[i] = textView;
        }
        return views;
    }

    @Override
    public void addItem(Object item) {
    }

    /**
     * Builds the header row: one centred grey TextView per entry in the page's itemIds, in the
     * same order as the data columns.
     */
    @Override
    public View[] getAllViews() {
        SectorAnalysisPage page = this.owner;
        int columnCount = page.itemIds.length;
        View[] views = new View[columnCount];
        for (int i = 0; i < columnCount; i++) {
            TextView textView = new TextView(page.host.activity);
            textView.setGravity(17); // Gravity.CENTER
            textView.setTextColor(0xFFC6C6C6);
            textView.setText(page.itemIds[i]);
            views[i] = textView;
        }
        return views;
    }

    /**
     * Fills one column's cell for a row. The price columns and the baseline columns first blank
     * the text and background, so a reused view shows nothing when the value they need is zero.
     * Prices are ints passed to the formatter together with data.decimals.
     */
    @Override
    public void layoutChild(View view, int position, int columnIndex, Object item) {
        QuoteRecord3 data = (QuoteRecord3) item;
        TextView textView = (TextView) view;

        switch (columnIndex) {
            case 0:
                // name
                textView.setText(data.name);
                textView.setTextColor(-1);
                textView.setBackgroundResource(R.drawable.icon_cell_bg_left);
                return;

            case 1:
                // current price
                textView.setText("");
                textView.setBackgroundColor(0);
                // A zero price leaves the cell blank. Otherwise both the colour and the background
                // are set by comparing price with refPrice.
                if (data.price != 0) {
                    textView.setText(AppUtils.formatPriceWithSuffix(data.price, data.decimals, 0));
                    AppUtils.applyColorAndBackground(textView, data.price, data.refPrice, 0, 0, false);
                    return;
                }
                return;

            case 2:
                // change
                textView.setText("");
                textView.setBackgroundColor(0);
                if (data.price != 0) {
                    // For example, price 10250 and refPrice 10000 give a change of 250. The
                    // absolute value is formatted and prefixed with ▲. A negative change gets ▼,
                    // and zero gets no arrow.
                    int change = data.price - data.refPrice;
                    String changeStr = AppUtils.formatPriceWithSuffix(Math.abs(change), data.decimals, 0);
                    if (change > 0) {
                        changeStr = TextJoiner.prepend("\u25b2", changeStr);
                    } else if (change < 0) {
                        changeStr = TextJoiner.prepend("\u25bc", changeStr);
                    }
                    textView.setText(changeStr);
                    AppUtils.applyColorAndBackground(textView, data.price, data.refPrice, 0, 0, false);
                    return;
                }
                return;

            case 3:
                // percent change
                textView.setText("");
                textView.setBackgroundColor(0);
                if (data.price != 0) {
                    // The percentage is |change| / refPrice × 100 in float, formatted with two
                    // decimals, with the sign added as text. For example, 10250 against 10000
                    // gives +2.50%.
                    int change = data.price - data.refPrice;
                    StringBuilder sb = new StringBuilder();
                    String pctStr = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat,
                        Math.abs((float) change / data.refPrice * 100.0f), sb, "%");
                    if (change > 0) {
                        pctStr = TextJoiner.prepend("+", pctStr);
                    } else if (change < 0) {
                        pctStr = TextJoiner.prepend("-", pctStr);
                    }
                    textView.setText(pctStr);
                    AppUtils.applyColorAndBackground(textView, data.price, data.refPrice, 0, 0, false);
                    return;
                }
                return;

            // Shows five counts separated by slashes, each in its own font colour and parsed by
            // Html.fromHtml. The order is limit up, up, flat, down, limit down, and the text
            // colour is then set to grey.
            case 4:
                // market breadth
                textView.setText(Html.fromHtml(String.format(
                    "<font color=\"#ff0000\">%d</font>/<font color=\"#c53535\">%d</font>/"
                    + "<font color=\"#ffffff\">%d</font>/<font color=\"#3f8a3f\">%d</font>/"
                    + "<font color=\"#00bf00\">%d</font>",
                    data.limitUpCount, data.upCount, data.flatCount,
                    data.downCount, data.limitDownCount)));
                textView.setTextColor(0xFFC6C6C6);
                return;

            case 5:
                // deviation from baseline5
                textView.setText("");
                textView.setBackgroundColor(0);
                if (data.baseline5 != 0) {
                    // Unlike columns 1 to 3, this compares refPrice, not price, with the baseline.
                    // For example, refPrice 10500 against baseline5 10000 gives +5.00% in
                    // colorGoldLight. A value below the baseline gets a minus sign in
                    // colorTealGreen, and an equal value shows 0.00% in colorNeutral.
                    int diff = data.refPrice - data.baseline5;
                    StringBuilder sb = new StringBuilder();
                    String pctStr = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat,
                        Math.abs((float) diff / data.baseline5 * 100.0f), sb, "%");
                    int color = AppConfig.colorNeutral;
                    if (diff > 0) {
                        pctStr = TextJoiner.prepend("+", pctStr);
                        color = AppConfig.colorGoldLight;
                    } else if (diff < 0) {
                        pctStr = TextJoiner.prepend("-", pctStr);
                        color = AppConfig.colorTealGreen;
                    }
                    textView.setText(pctStr);
                    textView.setTextColor(color);
                    return;
                }
                return;

            case 6:
                // deviation from baseline10
                textView.setText("");
                textView.setBackgroundColor(0);
                if (data.baseline10 != 0) {
                    // This is the same rule as column 5, using baseline10. A zero baseline10
                    // leaves the cell blank.
                    int diff = data.refPrice - data.baseline10;
                    StringBuilder sb = new StringBuilder();
                    String pctStr = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat,
                        Math.abs((float) diff / data.baseline10 * 100.0f), sb, "%");
                    int color = AppConfig.colorNeutral;
                    if (diff > 0) {
                        pctStr = TextJoiner.prepend("+", pctStr);
                        color = AppConfig.colorGoldLight;
                    } else if (diff < 0) {
                        pctStr = TextJoiner.prepend("-", pctStr);
                        color = AppConfig.colorTealGreen;
                    }
                    textView.setText(pctStr);
                    textView.setTextColor(color);
                    return;
                }
                return;

            case 7:
                // deviation from baseline20
                textView.setText("");
                textView.setBackgroundColor(0);
                if (data.baseline20 != 0) {
                    // This is the same rule as column 5, using baseline20. A zero baseline20
                    // leaves the cell blank.
                    int diff = data.refPrice - data.baseline20;
                    StringBuilder sb = new StringBuilder();
                    String pctStr = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat,
                        Math.abs((float) diff / data.baseline20 * 100.0f), sb, "%");
                    int color = AppConfig.colorNeutral;
                    if (diff > 0) {
                        pctStr = TextJoiner.prepend("+", pctStr);
                        color = AppConfig.colorGoldLight;
                    } else if (diff < 0) {
                        pctStr = TextJoiner.prepend("-", pctStr);
                        color = AppConfig.colorTealGreen;
                    }
                    textView.setText(pctStr);
                    textView.setTextColor(color);
                    return;
                }
                return;

            // Only the low 32 bits of volume are taken, as an unsigned value, then multiplied by
            // 10^scale. For example, volume 1234 with scale 3 gives 1,234,000 before
            // formatLargeUnit.
            case 8:
                // total volume
                double volume = data.volume & 0xFFFFFFFFL;
                double scale = Math.pow(10.0, data.scale);
                textView.setText(AppUtils.formatLargeUnit(volume * scale));
                return;

            case 9:
                // volume ratio to base
                byte marketType = data.marketType;
                SectorAnalysisPage page = this.owner;
                double vol1, base1;

                if (marketType == 0 && page.sectorItemA != null && page.sectorItemA.volume != 0) {
                    vol1 = data.volume & 0xFFFFFFFFL;
                    vol1 *= Math.pow(10.0, data.scale);
                    base1 = page.sectorItemA.volume & 0xFFFFFFFFL;
                    base1 *= Math.pow(10.0, page.sectorItemA.scale);
                    StringBuilder sb = new StringBuilder();
                    String pctStr = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat,
                        vol1 / base1 * 100.0, sb, "%");
                    textView.setText(pctStr);
                    return;
                }
                SectorAnalysisPage page2 = this.owner;
                if (marketType == 1 && page2.sectorItemB != null && page2.sectorItemB.volume != 0) {
                    vol1 = data.volume & 0xFFFFFFFFL;
                    vol1 *= Math.pow(10.0, data.scale);
                    base1 = page2.sectorItemB.volume & 0xFFFFFFFFL;
                    base1 *= Math.pow(10.0, page2.sectorItemB.scale);
                    StringBuilder sb = new StringBuilder();
                    String pctStr = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat,
                        vol1 / base1 * 100.0, sb, "%");
                    textView.setText(pctStr);
                    return;
                }
                textView.setText("0.00%");
                return;

            default:
                return;
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Ignores the item and returns 40 dp converted to pixels for every row.
     */
    @Override
    public int measureItem(Object item) {
        QuoteRecord3 data = (QuoteRecord3) item;
        SectorAnalysisPage page = this.owner;
        int size = AppUtils.dpToPx(page.host.activity, 40);
        return size;
    }

    /**
     * Returns 30 dp converted to pixels, the same for every call.
     */
    @Override
    public int getColumnCount() {
        SectorAnalysisPage page = this.owner;
        int count = AppUtils.dpToPx(page.host.activity, 30);
        return count;
    }

    /**
     * Returns the number of entries in itemIds, the same count getAllViews uses for header cells.
     */
    @Override
    public int getRowCount() {
        SectorAnalysisPage page = this.owner;
        int count = page.itemIds.length;
        return count;
    }

    @Override
    public void refresh() {
    }

    /**
     * Builds an OrderKey from the record's market type, code and name and looks it up in
     * sectorList. The lookup depends on how OrderKey defines equality. A record that is not found
     * falls back to index 0. The whole list and the index are stored in the page's shared
     * parameters before navigating with ActionCode.OnStock.
     */
    @Override
    public void updateRange(int start, int end, Object item) {
        QuoteRecord3 data = (QuoteRecord3) item;
        OrderKey key = new OrderKey(data.marketType, data.code, data.name);
        SectorAnalysisPage page = this.owner;
        int index = page.sectorList.indexOf(key);
        if (index < 0) {
            index = 0;
        }
        page.parameters.items = page.sectorList;
        page.parameters.currentIndex = index;
        page.navigate(page, ActionCode.OnStock, page.parameters, true);
    }

    /**
     * Compares two rows by the given column. A positive result means item1 sorts after item2.
     * Column 0 compares codes, although its cell shows names, and any column index outside 0 to 9
     * returns 0.
     */
    @Override
    public int getOffset(Object item1, Object item2, int columnIndex) {
        QuoteRecord3 rec1 = (QuoteRecord3) item1;
        QuoteRecord3 rec2 = (QuoteRecord3) item2;
        double ratio1, ratio2;

        if (columnIndex == 0) {
            // code - string comparison
            return rec1.code.compareTo(rec2.code);
        }
        if (columnIndex == 1) {
            // current price - integer comparison
            return rec1.price - rec2.price;
        }
        if (columnIndex == 2) {
            // change; rows without a price sort first
            if (rec1.price != 0 && rec2.price != 0) {
                int change1 = rec1.price - rec1.refPrice;
                int change2 = rec2.price - rec2.refPrice;
                // For example, changes of +250 and −100 give 350, so the first row sorts after the
                // second.
                return change1 - change2;
            }
            if (rec1.price == 0 && rec2.price == 0) return 0; // both zero
            if (rec1.price == 0) return -1;
            if (rec2.price == 0) return 1;
        } else if (columnIndex == 3) {
            // percent change
            float pct1 = (float)(rec1.price - rec1.refPrice) / rec1.refPrice;
            float pct2 = (float)(rec2.price - rec2.refPrice) / rec2.refPrice;
            // Each ratio is scaled by 10000 and truncated to int before subtracting, so 0.02501
            // and 0.02509 both become 250 and compare equal. A zero price is not excluded here: it
            // gives a ratio of −1, or −10000 after scaling.
            return (int)(pct1 * 10000.0f) - (int)(pct2 * 10000.0f);
        } else if (columnIndex == 4) {
            // market breadth - sum
            int sum1 = rec1.flatCount + rec1.upCount + rec1.limitUpCount + rec1.downCount + rec1.limitDownCount;
            int sum2 = rec2.flatCount + rec2.upCount + rec2.limitUpCount + rec2.downCount + rec2.limitDownCount;
            // Sorts by the total of the five breadth counts, not by any single count.
            return sum1 - sum2;
        } else if (columnIndex == 5) {
            // baseline5
            if (rec1.baseline5 != 0) {
                int diff = rec1.refPrice - rec1.baseline5;
                ratio1 = (double) diff / rec1.baseline5;
            } else {
                ratio1 = 0.0;
            }
            if (rec2.baseline5 != 0) {
                int diff = rec2.refPrice - rec2.baseline5;
                ratio2 = (double) diff / rec2.baseline5;
            } else {
                ratio2 = 0.0;
            }
            // A zero baseline5 counts as a ratio of 0, tying with a row exactly at its baseline.
            // The doubles are compared explicitly rather than subtracted, so the sign of the
            // result is exact.
            if (ratio1 > ratio2) return 1;
            if (ratio1 < ratio2) return -1;
            return 0;
        } else if (columnIndex == 6) {
            // baseline10
            if (rec1.baseline10 != 0) {
                int diff = rec1.refPrice - rec1.baseline10;
                ratio1 = (double) diff / rec1.baseline10;
            } else {
                ratio1 = 0.0;
            }
            if (rec2.baseline10 != 0) {
                int diff = rec2.refPrice - rec2.baseline10;
                ratio2 = (double) diff / rec2.baseline10;
            } else {
                ratio2 = 0.0;
            }
            // This is the same rule as column 5, using baseline10.
            if (ratio1 > ratio2) return 1;
            if (ratio1 < ratio2) return -1;
            return 0;
        } else if (columnIndex == 7) {
            // baseline20
            if (rec1.baseline20 != 0) {
                int diff = rec1.refPrice - rec1.baseline20;
                ratio1 = (double) diff / rec1.baseline20;
            } else {
                ratio1 = 0.0;
            }
            if (rec2.baseline20 != 0) {
                int diff = rec2.refPrice - rec2.baseline20;
                ratio2 = (double) diff / rec2.baseline20;
            } else {
                ratio2 = 0.0;
            }
            // This is the same rule as column 5, using baseline20.
            if (ratio1 > ratio2) return 1;
            if (ratio1 < ratio2) return -1;
            return 0;
        } else if (columnIndex == 8) {
            // volume
            double vol1 = (rec1.volume & 0xFFFFFFFFL) * Math.pow(10.0, rec1.scale);
            double vol2 = (rec2.volume & 0xFFFFFFFFL) * Math.pow(10.0, rec2.scale);
            // Volumes are scaled as in layoutChild's column 8 and compared as doubles.
            if (vol1 > vol2) return 1;
            if (vol1 < vol2) return -1;
            return 0;
        } else if (columnIndex == 9) {
            // volume ratio
            double base1 = 0.0, base2 = 0.0;

            // Each row's ratio to its market's base volume is computed as in layoutChild's column
            // 9. A row without a usable base keeps 0, so it ties with other such rows and sorts
            // below any positive ratio.
            if (rec1.marketType == 0 && this.owner.sectorItemA != null && this.owner.sectorItemA.volume != 0) {
                base1 = (rec1.volume & 0xFFFFFFFFL) * Math.pow(10.0, rec1.scale);
                base1 /= (this.owner.sectorItemA.volume & 0xFFFFFFFFL) * Math.pow(10.0, this.owner.sectorItemA.scale);
            } else if (rec1.marketType == 1 && this.owner.sectorItemB != null && this.owner.sectorItemB.volume != 0) {
                base1 = (rec1.volume & 0xFFFFFFFFL) * Math.pow(10.0, rec1.scale);
                base1 /= (this.owner.sectorItemB.volume & 0xFFFFFFFFL) * Math.pow(10.0, this.owner.sectorItemB.scale);
            }

            if (rec2.marketType == 0 && this.owner.sectorItemA != null && this.owner.sectorItemA.volume != 0) {
                base2 = (rec2.volume & 0xFFFFFFFFL) * Math.pow(10.0, rec2.scale);
                base2 /= (this.owner.sectorItemA.volume & 0xFFFFFFFFL) * Math.pow(10.0, this.owner.sectorItemA.scale);
            } else if (rec2.marketType == 1 && this.owner.sectorItemB != null && this.owner.sectorItemB.volume != 0) {
                base2 = (rec2.volume & 0xFFFFFFFFL) * Math.pow(10.0, rec2.scale);
                base2 /= (this.owner.sectorItemB.volume & 0xFFFFFFFFL) * Math.pow(10.0, this.owner.sectorItemB.scale);
            }

            if (base1 > base2) return 1;
            if (base1 < base2) return -1;
            return 0;
        }
        return 0;
    }

    @Override
    public void setItems(ArrayList items) {
    }

    /**
     * Column widths in pixels, in layoutChild's column order: 90 dp for the price and percentage
     * columns, 140 dp for breadth and 100 dp for volume. Column 0 is given −80 dp, so its size
     * comes out negative.
     */
    @Override
    public int[] getSizes() {
        SectorAnalysisPage page = this.owner;
        int[] sizes = new int[10];
        sizes[0] = AppUtils.dpToPx(page.host.activity, -80);
        sizes[1] = AppUtils.dpToPx(page.host.activity, 90);
        sizes[2] = AppUtils.dpToPx(page.host.activity, 90);
        sizes[3] = AppUtils.dpToPx(page.host.activity, 90);
        sizes[4] = AppUtils.dpToPx(page.host.activity, 140);
        sizes[5] = AppUtils.dpToPx(page.host.activity, 90);
        sizes[6] = AppUtils.dpToPx(page.host.activity, 90);
        sizes[7] = AppUtils.dpToPx(page.host.activity, 90);
        sizes[8] = AppUtils.dpToPx(page.host.activity, 100);
        sizes[9] = AppUtils.dpToPx(page.host.activity, 90);
        return sizes;
    }

    /**
     * Wraps the reply in a ScreenTask2 without reading it here. Kind 0 posts it through ThreadUtil
     * with selector 18. Kind 1 posts it to the host's worker with selector 20, and any other kind
     * posts it to the worker with selector 22.
     */
    @Override
    public void onReply(Packet response) {
        switch (this.kind) {
            case 0:
                ThreadUtil.post(new ScreenTask2(this, response, 18));
                return;
            case 1:
                this.owner.host.postToWorker(new ScreenTask2(this, response, 20));
                return;
            default:
                this.owner.host.postToWorker(new ScreenTask2(this, response, 22));
                return;
        }
    }
}

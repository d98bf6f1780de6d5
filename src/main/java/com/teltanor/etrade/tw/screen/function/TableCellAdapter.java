/*
 * Supplies the cells, headers and sort order for a table that compares each QuoteRecord3 row with
 * a reference record chosen by the row's market: owner.selectedItem for market 0 and
 * owner.tempItem for market 1. Columns 1 to 3 show the row's priceValue, priceLong and quantity as
 * a percentage of the reference's, and column 4 shows a flag from how far the priceValue ratio
 * strays from the priceLong ratio, banded by owner.trendSwing and owner.trendMultiple. getOffset
 * repeats the same arithmetic to order two rows by a column, updateRange opens the stock page for
 * the tapped row, and onReply routes reply packets by mode.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;
import app.screen.ActionCode;
import app.list.LayoutHost;
import app.list.DataCallback;
import app.list.MaskedAutoResizeTextView;
import app.list.MaskedTextView;
import app.list.TouchHandler;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.TextUtil;
import thread.ThreadUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;

import java.util.ArrayList;
import app.codec.ResponseListener;
import app.codec.QuoteRecord3;

public final class TableCellAdapter implements LayoutHost, ResponseListener, DataCallback {
    /**
     * Picks how onReply hands a packet on: 1 runs a ScreenTask2 on the UI thread, and any other
     * value posts one to the host's worker.
     */
    public final int mode;
    /**
     * Every method reads its state from here: the activity, listeners, header label ids, the two
     * reference records, the trend settings, the sector list and the reused result holder.
     */
    public final SectorAnalysisPage2 owner;

    public TableCellAdapter(SectorAnalysisPage2 qs, int mode) {
        this.mode = mode;
        this.owner = qs;
    }

    private void onAttach() {
    }

    private void onDetach() {
    }

    @Override
    public View[] getChildViews(int x) {
        // Builds x cell views for one row; column 0 is the name cell, which shrinks its text down
        // to 10 dp and reacts to clicks, while the other columns react to long clicks.
        View[] view = new View[x];
        for (int i = 0; i < x; i++) {
            TextView tv;
            if (i == 0) {
                tv = new MaskedAutoResizeTextView(this.owner.host.activity);
                tv.setBackgroundResource(R.drawable.cell);
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                ((MaskedAutoResizeTextView) tv).setMinTextSize(AppUtils.dpToPx(this.owner.host.activity, 10));
                tv.setOnClickListener(this.owner.defaultClickListener);
            } else {
                tv = new MaskedTextView(this.owner.host.activity);
                // Column 4 holds the flag text, so it is centered while the percentage columns are
                // right-aligned.
                if (i != 4) {
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                } else {
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                }
                tv.setOnLongClickListener(this.owner.listEventHandler);
            }
            tv.setTextColor(-1);
            view[i] = tv;
        }
        return view;
    }

    @Override
    public void addItem(Object object) {
        QuoteRecord3 item = (QuoteRecord3) object;
    }

    @Override
    public View[] getAllViews() {
        // One header view per entry of owner.radioLabelIds; getRowCount returns the same length,
        // so the two stay in step.
        int num = this.owner.radioLabelIds.length;
        View[] view = new View[num];
        for (int i = 0; i < num; i++) {
            TextView tv = new TextView(this.owner.host.activity);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            tv.setTextColor(-3750202);
            tv.setText(this.owner.radioLabelIds[i]);
            view[i] = tv;
            // Only the last header gets the triangle drawable on its right side and a TouchHandler
            // with code 6 bound to this adapter.
            if (i == num - 1) {
                ((TextView) view[i]).setCompoundDrawablesWithIntrinsicBounds(null, null,
                        this.owner.host.activity.getResources().getDrawable(R.drawable.common_triangle_noraml),
                        null);
                ((TextView) view[i]).setOnTouchListener(new TouchHandler(6, this));
            }
        }
        return view;
    }

    @Override
    public void layoutChild(View view, int x, int y, Object object) {
        // y is the column index and object the row's record; each case sets the text for one
        // column and returns, and any other column is left untouched.
        double diff;
        double diff2;
        QuoteRecord3 item = (QuoteRecord3) object;
        TextView tv = (TextView) view;
        switch (y) {
            case 0:
                tv.setText(item.label);
                tv.setTextColor(-1);
                tv.setBackgroundResource(R.drawable.cell);
                return;
            case 1:
                // Market 0 rows compare with selectedItem and market 1 rows with tempItem; a null
                // reference or a zero reference value skips the branch, which also keeps the
                // divisor from being zero. For example priceValue 1500 with decimals 2 against a
                // reference of 1200 with decimals 2 gives 1500*100 / (1200*100) = 1.25, shown as
                // 125.00%.
                if (item.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.priceValue != 0) {
                    // The 4294967295L mask reads priceValue's low 32 bits as a non-negative number
                    // before scaling, so this ratio is never negative.
                    diff = ((item.priceValue & 4294967295L) * Math.pow(10.0d, item.decimals))
                            / ((this.owner.selectedItem.priceValue & 4294967295L) * Math.pow(10.0d, this.owner.selectedItem.decimals));
                    tv.setText(TextUtil.appendFormatted(AppConfig.twoDecimalFormat, diff * 100.0d, new StringBuilder(), "%"));
                    return;
                }
                if (item.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.priceValue != 0) {
                    diff = ((item.priceValue & 4294967295L) * Math.pow(10.0d, item.decimals))
                            / ((this.owner.tempItem.priceValue & 4294967295L) * Math.pow(10.0d, this.owner.tempItem.decimals));
                    tv.setText(TextUtil.appendFormatted(AppConfig.twoDecimalFormat, diff * 100.0d, new StringBuilder(), "%"));
                    return;
                }
                // Rows of another market, or with no usable reference, show a zero percentage
                // instead of a ratio.
                tv.setText("0.00%");
                return;
            case 2:
                // Same ratio as column 1 but on priceLong, which is used without the 32-bit mask.
                if (item.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.priceLong != 0L) {
                    diff = (item.priceLong * Math.pow(10.0d, item.decimals))
                            / (this.owner.selectedItem.priceLong * Math.pow(10.0d, this.owner.selectedItem.decimals));
                    tv.setText(TextUtil.appendFormatted(AppConfig.twoDecimalFormat, diff * 100.0d, new StringBuilder(), "%"));
                    return;
                }
                if (item.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.priceLong != 0L) {
                    diff = (item.priceLong * Math.pow(10.0d, item.decimals))
                            / (this.owner.tempItem.priceLong * Math.pow(10.0d, this.owner.tempItem.decimals));
                    tv.setText(TextUtil.appendFormatted(AppConfig.twoDecimalFormat, diff * 100.0d, new StringBuilder(), "%"));
                    return;
                }
                tv.setText("0.00%");
                return;
            case 3:
                // Same ratio again on quantity, against the reference chosen by the row's market.
                if (item.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.quantity != 0L) {
                    diff = (item.quantity * Math.pow(10.0d, item.decimals))
                            / (this.owner.selectedItem.quantity * Math.pow(10.0d, this.owner.selectedItem.decimals));
                    tv.setText(TextUtil.appendFormatted(AppConfig.twoDecimalFormat, diff * 100.0d, new StringBuilder(), "%"));
                    return;
                }
                if (item.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.quantity != 0L) {
                    diff = (item.quantity * Math.pow(10.0d, item.decimals))
                            / (this.owner.tempItem.quantity * Math.pow(10.0d, this.owner.tempItem.decimals));
                    tv.setText(TextUtil.appendFormatted(AppConfig.twoDecimalFormat, diff * 100.0d, new StringBuilder(), "%"));
                    return;
                }
                tv.setText("0.00%");
                return;
            case 4:
                // The flag needs both the priceValue ratio (diff) and the priceLong ratio (diff2),
                // each worked out exactly as in columns 1 and 2.
                if (item.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.priceValue != 0) {
                    diff = ((item.priceValue & 4294967295L) * Math.pow(10.0d, item.decimals))
                            / ((this.owner.selectedItem.priceValue & 4294967295L) * Math.pow(10.0d, this.owner.selectedItem.decimals));
                } else if (item.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.priceValue != 0) {
                    diff = ((item.priceValue & 4294967295L) * Math.pow(10.0d, item.decimals))
                            / ((this.owner.tempItem.priceValue & 4294967295L) * Math.pow(10.0d, this.owner.tempItem.decimals));
                } else {
                    // NEGATIVE_INFINITY marks a missing reference; if either ratio carries it, the
                    // cell is left blank.
                    diff = Double.NEGATIVE_INFINITY;
                }
                if (item.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.priceLong != 0L) {
                    diff2 = (item.priceLong * Math.pow(10.0d, item.decimals))
                            / (this.owner.selectedItem.priceLong * Math.pow(10.0d, this.owner.selectedItem.decimals));
                } else if (item.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.priceLong != 0L) {
                    diff2 = (item.priceLong * Math.pow(10.0d, item.decimals))
                            / (this.owner.tempItem.priceLong * Math.pow(10.0d, this.owner.tempItem.decimals));
                } else {
                    diff2 = Double.NEGATIVE_INFINITY;
                }
                if (diff != Double.NEGATIVE_INFINITY && diff2 != Double.NEGATIVE_INFINITY) {
                    // Flag by how far the priceValue ratio deviates from the priceLong ratio
                    double range = (diff - diff2) / diff2;
                    // With trendSwing 5 and trendMultiple 2, swing is 0.05 and upper 0.10: a range
                    // of 0.12 gives red, 0.07 orange, 0.02 yellow, -0.07 blue and -0.12 green. The
                    // checks run in that order and each returns, so a value is caught by the first
                    // band it reaches.
                    float swing = (float) (this.owner.trendSwing / 100.0d);
                    double upper = this.owner.trendMultiple * swing;
                    if (range >= upper) {
                        tv.setText(R.string.red_flag_quid);
                        tv.setTextColor(-444865);
                        return;
                    }
                    if (range >= swing && range < upper) {
                        tv.setText(R.string.orange_flag_quid);
                        tv.setTextColor(-618837);
                        return;
                    }
                    if (Math.abs(range) < swing) {
                        tv.setText(R.string.yellow_flag_quid);
                        tv.setTextColor(-607443);
                        return;
                    }
                    // lower mirrors upper below zero, so with the example values it is -0.10.
                    double lower = -(this.owner.trendMultiple * swing);
                    if (range >= lower && range < -swing) {
                        tv.setText(R.string.blue_flag_quid);
                        tv.setTextColor(-8065055);
                        return;
                    }
                    if (range <= lower) {
                        tv.setText(R.string.green_flag_quid);
                        tv.setTextColor(-13206364);
                        return;
                    }
                    // A range that fits no band, such as one equal to -swing or NaN, leaves the
                    // text empty. NaN arises when the row's priceLong is 0 and diff is also 0;
                    // with priceLong 0 and a positive diff the range is infinite and shows red.
                    tv.setText("");
                    return;
                }
                tv.setText("");
                return;
            default:
                return;
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public int measureItem(Object object) {
        QuoteRecord3 item = (QuoteRecord3) object;
        // Every row is 40 dp tall, whatever record it holds.
        return AppUtils.dpToPx(this.owner.host.activity, 40);
    }

    @Override
    public int getColumnCount() {
        return AppUtils.dpToPx(this.owner.host.activity, 30);
    }

    @Override
    public int[] getSizes() {
        // Widths for the five columns layoutChild fills; the first is passed as -80 dp and the
        // others as 60 dp.
        return new int[]{AppUtils.dpToPx(this.owner.host.activity, -80), AppUtils.dpToPx(this.owner.host.activity, 60), AppUtils.dpToPx(this.owner.host.activity, 60), AppUtils.dpToPx(this.owner.host.activity, 60), AppUtils.dpToPx(this.owner.host.activity, 60)};
    }

    @Override
    public int getRowCount() {
        return this.owner.radioLabelIds.length;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setItems(ArrayList list) {
    }

    @Override
    public void updateRange(int index, int size, Object object) {
        QuoteRecord3 item = (QuoteRecord3) object;
        // Opens the stock page at the tapped row: the record's market, code and label form an
        // OrderKey that is looked up in owner.sectors, and a key that is not found opens the list
        // at position 0.
        OrderKey key = new OrderKey(item.market, item.code, item.label);
        int pos = this.owner.sectors.indexOf(key);
        if (pos < 0) {
            pos = 0;
        }
        // owner.resultHolder is one shared PagedList; its items and currentIndex are overwritten
        // on every call, so it always carries the full sector list with the latest position.
        PagedList list = this.owner.resultHolder;
        list.items = this.owner.sectors;
        list.currentIndex = pos;
        this.owner.navigate(this.owner, ActionCode.OnStock, list, true);
    }

    @Override
    public void onReply(Packet data) {
        // mode 1 runs ScreenTask2 code 24 through ThreadUtil.runOnUi; other modes queue
        // ScreenTask2 code 26 on the host's worker instead.
        switch (this.mode) {
            case 1:
                ThreadUtil.runOnUi(new ScreenTask2(this, data, 24));
                return;
            default:
                this.owner.host.postToWorker(new ScreenTask2(this, data, 26));
                return;
        }
    }

    @Override
    public void onError() {
        switch (this.mode) {
        }
    }

    @Override
    public int getOffset(Object obj1, Object obj2, int index) {
        // Compares two rows for column index like a comparator: negative when obj1's value is
        // smaller, positive when larger, zero when equal. It repeats layoutChild's arithmetic so
        // the order follows what the cells show.
        QuoteRecord3 p1 = (QuoteRecord3) obj1;
        QuoteRecord3 p2 = (QuoteRecord3) obj2;
        if (index == 0) {
            // Column 0 orders by the records' code through its compareTo.
            return p1.code.compareTo(p2.code);
        }
        double proportion;
        double proportion2;
        QuoteRecord3[] itemSet = new QuoteRecord3[]{p1, p2};
        if (index == 1) {
            double[] proportions = new double[2];
            for (int i = 0; i < 2; i++) {
                QuoteRecord3 current = itemSet[i];
                if (current.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.priceValue != 0) {
                    proportions[i] = ((current.priceValue & 4294967295L) * Math.pow(10.0d, current.decimals))
                            / ((this.owner.selectedItem.priceValue & 4294967295L) * Math.pow(10.0d, this.owner.selectedItem.decimals));
                } else if (current.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.priceValue != 0) {
                    proportions[i] = ((current.priceValue & 4294967295L) * Math.pow(10.0d, current.decimals))
                            / ((this.owner.tempItem.priceValue & 4294967295L) * Math.pow(10.0d, this.owner.tempItem.decimals));
                } else {
                    // A row with no usable reference counts as 0.0, so it sorts with rows whose
                    // real ratio is 0, matching the 0.00% its cell shows.
                    proportions[i] = 0.0d;
                }
            }
            proportion = proportions[0];
            proportion2 = proportions[1];
            if (proportion > proportion2) {
                return 1;
            } else if (proportion < proportion2) {
                return -1;
            }
            return 0;
        } else if (index == 2) {
            double[] proportions = new double[2];
            for (int i = 0; i < 2; i++) {
                QuoteRecord3 current = itemSet[i];
                if (current.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.priceLong != 0L) {
                    proportions[i] = (current.priceLong * Math.pow(10.0d, current.decimals))
                            / (this.owner.selectedItem.priceLong * Math.pow(10.0d, this.owner.selectedItem.decimals));
                } else if (current.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.priceLong != 0L) {
                    proportions[i] = (current.priceLong * Math.pow(10.0d, current.decimals))
                            / (this.owner.tempItem.priceLong * Math.pow(10.0d, this.owner.tempItem.decimals));
                } else {
                    proportions[i] = 0.0d;
                }
            }
            proportion = proportions[0];
            proportion2 = proportions[1];
            if (proportion > proportion2) {
                return 1;
            } else if (proportion < proportion2) {
                return -1;
            }
            return 0;
        } else if (index == 3) {
            double[] proportions = new double[2];
            for (int i = 0; i < 2; i++) {
                QuoteRecord3 current = itemSet[i];
                if (current.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.quantity != 0L) {
                    proportions[i] = (current.quantity * Math.pow(10.0d, current.decimals))
                            / (this.owner.selectedItem.quantity * Math.pow(10.0d, this.owner.selectedItem.decimals));
                } else if (current.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.quantity != 0L) {
                    proportions[i] = (current.quantity * Math.pow(10.0d, current.decimals))
                            / (this.owner.tempItem.quantity * Math.pow(10.0d, this.owner.tempItem.decimals));
                } else {
                    proportions[i] = 0.0d;
                }
            }
            proportion = proportions[0];
            proportion2 = proportions[1];
            if (proportion > proportion2) {
                return 1;
            } else if (proportion < proportion2) {
                return -1;
            }
            return 0;
        } else if (index == 4) {
            double value1;
            double value2;
            // values holds a flag level per row: 5 red, 4 orange, 3 yellow, 2 blue, 1 green,
            // checked in the same band order layoutChild uses.
            byte[] values = new byte[2];
            for (int i = 0; i < 2; i++) {
                QuoteRecord3 current = itemSet[i];
                if (current.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.priceValue != 0) {
                    value1 = ((current.priceValue & 4294967295L) * Math.pow(10.0d, current.decimals))
                            / ((this.owner.selectedItem.priceValue & 4294967295L) * Math.pow(10.0d, this.owner.selectedItem.decimals));
                } else if (current.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.priceValue != 0) {
                    value1 = ((current.priceValue & 4294967295L) * Math.pow(10.0d, current.decimals))
                            / ((this.owner.tempItem.priceValue & 4294967295L) * Math.pow(10.0d, this.owner.tempItem.decimals));
                } else {
                    value1 = Double.NEGATIVE_INFINITY;
                }
                if (current.market == (byte) 0 && this.owner.selectedItem != null && this.owner.selectedItem.priceLong != 0L) {
                    value2 = (current.priceLong * Math.pow(10.0d, current.decimals))
                            / (this.owner.selectedItem.priceLong * Math.pow(10.0d, this.owner.selectedItem.decimals));
                } else if (current.market == (byte) 1 && this.owner.tempItem != null && this.owner.tempItem.priceLong != 0L) {
                    value2 = (current.priceLong * Math.pow(10.0d, current.decimals))
                            / (this.owner.tempItem.priceLong * Math.pow(10.0d, this.owner.tempItem.decimals));
                } else {
                    value2 = Double.NEGATIVE_INFINITY;
                }
                if (value1 == Double.NEGATIVE_INFINITY || value2 == Double.NEGATIVE_INFINITY) {
                    // A row missing either ratio gets level 0, below every flagged row, just as
                    // its blank cell ranks below any flag; a range that fits no band also ends at
                    // 0.
                    values[i] = (byte) 0;
                } else {
                    // Same flag levels as column 4, from 5 (highest) down to 1, 0 for none
                    double proportion3 = (value1 - value2) / value2;
                    float swing = (float) (this.owner.trendSwing / 100.0d);
                    double upper = this.owner.trendMultiple * swing;
                    if (proportion3 >= upper) {
                        values[i] = (byte) 5;
                    } else if (proportion3 >= swing && proportion3 < upper) {
                        values[i] = (byte) 4;
                    } else if (Math.abs(proportion3) < swing) {
                        values[i] = (byte) 3;
                    } else {
                        double lower = -(this.owner.trendMultiple * swing);
                        if (proportion3 >= lower && proportion3 < -swing) {
                            values[i] = (byte) 2;
                        } else if (proportion3 <= lower) {
                            values[i] = (byte) 1;
                        } else {
                            values[i] = (byte) 0;
                        }
                    }
                }
            }
            // The result is the difference of the two levels, from -5 to 5; a red row (5) against
            // a blue one (2) gives 3.
            return values[0] - values[1];
        } else {
            // Any other column index counts all rows as equal.
            return 0;
        }
    }
}

package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.chart.util.AppConfig;
import model.FundRecord;

/**
 * One page of ListPanelScreen's pager: the totals of the fund rows of one category (the rows'
 * currency, FundRecord.category). items holds the rows' StateHolders; updateTotals sums them into
 * the page's view (trade_record_summary) and does nothing while view is null. While the screen's
 * select-all state (pageSwitcher.state) is not 0, only the checked rows (StateHolder.dirty) count,
 * as SummaryPanel2 does for the order list.
 */
public final class TotalsPanel {
    public final String category;
    public View view;
    public final ListPanelScreen host;
    public final ArrayList items;

    public TotalsPanel(ListPanelScreen host, String category) {
        this.host = host;
        this.items = new ArrayList();
        this.category = category;
    }

    /** updateTotals under the name ActionClickListener calls it by. */
    public final void refresh() {
        updateTotals();
    }

    public final void updateTotals() {
        View v = view;
        if (v == null) {
            return;
        }
        int mode = host.pageSwitcher.state;
        int rowCount = 0;
        long totalShares = 0;
        long totalAmount = 0;
        for (Object o : items) {
            StateHolder holder = (StateHolder) o;
            if (mode != 0 && !holder.dirty) continue;
            FundRecord record = holder.value;
            rowCount++;
            totalShares += record.shares;
            // ratio is the row's amount in hundredths of its currency
            totalAmount += record.ratio;
        }

        TextView header = (TextView) v.findViewById(R.id.summary_header);
        if (mode != 0) {
            header.setText(host.host.activity.getString(R.string.title_order_list_summary_filtered, category));
        } else {
            header.setText(host.host.activity.getString(R.string.title_order_list_summary, category));
        }
        ((TextView) v.findViewById(R.id.total_count)).setText(String.valueOf(rowCount));
        ((TextView) v.findViewById(R.id.total_shares)).setText(AppConfig.groupedIntegerFormat.format(totalShares));
        ((TextView) v.findViewById(R.id.total_amount)).setText(AppConfig.groupedTwoDecimalPlainFormat.format((double) totalAmount / 100));
    }
}

/*
 * Totals the PendingChange entries of an order list into one summary panel: realized and net
 * profit, buy and sell quantities, cost, fee and tax. Each entry adds its pending quote and, when
 * present, the paired quote. Amounts are stored as integers in hundredths and divided by 100. When
 * the host's summary filter is not 0, only entries marked changed are counted and the header uses
 * the filtered title. Nothing happens until rootView is set, and the figures are written only for
 * a non-empty account name.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.chart.util.AppConfig;
import model.StockQuote;

public final class SummaryPanel2 {
    /**
     * Passed into the header title, and also decides whether the figure fields are filled.
     */
    public final String accountName;
    /**
     * Assigned from outside; updateSummary does nothing while it is null.
     */
    public View rootView;
    public final OrderListScreen2 host;
    /**
     * Each element is cast to PendingChange in updateSummary, so any other type would throw
     * ClassCastException there.
     */
    public final ArrayList items;

    public SummaryPanel2(OrderListScreen2 host, String accountName) {
        this.host = host;
        this.items = new ArrayList();
        this.accountName = accountName;
    }

    // 彙總列表項目並更新摘要欄位
    /** updateSummary under the name ActionClickListener calls it by. */
    public final void refresh() {
        updateSummary();
    }

    /**
     * All totals start at zero on every call, so calling it again after the items change gives
     * fresh figures with no double counting.
     */
    public final void updateSummary() {
        View v = rootView;
        if (v != null) {
            int mode = host.summaryFilter.state;
            ArrayList items = this.items;
            double totalTax = 0;
            double totalFee = 0;
            double totalCost = 0;
            double totalNetPnl = 0;
            double totalRealizedPnl = 0;
            int buyCount = 0;
            int sellCount = 0;
            for (Object o : items) {
                PendingChange item = (PendingChange) o;
                // 篩選模式下只計入已選取的項目
                if (mode != 0 && !item.changed) continue;

                StockQuote record = item.pending;
                // When a paired quote is set, it is added to every total alongside the main
                // record.
                StockQuote next = record.pair;

                if (next != null) {
                    // For example, realizedPnl 12345 on the record and -2345 on the pair add
                    // 100.00 to the total.
                    totalRealizedPnl = totalRealizedPnl + ((double) record.realizedPnl / 100) + ((double) next.realizedPnl / 100);
                } else {
                    totalRealizedPnl = totalRealizedPnl + ((double) record.realizedPnl / 100);
                }

                // Each quote has two side slots, and each 'B' or 'S' slot adds the quote's full
                // quantity. For example, quantity 5 with firstSide 'B' and secondSide 'S' adds 5
                // to both counts, and 'B' in both slots adds 10 to the buy count. Any other
                // character adds nothing.
                char side1 = record.firstSide;
                if (side1 == 'B') {
                    buyCount = buyCount + record.quantity;
                } else if (side1 == 'S') {
                    sellCount = sellCount + record.quantity;
                }

                char side2 = record.secondSide;
                if (side2 == 'B') {
                    buyCount = buyCount + record.quantity;
                } else if (side2 == 'S') {
                    sellCount = sellCount + record.quantity;
                }

                if (next != null) {
                    char nextSide1 = next.firstSide;
                    if (nextSide1 == 'B') {
                        buyCount = buyCount + next.quantity;
                    } else if (nextSide1 == 'S') {
                        sellCount = sellCount + next.quantity;
                    }

                    char nextSide2 = next.secondSide;
                    if (nextSide2 == 'B') {
                        buyCount = buyCount + next.quantity;
                    } else if (nextSide2 == 'S') {
                        sellCount = sellCount + next.quantity;
                    }
                }

                if (next != null) {
                    totalNetPnl = totalNetPnl + ((double) record.netPnl / 100) + ((double) next.netPnl / 100);
                } else {
                    totalNetPnl = totalNetPnl + ((double) record.netPnl / 100);
                }

                if (next != null) {
                    // Cost, fee and tax each add both legs, first and second, of every quote
                    // counted.
                    totalCost = totalCost + ((double) record.firstCost / 100) + ((double) record.secondCost / 100) + ((double) next.firstCost / 100) + ((double) next.secondCost / 100);
                } else {
                    totalCost = totalCost + ((double) record.firstCost / 100) + ((double) record.secondCost / 100);
                }

                if (next != null) {
                    totalFee = totalFee + ((double) record.firstFee / 100) + ((double) record.secondFee / 100) + ((double) next.firstFee / 100) + ((double) next.secondFee / 100);
                } else {
                    totalFee = totalFee + ((double) record.firstFee / 100) + ((double) record.secondFee / 100);
                }

                if (next != null) {
                    totalTax = totalTax + ((double) record.firstTax / 100) + ((double) record.secondTax / 100) + ((double) next.firstTax / 100) + ((double) next.secondTax / 100);
                } else {
                    totalTax = totalTax + ((double) record.firstTax / 100) + ((double) record.secondTax / 100);
                }
            }

            TextView headerLabel = (TextView) v.findViewById(R.id.summary_header);
            String name = accountName;
            // The account name is the format argument of both header strings; only the wording
            // changes with the filter.
            if (mode != 0) {
                headerLabel.setText(host.host.activity.getString(R.string.title_order_list_summary_filtered, name));
            } else {
                headerLabel.setText(host.host.activity.getString(R.string.title_order_list_summary, name));
            }

            // With an empty account name only the header is updated, and the value fields keep
            // whatever text they had before.
            if (!name.isEmpty()) {
                TextView pnlText = (TextView) v.findViewById(R.id.total_real_pnl_n);
                // Zero counts as a gain: it gets a '+' and the amber colour. Negative values
                // already carry the minus sign from the formatter.
                if (totalRealizedPnl >= 0) {
                    pnlText.setText('+' + AppConfig.groupedTwoDecimalPlainFormat.format(totalRealizedPnl));
                    pnlText.setTextColor(AppConfig.colorAmberDim);
                } else {
                    pnlText.setText(AppConfig.groupedTwoDecimalPlainFormat.format(totalRealizedPnl));
                    pnlText.setTextColor(-16737980);
                }

                TextView buyCountText = (TextView) v.findViewById(R.id.buy_order);
                TextView sellCountText = (TextView) v.findViewById(R.id.sell_order);
                // The counts are appended after a space to the localized labels.
                buyCountText.setText(host.host.activity.getString(R.string.format_order_count_buy) + ' ' + buyCount);
                buyCountText.setTextColor(AppConfig.colorGoldLight);
                sellCountText.setText(host.host.activity.getString(R.string.format_order_count_sell) + ' ' + sellCount);
                sellCountText.setTextColor(-16737980);

                // This field shows the net profit total and follows the same sign and colour rule
                // as realized profit.
                TextView margin2Label = (TextView) v.findViewById(R.id.margin_2_label);
                if (totalNetPnl >= 0) {
                    margin2Label.setText('+' + AppConfig.groupedTwoDecimalPlainFormat.format(totalNetPnl));
                    margin2Label.setTextColor(AppConfig.colorAmberDim);
                } else {
                    margin2Label.setText(AppConfig.groupedTwoDecimalPlainFormat.format(totalNetPnl));
                    margin2Label.setTextColor(-16737980);
                }

                TextView costText = (TextView) v.findViewById(R.id.margin_3_label);
                // Cost, fee and tax are shown without a sign prefix and without any colour change.
                costText.setText(AppConfig.groupedTwoDecimalPlainFormat.format(totalCost));

                TextView feeText = (TextView) v.findViewById(R.id.margin_4_label);
                feeText.setText(AppConfig.groupedTwoDecimalPlainFormat.format(totalFee));

                TextView taxText = (TextView) v.findViewById(R.id.margin_5_label);
                taxText.setText(AppConfig.groupedTwoDecimalPlainFormat.format(totalTax));
            }
        }
    }
}

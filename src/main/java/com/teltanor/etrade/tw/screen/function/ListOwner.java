package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.chart.render.ChartSeries;
import app.chart.render.LineStyle;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import fund.CompareItem;
import gms.certificates.IntBytes;

/**
 * FundComparePanel's load step (refreshTask38 = kind 1, posted by onLoad; kind 0, posted when the
 * compare list changes while the panel waits): it rebuilds one row per compared product from the
 * saved compare list (AppState.watchList for the fund comparison, recentList otherwise, as
 * FundComparePanel.handleEvent stores them), then asks panel.dataFormatter (ConfirmScreen 16) for
 * their daily prices between startDate and endDate. The reply comes back through
 * CallbackContext 6 to ResponseDispatcher 18 (parseDailyBars) and 17 (refreshChart), which read
 * this task as the request's target and draw each row's series.
 */
public final class ListOwner implements Runnable {
    public final FundComparePanel panel;
    public final int kind;

    public ListOwner(FundComparePanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FundComparePanel p = this.panel;
        // Both kinds start over: old rows, series and the pending reply are dropped first.
        p.dataFormatter.cancel();
        p.onAttach();
        ArrayList saved = p.isFlagSet() ? AppState.getInstance().watchList : AppState.getInstance().recentList;
        p.rowHolders = new ArrayList();
        p.rowMap = new HashMap();
        ArrayList<OrderKey> keys = new ArrayList<OrderKey>();
        LayoutInflater inflater = LayoutInflater.from(p.host.activity);
        int count = saved == null ? 0 : saved.size();
        for (int i = 0; i < count; i++) {
            CompareItem item = (CompareItem) saved.get(i);
            OrderKey stock = item.stock;
            View rowView = inflater.inflate(com.teltanor.etrade.tw.R.layout.fund_compare_row, p.rowContainer, false);
            CheckBox check = (CheckBox) rowView.findViewById(com.teltanor.etrade.tw.R.id.compare_row_check);
            TextView name = (TextView) rowView.findViewById(com.teltanor.etrade.tw.R.id.compare_row_name);
            TextView rate = (TextView) rowView.findViewById(com.teltanor.etrade.tw.R.id.compare_row_rate);
            name.setText(stock.name);
            name.setTextColor(item.color);
            check.setChecked(true);
            // The check box shows or hides the row's line; a click on the row highlights it.
            check.setOnClickListener(new CheckableItemClickListener(this, i, 0));
            rowView.setOnClickListener(new CheckableItemClickListener(this, i, 1));

            YearGroupA row = new YearGroupA();
            LineStyle style = new LineStyle(item.color);
            row.style = style;
            row.account = new ChartSeries(stock.name, new ArrayList(), p.chartView.getLayerAxis().getLeftAxis(), style);
            row.label = rate;
            p.rowContainer.addView(rowView);
            p.rowHolders.add(row);
            // The reply's series are matched by market and code (ResponseDispatcher 17).
            p.rowMap.put(new OrderKey(stock.market, stock.code), row);
            keys.add(stock);
        }
        if (keys.isEmpty()) {
            return;
        }
        p.dataFormatter.send(encodeRequest(keys, p.selectedTab, p.startDate, p.endDate), new CallbackContext(6, this));
    }

    /**
     * The price request: a count, then per product its market byte and 20-byte code, the period
     * byte (FundComparePanel.selectedTab: 0 day, 1 year, 2 month, as periodLabel names them), then
     * the start and end dates (4 bytes each, as CalendarDate.toBytes writes them).
     */
    public static byte[] encodeRequest(ArrayList<OrderKey> keys, int period, CalendarDate start, CalendarDate end) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(out, IntBytes.toBytes(keys.size()));
            for (OrderKey key : keys) {
                AppUtils.writeByte(out, key.market);
                byte[] code = new byte[20];
                byte[] raw = key.code.getBytes();
                System.arraycopy(raw, 0, code, 0, Math.min(raw.length, 20));
                AppUtils.writeBytes(out, code);
            }
            AppUtils.writeByte(out, period);
            AppUtils.writeBytes(out, start.toBytes());
            AppUtils.writeBytes(out, end.toBytes());
        } catch (Exception e) {
            // whatever was written is sent
        }
        return out.toByteArray();
    }
}

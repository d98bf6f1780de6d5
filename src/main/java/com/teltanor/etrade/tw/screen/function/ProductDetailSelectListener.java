/*
 * Reacts to spinner selections on a product detail panel. Mode 0 reschedules the panel's deferred
 * update task. Any other mode takes the key of the selected LabelPair and fills 24 labels with
 * amounts looked up under that key joined with fixed codes, one more label from a time span, and a
 * container with one inflated row per shipment entry, separated by dividers. Every value comes
 * from the panel's dataModel, and nothing changes while it is null. Clearing the selection does
 * nothing in any mode.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec.Session;
import app.codec.PendingProceeds;
import app.codec.TimeSpan;
import text.StringJoiner;
import app.chart.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProductDetailSelectListener implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final ProductDetailPanel owner;

    public ProductDetailSelectListener(ProductDetailPanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private final void ignoreSelection(AdapterView view) {}

    private final void ignoreNothingSelected(AdapterView view) {}

    @Override
    public final void onItemSelected(AdapterView listView, View view, int position, long itemId) {
        ProductDetailPanel s = owner;
        switch (mode) {
            case 0: {
                Handler handler = s.handler;
                DeferredTask task = s.updateTask;
                // Removing before posting leaves a single pending run, so quick successive
                // selections collapse into one update.
                handler.removeCallbacks(task);
                handler.post(task);
                break;
            }
            default:
                if (s.dataModel != null) {
                    String yyyyMM = ((LabelPair) listView.getItemAtPosition(position)).key;
                    // views and codes are parallel arrays of 24 entries: the label at index i
                    // shows the session stored under key + "_" + codes[i], so for a key K index 0
                    // reads "K_100".
                    TextView[] views = {
                            s.rowLabel3, s.rowLabel4, s.rowLabel5, s.rowLabel6, s.rowLabel7,
                            s.rowLabel8, s.rowLabel9, s.rowLabel10, s.rowLabel11, s.detailLabelA,
                            s.detailLabelB, s.detailLabelN, s.detailLabelO, s.detailLabelP,
                            s.detailLabelC, s.detailLabelD, s.detailLabelE, s.detailLabelF,
                            s.detailLabelG, s.detailLabelH, s.detailLabelI, s.detailLabelJ,
                            s.detailLabelK, s.detailLabelL};
                    String[] codes = {
                            "100", "150", "160", "200", "211", "212",
                            "213", "214", "215", "216", "217", "310",
                            "360", "361", "300", "350", "400", "410",
                            "500", "600", "700", "800", "850", "900"};
                    // text is reassigned in both branches on every pass, so one label's value
                    // never carries over to the next.
                    String text = "-";
                    for (int i = 0; i < 24; i++) {
                        TextView tv = views[i];
                        String code = codes[i];
                        Session session = (Session) s.dataModel.sessions.get(yyyyMM + "_" + code);
                        // A missing session or a zero amount shows "-"; otherwise the stored
                        // amount is divided by 1,000,000 before formatting, so 2500000 is
                        // formatted from 2.5.
                        if (session != null && session.amount != 0L) {
                            text = AppUtils.formatAmount((byte) 1, yyyyMM, session.amount / 1000000.0d);
                        } else {
                            text = "-";
                        }
                        tv.setText(text);
                    }
                    // This label shows end minus start of the span stored under key + "_01",
                    // scaled by one million like the amounts above.
                    TimeSpan span = (TimeSpan) s.dataModel.timeSpans.get(yyyyMM + "_01");
                    text = AppUtils.formatAmount((byte) 1, yyyyMM, (span.end - span.start) / 1000000.0d);
                    s.detailLabelM.setText(text);
                    // The extra rows are removed before refilling, so a new selection does not
                    // stack on old rows.
                    s.extraContainer.removeAllViews();
                    ArrayList shipments = s.dataModel.shipments;
                    // With no shipments one row from the same layout is added with its default
                    // text and the method returns.
                    if (shipments == null || shipments.isEmpty()) {
                        View child = LayoutInflater.from(s.host.activity).inflate(2131493150, s.extraContainer, false);
                        s.extraContainer.addView(child);
                        return;
                    }
                    for (int i = 0; i < shipments.size(); i++) {
                        PendingProceeds pendingProceeds = (PendingProceeds) shipments.get(i);
                        View view2 = LayoutInflater.from(s.host.activity).inflate(2131493150, s.extraContainer, false);
                        s.extraContainer.addView(view2);
                        // Rows are separated by a black divider
                        if (i != shipments.size() - 1) {
                            View divider = new View(s.host.activity);
                            divider.setBackgroundColor(Color.BLACK);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(s.host.activity, 10));
                            s.extraContainer.addView(divider, params);
                        }
                        TextView contractView = (TextView) view2.findViewById(2131297769);
                        TextView priceView = (TextView) view2.findViewById(2131297790);
                        TextView codeView = (TextView) view2.findViewById(2131297821);
                        TextView amountView = (TextView) view2.findViewById(2131297837);
                        TextView statusView = (TextView) view2.findViewById(2131297838);
                        TextView noteView = (TextView) view2.findViewById(2131297839);
                        String text2 = "-";
                        // A blank name or price shows "-" instead.
                        contractView.setText(pendingProceeds.contract.name.isBlank() ? text2 : pendingProceeds.contract.name.toString());
                        priceView.setText(pendingProceeds.price.isBlank() ? text2 : pendingProceeds.price.toString());
                        // The code label reads as the currency name followed by the code in
                        // parentheses.
                        StringJoiner.concatInto(AppUtils.getCurrencyName((byte) 1, pendingProceeds.code), "(", pendingProceeds.code, ")", codeView);
                        // Shipment amounts use the same one-million scaling as the labels above.
                        amountView.setText(AppUtils.formatAmount((byte) 1, pendingProceeds.code, pendingProceeds.amount / 1000000.0d));
                        statusView.setText(pendingProceeds.status);
                        noteView.setText(pendingProceeds.note);
                    }
                    return;
                }
                // With a null dataModel the selection leaves every label as it was.
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView view) {
        switch (mode) {
        }
    }
}

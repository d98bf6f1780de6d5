/*
 * A task posted for PortfolioPanel that does one of two jobs, picked by kind. Kind 0 runs a
 * one-time check once the panel is on screen: if the account spinner is still empty it shows an
 * error dialog. Either way it then marks the guard as loaded. Any other kind turns the panel's
 * filter model into a comma-separated summary shown in totalText. It then maps the same indices to
 * request codes and sends a ConditionQuery for the selected account, and IndexedCallback 25 gets
 * the reply.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.OptionItem;
import app.query.ConditionQuery;
import app.records.ClientRequestItem;
import text.TextConcat;
import text.StringJoiner;
import app.codec.SaveFileCodec;

public final class ConditionRunnable implements Runnable {
    public final int kind;
    public final PortfolioPanel target;

    public ConditionRunnable(PortfolioPanel h, int kind) {
        this.kind = kind;
        this.target = h;
    }

    @Override
    public final void run() {
        PortfolioPanel panel = this.target;
        switch (kind) {
            case 0:
                // A run while the panel is hidden does nothing and leaves loaded unset.
                if (panel.getRootView().isShown()) {
                    ScreenRef guard = panel.loadGuard;
                    AdapterView spinner = panel.accountSpinner;
                    // Once loaded is true, later runs return at once, so the empty-account warning
                    // can show at most once for this guard.
                    if (!guard.loaded) {
                        if (spinner.getCount() == 0) {
                            Context context = guard.screen.host.activity;
                            AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
                        }
                        // Set even when the spinner has accounts, so the check is made only on the
                        // first run that finds the panel shown.
                        guard.loaded = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                // No query is built while the chart is visible or while no account row is
                // selected, because the request needs the selected spinner item.
                if (PortfolioPanel.isChartVisible(panel) || panel.accountSpinner.getSelectedItemPosition() < 0) {
                    return;
                }
                String summary;
                // Index 0 of each picker means no filter, so only a positive index adds a label,
                // read from that picker's own string array.
                if (panel.emptyModel.priceIndex > 0) {
                    summary = TextConcat.concat("", panel.host.activity.getResources().getStringArray(2130903146)[panel.emptyModel.priceIndex]);
                } else {
                    summary = "";
                }
                if (panel.emptyModel.typeIndex > 0) {
                    String label = panel.host.activity.getResources().getStringArray(2130903144)[panel.emptyModel.typeIndex];
                    // A comma goes in only when the summary already has text, so a price label and
                    // a type label give "A,B" with no leading comma.
                    if (!summary.equals("")) {
                        summary = summary.concat(",");
                    }
                    summary = StringJoiner.join(summary, label);
                }
                int accountIndex = panel.emptyModel.accountIndex;
                // Account labels come from headerItems at the same index instead of from a
                // resource array.
                if (accountIndex > 0) {
                    String label = ((OptionItem) panel.headerItems.get(accountIndex)).text;
                    if (!summary.equals("")) {
                        summary = summary.concat(",");
                    }
                    summary = StringJoiner.join(summary, label);
                }
                if (panel.emptyModel.periodIndex > 0) {
                    String label = panel.host.activity.getResources().getStringArray(2130903148)[panel.emptyModel.periodIndex];
                    if (!summary.equals("")) {
                        summary = summary.concat(",");
                    }
                    summary = StringJoiner.join(summary, label);
                }
                if (panel.emptyModel.sideIndex > 0) {
                    String label = panel.host.activity.getResources().getStringArray(2130903143)[panel.emptyModel.sideIndex];
                    if (!summary.equals("")) {
                        summary = summary.concat(",");
                    }
                    summary = StringJoiner.join(summary, label);
                }
                // The two stocks add their code, not a picker label, when they are set.
                if (panel.emptyModel.firstStock != null) {
                    String label = panel.emptyModel.firstStock.code;
                    if (!summary.equals("")) {
                        summary = summary.concat(",");
                    }
                    summary = StringJoiner.join(summary, label);
                }
                if (panel.emptyModel.secondStock != null) {
                    String label = panel.emptyModel.secondStock.code;
                    if (!summary.equals("")) {
                        summary = summary.concat(",");
                    }
                    summary = StringJoiner.join(summary, label);
                }
                panel.totalText.setText(summary);
                panel.onAttach();
                ConditionQuery request = new ConditionQuery('\0');
                int type = panel.emptyModel.typeIndex;
                // Type indices map to wire codes out of order: 3 sends "04" and 4 sends "03",
                // while 1, 2 and 5 send their own number. Index 0 or any other index sends an
                // empty string.
                if (type == 1) {
                    request.type = "01";
                } else if (type == 2) {
                    request.type = "02";
                } else if (type == 3) {
                    request.type = "04";
                } else if (type == 4) {
                    request.type = "03";
                } else if (type == 5) {
                    request.type = "05";
                } else {
                    request.type = "";
                }
                int side = panel.emptyModel.sideIndex;
                // Only sides 1 and 2 have codes; any other index sends an empty string.
                if (side == 1) {
                    request.side = "01";
                } else if (side == 2) {
                    request.side = "02";
                } else {
                    request.side = "";
                }
                // Unlike the summary, which skips index 0, the account is always sent, and it uses
                // the OptionItem's value, not its text.
                request.account = ((OptionItem) panel.headerItems.get(panel.emptyModel.accountIndex)).value;
                int period = panel.emptyModel.periodIndex;
                if (period == 1) {
                    request.period = "01";
                } else if (period == 2) {
                    request.period = "02";
                } else {
                    request.period = "";
                }
                // symbol takes the first stock's name, while the summary showed its code; market
                // takes the second stock's market number as text.
                if (panel.emptyModel.firstStock != null) {
                    request.symbol = panel.emptyModel.firstStock.name;
                } else {
                    request.symbol = "";
                }
                if (panel.emptyModel.secondStock != null) {
                    request.market = String.valueOf(panel.emptyModel.secondStock.market);
                } else {
                    request.market = "";
                }
                // Encodes the query together with the selected spinner item and sends it;
                // IndexedCallback 25 holds this runnable and gets the reply.
                panel.requestManager.send(SaveFileCodec.writeRecordA(request, new ClientRequestItem[]{(ClientRequestItem) panel.accountSpinner.getSelectedItem()}), new IndexedCallback(25, this));
                return;
        }
    }
}

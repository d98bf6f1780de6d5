package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.DateRange;
import app.codec.OrderQuery;
import app.codec.RecordCodec2;
import app.records.ClientRequestItem;
import app.values.DateValue;

/**
 * DetailPanel's two runnables, as ConditionSearchTask serves its twin OrderListPage. Kind 0 tells
 * the user once that there is no account to query with; any other kind sends the panel's query on
 * its RecordCodec2 session for the selected account with the filter's product and date range. The
 * reply goes through IndexedCallback's default kind to ResponseDispatcher 1 (parse) and 0
 * (DetailPanel.bindResult), which read this task as owner/panel.
 */
public final class PanelTask implements Runnable {
    public final int kind;
    public final DetailPanel owner;
    /** The panel under the name the reply steps (ResponseDispatcher 0/1) read it by. */
    public final DetailPanel panel;

    public PanelTask(DetailPanel panel, int kind) {
        this.kind = kind;
        this.owner = panel;
        this.panel = panel;
    }

    @Override
    public final void run() {
        DetailPanel panel = this.panel;
        switch (kind) {
            case 0: {
                if (panel.getView().isShown()) {
                    ScreenRef hint = panel.loadingState;
                    AdapterView spinner = panel.spinner;
                    // onStart posts this task until the flag is set, so the account count is
                    // checked once.
                    if (!hint.loaded) {
                        if (spinner.getCount() == 0) {
                            Context context = panel.host.activity;
                            AppUtils.showMessage(context, null, context.getString(2131690727), null);
                        }
                        hint.loaded = true;
                    }
                }
                return;
            }
            default: {
                // No query without a selected account (a negative position means none).
                if (panel.spinner.getSelectedItemPosition() < 0) {
                    return;
                }
                DateRange filter = panel.items;
                OrderQuery query = new OrderQuery();
                query.categoryCode = "";
                query.statusCode = "";
                query.periodCode = '\0';
                query.keyword = "";
                query.startDate = filter.startDate != null ? filter.startDate : filter.start;
                query.endDate = filter.endDate != null ? filter.endDate : filter.end;
                OrderKey product = (OrderKey) filter.product;
                query.symbol = product != null ? product.code : "";
                panel.session.send(RecordCodec2.packQuery(query, new ClientRequestItem[]{(ClientRequestItem) panel.spinner.getSelectedItem()}), new IndexedCallback(29, this));
                return;
            }
        }
    }
}

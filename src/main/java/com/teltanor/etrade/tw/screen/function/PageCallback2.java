/*
 * Multi-purpose callback for a ProgressTabView, with kind selecting how it handles replies. Each
 * reply is wrapped in a UiTask with a code per kind and runs on the host's worker for kind 0, or
 * on the UI thread for any other kind. As an index listener it swaps the panel's content widget
 * for the chosen tab. As a value callback it reloads session and quote data when a new OrderKey
 * arrives, creating kind 0 and kind 1 instances to receive the two replies. Errors clear the
 * panel's loading flag only for kinds other than 0 to 2.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.RecordCodec;
import app.values.ChartKey;
import app.list.IndexSelectListener;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import thread.ThreadUtil;
import app.pages.BasePage;
import app.chart.util.ValueCallback;
import app.chart.util.QuoteWidget;
import app.codec.PacketCodec;
import app.codec.ResponseListener;

public final class PageCallback2 implements ResponseListener, IndexSelectListener, ValueCallback {

    public final int kind;
    public final ProgressTabView owner;

    public PageCallback2(ProgressTabView panel, int type) {
        kind = type;
        owner = panel;
    }

    @Override
    public final void onReply(Packet data) {
        // Kind 0 maps to task code 14 on the host's worker. Kinds 1 and 2 map to codes 16 and 18,
        // and any other kind to 20, all on the UI thread.
        int type = this.kind;
        BasePage host;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    host = owner.host;
                    UiTask task = new UiTask(this, data, 20);
                    ThreadUtil.runOnUi(task);
                } else {
                    host = owner.host;
                    UiTask task = new UiTask(this, data, 18);
                    ThreadUtil.runOnUi(task);
                }
            } else {
                host = owner.host;
                UiTask task = new UiTask(this, data, 16);
                ThreadUtil.runOnUi(task);
            }
        } else {
            host = owner.host;
            UiTask task = new UiTask(this, data, 14);
            host.postToWorker(task);
        }
    }

    private void onResume() {

    }

    private void onPause() {

    }

    private void onCleanup() {

    }

    @Override
    public void onIndexSelected(int i) {
        // The previous widget is paused before its view is removed from the frame.
        QuoteWidget quote = owner.pollTask;
        if (quote != null) {
            quote.pause();
        }
        owner.contentFrame.removeAllViews();
        // Indexes 0, 1 and 2 pick fixed widgets. Any other index builds a chart card whose
        // chartPanel dispatches back to this callback with code 1.
        if (i == 0) {
            ProgressTabView panel = owner;
            panel.pollTask = new ItemBuilder(panel, panel.contentFrame);
        } else if (i == 1) {
            ProgressTabView panel = owner;
            panel.pollTask = new AccountSummaryView(panel, panel.contentFrame);
        } else if (i == 2) {
            ProgressTabView panel = owner;
            panel.pollTask = new InfoPanelHolder(panel, panel.contentFrame);
        } else {
            ProgressTabView panel = owner;
            MiniChartCard chart = new MiniChartCard(panel, panel.contentFrame);
            panel.pollTask = chart;
            chart.chartPanel = new CallbackDispatcher(1, this);
        }
        QuoteWidget pollTask = owner.pollTask;
        owner.contentFrame.addView(pollTask.getView());
        OrderKey quote2 = owner.orderKey;
        // The new widget gets a quote only if the panel already has one.
        if (quote2 != null) {
            owner.pollTask.setQuote(quote2);
        }
    }

    @Override
    public void accept(Object data) {
        OrderKey last = (OrderKey) data;
        if (last == null) {
            return;
        }
        ProgressTabView qp = owner;
        // When pending is false the reload always runs. When it is true, delivering a key equal to
        // the current orderKey sends nothing.
        boolean isEmptyState = qp.pending;
        // Reload only when the view is not yet set up or the quote changed
        if (!isEmptyState || !last.equals(qp.orderKey)) {
            // onAttach runs before the new key is stored. Then the tick session and the paging
            // flags are reset, so the old key's paging state does not carry over.
            qp.onAttach();
            qp.orderKey = last;
            qp.tickRequester.resetSession();
            qp.isLoading = false;
            qp.noMoreData = false;
            // Two requests go out. A single-slot record goes on the session requester and is
            // answered to a kind 0 callback; a packed entry with two zero chart keys and the
            // panel's timeout goes on the quote requester and is answered to kind 1.
            byte[] encoded = RecordCodec.encodeSingleSlot(last);
            PageCallback2 callback = new PageCallback2(qp, 0);
            qp.sessionRequester.send(encoded, callback);
            ChartKey firstKey = new ChartKey(0, 0);
            ChartKey secondKey = new ChartKey(0, 0);
            encoded = PacketCodec.packEntryWithParams(last, (byte) 1, qp.timeoutMillis, 0, firstKey, secondKey);
            callback = new PageCallback2(qp, 1);
            qp.quoteRequester.send(encoded, callback);
            QuoteWidget task = qp.pollTask;
            if (task != null) {
                task.setQuote(last);
            }
        }
    }

    @Override
    public void onError() {
        int type = this.kind;
        switch (type) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                // Only kinds outside 0 to 2 clear isLoading on failure.
                owner.isLoading = false;
                break;
        }
    }
}

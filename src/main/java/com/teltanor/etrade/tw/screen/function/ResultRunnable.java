/*
 * Carries a reply onto the thread that runs it and hands it on. The first constructor serves
 * message replies: kind 0 calls showErrorDialog with true, and any other kind except 29 calls it
 * with false. The second constructor serves kind 29. The summary is stored in the panel of the
 * callback that owns the task, and the panel's detail is rebound.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.Locale3;
import quote.InfoSummary;


public final class ResultRunnable implements Runnable {
    public final int kind;
    public final SubmitDialogScreen owner;
    public final Locale3 data;
    /** Kind 29: the MarketDataTask that parsed the info reply (its owner is the ResponseCallback2), and the reply. */
    public final MarketDataTask task;
    public final InfoSummary summary;

    public ResultRunnable(SubmitDialogScreen screen, Locale3 result, int type) {
        this.kind = type;
        this.owner = screen;
        this.data = result;
        this.task = null;
        this.summary = null;
    }

    public ResultRunnable(MarketDataTask task, InfoSummary summary, int type) {
        this.kind = type;
        this.owner = null;
        this.data = null;
        this.task = task;
        this.summary = summary;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 29: {
                // The info reply counts only while the panel still shows its product.
                InfoPanelHolder panel = ((ResponseCallback2) task.owner).panel;
                OrderKey symbol = panel.symbol;
                // A panel with no symbol also drops the reply. The market is compared before the
                // code strings.
                if (symbol != null && symbol.market == summary.market && symbol.code.equals(summary.code)) {
                    panel.summary = summary;
                    InfoPanelHolder.bindDetail(panel);
                }
                break;
            }
            case 0: {
                String msg = data.message;
                // The boolean passed to showErrorDialog is the only difference between kind 0 and
                // the default branch.
                SubmitDialogScreen.showErrorDialog(owner, true, msg);
                break;
            }
            default: {
                String msg = data.message;
                SubmitDialogScreen.showErrorDialog(owner, false, msg);
                break;
            }
        }
    }

}

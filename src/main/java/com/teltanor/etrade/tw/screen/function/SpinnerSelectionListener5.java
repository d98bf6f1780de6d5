/*
 * One listener class for EntrustScreen's spinners, with the branch chosen by type. The account
 * spinner (type 0) navigates with OnAccount and the chosen ClientRequestItem, then reposts the
 * screen's refreshTask. Every other type refilters the list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import app.screen.ActionCode;
import app.records.ClientRequestItem;

public final class SpinnerSelectionListener5 implements AdapterView.OnItemSelectedListener {
    /**
     * 0 marks the account spinner; any other value marks a filter spinner.
     */
    public final int type;
    public final EntrustScreen screen;

    public SpinnerSelectionListener5(EntrustScreen view, int index) {
        super();
        this.type = index;
        this.screen = view;
    }

    private final void ignoreAccount(AdapterView adapterView) {
    }

    private final void ignoreFirstFilter(AdapterView adapterView) {
    }

    private final void ignoreSecondFilter(AdapterView adapterView) {
    }

    private final void ignoreThirdFilter(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (type) {
            case 0: {
                ActionCode event = ActionCode.OnAccount;
                EntrustScreen screen = this.screen;
                screen.navigate(screen, event, (ClientRequestItem) screen.accountSpinner.getItemAtPosition(position), true);
                Handler handler = screen.handler;
                Runnable refreshTask = screen.refreshTask;
                // Removing refreshTask before posting it keeps at most one queued copy, so quick
                // account changes trigger a single refresh.
                handler.removeCallbacks(refreshTask);
                handler.post(refreshTask);
                return;
            }
            case 1:
                // Any filter change refilters the list at once.
                this.screen.refreshList();
                return;
            case 2:
                this.screen.refreshList();
                return;
            default:
                this.screen.refreshList();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        int type = this.type;
    }
}

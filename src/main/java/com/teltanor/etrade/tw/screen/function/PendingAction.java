/*
 * Holds a deferred account check for one of four order screens, chosen by kind. Once a target
 * request item is set and ready is true, run looks up an alert for that item in the account store
 * under a code pair that depends on kind. It then shows the alert's message in an error dialog and
 * sets pending to false, or else sets pending to true. Finally it refreshes the owner's submit or
 * confirm button. run does nothing until both target and ready have been set.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.Alert;
import app.records.ClientRequestItem;

public final class PendingAction {
    /**
     * 0 is a TradeOrderScreen, 1 a FundOrderPanel, 2 a ForexOrderScreen, and any other value a
     * ConditionFormHolder.
     */
    public final int kind;
    public Object owner;
    /**
     * Ends false only after an alert with flag 89 is shown; any other alert, or none, leaves it
     * true.
     */
    public boolean pending;
    /**
     * Starts false in the owner constructor, so run returns early until it is set.
     */
    public boolean ready;
    public Object target;

    public PendingAction() {
        super();
        // Kind 4 falls through to the default branch, which casts the owner to
        // ConditionFormHolder.
        this.kind = 4;
    }

    public PendingAction(FunctionScreen owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.ready = false;
        this.pending = true;
    }

    public void run() {
        switch(this.kind) {
            case 0: {
                // Both guards are needed: the lookup casts target to ClientRequestItem.
                if(this.target == null || !this.ready) {
                    return;
                }

                Alert alert = AppState.getInstance().accountStore.findAlert(((ClientRequestItem)this.target), "101", "1003");
                TradeOrderScreen screen = (TradeOrderScreen)this.owner;
                if(alert != null) {
                    // Only flag 89 shows the message and blocks submission.
                    if((alert.flag == 89)) {
                        AppUtils.showErrorDialog(screen.host.activity, null, alert.message, null);
                        this.pending = false;
                    }
                    else {
                        this.pending = true;
                    }
                }
                else {
                    this.pending = true;
                }

                // The button follows the screen's statusRefresher flag, not this object's own
                // field.
                screen.orderForm.submitButton.setEnabled(screen.statusRefresher.pending);
                return;
            }
            case 1: {
                if(this.target == null || !this.ready) {
                    return;
                }

                Alert alert = AppState.getInstance().accountStore.findAlert(((ClientRequestItem)this.target), "101", "1004");
                FundOrderPanel panel = (FundOrderPanel)this.owner;
                if(alert != null) {
                    if((alert.flag == 89)) {
                        AppUtils.showErrorDialog(panel.host.activity, null, alert.message, null);
                        this.pending = false;
                    }
                    else {
                        this.pending = true;
                    }
                }
                else {
                    this.pending = true;
                }

                // The panel recomputes its submit state itself.
                panel.updateSubmitEnabled();
                return;
            }
            case 2: {
                if(this.target == null || !this.ready) {
                    return;
                }

                Alert alert = AppState.getInstance().accountStore.findAlert(((ClientRequestItem)this.target), "104", "1001");
                ForexOrderScreen screen = (ForexOrderScreen)this.owner;
                if(alert != null) {
                    if((alert.flag == 89)) {
                        AppUtils.showErrorDialog(screen.host.activity, null, alert.message, null);
                        this.pending = false;
                    }
                    else {
                        this.pending = true;
                    }
                }
                else {
                    this.pending = true;
                }

                // The screen decides its own submit state.
                screen.updateSubmitEnabled();
                return;
            }
            default: {
                if(this.target == null || !this.ready) {
                    return;
                }

                Alert alert = AppState.getInstance().accountStore.findAlert(((ClientRequestItem)this.target), "104", "1003");
                ConditionFormHolder holder = (ConditionFormHolder)this.owner;
                if(alert != null) {
                    if((alert.flag == 89)) {
                        AppUtils.showErrorDialog(holder.host.activity, null, alert.message, null);
                        this.pending = false;
                    }
                    else {
                        this.pending = true;
                    }
                }
                else {
                    this.pending = true;
                }

                // The confirm button follows the holder's refresher flag.
                holder.orderForm.confirmButton.setEnabled(holder.refresher.pending);
                return;
            }
        }
    }
}

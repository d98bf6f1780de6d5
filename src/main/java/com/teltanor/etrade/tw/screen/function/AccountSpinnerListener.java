/*
 * Handles item selection on spinners of a CurrencyOrderPage, with the constructor's action code
 * picking what a selection does. Action 0 treats the selection as an account change: it navigates
 * with ActionCode.OnAccount, refreshes the page's account list, then looks up an alert for that
 * account in the shared account store. That alert decides whether the query button stays usable.
 * Every other action code only refreshes the account list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import app.records.ClientRequestItem;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.codec.Alert;

public final class AccountSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int action;
    public final CurrencyOrderPage owner;

    /**
     * The action code is fixed at construction, so one class can serve several spinners on the
     * same page with different behaviour.
     */
    public AccountSpinnerListener(CurrencyOrderPage currencyOrderPage, int i) {
        this.action = i;
        this.owner = currencyOrderPage;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.action) {
            case 0:
                CurrencyOrderPage currencyOrderPage = this.owner;
                // The item is read from currencySpinner at the reported position, not from the
                // adapterView argument, so this branch assumes it is attached to that spinner.
                ClientRequestItem clientRequestItem = (ClientRequestItem) currencyOrderPage.currencySpinner.getItemAtPosition(i);
                currencyOrderPage.navigate(currencyOrderPage, ActionCode.OnAccount, clientRequestItem, true);
                CurrencyOrderPage.refreshAccountList(currencyOrderPage);
                // The lookup uses the fixed codes "201" and "2001"; a null result means no alert
                // applies to this account.
                Alert alert = AppState.getInstance().accountStore.find(clientRequestItem, "201", "2001");
                // Only an alert whose level is 'Y' blocks the account: its message is shown and
                // the query button is disabled. A missing alert or any other level re-enables the
                // button, which also undoes an earlier block when the user picks another account.
                if (alert == null || alert.level != 'Y') {
                    currencyOrderPage.queryButton.setEnabled(true);
                    return;
                } else {
                    AppUtils.showAlert(currencyOrderPage.host.activity, null, alert.message, null);
                    currencyOrderPage.queryButton.setEnabled(false);
                    return;
                }
            default:
                CurrencyOrderPage.refreshAccountList(this.owner);
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.action) {
        }
    }
}

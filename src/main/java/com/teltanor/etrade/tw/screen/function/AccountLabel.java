/*
 * Builds the text shown for a yes/no account choice. toString picks one of three texts from the
 * account code, and for PC_BOX it reads a profile kept in app state under the bank record's string
 * form.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import app.records.TypeTRecord;

public final class AccountLabel {

    public final StockOrderPanel owner;
    public final TypeTRecord bank;
    public final ResultCode account;
    /** account under the name the condition order's submit (ActionClickListener9 5) reads. */
    public final ResultCode resultCode;

    public AccountLabel(StockOrderPanel stockOrderPanel, TypeTRecord typeTRecord, ResultCode resultCode) {

        this.owner = stockOrderPanel;
        this.bank = typeTRecord;
        this.account = resultCode;
        // account and resultCode hold the same reference, so either name reads the same code.
        this.resultCode = resultCode;
    }

	@Override
	public final String toString() {

        if (account == null) {
            return "否 – 贖回款留存於信託帳戶內";
        } else if (account == ResultCode.PC_BOX) {
            // The record stored under bank.toString() is cast to AccountProfile, and its accountNo
            // follows the resource label.
            AccountProfile box = (AccountProfile) AppState.getInstance().settingsStore.records.get(bank.toString());
            return "是 – " + owner.host.activity.getString(2131690652) + " " + box.accountNo;
        } else {
            return "是 – " + account.label + " " + account.value;
        }
    }
}

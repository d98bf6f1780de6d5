/*
 * Wraps one ClientRequestItem for AccountQueryScreen's account list. toString returns the screen's
 * all_account string for the screen's allAccountItem, and the wrapped item's own text for every
 * other entry.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.R;

import app.records.ClientRequestItem;

public final class AccountItem {

    public final ClientRequestItem item;
    public final AccountQueryScreen screen;
    /** item, under the name the account spinner's listener sends on with OnAccount. */
    public final ClientRequestItem account;

    public AccountItem(AccountQueryScreen screen, ClientRequestItem item) {
        this.screen = screen;
        this.item = item;
        this.account = item;
    }

    @Override
    public final String toString() {
        // This compares identity, not equals, so only the exact sentinel instance gets the
        // all-accounts text.
        if (this == this.screen.allAccountItem) {
            return this.screen.host.activity.getString(R.string.all_account);
        } else {
            return this.item.toString();
        }
    }
}

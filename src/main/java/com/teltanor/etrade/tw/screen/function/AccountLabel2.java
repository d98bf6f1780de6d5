package com.teltanor.etrade.tw.screen.function;

import app.codec.AccountInfo3;

/**
 * A lightweight display wrapper for an {@link AccountInfo3} record.
 *
 * <p>Formats the account as {@code (number)name}.</p>
 */
public final class AccountLabel2 {

    public final AccountInfo3 account;

    public AccountLabel2(AccountInfo3 account) {
        this.account = account;
    }

    @Override
    public final String toString() {
        // An account with number 123 and name A shows as "(123)A"; a null account fails here.
        return "(" + account.code + ")" + account.name;
    }

    @Override
    public final int hashCode() {
        // Constant hash; equality stays identity-based.
        return 0;
    }
}

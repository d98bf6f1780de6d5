/*
 * Mutable holder that carries one account record reference through its public field.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.AccountRecord2;

public final class AccountHolder {
    public AccountRecord2 record;
}

package com.teltanor.etrade.tw.screen.function;

import app.codec.AccountRecord3;

/**
 * A mutable holder for one AccountRecord3. The record stays null until assigned.
 */
public final class SessionHolder {
    public AccountRecord3 record;
    /** The same record under the name the account-transfer cells and their listener read (set with record). */
    public AccountRecord3 session;
}

/*
 * Holds an account state holder together with its ClientRequestItem array.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.StateHolder;
import app.records.ClientRequestItem;

public final class ItemsHolder {
    public StateHolder account;
    public ClientRequestItem[] items;
}

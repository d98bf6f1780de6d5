package com.teltanor.etrade.tw.screen.function;

import app.codec.AccountInfo;

/**
 * One row of the account lists (BatchOrderScreen, its CellViewFactory kind 6 cells and the
 * pager controls): the account it shows, null until assigned.
 */
public final class ValueHolder6 {
    public AccountInfo value;
}

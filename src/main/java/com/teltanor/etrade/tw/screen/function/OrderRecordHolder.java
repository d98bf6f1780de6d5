package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderRecord;

/**
 * One row of the inventory list (PortfolioPanel's list mode, GridAdapter kind 6): the order record
 * it shows.
 */
public final class OrderRecordHolder {
    public OrderRecord value;
}

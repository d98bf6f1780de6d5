/*
 * Mutable holder with one public OrderRecord3 slot, null until assigned.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderRecord3;

public final class ItemHolder3 {
    public OrderRecord3 item;
}

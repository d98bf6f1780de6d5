/*
 * Mutable holder that carries one OrderDetail in its public info field.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderDetail;

public final class DetailHolder2 {
    public OrderDetail info;
}

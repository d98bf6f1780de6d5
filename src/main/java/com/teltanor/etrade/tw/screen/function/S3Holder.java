/*
 * Mutable holder for one OrderRecord, with no behaviour of its own.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderRecord;


public final class S3Holder {
    public OrderRecord value;
}

/*
 * Mutable holder for one OrderRecord2, which stays null until a caller sets it.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderRecord2;

public final class ValueHolder5 {
   public OrderRecord2 value;
}

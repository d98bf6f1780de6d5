/*
 * Mutable holder pairing a rate with a TradeRecord, plus a dirty flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.TradeRecord;


public final class RateHolder {
   public double rate;
   public TradeRecord fund;
   public boolean dirty = false;
}

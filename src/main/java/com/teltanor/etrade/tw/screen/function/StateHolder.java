/*
 * Mutable holder for a FundRecord with a dirty flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

import model.FundRecord;

public final class StateHolder {
   public boolean dirty = false;
   public FundRecord value;
}

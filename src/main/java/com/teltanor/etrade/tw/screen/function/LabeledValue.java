/*
 * Wraps one string; toString gives the AppUtils.lookupName result for it under byte 1, a space,
 * then the string itself.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;

public final class LabeledValue {

   public final String value;


   public LabeledValue(String value) {
      this.value = value;
   }

   @Override
   public final String toString() {
      String value = this.value;
      return AppUtils.lookupName((byte)1, value) + " " + value;
   }
}

/*
 * Wraps one final value with a mutable dirty flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ValueHolder3 {
   public boolean dirty = false;
   public final Object value;

   public ValueHolder3(Object value) {
      this.value = value;
   }
}

package com.teltanor.etrade.tw.screen.function;

import app.codec.CounterRecord2;

/**
 * Holds one CounterRecord2, set once in the constructor.
 */
public final class ProviderHolder {
   public final CounterRecord2 provider;

   public ProviderHolder(CounterRecord2 provider) {
      this.provider = provider;
   }
}

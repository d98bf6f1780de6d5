package com.teltanor.etrade.tw.screen.function;

import app.codec.CounterRecord2;
import app.codec.Interval;
import app.values.BuildDate;

/**
 * Holds one CounterRecord2, set once in the constructor.
 */
public final class ProviderHolder {
   public final CounterRecord2 provider;

   public ProviderHolder(CounterRecord2 provider) {
      this.provider = provider;
   }

   /** A history chart entry (MarketDataTask, ActionController.historyMap): its date, then its interval. */
   public BuildDate date;
   public Interval interval;

   public ProviderHolder(BuildDate date) {
      this.provider = null;
      this.date = date;
   }
}

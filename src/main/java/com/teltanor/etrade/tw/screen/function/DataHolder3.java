package com.teltanor.etrade.tw.screen.function;

import app.codec.ConditionAlert;

/**
 * Holds a single ConditionAlert, which is null until assigned.
 */
public final class DataHolder3 {
   public ConditionAlert quoteSource;
}

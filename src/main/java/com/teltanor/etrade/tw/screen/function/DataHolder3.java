package com.teltanor.etrade.tw.screen.function;

import app.codec.ContactRecord;

/**
 * Holds a single ContactRecord, which is null until assigned.
 */
public final class DataHolder3 {
   public ContactRecord quoteSource;
}

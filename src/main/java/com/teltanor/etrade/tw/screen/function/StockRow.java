package com.teltanor.etrade.tw.screen.function;

import app.codec.EncounterRecord;

/**
 * Pairs a record with a timestamp that stays 0 until it is assigned.
 */
public final class StockRow
{
  public EncounterRecord record;
  public long timestamp = 0L;
}

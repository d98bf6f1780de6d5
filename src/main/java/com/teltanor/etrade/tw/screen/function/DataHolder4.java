package com.teltanor.etrade.tw.screen.function;

import app.codec.TradeRecord;

/**
 * Mutable holder for one TradeRecord, which stays null until assigned.
 */
public final class DataHolder4 {
  public TradeRecord data;
}

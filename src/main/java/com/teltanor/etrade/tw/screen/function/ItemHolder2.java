package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderRecord4;

/**
 * Mutable container for one record, which stays null until assigned.
 */
public final class ItemHolder2 {
  public OrderRecord4 record;

  public ItemHolder2() {}
}

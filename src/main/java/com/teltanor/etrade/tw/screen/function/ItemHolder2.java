package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderRecord4;

/**
 * Mutable container for one record, which stays null until assigned.
 */
public final class ItemHolder2 {
  /** The balance row (parseBalanceList fills it; GridAdapter kind 7 shows it). */
  public OrderRecord4 item;

  public ItemHolder2() {}
}

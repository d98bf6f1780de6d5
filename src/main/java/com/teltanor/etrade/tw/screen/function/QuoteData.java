package com.teltanor.etrade.tw.screen.function;

/**
 * Mutable quote record for one code: a price plus high, low and close prices, all doubles
 * defaulting to zero.
 */
public final class QuoteData {
  public String code;

  public double price;

  public double highPrice;

  public double lowPrice;

  public double closePrice;
}

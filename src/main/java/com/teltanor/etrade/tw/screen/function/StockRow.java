/*
 * Holds one AssetHolding record together with a timestamp that starts at zero.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.AssetHolding;

public final class StockRow
{
  public AssetHolding record;
  public long timestamp = 0L;
}

package app.codec;

import app.core.ChartKey;

/**
 * Plain holder; key starts null and every number at zero.
 */
public final class Cost
{
  public int id;
  public ChartKey key;
  public int amount;
  public int count;
  public int level;
  public long value;
  public byte kind;
}

/*
 * Pairs a key with a display label. Equality uses only the key, and toString returns the label,
 * which is what list widgets such as ArrayAdapter display.
 */
package com.teltanor.etrade.tw.screen.function;

public final class KeyValueItem
{
  public final String key;
  public final String label;
  
  public KeyValueItem(String paramString1, String paramString2)
  {
    this.key = paramString1;
    this.label = paramString2;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    return ((paramObject instanceof KeyValueItem)) && (((KeyValueItem)paramObject).key.equals(this.key));
  }
  
  @Override
  public final int hashCode()
  {
    // A constant hash stays consistent with key-only equality, at the cost of every item sharing
    // one hash bucket.
    return 0;
  }
  
  @Override
  public final String toString()
  {
    return this.label;
  }
}

/*
 * Pairs a fixed value with a mutable flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlaggedValue3
{
  public boolean flag = false;
  public final Object value;
  
  public FlaggedValue3(Object value)
  {
    this.value = value;
  }
}

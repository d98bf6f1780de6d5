/*
 * Plain record of a kind byte, a DateValue and a count.
 */
package app.codec;

import app.values.DateValue;

public final class Transfers
{
  public byte kind;
  public DateValue date;
  public int count;
}

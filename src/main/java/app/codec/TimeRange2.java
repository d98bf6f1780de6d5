/*
 * Bare start and end pair of shorts with no methods or checks.
 */
package app.codec;

public final class TimeRange2
{
  public short start;
  
  public short end;
}

package app.codec;

import app.core.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder; type and date stay null and numbers zero until assigned.
 */
public final class Vehicle
{
  public TypeTRecord type;
  public int capacity;
  public byte status;
  public String plate;
  public String model;
  public long serial;
  public DateValue date;
  public String note;
}

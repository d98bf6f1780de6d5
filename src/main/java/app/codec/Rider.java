package app.codec;

import app.records.TypeTRecord;

/**
 * Plain holder; type and strings stay null, kind and id zero.
 */
public final class Rider
{
  public TypeTRecord type;
  public byte kind;
  public String name;
  public String code;
  public String branch;
  public long id;
  public String note;
}

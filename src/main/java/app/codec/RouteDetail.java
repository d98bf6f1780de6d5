/*
 * Behaviour-free record pairing a TypeFRecord and a BuildDate with identifying text fields, a
 * count and a kind.
 */
package app.codec;

import app.values.BuildDate;
import app.records.TypeFRecord;

public final class RouteDetail
{
  public TypeFRecord record;
  public String name;
  public String code;
  public long id;
  public String branch;
  public BuildDate date;
  public String note;
  public String url;
  public int count;
  public String account;
  public char kind;
}

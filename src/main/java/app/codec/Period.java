package app.codec;

/**
 * Plain holder; name starts null and id at zero.
 */
public final class Period
{
  public String name;
  public long id;
  /** Set by PacketCodec.parseRecordList: a 3-character code and its value. */
  public String code;
  public long value;
}

/*
 * Plain record of a kind character, a code and a short order.
 */
package app.codec;

public final class NoticeItem
{
  public char kind;
  public String code;
  public short order;
}

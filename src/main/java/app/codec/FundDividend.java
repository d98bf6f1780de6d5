/*
 * Holds one fund dividend row as plain public fields with no logic. The leading fields start null
 * or zero. The screen-facing strings start as empty text and the five screen dates as zero
 * DateValues, so the dividend screen and cell views can read them before anything assigns them.
 */
package app.codec;

import app.values.DateValue;

/**
 * Plain holder; nothing here keeps duration or total consistent with start and end, and unset
 * fields stay null or zero.
 */
public final class FundDividend
{
  public String name;
  public String code;
  public DateValue start;
  public DateValue end;
  public long duration;
  public String mode;
  public int count;
  public String branch;
  public long first;
  public String note;
  public long second;
  public long third;
  public long fourth;
  public DateValue date;
  public DateValue updated;
  public long total;
  
  public String label;
  public String text;
  public String detail;
  public String summary;
  public String extra;
  public long amount;
  public byte flag;
  public String key;
  public String value;
  public String tag;

  // Names the dividend screen and the cell views read.
  public String altCurrencyCode = "", channel = "", currencyCode = "", infoText = "", kindCode = "", kindText
          = "", levelCode = "", levelText = "", market = "", marketCode = "", modeCode = "", noteText = "",
          orderNo = "", prefix = "", remark = "", settleCode = "", settleType = "", statusCode = "", suffix =
          "", symbol = "", taxNote = "", typeCode = "";
  public long altCurrencyAmount, bonusValue, currencyAmount, extraValue, feeValue, pricePart, rawVolume, sum,
          totalValue, unitPrice, volumeValue;
  public double balance, netAmount, quantity, taxAmount, unitAmount;
  public int kindCount, settleCount;
  public byte orderStatus, sideFlag;
  /**
   * Each field gets its own new DateValue(0, 0, 0), so the five dates never share one object, and
   * changing one in place leaves the others as they were.
   */
  public DateValue payDate = new DateValue(0, 0, 0), bonusNote = new DateValue(0, 0, 0),
          costNote = new DateValue(0, 0, 0), extraNote = new DateValue(0, 0, 0), feeNote = new DateValue(0, 0, 0);
}

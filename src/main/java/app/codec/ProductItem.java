/*
 * Public-field record for one product entry; toString joins from and to with a space, so a null
 * field prints as "null".
 */
package app.codec;

import app.values.DateValue;

public final class ProductItem
{
  public String from;
  public String to;
  public String code;
  public String name;
  public String shortName;  
  public char kind;
  /**
   * status starts as the empty string rather than null, unlike the other text fields above it.
   */
  public String status = "";
  public String headsign;
  public String stopId;    
  public String zone;
  public String note;
  public char mark;
  public byte level;
  public char flag;
  public long timestamp;
  public DateValue date;
  public String source;
  public String tag;
  
  @Override
  public final String toString()
  {
    return from + " " + to;
  }

   // Fields the codec reads and writes under these names.
   public char activeFlag;
   public long amount;
   public String category;
   public String description;
   public String groupCode;
   public String groupName;
   public String label;
   public char option;
   public String shortCode;
   public String subCode;
   public String type;
   public char visibleFlag;

  // Names the bond and fund order screens read.
  public String companyCode = "", currency = "", info = "", issuer = "", market = "", marketCode = "", notice
          = "", noticeCode = "", stockId = "", stockName = "";
  /**
   * These flags hold the zero character until a reader sets them.
   */
  public char blocked, buyAllowed, buyEnabled, buyFlag, closed, haltFlag, lockFlag, sellAllowed, sellEnabled,
          sellFlag, tradeFlag, dateRule, noticeType;
  /**
   * amountDate starts as a DateValue built from three zeros, so a new item has it non-null.
   */
  public DateValue amountDate = new DateValue(0, 0, 0);
  public long maxQuantity;
  public int riskLevel;
  public byte riskRating;
}

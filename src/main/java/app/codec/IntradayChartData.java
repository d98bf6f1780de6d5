package app.codec;

import java.util.ArrayList;

public final class IntradayChartData
{
  public byte kind;
  public String name;
  
  public int id;
  public int start;
  public int end;
  public short order;
  public short count;
  public short level;
  public int total;
  
  /**
   * The three lists are created empty per instance and are never replaced.
   */
  public final ArrayList legs;
  
  public final ArrayList stops;
  public final ArrayList routes;
  
  public IntradayChartData()
  {
    legs = new ArrayList();
    stops = new ArrayList();
    routes = new ArrayList();
  }

   // Fields the codec reads and writes under these names.
   public byte market;
   public String code;
   public int prevClose;
   public int highLimit;
   public int lowLimit;
   public short startMinute;
   public short endMinute;
   public short decimals;
   public int totalCount;
   public final ArrayList marks = new ArrayList();
   public final ArrayList sessions = new ArrayList();

   // Product flags (bits 0x20000/0x40000/0x80000) that KGIChart and MarketDataTask test.
   public int flags;

   // Fields the screens read and write under these names.
   /** The trading sessions (sessions), the list the compare chart walks for its breaks. */
   public final ArrayList<TimeOfDay> breaks = sessions;
   public int high;
   public int low;
   public final ArrayList<ChartPoint> points = new ArrayList<>();
   /** The minute bars (points) under the name the intraday chart reads and extends them by (MarketDataTask). */
   public final ArrayList bars = points;
   public long price;
   /** The trading sessions (sessions) under the mini chart's name. */
   public final ArrayList<TimeOfDay> timeSlots = sessions;

   // Copies ConfirmScreen.parseHeaderBlock makes under the names the chart screens read.
   public int refPrice, basePrice, referencePrice;
   public int upperPrice, upperLimit, limitUp;
   public int lowerPrice, lowerLimit, limitDown;
   public short openTime, startTime, closeTime, endTime;
   public short priceDigits, priceScale;
   /** The price-format mode (the market byte) the mini chart's legend passes to formatPriceWithSuffix. */
   public int suffixCode;
   public String symbol;
   /** The tick points (points) under the names the compare chart reads (DiffChartMinTick.ticks, UiTaskRunnable.items). */
   public final ArrayList items = points;
   public final ArrayList ticks = points;
}

package app.codec;

public final class StateHolder {
   public int count;
   public int index;
   public int start;
   public int end;
   public int mode;
   public int status;
   public Object payload;
   public Object label;
   public int version;

   /**
    * Kind 1 sets label to ""; any other kind leaves label null and every number zero.
    */
   public StateHolder(int kind) {
      switch(kind) {
         case 1:
            this.count = 0;
            this.index = 0;
            this.start = 0;
            this.end = 0;
            this.mode = 0;
            this.status = 0;
            this.payload = null;
            this.version = 0;
            this.label = "";
            return;
         default:
            return;
      }
   }

   // Fields the screens read and write under these names.
   public int averagePrice;
   public int changeRate;
   public boolean checked;
   public com.teltanor.etrade.tw.screen.function.CalendarDate closeDate;
   public int highPrice;
   public int lastPrice;
   public int lowPrice;
   public com.teltanor.etrade.tw.screen.function.CalendarDate openDate;
   public boolean selected;
   public int tradeValue;
   public int volume;

   // An order filter form's state: the selected position of each spinner, the quantity and memo
   // texts and the picked stock.
   public int actionIndex;
   public int channelIndex;
   public int dayIndex;
   public int dayTradeIndex;
   public int expiryIndex;
   public int liquidationIndex;
   public int lotIndex;
   public int marketIndex;
   public int orderKindIndex;
   public int orderTypeIndex;
   public int priceTypeIndex;
   public int sessionIndex;
   public int sideIndex;
   public int tradeTypeIndex;
   public Object quantity = "";
   public Object memo = "";
   public Object stock;

   // A query form's choices (StockDetailScreen's query: type, period, status, side, condition,
   // sort and range positions, the picked product and the keyword) and an order form's side,
   // order and price types.
   public int typeIndex;
   public int periodIndex;
   public int statusIndex;
   public int conditionIndex;
   public int sortIndex;
   public int rangeIndex;
   public Object product;
   public String keyword = "";
   public int sideType;
   public int orderType;
   public int priceType;
}

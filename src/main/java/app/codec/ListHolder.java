package app.codec;

import app.values.ChartKey;
import app.values.DateValue;

import java.util.ArrayList;

/** 名前付きのリスト。 */
public final class ListHolder {
    public final ArrayList items;
      public String name;
    public ListHolder(int _v) {
        // Every branch, default included, creates an empty ArrayList, so the argument does not
        // change the result.
        switch (_v) { default: case 0: items = new ArrayList(); break; case 1: items = new ArrayList(); break; case 2: items = new ArrayList(); break; }
        records = items;
    }

   // Fields the codec reads and writes under these names.
   public DateValue endDate;
   public String endName;
   public final android.util.SparseArray positionMap = new android.util.SparseArray();
   /** positionMap (Position by id) under the name the fund order's date check (UpdateViewTask 0) reads. */
   public final android.util.SparseArray positions = positionMap;
   /** The positions in reply order. */
   public final java.util.ArrayList positionList = new java.util.ArrayList();
   public DateValue startDate;
   public ChartKey startKey;
   public String startName;

   // Fields the screens read and write under these names.
   public String a;
   public final ArrayList b = new ArrayList();
   public String code;
   public String key;
   public final ArrayList list = new ArrayList();

   // Slots of the generic holder as its users name them; each user casts what it stored.
   // Views of the order list screens (OrderListScreen, OrderListClickListener).
   public Object listView, headerContainer, pager, pageIndicator, toggleButton, firstButton, secondButton,
           expandButton, expandContainer;
   // Trading-session dates and cut-off times (LinkTarget, OrderSubmitClickListener, TradeOrderScreen,
   // FunctionClickListener).
   public Object cutoffTime, earlyDate, lateDate, currentDate, nextDate, bounds, early, late, date, label,
           otherLabel;
   // Tuple slots (FundOrderPanel, DataTask).
   public Object first, second, third, fourth, fifth;
   /** The rows under SearchPanelView's name. */
   public final ArrayList records;
   /** The 6-byte market code of a search result (CellViewFactory's lookupMarketName). */
   public String market;
   // Bond type code (AssetAllocationView).
   public String type;

   /**
    * Copies the parsed session header (PacketCodec.parseHandleTable) into the names its readers
    * use: the date before the cut-off, its label, the cut-off time, the date after it and its label.
    */
   public ListHolder fillNames() {
      first = early = earlyDate = currentDate = date = startDate;
      second = label = startName;
      third = bounds = cutoffTime = startKey;
      fourth = late = lateDate = nextDate = endDate;
      fifth = otherLabel = endName;
      return this;
   }
}

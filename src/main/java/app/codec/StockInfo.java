/*
 * Plain record for a stock: scalar fields plus three parts the constructor always creates, a
 * KeyRecord, a CursorRecord and an empty entry list. All three are final, so they can be filled
 * but never replaced.
 */
package app.codec;

import app.records.RecordBase;
import app.values.BuildDate;
import app.values.DateValue;

import java.util.ArrayList;

public final class StockInfo {
   public BuildDate buildDate;
   public byte mark;
   public String code;
   public byte kind;
   public String unit;
   public String market;
   public short tickSize;
   public DateValue date;
   public String name;
   public byte flag;
   public RecordBase record;
   public short lotSize;
   public final KeyRecord key;
   public final CursorRecord cursor;
   public int id;
   public final ArrayList entries;

   public StockInfo() {
      this.key = new KeyRecord();
      this.cursor = new CursorRecord();
      this.entries = new ArrayList();
   }

   // Fields the screens read and write under these names.
   public String exchange;
}

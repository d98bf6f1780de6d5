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
    }

   // Fields the codec reads and writes under these names.
   public DateValue endDate;
   public String endName;
   public final android.util.SparseArray positionMap = new android.util.SparseArray();
   public final java.util.ArrayList positions = new java.util.ArrayList();
   public DateValue startDate;
   public ChartKey startKey;
   public String startName;

   // Fields the screens read and write under these names.
   public String a;
   public final ArrayList b = new ArrayList();
   public String code;
   public String key;
   public final ArrayList list = new ArrayList();
}

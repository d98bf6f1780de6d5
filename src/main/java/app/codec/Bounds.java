package app.codec;

import app.values.DateValue;

/** Four coordinates and an origin date. */
public final class Bounds {
    public DateValue origin;
    /**
     * Nothing here requires left to be at most right, or top to be at most bottom.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;

   // Fields the codec reads and writes under these names.
   public int close;
   public DateValue date;
   public int low;
   public int open;
   public int high;
}

package app.codec;

import app.values.ChartKey;

/**
 * key starts null and counters zero; nothing here updates or checks them.
 */
public final class CounterRecord2 {
   public ChartKey key;
   public int count;
   public int hits;
   public int misses;

   // Fields the codec reads and writes under these names.
   public int downValue;
   public int equalValue;
   public int upValue;

   // Fields the screens read and write under these names.
   public int down;
   public int equal;
   public int first;
   public int second;
   public int third;
   public int up;
}

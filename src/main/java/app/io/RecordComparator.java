package app.io;

import app.codec.OrderLabel;
import app.codec.OptionMonthGroup;
import app.codec.ConstituentQuote;
import app.codec.StrikePair;
import app.values.DateValue;

import java.util.Comparator;

/**
 * The orders the parsers sort their lists in, all ascending: 2 dates (year, month, day),
 * 3 order labels by id, 4 an option month's call/put pairs by strike (id), 5 option months by
 * year-month (start), 6 schedule rows by index.
 */
public final class RecordComparator implements Comparator {
   private final int kind;

   public RecordComparator(int kind) {
      this.kind = kind;
   }

   @Override
   public int compare(Object first, Object second) {
      switch (kind) {
         case 2: {
            DateValue a = (DateValue) first;
            DateValue b = (DateValue) second;
            int byYear = Integer.compare(a.year, b.year);
            if (byYear != 0) return byYear;
            int byMonth = Integer.compare(a.month, b.month);
            return byMonth != 0 ? byMonth : Integer.compare(a.day, b.day);
         }
         case 3:
            return Integer.compare(((OrderLabel) first).id, ((OrderLabel) second).id);
         case 4:
            return Integer.compare(((StrikePair) first).id, ((StrikePair) second).id);
         case 5:
            return Integer.compare(((OptionMonthGroup) first).start, ((OptionMonthGroup) second).start);
         case 6:
            return Integer.compare(((ConstituentQuote) first).index, ((ConstituentQuote) second).index);
         default:
            return 0;
      }
   }
}

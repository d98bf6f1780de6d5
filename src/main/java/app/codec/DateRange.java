package app.codec;

import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.ViewUtils;

import java.util.Calendar;

public final class DateRange {
   public int year;
   public int month;
   public int day;
   public int weekday;
   public Object holder;
   public DateValue start;
   public DateValue end;
   public int span;

   /**
    * Only kind 1 builds the dates; other kinds leave start and end null.
    */
   public DateRange(int kind) {
      switch(kind) {
         case 1:
            this.year = 0;
            this.month = 0;
            this.day = 0;
            this.weekday = 0;
            this.holder = null;
            this.span = 0;
            this.start = new DateValue();
            // end is built first because start is derived from its calendar; 2 is Calendar.MONTH.
            Calendar calendar = (this.end = new DateValue()).getCalendar();
            // start is twelve months before end
            this.start = ViewUtils.shiftedDate(calendar, 2, -12, calendar);
            return;
         default:
            return;
      }
   }

   // Fields the screens read and write under these names.
   public int amount;
   public int changeRate;
   public com.teltanor.etrade.tw.screen.function.CalendarDate closeDate;
   public int highPrice;
   public int lowPrice;
   public String note;
   public com.teltanor.etrade.tw.screen.function.CalendarDate openDate;
   public int volume;

   // The query form's saved choices (FormSaveClickListener writes them, OrderFormClickListener3
   // restores them).
   public int firstSelection;
   public int secondSelection;
   public int thirdSelection;
   public int fourthSelection;
   public Object product;
   public int checkedIndex;
   public com.teltanor.etrade.tw.screen.function.CalendarDate startDate;
   public com.teltanor.etrade.tw.screen.function.CalendarDate endDate;

   /** The period as the plan tables show it (ItemBuilder viewTypes 9 and 11): start - end. */
   @Override
   public String toString() {
      return start + " - " + end;
   }
}

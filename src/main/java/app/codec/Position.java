package app.codec;

import app.values.DateValue;

/**
 * Plain holder. date starts null and index starts at zero until assigned.
 */
public final class Position {
    public int index;
    public com.teltanor.etrade.tw.screen.function.CalendarDate date;

   // Fields the codec reads and writes under these names.
   public int id;
   public DateValue time;
}

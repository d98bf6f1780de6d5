package codec;

import app.values.DateValue;

/**
 * One day of a stock's quote history as LoadTask reads it: the date, the close and the volume of
 * that day and of the day before (unsigned ints, prices in thousandths).
 */
public final class DailyQuote {
	public DateValue date;
	public int close;
	public int previousClose;
	public int volume;
	public int previousVolume;
}

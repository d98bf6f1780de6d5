/*
 * Holds one shared US-locale DecimalFormatSymbols, independent of the device locale.
 */
package app.list;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class FormatSymbols
{
  public static final DecimalFormatSymbols usSymbols = new DecimalFormatSymbols(Locale.US);
}

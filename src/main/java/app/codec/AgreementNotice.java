package app.codec;

import app.values.DateValue;

/**
 * Plain holder; dates and names stay null until a caller sets them.
 */
public final class AgreementNotice
{
  public int index;
  public DateValue start;
  public DateValue end;
  public String from;
  public String to;

   // Fields the screens read and write under these names.
   public int id;
   public String note;
   public String title;

   // The notice dialog's names: the leg's kind (1 shows the total) and its text.
   public int kind;
   public String body;
}

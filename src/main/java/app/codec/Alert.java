package app.codec;

import app.records.RecordBase;

/**
 * Plain holder; base and all strings stay null until assigned; severity starts '\0'.
 */
public final class Alert
{
  public RecordBase base;
  public String title;
  public String body;
  public char severity;
  public String url;

   // Fields the screens read and write under these names.
   public String code;
   public RecordBase event;
   public char level;
   public String message;
   public String name;

   // The one-character Y/N flag under the names the order screens test it by (ActionTask,
   // OrderSubmitClickListener, PendingAction, SpinnerSelectListener3, SpinnerSelectionListener2).
   public char enabled;
   public char blockFlag;
   public char flag;
   public char type;
}

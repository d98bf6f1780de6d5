package app.codec;

/**
 * Nothing here keeps start at or before end; both start at zero.
 */
public final class TimeSpan {
    public String name;
    public long start;
    public long end;
    public String label;

   // Fields filled under these names by the parsing in ResponseTask's session-time list.
   public String code;
   public long open;
   public long close;
   public String type;
   // ClickActionListener3 case 4 (the opening-amount breakdown) reads the type as kind and the open amount as amount.
   public String kind;
   public long amount;
}

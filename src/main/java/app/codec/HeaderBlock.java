package app.codec;

import java.util.ArrayList;

/** Filled by the codec. */
public final class HeaderBlock {
    public byte market;
    public String code;
    public int prevClose;
    public int highLimit;
    public int lowLimit;
    public short startMinute;
    public short endMinute;
    public short decimals;
    public int totalCount;
    public final ArrayList marks = new ArrayList();
    public final ArrayList points = new ArrayList();
    public final ArrayList sessions = new ArrayList();

   // Fields the screens read and write under these names.
   public String high;
   public boolean initialized;
   public boolean loading;
   public String low;
   public String open;
}

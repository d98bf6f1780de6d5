package app.codec;

import java.util.ArrayList;

/** 名前＋バージョン＋エントリリスト。 */
public final class FundHoldingGroup {
    /**
     * Plain holder; entries is final and created with the object, so it is never null.
     */
    public short version;
    public String name;
    public final ArrayList entries = new ArrayList();

   // Fields the codec reads and writes under these names.
   public short code;
   public String title;
}

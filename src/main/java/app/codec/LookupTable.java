package app.codec;

import java.util.HashMap;

/** 名前＋コード＋マップ。 */
public final class LookupTable {
    public String name;
    public String code;
    /**
     * Final and created with the object, so never null; a HashMap is not synchronized.
     */
    public final HashMap entries = new HashMap();

   // Fields the screens read and write under these names.
   public String key;

    // Names the cells read.
    public String currency = "", label = "";
}

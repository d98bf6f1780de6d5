package app.codec;

/** 形式 B のヘッダ: バイト項目と固定長文字列。 */
public final class HeaderRecord {
    /**
     * writeRecordB writes these in field order; longer strings are cut.
     */
    public byte majorVersion;
    public byte minorVersion;
    public byte formatFlag;
    public String prefix = "";   // 2 バイトで書き出し
    public byte reserved;
    public String suffix = "";   // 2 バイトで書き出し
    public String label = "";    // 20 バイトで書き出し
    public byte terminator;
    public String memo = "";     // 50 バイトで書き出し

   // Fields the screens read and write under these names.
   public int channel;
   public int count;
   public String dayCode;
   public int expiry;
   public int flag;
   public String lotCode;
   public byte market;
   public int mode;
   public String note;
   public int sequence;
   public int side;
   public String stockCode;
   public String title;
   public int tradeType;
   public int version;
}

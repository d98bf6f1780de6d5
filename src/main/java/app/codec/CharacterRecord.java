package app.codec;

import java.util.ArrayList;

/** 数値フィールド群＋サブブロック＋品目リスト。 */
public final class CharacterRecord {
    /**
     * The five sub-blocks and the item list are final and created with the record, so they are
     * never null. The scalar fields start at zero or null.
     */
    public String name;
    public byte kind;
    public short rank;
    public byte race;
    public byte sex;
    public short age;
    public long gold;
    public int level;
    public long exp;
    public long timeA;
    public long timeB;
    public long money;

    public byte flags;

    public int hp, mp, str, intel, agi, vit, spi, luk;

    public final CounterPair counterA = new CounterPair();

    public final StatBlock statBlock = new StatBlock();

    public final LevelInfo levelInfo = new LevelInfo();

    public final IntQuad intQuad = new IntQuad();

    public final TailBlock tailBlock = new TailBlock();

    public final ArrayList items = new ArrayList();

   // Fields the screens read and write under these names.
   public int amount;
   public int ask;
   public int bid;
   public double changeRate;
   public int close;
   public String code;
   public int high;
   public int lastPrice;
   public long lastVolume;
   public int low;
   public int open;
   public String referenceAsk;
   public String referenceBid;
   public int referencePrice;
   public long referenceVolume;
   public int status;
   public int time;
   public long totalAmount;
   public long totalVolume;
   public int tradeCount;
   public long volume;
   public int volumeSide;
}

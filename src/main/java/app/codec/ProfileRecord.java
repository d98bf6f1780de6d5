package app.codec;

/**
 * The long fields start at zero; their units are not fixed here.
 */
public final class ProfileRecord {
    public String name;
    public String email;
    public String phone;
    public long created;
    public long lastLogin;
    public long expires;
    public long updated;
    public int level;

   // Fields the screens read and write under these names.
   public String a;
   public String b;
   public String c;
   public long d;
   public long e;
   public long f;
   public long g;
   public int h;

   // Fields the summary table reads under these names (QuoteLoadTask fills d..h: see requests.md).
   public long balance, capital, profit, returnAmount;
   public int changeRate;
}

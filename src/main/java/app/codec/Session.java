package app.codec;

/**
 * expiresAt starts at zero until assigned; its unit is not fixed here.
 */
public final class Session {
    public String name;
    public String token;
    public long expiresAt;

   // Fields filled under these names by the parsing in ResponseTask's currency-session list.
   public String currency;
   public String code;
   public long amount;
}

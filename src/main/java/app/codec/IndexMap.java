package app.codec;

import java.util.HashMap;

/**
 * entries is a raw HashMap created once; its key and value types are not fixed here.
 */
public final class IndexMap {
    public String name;
    public String version;
    public final HashMap entries = new HashMap<>();

   // Fields the screens read and write under these names.
   public String a;
   public String b;

   // The summary table's names: QuoteLoadTask groups the profile records in c (= entries, the
   // same map) and fills a (account type, 2 chars) and b (currency, 3 chars).
   public final HashMap c = entries;
   public String accountType, currency;
}

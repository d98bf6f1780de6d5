package app.codec;

import java.util.ArrayList;

public final class FundOrder {
  public byte   type;
  public String code;
  public char   market;
  public String name;

  public byte   state;
  public int    quantity;
  public byte   side;

  public String account;
  public final ArrayList items = new ArrayList();

  /**
   * items is a new list holding the same element objects, so changing an element affects both
   * copies.
   */
  @Override public final FundOrder clone() {
    FundOrder c = new FundOrder();
    c.type = type;
    c.code = code;
    c.market = market;
    c.name = name;
    c.state = state;
    c.quantity = quantity;
    c.side = side;
    c.account = account;
    c.items.addAll(items);
    c.id = id;
    c.productId = productId;
    c.exchange = exchange;
    return c;
  }

  /**
   * If either side has state 4, market must also match; otherwise type and code decide. The
   * argument's code must be non-null.
   */
  @Override public final boolean equals(Object obj) {
    if (obj == null || !(obj instanceof FundOrder)) return false;
    FundOrder that = (FundOrder) obj;
    if (that.state == 4 || state == 4) {
      return that.type == type && that.code.equals(code)
          && that.market == market;
    }
    return that.type == type && that.code.equals(code);
  }

  /**
   * A constant hash keeps equal orders hashing alike, since equality can depend on state.
   */
  @Override public final int hashCode() {
    return 0;
  }

   // Fields the screens read and write under these names.
   public int category;
   public byte exchange;
   public String key;
   public int kind;
   public String label;
   public double multiplier;
   public final ArrayList options = new ArrayList();
   public final ArrayList periods = items;
   public String productId;
   public double ratio;
   public int status;
   public String underlyingCode;
   public byte underlyingMarket;
   public String value;
   public int amount;
   public byte flag;
   public final ArrayList labels = items;
   public String reference;
   /** The product's 2-character code as the chain request (BinaryCodec.writeRecord) and the period keys send it. */
   public String id;

   /**
    * Sets the names the order screens read from the parsed fields: id and productId are the code,
    * type, exchange and market the kind byte, status the category, the pickers' value and label the code
    * and name, the forms' multiplier the amount (hundredths), the underlying's market and code the flag and
    * reference (CallbackContext calls it after each order).
    */
   public void fillNames() {
      id = productId = value = code;
      label = name;
      multiplier = amount;
      underlyingMarket = flag;
      underlyingCode = reference;
      type = exchange = (byte) kind;
      market = (char) kind;
      status = category;
   }
}
